/*
 * Pool subclass that builds Explosion sprites for an ExplosivePool owner. When the libgdx Pool has
 * no freed object, obtain calls newObject, which creates the sprite with the explosion9.png
 * region, attaches it to the parent entity at once and bumps the owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.animation.Explosion;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Explosion pool - manages Explosion sprite objects
 */
class ExplosionPool extends Pool
{
    final ExplosivePool owner;
    private final VertexBufferObjectManager vertexBufferManager;
    private final IEntity parent;

    ExplosionPool(
                  final ExplosivePool pOwner, final VertexBufferObjectManager pManager,
                  final IEntity pWorld)
    {
        super();
        this.owner = pOwner;
        this.vertexBufferManager = pManager;
        this.parent = pWorld;
    }

    @Override
    protected Object newObject()
    {
        return this.createExplosion();
    }

    protected Explosion createExplosion()
    {
        Explosion explode;

        explode = new Explosion(TextureCache.findRegion("explosion9.png"), vertexBufferManager);
        // Attached at creation, so later obtain calls that reuse a freed sprite do not attach it
        // again.
        parent.attachChild(explode);

        // Counts only newly built sprites, not reuses of freed ones.
        this.owner.createdCount += 1;

        return explode;
    }

}
