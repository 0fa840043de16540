/*
 * Click handler for the lucky reward scene's spin button. It checks the spin cost against cash and
 * starts the wheel spin. Cash is deducted only when the spin succeeds; the handler then logs the
 * spin, consumes a ready reward and locks further input. If cash is short it opens the shortage
 * dialog instead. If the wheel refuses to spin, nothing is charged or changed.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

class ClaimRewardListener
        implements TouchButton.ClickListener
{
    final LuckyRewardScene owner;

    ClaimRewardListener(LuckyRewardScene luckyrewardscene)
    {
        owner = luckyrewardscene;
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        int i = owner.controlPanel.getSpinCost();
        // j is the shortfall: a cost of 30 with 20 cash gives 10 and opens the dialog, while 50
        // cash gives -20 and the spin goes ahead.
        int j = i - GameData.getInstance().getCashAmount();
        if (j > 0)
        {
            // not enough cash: show the shortage dialog
            ((NotEnoughScene)SceneManager.getScene3(30)).showShortage(0, j).pushSceneById(18, true, null);
            return;
        }
        // spin is told whether this spin is paid (cost above 0); a false result leaves cash and
        // reward state untouched.
        if (!owner.wheelPanel.getFrame().spin(i > 0))
        {
            return;
        } else
        {
            FlurryUtils.logLuckySlotSpin(i > 0);
            if (i > 0)
            {
                GameData.getInstance().addCash(-i);
            }
            DataSave.getInstance().consumeRewardReady(true);
            owner.luckyNotice.showCount(DataSave.getInstance().getPendingRewardCount());
            StatisticsManager.getInstance().onRevive();
            // Blocks a second click from spinning or charging again; ShowPanelModifierListener is
            // what sets inputEnabled back to true.
            owner.inputEnabled = false;
            touchbutton.setEnabled(false);
            return;
        }
    }
}
