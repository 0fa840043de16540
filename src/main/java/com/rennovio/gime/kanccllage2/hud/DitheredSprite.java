/*
 * Sprite that enables dithering in the GL state before the standard preDraw, on every frame it
 * draws, and keeps a reference to its hud.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends Sprite {

	DitheredSprite(Hud pHud, float pX, float pY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		hud = pHud;
	}

	final Hud hud;
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		// Set before super.preDraw so the state is already in place when the base class prepares
		// drawing; nothing here turns it off again.
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}
}
