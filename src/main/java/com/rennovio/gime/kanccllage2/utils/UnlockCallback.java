/*
 * Completion handler given to the activity for one achievement unlock request. When called back it
 * marks the achievement unlocked. When notifyServer is true, it also stores the unlock in
 * GameDataSave so the AchievementManager constructor restores it on the next run.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.andengine.util.call.Callback;

class UnlockCallback implements Callback {
    final AchievementManager manager;

    private final Achievement achievement;

    private final boolean notifyServer;

    UnlockCallback(AchievementManager manager, Achievement Unlock, boolean notifyServer) {
        this.manager = manager;
        this.achievement = Unlock;
        this.notifyServer = notifyServer;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        // The value is cast to Void, so a non-null value of any other type would throw
        // ClassCastException.
        onUnlockComplete((Void) pCallbackValue);
    }

    public void onUnlockComplete(Void pCallbackValue) {
        achievement.markUnlocked();
        if (notifyServer) {
            GameDataSave.getInstance().setUnlocked(this.achievement, true);
        }
    }
};
