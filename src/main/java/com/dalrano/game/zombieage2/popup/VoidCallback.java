/*
 * Callback for the lucky reward scene whose onCallback casts its argument to Void and hands it to
 * onResult, which does nothing.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class VoidCallback
        implements Callback
{
    final LuckyRewardScene owner;

    VoidCallback(LuckyRewardScene luckyrewardscene)
    {
        owner = luckyrewardscene;
    }

    @Override
    public void onCallback(Object obj)
    {
        onResult((Void)obj);
    }

    public void onResult(Void void1)
    {
    }
}
