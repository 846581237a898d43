// Stand-in for the Chartboost SDK, for this project's build and Robolectric tests.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Declares only a few of the SDK delegate's callbacks, which has many more.
 */
public abstract class ChartboostDelegate {
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public boolean shouldDisplayRewardedVideo(String location) {
        return true;
    }

    public void willDisplayVideo(String location) {
    }

    public void didDisplayRewardedVideo(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
