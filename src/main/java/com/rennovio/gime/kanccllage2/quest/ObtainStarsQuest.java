/*
 * Quest with id 8 for collecting stars.
 */
package com.rennovio.gime.kanccllage2.quest;

public class ObtainStarsQuest extends Quest {

	public ObtainStarsQuest(){
		super(8);
	}

	@Override
	public String getName() {
		return String.format("Obtain %d stars", getTarget());
	}
	
	@Override
	public boolean addProgress(int pIncrement) {
		// Progress is assigned, not added, so callers pass a running total: a total of 30 against
		// a target of 30 completes the quest.
		boolean done = false;
		if(!isActive()) {
			this.progress = pIncrement;
			if(this.progress >= getTarget()){
				markDone();
				done = true;
			}
		}
		return done;
	}
}
