/*
 * Holds one static helicopter pool, which create replaces. obtain takes a helicopter from the
 * backing pool, reloads its model, makes it visible and updating, and tracks it as active. recycle
 * hides and parks it and frees it only if it was active. freeAll resets and recycles every active
 * one.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.aerial.Helicopter;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HelicopterPool {

	private static HelicopterPool instance;
	
	/**
	 * Helicopters handed out by obtain and not yet recycled; getActiveHelicopters returns this
	 * same array, not a copy.
	 */
	private Array<Helicopter> helicopters = new Array<Helicopter>();
	
	private VertexBufferObjectManager vbo = RGame.vbo;
	
	private Pool<Helicopter> pool;
	
	private HelicopterPool(IEntity entity, SpriteLayer sl) {
		pool = new HelicopterObjectPool(this, sl, entity);
	}
	
	public static HelicopterPool create(IEntity entity, SpriteLayer sl) {
		instance = new HelicopterPool(entity, sl);
		return instance;
	}
	
	public static HelicopterPool getInstance() {
		return instance;
	}
	
	public Helicopter obtain() {
		Helicopter heli = pool.obtain();
		heli.setModel(DataCache.get("gfx/game/helicopter.json"), null);
		heli.setVisible(true);
		heli.clearEntityModifiers();
		heli.setArmed(false);
		heli.setIgnoreUpdate(false);
		heli.setZIndex(1000);
		
		helicopters.add(heli);
		return heli;
	}
	
	public void recycle(Helicopter heli) {
		heli.setActive(false);
		heli.setArmed(false);
		heli.setVisible(false);
		heli.setPosition(-500, -500);
		heli.setIgnoreUpdate(true);
		
		// This guard stops a second recycle of the same helicopter from putting it into the pool
		// twice, which would let obtain give it to two callers.
		if (helicopters.removeValue(heli, false)) {
			pool.free(heli);
		}
	}

	
	public void freeAll() {
		int count = helicopters.size;
		
		DebugLog.info("HelicopterPool::freeAll() size = ", count);
		
		// Walks backwards because recycle removes the current element from the array.
		for (int i = count - 1; i >= 0; --i) {
			Helicopter heli = helicopters.get(i);
			heli.reset5();
			recycle(heli);
		}
	}
	
	public Array<Helicopter> getActiveHelicopters() {
		return helicopters;
	}
}
