/*
 * Receives a server time for a gift code send. A time of zero or less shows message 6, re-enables
 * the send button and logs the failure. A positive time is stored as the scene's last send time,
 * and the code is then checked with GiftCodeCheckerTask.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.utils.GiftCodeCheckerTask;

import org.andengine.util.call.Callback;

class GiftCodeTimeCallback implements Callback  {
    final GiftCodeScene scene;
    private final String code;

    GiftCodeTimeCallback(GiftCodeScene scene, String code) {
        this.scene = scene;
        this.code = code;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        // The value must be a non-null Long; anything else fails either in this cast or when it is
        // unboxed for the comparison below.
        handleTime((Long) pCallbackValue);
    }

    public void handleTime(Long time) {
        if (time<=0) {
            scene.showMessage(6);
            scene.setSendButtonEnabled(true);
            DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeFailed", time);
        } else {
            DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeSuccessed", time);
            scene.lastSendTime = time;
            // The results of the check go to the scene's gift callback and network-error callback.
            GiftCodeCheckerTask.check(code, "0", GameConfig.partnerId, scene.giftCallback, scene.networkErrorCallback);
        }
    }
}
