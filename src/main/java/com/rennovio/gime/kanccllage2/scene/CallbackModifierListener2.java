/*
 * Turns the end of an entity modifier into a single Callback call, so a menu scene can run
 * follow-up code when an animation finishes.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener2 implements IEntityModifier.IEntityModifierListener {
	private final Callback callback;
	final BaseMenuScene owner;
	
    CallbackModifierListener2(BaseMenuScene owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}
    
    @Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// notify the callback once the modifier has finished
		if (callback != null) {
			// The argument is always null, so callbacks must not depend on it; a null callback
			// makes the finish a no-op.
			callback.onCallback(null);	
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
