/*
 * Achievement completed once the shared PlayerStats ammo reaches 500. Ammo is loaded from save
 * slot 3 and rises by one on each QuestManager.onLevelComplete.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

class PieceOfMeAchievement extends Achievement {
    final AchievementManager manager;

    PieceOfMeAchievement(AchievementManager manager, Context context, int stringId) {
        super(context, stringId);
        this.manager = manager;
    }

    @Override
    public boolean isCompleted() {
        return manager.playerStats.getAmmo() >= 500;
    }
}
