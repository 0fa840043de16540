package com.dalrano.game.fw.quest;

/** Quest whose progress is always set to 1. */
public abstract class SetOnceQuest<C extends QuestTarget,R extends QuestReward> extends BaseQuest<C,R>{

	

	public SetOnceQuest(int goal) {
		super(goal);
	}
	
	/**
	 * Whatever value is passed, progress is stored as 1.
	 */
	@Override
	public BaseQuest<C,R> setProgress(int progress) {
		return super.setProgress(1);
	}

}
