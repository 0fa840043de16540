/*
 * Creates pickup sprites for ItemPool's coin pool when none is free: each uses the coin0.png
 * region and the owner's vertex buffer manager, is attached to the stored entity, and gets kind 0.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.PickupSprite;

import org.andengine.entity.IEntity;

class CoinPool extends Pool {
	
	final ItemPool outer;
	
	private final IEntity entity;
	
	CoinPool(final ItemPool outer, final IEntity e) {
		super();
		this.outer = outer;
		
		this.entity = e;
	}
	
	@Override
	protected Object newObject() {
		return createCoin();
	}
	
	protected PickupSprite createCoin() {
		PickupSprite coin = new PickupSprite(TextureCache.getRegion("coin0.png"), outer.vbo);
		coin.attachTo(entity);
		coin.setKind(0);
		// The counter is raised only when a sprite is built, never on reuse, and CoinTiledPool
		// adds to the same counter.
		++outer.createdCount;
		
		return coin;
	}
}
