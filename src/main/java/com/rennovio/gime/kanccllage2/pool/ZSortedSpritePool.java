/*
 * Pool for ExplosionPool2 that makes ZSortedSprite animations. Each new one is built on the entity
 * pool, attached to the given entity and counted in the owner's trailCount, which EffectPool also
 * raises.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

import org.andengine.entity.IEntity;

class ZSortedSpritePool extends Pool {

    final ExplosionPool2 owner;

    private final EntityPool pool;
    private final IEntity entity;

    ZSortedSpritePool(ExplosionPool2 explosionPool2, EntityPool pool, IEntity entity) {
        this.owner = explosionPool2;
        this.pool = pool;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createSprite();
    }

    protected MultiSpriteAnimation createSprite() {
        // Returned as a MultiSpriteAnimation, but every object is a ZSortedSprite, so its
        // setPosition also updates the z index.
        MultiSpriteAnimation effect = new ZSortedSprite(this, pool);
        entity.attachChild(effect);
        owner.trailCount++;
        return effect;
    }
}
