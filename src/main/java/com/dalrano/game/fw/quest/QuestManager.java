package com.dalrano.game.fw.quest;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.PrefsStore;

/**
 * Keeps track of the current quest set index and the multiplier, and stores them with each quest's
 * state in one prefs store.
 */
public abstract class QuestManager<C extends QuestTarget,R extends QuestReward> {
	
	/** Root based save key */
	private static final String SAVE_KEY = "QUEST_SAVED";
	
	/** Current set index key */
	private static final String SET_KEY = "CURRENT_SET";
	
	/** Current multiplier key */
	private static final String MULTIPLIER_KEY = "MULTIPLIER";

	/** Key used for quest keyed prefs */
	private static final String PREFIX_KEY = "QUEST_";
	
	/** Prefs store to store quest persistence */
	protected PrefsStore prefs;
	
	/** Index of the current quest set */
	protected int setIndex;	
	
	private int multiplier;

	private int questCount;

	private boolean finished;

	/** Current assortment of quests */
	protected QuestSet<C,R> quests;

	
	/**
	 * Constructor
	 * 
	 */
	public QuestManager(Context context,int questCount) {
		// Init pool
		SaveDataPool.init();
		// Prefs store for save key
		this.prefs = new PrefsStore(context, SAVE_KEY);
		// Number of quest sets; once the set index reaches this value, the manager is finished.
		this.questCount = questCount;
		this.quests = new QuestSet<C,R>();
		// Load state
		this.loadState();
	}
	
	/**
	 * Returns the number of quest sets in this manager
	 * 
	 */
	public int getQuestCount(){
		return questCount;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public int getNextMultiplier() {
		return multiplier + 1;
	}
	/**
	 * Loads the quest set at the given index.
	 * 
	 */
	protected void loadSet(int index) {
		// An index out of range leaves quests null, and later calls that use the set will throw.
		// An exception thrown while filling the set is rethrown with its cause.
		if (index >= 0 && index < questCount) {
			try {
				// Init quest set
				if (this.quests == null) {
					this.quests = new QuestSet<C,R>();
				} else {
					this.quests.clear();
				}	
				// notify subclass
				this.onSetStarted(setIndex);
			} catch (Exception e) {
				this.quests = null;
				throw new IllegalStateException("Quest set " + index + " could not be created", e);
			}

		} else {
			this.quests = null;
		}
	}

	/**
	 * Called after the current quest set has been cleared, so subclasses can fill it
	 * 
	 */
	protected abstract void onSetStarted(int level);

	/**
	 * Returns the current quest set
	 * 
	 */
	public QuestSet<C,R> getQuestSet() {
		return quests;
	}

	/**
	 * Returns 0 based index of current set
	 * 
	 */
	public int getSetIndex() {
		return setIndex;
	}

	/**
	 * Returns a flag indicating that all sets are finished
	 * 
	 */
	public boolean isFinished() {
		return finished;
	}

	protected void addQuest(BaseQuest<C,R> q) {
		this.quests.addQuest(q);
	}
	
	protected void replaceQuest(int id,BaseQuest<C,R> newQuest) {
		BaseQuest<C,R> oldQuest = this.quests.replaceQuest(id,newQuest);
		if (oldQuest != null) {
			this.removeQuest(oldQuest);
		}
	}
	/**
	 * Returns a flag notifying whether the current quest set is complete.
	 * 
	 */
	public boolean isSetComplete() {
		return this.quests.isComplete();
	}

	/**
	 * Advances to the next quest set.
	 * 
	 */
	public void advanceSet() {
		// Check if finished
		if (this.isFinished()) {
			// Null out
			quests = null;
		} else {
			// Advance
			setIndex++;
			// After set advance increase the multiplier
			QuestSet<C,R> q = this.quests;
			// Uses the multiplier of the set being left. For example, 1 plus a set multiplier of 2
			// gives 3.
			multiplier += q.getMultiplier();
			// This wipes every saved quest entry before the new index and multiplier are written
			// back.
			prefs.clear(); // Clear all quest state
			quests.clear(); // Clear current quest state for next load
			// Persist multiplier
			prefs.putLong(MULTIPLIER_KEY, multiplier, false);
			// Save new set index
			prefs.putLong(SET_KEY, setIndex, false);
			// The new index is only saved by this commit; a crash before it keeps the old set.
			prefs.commitIfChanged();
			// Check if finished
			if (setIndex >= questCount) {
				// When this is the last set, quests stays cleared but not null, and no new set is
				// loaded.
				finished = true;
			}
			// Load new quests if not finished
			if (!this.isFinished()) {
				this.loadSet(setIndex);
			}
		}
	}

	/**
	 * Saves the state of all quests.
	 * 
	 */
	public void saveQuests() {
		// While finished, quests may be null, so saving is skipped.
		if (!this.isFinished()) {
			Array<BaseQuest<C,R>> quests = this.quests.getQuests();
			for (int i = 0; i < quests.size; i++) {
				saveQuest(quests.get(i));
			}
			prefs.commitIfChanged();
		}
	}

	/**
	 * Saves the state of a quest.
	 * 
	 */
	private void saveQuest(BaseQuest<C,R> q) {
		// Not committed here; saveQuests commits, while markComplete leaves it pending.
		prefs.putString(q.keyFor(PREFIX_KEY), q.save(), false); // Put changed,
																// hit commit
	}
	
	/**
	 * Remove a quests' saved state.
	 */
	protected void removeQuest(BaseQuest<C,R> q){
		prefs.remove(q.keyFor(PREFIX_KEY), false);
	}

	/**
	 * Logs the state of quests to error console
	 * 
	 */
	public void logState() {
		DebugLog.error("QuestManager:....begin");
		
		DebugLog.error("QuestManager: SetIndex",setIndex);
		DebugLog.error("QuestManager: Multiplier",multiplier);
		
		// This throws if there is no quest set, for example after finishing.
		Array<BaseQuest<C,R>> quests = this.quests.getQuests();
		for (int i = 0; i < quests.size; i++) {
			BaseQuest<C,R> q = quests.get(i);
			DebugLog.error("QuestManager: quest",i,q.getClass().getSimpleName(),q.describe());
		}

		DebugLog.error("QuestManager:....end");
	}

	/**
	 * Clears quest prefs.
	 * 
	 */
	public void commit() {
		// Despite the name, this only clears prefs and writes nothing.
		prefs.clear();
	}

	/**
	 * Marks a quest as complete.
	 * 
	 */
	public boolean markComplete(BaseQuest<C,R> q) {
		// Dont allow it to mark complete more than once
		if (!q.isDone()) {
			//Complete
			q.complete();
			// persist it
			saveQuest(q);
			// return true
			return true;
		} // Return false
		return false;
	}

	/**
	 * Loads state from prefs. Also loads the current quest set.
	 * 
	 */
	private void loadState() {
		// A new install starts at set 0 with multiplier 1.
		this.setIndex = prefs.getInt(SET_KEY, 0);
		this.multiplier = prefs.getInt(MULTIPLIER_KEY, 1);
		this.finished = setIndex >= questCount;
		// load current questSet
		if (!this.isFinished()) {
			this.loadSet(setIndex);
			// This runs after onSetStarted has filled the set, because loading needs quest keys;
			// it throws if loadSet left quests null.
			this.quests.load(prefs,PREFIX_KEY);
		}
	}

}
