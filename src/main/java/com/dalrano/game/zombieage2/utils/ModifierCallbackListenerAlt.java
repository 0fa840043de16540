/*
 * Listens to an AndEngine entity modifier and, when it finishes, calls the Callback given at
 * construction with a null argument through onFinished. The start event reaches only the empty
 * onStarted hook, so overriding either hook changes what that event does.
 */
package com.dalrano.game.zombieage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ModifierCallbackListenerAlt implements IEntityModifier.IEntityModifierListener
{
	final SlidingGallery	gallery;
	private final Callback	callback;

	ModifierCallbackListenerAlt(SlidingGallery gallery, Callback callback)
	{
		this.gallery = gallery;
		this.callback = callback;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> p_pModifier, IEntity p_pItem)
	{
		onFinished(p_pModifier, p_pItem);
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> p_pModifier, final IEntity p_pItem)
	{
		onStarted(p_pModifier, p_pItem);
	}

	public void onStarted(final IModifier<IEntity> p_pEntityModifier, final IEntity p_pEntity)
	{
		// do nothing
	}

	public void onFinished(final IModifier<IEntity> p_pEntityModifier, final IEntity p_pEntity)
	{
		// A null Callback is permitted, and the finish event is then ignored.
		if (callback != null)
			callback.onCallback(null);
	}
}
