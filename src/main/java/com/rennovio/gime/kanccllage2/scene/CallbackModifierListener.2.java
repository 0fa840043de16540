package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Forwards the end of an entity animation to a callback; a null callback is allowed and simply
 * skipped.
 */
class CallbackModifierListener implements
		IEntityModifier.IEntityModifierListener {
	final ShopScene shop;
	private final Callback callback;

	CallbackModifierListener(final ShopScene shop,
			Callback callback) {
        this.shop = shop;
		this.callback = callback;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		handleFinish(pModifier, pItem);
	}

	public void handleStart(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	/**
	 * The callback receives null as its value, matching Callback<Void>.
	 */
	public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		if (callback != null)
			callback.onCallback(null);
	}
}
