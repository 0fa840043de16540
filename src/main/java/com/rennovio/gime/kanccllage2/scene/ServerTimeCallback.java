/*
 * Resolves a saved lock against server time when the gift-code scene opens. A time of 0 or less
 * counts as failure and shows state 6 while send stays disabled. Otherwise the remaining lock time
 * chooses between the countdown, unlocking, and the plain tip.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.DebugLog;

import org.andengine.util.call.Callback;

class ServerTimeCallback implements Callback<Long> {
    final GiftCodeScene scene;

    ServerTimeCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Long result) {
        onServerTime(result);
    }

    public void onServerTime(Long result) {
        if (result.longValue() <= 0) {
            DebugLog.error("GiftCodeScene::cons() locked butGetTimeFailed");
            this.scene.showMessageState(6);
            return;
        }
        DebugLog.error("GiftCodeScene::cons() locked getTimeSucessed");
        this.scene.lockRemainingMs = this.scene.computeLockRemaining(result.longValue());
        if (this.scene.lockRemainingMs > 0) {
            this.scene.showLockedState();
        } else if (!this.scene.sendButton.isEnabled()) {
            this.scene.unlockAndReset();
        } else {
            this.scene.showMessageState(0);
        }
    }
}
