/*
 * Ends an ash effect: spawnAsh attaches this listener to the whole rise, fall and hold sequence,
 * and when that sequence finishes it returns the sprite to EffectPool2.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

/** Releases ash sprite when the sequence finishes. */
class SpriteReleaseListener implements IEntityModifier.IEntityModifierListener {

    private final Sprite sprite;
    final EffectPool2 owner;

    SpriteReleaseListener(EffectPool2 owner, Sprite sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Hides the ash and frees it only if it is still tracked.
        owner.releaseAsh(sprite);
    }

}
