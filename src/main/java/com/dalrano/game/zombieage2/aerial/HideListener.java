/*
 * When its modifier finishes, this listener hides the helicopter's boundary and its mirror and
 * turns hitting off. It is the counterpart of PulseListener, which turns hitting on again.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideListener implements IEntityModifier.IEntityModifierListener {
	final Helicopter host;

	HideListener(Helicopter layer){
		host = layer;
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
		host.boundary.setVisible(false);
		host.boundaryMirror.setVisible(false);
		// After this, hitEnabled stays false until something such as PulseListener sets it back.
		host.hitEnabled = false;
	}
}
