/*
 * Pool that creates upgrade cards for the weapon list and fills the card at a slot with the weapon
 * stored at that same slot of the game's weapon stats.
 */
package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.ZombiePool;

class WeaponListAdapter extends ZombiePool {
	final WeaponView owner;
	
	WeaponListAdapter(WeaponView owner) {
		super();
		
		this.owner = owner;
	}
	
	@Override
	protected void fill(BaseWidget item, int pSlot) {
		// The cast holds because create always returns the UpgradeCard made by createItem.
		bindItem((UpgradeCard)item, pSlot);
	}
	
	@Override
	protected BaseWidget create() {
		return createItem();
	}
	
	protected UpgradeCard createItem() {
		return new UpgradeCard();
	}
	
	protected void bindItem(UpgradeCard item, int pSlot) {
		item.bind( GameData.getInstance().getStats().getWeaponAt(pSlot) );
	}
}
