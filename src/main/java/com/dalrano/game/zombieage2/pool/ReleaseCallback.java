/*
 * Composite-sprite listener that, when an animation ends, hands the sprite back through
 * ExplosionPool2.freeAnimation; frame changes and the animation start are ignored.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.CompositeSprite;

class ReleaseCallback implements CompositeSprite.Listener {
	
	final ExplosionPool2 outer;
	
	ReleaseCallback(final ExplosionPool2 outer) {
		this.outer = outer;
	}
	
	@Override
	public void onFrameChanged(CompositeSprite pCompositeSprite, int pFrame) {
	}

	@Override
	public void onAnimationEnd(CompositeSprite sprite) {
		ExplosionPool2.getInstance().freeAnimation(sprite);
	}

	@Override
	public void onAnimationStart(CompositeSprite sprite) {
	}
}
