/*
 * When its modifier finishes, this listener marks a pickup ready. PickupSprite.appear attaches it
 * to the falling half of the drop, so the pickup becomes ready when it lands.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyListener implements IEntityModifier.IEntityModifierListener {
	final PickupSprite host;

	ReadyListener(PickupSprite sprite){
		host = sprite;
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
		// This starts the 15 s recycle timer in onManagedUpdate and makes isReady return true.
		host.ready = true;
	}
}
