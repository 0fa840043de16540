/*
 * Listens to the credits scene's start delay: when the delay modifier finishes, it sets the owning
 * scene's scrolling flag, which lets the scene's per-frame update start moving the credit roll.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CreditsModifierListener implements IEntityModifier.IEntityModifierListener {
    CreditsModifierListener(CreditsScene owner) { this.owner = owner; }

    final CreditsScene owner;
    @Override public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }
    @Override public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        this.owner.scrolling = true;
    }
}
