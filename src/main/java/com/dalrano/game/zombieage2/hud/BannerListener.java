/*
 * Listener that MessageBanner attaches to its whole slide sequence; when the sequence finishes it
 * clears the banner's busy flag, so the next queued message can be shown.
 */
package com.dalrano.game.zombieage2.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BannerListener implements IEntityModifier.IEntityModifierListener {

	final MessageBanner banner;

	BannerListener(MessageBanner pBanner) {
		this.banner = pBanner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		banner.busy = false;
	}

}
