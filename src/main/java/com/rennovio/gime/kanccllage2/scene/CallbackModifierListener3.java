/*
 * Listener for entity modifiers in the lucky reward scene. When an animation finishes, it calls an
 * optional Callback with null. The start event does nothing.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener3 implements org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener
{

    final LuckyRewardScene owner;
    private final Callback callback;

    CallbackModifierListener3(LuckyRewardScene luckyrewardscene, Callback callback1)
    {
        owner = luckyrewardscene;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
        // The casts only re-type the arguments, and the finish path ignores both of them.
        onFinish((IModifier)imodifier, (IEntity)obj);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity obj)
    {
        onStart((IModifier)imodifier, (IEntity)obj);
    }

    public void onStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }

    public void onFinish(IModifier<IEntity> imodifier, IEntity ientity)
    {
        // A null callback is allowed and means nobody is notified.
        if(callback != null)
            callback.onCallback(null);
    }

}
