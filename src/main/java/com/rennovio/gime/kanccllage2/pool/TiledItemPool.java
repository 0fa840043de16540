/*
 * Pool for ItemPool that makes TiledItemSprite objects. Each gets its own deep copy of the shared
 * tiled region and the owner's vbo, is attached to the given entity and raises the owner's
 * createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.TiledItemSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

class TiledItemPool extends Pool {

    final ItemPool owner;

    private final ITiledTextureRegion region;
    private final IEntity entity;

    TiledItemPool(ItemPool itemPool, ITiledTextureRegion region, IEntity entity) {
        this.owner = itemPool;
        this.region = region;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createTiledItem();
    }

    protected TiledItemSprite createTiledItem() {
        // A deep copy per sprite, so no two items share one region instance.
        TiledItemSprite tiledItem = new TiledItemSprite(region.deepCopy(), owner.vbo);
        tiledItem.attachTo(entity);
        // Adds to the same counter as CoinPool, so createdCount covers coins and tiled items
        // together.
        owner.createdCount++;
        return tiledItem;
    }
}
