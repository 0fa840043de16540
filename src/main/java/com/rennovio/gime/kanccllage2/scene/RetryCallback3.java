/*
 * After the slide-out, hides the mission-complete screen directly and switches to scene 20,
 * skipping the guard in that screen's back().
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class RetryCallback3 implements Callback<Void> {
	final RetryButtonListener owner;

	RetryCallback3(RetryButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		owner.screen.hide(true);
		SceneManager.setScene4(20, true, null);
	}
}
