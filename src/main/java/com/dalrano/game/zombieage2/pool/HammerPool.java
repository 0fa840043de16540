/*
 * Keeps one shared pool of hammer sprites and tracks which of them are in use. obtain takes a
 * sprite, shows it and records it as active. release hides it, parks it off-screen and returns it
 * to the pool, while the sprite stays attached to the scene. create must run before getInstance
 * returns an instance.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.SwayingSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HammerPool {

	/** The instance. */
	private static HammerPool instance;

	/** The pool. */
	private Pool<SwayingSprite> pool;

	/** The active. */
	private Array<SwayingSprite> active = new Array<SwayingSprite>();

	/**
	 * *******************************************************************.
	 * 
	 * @param scene
	 *            the scene
	 */

	private HammerPool(IEntity scene) {
		VertexBufferObjectManager vbom = RGame.vbo;
		pool = new HammerPoolFactory(this, vbom, scene);
	}

	public static HammerPool create(IEntity scene) {
		instance = new HammerPool(scene);
		return instance;
	}

	public static HammerPool getInstance() {
		return instance;
	}

	public SwayingSprite obtain() {
		SwayingSprite ks = pool.obtain();
		ks.setVisible(true);
		ks.setIgnoreUpdate(false);
		ks.clearEntityModifiers();
		active.add(ks);
		return ks;
	}

	public void release(SwayingSprite ks) {
		ks.setVisible(false);
		ks.setPosition(-500, -500);
		ks.setIgnoreUpdate(true);
		ks.setSwaying(false);
		// The sprite is freed only when it was in the active list, so releasing the same sprite
		// twice does not add it to the pool twice.
		if (active.removeValue(ks, false) == true) {
			pool.free(ks);
		}
	}

	public void freeAll() {
		final int size = active.size;
		DebugLog.info("SHammerPool::freeAll() size = ", size);
		// The loop walks backwards because release removes each entry from active.
		for (int i = size - 1; i >= 0; i--) {
			release(active.get(i));
		}
	}
}
