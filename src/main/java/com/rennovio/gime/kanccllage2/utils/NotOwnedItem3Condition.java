/*
 * Achievement that counts as completed while city 3 in WorldProgress is not owned.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.rennovio.gime.kanccllage2.cards.WorldProgress;

class NotOwnedItem3Condition extends Achievement {
    final AchievementManager owner;

    NotOwnedItem3Condition(AchievementManager achievementManager, Context context, int id) {
        super(context, id);
        owner = achievementManager;
    }

    @Override
    public boolean isCompleted() {
        // Turns false again once that city becomes owned.
        return !WorldProgress.getInstance().getCity(3).isOwned();
    }
}
