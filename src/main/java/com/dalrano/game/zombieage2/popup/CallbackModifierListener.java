/*
 * Passes the end of an entity modifier on to a Callback, calling it once with null when the
 * modifier finishes. Nothing happens when the modifier starts, and nothing happens at all when no
 * callback was given.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener implements IEntityModifier.IEntityModifierListener {
	
	final MainMenuScreen screen;
	
	private final Callback callback;
	
	CallbackModifierListener(MainMenuScreen screen, Callback callback) {
		this.screen = screen;
		this.callback = callback;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier,
			IEntity entity) {
		if(callback != null) {
			callback.onCallback(null);
		}
	}

}
