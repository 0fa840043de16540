/*
 * Forwards a click on its button to the scene's back(), which acts only once ready is set.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class BackListener2 implements TouchButton.ClickListener {

	final HomeScene2 scene;

	BackListener2(HomeScene2 scene) {
		this.scene = scene;
	}

	@Override
	public void onClick3(TouchButton item) {
		scene.back();
	}
}
