/*
 * Shows a titled panel with three word-wrapped goal lines filled from the quest log's goal
 * tracker. onRefresh copies up to three tracked quests into the lines through setGoalText.
 * animateGoal runs a timed fade-and-slide sequence on a single line, passing the given quest and
 * listener to steps of that sequence.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.ProgressPair;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.quest.BaseQuest;
import com.renrira.game.fw.support.FontCache;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class GoalsPanel extends BaseScreen {
	/**
	 * Holds exactly three lines, indexed 0 to 2, so the index passed to setGoalText and
	 * animateGoal must stay in that range.
	 */
	protected Text[] goalTexts;

	public GoalsPanel(ITextureRegion backgroundRegion, IFont font) {
		super(backgroundRegion, RGame.vbo);

		Text titleText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Goals", RGame.vbo);
		titleText.setColor(99.f / 255, 14.f / 255, 17.f / 255);
		attachChild(titleText);

		goalTexts = new Text[3];
		for (int i = 0; i < 3; i++) {
			// Every line starts at the origin with a capacity of 50 characters.
			goalTexts[i] = new Text(0, 0, font, "Resume", 50, RGame.vbo);
			goalTexts[i].setColor(new Color(Color.BLACK));
			goalTexts[i].setAutoWrap(AutoWrap.WORDS);
			attachChild(goalTexts[i]);
		}
		onEnter();
	}

	protected void setGoalText(final BaseQuest<ProgressPair, CountPair> quest, final int index) {
		// Numbers the line from one, so index 0 reads "1. " followed by the quest's description.
		goalTexts[index].setText((index + 1) + ". " + quest.describe());
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onRefresh() {
		Array<BaseQuest<ProgressPair, CountPair>> quests = QuestManager.getInstance().getQuestLog().getGoalTracker().getQuests();
		for (int i = 0; i < Math.min(goalTexts.length, quests.size); i++) {
			// Lines past the tracker's size or with a null entry keep their old text.
			BaseQuest<ProgressPair, CountPair> quest = quests.get(i);
			if (quest != null) {
				setGoalText(quest, i);
			}
		}
		onEnter();
	}

	/**
	 * The CallbackListener step carrying the given listener comes first, and the timed steps after
	 * it take 1.25 seconds; with a scale factor of 2 and a resting Y of 100, the line rises to 50
	 * while fading out, waits 0.25 seconds, then reappears at 150 and slides back to 100.
	 */
	public void animateGoal(final int index, final BaseQuest<ProgressPair, CountPair> quest, final Callback<Void> listener) {
		final Text curGoal = goalTexts[index];
		// Holds the line's resting Y, which both slide steps are measured from.
		final float curX = curGoal.getY();
		// fade the goal out upwards, swap its text, then fade it back in from below
		curGoal.registerEntityModifier(new SequenceEntityModifier(
				new CallbackListener(this, listener),
				new ParallelEntityModifier(
						new AlphaModifier(0.5f, 1, 0),
						new MoveYModifier(0.5f, curX, curX - 25 * RGame.SCALE_FACTOR)
				),
				new DelayModifier(0.25f, new LabelUpdateListener(this, index, quest)    ),
				new ParallelEntityModifier(
						new AlphaModifier(0.5f, 0, 1),
						new MoveYModifier(0.5f, curX + 25 * RGame.SCALE_FACTOR, curX)
				)
				));
	}
}
