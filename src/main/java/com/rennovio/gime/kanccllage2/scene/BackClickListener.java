/*
 * Forwards each click to the owning scene's back(), which itself ignores the click until
 * canInteract is set.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class BackClickListener implements TouchButton.ClickListener {
    final MissionCompleteScene owner;
    BackClickListener(MissionCompleteScene owner) { this.owner = owner; }
    @Override
    public void onClick2(TouchButton butt) {
        owner.back();
    }
}
