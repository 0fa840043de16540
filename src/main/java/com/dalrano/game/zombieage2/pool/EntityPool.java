/*
 * Builds ZombieAi actors for SpritePool whenever its free list is empty. Each new actor is made
 * from the shared sprite layer and the parent entity, gets the rocket listener given at
 * construction, and is attached to that parent once. Unlike the other creating pools here, it
 * leaves any created count alone.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.actor.ZombieAi;
import com.dalrano.game.zombieage2.aerial.Rocket;

import org.andengine.entity.IEntity;

class EntityPool extends Pool<ZombieAi> {

    final SpritePool owner;

    private final SpriteLayer baseEntity;
    private final IEntity parent;
    private final Rocket.RocketListener listener;

    EntityPool(final SpritePool owner, final SpriteLayer baseEntity,
            final IEntity parent, Rocket.RocketListener listener) {
        this.owner = owner;
        this.baseEntity = baseEntity;
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    protected ZombieAi newObject() {
        return createEntity();
    }

    protected ZombieAi createEntity() {
        ZombieAi entity = new ZombieAi(this.baseEntity, parent);
        entity.setRocketListener(listener);
        parent.attachChild(entity);
        return entity;
    }
}
