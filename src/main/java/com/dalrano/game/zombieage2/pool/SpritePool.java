/*
 * Pools ZombieAi actors under one static instance and builds them from fighter templates. obtain
 * takes an actor from EntityPool, applies the sheet cached under key 0, finds the fighter by id,
 * levels a copy of it and of the weapon, spawns it at x, registers it with ZombiePool and tracks
 * it as active. recycle reverses this: it parks, stops and hides the actor, unregisters it, and
 * frees it only if it was active. The owner character is stored here so other pools can read it.
 */
package com.dalrano.game.zombieage2.pool;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SpriteSheet;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.ZombieAi;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.aerial.Rocket;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.IEntity;

public class SpritePool {

	private static SpritePool instance;
	
	private PlayerCharacter owner;
	
	private Array<ZombieAi> activeSprites = new Array<ZombieAi>();
	
	private Pool<ZombieAi> pool;
	/**
	 * Only key 0 is filled, with the mc.json sheet, and obtain reads only that key.
	 */
	private SparseArray<SpriteSheet> textures = new SparseArray<SpriteSheet>();
	
	public SpritePool(IEntity entity, SpriteLayer sl, Rocket.RocketListener rocketListener) {
		textures.put(0, DataCache.get("gfx/game/mc.json"));
		
		pool = new EntityPool(this, sl, entity, rocketListener);
	}
	
	public static SpritePool getInstance() {
		return instance;
	}
	
	public static SpritePool create(IEntity entity, SpriteLayer sl, Rocket.RocketListener rocketListener) {
		instance = new SpritePool(entity, sl, rocketListener);
		return instance;
	}
	
	public void setOwner(PlayerCharacter pc) {
		owner = pc;
	}
	
	public PlayerCharacter getOwner() {
		return owner;
	}
	
	public void recycle(ZombieAi zombie) {
		
		zombie.setPosition(10000, 10000);
		zombie.setVelocity(0, 0);
		zombie.setVisible(false);
		zombie.release();
		
		// ZombiePool must already exist; unregistering happens even for actors that are not in
		// activeSprites.
		ZombiePool.getInstance().unregister(zombie);
		
		// Freed only if still active, so a double recycle does not put one actor into the pool
		// twice.
		if (activeSprites.removeValue(zombie, false)) {
			pool.free(zombie);
		}
	}
	
	public Array<ZombieAi> getActiveSprites() {
		return activeSprites;
	}
	
	public void freeAll() {
		int count = activeSprites.size;
		
		// Backwards because recycle removes each actor from activeSprites.
		for (int i = count - 1; i >= 0; --i) {
			ZombieAi sprite = activeSprites.get(i);
			recycle(sprite);
		}
		
		DebugLog.info("BackupPool::freeAll() size = ", count);
	}

	public ZombieAi obtain(int key, int level, int weaponId, int weaponLevel, int x) {
		ZombieAi zombie = pool.obtain();
		zombie.clearEntityModifiers();
		
		// The cast requires the data cached under key 0 to be a GroupedTextureSet.
		zombie.applyData((GroupedTextureSet)textures.get(0), null);
		
		Fighter fighter = null;
		
		// look the template up in the roster first, then among the variants
		for (int i = 0; i < Fighter.ROSTER.length; ++i) {
			if (Fighter.ROSTER[i].getId() == key) {
				fighter = Fighter.ROSTER[i];
				break;
			}
		}
		
		if (fighter == null) {
			// VARIANTS is searched only when no roster entry has the id, and the first match wins
			// in each array.
			for (int i = 0; i < Fighter.VARIANTS.length; ++i) {
				if (Fighter.VARIANTS[i].getId() == key) {
					fighter = Fighter.VARIANTS[i];
					break;
				}
			}
		}
		
		// The level is applied to the result of copyOf, not to the roster entry itself; the weapon
		// is likewise leveled after copy().
		fighter = Fighter.copyOf(fighter);
		fighter.withLevel(level);
		
		Weapon weapon = Weapon.forId(weaponId).copy();
		weapon.setLevel(weaponLevel);
		
		zombie.spawn(fighter, weapon, x);
	
		ZombiePool.getInstance().register(zombie);
		zombie.setVisible(true);
		
		activeSprites.add(zombie);
		
		return zombie;
	}
	
	public boolean isAnyBusy() {
		int count = activeSprites.size;
		
		if (count > 0) {
			for (int i = 0; i < count; ++i) {
				ZombieAi zombie = activeSprites.get(i);
			
				// Returns true at the first actor that is both visible and not dead; an empty
				// list, or one where every actor is hidden or dead, gives false.
				if (zombie.isVisible() && !zombie.isDead()) {
					return true;
				}
			}
			
			return false;
		}
		
		return false;
	}	
}
