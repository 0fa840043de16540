/*
 * Marks the end of the scripted intro and, if a death sequence was already requested, hides the
 * intro sprites and switches straight to scene 10.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyListener implements IEntityModifier.IEntityModifierListener {
    final FadeSequenceListener parent;

    ReadyListener(FadeSequenceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        // If no request came yet, a later playDeathSequence sees this flag and plays the death
        // itself.
        parent.scene.animationDone = true;
        if (parent.scene.playRequested) {
            // The sprites are hidden and frozen so that the bobbing loop is not left running.
            parent.scene.firstSprite.setVisible(false);
            parent.scene.firstSprite.setIgnoreUpdate(true);
            parent.scene.secondSprite.setVisible(false);
            parent.scene.secondSprite.setIgnoreUpdate(true);

            SceneManager.showSceneById(10);
        }
    }
}
