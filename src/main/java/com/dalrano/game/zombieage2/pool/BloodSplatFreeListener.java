/*
 * Returns a type 1 blood spot to EffectPool2 once its grow, hold and fade sequence has run;
 * spawnBloodSpot hooks it onto the closing AlphaModifier.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.fw.sprite.BaseSprite;

/** Frees splatter blood on finish. */
class BloodSplatFreeListener implements IEntityModifier.IEntityModifierListener {

    private final BaseSprite effect;
    final EffectPool2 owner;

    BloodSplatFreeListener(EffectPool2 owner, BaseSprite effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Splats share the blood pool and tracking list with plain blood, so the same release path
        // applies to them.
        owner.releaseBlood(effect);
    }

}
