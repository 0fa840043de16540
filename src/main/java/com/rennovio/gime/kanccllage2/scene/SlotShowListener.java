/*
 * Listener that, when its modifier finishes, puts the GameScene into slow motion, shows the stored
 * slot through the scene's controller and hides the banner ad.
 */
package com.rennovio.gime.kanccllage2.scene;

import android.view.View;

import com.renrira.game.framework.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SlotShowListener implements IEntityModifier.IEntityModifierListener {
    final GameScene scene;
    private final int slot;

    SlotShowListener(GameScene gameScene, int pSlot) {
        this.scene = gameScene;
        this.slot = pSlot;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity object) {
        this.onFinish(pModifier, object);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity object) {
        this.onStart(pModifier, object);
    }

    public void onStart(IModifier<IEntity> pModifier, IEntity object) {
    }

    public void onFinish(IModifier<IEntity> pModifier, IEntity object) {
        scene.slowMotion = true;
        // The slow-motion timer goes back to 0 each time a slot is shown.
        scene.slowMotionTime = 0f;
        scene.controller.showSlot(slot);
        // View.INVISIBLE hides the banner.
        AdManager.setBannerVisibility(View.INVISIBLE);
    }
}
