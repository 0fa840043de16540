/*
 * When a modifier on the LoadingScene finishes, this listener starts a one-second fade-out of the
 * scene's message text and sometimes plays a sound.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TextFadeSoundListener implements
	IEntityModifier.IEntityModifierListener {

	final LoadingScene scene;

	TextFadeSoundListener(LoadingScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// No finishing listener is attached, so the text stays at zero alpha; IntroTextListener
		// resets the alpha to 1 and clears modifiers when it swaps the text.
		scene.messageText.registerEntityModifier(new AlphaModifier(1f, 1f, 0f));
		
		// r is uniform over 0..3: the values 0 and 1 each play one of two sounds, and 2 and 3 play
		// nothing, so a sound plays half the time.
		final int r = MathUtils.random(0, 3);
		if(r == 0) {
			SoundManager.playSound(10);
		} else if(r == 1) {
			SoundManager.playSound(11);
		}
	}

}
