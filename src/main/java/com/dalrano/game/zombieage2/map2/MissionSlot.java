/*
 * A slot card that turns a press and release into a selection. A press clears the panel's
 * touchOutside flag, and a move outside the card's bounds sets it. A release, cancel or outside
 * event reports the slot index to the panel's listener only while the flag is still clear.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.zombieage2.hud.StarRatingCard;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MissionSlot extends StarRatingCard
{
    final MissionPanel panel;
    /**
     * Index reported to the listener and used to look this card up in the panel's slots array.
     */
    private final int slotIndex;

    MissionSlot(MissionPanel panel, float pX, float pY, ITextureRegion pTextureRegion,
                     VertexBufferObjectManager pSpriteVertexBufferObject, int slot)
    {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
        this.panel = panel;
        this.slotIndex = slot;
    }

    @Override
    public boolean onAreaTouched(TouchEvent aTouchEvent, float x, float y)
    {
        boolean handled = true;

        if (aTouchEvent.isActionDown()) {
            panel.touchOutside = false;
        } else if (aTouchEvent.isActionMove()) {
            // Bounds are local touch coordinates checked against the card the panel stores at this
            // index, which is this card as the panel builds it.
            if (x < 0 || x > panel.slots[slotIndex].getWidth() ||
                y < 0 || y > panel.slots[slotIndex].getHeight()) {
                // Once set, the flag stays set until the next press, even if the finger comes back
                // inside.
                panel.touchOutside = true;
            }

        } else if (aTouchEvent.isActionCancel() || aTouchEvent.isActionOutside() || aTouchEvent.isActionUp()) {
            if(!panel.touchOutside) {
                if(panel.listener != null) {
                    panel.listener.onSlotSelected(slotIndex);
                }
            } else {
                // A touch that wandered off is reported as not handled, and no selection is made.
                handled = false;
            }
        } else {
            // Any other touch action is not handled.
            handled = false;
        }

        return handled;
    }
}
