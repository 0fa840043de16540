/*
 * Runs a supplied callback once an entity modifier finishes; the start hook does nothing, and the
 * owning GoalsScene is stored alongside it.
 */
package com.dalrano.game.zombieage2.map2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackEndListener implements IEntityModifier.IEntityModifierListener {
    private final Callback callback;
    final GoalsScene owner;

    CallbackEndListener(GoalsScene owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        onStarted(iModifier,iEntity);
    }

    public void onStarted(IModifier<IEntity> iModifier, IEntity iEntity) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        runCallback(iModifier,iEntity);
    }

    /**
     * The callback always receives null, so any Callback passed in must accept a null argument.
     * The modifier and entity are ignored.
     */
    public void runCallback(IModifier<IEntity> iModifier, IEntity iEntity) {
        callback.onCallback(null);
    }
}
