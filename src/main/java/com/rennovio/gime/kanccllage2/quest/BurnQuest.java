/*
 * Quest with id 5 whose name states how many zombies to burn.
 */
package com.rennovio.gime.kanccllage2.quest;

public class BurnQuest extends Quest {

	public BurnQuest(){
		super(5);
	}

	@Override
	public String getName(){
		return String.format("Burn %d zombies", getTarget());
	}
}
