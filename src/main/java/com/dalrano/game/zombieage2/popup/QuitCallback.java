/*
 * Runs after the death screen's outro finishes: it closes the screen via exitScreen and then
 * switches to scene 11.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class QuitCallback implements Callback<Void> {

	final QuitListener listener;
	
	QuitCallback(QuitListener pListener) {
		listener = pListener;
	}

	@Override
	public void onCallback(Void entity) {
		handleQuitResult(entity);
	}
	
	public void handleQuitResult(Void entity) {
		listener.screen.exitScreen();
		SceneManager.switchSceneById(11, true, null);
	}
	
}
