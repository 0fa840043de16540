/*
 * Hands out and takes back old-man Enemy entities from one libGDX pool. obtainOldMan loads the
 * cached sprite sheet, shows the enemy and registers it with ZombiePool. release unregisters it,
 * parks it off screen and frees it. oldMen holds the active ones, and freeAll releases them all.
 */
package com.rennovio.gime.kanccllage2.pool;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Enemy;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.SpriteSheetData;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;

public class OldManPool {
	
	private Array<Enemy> oldMen;
	private Pool<Enemy> pool;
	
	private SparseArray<SpriteSheetData> sprites;
	
	private static OldManPool instance;

	public OldManPool(IEntity parent, EntityPool textures, Player.HeroListener events) {
		this.oldMen = new Array<Enemy>();
		this.sprites = new SparseArray<SpriteSheetData>();
		// Only key 0 is filled, and obtainOldMan always reads that key.
		this.sprites.put(0, DataCache.get("gfx/game/oldman.json"));

		this.pool = new OldManAllocator(this, textures, parent, events);
	}
	
	public static OldManPool get() {
		return instance;
	}
	public static OldManPool create(IEntity parent, EntityPool textures, Player.HeroListener events) {
		instance = new OldManPool(parent, textures, events);
		return instance;
	}
	
	public Enemy obtainOldMan(int type) {
		Enemy e = this.pool.obtain();
		// The cached sheet is cast to SpriteSheetLoader, so DataCache must return that type here
		// or the cast throws.
		e.load((SpriteSheetLoader) this.sprites.get(0), null);
		e.clearEntityModifiers();
		e.setVisible(true);
		ZombiePool.getInstance().register(e);
		this.oldMen.add(e);
		return e;
	}
	public void release(Enemy o) {
		ZombiePool.getInstance().unregister(o);
		// Set back invisible
        o.setPosition(10000,10000);
        // Reset velocity
        o.setVelocity(0,0);
        o.setVisible(false);
        o.release();
        // Freed only if it was tracked, so a second release of the same enemy does not put it in
        // the pool twice.
        if (this.oldMen.removeValue(o, false)) {
            this.pool.free(o);
        }
	}
	/**
	 * @return Array of Enemies
	 */
	public Array<Enemy> getOldMen() {
		return this.oldMen;
	}
	public void freeAll() {
    	final int num = this.oldMen.size;
        // Walks backwards since release removes entries from oldMen.
        for (int i = num - 1; i >= 0; i--) {
            release(this.oldMen.get(i));
        }
        DebugLog.info("OldManPool::freeAll() size = ", num);	
	}
}
