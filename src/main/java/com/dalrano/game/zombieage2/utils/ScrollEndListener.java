/*
 * Clears the gallery's scrollModifier when a snap animation finishes, so that cancelScroll and
 * later gestures see no active scroll. It does the same job as FlingEndListener but holds the
 * gallery directly.
 */
package com.dalrano.game.zombieage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ScrollEndListener implements IEntityModifier.IEntityModifierListener {
	final SlidingGallery gallery;

	ScrollEndListener(SlidingGallery gallery) {
		this.gallery = gallery;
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
		gallery.scrollModifier = null;
	}
};
