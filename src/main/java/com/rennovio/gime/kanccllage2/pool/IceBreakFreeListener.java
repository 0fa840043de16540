/*
 * Returns a finished ice-break animation to the effect pool; the start and frame callbacks do
 * nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.MultiSpriteAnimation;

class IceBreakFreeListener implements MultiSpriteAnimation.AnimationListener {

    final ExplosionPool2 owner;

    IceBreakFreeListener(ExplosionPool2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation pAnimatedSprite) {

    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation pAnimatedSprite, int animIndex) {
    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation pAnimatedSprite) {
        // Frees through getInstance, not the owner field, so it reaches whichever pool create made
        // last.
        ExplosionPool2.getInstance().freeAnimation(pAnimatedSprite);
    }

}
