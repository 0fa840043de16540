/*
 * Modifier listener that ends a scheduled hand release: when the modifier it is attached to
 * finishes, it asks the owning HandManager to release the hand and then invokes the optional
 * callback. The start notification goes to an empty handler, so nothing happens when the modifier
 * begins.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HandModifierListener implements IEntityModifier.IEntityModifierListener {

	final HandManager owner;
	private final ArrowSprite hand;
	private final UpgradeCard.Callback2 finishCallback;

	HandModifierListener(HandManager pOwner, final ArrowSprite pHand,
			UpgradeCard.Callback2 cb) {
		owner = pOwner;
		hand = pHand;
		finishCallback = cb;
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier,
			final IEntity pEntity) {
		this.handleStarted(pModifier, pEntity);
	}

	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier,
			final IEntity pEntity) {
		this.handleFinished(pModifier, pEntity);
	}

	public void handleStarted(final IModifier<IEntity> pModifier,
			final IEntity newHand) {

	}

	public void handleFinished(final IModifier<IEntity> pModifier,
			final IEntity pEntity) {
		// Release comes before the callback, so when the callback runs the hand is no longer in
		// getActiveHands().
		owner.releaseHand(hand);
		if (finishCallback != null) {
			// A null callback is skipped; otherwise it always receives null as its argument.
			finishCallback.onClick2(null);
		}
	}

}
