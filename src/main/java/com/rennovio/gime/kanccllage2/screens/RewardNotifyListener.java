/*
 * Plays the reward sound when the modifier it listens to finishes, but only if the round paid out
 * coins or experience. The start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RewardNotifyListener implements IEntityModifier.IEntityModifierListener {
    final RewardsScreen owner;

    private final int coins;
    private final int exp;

    RewardNotifyListener( RewardsScreen rsm,
                          int cns, int exp) {
        owner = rsm;
        coins = cns;
        this.exp = exp;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleStart(pModifier, pItem);
    }

    public void handleStart(final IModifier<IEntity> pModifier, final IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleFinish(pModifier, pItem);
    }

    public void handleFinish(final IModifier<IEntity> pModifier, final IEntity pItem) {
        // Either value alone is enough: 0 coins with 10 exp still plays sound 63. Both at 0, or
        // both negative, play nothing.
        if( coins > 0 || exp > 0) SoundManager.playSound(63);
    }
}
