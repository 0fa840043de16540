/*
 * Ends a StarIcon flash: when the glow's shrink finishes, it switches the star to its on texture
 * and hides the glow, and it does nothing when the modifier starts.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class StarSettleListener implements IEntityModifier.IEntityModifierListener {
	final StarIcon star;
	
	StarSettleListener(StarIcon star) {
		this.star = star;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		star.changeTexture(star.onTexture);
		star.glow.setVisible(false);
	}
}
