// Stand-in for Google Play games services (com.google.android.gms.games.leaderboard): time span and collection constants.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
	public static final int TIME_SPAN_ALL_TIME = 2;
	public static final int COLLECTION_PUBLIC = 0;
	public static final int COLLECTION_SOCIAL = 1;
}
