/*
 * Listener on the last tween of GameOverScreen's slide-out. When that tween ends it runs the
 * stored callback, such as the Retry or Quit callback. It does nothing when the callback is null,
 * or when the tween starts.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ScreenTransitionListener implements IEntityModifier.IEntityModifierListener {
    final GameOverScreen screen;
    private final Callback callback;

    ScreenTransitionListener(GameOverScreen gameOverScreen, Callback callback) {
        this.screen = gameOverScreen;
        this.callback = callback;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity object) {
        this.onFinish((IModifier<IEntity>)pModifier, (IEntity)object);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity object) {
        this.onStart((IModifier<IEntity>)pModifier, (IEntity)object);
    }

    public void onStart(IModifier<IEntity> pModifier, IEntity object) {
    }

    public void onFinish(IModifier<IEntity> pModifier, IEntity object) {
        if(callback != null) callback.onCallback(null);
    }
}
