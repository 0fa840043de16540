/*
 * Forwards a send-button click to the gift-code scene's onSendClicked, which runs the whole
 * network, keypad and lock flow.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class SendButtonListener implements TouchButton.ClickListener {
    final GiftCodeScene scene;

    SendButtonListener(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick2(TouchButton button) {
        this.scene.onSendClicked();
    }
}
