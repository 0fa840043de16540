/*
 * When the watched animation finishes, this hides the panel's boundary and boundaryBack and clears
 * boundaryArmed. It is the counterpart of PulseStartListener, which sets boundaryArmed to true.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideOnFinishListener implements IEntityModifier.IEntityModifierListener {
    final Helicopter panel;

    HideOnFinishListener(Helicopter helicopter) {
        this.panel = helicopter;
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
        this.panel.boundary.setVisible(false);
        this.panel.boundaryBack.setVisible(false);
        // The flag is cleared together with the hiding, so an invisible boundary is never reported
        // as armed.
        this.panel.boundaryArmed = false;
    }
}
