/*
 * Finishing listener for the fade at the end of SpinResultListener's sequence on the second
 * sprite; it hides the entity once its alpha reaches zero.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class WinFadeHideListener implements
	IEntityModifier.IEntityModifierListener {

	final SpinResultListener owner;

	WinFadeHideListener(SpinResultListener owner) {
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
		// Only visibility changes, and updates stay on. SpinResultListener.onAnimationEnd restores
		// visibility, alpha and scale before the next run.
		pItem.setVisible(false);
	}

}
