/*
 * Final step of the delayed reset: once the one-second delay modifier ends, it releases the zombie
 * back to ZombiePool.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.pool.ZombiePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetDelayListener implements IEntityModifier.IEntityModifierListener {
    /**
     * The zombie is held on the DelayedResetListener, so this listener reads it from there.
     */
    final DelayedResetListener owner;

    ResetDelayListener(DelayedResetListener delayedResetListener) {
        owner = delayedResetListener;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void resetBoard(IModifier<IEntity> modifier, IEntity entity) {
        // Reaches the zombie through the DelayedResetListener's owner field.
        ZombiePool.getInstance().releaseZombie(owner.owner);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        onStart(modifier, item);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        resetBoard(modifier, item);
    }
}
