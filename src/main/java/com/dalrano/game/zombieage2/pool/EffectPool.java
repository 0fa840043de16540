/*
 * Creates composite effect sprites for ExplosionPool2 when its pool has none free: each is a
 * ZIndexSprite built from the stored sprite layer, attached to the parent entity, and counted in
 * the owner's spawnCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;

import org.andengine.entity.IEntity;

class EffectPool extends Pool {
	
	final ExplosionPool2 outer;
	
	private final SpriteLayer source;
	private final IEntity parent;
	
	EffectPool(final ExplosionPool2 outer, final SpriteLayer source, final IEntity parent) {
		this.outer = outer;
		
		this.source = source;
		this.parent = parent;
	}
	
	@Override
	protected Object newObject() {
		return createEffect();
	}
	
	protected CompositeSprite createEffect() {
		// ZIndexSprite ties draw order to whatever y position is set on the sprite later.
		final CompositeSprite sprite = new ZIndexSprite(this, source);
		parent.attachChild(sprite);
		++outer.spawnCount;
		
		return sprite;
	}
}
