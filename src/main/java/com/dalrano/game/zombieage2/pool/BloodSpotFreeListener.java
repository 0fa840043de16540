/*
 * Returns a non-splat blood spot to EffectPool2 once its delay and half-second fade have run;
 * spawnBloodSpot hooks it onto the closing AlphaModifier.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.fw.sprite.BaseSprite;

/** Frees blood spot on finish. */
class BloodSpotFreeListener implements IEntityModifier.IEntityModifierListener {

    private final BaseSprite effect;
    final EffectPool2 owner;

    BloodSpotFreeListener(EffectPool2 owner, BaseSprite effect) {
        this.owner = owner;
        this.effect = effect;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Hides the sprite and, when it is still tracked, gives it back to the shared blood pool.
        owner.releaseBlood(effect);
    }

}
