/*
 * Achievement that is completed once the owner's player stats report a count above 10.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

class CountOver10Condition extends Achievement {
    final AchievementManager owner;

    CountOver10Condition(AchievementManager achievementManager, Context context, int id) {
        super(context, id);
        owner = achievementManager;
    }

    @Override
    public boolean isCompleted() {
        // Strict bound: a count of 10 is not enough, but 11 is.
        return owner.playerStats.getCount() > 10;
    }
}
