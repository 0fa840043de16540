/*
 * Forwards the roll reported by the wheel frame to LuckyRewardScene.applyReward, unchanged and
 * including null; the scene's constructor registers it.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.zombieage2.lucky.LuckyRoll;

import org.andengine.util.call.Callback;

class RewardCallback implements Callback<LuckyRoll> {

	final LuckyRewardScene scene;

	RewardCallback(LuckyRewardScene scene) {
		super();
		this.scene = scene;
	}

	@Override
	public void onCallback(LuckyRoll pCallbackValue) {
		onReward(pCallbackValue);
	}

	public void onReward(LuckyRoll pCallbackValue) {
		scene.applyReward(pCallbackValue);
	}

}
