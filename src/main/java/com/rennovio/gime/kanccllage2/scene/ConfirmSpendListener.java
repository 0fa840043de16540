/*
 * Click handler that pays for a lucky slot spin. It compares the panel's cost with the player's
 * cash and shows a not-enough message when cash is short. Otherwise it starts the spin. Only if
 * the slot accepts the spin does it charge the cash, consume a bonus, refresh the reward badge,
 * report a quest event and lock input.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class ConfirmSpendListener implements TouchButton.ClickListener
{

    final LuckyRewardScene owner;

    ConfirmSpendListener(LuckyRewardScene luckyrewardscene)
    {
        owner = luckyrewardscene;
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        int i = owner.rightPanel.getCost();
        // This is the shortfall. For example, cost 50 with 30 cash gives 20, which is passed to
        // the message. Zero or a negative value means the spin is affordable.
        int j = i - GameData.getInstance().getCashValue();
        if(j > 0)
        {
            ((MessageDialog)SceneManager.getScene(30)).showNotEnough(0, j).pushOverScene(18, true, null);
        } else
        {
            boolean flag = owner.leftPanel.getSlot().spin(i > 0);
            if(flag)
            {
                FlurryUtils.logLuckySlotSpin(i > 0);
                if(i > 0)
                    GameData.getInstance().addCash(-i);
                GameDataSave.getInstance().consumeBonus(true);
                owner.rewardBadge.setCount(GameDataSave.getInstance().getAvailableCount());
                QuestManager.getInstance().onSecretFound();
                owner.inputEnabled = false;
                touchbutton.setEnabled(false);
            }
        }
    }
}
