// Stand-in for Google Play games services' GamesActivityResultCodes, for this project's build and Robolectric tests.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** Result of the waiting room when the player chose to leave the room (not RESULT_OK or RESULT_CANCELED). */
    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
