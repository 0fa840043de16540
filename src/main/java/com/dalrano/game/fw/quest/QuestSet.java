package com.dalrano.game.fw.quest;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.PrefsStore;

public class QuestSet<C extends QuestTarget,R extends QuestReward> {
	/**
	 * List of quests in this set
	 */
	private Array<BaseQuest<C,R>> quests;
	/**
	 * Ids of the quests
	 */
	private Array<Integer> ids;
	/**
	 * Reward on completion
	 */
	private R reward;
	/**
	 * Multiplier on completion
	 */
	private int multiplier;
	
	/**
	 * On a new instance the fields are always null, so only the else branch ever runs.
	 */
	public QuestSet() {
		
		if (quests != null) {
			quests.clear();
			ids.clear();
		} else {
			this.quests = new Array<BaseQuest<C,R>>();
			this.ids = new Array<Integer>();
		}
		// A set with no multiplier set adds 1 when the manager advances past it.
		this.multiplier = 1;
	}

	public Array<BaseQuest<C,R>> getQuests() {
		return quests;
	}

	/** Returns the number of quests. */
	public int getCount() {
		return this.quests.size;
	}

	/** Multiplier to be given on reward **/
	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	/** Reward to be given **/
	public R getReward() {
		return reward;
	}

	public void setReward(R reward) {
		this.reward = reward;
	}

	protected void addQuest(BaseQuest<C,R> q) {
		this.quests.add(q);
		// The goal is the quest's id; replaceQuest finds quests by it.
		this.ids.add(q.getGoal());
	}

	/**
	 * Replaces a previous quest given its id
	 * @param id
	 * @param newQuest
	 * @return Quest replaced or null
	 */
	protected BaseQuest<C,R> replaceQuest(int id, BaseQuest<C,R> newQuest) {
		for (int i =0; i < ids.size;i++){
			// Integer unboxed against int, so this compares by value.
			if (ids.get(i) == id){
				// Only the first matching id is replaced, and the old quest is returned so its
				// saved state can be removed.
				ids.set(i,newQuest.getGoal());
				BaseQuest<C,R> old = quests.get(i);
				quests.set(i,newQuest);
				return old;
			}
		}
		return null;
	}
	/**
	 * Clears all quests and their ids
	 */
	public void clear() {
		this.quests.clear();
		this.ids.clear();
	}
	/**
	 * Loads the state of the quests.
	 * 
	 */
	public void load(PrefsStore prefs,String prefix) {
		for (int i = 0; i < quests.size; i++) {
			BaseQuest<C,R> q = quests.get(i);
			// Quests with no saved entry keep the state they were built with.
			String str = prefs.getString(q.keyFor(prefix), null);
			if (str != null) {
				SaveData d = SaveDataPool.obtain();
				d.parse(str);
				q.load(d);
				SaveDataPool.release(d);
			}
		}
	}
	/**
	 * Returns a flag indicating whether all quests are completed.
	 * 
	 */
	public boolean isComplete() {
		// An empty set counts as complete.
		for (int i = 0; i < quests.size; i++) {
			if (!quests.get(i).isDone()) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Advances all quests that are not done
	 */
	public void advanceAll() {
		Array<BaseQuest<C,R>> quests = this.quests;
		int size = quests.size;
		// The size is read once, so quests added while advancing are not visited.
		for (int i = 0; i < size; i++) {
			BaseQuest<C,R> q = quests.get(i);
			if (q != null && !q.isDone()) {
				q.advance();
			}
		}
	}
}
