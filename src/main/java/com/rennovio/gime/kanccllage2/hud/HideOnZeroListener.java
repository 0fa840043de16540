/*
 * On modifier finish, hides the Hud's bloodOverlay only when the threshold given at construction
 * is exactly 0.0f; a listener built with 0.5f, for example, leaves the overlay visible after its
 * modifier ends.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideOnZeroListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;
	private final float threshold;

	HideOnZeroListener(Hud owner, float threshold) {
		this.owner = owner;
		this.threshold = threshold;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		if (threshold == 0.0f) {
			owner.bloodOverlay.setVisible(false);
		}
	}
}
