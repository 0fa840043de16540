/*
 * Keeps one shared pool of helicopters plus a list of those in play, reachable through a static
 * instance that create sets. spawn takes a helicopter from the pool and resets its state so it is
 * drawn and updated. recycle hides it, moves it off screen, stops its updates and returns it to
 * the pool. The constructor is private, so create is the only way to build one.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.Helicopter;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.SpriteSheetData;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HelicopterPool {
    private static HelicopterPool instance;
    /**
     * Built in the constructor as a HelicopterObjectPool that knows this instance.
     */
    private Pool<Helicopter> helicopterPool;
    /**
     * Helicopters handed out by spawn and not yet recycled; recycle only frees a helicopter into
     * the pool if it is found here.
     */
    private Array<Helicopter> activeHelicopters = new Array<Helicopter>();
    private VertexBufferObjectManager vbo = RGame.vbo;

    private HelicopterPool(IEntity entity, EntityPool pool) {
        // Initialize the object pool

        helicopterPool = new HelicopterObjectPool(this, pool, entity);
    }

    public static HelicopterPool create(IEntity entity, EntityPool pool) {
        instance = new HelicopterPool(entity, pool);
        return instance;
    }

    public static HelicopterPool getInstance() {
        return instance;
    }

    public Helicopter spawn() {
        Helicopter helicopter = helicopterPool.obtain();
        // The sheet data is fetched from DataCache and loaded on every spawn, not only when the
        // object is first created.
        SpriteSheetData data = DataCache.get("gfx/game/helicopter.json");
        helicopter.load(data, null);
        helicopter.setVisible(true);
        helicopter.clearEntityModifiers();
        helicopter.setLanded(false);
        helicopter.setIgnoreUpdate(false);
        // A high z index, so the helicopter is drawn above siblings with lower values once the
        // parent sorts its children.
        helicopter.setZIndex(1000);
        activeHelicopters.add(helicopter);
        return helicopter;
    }

    public void recycle(Helicopter helicopter) {
        helicopter.setActive(false);
        helicopter.setLanded(false);
        helicopter.setVisible(false);
        helicopter.setPosition(-500, -500);
        // A pooled helicopter is left out of the update loop until spawn turns updates back on.
        helicopter.setIgnoreUpdate(true);

        // Skips freeing a helicopter that is not active, so a second recycle does not put it in
        // the pool twice.
        if (activeHelicopters.removeValue(helicopter, false)) {
            helicopterPool.free(helicopter);
        }
    }

    public void recycleAll() {
        int count = activeHelicopters.size;
        DebugLog.info("HelicopterPool::freeAll() size = ", count);
        // Goes backwards because recycle removes from activeHelicopters. Smoke is cleared before
        // each recycle, which recycle on its own does not do.
        for (int i = count - 1; i >= 0; --i) {
            Helicopter heli = activeHelicopters.get(i);
            heli.clearSmoke();
            recycle(heli);
        }
    }

    public Array<Helicopter> getActiveHelicopters() {
        return activeHelicopters;
    }

}
