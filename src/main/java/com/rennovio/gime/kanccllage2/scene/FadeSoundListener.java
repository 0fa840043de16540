/*
 * Runs as the same step as the alpha sound listener, but later in the tutorial script: when its
 * delay ends it fades the loading text from full to zero alpha over one second.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeSoundListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	FadeSoundListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.loadingText.registerEntityModifier(new AlphaModifier(1, 1, 0));
		// The range 0 to 3 is inclusive: 0 plays sound 10, 1 plays sound 11, and 2 and 3 stay
		// silent.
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
