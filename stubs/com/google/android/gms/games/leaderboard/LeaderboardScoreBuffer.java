// Stand-in for Google Play games services' LeaderboardScoreBuffer, for this project's build and Robolectric tests.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public final class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> scores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int position) {
        return scores.get(position);
    }
}
