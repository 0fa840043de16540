/*
 * Handles taps on a goal's claim button. The slot index comes from the button's user data, and the
 * quest at that index is claimed only if it is done and saveQuest returns a next quest. The
 * claimed quest's reward is credited to GameData, the panel's goal animation starts with a
 * ClaimCallback for the next quest, and the button is shown disabled. Any exception is logged
 * through DebugLog instead of reaching the caller.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.ProgressPair;
import com.rennovio.gime.kanccllage2.quest.QuestLog;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.quest.BaseQuest;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

class ClaimClickListener
    implements TouchButton.ClickListener
{
    final GoalScene scene;

    ClaimClickListener(GoalScene goalscene)
    {
        this.scene = goalscene;
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        try
        {
            int i;
            QuestLog questlog;
            // User data is the Integer index 0 to 2 that GoalScene attaches to each button, so it
            // also selects the quest and the label row.
            i = ((Integer)touchbutton.getUserData()).intValue();
            questlog = QuestManager.getInstance().getQuestLog();
            BaseQuest<ProgressPair, CountPair> basequest = (BaseQuest)questlog.getQuestSet().getItems().get(i);
            if(!basequest.isDone())
                return;
            // A null result returns before any reward is credited, so nothing is granted unless a
            // next quest exists.
            BaseQuest<ProgressPair, CountPair> nextquest = questlog.saveQuest(basequest);
            if(nextquest == null)
                return;
            int j;
            // Coins take priority over cash: a reward of (50, 3) adds 50 coins and ignores the 3.
            j = basequest.getReward().getFirst();
            if(j > 0)
                GameData.getInstance().addCoin(j);
            else
                GameData.getInstance().addCash(basequest.getReward().getSecond());
            touchbutton.setPendingIndex(15);
            scene.listPanel.animateGoal(i, nextquest, new ClaimCallback(this, nextquest, i));
            // The button stays disabled with the greyed image until GoalListPanel.onRefresh finds
            // a done quest in this slot and enables it again.
            touchbutton.setEnabled(false);
            touchbutton.setRegion(TextureCache.findRegion("b_claim2.png"));
        }
        catch(Exception exception)
        {
            // All failures inside the claim, including a bad user-data cast, end here and leave
            // the scene running.
            DebugLog.error("GoalScene::claimBtnListenerException", exception.getMessage());
        }
    }
}
