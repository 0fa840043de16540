/*
 * Receives the time value for a GiftCodeScene send and handles failure like GiftCodeTimeCallback:
 * a non-positive value shows message state 6 and enables sending again. A positive value is stored
 * as lastSendTimeMs, and then the scene's onCodeFailed is called without checking any code.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.DebugLog;

import org.andengine.util.call.Callback;

class SceneTimeCallback implements Callback {
    final GiftCodeScene scene;

    SceneTimeCallback(GiftCodeScene giftcodescene)
    {
        scene = giftcodescene;
    }

    @Override
    public void onCallback(Object obj)
    {
        onTimeReceived((Long)obj);
    }

    public void onTimeReceived(Long long1)
    {
        // Zero counts as failure here too; only a strictly positive time reaches onCodeFailed.
        if(long1.longValue() <= 0L)
        {
            scene.showMessageState(6);
            scene.setSendEnabled(true);
            DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeFailed", long1);
        } else
        {
            DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeSuccessed", long1);
            scene.lastSendTimeMs = long1.longValue();
            scene.onCodeFailed();
        }
    }
}
