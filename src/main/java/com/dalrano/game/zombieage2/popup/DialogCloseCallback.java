/*
 * Passed to the dialog's outro; when the outro completes, it closes the LuckyRewardDialog through
 * closeScene(true), which pops the scene via the base back().
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class DialogCloseCallback implements Callback<Void> {

	final LuckyRewardDialog dialog;

	DialogCloseCallback(LuckyRewardDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		onClose(pCallbackValue);
	}

	public void onClose(Void pCallbackValue) {
		dialog.closeScene(true);
	}

}
