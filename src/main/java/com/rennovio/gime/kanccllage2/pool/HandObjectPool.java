/*
 * Creates hand sprites for HandManager's pool with the hand21.png region and standard source-alpha
 * blending; new sprites are not attached anywhere here, which is left to HandAttacher.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import javax.microedition.khronos.opengles.GL10;

class HandObjectPool extends Pool {

	final HandManager owner;

	HandObjectPool(HandManager pOwner) {
		super();
		owner = pOwner;
	}

	@Override
	protected Object newObject() {
		return createHand();
	}

	protected ArrowSprite createHand() {
		final ArrowSprite sprite;
		sprite = new ArrowSprite(TextureCache.findRegion("hand21.png"),RGame.vbo);
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		return sprite;
	}

}
