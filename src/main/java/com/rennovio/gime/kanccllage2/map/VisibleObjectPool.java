/*
 * Pool of VisibleObject instances for MapRenderer; when empty, it creates a new VisibleObject in
 * its default state.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.utils.Pool;

class VisibleObjectPool extends Pool<VisibleObject> {

	final MapRenderer renderer;

	VisibleObjectPool(MapRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	protected VisibleObject newObject() {
		return newVisible();
	}

	protected VisibleObject newVisible() {
		return new VisibleObject();
	}

}
