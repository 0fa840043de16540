/*
 * Base for this game's quests: it keeps a target and an integer progress, creates a ProgressPair
 * context and a CountPair reward, and turns progress into text. Progress is saved and restored
 * only when the stage is nonzero, and start clears state only at stage 0.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.renrira.game.fw.quest.BaseQuest;
import com.renrira.game.fw.quest.QuestParams;

public abstract class Quest extends BaseQuest<ProgressPair, CountPair> {
	
	private int target = 0;
	
	protected int progress = 0;
	
	public Quest(int pId) {
		super(pId);
		context = new ProgressPair();
		reward = new CountPair();
	}
	
	@Override
	public Quest reset() {
		super.reset();
		progress = 0;
		return this;
	}
	
	public BaseQuest<ProgressPair, CountPair> setTarget(int pTarget){
		target = pTarget;
		return this;
	}
	
	protected int getTarget(){
		return target;
	}
	
	public Quest configure(int count, int time){
		this.getReward().setFirst(count);
		this.getReward().setSecond(time);
		return this;
	}
	
	@Override
	public String getActiveText(){
		return progress+"/"+getTarget();
	}
	
	@Override
	public String getRewardLabel() {
		// Progress 3 of target 10 gives 3*100/10 = "30%"; multiplying first keeps integer division
		// from truncating to 0, and an inactive quest with a zero target would throw here.
		return isActive() ? "100%" : progress*100/getTarget() + "%";
	}
	
	public boolean addProgress(int pIncrement) {
		boolean done = false;
		if(!isActive()) {
			// Progress grows only while isActive() is false; the return is true on a call that
			// reaches or passes the target.
			progress+=pIncrement;
			if(progress>=getTarget()) {
				markDone();
				done = true;
			}
		}
		return done;
	}
	
	@Override
	public void readProgress(QuestParams pReader) {
		if(getStage()!=0)
			progress = pReader.readInt();
	}
	
	@Override
	public void writeProgress(QuestParams pWriter) {
		if(getStage()!=0)
			pWriter.write(progress);
	}
	
	@Override
	public void start() {
		if(getStage()==0) {
			active = false;
			done = false;
			progress = 0;
		}
	}

	@Override
	public String getDescription() {
		return getName();
	}
}
