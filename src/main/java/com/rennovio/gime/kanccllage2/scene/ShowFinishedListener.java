/*
 * Marks the end of the pause scene's slide-in. PauseScene attaches it to the resume button's move,
 * the last to finish; on finish it calls the given callback with null and then sets the scene's
 * interactive flag.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShowFinishedListener implements IEntityModifier.IEntityModifierListener {
    final PauseScene pauseScene;
    private final Callback callback;

    ShowFinishedListener(PauseScene pauseScene, Callback callback) {
        this.pauseScene = pauseScene;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
        onStarted(modifier, item);
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
        onFinished(modifier, item);
    }

    public void onStarted(final IModifier<IEntity> modifier, final IEntity item) {

    }

    public void onFinished(final IModifier<IEntity> modifier, final IEntity item) {
        if (this.callback != null) {
            this.callback.onCallback(null);
        }
        // Set after the callback returns, so input unlocks only then. In this code, this is the
        // only place the flag becomes true.
        pauseScene.interactive = true;
    }
}
