/*
 * On modifier finish, calls the Hud listener's onDrag with zero x and zero y, so whatever consumes
 * drag offsets receives a neutral value once the modifier ends.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ResetLabelListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	ResetLabelListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.listener.onDrag(0f, 0f);
	}
}
