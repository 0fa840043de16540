/*
 * When the watched animation finishes, this shows the panel's boundary and calls the optional
 * Callback2 with null. It then clears the panel's animating flag and stores the resting anchor:
 * the current X and a fixed Y of 130 scaled pixels.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard.Callback2;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetOnFinishListener implements IEntityModifier.IEntityModifierListener {
    private final Callback2 callback;
    final Helicopter panel;

    ResetOnFinishListener(Helicopter helicopter, Callback2 callback) {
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
        // showBoundary and the callback both run while animating is still true, so code inside the
        // callback sees the panel as still animating.
        this.panel.showBoundary();
        if (this.callback != null) {
            this.callback.onFinished(null);
        }
        this.panel.animating = false;
        this.panel.anchorX = this.panel.getX();
        // The anchor Y is fixed rather than read with getY; at SCALE_FACTOR 2 it is 260.
        this.panel.anchorY = RGame.SCALE_FACTOR * 130.0f;
    }
}
