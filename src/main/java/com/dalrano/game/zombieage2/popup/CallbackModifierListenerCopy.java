/*
 * Works like CallbackModifierListener2. The start event is ignored, and on finish the optional
 * done callback runs with a null argument. If no callback was given, nothing happens when the
 * animation ends.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListenerCopy implements IEntityModifier.IEntityModifierListener {
	final ReadyScene shop;
	private final Callback<Void> mOnDone;

	CallbackModifierListenerCopy(ReadyScene shop, Callback<Void> onDone) {
		this.shop = shop;
		mOnDone = onDone;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		// Ignore
	}
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		if (mOnDone != null)
			mOnDone.onCallback(null);
	}
}
