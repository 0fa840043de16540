/*
 * Relays the end of an entity modifier to an optional Callback, passing it null as the argument.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackOnFinishListener implements IEntityModifier.IEntityModifierListener {
    final BaseMenuScreen owner;
    private final Callback callback;

    CallbackOnFinishListener(BaseMenuScreen owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        // A null callback is allowed; in that case the end of the modifier has no effect.
        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
