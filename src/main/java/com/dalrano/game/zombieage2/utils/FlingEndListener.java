/*
 * Clears the gallery's active scroll modifier when a fling animation ends, so that cancelScroll
 * and later gestures find no running scroll. It reaches the gallery through the gesture handler's
 * setup.
 */
package com.dalrano.game.zombieage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlingEndListener implements IEntityModifier.IEntityModifierListener {
	final GestureHandler handler;

	FlingEndListener(GestureHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
		handleFinished(pModifier, pItem);
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
	}

	public void handleFinished(final IModifier<IEntity> pModifier,
			final IEntity pItem) {
		// With the field null, cancelScroll treats the content as idle again.
		handler.setup.gallery.scrollModifier = null;
	}
};
