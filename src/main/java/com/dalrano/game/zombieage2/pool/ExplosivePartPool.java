/*
 * Creates Bomb parts for ExplosivePool when its part pool has none free. Each starts with the
 * w6.png texture and the given vertex buffer manager, is attached to the explosion layer and is
 * counted in the owner's createdCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.Bomb;
import com.dalrano.game.zombieage2.aerial.Rocket;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ExplosivePartPool extends Pool<Bomb> {

    final ExplosivePool owner;

    private final IEntity entity;
    private final VertexBufferObjectManager vbo;
    private final Rocket.RocketListener listener;

    ExplosivePartPool(final ExplosivePool owner, final VertexBufferObjectManager vbo,
            final IEntity entity, final Rocket.RocketListener listener) {
        this.owner = owner;
        this.vbo = vbo;
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    protected Bomb newObject() {
        return createPart();
    }

    protected Bomb createPart() {
        final Bomb sprite = new Bomb(
                TextureCache.getRegion("w6.png"), vbo);
        entity.attachChild(sprite);
        // Every part reports to the RocketListener passed to ExplosivePool.init. It is set only
        // here, at creation; ExplosivePool's obtain and recycle paths never set it again.
        sprite.setListener(listener);
        owner.createdCount++;
        return sprite;
    }
}
