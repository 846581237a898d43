// Stand-in for the Twitter Kit SDK, for this project's build and Robolectric tests.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import io.fabric.sdk.android.Kit;
import java.net.URL;

public class TweetComposer extends Kit {
    public TweetComposer() {
    }

    /** Builds a plain ACTION_SEND "text/plain" intent whose text is the tweet text and the URL. */
    public static class Builder {
        private String text;
        private URL url;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            String tweet = text == null ? "" : text;
            if (url != null) tweet = tweet.isEmpty() ? url.toString() : tweet + " " + url;
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, tweet);
        }
    }
}
