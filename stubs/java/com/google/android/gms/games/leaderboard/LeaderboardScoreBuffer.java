// Stand-in for Google Play games services (com.google.android.gms.games.leaderboard): the entries returned by a score load.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardScoreBuffer {
	private final List<LeaderboardScore> mScores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> pScores) {
		mScores = new ArrayList<LeaderboardScore>(pScores);
	}

	public int getCount() {
		return mScores.size();
	}

	public LeaderboardScore get(int pIndex) {
		return mScores.get(pIndex);
	}

	public void close() {
	}
}
