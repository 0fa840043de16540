/*
 * Fades the scene's loading text from full to zero alpha over one second when its delay ends,
 * sometimes with a sound, as one step of the timed tutorial text script.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AlphaSoundListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	AlphaSoundListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.loadingText.registerEntityModifier(new AlphaModifier(1, 1, 0));
		// random(0, 3) is inclusive, so there are four outcomes: 0 plays sound 10, 1 plays sound
		// 11, and 2 or 3 play nothing, which leaves silence half the time.
		int variant = MathUtils.random(0, 3);
		if (variant == 0) {
			SoundManager.playSound(10);
		} else if (variant == 1) {
			SoundManager.playSound(11);
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
