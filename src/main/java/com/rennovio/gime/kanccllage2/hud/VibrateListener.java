/*
 * Plays sound 64 through SoundManager when the modifier it listens to finishes; StarIcon.playFlash
 * attaches it to a delay so the sound starts just after the flash's delay.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class VibrateListener implements IEntityModifier.IEntityModifierListener {
	final StarIcon star;
	VibrateListener(StarIcon star) {
		this.star = star;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		SoundManager.playSound(64);
	}
}
