/*
 * When its modifier finishes, hides the Hud's warning sprite, stops it from updating and sets its
 * trail duration to zero.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HidePanelListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	HidePanelListener(Hud hud)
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
		owner.warningSprite.setVisible(false);
		// Ignoring updates also freezes any modifiers that are still attached to the hidden
		// sprite.
		owner.warningSprite.setIgnoreUpdate(true);
		
		owner.warningSprite.setTrailDuration(0.0F);
	}
}
