package com.renrira.game.fw.quest;

/**
 * Context without any values.
 * 
 */
public class EmptyQuestContext implements QuestContext {

	/**
	 * Always zero, so a quest using this context has no count to reach.
	 */
	public int getCount() {
		return 0;
	}

	public int getLimit() {
		return 0;
	}
}
