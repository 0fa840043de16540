/*
 * Click listener that forwards a button press to the owning FreeStuffScene's back method, so the
 * button runs the same path as that scene's back().
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class BackListener implements TouchButton.ClickListener {
    final FreeStuffScene owner;

    BackListener(FreeStuffScene freeStuffScene) {
        this.owner = freeStuffScene;
    }

    @Override
    public void onClick2(TouchButton pButton) {
        owner.back();
    }
}
