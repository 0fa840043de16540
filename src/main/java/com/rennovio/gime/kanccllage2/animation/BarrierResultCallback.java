/*
 * Callback that takeDamage schedules one second after a barrier is destroyed at tutorial award
 * step 3; on result it passes 4 to GameData.onKillCountChanged.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

// Hook for onboarding barrier result
class BarrierResultCallback implements UpgradeCard.Callback2 {
    final Barrier barrier;

    BarrierResultCallback(Barrier swingingSprite) {
        this.barrier = swingingSprite;
    }

    @Override
    public void onResult(Object data) {
        GameData.getInstance().onKillCountChanged(4);
    }
}
