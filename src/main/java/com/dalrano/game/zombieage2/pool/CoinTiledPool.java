/*
 * Builds Coin drops for ItemPool's item pool when no freed one is available, attaching each to the
 * stored entity and adding to the same creation counter that CoinPool raises.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.zombieage2.aerial.Coin;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

class CoinTiledPool extends Pool {
	
	final ItemPool outer;
	
	private final ITiledTextureRegion region;
	private final IEntity entity;
	
	CoinTiledPool(final ItemPool outer, final ITiledTextureRegion region, final IEntity entity) {
		super();
		this.outer = outer;
		
		this.region = region;
		this.entity = entity;
	}
	
	@Override
	protected Object newObject() {
		return createItem();
	}
	
	protected Coin createItem() {
		// Each coin gets its own deep copy of the tiled region, so the tile shown by one coin does
		// not change the tile shown by the others.
		final Coin coin = new Coin(region.deepCopy(), outer.vbo);
		coin.attachTo(entity);
		++outer.createdCount;
		
		return coin;
	}
}
