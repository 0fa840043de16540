/*
 * When DeathListener's delay modifier finishes, the enemy held through that DeathListener goes
 * back to OldManPool; the start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.OldManPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RemovalDelayListener implements IEntityModifier.IEntityModifierListener {
	final DeathListener owner;
	RemovalDelayListener(DeathListener owner) {
		this.owner = owner;
	}
	@Override
	public void onModifierFinished(
			IModifier<IEntity> modifier,
			IEntity entity) {
		OldManPool.get().release(owner.owner);
	}
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
