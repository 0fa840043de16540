/*
 * Daily-hunt panel variant for the goal scene. It fills its kill text, reward bar and time text
 * from a timed quest, and on enter right-aligns all three at 225 scaled units.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.map2.DailyHuntPanel;
import com.dalrano.game.zombieage2.quest.TimedQuest;

class GoalHeader extends DailyHuntPanel {
    final GoalScene scene;

    GoalHeader(GoalScene scene) {
        this.scene = scene;
    }

    @Override
    public void onEnter() {
        // Each x is 225 * SCALE_FACTOR minus the element's width, which puts its right edge at 225
        // scaled units. For example, scale 2 and width 100 gives x = 350.
        killsText.setX(225 * RGame.SCALE_FACTOR - killsText.getWidth());
        rewardBar.setX(225 * RGame.SCALE_FACTOR - rewardBar.getTotalWidth());
        timeText.setX(225 * RGame.SCALE_FACTOR - timeText.getWidth());
    }

    @Override
    protected void bindState(TimedQuest quest) {
        killsText.setText(quest.getStatusText());
        QuestStats reward = quest.getReward();
        rewardBar.showCoins(reward.getCurrent());
        timeText.setText(quest.remainingText());
    }

    @Override
    protected void setHeadText(String text) {
        // Head text goes into the time line, replacing the remaining-time text.
        timeText.setText(text);
    }
}
