// Stand-in for the Twitter Kit SDK, for this project's build and Robolectric tests.
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
