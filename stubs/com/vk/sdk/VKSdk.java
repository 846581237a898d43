// Stand-in for the VK SDK, for this project's build and Robolectric tests.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.vk.sdk.api.VKError;

/**
 * No VK server here: login starts the VK sign-in screen for a result through the activity, and
 * onActivityResult turns that screen's result into a token or an error.
 */
public final class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    public static final String EXTRA_SCOPE = "scope";
    /** VK's own request code, apart from the app's and the Facebook stand-in's. */
    public static final int REQUEST_CODE = 32002;

    private VKSdk() {
    }

    public static void initialize(Context context) {
    }

    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra(EXTRA_SCOPE, scope), REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) return false;
        if (resultCode == Activity.RESULT_OK) {
            callback.onResult(new VKAccessToken());
        } else {
            callback.onError(new VKError());
        }
        return true;
    }
}
