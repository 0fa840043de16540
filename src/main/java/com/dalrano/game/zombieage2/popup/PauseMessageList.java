/*
 * Goal list inside the pause scene's panel. Before entering, it lays out three goal lines, and it
 * prefixes each goal with a one-based number.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.zombieage2.map2.GoalsScene;
import com.dalrano.game.zombieage2.quest.QuestProgress;
import com.dalrano.game.zombieage2.quest.QuestStats;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class PauseMessageList extends GoalsScene {
    final PauseScene owner;

    PauseMessageList(PauseScene pauseScene, ITextureRegion region, IFont font) {
        super(region, font);
        this.owner = pauseScene;
    }

    @Override
    public void onEnter() {
        // Rows are 38 scaled units apart starting from y 63, so with SCALE_FACTOR 1 they sit at
        // 63, 101 and 139. goalTexts must hold at least three entries.
        for (int k = 0; k < 3; ++k) {
            this.goalTexts[k].setPosition(30.0f * RGame.SCALE_FACTOR, 63.0f * RGame.SCALE_FACTOR + 38 * k * RGame.SCALE_FACTOR);
            this.goalTexts[k].setAutoWrapWidth(370.0f * RGame.SCALE_FACTOR);
        }
        super.onEnter();
    }

    @Override
    protected void setGoalText(final BaseQuest<QuestProgress, QuestStats> quest, final int index) {
        // Index 0 becomes "1. " followed by the quest's summary.
        this.goalTexts[index].setText(index + 1 + ". " + quest.summary());
    }
}
