/*
 * AnimatedSprite listener bound to one gun-fire sprite. When an animation finishes, it frees the
 * sprite captured at construction, not the one passed to the callback, through outer.freeGunFire.
 * One listener therefore serves only the sprite it was built with.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.sprite.AnimatedSprite;

class RemoveOnFinishListener implements AnimatedSprite.IAnimationListener {
	
	final ExplosionPool2 outer;
	
	private final AnimatedSprite sprite;
	
	RemoveOnFinishListener(final ExplosionPool2 outer, final AnimatedSprite sprite) {
		this.outer = outer;
		this.sprite = sprite;
	}
	
	@Override
	public void onAnimationFinished(AnimatedSprite sprite) {
		outer.freeGunFire(this.sprite);
	}
	
	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
	
	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
	
	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
}
