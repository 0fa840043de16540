/*
 * Goal list panel for the goal scene. refresh writes up to three quest descriptions, sets each
 * claim button's state and texture from whether its quest is done, and shows the reward on its
 * counter. It then calls onEnter, which lays out the texts and places each button and counter
 * relative to its line. It reads the scene's button and counter arrays directly, so those need an
 * entry for every slot that refresh touches.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.map2.GoalsScene;
import com.dalrano.game.zombieage2.quest.QuestProgress;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;

class GoalList extends GoalsScene {
    final GoalScene scene;

    GoalList(GoalScene scene, ITextureRegion region, IFont font) {
        super(region, font);
        this.scene = scene;
    }

    @Override
    public void onEnter() {
        // Three rows start 75 units down and are spaced 84 units apart, all scaled; row 2, for
        // example, sits at y = (75 + 168) * SCALE_FACTOR.
        for (int i = 0; i < 3; ++i) {
            goalTexts[i].setPosition(30 * RGame.SCALE_FACTOR, 75 * RGame.SCALE_FACTOR + i * 84 * RGame.SCALE_FACTOR);
            goalTexts[i].setAutoWrapWidth(295 * RGame.SCALE_FACTOR);
            // Null checks cover calls made before the GoalScene constructor has created the
            // buttons (GoalsScene's constructor calls this before this.scene is set).
            if (scene != null && scene.claimButtons[i] != null) {
                // The button is centered on x = 395 scaled units and placed 25 scaled units below
                // the top of its text line.
                scene.claimButtons[i].setPosition(395 * RGame.SCALE_FACTOR - scene.claimButtons[i].getWidth() / 2, goalTexts[i].getY() + 25 * RGame.SCALE_FACTOR);
                if (scene.claimCounters[i] != null) {
                    // The counter is centered horizontally on its button and sits above it by the
                    // counter's icon height plus 5 scaled units.
                    scene.claimCounters[i].setPosition(scene.claimButtons[i].getX() + (scene.claimButtons[i].getWidth() - scene.claimCounters[i].getTotalWidth()) * .5f, scene.claimButtons[i].getY() - scene.claimCounters[i].getIconHeight() - 5 * RGame.SCALE_FACTOR);
                }
            }
        }
    }

    @Override
    public void refresh() {
        Array<BaseQuest<QuestProgress, QuestStats>> goals = StatisticsManager.getInstance().getQuests().getQuestSet().getQuests();
        // Lines past the quest slot list's size keep their old text.
        for (int i = 0; i < Math.min(goalTexts.length, goals.size); ++i) {
            // Lines are numbered from 1: slot 0 reads "1. " followed by the quest's description.
            goalTexts[i].setText((i + 1) + ". " + goals.get(i).describe());

            BaseQuest<QuestProgress, QuestStats> goal = goals.get(i);

            // A quest that is not done gets a disabled button with the b_claim2 texture, the same
            // look ClaimClickListener leaves after a claim.
            if (!goal.isDone()) {
                scene.claimButtons[i].setEnabled(false);
                scene.claimButtons[i].setRegion(TextureCache.getRegion("b_claim2.png"));
            } else {
                scene.claimButtons[i].setEnabled(true);
                scene.claimButtons[i].setRegion(TextureCache.getRegion("b_claim.png"));
            }

            // A positive current reward is shown as coins; otherwise the target is shown as cash.
            int coins = goal.getReward().getCurrent();
            if (coins > 0) {
                scene.claimCounters[i].showCoins(coins);
            } else {
                scene.claimCounters[i].showCash(goal.getReward().getTarget());
            }
        }
        // Layout runs again because new counter widths change the centered counter positions.
        onEnter();
    }
}
