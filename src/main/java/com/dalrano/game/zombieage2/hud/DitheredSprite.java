/*
 * Sprite that switches on OpenGL dithering in preDraw before the standard pre-draw setup runs, so
 * the sprite is drawn with dithering enabled.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends Sprite {

	final Hud hud;
	
	DitheredSprite(Hud hud, float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		this.hud = hud;
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		// This must come before super.preDraw so the GL state is already set when the sprite's
		// vertices are drawn.
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}
}
