// Stand-in for Google Play games services' Games entry point, for this project's build and Robolectric tests.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {
    /** Result extra of the select-opponents screen: the chosen player ids (ArrayList<String>). */
    public static final String EXTRA_PLAYER_IDS = "com.google.android.gms.games.PLAYER_IDS";

    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Players Players = new Players();
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    private Games() {
    }
}
