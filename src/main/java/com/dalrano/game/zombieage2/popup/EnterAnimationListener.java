/*
 * Runs when GameOverScreen's intro slide ends. It may show an interstitial ad, then runs the
 * caller's callback if one was given, and finally refreshes the rewards panel.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.promo.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class EnterAnimationListener implements IEntityModifier.IEntityModifierListener {
	
	final GameOverScreen screen;
	private final Callback<Void> callback;
	
	EnterAnimationListener(GameOverScreen pScreen, Callback<Void> pCallback) {
		screen = pScreen;
		callback = pCallback;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		AdManager.tryShowInterstitial(true);
		if(callback != null)
			callback.onCallback(null);
		// The panel is refreshed after the callback, so any values the callback changed are shown.
		screen.rightFrame.updateValues();
	}
	
	
}
