/*
 * libGDX pool that builds trail sprites on demand for the shared effect pool. It attaches each new
 * sprite to the given parent once and counts it in the effect pool's spawnCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TrailSpritePool extends Pool {
    final ExplosionPool2 pool;
    private final VertexBufferObjectManager vertexBufferObjectManager;
    private final IEntity entity;

    TrailSpritePool(ExplosionPool2 pool, VertexBufferObjectManager vertexBufferObjectManager, IEntity entity) {
        this.pool = pool;
        this.vertexBufferObjectManager = vertexBufferObjectManager;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createTrail();
    }

    protected BaseSprite createTrail() {
        // Each sprite starts at the origin with the plain trail texture, and spawnTrail sets the
        // texture on every use.
        BaseSprite trail = new BaseSprite(0, 0, TextureCache.getRegion("explosion_trail.png"), this.vertexBufferObjectManager);
        trail.setZIndex(0);
        // Sprites are attached only here, so freed trails stay in the scene hidden rather than
        // detached.
        this.entity.attachChild(trail);
        this.pool.spawnCount++;
        return trail;
    }
}
