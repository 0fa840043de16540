/*
 * Builds hand sprites for HandEffectPool when its pool is empty, using the hand21 texture and the
 * shared vertex buffer manager. New sprites are not attached here, because HandEffectPool.show
 * attaches them.
 */
package com.dalrano.game.zombieage2.pool;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

//================================================================================
//	Pooling Implementation
//================================================================================
class HandEffectPoolFactory extends Pool<BaseSprite> {

	final HandEffectPool owner;

	HandEffectPoolFactory(HandEffectPool owner) {
		super();

		this.owner = owner;
	}

	/**
	 * @see Pool#newObject()
	 */
	@Override
	protected BaseSprite newObject() {
		return createHandSprite();
	}

	protected BaseSprite createHandSprite() {
		final BaseSprite bs = new BaseSprite(
				TextureCache.getRegion("hand21.png"), RGame.vbo);
		// Standard alpha blending lets the alpha fade in HandEffectPool show what lies behind the
		// hand.
		bs.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		return bs;
	}
}
