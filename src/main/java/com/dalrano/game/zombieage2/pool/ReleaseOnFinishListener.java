/*
 * AnimatedSprite listener that returns a finished explosion to its ExplosionPool2 via
 * freeExplosion; only the finish event does anything. The cast requires the sprite to be a
 * SwappableTiledSprite, the type TiledSpritePool creates.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.SwappableTiledSprite;

import org.andengine.entity.sprite.AnimatedSprite;

class ReleaseOnFinishListener implements AnimatedSprite.IAnimationListener {
	
	final ExplosionPool2 outer;
	
	ReleaseOnFinishListener(final ExplosionPool2 outer) {
		this.outer = outer;
	}
	
	@Override
	public void onAnimationFinished(AnimatedSprite sprite) {
		outer.freeExplosion((SwappableTiledSprite)sprite);
	}
	
	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
	
	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
	
	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
}
