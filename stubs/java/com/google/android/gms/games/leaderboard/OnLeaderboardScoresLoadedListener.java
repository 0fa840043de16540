// Stand-in for Google Play games services (com.google.android.gms.games.leaderboard): answer to a score load (status 0 = success).
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
	public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
