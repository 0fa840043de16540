/*
 * Modifier listener that, when its modifier finishes, passes its SwitchableAnimatedSprite to
 * freeExplosion on the ExplosionPool2 singleton.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.SwitchableAnimatedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EntityFreeListener implements IEntityModifier.IEntityModifierListener {

	private final SwitchableAnimatedSprite sp;

	final ZombiePool owner;    
	
	EntityFreeListener(ZombiePool owner, SwitchableAnimatedSprite sp) {
	        this.owner = owner;
	        this.sp = sp;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	        handleStarted(pModifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	        handleFinished(pModifier, pItem);
	}

	/**
	 * Start events are ignored; only completion triggers the release.
	 */
	public void handleStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	public void handleFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		ExplosionPool2.getInstance().freeExplosion(sp);
	}
}
