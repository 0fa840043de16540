/*
 * On modifier finish, schedules the t_1.png release through HandManager with a one-second delay
 * and an IntroCallback, which reports 6 to GameData when invoked. The start event is ignored.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.pool.HandManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PlayIntroListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	PlayIntroListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		HandManager.getInstance().scheduleReleaseByNameDelayed("t_1.png", 1.0f, new IntroCallback(this));
	}
}
