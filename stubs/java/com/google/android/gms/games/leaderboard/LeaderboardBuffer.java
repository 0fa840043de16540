// Stand-in for Google Play games services (com.google.android.gms.games.leaderboard): the leaderboard metadata of a load; holds nothing here.
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer {
	public void close() {
	}
}
