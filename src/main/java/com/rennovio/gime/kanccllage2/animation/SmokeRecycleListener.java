/*
 * Returns a faded smoke puff to ExplosivePool when its alpha tween ends. It recycles pItem, the
 * entity the tween ran on, cast to Explosion, so it may only be attached to Explosion sprites.
 * Both interface callbacks forward to the public onStart and onFinish.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.renrira.game.fw.animation.Explosion;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SmokeRecycleListener implements IEntityModifier.IEntityModifierListener {
	final SmokeListener owner;

	SmokeRecycleListener(SmokeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		onFinish(pModifier, pItem);

	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier, pItem);

	}

	public void onStart(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	public void onFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		ExplosivePool.getInstance().recycleSprite((Explosion)pItem);
	}
}
