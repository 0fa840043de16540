/*
 * A callback run once the shop's transition-in finishes. It refreshes two badges: the boost badge
 * counts new bag items until task 2 is done, and the character badge counts unlockable stages
 * until task 3 is done.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;

import org.andengine.util.call.Callback;

class ShopRefreshCallback implements Callback<Void> {
	final ShopScene shopScene;

	ShopRefreshCallback(final ShopScene shopScene) {
        this.shopScene = shopScene;
    }
	
	@Override
	public void onCallback(Void pCallbackValue) {
		GameData gameData = GameData.getInstance();
		if (gameData.isTask2Done() == false) {
			shopScene.boostNotification.setCount(gameData.getBagStore().countNewItems());
		}

		if (gameData.isTask3Done() == false) {
			shopScene.characterNotification.setCount(gameData.countUnlockableStages());
		}
	}
}
