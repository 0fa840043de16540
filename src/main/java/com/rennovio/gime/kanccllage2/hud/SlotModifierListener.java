/*
 * Completes an ItemSlot's mask animation. It marks the slot ready and shows its count, and it
 * notifies the slot's listener when the slot's index is 9. Once the count is zero or below, it
 * hides the slot, consumes the boost by id from the bag store, and clears the item.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SlotModifierListener implements IEntityModifier.IEntityModifierListener {
	
	final ItemSlot owner;
	
	SlotModifierListener (ItemSlot owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.ready = true;
		owner.countText.setVisible(true);
		if(owner.index == 9 && owner.listener != null) {
			owner.listener.onSelected(owner.item);
		}
		
		// used up: hide the slot and consume the boost from the bag
		if(owner.count <= 0) {
			owner.setVisible(false);
			if(owner.item != null) {
				GameData.getInstance().getBagStore().consume(((Boost) owner.item).getId());
			}
			owner.item = null;
		}
		
		
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
		
	}

}
