/*
 * Runs when the card's random fetch delay ends. With no network it reports no video straight to
 * the card's callback; otherwise it hands the ad check to a FetchAdTask on the UI thread.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AdModifierListener implements IEntityModifier.IEntityModifierListener {
    final VideoAdsCard owner;

    AdModifierListener(VideoAdsCard owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> objectIModifier, IEntity entity) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> objectIModifier, IEntity entity) {
        DebugLog.info("VideoAdsCard::fetchAd() onModifierFinished");
        // The network test runs before either ad provider is asked, so an offline device goes to
        // the try-again state without any provider call.
        if (!ViewUtils.isNetworkAvailable(RGame.getContext())) {
            DebugLog.info("VideoAdsCard::fetchAd() not online");
            if (owner.adCallback != null) {
                owner.adCallback.onNoVideo();
            }
        } else {
            RGame.getContext().runOnUiThread(new FetchAdTask(this));
        }
    }
}
