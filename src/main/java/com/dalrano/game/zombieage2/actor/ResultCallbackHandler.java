/*
 * Upgrade-chosen callback tied to a Zombie2 owner; it ignores the chosen object and sets the
 * shared game data's tutorial step to 5.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.data.GameData;

class ResultCallbackHandler implements UpgradeChosenListener {
    final Zombie2 owner;

    ResultCallbackHandler(Zombie2 owner) {
        this.owner = owner;
    }

    @Override
    public void onChosen(Object object) {
        GameData.getInstance().setTutorialStep(5);
    }
}
