/*
 * On modifier finish, hides the Hud's goSprite and sets it to ignore updates, so it stays hidden
 * and skips per-frame updates until other code turns both back on.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideLabelListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	HideLabelListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.goSprite.setVisible(false);
		owner.goSprite.setIgnoreUpdate(true);
	}
}
