/*
 * Ends an ItemSlot's flash by marking the slot ready, showing its count, and passing the item to
 * the slot's listener when the slot's level is 9.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.boost.BoostItem;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SlotListener implements IEntityModifier.IEntityModifierListener {
	final ItemSlot slot;

	SlotListener(ItemSlot slot) {
		this.slot = slot;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
		slot.ready = true;
		slot.countText.setVisible(true);

		if (slot.level == 9 && slot.listener != null) {
			slot.listener.onChosen(slot.item);
		}

		// A used-up slot is hidden, its boost is unequipped by id and the item is cleared; a
		// non-null item must be a BoostItem for this cast.
		if (slot.count <= 0) {
			slot.setVisible(false);
			if (slot.item != null) {
				GameData.getInstance().getInventory().unequipItem(((BoostItem) slot.item).getBoostId());
			}
			slot.item = null;
		}
	}

}
