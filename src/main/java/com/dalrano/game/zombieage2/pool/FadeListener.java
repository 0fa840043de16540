package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

/**
 * Fires at the end of the trailing delay in fadeOutAfter, so its finish marks the end of the whole
 * fade.
 */
class FadeListener  implements IEntityModifier.IEntityModifierListener {
	
	/** The owner. */
	final HandEffectPool owner;

	/** The sprite. */
	private final BaseSprite sprite;

	/** Caller-specified listener */
	private final UpgradeChosenListener callback;

	/**
	 * Instantiates a new fade listener.
	 *
	 * @param owner the pool
	 * @param spr the sprite
	 * @param callback the call-back listener
	 */
	FadeListener(HandEffectPool owner, BaseSprite spr, UpgradeChosenListener callback) {
		this.owner = owner;
		sprite = spr;
		this.callback = callback;
	}

	/**
	 * @see IEntityModifier.IEntityModifierListener#onModifierStarted(IModifier, Object)
	 */
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		handleStarted(pModifier, pItem);
	}

	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	/**
	 * @see IEntityModifier.IEntityModifierListener#onModifierFinished(IModifier, Object)
	 */
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		handleFinished(pModifier, pItem);
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Release is skipped when the sprite has already left active, but the callback below still
		// runs.
		owner.release(sprite);
		// The callback always receives null; a null callback is allowed.
		if (callback != null)
			callback.onChosen(null);
	}
}
