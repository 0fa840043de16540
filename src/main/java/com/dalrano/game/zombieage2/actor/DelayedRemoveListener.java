/*
 * Last step of the death chain: when the 4-second delay started by DeathListener finishes, the
 * zombie reached through that DeathListener is released to OldManPool; start events are ignored.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.zombieage2.pool.OldManPool;

class DelayedRemoveListener implements
		IEntityModifier.IEntityModifierListener {
	final DeathListener owner;
	DelayedRemoveListener(DeathListener owner){
		this.owner=owner;
	}
	@Override
	public void onModifierStarted(
			IModifier<IEntity> pModifier, IEntity pItem) {

	}

	@Override
	public void onModifierFinished(
			IModifier<IEntity> pModifier, IEntity pItem) {
		// the dead zombie is returned to the pool.
		OldManPool.getInstance().release(owner.owner);
	}
}
