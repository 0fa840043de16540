/*
 * Listens to the pause scene's entrance slide. When the tracked modifier finishes, it runs the
 * caller's callback, if one was given, and then turns the pause scene's input back on by setting
 * interactive to true. Start events go to an empty handler.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class EntranceFadeListener implements IEntityModifier.IEntityModifierListener {
    final PauseScene owner;
    private final Callback callback;

    EntranceFadeListener(PauseScene pauseScene, Callback callback) {
        this.owner = pauseScene;
        this.callback = callback;
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.onFinish(pModifier, pItem);
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.onStart(pModifier, pItem);
    }

    /**
     * The callback runs before input is enabled, so it still sees interactive as false. A null
     * callback is skipped.
     */
    public void onFinish(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        if (callback != null) {
            callback.onCallback(null);
        }
        owner.interactive = true;
    }

    public void onStart(final IModifier<IEntity> iModifier, final IEntity iEntity) {
    }
}
