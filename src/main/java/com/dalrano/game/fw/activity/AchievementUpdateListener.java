package com.dalrano.game.fw.activity;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

import org.andengine.util.call.Callback;

/**
 * Runs the callback only when the status code is 3003.
 */
class AchievementUpdateListener implements OnAchievementUpdatedListener
{
	final GSActivity activity;
	private final Callback callback;

	AchievementUpdateListener(GSActivity pActivity, Callback pCallback)
	{
		this.activity = pActivity;
		callback = pCallback;
	}

	@Override
	public void onAchievementUpdated(int pStatusCode, String pAchievementId)
	{
		// 3003: the achievement is unlocked
		if (pStatusCode == 3003&&callback!=null)			
			callback.onCallback(null);
		
	}
}
