/*
 * Hud slot that uses up one unit of the boost it holds when tapped. A tap counts only if a down on
 * the slot's visible boost button is followed by an up or cancel inside that button's bounds; the
 * pressed flag links the two events. Each use decrements and saves the count, clears a first-use
 * hint for ids 0, 1 or 3, reports the new score to the listener, and drops the boost from the bag
 * at zero.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SlotSprite extends ItemSlot {
	private final int slotIndex;
	final Hud hud;
	private boolean pressed;

	SlotSprite(Hud pHud, float pX, float pY, ITextureRegion pRegion, VertexBufferObjectManager pVertexBufferObjectManager, int index) {
		super(pX, pY, pRegion, pVertexBufferObjectManager);
		hud = pHud;
		slotIndex = index;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Until the slot is ready and both attack and fire are enabled, false lets the touch pass
		// to other areas.
		if (!isReady() || !hud.attackEnabled || !hud.fireEnabled) {
			return false;
		}
		
		if (pSceneTouchEvent.isActionDown()
				&& hud.boostButtons[slotIndex].isVisible()) {
			pressed = true;
			return true;
		}
		if ((pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionUp())
				&& hud.boostButtons[slotIndex].isVisible()) {
			// A release outside the button, or without a matching down, still clears pressed and
			// consumes the event but uses nothing.
			if (pressed && pTouchAreaLocalX >= 0
					&& pTouchAreaLocalX <= hud.boostButtons[slotIndex].getWidth()
					&& pTouchAreaLocalY >= 0
					&& pTouchAreaLocalY <= hud.boostButtons[slotIndex]
							.getHeight()) {
				Boost consumed = (Boost) getItem();
				int oldCount = consumed.getProgress();
				// A count of 0 changes nothing, so the count cannot go negative.
				if (oldCount >= 1) {
					if (consumed.getId() == 1
							|| consumed.getId() == 0) {
						if (GameData.getInstance().getStore()
								.getBoolean("HOW_TO_USE_AMMO", true)) {
							GameData
									.getInstance()
									.getStore()
									.setBoolean("HOW_TO_USE_AMMO",
											false, false);
							hud.showAmmoHint = false;
						}
					}
					if (consumed.getId() == 3) {
						if (GameData.getInstance().getStore()
								.getBoolean("HOW_TO_USE_MED_KIT", true)) {
							GameData
									.getInstance()
									.getStore()
									.setBoolean("HOW_TO_USE_MED_KIT",
											false, false);
							hud.showMedKitHint = false;
						}
					}

					oldCount--;
					// setProgress saves at once: count 1 becomes 0 and is stored, and the item is
					// then removed from the bag below.
					consumed.setProgress(oldCount);

					// Without a listener, the count is still saved and the bag updated, but no
					// score is reported.
					if (hud.listener != null) {
						hud.listener.setBoostCount(GameData.getInstance()
								.onScoreChanged(consumed.getId()));
					}
					// drop the item from the bag once used up
					if (oldCount <= 0) {
						GameData.getInstance().getBagStore()
								.removeItem(consumed.getId());
					}
				}
			}
			pressed = false;
			return true;
		}

		return false;
	}


}
