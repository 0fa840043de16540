/*
 * Opens the scene with id 28 through SceneManager when the option button is clicked.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.hud.TouchButton2;

class OptionButtonListener implements TouchButton2.ClickListener {
	
	final MainMenuScreen screen;
	
	OptionButtonListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(TouchButton2 sprite) {
		SceneManager.showSceneById(28);
	}
	
}
