package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Waits 1 second on the Hud before showing the flag stamp next to the attack button.
 */
class DelayStampCallback2 implements UpgradeChosenListener, IEntityModifier.IEntityModifierListener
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

	// Also ends the Hud's intro delay (zoomOutForIntro) the same way.
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		onChosen(null);
	}
}
