// Stand-in for the Google Mobile Ads SDK, for this project's build and Robolectric tests.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
