/*
 * Frees a stuck knife once its half-second DelayModifier, set by KnifeFlightListener, finishes.
 * The knife is taken from the flight listener rather than stored again. It goes back to KnifePool
 * by calling recycle.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.zombieage2.pool.KnifePool;

//listener for when Knife sticks around, then gets removed
class KnifeRecycleListener implements IEntityModifier.IEntityModifierListener {
	final KnifeFlightListener flightListener;
	KnifeRecycleListener(KnifeFlightListener knifeListener) {
		this.flightListener = knifeListener;
	}
	public void onDelayStart(final IModifier<IEntity> pModifier, IEntity pItem) {		
	}
	/**
	 * Returns the knife to the pool when the delay ends.
	 */
	public void onDelayFinished(final IModifier<IEntity> pModifier, IEntity pItem) {
		KnifePool.getInstance().recycle(flightListener.knife);
	}
	
	/**
	 * Forwards the engine's callbacks to the delay handlers.
	 */
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		onDelayStart(modifier, item);
	}
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		onDelayFinished(modifier, item);
	}
}
