/*
 * libGDX Pool subclass whose newObject builds a fresh SaveData whenever the pool has no free
 * instance to hand out.
 */
package com.dalrano.game.fw.quest;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool that creates new <code>SaveData</code> objects.
 * 
 */
class SaveDataFactory extends Pool<SaveData> {
	final SaveDataPool owner;

	SaveDataFactory(SaveDataPool instance) {
		this.owner = instance;
	}

	@Override
	protected SaveData newObject() {
		return create();
	}

	protected SaveData create() {
		return new SaveData();
	}

}
