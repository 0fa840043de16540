/*
 * Owns the fixed set of achievements, keyed by the id constants, and decides when to request an
 * unlock. The constructor registers every achievement, then restores each unlocked flag from
 * GameDataSave, so registration must come first. Callers run checkAll or checkIds after stats
 * change. tryUnlock marks an achievement submitted and asks the activity to unlock it by title.
 * The UnlockCallback later marks it unlocked. PlayerStats is shared with the achievement
 * subclasses, which read it through this manager's package field.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.util.SparseArray;

import com.rennovio.gime.kanccll.R;
import com.renrira.game.fw.activity.GSActivity;

public class AchievementManager {

    /**
     * SparseArray keeps keys in ascending order, so iteration through keyAt runs by id rather than
     * by registration order.
     */
    private SparseArray<Achievement> achievementMap;
    private GSActivity activity;
    /**
     * Package-visible so achievement subclasses in this package can read current stats through the
     * manager.
     */
    PlayerStats playerStats;

    public static final int NEWBIE_ID = 0;
    public static final int PIECE_OF_ME_ID = 1;
    public static final int ONE_SHOT_ID = 2;
    public static final int MIDCORE_ID = 3;
    public static final int ZOMBIE_HUNTER_ID = 4;
    public static final int HOT_AS_HELL_ID = 5;
    public static final int WANT_MY_BRAIN_ID = 6;
    public static final int HARD_CORE_ID = 7;
    public static final int BEAT_EM_UP_ID = 8;
    public static final int CANT_TOUCH_THIS_ID = 9;

    public AchievementManager(GSActivity activity, PlayerStats playerStats) {
        this.activity = activity;
        this.playerStats = playerStats;
        achievementMap = new SparseArray<>();
        registerAll();
        // Runs after registerAll so every registered achievement picks up its saved unlocked
        // state; submitted stays false.
        for (int i=0; i<achievementMap.size(); ++i) {
            Achievement unlock = achievementMap.get(achievementMap.keyAt(i));
            unlock.setUnlocked(GameDataSave.getInstance().isUnlocked(unlock));
        }
    }

    /**
     * Passes update as true, so unlocks found here are also written to GameDataSave by the
     * callback.
     */
    public void checkAll() {
        for (int i=0; i<achievementMap.size(); ++i) {
            tryUnlock(achievementMap.get(achievementMap.keyAt(i)), true);
        }
    }

    /**
     * An id with no registered achievement makes get return null, which tryUnlock ignores. Because
     * update is false, these unlocks are only marked in memory.
     */
    public void checkIds(final int... ids) {
        if (ids == null) {
            return;
        }
        for (int i=0; i<ids.length; ++i) {
            tryUnlock(achievementMap.get(ids[i]), false);
        }
    }

    private void tryUnlock(Achievement unlock, boolean update) {
        // Skips any achievement that is already unlocked or already has a request sent.
        // isCompleted is evaluated last, so it runs only when a request could follow.
        if (unlock != null && !unlock.isUnlocked() && !unlock.isSubmitted() && unlock.isCompleted()) {
            // Marked before the activity call so a repeated check while the request is pending
            // does not send a second one.
            unlock.markSubmitted();
            activity.unlockAchievement(unlock.getTitle(), new UnlockCallback(this, unlock, update));
        }
    }

    private void register(final int id, final Achievement achievement) {
        // The id is stored on the achievement as well as used as the key; registering the same id
        // twice replaces the earlier entry.
        achievement.setAchievementId(id);
        achievementMap.put(id, achievement);
    }

    private void registerAll() {
        register(NEWBIE_ID, new NewbieAchievement(this, activity, R.string.achievement_newbie));
        register(PIECE_OF_ME_ID, new PieceOfMeAchievement(this, activity, R.string.achievement_piece_of_me));
        register(ONE_SHOT_ID, new OneShotAchievement(this, activity, R.string.achievement_one_shot_one_kill));
        register(MIDCORE_ID, new MidcoreAchievement(this, activity, R.string.achievement_midcore));
        register(ZOMBIE_HUNTER_ID,  new ZombieHunterAchievement(this, activity, R.string.achievement_zombie_hunter));
        register(HOT_AS_HELL_ID, new HotAsHellAchievement(this, activity, R.string.achievement_hot_as_hell));
        register(WANT_MY_BRAIN_ID, new WantMyBrainAchievement(this, activity, R.string.achievement_you_want_my_brain));
        register(HARD_CORE_ID, new HardCoreAchievement(this, activity, R.string.achievement_hard_core));
        register(BEAT_EM_UP_ID, new BeatEmUpAchievement(this, activity, R.string.achievement_beat_em_up));
        register(CANT_TOUCH_THIS_ID, new CantTouchThisAchievement(this, activity, R.string.achievement_cant_touch_this));
    }
}
