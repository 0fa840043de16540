/*
 * Rocks a sprite between 0 and 20 degrees about its bottom-left corner through a repeating timer
 * that calls SwingTimerCallback.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SwingingSprite extends UncoloredSprite {
	boolean swung;

	public SwingingSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Both branches clear every update handler, including any registered elsewhere. Turning
	 * swinging off leaves the rotation at whatever angle the last tick set.
	 */
	public void setSwinging(boolean swinging) {
		if (swinging) {
			this.setRotationCenter(0f, this.getHeight());
			this.clearUpdateHandlers();
			// Repeats every 0.2 s, so a full 0-to-20-and-back cycle takes 0.4 s.
			this.registerUpdateHandler(new TimerHandler(0.2f, true, new SwingTimerCallback(this)));
		} else {
			this.clearUpdateHandlers();
		}
	}
}
