/*
 * When its modifier ends, puts the LevelScene into slow motion with the timer restarted from zero.
 * It then asks the spawner to show the result for the stored task slot and shows banner 4.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.promo.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetStateListener implements IEntityModifier.IEntityModifierListener {
		
	final LevelScene owner;
	private final int slot;
	
	ResetStateListener(LevelScene pScene, int pTaskSlot) {
		owner = pScene;
		slot = pTaskSlot;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.slowMotion = true;
		owner.slowMotionTime = 0;
		owner.spawner.showMissionResult(slot);
		AdManager.showBanner(4);
	}

}
