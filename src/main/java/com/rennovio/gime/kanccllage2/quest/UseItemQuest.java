/*
 * BoostQuest limited to one item id through setItem; its name looks up that item's name in the bag
 * store.
 */
package com.rennovio.gime.kanccllage2.quest;

import com.rennovio.gime.kanccllage2.cards.GameData;

public class UseItemQuest extends BoostQuest {

	public BoostQuest setItem(int pBoostId){
		boostId = pBoostId;
		return this;
	}
	
	@Override
	public String getName() {
		return String.format("Use %s %d times", GameData.getInstance().getBagStore().getItem(boostId).getName(), getTarget());
	}
}
