/*
 * Goals panel for the pause screen. It repositions the three goal lines before the base panel's
 * own enter logic runs, and writes each line as its number followed by the quest's description
 * with reward.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.ProgressPair;
import com.rennovio.gime.kanccllage2.screens.GoalsPanel;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.quest.BaseQuest;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class PauseLineList extends GoalsPanel {
    final PauseScene pauseScene;

    PauseLineList(PauseScene pauseScene, ITextureRegion background, IFont font) {
        super(background, font);
        this.pauseScene = pauseScene;
    }

    @Override
    public void onEnter() {
        for (int i = 0; i < 3; i++) {
            goalTexts[i].setPosition(30 * RGame.SCALE_FACTOR, 63 * RGame.SCALE_FACTOR + (i * 38 * RGame.SCALE_FACTOR));
            goalTexts[i].setAutoWrapWidth(370 * RGame.SCALE_FACTOR);
        }

        super.onEnter();
    }

    @Override
    protected void setGoalText(BaseQuest<ProgressPair, CountPair> quest, int index) {
        // Numbering is 1-based, so index 0 becomes "1. ".
        goalTexts[index].setText((index + 1) + ". " + quest.describeWithReward());
    }
}
