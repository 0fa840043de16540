/*
 * When its modifier finishes, calls onMove(0, 0) on the Hud's listener; that listener must be set
 * by then, or a NullPointerException is thrown.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetLevelTextListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	ResetLevelTextListener(Hud hud)
	{
		this.owner = hud;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		owner.listener.onMove(0, 0);						
	}
}
