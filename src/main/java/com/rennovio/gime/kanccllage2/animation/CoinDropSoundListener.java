/*
 * Plays a sound for a dropped coin when the rising move of its arc finishes: id 32 for TYPE_COIN
 * and id 15 for red, blue or any other type, chosen from the coin's package-private type field.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.renrira.game.fw.support.SoundManager;

class CoinDropSoundListener implements IEntityModifier.IEntityModifierListener {
    final Coin coin;

    CoinDropSoundListener(Coin coin) {
        this.coin = coin;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        if (coin.type == Coin.TYPE_COIN) {
            SoundManager.playSound(32);
        } else {
            SoundManager.playSound(15);
        }
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }
}
