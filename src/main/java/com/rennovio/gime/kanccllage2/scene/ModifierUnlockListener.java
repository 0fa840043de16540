/*
 * Re-enables touch input on the gift-code scene when its modifier finishes; runTransitionIn
 * attaches it to the send button's slide-in, the last entrance animation to end.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierUnlockListener implements IEntityModifier.IEntityModifierListener {
    final GiftCodeScene scene;

    ModifierUnlockListener(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        this.scene.inputEnabled = true;
    }
}
