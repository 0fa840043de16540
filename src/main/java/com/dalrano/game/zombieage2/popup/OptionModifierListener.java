/*
 * Fades the option button in when its 0.65 s intro delay ends, while its slide (begun at 0.4 s) is
 * still under way. Nothing is done when the delay starts.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class OptionModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScreen screen;
		
	OptionModifierListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		screen.optionButton.fadeIn();
	}

}
