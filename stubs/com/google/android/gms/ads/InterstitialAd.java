// Stand-in for the Google Mobile Ads SDK, for this project's build and Robolectric tests.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

/**
 * No ad network here: loadAd makes the ad loaded; show opens an empty ad screen (an Intent with
 * ACTION_SHOW and the ad unit id) and reports the ad closed, as when the player closes it.
 */
public final class InterstitialAd {
    public static final String ACTION_SHOW = "com.google.android.gms.ads.SHOW_INTERSTITIAL";
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        context.startActivity(new Intent(ACTION_SHOW).putExtra("adUnitId", adUnitId));
        if (listener != null) listener.onAdClosed();
    }
}
