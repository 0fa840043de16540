/*
 * Runs when Next's slide-in ends in the intro without Retry. It calls
 * AdManager.tryShowInterstitial(true), passes null to the intro callback when one was given, and
 * then has the popup's rightFrame update its values.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.promo.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class MissionEnterNoRetryListener implements IEntityModifier.IEntityModifierListener
{
        final MissionCompletePopup popup;

        private final Callback callback;

        MissionEnterNoRetryListener(MissionCompletePopup missionCompletePopup, Callback callback)
        {
                popup = missionCompletePopup;

                this.callback = callback;
        }

        public void onModifierStarted(final IModifier<IEntity> m, final IEntity p)
        {
        }

        public void onModifierFinished(final IModifier<IEntity> m, final IEntity p)
        {
                AdManager.tryShowInterstitial(true);
                if(callback != null) {
                        callback.onCallback(null);
                }
                // This runs after the intro callback and reads the popup's package-private
                // rightFrame field directly.
                popup.rightFrame.updateValues();
        }
}
