package com.renrira.game.fw.quest;

/**
 * Award model for quests
 * 
 */
public interface QuestReward {

}
