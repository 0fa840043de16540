/*
 * Achievement completed once the shared PlayerStats energy reaches 500. Energy is loaded from save
 * slot 4 and rises by one on each QuestManager.onBossKilled.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

class BeatEmUpAchievement extends Achievement {
    final AchievementManager manager;

    BeatEmUpAchievement(AchievementManager manager, Context context, int stringId) {
        super(context, stringId);
        this.manager = manager;
    }

    @Override
    public boolean isCompleted() {
        return manager.playerStats.getEnergy() >= 500;
    }
}
