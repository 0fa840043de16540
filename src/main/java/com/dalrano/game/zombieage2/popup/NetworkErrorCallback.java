/*
 * Shows the scene's cannot-connect message 6 and re-enables send so another attempt can be made.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class NetworkErrorCallback implements Callback<Void> {
	final GiftCodeScene scene;

	NetworkErrorCallback(GiftCodeScene giftCodeScene) {
		scene = giftCodeScene;
	}

	@Override
	public void onCallback(Void param) {
		scene.showMessage(6);
		scene.setSendButtonEnabled(true);
	}
}
