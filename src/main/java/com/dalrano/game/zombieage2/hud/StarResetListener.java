/*
 * Ends a star's flash: when the glow's shrink modifier finishes, the star switches to its lit
 * texture and the glow is hidden again.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class StarResetListener implements IEntityModifier.IEntityModifierListener {
	final Star star;

	StarResetListener(Star star) {
		this.star = star;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		star.setRegion(star.litRegion);
		star.glow.setVisible(false);
	}

}
