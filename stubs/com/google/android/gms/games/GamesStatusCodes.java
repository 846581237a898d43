// Stand-in for Google Play games services' GamesStatusCodes, for this project's build and Robolectric tests.
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;

    private GamesStatusCodes() {
    }
}
