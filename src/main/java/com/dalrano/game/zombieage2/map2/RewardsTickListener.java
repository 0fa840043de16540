/*
 * When its delay modifier ends, plays a sound if either of the amounts it was given is positive;
 * the start hook does nothing.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RewardsTickListener implements IEntityModifier.IEntityModifierListener {
    private final int coins;
    private final int exp;
    final RewardsPanel owner;

    RewardsTickListener(RewardsPanel owner, int coins, int exp) {
        this.owner = owner;
        this.coins = coins;
        this.exp = exp;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        onStarted(iModifier,iEntity);
    }

    public void onStarted(IModifier<IEntity> iModifier, IEntity iEntity) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        onEnded(iModifier,iEntity);
    }

    public void onEnded(IModifier<IEntity> iModifier, IEntity iEntity) {
        // Coins of 0 and exp of 12 still play sound 63; the sound is skipped only when both are
        // zero or below.
        if (coins > 0 || exp > 0) {
            SoundManager.playSound(63);
        }
    }
}
