package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.BouncingItem;

/**
 * Pool that creates new ZombiePieces on demand.
 */
class ZombiePiecePoolFactory extends Pool<BouncingItem> {
	final ZombiePiecePool owner;

	ZombiePiecePoolFactory(ZombiePiecePool owner) {
		super();
		this.owner = owner;
	}

	/**
	 * @see Pool#newObject()
	 */
	@Override
	protected BouncingItem newObject() {
		return createPiece();
	}
	
	/**
	 * Creates a new ZombiePiece
	 * Attaches it to the scene
	 * increments the create count
	 *
	 * @return the ZombiePiece
	 */
	protected BouncingItem createPiece() {
		final BouncingItem piece = new BouncingItem(
				TextureCache.getRegion("p_blood_1.png"), RGame.vbo);
		// Pieces are attached once, when built, and stay in the scene while pooled; release only
		// hides them off screen.
		owner.scene.attachChild(piece);
		// Counts every piece ever built, so after prefill it is at least LIMIT, 20.
		++owner.createdCount;
		return piece;
	}
}
