/*
 * A libGDX pool of animated effect sprites for MapRender. Each new sprite is built from one shared
 * tiled region and attached to the owner's effect layer when created. Because of that, it is drawn
 * and updated along with that layer.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.AnimatedTiledSprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;

class EffectPool extends Pool<AnimatedTiledSprite> {

	final MapRender owner;
	private final TiledTextureRegion region;
	
	EffectPool(MapRender mapRender, TiledTextureRegion effectRegion) {
		super();
		this.owner = mapRender;
		region = effectRegion;
	}
	
	@Override
	protected AnimatedTiledSprite newObject() {
		return createEffect();
	}

	/**
	 * owner.effectLayer must already exist. MapRender creates it in its constructor, and this pool
	 * is built lazily afterwards.
	 */
	protected AnimatedTiledSprite createEffect() {
		AnimatedTiledSprite aerial = new AnimatedTiledSprite(0, 0, region, RGame.vbo);
		owner.effectLayer.attachChild(aerial);
		return aerial;
	}
}
