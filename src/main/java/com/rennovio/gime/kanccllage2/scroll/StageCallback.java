/*
 * This is the callback given to the helicopter's retreat in ScrollLevel. When invoked, it reports
 * the mission complete to the scene and ignores the selection argument.
 */
package com.rennovio.gime.kanccllage2.scroll;

import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

class StageCallback implements UpgradeCard.Callback2 {
    final ScrollLevel stage;

    StageCallback(ScrollLevel stage) {
        this.stage = stage;
    }

    @Override
    public void onComplete(Object select) {
        stage.gameScene.onMissionComplete(stage);
    }
}
