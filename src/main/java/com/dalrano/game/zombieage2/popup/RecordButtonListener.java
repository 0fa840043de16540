/*
 * Opens the scene with id 41 through SceneManager when the record button is clicked.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.hud.TouchButton2;

class RecordButtonListener implements TouchButton2.ClickListener {
	
	final MainMenuScreen screen;
	
	RecordButtonListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(TouchButton2 sprite) {
		SceneManager.showSceneById(41);
	}
	
}
