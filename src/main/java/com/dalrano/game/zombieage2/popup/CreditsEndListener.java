/*
 * Listener that starts the credits scroll: onModifierStarted does nothing, and onModifierFinished
 * turns on the owning scene's scrolling flag.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CreditsEndListener implements IEntityModifier.IEntityModifierListener {
	final CreditsScene owner;

	CreditsEndListener( CreditsScene owner ) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted( IModifier<IEntity> pModifier, IEntity pItem ) {
	}

	@Override
	public void onModifierFinished( IModifier<IEntity> pModifier, IEntity pItem ) {
		// Writes the package-private field that CreditsScene.onManagedUpdate checks every frame
		// before moving the roll.
		this.owner.scrolling = true;
	}

}
