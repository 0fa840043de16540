/*
 * A sprite handed out by TextureRegionPool. With premultiplied-alpha textures, changing alpha also
 * scales the RGB colour, and swapping regions resets the sprite first.
 */
package com.dalrano.game.zombieage2.map;

import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PooledSprite extends BaseSprite {
	
	final TextureRegionPool owner;
	
	PooledSprite(TextureRegionPool sprPool, ITextureRegion pTextureRegion,
		VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTextureRegion, pVertexBufferObjectManager);
		owner = sprPool;
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// For example, alpha 0.5 sets the colour to 0.5, 0.5, 0.5, so premultiplied pixels fade
		// evenly.
		if (getTextureRegion().getTexture().getTextureOptions().mPreMultiplyAlpha) {
			super.setColor(pAlpha, pAlpha, pAlpha);
		}
	}
	
	@Override
	public void reset() {
		// Alpha is set to 1 first so the override above restores a full colour.
		setAlpha(1);
		super.reset();
	}
	
	@Override
	public void changeTextureRegion(ITextureRegion pTextureRegion) {
		// A reused sprite drops its previous state before taking the new region.
		reset();
		super.changeTextureRegion(pTextureRegion);
	}
}
