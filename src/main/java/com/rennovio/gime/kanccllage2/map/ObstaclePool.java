/*
 * Pool of ObstacleObject instances for MapRenderer; when empty, it creates a new ObstacleObject in
 * its default state.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.utils.Pool;

class ObstaclePool extends Pool<ObstacleObject> {

	final MapRenderer renderer;
	
	ObstaclePool(MapRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	@Override
	protected ObstacleObject newObject() {
		return newObstacle();
	}

	protected ObstacleObject newObstacle() {
		return new ObstacleObject();
	}
}
