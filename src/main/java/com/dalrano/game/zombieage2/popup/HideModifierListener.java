/*
 * Modifier listener for the lucky reward scene. When its modifier finishes it calls the stored
 * callback with null if one was given, and it does nothing on start.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HideModifierListener
        implements IEntityModifier.IEntityModifierListener
{
    final LuckyRewardScene owner;
    private final Callback callback;

    HideModifierListener(LuckyRewardScene luckyrewardscene, Callback callback1)
    {
        owner = luckyrewardscene;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
        // The library passes the modified entity as obj.
        onFinish(imodifier, obj);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity obj)
    {
        onStart(imodifier, obj);
    }

    public void onStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }

    public void onFinish(IModifier<IEntity> imodifier, IEntity ientity)
    {
        // Unlike ShowPanelModifierListener, finishing here leaves the owner's inputEnabled flag
        // unchanged.
        if (callback != null)
        {
            callback.onCallback(null);
        }
    }
}
