/*
 * Placeholder QuestReward whose getLevel and getCount always return zero.
 */
package com.dalrano.game.fw.quest;

public class EmptyReward implements QuestReward{

	public int getLevel() {
		return 0;
	}

	public int getCount() {
		return 0;
	}

	

	
}
