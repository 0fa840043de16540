/*
 * Forwards a loaded page of leaderboard scores, or a failure, to the activity's leaderboard
 * listener along with the retry flag, then closes both buffers.
 */
package com.dalrano.game.fw.activity;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

/**
 * A {@link OnLeaderboardScoresLoadedListener}, which listens for leaderboard
 * results and forwards them to {@link GSActivity#leaderboardListener} together
 * with a flag
 * 
 */
class ScoresFlagListener implements OnLeaderboardScoresLoadedListener {

	final GSActivity	activity;
	/**
	 * Set once at construction and passed unchanged to both the success and the failure callback.
	 */
	private final boolean	retry;

	ScoresFlagListener(GSActivity activity, boolean retry) {
		this.activity = activity;
		this.retry = retry;
	}

	@Override
	public void onLeaderboardScoresLoaded(int status,
			LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores) {
		if (status == 0) {
			// Success
			if (activity.leaderboardListener != null) {
				activity.leaderboardListener.onFilteredScoresLoaded(scores, retry);
			}
		} else {
			// Error
			if (activity.leaderboardListener != null) {
				activity.leaderboardListener.onFilteredScoresFailed(retry);
			}
		}

		// Release resources
		if (leaderboard != null) {
			// Closing happens after the listener call in both branches, so the scores buffer is
			// only usable during onFilteredScoresLoaded.
			leaderboard.close();
		}
		if (scores != null) {
			scores.close();
		}
	}
}
