/*
 * When its modifier finishes, hides the Hud's go animation and turns off its updates.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideGoAnimationListener implements IEntityModifier.IEntityModifierListener
{
	final Hud owner;

	HideGoAnimationListener(Hud hud)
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
		owner.goAnimation.setVisible(false);
		// With updates ignored, its own modifiers and children also stop advancing while it is
		// hidden.
		owner.goAnimation.setIgnoreUpdate(true);
	}
}
