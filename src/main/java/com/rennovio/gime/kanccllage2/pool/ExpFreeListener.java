package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.MultiSpriteAnimation;

/**
 * Returns the explosion animation to the pool when it ends. The trail it spawned has its own timer
 * and outlives it.
 */
class ExpFreeListener implements MultiSpriteAnimation.AnimationListener
{

    final ExplosionPool2 owner;

    ExpFreeListener(ExplosionPool2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation pAnimatedSprite)
    {

    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation pAnimatedSprite, int animIndex)
    {
    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation pAnimatedSprite)
    {
        ExplosionPool2.getInstance().freeAnimation(pAnimatedSprite);
    }

}
