/*
 * Holds one set's quests with a parallel array of their ids, plus a set reward and multiplier;
 * offers adding, swapping by id, completion checks, restoring from preferences and starting.
 */
package com.renrira.game.fw.quest;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.support.Preferences;

/**
 * Quest list for quest sets
 * 
 */
public class QuestList<C extends QuestContext, R extends QuestReward> {
	private Array<BaseQuest<C, R>>	quests;
	/**
	 * Parallel to quests: entry i is the priority of quest i.
	 */
	private Array<Integer>			questIds;
	private int						multiplier;
	private R						reward;

	public QuestList() {
		if (quests != null) {
			quests.clear();
			questIds.clear();
		} else {
			quests = new Array<BaseQuest<C, R>>();
			questIds = new Array<Integer>();
		}

		// Starts at 1; QuestManager.advance adds this value to its stacking multiplier when the
		// set is passed.
		multiplier = 1;
	}

	public Array<BaseQuest<C, R>> getQuests() {
		return quests;
	}

	public int size() {
		return quests.size;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(int multiplier) {
		this.multiplier = multiplier;
	}

	public R getReward() {
		return reward;
	}

	public void setReward(R reward) {
		this.reward = reward;
	}

	protected void add(BaseQuest<C, R> quest) {
		quests.add(quest);
		questIds.add(quest.getPriority());
	}

	/**
	 * Replaces the first quest whose id equals previousId, updating both arrays, and returns the
	 * old quest, or null when no id matches.
	 */
	protected BaseQuest<C, R> replace(int previousId, BaseQuest<C, R> quest) {
		BaseQuest<C, R> ret = null;

		Integer t;
		for (int i = 0, sz = questIds.size; i < sz; i++) {
			t = questIds.get(i);
			if (t.intValue() == previousId) {
				questIds.set(i, Integer.valueOf(quest.getPriority()));
				ret = quests.get(i);
				quests.set(i, quest);
				break;
			}
		}

		return ret;
	}

	public void clear() {
		quests.clear();
		questIds.clear();
	}

	/**
	 * An empty list counts as all done.
	 */
	public boolean allDone() {
		boolean ret = true;

		BaseQuest<C, R> t;
		for (int i = 0, sz = quests.size; i < sz; i++) {
			t = quests.get(i);
			if (!t.isDone()) {
				ret = false;
				break;
			}
		}

		return ret;
	}

	public void loadProgress(Preferences prefs, String prefix) {
		BaseQuest<C, R> quest;
		String serialized;
		QuestParams params;

		for (int i = 0, sz = quests.size; i < sz; i++) {
			quest = quests.get(i);
			// If the quest has saved progress
			serialized = prefs.getString(quest.keyFor(prefix),
			        null);
			// Keys are the prefix plus the priority, e.g. prefix QUEST_ and priority 3 read
			// QUEST_3; a quest with no saved value keeps its current state.
			if (serialized != null) {
				params = ParamsPool.obtain();
				params.parse(serialized);

				quest.readState(params);

				ParamsPool.release(params);
			}
		}
	}

	public void advanceAll() {
		int sz = quests.size;
		BaseQuest<C, R> quest;
		for (int i = 0; i < sz; i++) {
			quest = quests.get(i);
			if (quest == null) {
				continue;
			}
			if (!quest.isDone()) {
				quest.start();
			}
		}
	}

}
