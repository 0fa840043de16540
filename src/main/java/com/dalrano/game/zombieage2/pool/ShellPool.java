/*
 * Manages reusable shell debris sprites. obtain takes one from the pool, chooses its texture from
 * a weapon index and records it as active. release halts it, hides it, parks it off-screen and
 * returns it to the pool. Shells stay attached to the scene. create must run before getInstance
 * returns an instance.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.Debris;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShellPool {

	/** The instance. */
	private static ShellPool instance;

	/** The pool. */
	private Pool<Debris> pool;

	/** The active. */
	private Array<Debris> active = new Array<Debris>();

	/** The vbo. */
	VertexBufferObjectManager vbo = RGame.vbo;

	/**
	 * *******************************************************************.
	 * 
	 * @param scene
	 *            the scene
	 * @param debrisTex
	 *            the debris tex
	 */
	private ShellPool(IEntity scene, ITextureRegion debrisTex) {
		pool = new ShellPoolFactory(this, debrisTex, scene);
	}

	public static ShellPool create(IEntity scene, ITextureRegion debrisTex) {
		instance = new ShellPool(scene, debrisTex);
		return instance;
	}

	public static ShellPool getInstance() {
		return instance;
	}

	public Debris obtain(int weapon) {
		Debris db = pool.obtain();
		db.setVisible(true);
		db.clearEntityModifiers();
		// the shell texture depends on the weapon index
		switch (weapon) {
		case 0:
			db.setRegion(TextureCache.getRegion("pistol.png"));
			break;
		case 1:
			db.setRegion(TextureCache.getRegion("smg.png"));
			break;
		case 2:
			db.setRegion(TextureCache.getRegion("shotgun.png"));
			break;
		case 3:
			db.setRegion(TextureCache.getRegion("riffle.png"));
			break;
		case 4:
			db.setRegion(TextureCache.getRegion("sniper.png"));
			break;
		case 6:
			db.setRegion(TextureCache.getRegion("grenade_launcher.png"));
			break;
		default:
			db.setRegion(TextureCache.getRegion("pistol.png"));
			break;
		}

		db.setIgnoreUpdate(false);
		active.add(db);
		return db;
	}

	public int getCount() {
		return active.size;
	}

	public void release(Debris db) {
		db.setIgnoreUpdate(true);
		db.halt();
		db.setVisible(false);
		db.setPosition(-500, -500);
		// The shell returns to the pool only if it was active, so releasing it twice does not pool
		// it twice.
		if (active.removeValue(db, false) == true) {
			pool.free(db);
		}
	}

	public void freeAll() {
		final int size = active.size;
		for (int i = size - 1; i >= 0; i--) {
			release(active.get(i));
		}
		// size was read before the loop, so the log reports how many shells were released.
		DebugLog.info("ShellPool::freeAll() size = ", size);
	}
}
