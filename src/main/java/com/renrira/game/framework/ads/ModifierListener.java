/*
 * Entity-modifier listener for AppPromoScene. When a modifier finishes, it makes the promo visible
 * again and then runs the scene's closeCallback if one is set. The start hook does nothing.
 */
package com.renrira.game.framework.ads;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierListener implements IEntityModifier.IEntityModifierListener
{
	final AppPromoScene owner;

	ModifierListener(AppPromoScene pGamePromoScene)
	{
		owner = pGamePromoScene;

	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
		modifierStarted(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		modifierFinished(pModifier, pItem);
	}

	public void modifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{

	}

	public void modifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
		// Visibility is restored before the callback runs, so the callback sees the promo already
		// visible.
		owner.setPromoVisible(true);
		if (owner.closeCallback != null)
			owner.closeCallback.onCallback(null);

	}
}
