// Stand-in for the Facebook SDK, for this project's build and Robolectric tests.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import com.facebook.share.Sharer;

/** Hands the result of a share screen, started under the dialog's request code, to its callback. */
public final class CallbackManager {
    private int requestCode;
    private FacebookCallback<Sharer.Result> callback;

    private CallbackManager() {
    }

    /** Called by ShareDialog.registerCallback. */
    public void register(int requestCode, FacebookCallback<Sharer.Result> callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) return false;
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new Sharer.Result());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Share failed with result code " + resultCode));
        }
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
