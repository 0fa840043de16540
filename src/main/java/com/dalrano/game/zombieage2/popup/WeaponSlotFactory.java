/*
 * Pool that creates and fills WeaponCard items for the weapon list. create builds a card on the
 * frame texture with the owning scene as its selection listener, and fill binds a card to the
 * inventory item at the same index.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.ZombiePool;

class WeaponSlotFactory extends ZombiePool<WeaponCard> {
	final WeaponSelectScene owner;

	WeaponSlotFactory( WeaponSelectScene owner ) {
		this.owner = owner;
	}

	@Override
	protected WeaponCard create( ) {
		return createSlot();
	}

	protected WeaponCard createSlot( ) {
		WeaponCard card = new WeaponCard( TextureCache.getRegion("select_weapon_boost_frame1.png") );
		// The owner scene, an UpgradeCard.UpgradeChosenListener, becomes each card's selection
		// listener.
		card.setSelectionListener( this.owner );
		return card;
	}

	@Override
	protected void fill( WeaponCard item, int index ) {
		bindSlot( item, index );
	}

	protected void bindSlot( WeaponCard item, int index ) {
		// Binds by full inventory index, not from the available-item list; runIntro rebinds every
		// card from that list afterwards.
		item.bind( GameData.getInstance().getInventory().getItemAt( index ) );
	}
	
}
