package com.dalrano.game.fw.quest;

/** Quest whose progress is always set to 0. */
public abstract class ResetQuest<C extends QuestTarget,R extends QuestReward> extends BaseQuest<C,R>{



	public ResetQuest(int goal) {
		super(goal);
	}
	
	/**
	 * Whatever value is passed, progress is stored as 0, including the call the base constructor
	 * makes.
	 */
	@Override
	public BaseQuest<C, R> setProgress(int progress) {
		return super.setProgress(0);
	}
}
