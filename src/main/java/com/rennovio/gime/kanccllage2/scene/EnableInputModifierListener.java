/*
 * Listener for entity modifiers in the lucky reward scene. When an animation finishes, it notifies
 * an optional callback and then re-enables the scene's input. The start event is ignored.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class EnableInputModifierListener implements org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener
{

    final LuckyRewardScene owner;
    private final Callback callback;

    EnableInputModifierListener(LuckyRewardScene luckyrewardscene, Callback callback1)
    {
        owner = luckyrewardscene;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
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
        if(callback != null)
            callback.onCallback(null);
        // This runs after the callback, so the callback still runs while input is blocked. It
        // reopens the inputEnabled flag that ConfirmSpendListener clears when a spin starts.
        owner.inputEnabled = true;
    }
}
