/*
 * Runnable that moves a hand sprite under a target parent, detaching it from any current parent
 * first so it ends up with exactly this one parent.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;

class HandAttacher implements Runnable {

	final HandManager owner;
	private final ArrowSprite hand;
	private final IEntity parent;

	HandAttacher(HandManager pOwner, ArrowSprite pHand, IEntity pEntity) {
		owner = pOwner;
		hand = pHand;
		parent = pEntity;
	}

	@Override
	public void run() {
		if (hand.hasParent()) {
			hand.detachSelf();
		}
		parent.attachChild(hand);

	}

}
