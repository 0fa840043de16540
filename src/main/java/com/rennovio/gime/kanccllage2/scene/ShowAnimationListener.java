/*
 * An entity-modifier listener attached to the back button's slide-in in GoalScene.onTransitionIn.
 * Because that move ends last, its finish event invokes the stored transition callback with null
 * once the whole entry animation is done; the start event does nothing.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShowAnimationListener
    implements IEntityModifier.IEntityModifierListener
{
    final GoalScene scene;
    private final Callback callback;

    ShowAnimationListener(GoalScene goalscene, Callback callback1)
    {
        scene = goalscene;
        callback = callback1;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> imodifier, IEntity ientity)
    {
        onAnimationEnd(imodifier, ientity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> imodifier, IEntity ientity)
    {
        onAnimationStart(imodifier, ientity);
    }

    public void onAnimationEnd(IModifier<IEntity> imodifier, IEntity ientity)
    {
        // A null callback is allowed; the slide-in then ends without notifying the caller.
        if(callback != null)
            callback.onCallback(null);
    }

    public void onAnimationStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }
}
