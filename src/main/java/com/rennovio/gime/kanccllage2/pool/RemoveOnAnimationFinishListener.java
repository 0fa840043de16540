/*
 * Listener that frees a gun-fire sprite through its ExplosionPool2 when the animation finishes.
 * The sprite freed is the one given to the constructor, not the one passed to the callback. The
 * other three callbacks do nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import org.andengine.entity.sprite.AnimatedSprite;

class RemoveOnAnimationFinishListener implements AnimatedSprite.IAnimationListener {

    final ExplosionPool2 owner;

    private final AnimatedSprite sprite;

    RemoveOnAnimationFinishListener(ExplosionPool2 explosionPool2, AnimatedSprite gunFire) {
        this.owner = explosionPool2;
        this.sprite = gunFire;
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
        // The sprite stored at construction is freed even if the listener is attached to a
        // different sprite.
        owner.freeGunFire(sprite);
    }
}
