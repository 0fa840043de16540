/*
 * Callback that swaps the scene at index 0 for the given progress scene and then asks the game to
 * start loading.
 */
package com.dalrano.game.fw.activity;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.popup.ProgressScene;

import org.andengine.util.call.Callback;

class QuestLoadCallback implements Callback<Void> {

	final RGame				game;
	private final ProgressScene	data;

	QuestLoadCallback(RGame game, ProgressScene data) {
		this.game = game;
		this.data = data;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		loadAndStart(pCallbackValue);
	}

	/**
	 * The callback value is ignored, so this can also be called directly with null.
	 */
	public void loadAndStart(Void pCallbackValue) {
		// Swap the scenes
		SceneManager.removeScene(0);
		SceneManager.showScene(data);

		// Start loading
		game.startLoading();
	}

}
