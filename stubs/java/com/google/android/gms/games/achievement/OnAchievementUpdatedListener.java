// Stand-in for Google Play games services (com.google.android.gms.games.achievement): answer to an achievement unlock.
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
	public void onAchievementUpdated(int statusCode, String achievementId);
}
