package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.zombieage2.map2.DailyHuntPanel;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.quest.TimedQuest;

/**
 * Daily hunt panel for the pause screen. Entering does nothing, and the header always has a "Daily
 * Hunt" prefix.
 */
class PauseButtons extends DailyHuntPanel {
    final PauseView pauseView;

    PauseButtons(PauseView pauseView) {
        this.pauseView = pauseView;
    }

    @Override
    public void onEnter() {
        // do nothing
    }

    @Override
    protected void bindState(TimedQuest quest) {
        killsText.setText(quest.getStatusText());
        QuestStats stats = quest.getReward();
        // Shows the reward's current value as coins.
        rewardBar.showCoins(stats.getCurrent());
        timeText.setText("Daily Hunt " + quest.remainingText());
    }

    @Override
    protected void setHeadText(String text) {
        timeText.setText("Daily Hunt " + text);
    }
}
