/*
 * Handles a weapon slot tap on the ready screen by opening scene 21 as WeaponSelectScene2, set to
 * the tapped slot index, and playing sound 0.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.map2.MissionPanel;

class WeaponSelectListener implements MissionPanel.SlotListener {
	final ReadyScene screen;
	
	WeaponSelectListener(ReadyScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onSlotSelected(final int idx) {
		// Open weapon selection for the chosen slot
		SceneManager.showScene(((WeaponSelectScene2) SceneManager.getScene3(21)).setStage(idx));
		
		SoundManager.playSound(0);
	}
}
