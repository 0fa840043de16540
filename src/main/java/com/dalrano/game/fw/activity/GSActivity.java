/*
 * Wraps the Google Play games client for achievements, leaderboards and scores, with every action
 * gated on the base helper's sign-in state. Opening the achievements or leaderboard screens and
 * loading scores start an interactive sign-in when signed out, while unlocking and submitting are
 * dropped without one. Each score load gets a fresh listener object holding this activity, and a
 * ScoreListener is stored through setScoreListener. Sign-in success and failure from the base
 * class are forwarded to an optional SignInListener.
 */
package com.dalrano.game.fw.activity;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.GameHelper;
import com.dalrano.game.framework.util.DebugLog;

import org.andengine.util.call.Callback;

public abstract class GSActivity extends BaseGameActivity
{
	public final static int REQUEST_ACHIEVEMENTS = 1;
	public final static int REQUEST_LEADERBOARD = 2;
	/**
	 * Holds REQUEST_ACHIEVEMENTS or REQUEST_LEADERBOARD when a screen was asked for while signed
	 * out, recording what the user wanted before sign-in began.
	 */
	protected int pendingRequest;
	ScoreListener leaderboardListener;
	private SignInListener signInListener;

	protected GSActivity()
	{
		// mHelper is the base activity's helper, and this constructor creates it directly.
		mHelper = new GameHelper(this);
	}

	protected GSActivity(int pRequestedClients)
	{
		// Picks which game clients the base helper connects.
		setRequestedClients(pRequestedClients);
	}

	public void showAchievements()
	{
		if (isSignedIn() == true)
		{
			startActivityForResult(getGamesClient().getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
		}
		else
		{
			beginUserInitiatedSignIn();
			// The screen is not opened here; only the request code is remembered after the sign-in
			// flow starts.
			pendingRequest = REQUEST_ACHIEVEMENTS;
		}
	}

	public void unlockAchievement(String pId, Callback<Void> pCallback)
	{
		if (isSignedIn())
		{
			// While signed out nothing is sent and pCallback never runs.
			getGamesClient().unlockAchievementImmediate(new AchievementUpdateListener(this, pCallback), pId);
		}
	}

	public void showLeaderboard(String pBoardId)
	{
		if (isSignedIn() == true)
		{
			startActivityForResult(getGamesClient().getLeaderboardIntent(pBoardId), REQUEST_LEADERBOARD);
		}
		else
		{
			beginUserInitiatedSignIn();
			pendingRequest = REQUEST_LEADERBOARD;
		}
	}

	public void submitScore(String pId, long pScore)
	{
		// A score of zero or less is never submitted, and a positive score is dropped without any
		// sign-in attempt when signed out.
		if (pScore > 0)
		{
			if (isSignedIn() == true)
			{
				DebugLog.info("RGame::submitScore() pScore = ", pScore);
				mHelper.getGamesClient().submitScore(pId, pScore);
			}
		}
	}

	public void loadFilteredScores(String pId, int pMaxResults, boolean pForceReload)
	{
		// pForceReload only goes to ScoresFlagListener; the request itself always passes true as
		// its last argument, reads the social collection over all time and returns at most
		// pMaxResults entries.
		if (!isSignedIn())
			beginUserInitiatedSignIn();
		else
			getGamesClient().loadTopScores(new ScoresFlagListener(this, pForceReload), pId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_SOCIAL, pMaxResults, true);
	}

	public void loadTopScores(String pId, int pMaxResults)
	{
		// Same request as loadFilteredScores but on the public collection, with results going to
		// ScoresListener.
		if (!isSignedIn())
			beginUserInitiatedSignIn();
		else
			getGamesClient().loadTopScores(new ScoresListener(this), pId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, pMaxResults, true);
	}

	public void loadPlayerCenteredScores(String pLeaderboardID, boolean isFriend)
	{
		if (!isSignedIn())
			beginUserInitiatedSignIn();
		else
			getGamesClient().loadPlayerCenteredScores(new PlayerScoreListener(this), pLeaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, (isFriend ? LeaderboardVariant.COLLECTION_SOCIAL : LeaderboardVariant.COLLECTION_PUBLIC), 2, true);
	}

	public void setScoreListener(ScoreListener pListner)
	{
		leaderboardListener = pListner;
	}

	public void signInOnUiThread()
	{
		// Posts SignInRunnable to the UI thread, so this can be called from any thread.
		this.runOnUiThread(new SignInRunnable(this));
	}

	public void setSignInListener(SignInListener pListener)
	{
		signInListener = pListener;
	}

	@Override
	public void onSignInFailed()
	{
		// With no listener set, sign-in results are simply ignored.
		if (signInListener != null)
		{
			signInListener.onSignInError();
		}
	}

	@Override
	public void onSignInSucceeded()
	{
		if (signInListener != null)
		{
			signInListener.onSignedIn();
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		// The superclass handles the result first; the extra check only runs afterwards.
		super.onActivityResult(request, response, data);
		// 10001: the games client must reconnect
		if (response == 10001 && (request == REQUEST_LEADERBOARD || request == REQUEST_ACHIEVEMENTS))
		{
			// Marks the helper disconnected, but only for results coming back from the two screens
			// this class opens.
			mHelper.onDisconnected();
		}
	}

	/**
	 * Each kind of load has a loaded and a failed callback.
	 */
	public interface ScoreListener
	{
		public void onPlayerScoreLoaded(LeaderboardScore pScore, long pLastScore);

		public void onPlayerScoreFailed();

		public void onFilteredScoresLoaded(LeaderboardScoreBuffer pScore, boolean pHasOwnScore);

		public void onFilteredScoresFailed(boolean pHasOwnScore);

		public void onTopScoresLoaded(LeaderboardScoreBuffer pScore);

		public void onTopScoresFailed();
	}

	public interface SignInListener
	{
		public void onSignedIn();

		public void onSignInError();
	}
}
