/*
 * Runnable queued by HandManager.releaseHand that detaches the hand and frees it to handPool,
 * doing nothing for a hand with no parent.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

class HandReleaser implements Runnable {

	final HandManager owner;
	private final ArrowSprite hand;

	HandReleaser(HandManager pOwner, final ArrowSprite pHand) {
		owner = pOwner;
		hand = pHand;

	}

	@Override
	public void run() {
		if (hand.hasParent()) {
			hand.detachSelf();
			owner.handPool.free(hand);
		}
	}

}
