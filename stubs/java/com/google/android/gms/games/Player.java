// Stand-in for Google Play games services (com.google.android.gms.games): a player; here only the local one.
package com.google.android.gms.games;

public class Player {
	private final String mPlayerId;

	public Player(String pPlayerId) {
		mPlayerId = pPlayerId;
	}

	public String getPlayerId() {
		return mPlayerId;
	}
}
