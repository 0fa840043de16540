/*
 * A sprite placed inside a TouchButton at the button's touch margins, giving the button a second
 * touch region. TouchButton.registerTouch registers it with the scene alongside the button.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchArea extends Sprite {
	
	final TouchButton button;

	TouchArea(TouchButton owner, float pX, float pY,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		button = owner;
	}

	// forwards touches to the owning button, shifted into its local coordinates
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return button.onAreaTouched(pSceneTouchEvent, button.touchMarginX + pTouchAreaLocalX, button.touchMarginY + pTouchAreaLocalY);
		
	}
	
	
}
