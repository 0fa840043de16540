package com.dalrano.game.fw.activity;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

import org.andengine.util.call.Callback;

/**
 * Runs the callback only when the status code is STATUS_OK (0), which a successful unlock reports.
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
		// 0: the achievement is unlocked (3003 is only reported after an increment)
		if (pStatusCode == 0&&callback!=null)			
			callback.onCallback(null);
		
	}
}
