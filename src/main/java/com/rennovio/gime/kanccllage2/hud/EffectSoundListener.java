/*
 * When the modifier it listens to finishes, asks HandManager to schedule the t_19.png release with
 * a one-second delay, passing an EffectSoundCallback that reports 7 to GameData when invoked.
 * Start events are ignored.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.pool.HandManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EffectSoundListener implements IEntityModifier.IEntityModifierListener {
	final Hud owner;

	EffectSoundListener(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		HandManager.getInstance().scheduleReleaseByNameDelayed("t_19.png", 1.0f, new EffectSoundCallback(this));
	}
}
