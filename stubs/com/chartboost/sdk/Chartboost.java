// Stand-in for the Chartboost SDK, for this project's build and Robolectric tests.
package com.chartboost.sdk;

import android.app.Activity;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import java.util.HashSet;
import java.util.Set;

/**
 * No ad network here: a cached rewarded video is a mark per location, and showing one plays it
 * at once to completion. The state is static, so startWithAppId starts it afresh.
 */
public final class Chartboost {
    /** No dashboard sets a reward here, so a completed video is worth one. */
    private static final int REWARD = 1;
    private static final Set<String> cachedVideos = new HashSet<>();
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        cachedVideos.clear();
        delegate = null;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate newDelegate) {
        delegate = newDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return false;
    }

    public static void cacheRewardedVideo(String location) {
        cachedVideos.add(location);
        if (delegate != null) delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (delegate != null && !delegate.shouldDisplayRewardedVideo(location)) return;
        if (!cachedVideos.remove(location)) {
            if (delegate != null) delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        if (delegate == null) return;
        delegate.willDisplayVideo(location);
        delegate.didDisplayRewardedVideo(location);
        delegate.didCompleteRewardedVideo(location, REWARD);
    }
}
