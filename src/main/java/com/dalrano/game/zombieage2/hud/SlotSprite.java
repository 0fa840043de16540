/*
 * Item slot where each completed tap uses one charge of the boost it holds. Touches count only
 * while the slot is ready and both fire and attack are enabled; otherwise the method returns
 * false. A press on a visible slot sets pressed. A later up or cancel inside the slot then lowers
 * the boost's count and saves it at once through setElapsed. It also turns off the first-use hint
 * for ammo (KIND_0, KIND_1) or the med kit (KIND_3), tells the listener about the level item, and
 * unequips the item once no charges remain.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.boost.BoostItem;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SlotSprite extends ItemSlot {
	final Hud hud;
	private final int slotIndex;
	private boolean pressed;

	SlotSprite(Hud hud, float pX, float pY, ITextureRegion res, VertexBufferObjectManager vbo, int rank) {
		super(pX, pY, res, vbo);
		this.hud = hud;
		slotIndex = rank;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent e, float pX, float pY) {
		if (isReady() && hud.fireEnabled && hud.attackEnabled) {
			if (e.isActionDown() && hud.itemSlots[slotIndex].isVisible()) {
				pressed = true;
				return true;
			}
			if ((e.isActionCancel() || e.isActionUp()) && hud.itemSlots[slotIndex].isVisible()) {
				if (pressed) {
					// Only a release inside the slot's local bounds uses a charge, so dragging off
					// the slot before letting go cancels the use.
					if (pX >= 0 && pX <= hud.itemSlots[slotIndex].getWidth() && pY >= 0
							&& pY <= hud.itemSlots[slotIndex].getHeight()) {
						BoostItem boost = (BoostItem) getItem();
						int count = boost.getElapsed();
						// A count below 1 means no charge is left, so nothing is used or reported.
						if (count >= 1) {
							if (boost.getBoostId() == BoostItem.KIND_1 || boost.getBoostId() == BoostItem.KIND_0) {
								// The hint flag defaults to true, so it is written as false only
								// on the first use, without forcing an immediate save.
								if(GameData.getInstance().getGameDataStore().getBoolean("HOW_TO_USE_AMMO", true)){
									GameData.getInstance().getGameDataStore().putBoolean("HOW_TO_USE_AMMO", false, false);
									hud.showAmmoHint = false;
								}
							}
							if (boost.getBoostId() == BoostItem.KIND_3) {
								if(GameData.getInstance().getGameDataStore().getBoolean("HOW_TO_USE_MED_KIT", true)){
									GameData.getInstance().getGameDataStore().putBoolean("HOW_TO_USE_MED_KIT", false, false);
									hud.showMedKitHint = false;
								}
							}
							count--;
							
							// For example, a count of 1 drops to 0 here and is stored immediately;
							// the listener is then notified and the item is unequipped below.
							boost.setElapsed(count);
							if (hud.listener != null) 
								hud.listener.onPickup(GameData.getInstance().getLevelItem(boost.getBoostId()));
							if (count <= 0) {
								GameData.getInstance().getInventory().unequipItem(boost.getBoostId());
							}
						}
					}
				}
				// Reset on every up or cancel, whether or not a charge was used, so the next use
				// needs a fresh press.
				pressed = false;
				return true;
			}
		}
		
		return false;
	}
}
