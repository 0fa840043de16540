/*
 * On modifier finish, asks HandManager to schedule the t_10.png release with null as the callback,
 * so unlike the delayed-callback listeners no follow-up step is chained here. The start event is
 * ignored.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.pool.HandManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PlayClickListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	PlayClickListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		HandManager.getInstance().scheduleReleaseByName("t_10.png", null);
	}
}
