package com.dalrano.game.zombieage2.popup;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

/**
 * Attached to the next button's exit move, the last to finish, so the outro callback fires once
 * everything has left the screen.
 */
class ExitAnimationListener implements IEntityModifier.IEntityModifierListener
{
        final MissionCompletePopup popup;

        private final Callback callback;

        ExitAnimationListener(MissionCompletePopup missionCompletePopup, Callback callback)
        {
                popup = missionCompletePopup;

                this.callback = callback;
        }

        public void onModifierStarted(final IModifier<IEntity> m, final IEntity p)
        {
        }

        public void onModifierFinished(final IModifier<IEntity> m, final IEntity p)
        {
                // A null callback is allowed and only ends the animation.
                if(callback != null) {
                        callback.onCallback(null);
                }
        }

}
