/*
 * Finishing listener for the fade-out of the LoadingScene's first sprite, which IntroTextListener
 * starts. Once the alpha reaches zero, it hides that entity and stops its updates.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IntroHideListener implements
	IEntityModifier.IEntityModifierListener {

	final IntroTextListener owner;

	IntroHideListener(IntroTextListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The listener acts on pItem, the entity the modifier ran on. Ignoring updates also stops
		// any modifiers still registered on it, so the hidden sprite does no per-frame work until
		// something turns updates back on.
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
	}

}
