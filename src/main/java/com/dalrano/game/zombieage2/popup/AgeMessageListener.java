/*
 * Once the timed delay that owns this listener ends, swaps the scene's message text to a new line
 * at full opacity and centres it again, because the width of the new string decides its x
 * position.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AgeMessageListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    AgeMessageListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        scene.messageText.setAlpha(1);
        // Dropping the message's modifiers first stops a leftover fade from driving the alpha just
        // set back towards zero.
        scene.messageText.clearEntityModifiers();
        scene.messageText.setText("But, this is the Age of Zombies");
		scene.messageText.setX(RGame.CAMERA_WIDTH / 2f - scene.messageText.getWidth() / 2);
    }
}
