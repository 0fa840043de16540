/*
 * Relays the end of an exit animation to an optional callback, passing null as the callback value;
 * its body is the same as the enter listener's.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitModifierListener implements IEntityModifier.IEntityModifierListener {
    final ReadyScene owner;
    private final Callback callback;
    ExitModifierListener(ReadyScene owner, Callback callback) { this.owner = owner; this.callback = callback; }
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        // Do nothing when the modifier starts
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity entity) {
        // Skipping a null callback lets callers that need no follow-up pass null without causing a
        // NullPointerException.
        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
