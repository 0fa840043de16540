/*
 * Returns a splash blood sprite to EffectPool2 when its final fade-out ends; spawnBlood attaches
 * one listener per spawned sprite to the AlphaModifier that closes its sequence.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.fw.sprite.BaseSprite;

/** Frees blood on finish. */
class BloodFreeListener implements IEntityModifier.IEntityModifierListener {

    private final BaseSprite effect;
    final EffectPool2 owner;

    BloodFreeListener(EffectPool2 owner, BaseSprite effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // releaseBlood only frees a sprite still listed as active, so one already released
        // elsewhere is just hidden again.
        owner.releaseBlood(effect);
    }

}
