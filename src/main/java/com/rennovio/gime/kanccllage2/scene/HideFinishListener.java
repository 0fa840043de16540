/*
 * Finishes the mission-complete scene's exit. It is attached to the back button's slide-out, which
 * ends last (0.25 s delay plus 0.5 s), and then runs the callback handed to onTransitionOut.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HideFinishListener implements IEntityModifier.IEntityModifierListener {
    final MissionCompleteScene owner;
    private final Callback callback;
    HideFinishListener(MissionCompleteScene owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        // Do nothing when the modifier starts
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // Null callbacks are skipped, so an exit with no follow-up still completes.
        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
