/*
 * Quest with id 2 that counts kills.
 */
package com.rennovio.gime.kanccllage2.quest;

public class KillQuest extends Quest {
	
	protected int zombieType = -1;
	
	public KillQuest(){
		super(2);
	}
	
	@Override
	public String getName() {
		return String.format("Kill %d zombies", getTarget());
	}
	
	@Override
	public boolean addProgress(int pZombieType){
		// With zombieType at -1, every kill counts one step; with a type set, only matching kills
		// count.
		return pZombieType!=zombieType && zombieType>=0 ? false : super.addProgress(1);
	}
}
