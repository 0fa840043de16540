package com.rennovio.gime.kanccllage2.map;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.renrira.game.fw.animation.ArrowSprite;

class PooledSprite extends ArrowSprite {

	final SpritePool pool;

	PooledSprite(final SpritePool pool, final ITextureRegion region, final VertexBufferObjectManager vbo) {
		super(region, vbo);
		this.pool = pool;
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// With premultiplied alpha the colour channels are scaled by alpha too, so fading keeps
		// the colour consistent.
		if (getTextureRegion().getTexture().getTextureOptions().mPreMultiplyAlpha) {
			super.setColor(pAlpha, pAlpha, pAlpha);
		}
	}

	/*
	 * Reset all parameters in this method before going to object pool
	 */
	@Override
	public void reset() {
		setAlpha(1f);
		super.reset();
	}

	/*
	 * Reset all parameters in this method before new textureRegion is applied
	 */
	@Override
	public void setTextureRegion(final ITextureRegion pTextureRegion) {
		// Applying a new region first resets alpha and other state so a reused sprite does not
		// carry over values from its previous use.
		reset();
		super.setTextureRegion(pTextureRegion);
	}

}
