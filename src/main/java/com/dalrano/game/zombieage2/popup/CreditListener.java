/*
 * Click handler for the credit button that switches to scene 27, but only after the HomeScene2
 * intro has set ready.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;

class CreditListener implements TouchButton.ClickListener {

	final HomeScene2 scene;

	CreditListener(HomeScene2 scene) {
		this.scene = scene;
	}

	@Override
	public void onClick3(TouchButton item) {
		// Clicks that arrive while the buttons are still sliding in are ignored.
		if (scene.ready) {
			SceneManager.switchSceneById(27, true, null);
		}
	}
}
