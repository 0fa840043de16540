/*
 * An entity-modifier listener attached to the back button's slide-out in
 * GoalScene.onTransitionOut. When the modifier finishes, it invokes the stored transition callback
 * with null; the start event does nothing.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HideAnimationListener
    implements IEntityModifier.IEntityModifierListener
{

    final GoalScene scene;

    private final Callback callback;

    HideAnimationListener(GoalScene goalscene, Callback callback1)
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
        // The callback may be null, in which case the slide-out finishes without notifying anyone.
        if(callback != null)
            callback.onCallback(null);
    }

    public void onAnimationStart(IModifier<IEntity> imodifier, IEntity ientity)
    {
    }
}
