/*
 * Handles a press on one of the goal scene's claim buttons. It looks up the quest at the button's
 * slot index and, if that quest is done, hands it to the quest tracker and pays its reward. It
 * then starts the goal list's claim animation and greys the button out. When the animation ends,
 * ClaimResultCallback shows the paid amount and may ask for a list refresh.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.quest.QuestProgress;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.quest.QuestTracker;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

class ClaimClickListener implements TouchButton.ClickListener {
    final GoalScene scene;

    ClaimClickListener(GoalScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick3(final TouchButton button) {
        try {
            // The slot index (0 to 2) is the Integer user data set in GoalScene's constructor.
            // Other user data, or an index past the quest list's size, throws and ends in the
            // catch below.
            final int index = (Integer) button.getUserData();
            QuestTracker quests = StatisticsManager.getInstance().getQuests();
            final BaseQuest<QuestProgress, QuestStats> quest = quests.getQuestSet().getQuests().get(index);
            if (quest.isDone()) {
                final BaseQuest<QuestProgress, QuestStats> survivor = quests.saveQuest(quest);
                // A null result from saveQuest means nothing is paid and the button is left
                // unchanged.
                if (survivor != null) {
                    QuestStats reward = quest.getReward();
                    int coins = reward.getCurrent();
                    // A positive current value is paid as coins; otherwise the target is paid as
                    // cash. For example, current 0 and target 5 adds 5 cash.
                    if (coins > 0) {
                        GameData.getInstance().addCoin(coins);
                    } else {
                        int cash = quest.getReward().getTarget();
                        GameData.getInstance().addCash(cash);
                    }

                    button.setPressSoundId(15);

                    // The animation receives the quest returned by saveQuest, not the claimed one,
                    // so the result callback reads that quest's reward and progress.
                    scene.goalList.animateGoal(index, survivor, new ClaimResultCallback(this, survivor, index));

                    button.setEnabled(false);
                    button.setRegion(TextureCache.getRegion("b_claim2.png"));
                }
            }
        } catch (Exception e) {
            // Any exception is logged with its message and swallowed, so the click returns
            // normally.
            DebugLog.error("GoalScene::claimBtnListenerException", e.getMessage());
        }
    }
}
