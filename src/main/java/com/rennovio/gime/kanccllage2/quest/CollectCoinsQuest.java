/*
 * Quest with id 10 whose name states how many coins to collect.
 */
package com.rennovio.gime.kanccllage2.quest;

public class CollectCoinsQuest extends Quest {

	public CollectCoinsQuest(){
		super(10);
	}

	@Override
	public String getName() {
		return String.format("Collect %d coins", getTarget());
	}
}
