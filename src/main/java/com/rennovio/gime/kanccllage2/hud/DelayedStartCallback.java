/*
 * When invoked, registers a one-second DelayModifier on the Hud whose finish runs
 * UnlockEffectListener, which reaches the Hud back through this object; the data argument is
 * ignored.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

import org.andengine.entity.modifier.DelayModifier;

class DelayedStartCallback implements UpgradeCard.Callback2 {
	final Hud owner;

	DelayedStartCallback(Hud owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Object data) {
		owner.registerEntityModifier(new DelayModifier(1.0f, new UnlockEffectListener(this)));
	}
}
