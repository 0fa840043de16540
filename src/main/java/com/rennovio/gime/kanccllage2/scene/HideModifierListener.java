/*
 * Runs the given callback, if there is one, when the entity modifier it listens to finishes. The
 * start event does nothing.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HideModifierListener implements IEntityModifier.IEntityModifierListener {
    final MissionCompleteScreen owner;
	private final Callback callback;

	HideModifierListener(MissionCompleteScreen owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    	if (callback != null) {
    		// The callback's value type is Void, so null is the only value passed.
    		callback.onCallback(null);
    	}
	}
}
