/*
 * A pool supplying blank VisibleObject instances, which MapRender fills via copyFrom for
 * background objects and frees when recycled.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.utils.Pool;

class VisibleObjectPool extends Pool<VisibleObject> {

	final MapRender owner;
	
	VisibleObjectPool(MapRender mapRender) {
		super();
		owner = mapRender;
	}

	@Override
	protected VisibleObject newObject() {
		return createVisibleObject();
	}

	protected VisibleObject createVisibleObject() {
		return new VisibleObject();
	}
}
