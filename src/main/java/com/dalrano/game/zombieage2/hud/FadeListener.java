package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeListener implements IEntityModifier.IEntityModifierListener {
	final Hud hud;
	
	FadeListener(Hud hud) {
		this.hud = hud;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// When the fade (or the intro delay of zoomOutForIntro) ends, plays the "active" animation, which continues
		// in ResultCallback and sets the mission running.
		hud.readySprite.playAnimation("active", 0, new ResultCallback(this));
	}
}
