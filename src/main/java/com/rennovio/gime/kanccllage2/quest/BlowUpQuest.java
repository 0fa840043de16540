/*
 * Quest with id 4 whose name states how many zombies to blow up.
 */
package com.rennovio.gime.kanccllage2.quest;

public class BlowUpQuest extends Quest {

	public BlowUpQuest(){
		super(4);
	}

	@Override
	public String getName() {
		return String.format("Blow up %d zombies", getTarget());
	}
}
