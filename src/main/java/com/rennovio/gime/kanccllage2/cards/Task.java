/*
 * Represents a side goal whose type selects a template in DESCRIPTIONS and whose target fills that
 * template. Completion is reported once to a Callback2 listener with the task's index, while
 * setCompletedSilently restores state without any callback. getDescription2 turns the target into
 * readable text according to the type: a bag store item's cash total, a gun name with an optional
 * upgrade note, an m:ss time, or the raw number.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.ui.card.Callback2;
import com.renrira.game.fw.support.DebugLog;

public class Task {

	//======================================================================//
	// Constants
	//======================================================================//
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
		"Kill %s zombies by melee weapon"
	};

	//======================================================================//
	// Member Variables
	//======================================================================//
	private int mType;
	/**
	 * What this means depends on the type: a bag store item id for type 2, a gun id for type 9,
	 * seconds for types 4 and 8, and a plain count or percent otherwise.
	 */
	private int mTarget;
	/**
	 * Set by the owner; Mission assigns 1 or 2, and the value is passed back as the id in
	 * onTaskCompleted.
	 */
	private int mIndex;

	private Callback2 mListener;

	// Temporary
	private boolean mCompleted;

	/**
	 * Only the three-argument int constructor sets this; otherwise it stays 0, and only type 9
	 * reads it.
	 */
	private int mLevel;
	//======================================================================//
	// Methods
	//======================================================================//

	//------------------------
	// Constructor
	//------------------------
	public Task(int type, int target, boolean completed){
		mType = type;
		mTarget = target;
		mCompleted = completed;
	}


	//------------------------
	// Constructor
	//------------------------
	public Task(int type, int target){
		mType = type;
		mTarget = target;
		mCompleted = false;
	}

	//------------------------
	// Constructor
	//------------------------
	public Task(int type, int target, int level){
		mType = type;
		mTarget = target;
		mLevel = level;
		mCompleted = false;
	}

	public void setIndex(int index) {
		mIndex = index;
	}
	
	public void setListener(Callback2 listener) {
		mListener = listener;
	}
	
	public int getType() {
		return mType;
	}

	public int getTarget() {
		return mTarget;
	}

	public int getLevel() {
		return mLevel;
	}

	//------------------------
	// Method - isCompleted()
	//------------------------
	public boolean isCompleted() {
		return mCompleted;
	}

	//------------------------
	// Method - markCompleted()
	//------------------------
	public void markCompleted(boolean completed) {
		// One-way: after the task is completed, later calls do nothing, and the listener hears
		// only the first change to true.
		if (!mCompleted){
			mCompleted = completed;
			if (completed){
				if (mListener != null){
					mListener.onTaskCompleted(mIndex);
				}
			}
		}
	}

	//------------------------
	// Method - setCompletedSilently()
	//------------------------
	public void setCompletedSilently(boolean completed) {
		// Bypasses the listener and can also clear completion, so restoring saved state triggers
		// no reward.
		mCompleted = completed;
	}

	//------------------------
	// Method - getDescription2()
	//------------------------
	public String getDescription2() {
		DebugLog.info("TaskData::getDescription() - Task.DESCRIPTION[mID] = ", DESCRIPTIONS[mType]);
		if (mType == 2){
			int cost;
			// The number shown is the referenced item's getTotalCash, not mTarget itself.
			cost = GameData.getInstance().getBagStore().getItemById(mTarget).getTotalCash();  
			return String.format(DESCRIPTIONS[mType], cost);
		}
		else if (mType == 9){
			// A level above 1 adds an upgrade note, for example level 3 gives "with 2 upgrade(s)";
			// otherwise the second placeholder is filled with an empty string.
			return mLevel > 1 ? String.format(DESCRIPTIONS[mType], GunData.getById(mTarget).getName(), String.format("with %d upgrade(s)", mLevel - 1)) : 
				String.format(DESCRIPTIONS[mType], GunData.getById(mTarget).getName(), "");
		}
		else if (mType == 8 || mType == 4){
			// Time targets are in seconds, shown as m:ss
			int minutes = mTarget/60;
			int seconds = mTarget % 60;
			// Pads seconds to two digits, so a target of 125 gives minutes 2, seconds 5 and the
			// text "2:05".
			String formatted = minutes + ":" + ((seconds > 9) ? ("" + seconds) : ("0"+seconds));
			return String.format(DESCRIPTIONS[mType], formatted);
		}
		else {
			return String.format(DESCRIPTIONS[mType], mTarget);
		}
	}

	
}
