/*
 * An invisible rectangle that forwards scene touches to the gallery while it is visible. While the
 * gallery is hidden it returns false, so the scene treats the touch as unhandled.
 */
package com.dalrano.game.zombieage2.utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchArea extends Rectangle {
	final SlidingGallery gallery;

	TouchArea(SlidingGallery gallery, float pX, float pY, float pWidth,
			float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.gallery = gallery;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		if (gallery.isVisible()) {
			this.gallery.handleTouch(pSceneTouchEvent);
			handled = true;
		}
		return handled;
	}
}
