/*
 * Models one side objective of a mission: a type that indexes DESCRIPTIONS, a numeric target, an
 * optional extra value and a done flag. Mission2 assigns its id and listener. markDone then
 * reports completion once through that listener, while setDoneSilently restores saved state
 * without notifying it.
 */
package com.dalrano.game.zombieage2.data;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.upgrade.Weapon;

public class MissionTask {

	// ======================################====================== Flag vars
	// ======================################======================
	public static final String[] DESCRIPTIONS = {
			"Finish with more than %s%% heath",
			"Kill over %s zombies",
			"Use %s",
			"Collect %s coins",
			"Finish in under %s",
			"Kill fewer than %s zombies",
			"Keep the grandpa heath above %s%%",
			"Destroy %s obstacles",
			"Survive longer than %s",
			"Use %s %s",
			"Kill %s zombies by melee weapon",
	};

	// ======================################====================== Data vars ======================================
	private UpgradeChosenListener listener;
	/**
	 * Set to 1 or 2 by Mission2 and handed to the listener, which uses it as a storage key suffix.
	 */
	private int taskId;

	private int type;

	private int target;

	private int extra;

	private boolean done;

	// ======================################====================== Constructor ======================================
	// ======================################======================
	public MissionTask(int type, int target, boolean done) {
		this.type = type;
		this.target = target;
		this.done = done;
	}

	// done = false by default
	public MissionTask(int type, int target) {
		this.type = type;
		this.target = target;
		this.done = false;

	}

	// not done
	public MissionTask(int type, int target, int extra) {
		this.type = type;
		this.target = target;
		this.extra = extra;
		this.done = false;
	}

	// ======================################====================== Methods
	// ======================################======================

	public void setTaskId(int id) {
		this.taskId = id;
	}

	public void setListener(UpgradeChosenListener l) {
		listener = l;
	}

	public int getType() {
		return type;
	}

	public int getTarget() {
		return target;
	}

	public int getExtra() {
		return extra;
	}

	public boolean isDone() {
		return done;
	}

	public String getDescription3() {
		DebugLog.info("TaskData::getDescription() - Task.DESCRIPTION[mID] = ",
				DESCRIPTIONS[type]);

		String text = "";
		// For type 2, target is an inventory item id. The argument shown is that item's
		// name.
		if (type == 2) {
			text = String.format(
					DESCRIPTIONS[type],
					GameData.getInstance().getInventory().getItemById(target)
							.getName());
		} else if (type == 9) {

			// For type 9, target is a weapon id and extra counts from 1, so extra 3 shows "with 2
			// upgrade(s)"; extra of 1 or less leaves the second slot empty.
			if (extra > 1)
				text = String.format(DESCRIPTIONS[type],
						Weapon.forId(target).getType(),
						String.format("with %d upgrade(s)", extra - 1));
			else
				text = String.format(DESCRIPTIONS[type],
						Weapon.forId(target).getType(), "");

		} else if (type != 8 && type != 4) {
			// Other types show the target number itself, e.g. type 1 with target 50 gives "Kill
			// over 50 zombies".
			text = String.format(DESCRIPTIONS[type], target);
		} else {
			// time-based tasks: target is in seconds, shown as m:ss
			final int minutes = target / 60;
			final int seconds = target % 60;
			// Example: target 125 gives 2 minutes and 5 seconds, shown as "2:05" because seconds
			// below 10 get a leading zero.
			String timeMissionString = minutes
					+ ":"
					+ ((seconds > 9) ? (seconds + "") : ("0" + seconds));
			text = String.format(DESCRIPTIONS[type], timeMissionString);
		}
		return text;
	}

	/**
	 * Acts only while not done. Passing false leaves the task unchanged, while passing true sets
	 * done and sends taskId to the listener exactly once.
	 */
	public void markDone(boolean commit) {
		if (!done) {
			done = commit;
			if (commit) {
				if (listener != null)
					listener.onChosen(this.taskId);
			}
		}
	}

	/**
	 * Sets the flag directly with no listener call; Mission2.load uses it to restore saved state.
	 */
	public void setDoneSilently(boolean b) {
		this.done = b;
	}

}
