/*
 * Grants a reward each time the callback fires. It gives 200 coins when GameDataSave's Y counter
 * is positive and 2 cash otherwise, then advances that counter.
 */
package com.rennovio.gime.kanccllage2;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;

import org.andengine.util.call.Callback;

class SaveCallback implements Callback {

    final MainActivity activity;

    SaveCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        onSaveDone((Void) pCallbackValue);
    }

    public void onSaveDone(final Void param) {
        // The counter is read before incrementY, so the branch uses its value from before this
        // call; a counter of 0 or less gives cash.
        int latestY = GameDataSave.getInstance().getY();
        if (latestY > 0) {
            GameData.getInstance().addCoin(200);
        } else {
            GameData.getInstance().addCash(2);
        }

        GameDataSave.getInstance().incrementY();
    }
}
