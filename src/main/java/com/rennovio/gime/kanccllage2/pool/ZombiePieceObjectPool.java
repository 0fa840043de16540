/*
 * Creates BouncingSprite pieces for ZombiePiecePool with the p_blood_1.png region, attaches each
 * to the owner's parent at once and increments the owner's createdCount, so that count reflects
 * sprites ever built rather than those in use.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.BouncingSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

class ZombiePieceObjectPool extends Pool {
	final ZombiePiecePool owner;

	ZombiePieceObjectPool(final ZombiePiecePool pOwner) {
		super();
		this.owner = pOwner;
	}

	@Override
	protected Object newObject() {
		return createPiece();
	}

	protected BouncingSprite createPiece() {
		final BouncingSprite piece;
		piece = new BouncingSprite(TextureCache.findRegion("p_blood_1.png"), RGame.vbo);
		owner.parent.attachChild(piece);

		owner.createdCount += 1;

		return piece;
	}

}
