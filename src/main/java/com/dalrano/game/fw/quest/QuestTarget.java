/*
 * Empty marker interface used as the bound for quest target types.
 */
package com.dalrano.game.fw.quest;

public interface QuestTarget  {
}
