/*
 * Answers each upgrade card event by reporting a kill count change of 5, ignoring both the result
 * and the owner.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

class ResultEventListener implements UpgradeCard.Callback2 {
    final Monster owner;

    ResultEventListener(Monster owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Object result) {
        GameData.getInstance().onKillCountChanged(5);
    }
}
