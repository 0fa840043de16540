/*
 * Adapts an entity-modifier listener to a Callback. Nothing happens when the modifier starts; when
 * it finishes, the wrapped callback, if not null, is called with a null value. slidePanelIn uses
 * it to report the end of a tab's slide.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ModifierCallbackListener implements IEntityModifier.IEntityModifierListener {
    final ShopScene owner;
    private final Callback callback;

    ModifierCallbackListener(final ShopScene owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        if (this.callback != null)
            this.callback.onCallback(null);
    }
}
