/*
 * The three-row goal list on the goal screen. Its claim buttons and currency labels live in
 * GoalScene's arrays. onRefresh reads the current quest set, writes a numbered description per
 * row, sets each button enabled with the normal image when its quest is done and disabled with the
 * greyed image otherwise, and shows coins or cash on the label. It ends by calling onEnter so the
 * layout follows the new text and label widths. onEnter stacks the rows 84 scaled units apart,
 * centres each button on x 395 and centres each label over its button.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.ProgressPair;
import com.rennovio.gime.kanccllage2.screens.GoalsPanel;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.quest.BaseQuest;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class GoalListPanel extends GoalsPanel
{

    final GoalScene scene;

    GoalListPanel(GoalScene goalscene, ITextureRegion itextureregion, IFont ifont)
    {
        super(itextureregion, ifont);
        this.scene = goalscene;
    }

    @Override
    public void onEnter()
    {
        // Three rows match the three entries in GoalScene's claimButtons and claimLabels arrays;
        // goalTexts must hold at least three entries.
        for(int i = 0; i < 3; i++)
        {
            // Rows start 75 scaled units down and step by 84. With SCALE_FACTOR 1, row 2 sits at y
            // = 75 + 168 = 243.
            goalTexts[i].setPosition(30F * RGame.SCALE_FACTOR, 75F * RGame.SCALE_FACTOR + (float)(i * 84) * RGame.SCALE_FACTOR);
            goalTexts[i].setAutoWrapWidth(295F * RGame.SCALE_FACTOR);
            if(scene.claimButtons[i] != null)
            {
                // The button's centre is at x 395, and its top is 25 scaled units below the top of
                // its row's text.
                scene.claimButtons[i].setPosition(395F * RGame.SCALE_FACTOR - scene.claimButtons[i].getWidth() / 2F, goalTexts[i].getY() + 25F * RGame.SCALE_FACTOR);
                // The label is centred on the button by half the difference in widths. Its y is
                // the button's top minus the icon height minus 5, so it sits just above the
                // button.
                if(scene.claimLabels[i] != null)
                    scene.claimLabels[i].setPosition(scene.claimButtons[i].getX() + 0.5F * (scene.claimButtons[i].getWidth() - scene.claimLabels[i].getTotalWidth()), (scene.claimButtons[i].getY() - scene.claimLabels[i].getIconHeight()) - 5F * RGame.SCALE_FACTOR);
            }
        }

    }

    @Override
    public void onRefresh()
    {
        Array<BaseQuest<ProgressPair, CountPair>> array = QuestManager.getInstance().getQuestLog().getQuestSet().getItems();
        // Lines past the quest set's size keep their old text.
        for(int i = 0; i < Math.min(goalTexts.length, array.size); i++)
        {
            // Row numbers are one-based, so index 0 reads "1. " followed by the quest's
            // description.
            goalTexts[i].setText((new StringBuilder(String.valueOf(i + 1))).append(". ").append(array.get(i).describe()).toString());
            BaseQuest<ProgressPair, CountPair> basequest = array.get(i);
            if(!basequest.isDone())
            {
                scene.claimButtons[i].setEnabled(false);
                scene.claimButtons[i].setRegion(TextureCache.findRegion("b_claim2.png"));
            } else
            {
                scene.claimButtons[i].setEnabled(true);
                scene.claimButtons[i].setRegion(TextureCache.findRegion("b_claim.png"));
            }
            // This uses the same coins-before-cash rule as ClaimClickListener, so the label
            // matches what a claim would credit.
            int j = basequest.getReward().getFirst();
            if(j > 0)
                scene.claimLabels[i].setCoins(j);
            else
                scene.claimLabels[i].setCash(basequest.getReward().getSecond());
        }

        // Layout runs after the texts and amounts change, because label centring depends on
        // getTotalWidth.
        onEnter();
    }
}
