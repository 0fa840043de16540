/*
 * Slot listener that fetches scene 22 as a WeaponSelectScene and passes it the chosen index. It
 * then shows what setSelectedIndex returns and plays sound 0.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.map2.MissionPanel;

class PurchaseListener implements MissionPanel.SlotListener {
	final ReadyScene shop;
	PurchaseListener(ReadyScene shop) {
		this.shop = shop;
	}
	
	@Override
	public void onSlotSelected(int index) {
		WeaponSelectScene select = (WeaponSelectScene) SceneManager.getScene3(22);
		SceneManager.showScene(select.setSelectedIndex(index));
		SoundManager.playSound(0);
	}
}
