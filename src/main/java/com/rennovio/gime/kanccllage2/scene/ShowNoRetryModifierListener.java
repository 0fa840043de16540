/*
 * Listens to the next button's slide-in when retry is hidden. When the slide finishes it requests
 * an ad, runs the caller's callback if one was given, and then refreshes the result frame's
 * rewards. The start event does nothing.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.framework.ads.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShowNoRetryModifierListener implements IEntityModifier.IEntityModifierListener {
	final MissionCompleteScreen owner;
	private final Callback callback;

	ShowNoRetryModifierListener(MissionCompleteScreen owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    	AdManager.tryShowAdmob(true);
    	if (callback != null) {
    		callback.onCallback(null);
    	}
    	// Runs after the callback, so the rewards refresh follows whatever the callback does.
    	owner.resultFrame.updateRewards();
	}
}
