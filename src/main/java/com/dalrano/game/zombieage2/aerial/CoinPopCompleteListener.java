/*
 * Listener on the whole hop sequence in Coin.dropAt. Its finish clears animating, so the dropped
 * coin starts expiring and can be pulled toward the target. Start events are ignored.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CoinPopCompleteListener implements IEntityModifier.IEntityModifierListener {

	final Coin coin;

	CoinPopCompleteListener(Coin inst) {
		coin=inst;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		handleFinish(modifier, entity);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
		handleStart(modifier, entity);
	}

	public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
	}

	public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
		coin.animating=false;
	}

}
