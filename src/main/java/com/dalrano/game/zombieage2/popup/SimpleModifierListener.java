/*
 * Modifier listener for any BaseMenuScreen. When the modifier finishes, it calls the stored
 * callback with null if one was given; the start event does nothing. The owner reference is kept,
 * but only the callback affects behaviour.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class SimpleModifierListener
        implements IEntityModifier.IEntityModifierListener
{
    final BaseMenuScreen owner;
    private final Callback callback;

    SimpleModifierListener(BaseMenuScreen basemenuscene, Callback callback1)
    {
        owner = basemenuscene;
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
        // A null callback makes the finish event do nothing.
        if (callback != null)
        {
            callback.onCallback(null);
        }
    }
}
