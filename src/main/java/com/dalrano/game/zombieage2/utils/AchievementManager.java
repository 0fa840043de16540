/*
 * Holds the ten achievements in a SparseArray keyed by their ids, restores each unlocked flag from
 * DataSave on construction, and turns completed achievements into unlock requests on the activity.
 * checkAll scans every entry and asks the callback to persist the result; checkAchievements scans
 * only the given ids and does not. Game events in StatisticsManager pass the ids whose conditions
 * they may have changed.
 */
package com.dalrano.game.zombieage2.utils;

import android.util.SparseArray;

import com.rennovio.gime.kanccll.R;
import com.dalrano.game.fw.activity.GSActivity;

public class AchievementManager {
	/**
	 * These constants equal the keys used in registerAll, so an achievement can be named instead
	 * of given by its number.
	 */
	public static final int NEWBIE = 0;
	public static final int PIECE_OF_ME = 1;
	public static final int ONE_SHOT_ONE_KILL = 2;
	public static final int MIDCORE = 3;
	public static final int ZOMBIE_HUNTER = 4;
	public static final int HOT_AS_HELL = 5;
	public static final int YOU_WANT_MY_BRAIN = 6;
	public static final int HARD_CORE = 7;
	public static final int BEAT_EM_UP = 8;
	public static final int CANT_TOUCH_THIS = 9;
	private GSActivity activity;
	PlayerStats playerStats;
	private SparseArray<Achievement> achievements;

	public AchievementManager(GSActivity activityRef, PlayerStats stats) {
		this.activity = activityRef;
		this.playerStats = stats;

		this.achievements = new SparseArray();

		// Registration must come first, since the loop below restores saved state for whatever
		// registerAll put in the array.
		registerAll();
		for (int i = 0; i < this.achievements.size(); i++) {
			Achievement achievement = this.achievements
					.get(this.achievements.keyAt(i));
			achievement.setUnlocked(DataSave.getInstance().isConditionMet(achievement));
		}
	}

	public void checkAll() {
		for (int i = 0; i < this.achievements.size(); i++)
			tryUnlock(this.achievements.get(this.achievements.keyAt(i)), true);
	}

	/**
	 * An id with no registered achievement gives null from the array and is skipped by tryUnlock;
	 * a null varargs array returns at once.
	 */
	public void checkAchievements(int... tokens) {
		if (tokens == null)
			return;
		for (int i = 0; i < tokens.length; i++)
			tryUnlock(this.achievements.get(tokens[i]), false);
	}

	private void tryUnlock(Achievement achievement, boolean force) {
		if ((achievement != null) && (!achievement.isUnlocked())
				&& (!achievement.isRewarded()) && (achievement.isCompleted())) {
			// Marked before the request, so any later check skips this achievement even if the
			// callback never runs.
			achievement.markRewarded();

			this.activity.unlockAchievement(achievement.getName(),
					new AchievementCallback(this, achievement, force));
		}
	}

	private void register(int id, Achievement achievement) {
		achievement.setIndex(id);
		this.achievements.put(id, achievement);
	}

	private void registerAll() {
		register(0, new NewbieAchievement(this, this.activity, R.string.achievement_newbie));
		register(1, new PieceOfMeAchievement(this, this.activity, R.string.achievement_piece_of_me));
		register(2, new CountOverTenCondition(this, this.activity, R.string.achievement_one_shot_one_kill));
		register(3, new NotOwnedItem3Condition(this, this.activity, R.string.achievement_midcore));
		register(4, new Total10000Condition(this, this.activity, R.string.achievement_zombie_hunter));
		register(5, new Count500Condition(this, this.activity, R.string.achievement_hot_as_hell));
		register(6,
				new Total20000Condition(this, this.activity, R.string.achievement_you_want_my_brain));
		register(7, new NotOwnedItem6Condition(this, this.activity, R.string.achievement_hard_core));
		register(8, new BeatEmUpAchievement(this, this.activity, R.string.achievement_beat_em_up));
		register(9, new CantTouchThisAchievement(this, this.activity, R.string.achievement_cant_touch_this));
	}
}
