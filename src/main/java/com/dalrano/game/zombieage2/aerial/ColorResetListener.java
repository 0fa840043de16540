/*
 * Ends a barrier's damage flash: when the delay modifier registered on a hit finishes, it restores
 * the tint to white; the start callback does nothing.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ColorResetListener implements IEntityModifier.IEntityModifierListener {
	final Barrier barrier;
	
	ColorResetListener(Barrier b) {
		barrier = b;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		barrier.setColor(1.0f, 1.0f, 1.0f);
	}
}
