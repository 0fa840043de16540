/*
 * A pool supplying fresh ObstacleObject instances, which MapRender fills via copyFrom when
 * spawning obstacles and frees once they reach the view.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.utils.Pool;

class ObstaclePool extends Pool<ObstacleObject> {

	final MapRender owner;
	
	ObstaclePool(MapRender mapRender) {
		super();
		owner = mapRender;
	}

	@Override
	protected ObstacleObject newObject() {
		return createObstacle();
	}

	protected ObstacleObject createObstacle() {
		return new ObstacleObject();
	}
}
