/*
 * Passed to the base intro of LuckyRewardDialog in place of the caller's callback; its handler is
 * empty, so the end of the intro triggers nothing further.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class IntroDoneCallback implements Callback<Void> {

	final LuckyRewardDialog dialog;

	IntroDoneCallback(LuckyRewardDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		onDone(pCallbackValue);
	}

	public void onDone(Void pCallbackValue) {
		
	}

}
