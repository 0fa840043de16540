/*
 * Finds the signed-in player's entry among loaded leaderboard scores and reports it, its absence
 * or a failure to the activity's leaderboard listener.
 */
package com.dalrano.game.fw.activity;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

/**
 * A {@link OnLeaderboardScoresLoadedListener}, which listens for player score
 * results and forwards them to {@link GSActivity#leaderboardListener}
 * 
 */
class PlayerScoreListener implements OnLeaderboardScoresLoadedListener {

	final GSActivity	activity;

	PlayerScoreListener(GSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeaderboardScoresLoaded(int status, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores) {
		if (status == 0) {
			boolean found = false;

			// Find score associate with the player
			for (int i = 0, sz = scores.getCount(); i < sz; i++) {
				LeaderboardScore score = scores.get(i);

				// Player ids are matched case-insensitively and the loop does not stop at a match,
				// so every matching entry is reported.
				if (score.getScoreHolder().getPlayerId().equalsIgnoreCase(activity.getGamesClient().getCurrentPlayerId())) {
					if (activity.leaderboardListener != null) {
						activity.leaderboardListener.onPlayerScoreLoaded(score, scores.get(i).getRank());
					}
					found = true;
				}
			}

			// A null score with rank -1 tells the listener that the current player has no entry
			// among the loaded scores.
			if (!found && activity.leaderboardListener != null) {
				// No score of the current player
				activity.leaderboardListener.onPlayerScoreLoaded(null, -1L);
			}
		} else {
			// Error
			if (activity.leaderboardListener != null) {
				activity.leaderboardListener.onPlayerScoreFailed();
			}
		}

		// Release resources
		if (leaderboard != null) {
			// Both buffers are closed after every callback, so the listener must copy what it
			// needs before returning.
			leaderboard.close();
		}
		if (scores != null) {
			scores.close();
		}
	}
}
