/*
 * Receives the time value requested for a gift-code send on GiftCodeScene. A non-positive value
 * counts as failure: the scene shows message state 6, sending is enabled again, and the value is
 * logged. A positive value is stored as the scene's lastSendTimeMs, and the stored code is
 * submitted to GiftCodeChecker with the configured partner id and the scene's gift and
 * network-error callbacks.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.utils.GiftCodeChecker;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.util.call.Callback;

class GiftCodeTimeCallback implements Callback {
    final GiftCodeScene scene;
    private final String giftCode;

    GiftCodeTimeCallback(GiftCodeScene giftcodescene, String s)
    {
        scene = giftcodescene;
        giftCode = s;
    }

    @Override
    public void onCallback(Object obj)
    {
        onTimeReceived((Long)obj);
    }

    public void onTimeReceived(Long long1)
    {
        // Zero is treated as failure just like a negative value, so only a strictly positive time
        // lets the code be checked.
        if(long1.longValue() <= 0L)
        {
            scene.showMessageState(6);
            scene.setSendEnabled(true);
            DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeFailed", long1);
        } else
        {
            DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeSuccessed", long1);
            // The time is stored before checkCode runs, so the scene already holds it when the
            // gift callbacks fire.
            scene.lastSendTimeMs = long1.longValue();
            GiftCodeChecker.checkCode(giftCode, "0", GameConfig.giftCodePartnerId, scene.giftCallback, scene.networkErrorCallback);
        }
    }
}
