/*
 * When its intro delay ends, fades the message text out and may play one of two sounds.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeAndSpeakListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    FadeAndSpeakListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        // Fades alpha from 1 to 0 over one second.
        scene.messageText.registerEntityModifier(new AlphaModifier(1,1,0));
		// Of the four equally likely values 0 to 3, only 0 and 1 play a sound, so the step is
		// silent on 2 or 3.
		int soundId = MathUtils.random(0, 3);
		if (soundId == 0) SoundManager.playSound(10);
		else if (soundId == 1) SoundManager.playSound(11);
    }
}
