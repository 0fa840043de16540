/*
 * Fades the record button in when its 0.45 s intro delay ends, 0.25 s after its slide began. The
 * start event is ignored.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RecordModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScreen screen;
	
	RecordModifierListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		screen.recordButton.fadeIn();
	}

}
