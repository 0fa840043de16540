/*
 * The goal screen's right-hand panel, built on DailyHuntLayer. showInfo fills in a timed quest's
 * title, the first count of its reward, and its remaining-time text. onEnter right-aligns the
 * title, reward strip and value text on one scaled x of 225, so their right edges line up.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.TimedQuest;
import com.rennovio.gime.kanccllage2.screens.DailyHuntLayer;
import com.renrira.game.fw.activity.RGame;

class GoalHeader extends DailyHuntLayer
{

    final GoalScene scene;

    GoalHeader(GoalScene goalscene)
    {
        super();
        this.scene = goalscene;
    }

    @Override
    public void onEnter()
    {
        // Each element's x is its width subtracted from the edge. With SCALE_FACTOR 1 and a title
        // 100 wide, x is 125 and the right edge sits at 225.
        titleText.setX(225F * RGame.SCALE_FACTOR - titleText.getWidth());
        rewardStrip.setX(225F * RGame.SCALE_FACTOR - rewardStrip.getWidth());
        valueText.setX(225F * RGame.SCALE_FACTOR - valueText.getWidth());
    }

    @Override
    protected void showInfo(TimedQuest timedquest)
    {
        titleText.setText(timedquest.getTitle());
        CountPair countpair = timedquest.getReward();
        // Only the first reward count goes to the strip; the second count is not shown here.
        rewardStrip.setAmount(countpair.getFirst());
        valueText.setText(timedquest.getRemainingTimeText());
    }

    @Override
    protected void setValueText(String s)
    {
        valueText.setText(s);
    }
}
