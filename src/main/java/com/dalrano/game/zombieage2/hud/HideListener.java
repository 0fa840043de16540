/*
 * Listener that, when its modifier finishes, hides hud.flashOverlay and makes the engine skip its
 * updates while it is hidden.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideListener implements IEntityModifier.IEntityModifierListener {
	
	final Hud hud;
	
	HideListener(Hud hud) {
		this.hud = hud;
	}
			
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		hud.flashOverlay.setVisible(false);
		hud.flashOverlay.setIgnoreUpdate(true);
	}

}
