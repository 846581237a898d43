// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's class, this one is not Parcelable and holds only a description and a URL.
 */
public final class ShareLinkContent {
    private final String contentDescription;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        contentDescription = builder.contentDescription;
        contentUrl = builder.contentUrl;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private String contentDescription;
        private Uri contentUrl;

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
