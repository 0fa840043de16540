/*
 * Builds new trail sprites for ExplosionPool2's trail pool when none are free. Each one starts at
 * the origin with the explosion_trail.png region at z 0, is attached to the parent entity, and
 * raises the owner's trailCount; spawnTrail later sets its real region.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TrailPool extends Pool {

    final ExplosionPool2 pool;
    private final VertexBufferObjectManager vertexManager;
    private final IEntity entity;

    TrailPool(
            ExplosionPool2 pool,
            VertexBufferObjectManager vertexManager,
            IEntity entity) {
        this.pool = pool;
        this.vertexManager = vertexManager;
        this.entity = entity;
    }

    /**
     * libGDX Pool calls this from obtain only when its free list is empty.
     */
    @Override
    protected Object newObject() {
        return createTrail();
    }

    protected ArrowSprite createTrail() {
        ArrowSprite trail = new ArrowSprite(
                0f,
                0f,
                TextureCache.findRegion("explosion_trail.png"),
                vertexManager);

        trail.setZIndex(0);
        // The trail is attached once at creation and not detached here, so reused trails are shown
        // and hidden rather than added again.
        entity.attachChild(trail);    //attach trail sprite to the given entity
        pool.trailCount++;
        return trail;
    }
}
