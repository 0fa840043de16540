/*
 * Callback wrapper that first runs the given callback, if any, and then pushes its MenuScene onto
 * scene 31, so the inner work happens before the menu appears.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class ForwardingCallback implements Callback<Void> {
	
	final MenuScene listener;
	private final Callback<Void> callback;
	
	ForwardingCallback(MenuScene pScene, Callback<Void> pCallback) {
		listener = pScene;
		callback = pCallback;
	}
	
	@Override
	public void onCallback(Void entity) {
		handleDone(entity);
	}
	
	public void handleDone(Void entity) {
		if(callback != null)
			callback.onCallback(null);
		SceneManager.getScene3(31).pushScene(listener, true, null);
	}
	
}
