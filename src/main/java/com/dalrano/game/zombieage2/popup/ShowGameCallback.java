/*
 * Callback that switches to the scene id returned by FreeStuffScene.getNextSceneId(); the Integer
 * it receives is not used.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class ShowGameCallback implements Callback<Integer> {

	final FreeStuffScene owner;
	
	ShowGameCallback(FreeStuffScene pScene) {
		owner = pScene;
	}
	
	@Override
	public void onCallback(Integer index) {
		showGameScreen(index);
	}

	public void showGameScreen(Integer index) {
		SceneManager.switchSceneById(owner.getNextSceneId(), true, null);
	}
	
}
