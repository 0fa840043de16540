/*
 * Composite sprite made by EffectPool whose z-index follows its y position, set to the whole part
 * of y plus 2 on every setPosition: y 150.7 gives z-index 152.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;

class ZIndexSprite extends CompositeSprite {
	
	final EffectPool pool;
	
	ZIndexSprite(final EffectPool pool, final SpriteLayer layer) {
		super(layer);
		
		this.pool = pool;
	}
	
	// keeps sprites lower on screen drawn in front
	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		this.setZIndex((int) pY + 2);
	}
}
