/*
 * Callback that, when fired, shows scene 26 and then calls exitToMenu on scene 10 cast to
 * LevelScene. Its argument is ignored.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class ShowResultCallback implements Callback<Void> {
	final ReadyScene shop;
	ShowResultCallback(ReadyScene shop) {
		this.shop = shop;
	}

	@Override
	public void onCallback(Void never) {
		SceneManager.showSceneById(26);
		((LevelScene) SceneManager.getScene3(10)).exitToMenu();
	}
}
