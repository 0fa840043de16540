/*
 * Listener on the last tween of GameOverScreen's slide-in. When that tween ends it requests an
 * AdMob ad, runs the caller's callback and refreshes the fail frame's rewards.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.framework.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ReverseTransitionListener implements IEntityModifier.IEntityModifierListener {
    final GameOverScreen screen;
    private final Callback callback;

    ReverseTransitionListener(GameOverScreen gameOverScreen, Callback callback) {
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
        AdManager.tryShowAdmob(true);
        // A null callback is skipped; updateRewards runs after the callback in either case.
        if(callback != null) callback.onCallback(null);
        screen.failFrame.updateRewards();
    }
}
