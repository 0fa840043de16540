/*
 * Forwards back-button taps to GiftCodeScene.back, which leaves the scene only while input is
 * enabled.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class BackButtonListener implements TouchButton.ClickListener {
	final GiftCodeScene scene;

	BackButtonListener(GiftCodeScene giftCodeScene) {
		scene = giftCodeScene;
	}

	@Override
	public void onClick3(TouchButton button) {
		scene.back();
	}
}
