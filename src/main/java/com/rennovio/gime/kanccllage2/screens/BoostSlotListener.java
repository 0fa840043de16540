/*
 * Opens the shop scene, fetched as scene 19 from SceneManager, in mode 1 for the boost whose id
 * BadLuckPanel stored as the tapped button's tag.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.scene.ShopScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class BoostSlotListener implements TouchButton.ClickListener {

	final BadLuckPanel panel;
	
	BoostSlotListener(BadLuckPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onClick2(TouchButton button) {
		ShopScene shop = (ShopScene) SceneManager
				.getScene(19);
		SceneManager.setScene(shop.setMode(
				1,
				button.getTag()), true, null);
	}

}
