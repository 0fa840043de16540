/*
 * The large promo image in AppPromoScene, which acts like the play button once the promo is
 * visible. On touch-up it calls the play button's listener with that button, then plays sound 0.
 * If no listener is set, nothing happens, not even the sound. While the promo is visible it claims
 * every touch by returning true; before that it returns false and leaves touches unclaimed.
 */
package com.renrira.game.framework.ads;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.renrira.game.fw.support.SoundManager;

class PromoImageTouchSprite extends UncoloredSprite {

    final AppPromoScene owner;

    PromoImageTouchSprite(AppPromoScene owner, float pX, float pY,
            ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.owner = owner;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = false;
        if (owner.promoVisible) {
            if (pSceneTouchEvent.isActionUp()) {
                if (owner.playButton.getListener() != null) {
                    owner.playButton.getListener().onClick2(owner.playButton);
                    SoundManager.playSound(0);
                }
            }
            result = true;
        }
        return result;
    }
}
