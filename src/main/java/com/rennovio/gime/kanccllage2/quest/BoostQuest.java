/*
 * Quest with id 6 that counts boost uses.
 */
package com.rennovio.gime.kanccllage2.quest;

public class BoostQuest extends Quest {

	protected int boostId = -1;
	
	public BoostQuest(){
		super(6);
	}
	
	@Override
	public String getName() {
		return String.format("Use boost %d times", getTarget());
	}
	
	@Override
	public boolean addProgress(int pBoostId){
		// With boostId left at -1, every call counts one step; once it is set, any other id
		// returns false and adds no progress.
		return pBoostId!=boostId && boostId>=0 ? false : super.addProgress(1);
	}
}
