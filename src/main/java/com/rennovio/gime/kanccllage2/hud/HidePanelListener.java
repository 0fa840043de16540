/*
 * On modifier finish, hides the Hud's warningSprite, stops its updates and sets its progress back
 * to 0, so a later reuse starts from progress 0 rather than the level it had reached.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HidePanelListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	HidePanelListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
		owner.warningSprite.setVisible(false);
		owner.warningSprite.setIgnoreUpdate(true);
		owner.warningSprite.setProgress(0.0f);
	}
}
