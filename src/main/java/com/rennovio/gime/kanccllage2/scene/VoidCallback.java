/*
 * Callback for the lucky reward scene that casts its argument to Void and hands it to onResult,
 * whose body takes no action.
 */
package com.rennovio.gime.kanccllage2.scene;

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
