/*
 * Builds a Barrier for the obstacle pool when no free one is left. It attaches the Barrier to the
 * parent entity and counts each construction in ObstaclePool.created. ObstaclePool sets a new
 * texture on every spawn.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;

class ObstacleAllocator extends Pool<Barrier> {
    final ObstaclePool owner;
    private final IEntity parent;
    ObstacleAllocator(final ObstaclePool owner, final IEntity target) {
        this.owner = owner;
        this.parent = target;
    }
    @Override
    protected Barrier newObject() {
        return createObstacle();
    }
    protected Barrier createObstacle() {
    	Barrier e = new Barrier(TextureCache.findRegion("obs_0.png"), this.parent);
        this.parent.attachChild(e);
        e.attachTo(this.parent);
        // Counts constructions only, not obtains of reused entities.
        this.owner.created++;
        return e;
    }
}
