/*
 * When the watched animation finishes, this hides the Helicopter panel and then calls the optional
 * Callback2 with a null argument. Because hiding comes first, the callback always sees the panel
 * already invisible.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard.Callback2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideCallbackListener implements IEntityModifier.IEntityModifierListener {
    private final Callback2 callback;
    final Helicopter panel;

    HideCallbackListener(Helicopter helicopter, Callback2 callback) {
        this.panel = helicopter;
        this.callback = callback;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        handleFinish(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        handleStart(modifier, entity);
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        this.panel.setVisible(false);
        // A null callback is allowed; in that case the listener only hides the panel.
        if (this.callback != null) {
            this.callback.onFinished(null);
        }
    }
}
