/*
 * Modifier listener attached to the shop button's movement in the shop menu's outro. When that
 * movement finishes it calls the stored callback, if any, with null. The start event is ignored.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitModifierListener
        implements IEntityModifier.IEntityModifierListener
{
    final ShopMenuScene owner;
    private final Callback callback;

    ExitModifierListener(ShopMenuScene shopmenuscene, Callback callback1)
    {
        owner = shopmenuscene;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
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
        // A null callback is allowed and just skips the notification.
        if (callback != null)
        {
            callback.onCallback(null);
        }
    }
}
