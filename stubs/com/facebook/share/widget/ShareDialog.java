// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Starts a plain ACTION_SEND share screen for a result through the activity; its result comes
 * back through the activity's onActivityResult to the registered CallbackManager.
 */
public final class ShareDialog {
    /** The dialog's own request code, apart from the app's and the VK stand-in's. */
    public static final int REQUEST_CODE = 32001;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content, Mode mode) {
        String text = content.getContentDescription() == null ? "" : content.getContentDescription();
        if (content.getContentUrl() != null) {
            text = text.isEmpty() ? content.getContentUrl().toString() : text + " " + content.getContentUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public enum Mode { FEED }
}
