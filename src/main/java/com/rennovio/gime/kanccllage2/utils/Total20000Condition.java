/*
 * Achievement completed once the owner's player stats report a total of at least 20000.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

class Total20000Condition extends Achievement {
    final AchievementManager owner;

    Total20000Condition(AchievementManager achievementManager, Context context, int id) {
        super(context, id);
        owner = achievementManager;
    }

    @Override
    public boolean isCompleted() {
        // Inclusive bound: a total of exactly 20000 completes it.
        return owner.playerStats.getTotal() >= 20000;
    }
}
