/*
 * Once the goal animation for a claimed slot finishes, this callback refreshes that slot's reward
 * label with the next quest's reward. It then asks QuestManager to reward that quest if its stage
 * is 1, passing the scene's refresh callback so the list redraws. ClaimClickListener creates it
 * with the quest returned by saveQuest and the slot index.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.quest.BaseQuest;

import org.andengine.util.call.Callback;

class ClaimCallback
    implements Callback
{
    final ClaimClickListener owner;
    private final BaseQuest quest;
    private final int index;

    ClaimCallback(ClaimClickListener claimclicklistener, BaseQuest basequest, int i)
    {
        owner = claimclicklistener;
        quest = basequest;
        index = i;
    }

    @Override
    public void onCallback(Object obj)
    {
        onClaimed((Void)obj);
    }

    public void onClaimed(Void void1)
    {
        // A positive first count means coins; otherwise the label shows the second count as cash.
        // For example, a reward of (0, 5) gives a label showing 5 cash.
        int i = ((CountPair)quest.getReward()).getFirst();
        if(i > 0)
            owner.scene.claimLabels[index].setCoins(i);
        else
            owner.scene.claimLabels[index].setCash(((CountPair)quest.getReward()).getSecond());
        // The same quest object whose reward was just shown is handed on, together with the
        // scene's ListRefreshCallback.
        if(quest.getStage() == 1)
            QuestManager.getInstance().tryRewardQuest(quest, owner.scene.refreshCallback);
    }
}
