/*
 * Opens the shop scene, fetched as scene 19 from SceneManager, in mode 0 for the gun whose id
 * BadLuckPanel stored as the tapped button's tag.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.scene.ShopScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class WeaponSlotListener implements TouchButton.ClickListener {

	final BadLuckPanel panel;
	
	WeaponSlotListener(BadLuckPanel panel){
		this.panel = panel;
	}

	@Override
	public void onClick(TouchButton button) {
		ShopScene shop = (ShopScene) SceneManager
				.getScene(19);
		SceneManager.setScene(shop.setMode(
				0,
				button.getTag()), true, null);
	}

}
