/*
 * When its modifier finishes, asks the pool to fade out "t_19.png" after a 1.0f delay, with a
 * RewardNextCallback that moves the tutorial to step 7.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RewardNextListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	RewardNextListener(Hud hud)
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
		HandEffectPool.getInstance().fadeOutDelayed("t_19.png", 1.0f, new RewardNextCallback(this));
	}
}
