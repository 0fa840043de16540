/*
 * Listener that gives an AnimatedSprite back to ExplosionPool2 as an explosion when its animation
 * finishes. It casts the sprite to SwitchableAnimatedSprite, so it only fits sprites of that type;
 * the start, frame and loop callbacks do nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.SwitchableAnimatedSprite;

import org.andengine.entity.sprite.AnimatedSprite;

class RecycleOnAnimationFinishListener implements AnimatedSprite.IAnimationListener {

    final ExplosionPool2 owner;

    RecycleOnAnimationFinishListener(ExplosionPool2 explosionPool2) {
        this.owner = explosionPool2;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // Goes through the owner it was built with, not ExplosionPool2.getInstance.
        owner.freeExplosion((SwitchableAnimatedSprite) pAnimatedSprite);
    }
}
