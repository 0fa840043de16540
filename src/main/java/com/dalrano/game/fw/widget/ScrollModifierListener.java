/*
 * Listens to the snap animation that ShapeCarousel.snapToNearest starts and clears the carousel's
 * flingModifier when it ends, so cancelFling only unregisters a modifier that is still running.
 * The snap shares that field with the fling glide.
 */
package com.dalrano.game.fw.widget;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

@SuppressWarnings("rawtypes")
class ScrollModifierListener implements IEntityModifier.IEntityModifierListener {
	final ShapeCarousel owner;

	ScrollModifierListener(ShapeCarousel carousel) {
		this.owner = carousel;
	}

	@Override
	public void onModifierStarted(final IModifier pModifier, final IEntity pItem) {
		// The raw callbacks only forward to the typed onStart and onFinish.
		this.onStart(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(final IModifier pModifier, final IEntity pItem) {
		this.onFinish(pModifier, pItem);
	}

	public void onStart(final IModifier<IEntity> pModifier, final IEntity pItem) {
	}

	@SuppressWarnings("unchecked")
	public void onFinish(final IModifier<IEntity> pModifier, final IEntity pItem) {
		owner.flingModifier = null;
	}
}
