/*
 * Returns a trail sprite to ExplosionPool2 once the alpha fade set up by FadeEffectCallback
 * finishes. The finished entity is the faded sprite, and it must be a BaseSprite for the cast to
 * succeed.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeModifierListener implements IEntityModifier.IEntityModifierListener {
	
	final FadeEffectCallback owner;
	
	FadeModifierListener(final FadeEffectCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		ExplosionPool2.getInstance().freeTrail((BaseSprite)entity);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
		//do nothing
	}
}
