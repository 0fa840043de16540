/*
 * Modifier listener used by the outro. When the back button's hide move finishes, it runs the
 * given callback with null if one was supplied. The start event is ignored, and the scene
 * reference is only stored.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class HideAnimationListener implements IEntityModifier.IEntityModifierListener {
    final GoalScene scene;
    private final Callback callback;

    HideAnimationListener(GoalScene scene, Callback callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
