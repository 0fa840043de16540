package com.renrira.game.fw.quest;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.Preferences;

/**
 * Handles quest sets and their progress. One set of quests is active at a
 * time. When the set is advanced, the multiplier of the set is added to the
 * stacking multiplier and the next set is loaded, until all sets are finished.
 * 
 * The quest progress is saved to preferences.
 * 
 * @param <C>
 *            the Context used for quests in this set
 * @param <R>
 *            the Reward used for quests in this set
 * 
 */
public abstract class QuestManager<C extends QuestContext, R extends QuestReward> {

	private static final String	SAVED_KEY		= "QUEST_SAVED";
	/**
	 * Saved id of the set
	 */
	private static final String	CURRENT_SET_KEY	= "CURRENT_SET";
	/**
	 * Saved key of the multiplier, what was set up to this set
	 */
	private static final String	MULTIPLIER_KEY	= "MULTIPLIER";
	/**
	 * The prefix for each quest progress
	 */
	private static final String	PREFIX_KEY		= "QUEST_";

	protected Preferences				prefs;

	/**
	 * Number of quest sets.
	 */
	private int										questCount;
	/**
	 * Index of the current quest set
	 */
	protected int									currentSet;
	/**
	 * Whether all sets have been finished.
	 */
	private boolean									finished;
	/**
	 * Multiplier gathered from the finished sets.
	 */
	private int										multiplier;

	/**
	 * The quests that belong to the quest set
	 */
	protected QuestList<C, R>				quests;

	/**
	 * @param context
	 *            the source context of the game, required for the preferences
	 * @param questCount
	 *            number of quest sets
	 */
	public QuestManager(Context context, int questCount) {
		// Must run before load, which parses saved quests through the pool.
		ParamsPool.init();

		prefs = new Preferences(context, SAVED_KEY);

		this.questCount = questCount;
		this.quests = new QuestList<C, R>();

		// Attempt to load the state of quests
		load();
	}

	public int getQuestCount() {
		return questCount;
	}

	/**
	 * @return the current multiplier value
	 */
	public int getMultiplier() {
		return multiplier;
	}

	/**
	 * @return the new multiplier after completion of current set.
	 */
	public int getNextMultiplier() {
		return multiplier + 1;
	}

	/**
	 * Creates a quest set with the id provided. If the set does not exist, set
	 * to {@code null} the quests.
	 */
	protected void loadSet(int setId) {
		// Quest set id must be within available limits
		if (setId < 0 || setId >= questCount) {
			// Outside 0..questCount-1 the quests are null, and callers that use quests then throw.
			quests = null;
			return;
		}

		try {
			if (quests == null) {
				quests = new QuestList<C, R>();
			} else {
				// clear the quests
				quests.clear();
			}

			// Let the implementation add the quests of the set
			onSetChanged(currentSet);
		} catch (Exception e) {
			// The set could not be created
			quests = null;
			throw new IllegalStateException("Quest set " + setId + " could not be created", e);
		}
	}

	/**
	 * @return the quests active in the current set
	 */
	public QuestList<C, R> getQuests() {
		return quests;
	}

	/**
	 * @return the current set index
	 */
	public int getCurrentSet() {
		return currentSet;
	}

	/**
	 * @return whenever the game is finished
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Adds the quest to the active quests. Use this method in the
	 * {@link #onSetChanged(int)}
	 */
	protected void addQuest(BaseQuest<C, R> quest) {
		this.quests.add(quest);
	}

	/**
	 * Replaces the previous quest with the new one and removes the saved
	 * progress of the previous one
	 */
	protected void replaceQuest(int previousId, BaseQuest<C, R> quest) {
		// When the previous id is not found, the new quest is never added and nothing is removed.
		BaseQuest<C, R> oldQuest = this.quests.replace(previousId, quest);
		if (oldQuest != null) {
			// The removal is not committed here; it waits for a later commit.
			removeQuest(oldQuest);
		}
	}

	/**
	 * @return whenever all quests of the current set are done
	 */
	public boolean isSetComplete() {
		return this.quests.allDone();
	}

	/**
	 * Advances to the next set and adds the multiplier of the current set
	 */
	public void advance() {
		if (isFinished()) {
			this.quests = null; // Unload the set
			return;
		}
		this.currentSet++;
		// Adds the set's multiplier to the running total, e.g. 1 stored plus 2 from the set gives
		// 3.
		this.multiplier += this.quests.getMultiplier();

		// Prepare to clear the previous content
		prefs.clear();
		this.quests.clear();

		// Save the new set and multiplier
		prefs.setInt(MULTIPLIER_KEY, multiplier, false);
		prefs.setInt(CURRENT_SET_KEY, currentSet, false);
		prefs.commitIfChanged();

		if (this.currentSet >= this.questCount) {
			// Finishing is known only after the save, so the last advance stores a set index equal
			// to questCount, which load reads as finished.
			this.finished = true;
		}

		if (!isFinished()) {
			loadSet(this.currentSet);
		}
	}

	/**
	 * Saves all quests states to preferences
	 */
	public void saveAll() {
		if (isFinished()) {
			return;
		}

		// Save each quest
		Array<BaseQuest<C, R>> quests = this.quests.getQuests();
		for (int i = 0, sz = quests.size; i < sz; i++) {
			BaseQuest<C, R> quest = quests.get(i);
			saveQuest(quest);
		}

		// Apply to prefs
		prefs.commitIfChanged();
	}

	/**
	 * Saves a quest's progress to the preferences.
	 * 
	 * Do not call {@link #prefs}.{@link Preferences#commitIfChanged()} within
	 * this method when you have multiple quests to commit.
	 */
	private void saveQuest(BaseQuest<C, R> quest) {

		// Auto-commit is turned off
		prefs.setString(quest.keyFor(PREFIX_KEY), quest.serialize(), false);
	}

	/**
	 * Removes the progress associated with the quest
	 */
	protected void removeQuest(BaseQuest<C, R> quest) {

		// Auto-commit is turned off
		prefs.remove(quest.keyFor(PREFIX_KEY), false);
	}

	/**
	 * Loads the database and restores the state of the quest
	 */
	private void load() {
		// Load the current set id
		this.currentSet = prefs.getInt(CURRENT_SET_KEY, 0);
		// A fresh install starts with a multiplier of 1 and set 0.
		this.multiplier = prefs.getInt(MULTIPLIER_KEY, 1);

		// Whether all sets have finished
		this.finished = currentSet >= questCount;

		// Load the quests, and apply their states
		if (!isFinished()) {
			// Prepare the set
			loadSet(currentSet);
			// Restore
			quests.loadProgress(prefs, PREFIX_KEY);
		}
	}

	/**
	 * Dumps the state of the quest manager.
	 */
	public void dump() {
		DebugLog.error("QuestManager:....begin");

		// Print set id
		DebugLog.error("QuestManager: SetIndex", this.currentSet);
		DebugLog.error("QuestManager: Multiplier", this.multiplier);

		// Print the quest states
		Array<BaseQuest<C, R>> quests = this.quests.getQuests();
		for (int i = 0, sz = quests.size; i < sz; i++) {
			BaseQuest<C, R> quest = quests.get(i);
			DebugLog.error("QuestManager: quest", i, quest.getClass().getSimpleName(), quest.describe());
		}

		DebugLog.error("QuestManager:....end");
	}

	public void clearPrefs() {
		this.prefs.clear();
	}

	/**
	 * Completes the quest and saves its progress to the database.
	 * 
	 * @param quest
	 *            the quest to complete
	 * @return {@code false} if the quest has already been completed
	 */
	public boolean completeQuest(BaseQuest<C, R> quest) {
		boolean ret;

		if (quest.isDone()) {
			ret = false;
		} else {
			// Marking done before saving makes the saved text just "true", with no progress.
			quest.markDone();
			// Save the progress for this quest that it's been finished.
			saveQuest(quest);

			ret = true;
		}

		return ret;
	}

	/**
	 * Called whenever a set is loaded. Override this method and add the quests
	 * that belong to the set.
	 * 
	 * @param newSet
	 *            index of the current set
	 */
	protected abstract void onSetChanged(int newSet);
}
