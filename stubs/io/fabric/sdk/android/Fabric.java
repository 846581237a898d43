// Stand-in for the Fabric SDK, for this project's build and Robolectric tests.
package io.fabric.sdk.android;

import android.content.Context;

/** No Fabric service here: the kits need no starting. */
public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
