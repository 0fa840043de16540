/*
 * Pool for HelicopterPool that makes a new Helicopter from the entity pool and the given entity,
 * and attaches it to that entity.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.Helicopter;
import com.renrira.game.fw.animation.EntityPool;

import org.andengine.entity.IEntity;

class HelicopterObjectPool extends Pool {

    final HelicopterPool owner;
    private final EntityPool pool;

    private final IEntity entity;

    HelicopterObjectPool(HelicopterPool helicopterPool, EntityPool pool, IEntity entity) {
        this.owner = helicopterPool;
        this.pool = pool;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createHelicopter();
    }

    protected Helicopter createHelicopter() {
        Helicopter helicopter = new Helicopter(pool, entity);
        helicopter.attachTo(entity);
        return helicopter;
    }
}
