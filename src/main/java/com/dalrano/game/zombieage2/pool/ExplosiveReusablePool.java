/*
 * Creates Rocket objects for ExplosivePool's reusable pool when no free one is left. Each starts
 * with the w22_1.png texture and the given vertex buffer manager, is attached to the explosion
 * layer and is counted in the owner's createdCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.Rocket;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ExplosiveReusablePool extends Pool<Rocket> {

    final ExplosivePool owner;

    private final IEntity entity;
    private final VertexBufferObjectManager vbo;
    private final Rocket.RocketListener listener;

    ExplosiveReusablePool(final ExplosivePool owner, final VertexBufferObjectManager vbo,
            final IEntity entity, final Rocket.RocketListener listener) {
        this.owner = owner;
        this.vbo = vbo;
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    protected Rocket newObject() {
        return createReusable();
    }

    protected Rocket createReusable() {
        final Rocket sprite = new Rocket(
                TextureCache.getRegion("w22_1.png"), vbo);
        entity.attachChild(sprite);
        // All Rockets share the RocketListener given to ExplosivePool.init; it is set only here,
        // at creation.
        sprite.setListener(listener);
        owner.createdCount++;
        return sprite;
    }
}
