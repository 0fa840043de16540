/*
 * Runs when a claimed goal's animation ends. It shows a reward amount on that slot's counter,
 * then, if the quest's progress equals 1, asks StatisticsManager to check its reward and passes
 * the scene's refresh callback along.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.util.call.Callback;

class ClaimResultCallback implements Callback<Void> {
    final ClaimClickListener listener;
    private final BaseQuest goal;
    private final int index;

    ClaimResultCallback(ClaimClickListener listener, BaseQuest goal, int index) {
        this.listener = listener;
        this.goal = goal;
        this.index = index;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onClaimed(pCallbackValue);
    }

    public void onClaimed(Void pCallbackValue) {
        // This uses the same choice as the click handler: a positive current value is shown,
        // otherwise the target. Both branches go through showCoins.
        int coins = ((QuestStats) goal.getReward()).getCurrent();
        if (coins > 0) {
            listener.scene.claimCounters[index].showCoins(coins);
        } else {
            listener.scene.claimCounters[index].showCoins(((QuestStats) goal.getReward()).getTarget());
        }

        if (goal.getProgress() == 1) {
            // refreshCallback is the scene's ListRefreshCallback, which re-runs the goal list
            // refresh when it is invoked.
            StatisticsManager.getInstance().checkQuestReward(goal, listener.scene.refreshCallback);
        }
    }
}
