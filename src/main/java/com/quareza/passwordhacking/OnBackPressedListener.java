/*
 * A single no-argument callback to run on a back press.
 */
package com.quareza.passwordhacking;

public interface OnBackPressedListener {
    public void onBackPressed();
}
