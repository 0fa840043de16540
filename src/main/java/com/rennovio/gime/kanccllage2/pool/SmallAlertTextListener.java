/*
 * Listens to the rise modifier of a small alert text; when it finishes, it calls
 * AlertPool.recycleText with the type and Text captured when showText created it. Start events do
 * nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

/*package*/ class SmallAlertTextListener implements
		IEntityModifier.IEntityModifierListener
{
	final AlertPool owner;
	
	SmallAlertTextListener(AlertPool pool, int textType, Text alertText){
		owner = pool;
		type = textType;
		text = alertText;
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

	/**
	 * Always TYPE_SMALL_TEXT as passed by showText, which is the value 1 that recycleText sends
	 * back to the small pool.
	 */
	private final int type;
	private final Text text;

	public void handleStarted(IModifier<IEntity> modifier, IEntity entity)
	{
	}

	public void handleFinished(IModifier<IEntity> modifier, IEntity entity)
	{
		owner.recycleText(type, text);
	}
}
