/*
 * Runs the stored callback when an outro slide ends. One constructor serves GameOverScreen and the
 * other MissionCompletePopup; each sets only its own field, and onModifierFinished reads neither.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitAnimationListener implements IEntityModifier.IEntityModifierListener {
	
	GameOverScreen screen;
	MissionCompletePopup popup;
	private final Callback<Void> callback;
	
	ExitAnimationListener(GameOverScreen pScreen, Callback<Void> pCallback) {
		screen = pScreen;
		callback = pCallback;
	}
	
	ExitAnimationListener(MissionCompletePopup missionCompletePopup, Callback<Void> pCallback) {
		popup = missionCompletePopup;
		callback = pCallback;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// A null callback is allowed and simply skips the notification.
		if(callback != null)
			callback.onCallback(null);
	}
	
}
