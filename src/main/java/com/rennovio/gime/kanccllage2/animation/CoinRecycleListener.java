/*
 * Returns a coin to ItemPool once its expiry fade finishes. The pooled object is the modified
 * entity cast to Coin, not the stored coin field, so the listener must only be registered on a
 * Coin or the cast throws.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.rennovio.gime.kanccllage2.pool.ItemPool;

class CoinRecycleListener implements IEntityModifier.IEntityModifierListener {
    final Coin coin;

    CoinRecycleListener(Coin coin) {
        this.coin = coin;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        ItemPool.getInstance().recycleCoin((Coin) entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }
}
