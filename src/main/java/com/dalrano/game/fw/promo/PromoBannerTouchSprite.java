/*
 * Banner image inside PromoScreen's frame that acts as a link. On touch-down it leaves the screen
 * through the owner's back method, then opens the owner's stored link.
 */
package com.dalrano.game.fw.promo;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoBannerTouchSprite extends BaseSprite {

    final PromoScreen owner;

    PromoBannerTouchSprite(PromoScreen owner, float pX, float pY,
            ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager,
            ShaderProgram program) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, program);
        this.owner = owner;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the down action reacts. link is read after back, which does not clear it. Returning
        // false leaves the touch unclaimed.
        if (pSceneTouchEvent.isActionDown()) {

            owner.back();
            RGame.getContext().gotoLink(owner.link);
        }
        return false;
    }
}
