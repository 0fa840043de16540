// Stand-in for Google Play games basegameutils (com.google.example.games.basegameutils): the sign-in helper.
// Holds the games client and whether the local player is signed in; signed out at start.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public class GameHelper {
	private final GamesClient mGamesClient = new GamesClient();

	public GameHelper(Activity pActivity) {
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	/** The connection was lost (for example the player signed out in a games screen): signed out. */
	public void onDisconnected() {
		mGamesClient.setConnected(false);
	}

	boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	void signIn() {
		mGamesClient.setConnected(true);
	}
}
