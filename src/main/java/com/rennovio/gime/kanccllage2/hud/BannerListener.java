/*
 * Watches the banner's slide sequence and clears the owning MessageBanner's busy flag when the
 * whole sequence has finished. The next update of the banner then takes the next queued message.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BannerListener implements IEntityModifier.IEntityModifierListener {
	final MessageBanner owner;
	
	BannerListener(final MessageBanner bind) {
		owner = bind;
	}
	
	@Override
	public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
		onBannerStart(modifier, item);
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
		onBannerEnd(modifier, item);
	}

	/**
	 * Nothing happens at the start, and only the end hook changes the owner's state.
	 */
	public void onBannerStart(final IModifier<IEntity> modifier, final IEntity item) {
		
	}
	
	/**
	 * Because this listener belongs to the whole sequence, it runs once, after the slide out, and
	 * not after each step.
	 */
	public void onBannerEnd(final IModifier<IEntity> modifier, final IEntity item) {
		owner.busy = false;
	}
}
