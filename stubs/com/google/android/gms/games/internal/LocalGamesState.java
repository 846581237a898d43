// Stand-in for Google Play games services: what the games server would remember, kept per application
// in memory, for this project's build and Robolectric tests.
package com.google.android.gms.games.internal;

import android.content.Context;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** One per application: a new Application (as in each Robolectric test) starts empty. */
public final class LocalGamesState {
    private static final Map<Context, LocalGamesState> STATES = new WeakHashMap<>();

    /** Best submitted score per leaderboard id. */
    public final Map<String, Long> bestScores = new HashMap<>();
    /** Sum of the increments per achievement id. */
    public final Map<String, Integer> achievementSteps = new HashMap<>();
    /** Received invitations not yet accepted, by invitation id. */
    public final Map<String, Invitation> invitations = new LinkedHashMap<>();
    /** Held weakly: the app registers its activity, which must not be kept alive by this per-app memory. */
    public WeakReference<OnInvitationReceivedListener> invitationListener;

    private LocalGamesState() {
    }

    public static synchronized LocalGamesState of(Context context) {
        Context app = context.getApplicationContext();
        LocalGamesState state = STATES.get(app);
        if (state == null) {
            state = new LocalGamesState();
            STATES.put(app, state);
        }
        return state;
    }
}
