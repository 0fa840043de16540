/*
 * Finishes the delay started by DelayedRestartListener and releases that listener's monster back
 * to ZombiePool.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ZombiePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResumeAfterDelayListener implements IEntityModifier.IEntityModifierListener {
    final DelayedRestartListener owner;

    ResumeAfterDelayListener(DelayedRestartListener delayedRestartListener) {
        this.owner = delayedRestartListener;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // owner.owner is the Monster that the DelayedRestartListener was built with.
        ZombiePool.getInstance().release(this.owner.owner);
    }
}
