/*
 * When its intro delay ends, sets the message text to the final encouraging line at full opacity
 * and centres it horizontally.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class GoodNewsListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    GoodNewsListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        scene.messageText.setAlpha(1);
        scene.messageText.clearEntityModifiers();
        scene.messageText.setText("Good news is, you come prepared...");
		// Centring uses the width of the new text: with an 800-wide camera and 300-wide text, x =
		// 400 - 150 = 250.
		scene.messageText.setX(RGame.CAMERA_WIDTH / 2f - scene.messageText.getWidth() / 2);
    }
}
