/*
 * Empty marker type that bounds the context parameter of quests, lists and managers.
 */
package com.renrira.game.fw.quest;

public interface QuestContext {

}
