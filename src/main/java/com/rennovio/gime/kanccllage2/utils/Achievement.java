/*
 * Base class for one achievement. The title is read once from a string resource, the id is
 * assigned by the manager after construction, and subclasses supply isCompleted. The submitted
 * flag means an unlock request was sent. The unlocked flag means the unlock was confirmed or
 * restored from saved data.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

public abstract class Achievement {
    private String title;
    private boolean unlocked;
    private boolean submitted;
    private int achievementId;

    public Achievement(Context context, int stringId) {
        title = context.getString(stringId);
        unlocked = false;
        submitted = false;
    }

    public String getTitle() {
        return title;
    }


    public int getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * Sets only the in-memory flag; persisting it is left to the caller.
     */
    public void markUnlocked() {
        unlocked = true;
    }


    public void markSubmitted() {
        submitted = true;
    }

    public abstract boolean isCompleted();
}
