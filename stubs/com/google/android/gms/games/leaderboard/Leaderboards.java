// Stand-in for Google Play games services' Leaderboards API, for this project's build and Robolectric tests.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.internal.LocalGamesState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keeps the best submitted score per leaderboard in the app's memory; the only player is the signed-in one. */
public final class Leaderboards {
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Map<String, Long> best = LocalGamesState.of(client.getContext()).bestScores;
        Long old = best.get(leaderboardId);
        // A higher score always wins here, while the service follows each leaderboard's sort
        // order, where lower can be better.
        if (old == null || score > old) {
            best.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection) {
        // Span and collection are ignored here, so every variant gives the same stored best.
        return new PendingResult<>(new LoadPlayerScoreResult(playerScore(client, leaderboardId)));
    }

    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> scores = new ArrayList<>();
        LeaderboardScore own = playerScore(client, leaderboardId);
        // This gives at most one entry, the player's own, while the service returns up to
        // maxResults neighbouring scores.
        if (own != null && maxResults > 0) {
            scores.add(own);
        }
        return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(scores)));
    }

    private static LeaderboardScore playerScore(GoogleApiClient client, String leaderboardId) {
        Long best = LocalGamesState.of(client.getContext()).bestScores.get(leaderboardId);
        return best == null ? null : new LeaderboardScore(best);
    }

    public static final class LoadPlayerScoreResult implements Result {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        /** The player's score, or null if the player has none on this leaderboard. */
        public LeaderboardScore getScore() {
            return score;
        }
    }

    public static final class LoadScoresResult implements Result {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        @Override
        public Status getStatus() {
            return new Status(GamesStatusCodes.STATUS_OK);
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }
}
