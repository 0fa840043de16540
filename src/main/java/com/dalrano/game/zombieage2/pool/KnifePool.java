/*
 * Holds one static knife pool. obtain takes a knife from KnifeObjectPool, makes it visible and
 * updating, restores its default region, and tracks it as active. recycle hides it off-screen and
 * frees it only if it was active. freeAll recycles every active knife.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.Knife;

import org.andengine.entity.IEntity;

public class KnifePool {
	
	private static KnifePool instance;
	
	private Array<Knife> activeKnives = new Array<Knife>();
	private Pool<Knife> pool;
	
	private KnifePool(final IEntity entity) {
		pool = new KnifeObjectPool(this, RGame.vbo, entity);
	}
	
	public static KnifePool create(final IEntity entity) {
		instance = new KnifePool(entity);
		return instance;
	}
	
	public static KnifePool getInstance() {
		return instance;
	}
	
	public Knife obtain() {
		Knife knife = pool.obtain();
		knife.setVisible(true);
		knife.clearEntityModifiers();
		// The default region is restored on every obtain, for reused knives as well as new ones.
		knife.setTextureRegion(TextureCache.getRegion("z4_knife1.png"));
		knife.setIgnoreUpdate(false);
		
		activeKnives.add(knife);
		return knife;
	}
	
	public void recycle(Knife knife) {
		knife.setVisible(false);
		knife.setPosition(-500, -500);
		knife.setIgnoreUpdate(true);
		
		// Guarded so that recycling the same knife twice does not free it into the pool twice.
		if (activeKnives.removeValue(knife, false)) {
			pool.free(knife);
		}
	}
	
	public void freeAll() {
		// Backwards, since recycle removes each knife from activeKnives.
		for (int i = activeKnives.size - 1; i >= 0; --i) {
			Knife knife = activeKnives.get(i);
			recycle(knife);
		}
	}
}
