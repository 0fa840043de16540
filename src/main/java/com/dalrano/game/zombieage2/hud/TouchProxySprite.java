/*
 * A hit-area sprite that hands every touch it receives to its owning TouchButton2, so the owner
 * alone decides press, cancel and click.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchProxySprite extends Sprite {

	final TouchButton2 owner;

	TouchProxySprite(TouchButton2 owner,float pX, float pY, ITextureRegion hitRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, hitRegion, pVertexBufferObjectManager);
		this.owner = owner;
	}

	// Forwards the touch to the owner, shifted into the owner's local coordinates
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// With offset (-20, -10), a hit at (5, 5) here reaches the owner as (-15, -5).
		return owner.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX + owner.offsetX, pTouchAreaLocalY + owner.offsetY);
	}

}
