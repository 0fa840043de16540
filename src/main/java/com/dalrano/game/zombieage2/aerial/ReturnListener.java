/*
 * When the modifier it is attached to finishes, this listener shows the helicopter's boundary,
 * reports to the optional callback and ends free roaming. It also records the current x and a
 * fixed height as the new home point.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReturnListener implements IEntityModifier.IEntityModifierListener {
	final Helicopter host;
	
	private final UpgradeChosenListener callback;

	ReturnListener(Helicopter layer, UpgradeChosenListener l){
		host = layer;
		callback = l;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		handleStart(pModifier, pItem);		
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		handleFinish(pModifier, pItem);
	}
	
	public void handleStart(IModifier<IEntity> pModifier, IEntity pItem){}
	
	public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {			
		host.showBoundary();
		if(callback != null){
			// The callback runs before freeRoam and the home point are updated, so it still sees
			// the old values.
			callback.onChosen(null);
		}
		host.freeRoam = false;
		host.homeX2 = host.getX();
		// Home x follows wherever the helicopter ended up. Home y is always 130 scaled, for
		// example 260 when SCALE_FACTOR is 2.
		host.homeY2 = 130 * RGame.SCALE_FACTOR;
	}
}
