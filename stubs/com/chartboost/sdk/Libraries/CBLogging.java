// Stand-in for the Chartboost SDK, for this project's build and Robolectric tests.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    private CBLogging() {
    }

    public enum Level { ALL }
}
