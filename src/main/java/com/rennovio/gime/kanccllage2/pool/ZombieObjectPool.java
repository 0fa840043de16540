/*
 * Supplies new Monster instances for one zombie type index to a libGDX Pool that ZombiePool owns.
 * Each new monster loads its sprite sheet, targets its UnitType and takes the owner's GameScene.
 * It is attached to the parent entity once at creation, so pooled monsters stay in the scene graph
 * while free.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;

class ZombieObjectPool extends Pool<Monster> {
	private final ZombiePool owner;
	private final EntityPool scene;
	private final IEntity parent;
	private final int typeIndex;

	ZombieObjectPool(ZombiePool owner, EntityPool scene, IEntity parent, int typeIndex) {
		this.owner = owner;
		this.scene = scene;
		this.parent = parent;
		this.typeIndex = typeIndex;
	}

	@Override
	protected Monster newObject() {
		return createZombie();
	}

	protected Monster createZombie() {
		Monster zombie = new Monster(scene, parent);

		// The sprite sheet file is numbered from 1, so type index 0 loads "gfx/game/z1.json" and
		// index 8 loads "z9.json".
		zombie.loadTextures((SpriteSheetLoader) DataCache.get("gfx/game/z" + (typeIndex + 1) + ".json"), null);
		zombie.setTarget(UnitType.UNIT_TYPES[typeIndex]);
		zombie.setScene(owner.screen);

		// The monster is attached only here and never detached in this class. release in
		// ZombiePool hides it and moves it off-screen instead.
		parent.attachChild(zombie);

		DebugLog.info("ZombiePool::ZombiePool() - newObject(SZombie) - zombie idx = ", typeIndex);

		return zombie;
	}

}
