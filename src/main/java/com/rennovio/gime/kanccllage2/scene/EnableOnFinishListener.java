/*
 * Performs the same unlock, attached to the achievements button's slide-in, which ends last (0.2 s
 * delay plus 0.5 s move). canInteract is therefore set again when the whole entrance is over.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EnableOnFinishListener implements IEntityModifier.IEntityModifierListener {
    final MissionCompleteScene owner;
    EnableOnFinishListener(MissionCompleteScene owner) { this.owner = owner; }
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        // Do nothing when the modifier starts
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        owner.canInteract = true;
    }
}
