/*
 * When its modifier finishes, hides the Hud's blood overlay, but only if the threshold given at
 * construction is zero; any other value leaves the overlay as it is.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideTextListener implements IEntityModifier.IEntityModifierListener
{
	/**
	 * Compared with == against 0, so only 0.0f or -0.0f match; a tiny value such as 0.001f keeps
	 * the overlay visible.
	 */
	private final float threshold;

	final Hud owner;

	HideTextListener(Hud hud, float threshold)
	{
		this.owner = hud;
		this.threshold = threshold;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		if(0 == threshold)
			owner.bloodOverlay.setVisible(false);			
	}
}
