/*
 * Runs after the death screen's outro, and both branches close the screen with exitScreen first.
 * After the tutorial it then switches to scene 20; during the tutorial it shows scene 26 and tells
 * the level scene 10 to exit to the menu.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class RetryCallback implements Callback<Void> {

	final RetryListener listener;
	
	RetryCallback(RetryListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void onCallback(Void entity) {
		handleRetryResult(entity);
	}
	
	public void handleRetryResult(Void entity) {
		if (GameData.getInstance().isTutorialOver()) {
			listener.screen.exitScreen();
			SceneManager.switchSceneById(20, true, null);
		}
		else {
			listener.screen.exitScreen();
			SceneManager.showSceneById(26);
			((LevelScene)SceneManager.getScene3(10)).exitToMenu();
		}
	}
	
}
