// Stand-in for the Twitter Kit SDK, for this project's build and Robolectric tests.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    public TwitterCore(TwitterAuthConfig authConfig) {
    }
}
