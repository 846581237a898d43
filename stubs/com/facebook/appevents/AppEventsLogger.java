// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook.appevents;

import android.app.Application;

/** No Facebook server here: activation is logged nowhere. */
public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
