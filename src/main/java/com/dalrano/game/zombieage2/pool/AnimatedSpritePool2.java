/*
 * Pools AnimatedSprite objects for ExplosionPool2. When no free sprite is left, libGDX's Pool
 * calls newObject, which builds a sprite, attaches it to the given parent and increments the
 * owner's spawnCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnimatedSpritePool2 extends Pool<AnimatedSprite> {
    final ExplosionPool2 owner;
    private final ITiledTextureRegion textureRegion;
    private final VertexBufferObjectManager bufferManager;
    private final IEntity parent;

    AnimatedSpritePool2(ExplosionPool2 owner, ITiledTextureRegion region, VertexBufferObjectManager manager, IEntity entity) {
        super();
        this.owner = owner;
        this.textureRegion = region;
        this.bufferManager = manager;
        this.parent = entity;
    }

    @Override
    protected AnimatedSprite newObject() {
        return this.createSprite();
    }

    protected AnimatedSprite createSprite() {
        // Each sprite starts at (0, 0) with its own deep copy of the shared region rather than the
        // region itself.
        AnimatedSprite spr = new AnimatedSprite(0, 0, textureRegion.deepCopy(), bufferManager);
        spr.setTag(0);
        // The sprite is attached once, at creation, so it stays in the scene graph while it sits
        // in the pool; spawnCount therefore counts creations, not obtains.
        parent.attachChild(spr);
        owner.spawnCount++;
        return spr;
    }
}
