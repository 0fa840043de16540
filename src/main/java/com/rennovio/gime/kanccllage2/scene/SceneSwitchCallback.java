/*
 * A callback that pushes the shop scene it was given onto the scene from
 * SceneManager.getScene(31); the shop passes it to the bank panel's enter call.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class SceneSwitchCallback implements Callback<Void> {
	final ShopScene shop;

	SceneSwitchCallback(final ShopScene shop) {
        this.shop = shop;
	}

	@Override
	public void onCallback(Void pCallbackValue) {
		openNextScene(pCallbackValue);
	}
	
	public void openNextScene(Void none){
		SceneManager.getScene(31).pushSceneWithCallback(shop, true, null);
	}
}
