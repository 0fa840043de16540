/*
 * On modifier finish, asks HandManager to schedule the t_14.png release with null as the callback,
 * so no follow-up step is chained from here. The start event is ignored.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.pool.HandManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PlaySoundListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	PlaySoundListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		HandManager.getInstance().scheduleReleaseByName("t_14.png", null);
	}
}
