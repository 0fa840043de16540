/*
 * Handles the server time that runIntro fetches when a lock is stored: a value of 0 or less shows
 * message 6, otherwise the remaining lock chooses between countdown and unlock.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.DebugLog;

import org.andengine.util.call.Callback;

class ServerTimeCallback implements Callback<Long> {
	final GiftCodeScene scene;

	ServerTimeCallback(GiftCodeScene giftCodeScene) {
		scene = giftCodeScene;
	}

	@Override
	public void onCallback(Long nowOnServer) {
		if (nowOnServer <= 0) {
			DebugLog.error("GiftCodeScene::cons() locked butGetTimeFailed");
			scene.showMessage(6);
		} else {
			DebugLog.error("GiftCodeScene::cons() locked getTimeSucessed");
			scene.remainingLockTime = scene.computeRemainingLock(nowOnServer);
			if (scene.remainingLockTime > 0) {
				scene.showLockedState();
			} else {
				// Send is still disabled from runIntro, so an expired lock is cleared through
				// showUnlockedState; if send is already enabled, only the tip is shown.
				if (!scene.sendButton.isEnabled()) {
					scene.showUnlockedState();
				} else {
					scene.showMessage(0);
				}
			}
		}
	}
}
