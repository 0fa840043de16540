/*
 * Listens to the pause scene's exit slide and, once it finishes, runs the callback given to
 * onOutro. Unlike the entrance listener it leaves interactive untouched, so the scene stays
 * unresponsive after leaving.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitFadeListener implements IEntityModifier.IEntityModifierListener {
    final PauseScene owner;
    private final Callback callback;

    ExitFadeListener(PauseScene pauseScene, Callback callback) {
        super();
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
     * A null callback is allowed and simply skipped, and the result passed on is always null.
     */
    public void onFinish(final IModifier<IEntity> iModifier, final IEntity iEntity) {
        if (this.callback != null) {
            this.callback.onCallback(null);
        }
    }

    public void onStart(final IModifier<IEntity> iModifier, final IEntity iEntity) {
    }
}
