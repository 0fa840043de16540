/*
 * Pool for KnifePool that makes FlyingKnife sprites with the z4_knife1 region and attaches each
 * one to the given entity.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.FlyingKnife;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike CoinPool and TiledItemPool, it keeps no count of the objects it creates.
 */
class KnifeObjectPool extends Pool {

    final KnifePool owner;

    private final VertexBufferObjectManager manager;
    private final IEntity entity;

    KnifeObjectPool(KnifePool knifePool, VertexBufferObjectManager manager, IEntity entity) {
        this.owner = knifePool;
        this.manager =  manager;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createKnife();
    }

    protected FlyingKnife createKnife() {
        FlyingKnife knife = new FlyingKnife(TextureCache.findRegion("z4_knife1.png"), manager);
        entity.attachChild(knife);
        return knife;
    }
}
