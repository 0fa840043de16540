/*
 * One slot card in MissionSlotsLayer that reports a click by index through the layer's listener.
 * Touch-down clears the layer's shared dragged flag, and a move outside the slot's bounds sets it.
 * The next up, cancel or outside event fires onSlotClicked only while that flag is still clear.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.hud.ItemCard;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MissionSlotButton extends ItemCard {
	final MissionSlotsLayer owner;
	private final int slotIndex;

	MissionSlotButton(MissionSlotsLayer owner, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int slotIndex) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = owner;
		this.slotIndex = slotIndex;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean handled = true;
		if (touchEvent.isActionDown())
		{
			owner.dragged = false;
		} else if (touchEvent.isActionMove()) {
			// Leaving the slot bounds cancels the click
			if (pTouchAreaLocalX < 0 || pTouchAreaLocalX > owner.slots[slotIndex].getWidth()|| pTouchAreaLocalY< 0 || pTouchAreaLocalY > owner.slots[slotIndex].getHeight())
			{					
				owner.dragged = true;
			}		
		} else if (!owner.dragged
				&& (touchEvent.isActionCancel() || touchEvent.isActionOutside() || touchEvent.isActionUp()))
		{
			if (owner.listener!=null)
				owner.listener.onSlotClicked(slotIndex);
			
		}				
		else
		handled = false;
		
		return handled;
	}

	
}
