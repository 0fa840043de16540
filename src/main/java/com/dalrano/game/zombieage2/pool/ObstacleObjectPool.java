/*
 * Creates Barrier obstacles for ObstaclePool's libGDX pool when obtain has no free one: each
 * starts with the obs_0 texture, is attached to and linked with the parent entity, and bumps the
 * owner's poolCount, so that count totals barriers ever built rather than those in use.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.Barrier;

import org.andengine.entity.IEntity;

class ObstacleObjectPool extends Pool {
    final ObstaclePool owner;
    private final IEntity parent;

    ObstacleObjectPool(ObstaclePool obstaclePool, IEntity entity) {
        owner   = obstaclePool;
        parent  = entity;
    }

    @Override
    protected Object newObject() {
        return createObstacle();
    }

    protected Barrier createObstacle() {
        Barrier obstacle = new Barrier(TextureCache.getRegion("obs_0.png"), parent);
        parent.attachChild(obstacle);
        obstacle.attachEntity(parent);
        owner.poolCount++;
        return obstacle;
    }
}
