/*
 * Modifier listener that returns an entity to the ExplosionPool2 singleton's trail pool once its
 * modifier finishes; the start callback forwards to an empty onStart hook that subclasses can
 * override.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierRecycler implements IEntityModifier.IEntityModifierListener {

	final GrenadeTrailListener owner;
	ModifierRecycler(GrenadeTrailListener pGrenade) {
		owner = pGrenade;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		recycleEntity(pModifier, pItem);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier,pItem);
	}

	public void onStart(IModifier<IEntity> pModifier, IEntity pItem) {}

	public void recycleEntity(IModifier<IEntity> pModifier, IEntity pItem) {
		// The item must be an ArrowSprite, or this cast throws ClassCastException.
		ExplosionPool2.getInstance().freeTrail((ArrowSprite) pItem);
	}

}
