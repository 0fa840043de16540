/*
 * When the fade started in PickupSprite.dismiss finishes, this listener hands the pickup back to
 * the item pool. It does nothing when the fade starts.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.zombieage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CollectListener implements IEntityModifier.IEntityModifierListener {
	final PickupSprite host;

	CollectListener(PickupSprite sprite){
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
		// Every kind of pickup goes through recycleCoin here, not only coins.
		ItemPool.getInstance().recycleCoin(host);
	}
}
