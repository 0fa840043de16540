/*
 * Tracks progress toward an integer target with done, failed and awarded flags. configure resets
 * the run and sets the kind, target, limit, title and done flag, and it uses the kind to decide
 * whether awarding posts the title to NotificationPool. During play, setProgress or addProgress
 * move progress toward the target, while the settle and award methods decide success or failure.
 * All of these return early once done is set.
 */
package com.rennovio.gime.kanccllage2.objective;

import com.rennovio.gime.kanccllage2.pool.NotificationPool;

public class Objective {
    private int kind;
    private int target, progress, limit;
    // whether being awarded posts a notification
    private boolean rewardable;
    /**
     * reset clears awarded and failed but not done, which only configure, setDone and setProgress
     * change.
     */
    private boolean awarded, done, failed;
    private String title;
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int KIND_10 = 10;

    public Objective(int kind, int target) {
        this.kind = kind;
        this.target = target;
        // rewardable stays false and the title stays null until configure is called.
        progress = 0;
    }

    public void setProgress(int progress) {
        if (done || failed)
            return;
        this.progress = progress;
        // Reaching the target marks the objective done without awarding it: with target 5,
        // progress 5 sets done.
        if (this.progress >= target)
            done = true;
    }

    public void award() {
        if (awarded || done)
            return;
        if (!awarded && rewardable)
            NotificationPool.get().enqueue(getTitle(), true);
        awarded = true;
    }
    public void awardOnMatch(int comp, int greaterThan) {
        if (awarded || done)
            return;
        // Awards only on an exact match with the target and a limit strictly above greaterThan:
        // with target 3 and limit 10, (3, 9) awards but (3, 10) does not.
        if (comp == target && limit > greaterThan) {
            if (!awarded && rewardable)
                NotificationPool.get().enqueue(getTitle(), true);
            awarded = true;
        }
    }
    public void settleAboveTarget(int progress) {
        if (failed || done)
            return;
        this.progress = progress;
        // Going above the target fails; anything at or below it awards. With target 5, a value of
        // 6 fails and 5 awards.
        if (this.progress > target)
            failed = true;
        else {
            if (!awarded && rewardable)
                NotificationPool.get().enqueue(getTitle(), true);
            awarded = true;
        }
    }
    public void settleBelowTarget(int limit) {
        if (failed || done)
            return;
        // The argument is stored as progress. With target 5, a value of 4 fails and 5 awards.
        this.progress = limit;
        if (this.progress < target)
            failed = true;
        else {
            if (!awarded && rewardable)
                NotificationPool.get().enqueue(getTitle(), true);
            awarded = true;
        }
    }

    public void settleAtEnd(int progress) {
        // Unlike the other settle methods, this one checks awarded instead of failed, so it can
        // run again after a failure.
        if (done || awarded)
            return;
        this.progress = progress;
        if (this.progress < target)
            failed = true;
        else {
            if (!awarded && rewardable)
                NotificationPool.get().enqueue(getTitle(), true);
            awarded = true;
        }
    }

    public void addProgress(int progress) {
        if (done || failed)
            return;
        this.progress += progress;
        if (this.progress >= target) {
            // Notifies without checking rewardable and does not set done. With target 10, adding 4
            // and then 6 awards on the second call.
            if (!awarded)
                NotificationPool.get().enqueue(getTitle(), true);
            awarded = true;
        }
    }

    public int getTarget() {
        return target;
    }

    public int getProgress() {
        return progress;
    }

    public int getLimit() {
        return limit;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void configure(int kind, int target, int objectiveLimit, String title,
                          boolean done) {
        // reset runs first so that progress, failed and awarded start fresh before the new
        // settings apply.
        reset();
        this.kind = kind;
        this.target = target;
        this.limit = objectiveLimit;
        this.done = done;
        this.title = title;
        // Kinds 0, 4 and 6 post no notification; every other kind, including unknown values, does.
        switch (kind) {
            case KIND_0:
                rewardable = false;
                break;
            case KIND_1:
                rewardable = true;
                break;
            case KIND_2:
                rewardable = true;
                break;
            case KIND_3:
                rewardable = true;
                break;
            case KIND_4:
                rewardable = false;
                break;
            case KIND_5:
                rewardable = true;
                break;
            case KIND_6:
                rewardable = false;
                break;
            case KIND_7:
                rewardable = true;
                break;
            case KIND_8:
                rewardable = true;
                break;
            case KIND_9:
                rewardable = true;
                break;
            case KIND_10:
                rewardable = true;
                break;
            default:
                rewardable = true;
                break;
        }

    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null for every objective.
     */
    public String getDescription() {
        return null;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isAwarded() {
        return awarded;
    }

    public boolean isFailed() {
        return failed;
    }

    public void reset() {
        failed = false;
        progress = 0;
        awarded = false;
    }

    public void setDone(boolean done) {
        // One-way: once done is true, this method cannot clear it.
        if (!this.done)
            this.done = done;
    }

    public void setAwarded(boolean awarded) {
        // Sets the flag directly and posts no notification.
        this.awarded = awarded;
    }

    public void setFailed(boolean failed) {
        // Ignored once the objective is done.
        if (!done)
            this.failed = failed;
    }

}
