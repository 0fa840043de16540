/*
 * Listens to the rise modifier of an out-of-ammo alert; when that modifier finishes, it casts the
 * modified entity to ArrowSprite and returns it through AlertPool.recycleSprite. Start events do
 * nothing, and showAmmo creates a fresh listener on each call.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/*package*/ class AlertSpriteListener implements
		IEntityModifier.IEntityModifierListener
{
	final AlertPool owner;
	
	AlertSpriteListener(AlertPool pool){
		owner = pool;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item)
	{
		handleFinished(modifier, (IEntity) item);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item)
	{
		handleStarted(modifier, (IEntity) item);
	}

	public void handleStarted(IModifier<IEntity> modifier, IEntity entity)
	{
		
	}

	public void handleFinished(IModifier<IEntity> modifier, IEntity entity)
	{
		owner.recycleSprite((ArrowSprite) entity);
	}
}
