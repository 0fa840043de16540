/*
 * Hands out and takes back old-man actors, which are Zombie objects registered with ZombiePool
 * while in use. create builds the shared instance; obtainOldMan takes a pooled Zombie, applies
 * sheet 0 and shows it, and release unregisters it, parks it far off screen with zero velocity and
 * returns it to the pool. activeOldMen tracks those handed out so freeAll can release each.
 */
package com.dalrano.game.zombieage2.pool;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SpriteSheet;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Zombie;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;

import org.andengine.entity.IEntity;

public class OldManPool {

	private Array<Zombie> activeOldMen;
	private Pool<Zombie> pool;
	private SparseArray<SpriteSheet> textures;
	private static OldManPool instance;

    /**
     * Only sheet 0 is ever loaded; obtainOldMan casts it to GroupedTextureSet.
     */
    public OldManPool(IEntity indexLink, SpriteLayer span, PlayerCharacter.HeroListener listener) {
		activeOldMen    = new Array<Zombie>();
		textures        = new SparseArray<SpriteSheet>();
        textures.put(0, DataCache.get("gfx/game/oldman.json"));
		pool = new OldManObjectPool(this, span, indexLink, listener);
	}

	public static OldManPool getInstance() {
		return instance;
	}

    /**
     * Replaces any earlier instance; calling the public constructor directly does not set it.
     */
    public static OldManPool create(IEntity indexLink, SpriteLayer span, PlayerCharacter.HeroListener listener) {
        instance = new OldManPool(indexLink, span, listener);
        return instance;
    }

    public Zombie obtainOldMan(int AI) {

        Zombie oldMan = pool.obtain();
        // Sheet data is applied on every obtain because the object pool builds zombies without it.
        oldMan.applyData((GroupedTextureSet) textures.get(0), null);
        oldMan.clearEntityModifiers();

        oldMan.setVisible(true);
        // Registering here and unregistering in release keeps ZombiePool in step with
        // activeOldMen.
        ZombiePool.getInstance().register(oldMan);
        activeOldMen.add(oldMan);

        return oldMan;
    }

	public void release(Zombie oldman) {
        ZombiePool.getInstance().unregister(oldman);
		oldman.setPosition(10000, 10000);
		oldman.setVelocity(0f, 0f);
		oldman.setVisible(false);
        oldman.release();
		// Freed only if still active, so releasing twice never pools the same zombie twice, though
		// the reset steps above run each time.
		if(activeOldMen.removeValue(oldman, false)) {
			pool.free(oldman);
		}
	}

	public Array<Zombie> getActiveOldMen() {
		return activeOldMen;
	}

	public void freeAll() {

        final int total = activeOldMen.size;
        // Backwards because release removes each zombie from activeOldMen.
        for(int i = total-1; i >= 0; i--) {
        	release(activeOldMen.get(i));
        }
        DebugLog.info("OldManPool::freeAll() size = ", total);
	}

}
