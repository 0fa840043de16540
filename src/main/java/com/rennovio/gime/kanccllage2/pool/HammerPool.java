/*
 * Singleton that hands out SwingingSprite hammers from a HammerObjectPool and tracks which ones
 * are in use. init must run first, since getInstance returns null until then, and each init
 * replaces the previous instance with a fresh pool. obtainHammer makes a hammer visible and
 * updating and records it in activeHammers; releaseHammer hides, parks and stops it, and returns
 * it to the pool only if it was recorded as active.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.SwingingSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HammerPool
{

    private static HammerPool mInstance;
    private Pool<SwingingSprite> pool;

    private Array<SwingingSprite> activeHammers = new Array<SwingingSprite>();

    private HammerPool(IEntity parent)
    {
        final VertexBufferObjectManager vertexBufferManager;
        vertexBufferManager = RGame.vbo;

        pool = new HammerObjectPool(this, vertexBufferManager, parent);

    }

    public static HammerPool init(IEntity parent)
    {
        mInstance = new HammerPool(parent);
        return mInstance;
    }

    public static HammerPool getInstance()
    {
        return mInstance;
    }

    public SwingingSprite obtainHammer()
    {
        SwingingSprite hammer = pool.obtain();
        hammer.setVisible(true);
        hammer.setIgnoreUpdate(false);
        // Drops modifiers left from the hammer's previous use so old animations do not carry over.
        hammer.clearEntityModifiers();

        activeHammers.add(hammer);

        return hammer;
    }

    public void releaseHammer(SwingingSprite hammer)
    {
        hammer.setVisible(false);
        // park off-screen while pooled
        hammer.setPosition(-500, -500);
        hammer.setIgnoreUpdate(true);
        hammer.setSwinging(false);

        // removeValue with false compares by equals and returns false for a hammer that is not
        // active, so a second release of the same hammer does not free it twice; the hiding above
        // still runs either way.
        if (activeHammers.removeValue(hammer, false))
        {
            pool.free(hammer);
        }

    }

    public void freeAll()
    {

        int initialActiveHammerCount = activeHammers.size;
        DebugLog.info("SHammerPool::freeAll() size = ",
                initialActiveHammerCount);
        // Walks backwards because each release removes the current last element, keeping lower
        // indices valid; with 3 active, i goes 2, 1, 0 and the array ends empty.
        for (int i = initialActiveHammerCount - 1; i >= 0; i--)
        {
            SwingingSprite hammer = activeHammers.get(i);

            releaseHammer(hammer);
        }
    }

}
