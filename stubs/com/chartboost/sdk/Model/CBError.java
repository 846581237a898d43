// Stand-in for the Chartboost SDK, for this project's build and Robolectric tests.
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError { NO_AD_FOUND }
}
