/*
 * Runs two pools of pickup sprites: plain coins and tiled items whose region is built from four
 * coin frames. Spawn methods take an object from a pool, reset it, place it and add it to the
 * matching active list. Recycle methods hide the object, move it off screen, stop its updates and
 * free it only if it was active. The tiled spawns read the current scene from the BulletPool
 * singleton, so BulletPool.create has to run first. A created-object counter is shared with the
 * two pool classes.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.animation.ItemSprite;
import com.rennovio.gime.kanccllage2.animation.TiledItemSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ItemPool {
    private Pool<ItemSprite> coinPool;
    private Pool<TiledItemSprite> tiledItemPool;
    private static ItemPool instance;
    private Array<ItemSprite> activeCoins = new Array<ItemSprite>();
    private Array<TiledItemSprite> activeTiledItems = new Array<TiledItemSprite>();
    /**
     * Package-visible so CoinPool and TiledItemPool can build sprites with it.
     */
    VertexBufferObjectManager vbo = RGame.vbo;

    /**
     * Raised by CoinPool and TiledItemPool each time they create an object; it never goes down, so
     * it counts every object ever made by either pool.
     */
    int createdCount = 0;

    private ItemPool(IEntity entity) {
        // Initialize the object pool
        this.coinPool = new CoinPool(this, entity);
        // The tiled region is cached under "coin_tiled" with frames in the order coin2, coin3,
        // coin0, coin1, so tile index 0 is coin2.
        TiledTextureRegion tiledItemRegion = TextureCache.cacheTiledFromRegions("coin_tiled", new ITextureRegion[] {
                TextureCache.findRegion("coin2.png"),
                TextureCache.findRegion("coin3.png"),
                TextureCache.findRegion("coin0.png"),
                TextureCache.findRegion("coin1.png")
            }
        );
        this.tiledItemPool = new TiledItemPool(this, tiledItemRegion, entity);
    }

    public static ItemPool create(IEntity entity) {
        instance = new ItemPool(entity);
        return instance;
    }

    public static ItemPool getInstance() {
        return instance;
    }

    /**
     * Resets the flip, stores the type and item, and shows the coin at (x, y).
     */
    public ItemSprite spawnCoin(int type, Object item, float x, float y) {
        ItemSprite coin = coinPool.obtain();
        coin.clearEntityModifiers();
        coin.setFlippedHorizontal(false);
        coin.setItem(type, item);
        coin.showAt(x, y);

        activeCoins.add(coin);

        return coin;
    }

    public TiledItemSprite spawnTiledItem(int rank, int slot, float x, float y) {
        TiledItemSprite tiledItem = tiledItemPool.obtain();
        tiledItem.clearEntityModifiers();
        // Throws a NullPointerException if BulletPool.create has not run; the scene passed on is
        // null if setScene was never called.
        Player scene = BulletPool.getInstance().getScene();
        tiledItem.setScene(scene);
        tiledItem.setTile(rank, slot);
        // Centres the item on x and puts its bottom edge on y: an item 40 wide and 30 high at
        // (100, 200) is placed at (80, 170).
        tiledItem.placeAt(x - (tiledItem.getWidth() / 2), y - tiledItem.getHeight());
        tiledItem.setIgnoreUpdate(false);

        activeTiledItems.add(tiledItem);

        return tiledItem;
    }

    /**
     * Same sizing and anchoring as spawnTiledItem, but places the item with showAt instead of
     * placeAt.
     */
    public TiledItemSprite spawnTiledItemAligned(int rank, int slot, float x, float y) {
        TiledItemSprite tiledItem = tiledItemPool.obtain();
        tiledItem.clearEntityModifiers();
        Player scene = BulletPool.getInstance().getScene();
        tiledItem.setScene(scene);
        tiledItem.setTile(rank, slot);
        tiledItem.showAt(x - (tiledItem.getWidth() / 2), y - tiledItem.getHeight());
        tiledItem.setIgnoreUpdate(false);

        activeTiledItems.add(tiledItem);

        return tiledItem;
    }

    public void recycleCoin(ItemSprite coin) {
        coin.setVisible(false);
        coin.setPosition(-500, -500);
        coin.reset();
        coin.setIgnoreUpdate(true);

        // Frees only coins that are still active, so recycling a coin twice does not add it to the
        // pool twice.
        if (activeCoins.removeValue(coin, false)) {
            coinPool.free(coin);
        }
    }

    public void recycleTiledItem(TiledItemSprite tiledItem) {
        tiledItem.setVisible(false);
        tiledItem.setPosition(-500, -500);
        tiledItem.reset();
        tiledItem.setIgnoreUpdate(true);
        if (activeTiledItems.removeValue(tiledItem, false)) {
            tiledItemPool.free(tiledItem);
        }
    }

    public Array<ItemSprite> getActiveCoins() {
        return activeCoins;
    }

    public Array<TiledItemSprite> getActiveTiledItems() {
        return activeTiledItems;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    /**
     * Empties the coin list and then the tiled list, each from the end because recycling removes
     * entries. fakOut totals the objects recycled from both lists for the log.
     */
    public void recycleAll() {
        int fakOut = 0;
        int count;

        count = activeCoins.size;
        for (int i = count - 1; i >= 0; i--) {
            recycleCoin(activeCoins.get(i));
            fakOut++;
        }
        count = activeTiledItems.size;
        for (int i = count - 1; i >= 0; i--) {
            recycleTiledItem(activeTiledItems.get(i));
            fakOut++;
        }
        DebugLog.info("ItemPool::freeAll() size = ", fakOut);
    }
}
