/*
 * Receives a time value for the gift code scene. Zero or less shows message 6, re-enables the send
 * button and logs the failure. A positive time is stored as the last send time, and the scene's
 * onCodeFailed is then run.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.DebugLog;

import org.andengine.util.call.Callback;

class SendTimeCallback implements Callback<Long> {
  final GiftCodeScene scene;

  SendTimeCallback(GiftCodeScene scene) {
    this.scene = scene;
  }

  @Override
  public void onCallback(Long pCallbackValue) {
    onTimeReceived(pCallbackValue);
  }

  public void onTimeReceived(Long time) {

    // The value must be a non-null Long, since it is unboxed for this comparison.
    if (time<=0) {
        scene.showMessage(6);
          scene.setSendButtonEnabled(true);
          DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeFailed", time);
    } else {
      DebugLog.error("GiftCodeScene::onSendBtnClicked() getTimeSuccessed", time);
      scene.lastSendTime = time;
      scene.onCodeFailed();
    }
  }
};
