// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
