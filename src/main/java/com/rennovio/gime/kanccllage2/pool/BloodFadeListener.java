/*
 * Listens to the final fade of a blood splat; when the fade completes, it passes the sprite
 * captured at construction, not the entity argument, to BloodPool.recycle. Start events do
 * nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/*package*/ class BloodFadeListener implements
		IEntityModifier.IEntityModifierListener
{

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

	/**
	 * The splat that spawn registered this listener for, and the one returned on finish.
	 */
	private final ArrowSprite sprite;
	
	final BloodPool owner;
	
	BloodFadeListener(BloodPool pool, ArrowSprite s){
		owner = pool;
		sprite = s;
	}

	public void handleStarted(IModifier<IEntity> modifier, IEntity entity)
	{
		
	}

	public void handleFinished(IModifier<IEntity> modifier, IEntity entity)
	{
		owner.recycle(sprite);
	}
}
