/*
 * Ends a launch arc: registered on the whole bounce sequence, it clears the coin's dropping flag
 * when that sequence finishes, so Coin.onManagedUpdate starts its expiry timer and homing checks.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CoinBounceEndListener implements IEntityModifier.IEntityModifierListener {
    final Coin coin;

    CoinBounceEndListener(Coin coin) {
        this.coin = coin;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        coin.dropping = false;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }
}
