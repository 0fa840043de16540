/*
 * Pool for ItemPool that makes plain coin sprites: each new ItemSprite uses the coin0 region, is
 * attached to the given entity, gets type 0 and raises the owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.ItemSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;

class CoinPool extends Pool {

    final ItemPool owner;

    private final IEntity entity;

    CoinPool(ItemPool itemPool, IEntity entity) {
        this.owner = itemPool;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createCoin();
    }

    protected ItemSprite createCoin() {
        ItemSprite coin = new ItemSprite(TextureCache.findRegion("coin0.png"), owner.vbo);
        coin.attachTo(entity);
        coin.setType(0);
        // Counts objects created, not objects in use; TiledItemPool adds to the same counter.
        owner.createdCount++;
        return coin;
    }
}
