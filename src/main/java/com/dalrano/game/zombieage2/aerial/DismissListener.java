/*
 * When the modifier it is attached to finishes, this listener hides the helicopter and then
 * reports to the optional callback. It does nothing when the modifier starts.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DismissListener implements IEntityModifier.IEntityModifierListener {
	final Helicopter host;

	private final UpgradeChosenListener callback;

	DismissListener(Helicopter layer, UpgradeChosenListener l){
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
		// The helicopter is hidden before the callback runs, so the callback already sees it
		// invisible.
		host.setVisible(false);
		if(callback != null){
			// A null argument is passed, so the callback receives no chosen upgrade.
			callback.onChosen(null);
		}
	}
}
