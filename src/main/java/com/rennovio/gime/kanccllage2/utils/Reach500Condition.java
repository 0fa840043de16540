/*
 * Achievement completed once the owner's player stats report progress of at least 500.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

class Reach500Condition extends Achievement {
    final AchievementManager owner;

    Reach500Condition(AchievementManager achievementManager, Context context, int id) {
        super(context, id);
        owner = achievementManager;
    }

    @Override
    public boolean isCompleted() {
        // Inclusive bound: progress of exactly 500 completes it.
        return owner.playerStats.getProgress() >= 500;
    }
}
