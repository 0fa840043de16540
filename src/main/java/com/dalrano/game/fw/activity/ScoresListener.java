/*
 * Forwards loaded top scores, or a failure, to the activity's leaderboard listener and then closes
 * both buffers.
 */
package com.dalrano.game.fw.activity;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

/**
 * A {@link OnLeaderboardScoresLoadedListener}, which listens for leaderboard
 * results and forwards them to {@link GSActivity#leaderboardListener}
 * 
 */
class ScoresListener implements OnLeaderboardScoresLoadedListener {

	final GSActivity	activity;

	ScoresListener(GSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeaderboardScoresLoaded(int status, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores) {
		// Status 0 is the Games client's success code; any other value is reported through
		// onTopScoresFailed.
		if (status == 0) {
			// Success
			if (activity.leaderboardListener != null) {
				activity.leaderboardListener.onTopScoresLoaded(scores);
			}
		} else {
			// Error
			if (activity.leaderboardListener != null) {
				activity.leaderboardListener.onTopScoresFailed();
			}
		}

		// Release resources
		if (leaderboard != null) {
			// The buffers are closed even when no listener is set, and after the listener returns,
			// so it must not keep the scores buffer.
			leaderboard.close();
		}
		if (scores != null) {
			scores.close();
		}
	}
}
