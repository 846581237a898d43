// Stand-in for Google Play games services' Achievements API, for this project's build and Robolectric tests.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.LocalGamesState;

import java.util.Map;

/** Adds up the increments per achievement in the app's memory (LocalGamesState.achievementSteps). */
public final class Achievements {
    public void increment(GoogleApiClient client, String id, int numSteps) {
        Map<String, Integer> steps = LocalGamesState.of(client.getContext()).achievementSteps;
        Integer old = steps.get(id);
        steps.put(id, (old == null ? 0 : old) + numSteps);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
