/*
 * Achievement that counts as completed while city 6 in WorldProgress is not owned.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.rennovio.gime.kanccllage2.cards.WorldProgress;

class NotOwnedItem6Condition extends Achievement {
    final AchievementManager owner;

    NotOwnedItem6Condition(AchievementManager achievementManager, Context context, int id) {
        super(context, id);
        owner = achievementManager;
    }

    @Override
    public boolean isCompleted() {
        // Turns false again once that city becomes owned.
        return !WorldProgress.getInstance().getCity(6).isOwned();
    }
}
