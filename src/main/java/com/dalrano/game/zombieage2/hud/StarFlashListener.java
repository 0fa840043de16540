/*
 * Plays sound 64 when the delay modifier that Star.flash registers on the glow finishes, so the
 * sound comes 0.05 s after the glow animation starts; the start callback does nothing.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.framework.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class StarFlashListener implements IEntityModifier.IEntityModifierListener {
	final Star star;

	StarFlashListener(Star star) {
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
