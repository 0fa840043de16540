/*
 * Forwards a back-button click to the gift-code scene's back(), which leaves only while input is
 * enabled.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class BackButtonListener implements TouchButton.ClickListener {
    final GiftCodeScene scene;

    BackButtonListener(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick2(TouchButton button) {
        this.scene.back();
    }
}
