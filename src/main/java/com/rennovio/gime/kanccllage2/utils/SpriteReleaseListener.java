/*
 * Animation listener that returns a finished AnimatedSprite to the EffectPool2 singleton. Its
 * loop, start and frame callbacks are empty.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.rennovio.gime.kanccllage2.pool.EffectPool2;

import org.andengine.entity.sprite.AnimatedSprite;

class SpriteReleaseListener implements AnimatedSprite.IAnimationListener {

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Runs once when a non-looping animation ends, so the sprite goes back to the pool once
		// per play.
		EffectPool2.getInstance().releaseAnimatedSprite(pAnimatedSprite);
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
		
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
			int pInitialLoopCount) {
		
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		
	}
}
