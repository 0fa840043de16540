/*
 * Fades the ready button in when its 0.25 s intro delay ends, partway through its 0.5 s slide up.
 * The start event is ignored.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScreen screen;
	
	ReadyModifierListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		screen.readyButton.fadeIn();
	}

}
