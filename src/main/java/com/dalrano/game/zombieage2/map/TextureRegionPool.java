/*
 * A pool of PooledSprites for MapRender. Each new sprite starts with a 1×1 region at the atlas
 * corner, which loadMap replaces through changeTextureRegion.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.opengl.texture.region.TextureRegionFactory;

class TextureRegionPool extends Pool<BaseSprite> {

	final MapRender owner;
	
	TextureRegionPool(MapRender mapRender) {
		super();
		owner = mapRender;
	}

	@Override
	protected BaseSprite newObject() {
		return createSprite();
	}

	protected BaseSprite createSprite() {
		return new PooledSprite(this, TextureRegionFactory.extractFromTexture(owner.atlas, 0, 0, 1, 1), RGame.vbo);
	}
}
