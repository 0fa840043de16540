/*
 * Pool of map sprites: each new one is a PooledSprite holding a 1x1 region cut from the renderer's
 * atlas at 0,0, which loadMap replaces once it finds a region for the sprite's name.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.opengl.texture.region.TextureRegionFactory;

class SpritePool extends Pool<ArrowSprite> {
	
	final MapRenderer renderer;
	
	SpritePool(final MapRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	@Override
	protected ArrowSprite newObject() {
		return newSprite();
	}

	protected ArrowSprite newSprite() {
		return new PooledSprite( //
				this, //
				TextureRegionFactory.extractFromTexture( //
						renderer.textureAtlas, 0, 0, 1, 1), //
				RGame.vbo);
	}

}
