/*
 * Quest with id 11 for melee kills, whose description is a shorter text than its name.
 */
package com.rennovio.gime.kanccllage2.quest;

public class MeleeQuest extends Quest {

	public MeleeQuest(){
		super(11);
	}
	
	@Override
	public String getName(){
		return String.format("Beat %d zombies with melee weapons", getTarget());
	}
	
	@Override
	public String getDescription(){
		return String.format("Beat %d zombies with melee", getTarget());
	}
}
