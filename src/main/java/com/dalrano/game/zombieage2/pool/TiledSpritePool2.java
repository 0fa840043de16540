/*
 * Pools SwappableTiledSprite objects for ExplosionPool2. libGDX's Pool calls newObject when no
 * free sprite exists, and createSprite builds one, attaches it to the parent and increments the
 * owner's spawnCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;

import com.dalrano.game.fw.sprite.SwappableTiledSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TiledSpritePool2 extends Pool<SwappableTiledSprite> {
    final ExplosionPool2 owner;
    private final ITiledTextureRegion textureRegion;
    private final VertexBufferObjectManager bufferManager;
    private final IEntity parent;

    TiledSpritePool2(ExplosionPool2 owner, ITiledTextureRegion region, VertexBufferObjectManager manager, IEntity entity) {
        super();
        this.owner = owner;
        this.textureRegion = region;
        this.bufferManager = manager;
        this.parent = entity;
    }

    @Override
    protected SwappableTiledSprite newObject() {
        return this.createSprite();
    }

    protected SwappableTiledSprite createSprite() {
        // The sprite is placed at (0, 0) with a deep copy of the shared region; unlike
        // AnimatedSpritePool2, no tag is set.
        SwappableTiledSprite spr = new SwappableTiledSprite(0, 0, textureRegion.deepCopy(), bufferManager);
        // Attaching at creation keeps pooled sprites in the scene graph, so spawnCount counts how
        // many sprites were ever created.
        parent.attachChild(spr);
        owner.spawnCount++;
        return spr;
    }
}
