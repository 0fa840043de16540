// Stand-in for Google Play games services (com.google.android.gms.games): the games client of the GamesClient-era API.
// One local player. Leaderboards hold the scores submitted in this run (the best per board) and return them to
// the load calls; unlocked achievements are recorded. Answers arrive on the main looper, as the service's do.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {
	static final String LOCAL_PLAYER_ID = "local_player";
	static final String LOCAL_PLAYER_NAME = "Local Player";
	/** Status of a call that succeeded, such as an achievement unlock. */
	static final int STATUS_OK = 0;
	private static final String TAG = "GamesClient(stand-in)";

	private static final Map<String, Long> sBestScores = new HashMap<String, Long>();
	private static final Set<String> sUnlockedAchievements = new LinkedHashSet<String>();

	private final Player mLocalPlayer = new Player(LOCAL_PLAYER_ID);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private boolean mConnected;

	/** Made by the basegameutils GameHelper; connected when the player has signed in. */
	public GamesClient() {
	}

	public void setConnected(boolean pConnected) {
		mConnected = pConnected;
	}

	public boolean isConnected() {
		return mConnected;
	}

	/** Null while signed out. */
	public String getCurrentPlayerId() {
		return mConnected ? mLocalPlayer.getPlayerId() : null;
	}

	public Intent getAchievementsIntent() {
		return new Intent("standin.games.SHOW_ACHIEVEMENTS");
	}

	public Intent getLeaderboardIntent(String pLeaderboardId) {
		return new Intent("standin.games.SHOW_LEADERBOARD").putExtra("leaderboardId", pLeaderboardId);
	}

	public void unlockAchievementImmediate(final OnAchievementUpdatedListener pListener, final String pAchievementId) {
		synchronized (sUnlockedAchievements) {
			sUnlockedAchievements.add(pAchievementId);
		}
		Log.i(TAG, "achievement unlocked: " + pAchievementId);
		if (pListener != null) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					pListener.onAchievementUpdated(STATUS_OK, pAchievementId);
				}
			});
		}
	}

	/** Keeps the best score submitted to each board in this run. */
	public void submitScore(String pLeaderboardId, long pScore) {
		synchronized (sBestScores) {
			Long best = sBestScores.get(pLeaderboardId);
			if (best == null || pScore > best.longValue()) {
				sBestScores.put(pLeaderboardId, Long.valueOf(pScore));
			}
		}
		Log.i(TAG, "score submitted: " + pLeaderboardId + " = " + pScore);
	}

	public void loadTopScores(OnLeaderboardScoresLoadedListener pListener, String pLeaderboardId, int pSpan, int pCollection, int pMaxResults, boolean pForceReload) {
		deliverScores(pListener, pLeaderboardId, pMaxResults);
	}

	public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener pListener, String pLeaderboardId, int pSpan, int pCollection, int pMaxResults, boolean pForceReload) {
		deliverScores(pListener, pLeaderboardId, pMaxResults);
	}

	/** The only player here is the local one, so public, social and player-centred loads return the same entries. */
	private void deliverScores(final OnLeaderboardScoresLoadedListener pListener, String pLeaderboardId, int pMaxResults) {
		final List<LeaderboardScore> entries = new ArrayList<LeaderboardScore>();
		synchronized (sBestScores) {
			Long best = sBestScores.get(pLeaderboardId);
			if (best != null && pMaxResults > 0) {
				entries.add(new LeaderboardScore(1, best.longValue(), mLocalPlayer, LOCAL_PLAYER_NAME));
			}
		}
		if (pListener != null) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					pListener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(), new LeaderboardScoreBuffer(entries));
				}
			});
		}
	}
}
