/*
 * Modifier listener for the lucky reward scene. When its modifier finishes, it calls the stored
 * callback with null if present, then sets the owner's inputEnabled to true. That flag is the one
 * ReadyDialogListener checks and ClaimRewardListener clears. The start event is ignored.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShowPanelModifierListener
        implements IEntityModifier.IEntityModifierListener
{
    final LuckyRewardScene owner;
    private final Callback callback;

    ShowPanelModifierListener(LuckyRewardScene luckyrewardscene, Callback callback1)
    {
        owner = luckyrewardscene;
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
        if (callback != null)
        {
            // The callback runs before input is re-enabled, so clicks are still refused while it
            // executes.
            callback.onCallback(null);
        }
        owner.inputEnabled = true;
    }
}
