package com.renrira.game.fw.quest;

/**
 * Reward without any values
 * 
 */
public class EmptyQuestReward implements QuestReward
{

	/**
	 * Always zero; stands for a quest that gives no reward.
	 */
	public int getCount()
	{
		return 0;
	}

	public int getLimit()
	{
		return 0;
	}
}
