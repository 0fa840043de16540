/*
 * When invoked, waits one second by registering a DelayModifier on the Hud reached through the
 * DragTouchArea, then hands off to HintEffectListener; the data argument is ignored.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.modifier.DelayModifier;

class DelayedHintCallback implements UpgradeCard.Callback2 {
	final DragTouchArea owner;

	DelayedHintCallback(DragTouchArea owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Object data) {
		DebugLog.info("HUD::HUD() - onCallBack");
		owner.owner.registerEntityModifier(new DelayModifier(1.0f, new HintEffectListener(this)));
	}
}
