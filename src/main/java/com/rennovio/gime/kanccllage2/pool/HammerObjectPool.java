/*
 * Supplies SwingingSprite hammers for HammerPool. The libgdx Pool calls newObject only when no
 * freed hammer is available, and each new hammer is built at (0, 0) with the hammer.png region and
 * attached to the parent entity immediately; no creation count is kept.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.SwingingSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HammerObjectPool extends Pool
{

    final HammerPool owner;
    private final VertexBufferObjectManager vertexBufferManager;
    private final IEntity parent;

    HammerObjectPool(final HammerPool pOwner,
                     final VertexBufferObjectManager pManager,
                     final IEntity pWorld)
    {
        super();
        this.owner = pOwner;
        vertexBufferManager = pManager;
        parent = pWorld;
    }

    @Override
    protected Object newObject()
    {
        return this.createHammer();
    }

    protected SwingingSprite createHammer()
    {
        final SwingingSprite sprite;

        sprite = new SwingingSprite(0, 0, TextureCache.findRegion("hammer.png"), vertexBufferManager);
        // Because the hammer is attached here, HammerPool only hides and parks released hammers
        // and never reattaches them.
        parent.attachChild(sprite);

        return sprite;
    }

}
