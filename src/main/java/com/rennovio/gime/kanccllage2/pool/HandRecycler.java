/*
 * Runnable queued by HandManager.releaseHandByName that detaches the hand and returns it to
 * handPool; a hand with no parent is not put back in the pool.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

class HandRecycler implements Runnable {

	final HandManager owner;
	private final ArrowSprite hand;

	HandRecycler(HandManager pOwner, final ArrowSprite pHand) {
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
