/*
 * Grants a reward through GameData when the callback fires, choosing the kind from DataSave's day
 * counter, then advances that counter.
 */
package com.dalrano.game.zombieage2;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.util.call.Callback;

class RewardCallback implements Callback<Void> {
    final MainActivity activity;

    RewardCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallback(Void value) {
        this.grantReward(value);
    }

    public void grantReward(Void value) {
        // A positive counter pays 200 coins and zero or below pays 2 cash: counter 0 gives cash,
        // counter 3 gives coins.
        if(DataSave.getInstance().getDayCounter() > 0) {
            GameData.getInstance().addCoin(200);
        }
        else {
            GameData.getInstance().addCash(2);
        }

        // Runs after the branch, so the grant above was chosen from the count as it stood before
        // this call.
        DataSave.getInstance().incrementDayCounter();
    }
}
