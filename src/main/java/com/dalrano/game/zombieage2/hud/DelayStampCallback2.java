/*
 * Completion callback that registers a one-second delay on the Hud; when the delay ends,
 * ShowFlagStampListener takes over and reaches the Hud again through this object's owner.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

import org.andengine.entity.modifier.DelayModifier;

class DelayStampCallback2 implements UpgradeChosenListener
{
	final Hud owner;

	DelayStampCallback2(Hud hud)
	{
		this.owner = hud;
	}

	@Override
	public void onChosen(Object data)
	{
		DelayModifier delayModifier=new DelayModifier(1f, new ShowFlagStampListener(this));

		owner.registerEntityModifier(delayModifier);
	}
}
