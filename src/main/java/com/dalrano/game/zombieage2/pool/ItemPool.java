/*
 * Manages two pools of pickups under one static instance: plain coin sprites from CoinPool and
 * tiled Coin drops from CoinTiledPool, whose region is built from four coin images. Each obtain
 * method takes a pooled object, resets and places it, and adds it to its own active list. The
 * recycle methods hide and park an object and free it back only if it was active. freeAll empties
 * both lists, and createdCount totals the objects built by both pools together.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.PickupSprite;
import com.dalrano.game.zombieage2.aerial.Coin;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ItemPool {

	private static ItemPool instance;
	
	private Array<PickupSprite> activeCoins = new Array<PickupSprite>();
	private Array<Coin> activeItems = new Array<Coin>();
	
	private Pool<PickupSprite> coinPool;
	private Pool<Coin> itemPool;
	
	/**
	 * Package-visible so CoinPool and CoinTiledPool can build their sprites with it.
	 */
	VertexBufferObjectManager vbo = RGame.vbo;
	
	/**
	 * Raised by both CoinPool and CoinTiledPool when they build an object, never when one is
	 * reused.
	 */
	int createdCount = 0;
	
	private ItemPool(IEntity entity) {
		coinPool = new CoinPool(this, entity);
		
		ITextureRegion[] regions = new ITextureRegion[] {
			TextureCache.getRegion("coin2.png"),
			TextureCache.getRegion("coin3.png"),
			TextureCache.getRegion("coin0.png"),
			TextureCache.getRegion("coin1.png")
		};
		
		// The four regions are combined into one tiled region, cached under coin_tiled, which
		// every Coin copies.
		TiledTextureRegion tileRegion = TextureCache.cacheTiledFromRegions("coin_tiled", regions);
		itemPool = new CoinTiledPool(this, tileRegion, entity);
	}
	
	public static ItemPool create(IEntity entity) {
		instance = new ItemPool(entity);
		return instance;
	}
	
	public static ItemPool getInstance() {
		return instance;
	}
	
	public PickupSprite obtainCoin(int value, Object data, float x, float y) {
		PickupSprite pub = coinPool.obtain();
		// Clears modifiers left over from an earlier use before show and appear set the coin up
		// again.
		pub.clearEntityModifiers();
		pub.setFlippedHorizontal(false);
		
		pub.show(value, data);
		
		pub.appear(x, y);
	
		activeCoins.add(pub);
		return pub;
	}
	
	public Coin obtainItem(int player, int item, float x, float y) {
		Coin drop = itemPool.obtain();
		drop.clearEntityModifiers();
		// SpritePool must have been created before this call, since its instance is dereferenced
		// here.
		drop.setTarget(SpritePool.getInstance().getOwner());
		
		drop.setTypeAndValue(player, item);
		
		// Offsets by half the width and the full height: a 20x30 drop at (100, 200) is placed at
		// (90, 170).
		drop.dropAt(x - drop.getWidth() / 2f, y - drop.getHeight());
	
		drop.setIgnoreUpdate(false);
		activeItems.add(drop);
		return drop;
	}
	
	public Coin obtainItemCentered(int player, int item, float x, float y) {
		Coin drop = itemPool.obtain();
		drop.clearEntityModifiers();
		drop.setTarget(SpritePool.getInstance().getOwner());
		
		drop.setTypeAndValue(player, item);
		// Same offset as obtainItem, but launch is used instead of dropAt.
		drop.launch(x - drop.getWidth() / 2f, y - drop.getHeight());
	
		drop.setIgnoreUpdate(false);
		activeItems.add(drop);
		return drop;
	}
	
	public void recycleCoin(PickupSprite nuk) {
		nuk.setVisible(false);
		nuk.setPosition(-500, -500);
		nuk.reset();
		nuk.setIgnoreUpdate(true);
		
		// Only coins still in the active list are freed, so recycling the same coin twice does not
		// add it to the pool twice.
		if (activeCoins.removeValue(nuk, false)) {
			coinPool.free(nuk);
		}
	}
	
	public void recycleItem(Coin nuk) {
		nuk.setVisible(false);
		nuk.setPosition(-500, -500);
		nuk.reset();
		nuk.setIgnoreUpdate(true);
		
		// The same guard as recycleCoin: only active drops are freed.
		if (activeItems.removeValue(nuk, false)) {
			itemPool.free(nuk);
		}
	}

	public Array<PickupSprite> getActiveCoins() {
		return activeCoins;
	}
	
	public Array<Coin> getActiveItems() {
		return activeItems;
	}
	
	public int getCreatedCount() {
		return createdCount;
	}
	
	public void freeAll() {
		int count = activeCoins.size;
		
		// Backwards because recycleCoin removes each entry from activeCoins.
		for (int i = count - 1; i >= 0; --i) {
			PickupSprite item = activeCoins.get(i);
			recycleCoin(item);
		}
		
		int count2 = activeItems.size;
		// count ends as the size of both lists before recycling, and it is used only for the log
		// line.
		count += count2;
		
		for (int i = count2 - 1; i >= 0; --i) {
			Coin item = activeItems.get(i);
			recycleItem(item);
		}
		
		DebugLog.info("ItemPool::freeAll() size = ", count);
	}
}
