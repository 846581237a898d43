// Stand-in for the Twitter Kit SDK, for this project's build and Robolectric tests.
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
