/*
 * Quest with id 1 whose name states how many missions to complete.
 */
package com.rennovio.gime.kanccllage2.quest;

public class CompleteMissionsQuest extends Quest {

	public CompleteMissionsQuest(){
		super(1);
	}

	@Override
	public String getName() {
		return String.format("Complete %d missions", getTarget());
	}
}
