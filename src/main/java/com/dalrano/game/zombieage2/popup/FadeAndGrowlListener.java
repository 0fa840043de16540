/*
 * When its intro delay ends, fades the message text out and sometimes plays a zombie sound.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeAndGrowlListener implements IEntityModifier.IEntityModifierListener {
    final LoadingScene scene;

    FadeAndGrowlListener(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity iEntity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity iEntity) {
        // Fades alpha from 1 to 0 over one second.
        scene.messageText.registerEntityModifier(new AlphaModifier(1,1,0));
		// random(0, 3) is inclusive, so there are four outcomes; only 0 and 1 play a sound (10 or
		// 11), so about half the time this step is silent.
		int soundId = MathUtils.random(0, 3);
		if (soundId == 0) SoundManager.playSound(10);
		else if (soundId == 1) SoundManager.playSound(11);
    }
}
