/*
 * Entity-modifier listener that does nothing when its modifier starts and, when the modifier
 * finishes, asks the shared HandEffectPool to fade out the "t_14.png" effect.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ClearEffectListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	ClearEffectListener(Hud hud)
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
		// No completion listener is passed; the cast gives the null literal the listener parameter
		// type.
		HandEffectPool.getInstance().fadeOut("t_14.png", (UpgradeChosenListener) null);
	}
}
