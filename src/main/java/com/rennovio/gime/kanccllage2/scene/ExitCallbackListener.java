/*
 * Listener placed on the shop button's exit move in the main menu. That move ends last (a 0.2 s
 * delay plus 0.5 s), so its finish event is used to fire the exit transition's callback.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ExitCallbackListener
    implements IEntityModifier.IEntityModifierListener
{

    final MainMenuScene2 owner;
    private final Callback callback;

    ExitCallbackListener(MainMenuScene2 mainmenuscene2, Callback callback1)
    {
        owner = mainmenuscene2;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity obj)
    {
        onExitFinished((IModifier)imodifier, (IEntity)obj);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity obj)
    {
        onStart((IModifier)imodifier, (IEntity)obj);
    }

    public void onStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }

    public void onExitFinished(IModifier<IEntity> imodifier, IEntity ientity)
    {
        // A null callback is tolerated, and nothing else is cleaned up here.
        if(callback != null)
            callback.onCallback(null);
    }
}
