/*
 * Creates Helicopter objects for HelicopterPool's pool from the stored sprite layer and parent
 * entity, and attaches each one to that parent; unlike the coin and effect pools, it keeps no
 * creation count.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.aerial.Helicopter;

import org.andengine.entity.IEntity;

class HelicopterObjectPool extends Pool {
	
	final HelicopterPool outer;
	
	private final SpriteLayer layer;
	private final IEntity parent;
	
	HelicopterObjectPool(final HelicopterPool outer, final SpriteLayer layer, final IEntity parent) {
		super();
		this.outer = outer;
		
		this.layer = layer;
		this.parent = parent;
	}
	
	@Override
	protected Object newObject() {
		return createHelicopter();
	}
	
	protected Helicopter createHelicopter() {
		Helicopter heli = new Helicopter(layer, parent);
		heli.attachTo(parent);
		
		return heli;
	}
}
