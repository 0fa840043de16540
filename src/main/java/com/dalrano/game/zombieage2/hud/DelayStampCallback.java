/*
 * Completion callback that DragArea passes to the "t_7.png" fade-out; when called, it registers a
 * one-second delay on the Hud and then hands off to StampShowListener.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

import org.andengine.entity.modifier.DelayModifier;

class DelayStampCallback implements UpgradeChosenListener
{
	final DragArea owner;

	DelayStampCallback(DragArea dragArea)
	{
		this.owner = dragArea;
	}

	@Override
	public void onChosen(Object data)
	{
		DebugLog.info("HUD::HUD() - onCallBack");
		
		
		// StampShowListener receives this callback so it can reach the Hud through owner.owner.
		DelayModifier delayModifier=new DelayModifier(1f, new StampShowListener(this));

		// The delay runs on the Hud, which is this DragArea's owner.
		owner.owner.registerEntityModifier(delayModifier);
	}
}
