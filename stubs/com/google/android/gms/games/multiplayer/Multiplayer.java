// Stand-in for Google Play games services' Multiplayer constants, for this project's build and Robolectric tests.
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
    /** Result extra of the invitation inbox: the chosen Invitation (Parcelable). */
    public static final String EXTRA_INVITATION = "com.google.android.gms.games.INVITATION";
    /** Result extras of the select-opponents screen: the auto-match player counts (int). */
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "com.google.android.gms.games.MIN_AUTOMATCH_PLAYERS";
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "com.google.android.gms.games.MAX_AUTOMATCH_PLAYERS";

    private Multiplayer() {
    }
}
