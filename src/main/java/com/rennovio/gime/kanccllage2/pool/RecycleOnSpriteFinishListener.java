/*
 * Listener that hands a MultiSpriteAnimation back to the current ExplosionPool2 through
 * freeAnimation when the animation ends; the start and frame callbacks do nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.MultiSpriteAnimation;

class RecycleOnSpriteFinishListener implements MultiSpriteAnimation.AnimationListener {

    final ExplosionPool2 owner;

    RecycleOnSpriteFinishListener(ExplosionPool2 explosionPool2) {
        this.owner = explosionPool2;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation pMultiSpriteAnimation) {

    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation pMultiSpriteAnimation, int frameIndex) {

    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation pMultiSpriteAnimation) {
        ExplosionPool2.getInstance().freeAnimation(pMultiSpriteAnimation);
    }
}
