/*
 * Achievement completed once the total star count in WorldProgress reaches the constant below.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.rennovio.gime.kanccllage2.cards.WorldProgress;

class CantTouchThisAchievement extends Achievement {
    final AchievementManager manager;

    CantTouchThisAchievement(AchievementManager manager, Context context, int stringId) {
        super(context, stringId);
        this.manager = manager;
    }

    @Override
    public boolean isCompleted() {
        // Evaluates to 147.
        final int totalSuperlatives = 7 * 3 * 7;
        return WorldProgress.getInstance().totalStars() >= totalSuperlatives;
    }
}
