/*
 * Modifier listener on the upward move in Coin.launch. When that move finishes, it plays sound 32
 * for a plain coin and sound 15 for either token, choosing by the coin's package-visible type
 * field. Start events are ignored.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;
import com.dalrano.game.framework.util.SoundManager;

class CoinBounceListener implements IEntityModifier.IEntityModifierListener {

	final Coin coin;

	CoinBounceListener(Coin inst) {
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
		if(coin.type==Coin.TYPE_COIN) SoundManager.playSound(32);
		else SoundManager.playSound(15);
	}

}
