package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.zombieage2.pool.EffectPool2;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Returns the animated sprite to the effect pool once its animation has finished.
 */
class RecycleOnFinishListener2 implements AnimatedSprite.IAnimationListener
{


    /**
     * Nothing needs doing here; only the finish event matters.
     */
    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                   int pInitialLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                        int pOldFrameIndex, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                        int pRemainingLoopCount, int pInitialLoopCount) {
    }

    // called when animation finished
    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // release obj to pool
        EffectPool2.getInstance().releaseAnimatedSprite(pAnimatedSprite);
    }

}
