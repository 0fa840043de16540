/*
 * Cleans up a helicopter dust sprite when its fade modifier finishes: it hides the sprite, stops
 * its updates, removes it from the owner's activeSmoke and frees it back into the owner's
 * smokePool. Helicopter attaches it to each dust sprite's AlphaModifier.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

class FreeOnFinishListener implements IEntityModifier.IEntityModifierListener {
	final com.rennovio.gime.kanccllage2.animation.Helicopter owner;
	private final Sprite sprite;

	FreeOnFinishListener(com.rennovio.gime.kanccllage2.animation.Helicopter helicopter, Sprite sprite) {
		this.owner = helicopter;
		this.sprite = sprite;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		this.removeSprite(pModifier, pItem);
	}

	/**
	 * The sprite is removed from activeSmoke before it is freed, so that clearSmoke, which frees
	 * everything still listed there, cannot free it a second time.
	 */
	public void removeSprite(IModifier<IEntity> modifier, IEntity entity) {
		this.sprite.setVisible(false);
		this.sprite.setIgnoreUpdate(true);
		this.owner.activeSmoke.removeValue(this.sprite, true);
		this.owner.smokePool.free(this.sprite);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		this.onStarted(pModifier, pItem);
	}

	public void onStarted(IModifier<IEntity> modifier, IEntity entity) {
	}
}
