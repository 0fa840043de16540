/*
 * Listens to the fling glide that CarouselGestureListener starts. When the glide finishes, it
 * clears the carousel's flingModifier so cancelFling no longer unregisters a finished modifier.
 */
package com.dalrano.game.fw.widget;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

@SuppressWarnings("rawtypes")
class FlingModifierListener implements IEntityModifier.IEntityModifierListener {
	final CarouselGestureListener owner;

	FlingModifierListener(CarouselGestureListener owner) {
		this.owner = owner;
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

	public void onFinish(final IModifier<IEntity> pModifier, final IEntity pItem) {
		owner.owner.carousel.flingModifier = null;
	}
}
