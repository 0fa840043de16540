/*
 * Supplies the hunt grid's pooled list with new ItemCard instances, and binds each card to the
 * boost at the same index in the shared GameData bag store.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.ui.card.ItemCard;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;

class HuntSlotPool extends PooledObjectList {
	
	final HuntScreen screen;

	HuntSlotPool(HuntScreen screen) {
		this.screen = screen;
	}
	
	@Override
	protected void bindItem(RegionSprite item, int index) {
		// The cast holds because createItem here returns only ItemCard instances.
		bindHuntSlot((ItemCard) item, index);
	}

	@Override
	protected RegionSprite createItem() {
		return newHuntSlotView();
	}

	protected ItemCard newHuntSlotView() {
		return new ItemCard();
	}

	protected void bindHuntSlot(ItemCard target, int index) {
		// The bag is read through the GameData singleton on every bind, so a card reflects the
		// bag's contents at that moment.
		target.bind(GameData.getInstance().getBagStore().getItemAt(index));
	}
	
}
