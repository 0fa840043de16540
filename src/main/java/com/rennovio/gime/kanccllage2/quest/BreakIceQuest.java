/*
 * Quest with id 12 whose name states how many ice block zombies to break.
 */
package com.rennovio.gime.kanccllage2.quest;

public class BreakIceQuest extends Quest {

	public BreakIceQuest(){
		super(12);
	}
	
	@Override
	public String getName(){
		return String.format("Break %d ice block zombies", getTarget());
	}
}
