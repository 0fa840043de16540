/*
 * Waits out the half-second pause after a knife lands with no callback, then returns the owning
 * listener's knife to KnifePool when the delay ends.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.pool.KnifePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class KnifeDelayListener implements IEntityModifier.IEntityModifierListener {

    final KnifeMoveListener owner;

    KnifeDelayListener(KnifeMoveListener ownr) {
        owner = ownr;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        handleStart(pModifier, pItem);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        handleFinish(pModifier, pItem);
    }

    public void handleStart(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    /**
     * Recycling here rather than in KnifeMoveListener keeps the landed knife on screen for the
     * length of the delay.
     */
    public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
        KnifePool.getInstance().recycle(owner.knife);
    }

}
