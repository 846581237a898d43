// Stand-in for the Google Mobile Ads SDK, for this project's build and Robolectric tests.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
