// Stand-in for Google Play games services (com.google.android.gms.games.leaderboard): one ranked entry of a leaderboard.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * Holds one leaderboard entry's rank, raw score, holder and display name, all fixed at
 * construction.
 */
public class LeaderboardScore {
	private final long mRank;
	private final long mRawScore;
	private final Player mHolder;
	private final String mHolderDisplayName;

	public LeaderboardScore(long pRank, long pRawScore, Player pHolder, String pHolderDisplayName) {
		mRank = pRank;
		mRawScore = pRawScore;
		mHolder = pHolder;
		mHolderDisplayName = pHolderDisplayName;
	}

	public long getRank() {
		return mRank;
	}

	public long getRawScore() {
		return mRawScore;
	}

	public Player getScoreHolder() {
		return mHolder;
	}

	public String getScoreHolderDisplayName() {
		return mHolderDisplayName;
	}
}
