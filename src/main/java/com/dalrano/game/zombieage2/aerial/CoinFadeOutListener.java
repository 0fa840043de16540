/*
 * Listener on the expiry fade registered in Coin.onManagedUpdate. When the fade ends, it casts the
 * faded entity to Coin and returns it to ItemPool. The stored coin field is not used; the entity
 * argument is what gets recycled.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;
import com.dalrano.game.zombieage2.pool.ItemPool;

class CoinFadeOutListener implements IEntityModifier.IEntityModifierListener {

	final Coin coin;

	CoinFadeOutListener(Coin inst) {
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
		ItemPool.getInstance().recycleItem((Coin) entity);
	}

}
