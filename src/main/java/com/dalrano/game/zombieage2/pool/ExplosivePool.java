/*
 * Keeps one shared set of explosive objects for a layer in three libGDX pools: Bomb parts, Rocket
 * reusables and ExplosionSprite effects. Each kind has an array listing what is currently handed
 * out. The obtain methods take an object, clear its old modifiers, show it, wake it and track it.
 * The recycle methods stop, hide and park it, and return it to its pool only if it was still
 * tracked. freeAll recycles everything still out, and getInstance returns null until init runs.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.ExplosionSprite;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.Bomb;
import com.dalrano.game.zombieage2.aerial.Rocket;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ExplosivePool {

    /**********************************************
	 * Pool Stuff
	 **********************************************/

    private static ExplosivePool instance;

    public static ExplosivePool init(final IEntity entity, final Rocket.RocketListener listener) {
        instance = new ExplosivePool(entity, listener);
        return instance;
    }

    public static ExplosivePool getInstance() {
        return instance;
    }

	/**********************************************
	 * Fields
	 **********************************************/
    private Array<Bomb> partSprites = new Array<Bomb>();
    private Array<Rocket> reusableSprites = new Array<Rocket>();
    private Array<ExplosionSprite> effectSprites = new Array<ExplosionSprite>();
    private Pool<Bomb> partPool;
    private Pool<Rocket> reusablePool;
    private Pool<ExplosionSprite> effectPool;
    /**
     * All three creating pools add to it, so it sums Bomb, Rocket and effect allocations.
     */
    int createdCount = 0;

	/**********************************************
	 * Constructors
	 **********************************************/

    private ExplosivePool(final IEntity entity,
            final Rocket.RocketListener listener) {
        // Every pool draws with the game-wide RGame.vbo, not a manager passed in.
        final VertexBufferObjectManager vbo = RGame.vbo;
        partPool = new ExplosivePartPool(this, vbo, entity, listener);
        reusablePool = new ExplosiveReusablePool(this, vbo, entity, listener);
        effectPool = new ExplosionPool(this, vbo, entity);
    }

	/**********************************************
	 * Methods
	 **********************************************/

    public Bomb obtainPart() {
        final Bomb part = partPool.obtain();
        part.setVisible(true);
        // Clearing removes any modifiers still registered from a previous use before updates are
        // switched back on.
        part.clearEntityModifiers();
        part.setIgnoreUpdate(false);
        partSprites.add(part);
        return part;
    }

    public Rocket obtainReusable() {
        final Rocket reusable = reusablePool.obtain();
        reusable.clearEntityModifiers();
        reusable.setVisible(true);
        reusable.setIgnoreUpdate(false);
        reusableSprites.add(reusable);
        return reusable;
    }

    public ExplosionSprite obtainExplosion() {
        final ExplosionSprite sprite = effectPool.obtain();
        sprite.setTextureRegion(TextureCache.getRegion(
                "explosion" + MathUtils.random(9, 11) + ".png"));
        sprite.clearEntityModifiers();
        sprite.setIgnoreUpdate(false);
        sprite.setVisible(true);
        effectSprites.add(sprite);
        return sprite;
    }

    public ExplosionSprite obtainSmoke() {
        final ExplosionSprite sprite = effectPool.obtain();
        sprite.setTextureRegion(TextureCache.getRegion(
                "smoke" + MathUtils.random(4, 6) + ".png"));
        sprite.clearEntityModifiers();
        sprite.setIgnoreUpdate(false);
        sprite.setVisible(true);
        effectSprites.add(sprite);
        return sprite;
    }

    public ExplosionSprite obtainFreeze() {
        final ExplosionSprite sprite = effectPool.obtain();
        sprite.setTextureRegion(TextureCache.getRegion(
                "freeze" + MathUtils.random(1, 3) + ".png"));
        sprite.clearEntityModifiers();
        sprite.setIgnoreUpdate(false);
        sprite.setVisible(true);
        effectSprites.add(sprite);
        return sprite;
    }

    /**
     * Explosion, smoke and freeze sprites are counted together, because all three share
     * effectSprites.
     */
    public int getEffectCount() {
        return effectSprites.size;
    }

    public void recycleReusable(final Rocket sprite) {
        sprite.setIgnoreUpdate(true);
        sprite.reset();
        sprite.setVisible(false);
        sprite.setPosition(-500, -500);
        // A false identity flag makes removeValue compare with equals. Freeing only when the
        // Rocket was still tracked means a second recycle does not put it in the pool twice.
        if (reusableSprites.removeValue(sprite, false)) {
            reusablePool.free(sprite);
        }
    }

    public void recycleEffect(final ExplosionSprite sprite) {
        sprite.setIgnoreUpdate(true);
        sprite.setVisible(false);
        sprite.setPosition(-500, -500);
        if (effectSprites.removeValue(sprite, false)) {
            effectPool.free(sprite);
        }
    }

    public void recyclePart(final Bomb sprite) {
        sprite.setIgnoreUpdate(true);
        sprite.halt();
        sprite.setVisible(false);
        // Every kind is parked at the same point, -500, -500, while hidden.
        sprite.setPosition(-500, -500);
        if (partSprites.removeValue(sprite, false)) {
            partPool.free(sprite);
        }
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void freeAll() {
        // Each loop walks backwards because recycling removes the item from the array being
        // walked. size adds each array's count before that array is emptied, so the log shows the
        // total freed.
        int size = reusableSprites.size;
        for (int i = size - 1; i >= 0; i--) {
            recycleReusable(reusableSprites.get(i));
        }
        size += partSprites.size;
        for (int i = partSprites.size - 1; i >= 0; i--) {
            recyclePart(partSprites.get(i));
        }
        size += effectSprites.size;
        for (int i = effectSprites.size - 1; i >= 0; i--) {
            recycleEffect(effectSprites.get(i));
        }
        DebugLog.info("SExplosivePool::freeAll() size = ", size);
    }
}
