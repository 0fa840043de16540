/*
 * Forwards send-button taps to GiftCodeScene.onSendClicked; touches reach it only while the
 * scene's input is enabled.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class SendButtonListener implements TouchButton.ClickListener {
	final GiftCodeScene scene;

	SendButtonListener(GiftCodeScene giftCodeScene) {
		scene = giftCodeScene;
	}

	@Override
	public void onClick3(TouchButton button) {
		scene.onSendClicked();
	}
}
