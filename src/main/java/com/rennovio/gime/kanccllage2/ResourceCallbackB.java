/*
 * Takes an Integer amount, logs it at error level, converts it through GameDataSave.exchangeCount,
 * and credits the returned number to GameData as cash.
 */
package com.rennovio.gime.kanccllage2;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.support.Logger;

import org.andengine.util.call.Callback;

class ResourceCallbackB implements Callback {

    final MainActivity activity;

    ResourceCallbackB(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        loadResource((Integer) pCallbackValue);
    }

    public void loadResource(final Integer param) {
        final int amount = param.intValue();
        Logger.error("MainActivity::onLoadResource()::TapJoyUtils::Callback<T>",amount);
        // Cash gets the value that exchangeCount returns, not the raw amount, so the credited
        // number is whatever that method works out from the amount.
        int count2 = GameDataSave.getInstance().exchangeCount(amount);
        GameData.getInstance().addCash(count2);
    }
}
