// Stand-in for Google Play Games services: leaderboard and achievement calls go nowhere; a score
// or an achievement is logged with the player, and the intents name what they show.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
    public static final Api<Void> API = new Api<>("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private static String player(GoogleApiClient apiClient) {
        return apiClient.getAccount() == null ? null : apiClient.getAccount().name;
    }

    /**
     * Here signing out only logs and disconnects the client, so getAccount() gives null
     * afterwards, while the real call signs out of Play Games and returns a PendingResult.
     */
    public static void signOut(GoogleApiClient apiClient) {
        Log.i("Games", "signOut");
        apiClient.disconnect();
    }

    public static final class Leaderboards {
        /**
         * Scores and achievements are only logged in this stub, with null as the player when the
         * client is not connected, while the real calls send them to Play Games services.
         */
        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            Log.i("Games", "submitScore " + leaderboardId + " " + score + " by " + player(apiClient));
        }

        public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        private Leaderboards() {
        }
    }

    public static final class Achievements {
        public void unlock(GoogleApiClient apiClient, String id) {
            Log.i("Games", "unlock " + id + " by " + player(apiClient));
        }

        public void increment(GoogleApiClient apiClient, String id, int numSteps) {
            Log.i("Games", "increment " + id + " " + numSteps + " by " + player(apiClient));
        }

        public Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent(ACTION_VIEW_ACHIEVEMENTS);
        }

        private Achievements() {
        }
    }

    private Games() {
    }
}
