// Stand-in for Google Play games basegameutils (com.google.example.games.basegameutils): the games activity base.
// Here it extends the project's RGame (the code casts RGame.getContext() to its games activity). Signed out at
// start; beginUserInitiatedSignIn signs in the local player and then calls onSignInSucceeded on the main looper.
package com.google.example.games.basegameutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrano.game.fw.activity.RGame;
import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends RGame {
	private static final String TAG = "BaseGameActivity(stand-in)";

	protected GameHelper mHelper;
	protected int mRequestedClients;

	protected BaseGameActivity() {
	}

	protected void setRequestedClients(int pRequestedClients) {
		mRequestedClients = pRequestedClients;
	}

	public boolean isSignedIn() {
		return mHelper != null && mHelper.isSignedIn();
	}

	public GamesClient getGamesClient() {
		return gameHelper().getGamesClient();
	}

	/** The sign-in completes after this call returns, as the real one does. */
	public void beginUserInitiatedSignIn() {
		// Always succeeds and never calls onSignInFailed, while the library's sign-in can fail or
		// be cancelled.
		final GameHelper helper = gameHelper();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				helper.signIn();
				Log.i(TAG, "signed in as the local player");
				onSignInSucceeded();
			}
		});
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	private GameHelper gameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper(this);
		}
		return mHelper;
	}
}
