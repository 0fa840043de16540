/*
 * Keeps one shared pool of flying knives plus a list of those in play, reachable through a static
 * instance that create sets. spawn shows a knife, restores its region and turns updates on.
 * recycle hides it, moves it off screen, stops updates and returns it to the pool only if it was
 * active.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.FlyingKnife;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;

public class KnifePool {
    private static KnifePool instance;
    private Pool<FlyingKnife> knifePool;
    private Array<FlyingKnife> activeKnives = new Array<FlyingKnife>();

    private KnifePool(IEntity entity) {
        // Initialize the object pool
        this.knifePool = new KnifeObjectPool(this, RGame.vbo, entity);
    }

    public static KnifePool create(IEntity entity) {
        instance = new KnifePool(entity);
        return instance;
    }

    public static KnifePool getInstance() {
        return instance;
    }

    public FlyingKnife spawn() {
        FlyingKnife knife = knifePool.obtain();
        knife.setVisible(true);
        knife.clearEntityModifiers();
        // Sets the region on every spawn, so each knife starts with the default texture whatever
        // region an earlier use left on it.
        knife.setRegion(TextureCache.findRegion("z4_knife1.png"));
        knife.setIgnoreUpdate(false);

        activeKnives.add(knife);

        return knife;
    }

    public void recycle(FlyingKnife knife) {
        knife.setVisible(false);
        knife.setPosition(-500, -500);
        knife.setIgnoreUpdate(true);

        // A knife not found in the active list is not freed, so it cannot reach the pool twice.
        if (activeKnives.removeValue(knife, false)) {
            knifePool.free(knife);
        }
    }

    public void recycleAll() {
        // Counts down from the last index because recycle removes each knife from activeKnives.
        int i = activeKnives.size - 1;
        while (i >= 0) {
            recycle(activeKnives.get(i));
            i--;
        }
    }
}
