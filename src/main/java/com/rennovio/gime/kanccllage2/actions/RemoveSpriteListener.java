/*
 * Ties a pooled effect sprite to its owner's lifetime: when the animation ends, the sprite goes
 * back to the shared explosion pool and is dropped from the ShooterUnit's effects list. Each
 * instance is bound to one sprite, as addHealth creates it.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class RemoveSpriteListener implements MultiSpriteAnimation.AnimationListener
{
    private final MultiSpriteAnimation sprite;
    final ShooterUnit owner;

    RemoveSpriteListener(ShooterUnit owner, MultiSpriteAnimation sprite)
    {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation animatedSprite) {

    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation animatedSprite, int newFrameIndex) {

    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation animatedSprite) {
        ExplosionPool2.getInstance().freeAnimation(sprite);
        // The false argument makes libGDX's Array match the sprite with equals rather than ==.
        owner.effects.removeValue(sprite,false);
    }
}
