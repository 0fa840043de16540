/*
 * Supplies pooled TimedEffect sprites that all share one tiled region; each newly created effect
 * is attached to the renderer's effectLayer at once, so it is drawn and updated with that layer
 * for as long as it exists.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.TimedEffect;
import com.renrira.game.fw.activity.RGame;

import org.andengine.opengl.texture.region.TiledTextureRegion;

class EffectPool extends Pool<TimedEffect> {

	final MapRenderer renderer;
	private final TiledTextureRegion region;

	EffectPool(final MapRenderer renderer, //
			final TiledTextureRegion region) {
		this.renderer = renderer;
		this.region = region;
	}

	@Override
	protected TimedEffect newObject() {
		return newTimedEffect();
	}

	protected TimedEffect newTimedEffect() {
		final TimedEffect effect = new TimedEffect(0f, 0f, region, RGame.vbo);
		renderer.effectLayer.attachChild(effect);
		return effect;
	}
}
