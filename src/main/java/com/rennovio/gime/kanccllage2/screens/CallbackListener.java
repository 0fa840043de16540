/*
 * Turns the end of an entity modifier into a call on a plain Callback. When the modifier finishes,
 * the callback is invoked with null. The start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.screens;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackListener implements IEntityModifier.IEntityModifierListener {
    final GoalsPanel owner;

    private  final Callback callback;

    CallbackListener( GoalsPanel gpp, Callback cccb) {
        owner = gpp;
        callback = cccb;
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
        // The argument passed is always null, so the callback must not rely on it.
        callback.onCallback(null);
    }
}
