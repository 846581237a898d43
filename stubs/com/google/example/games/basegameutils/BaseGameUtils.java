// Stand-in for Google's BaseGameUtils sample (BaseGameUtils), for this project's build and Robolectric tests.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class BaseGameUtils {
    private BaseGameUtils() {
    }

    /** Shows a dialog with the text and an OK button. */
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        Dialog dialog = new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;
    }
}
