package com.renrira.game.fw.activity;

import com.rennovio.gime.kanccllage2.scene.ProgressBarScene;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

/**
 * Callback that swaps in the progress scene and then starts loading the game.
 */
class QuestLoadCallback implements Callback<Void> {

	final RGame				game;
	private final ProgressBarScene	data;

	QuestLoadCallback(RGame game, ProgressBarScene data) {
		this.game = game;
		this.data = data;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		loadAndStart(pCallbackValue);
	}

	public void loadAndStart(Void pCallbackValue) {
		// Swap the scenes
		SceneManager.unregisterScene(0);
		SceneManager.setScene3(data);

		// Start loading
		game.startLoading();
	}

}
