/*
 * Empty marker interface used as the bound for quest reward types.
 */
package com.dalrano.game.fw.quest;

public interface QuestReward {

}
