/*
 * When its modifier finishes, asks the pool to fade out "t_1.png" after a 1.0f delay, with a
 * RewardStepCallback that moves the tutorial to step 6.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RewardStepListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	RewardStepListener(Hud hud)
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
		HandEffectPool.getInstance().fadeOutDelayed("t_1.png", 1.0f, new RewardStepCallback(this));
	}
}
