package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

/**
 * Frees one pooled effect when its animation ends and stops tracking it.
 */
class RemoveEntityListener implements CompositeSprite.Listener {
    final PlayerCharacter level;
    private final CompositeSprite sprite;

    RemoveEntityListener(PlayerCharacter level, CompositeSprite sprite) {
        super();
        this.level = level;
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
        // The sprite returns to the pool and leaves spawnedEffects, so it is not freed twice or
        // drawn again; removal compares by identity.
        ExplosionPool2.getInstance().freeAnimation(this.sprite);
        this.level.spawnedEffects.removeValue(this.sprite, false);
    }
}
