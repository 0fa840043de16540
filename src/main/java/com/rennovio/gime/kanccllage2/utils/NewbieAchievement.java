/*
 * Achievement whose completion reads WorldProgress directly: it reports completed while city 1 is
 * not marked completed, and it ignores the shared player stats.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.rennovio.gime.kanccllage2.cards.WorldProgress;

class NewbieAchievement extends Achievement {
    final AchievementManager manager;
    NewbieAchievement(AchievementManager manager, Context context, int stringId) {
        super(context, stringId);
        this.manager = manager;
    }

    @Override
    public boolean isCompleted() {
        return !WorldProgress.getInstance().getCity(1).isCompleted();
    }
}
