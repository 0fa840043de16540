/*
 * Entity-modifier listener whose finish hook hides the hud overlay and stops its updates; start
 * does nothing unless a subclass overrides onStart.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideModifierListener implements IEntityModifier.IEntityModifierListener {
	final Hud hud;

	HideModifierListener(Hud pHud) {
		hud = pHud;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		onStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		onFinish(pModifier, pItem);
	}

	public void onStart(IModifier<IEntity> pModifier,
			IEntity pItem) {
	};

	public void onFinish(IModifier<IEntity> pModifier,
			IEntity pItem) {
		hud.overlay.setVisible(false);
		// Ignoring updates keeps the hidden overlay out of the update pass as well as out of
		// drawing.
		hud.overlay.setIgnoreUpdate(true);
	};
}
