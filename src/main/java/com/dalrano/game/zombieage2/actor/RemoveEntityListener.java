/*
 * Cleans up one spawned effect when its animation ends: the sprite captured at construction is
 * returned to ExplosionPool2 and removed from the owner's spawnedEffects.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

class RemoveEntityListener implements CompositeSprite.Listener {
    final PlayerCharacter owner;
    private final CompositeSprite sprite;

    RemoveEntityListener(PlayerCharacter owner, CompositeSprite sprite) {
        super();
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public void onAnimationStart(CompositeSprite animation) {
    }

    @Override
    public void onFrameChanged(CompositeSprite animation, int frame) {
    }

    @Override
    public void onAnimationEnd(CompositeSprite animation) {
        // Uses the captured sprite, not the callback argument, so the instance this listener was
        // built with is the one freed.
        ExplosionPool2.getInstance().freeAnimation(this.sprite);
        this.owner.spawnedEffects.removeValue(this.sprite, false);
    }
}
