/*
 * Callback that re-runs the goal list refresh of the scene it holds. GoalScene passes it to
 * StatisticsManager through ClaimResultCallback after a claim.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class ListRefreshCallback implements Callback<Void> {
    final GoalScene scene;

    ListRefreshCallback(GoalScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onRefreshed(pCallbackValue);
    }

    public void onRefreshed(Void pCallbackValue) {
        scene.goalList.refresh();
    }
}
