/*
 * Shows a panel headed Goals with three numbered, word-wrapped lines, one per quest. refresh reads
 * the quest list of the current quest set from StatisticsManager and writes each description into
 * the line at the same index through setGoalText, while animateGoal runs a timed modifier sequence
 * on one of those lines. Both work on the shared goalTexts array, so any index they take must lie
 * in 0 to 2.
 */
package com.dalrano.game.zombieage2.map2;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.quest.QuestProgress;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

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

public class GoalsScene extends PanelSprite {

	protected Text[] goalTexts;

	public GoalsScene(ITextureRegion pTextureRegion, IFont font) {
		super(pTextureRegion, RGame.vbo);

		Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Goals", RGame.vbo);
		title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(title);

		goalTexts = new Text[3];

		for (int i = 0; i < 3; i++) {
			// Each line is made with a 50 character buffer; AndEngine's Text throws when a later
			// text, including the number prefix, is longer than that.
			goalTexts[i] = new Text(0, 0, font, "Resume", 50, RGame.vbo);
			goalTexts[i].setColor(new Color(Color.BLACK));
			goalTexts[i].setAutoWrap(AutoWrap.WORDS);
			attachChild(goalTexts[i]);
		}

		// onEnter is empty here, so this call has an effect only in a subclass that overrides it.
		onEnter();
	}

	protected void setGoalText(BaseQuest<QuestProgress, QuestStats> quest, int index) {
		// Numbers are one-based: index 2 yields "3. " followed by the quest's description.
		goalTexts[index].setText((index + 1) + ". " + quest.describe());
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void refresh() {
		// quests.get(i) is called for indices 0 to 2 that the current group holds; lines past its
		// size or with a null entry keep their old text.
		Array<BaseQuest<QuestProgress, QuestStats>> quests = StatisticsManager.getInstance().getQuests().getQuestSet().getQuests();

		for (int i = 0; i < Math.min(goalTexts.length, quests.size); i++) {
			BaseQuest<QuestProgress, QuestStats> quest = quests.get(i);
			if (quest == null) {
				continue;
			}
			setGoalText(quest, i);
		}

		onEnter();
	}

	public void animateGoal(int index, BaseQuest<QuestProgress, QuestStats> quest, Callback<Void> combo) {
		Text t = goalTexts[index];
		// y is read when the call starts, so calling again while an earlier sequence still moves
		// the line starts from the shifted position.
		float y = t.getY();

		// fade the line out upwards, swap its text, then fade it back in from below
		t.registerEntityModifier(new SequenceEntityModifier(
				new CallbackEndListener(this, combo),			
				new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f),
						new MoveYModifier(0.5f, y, y - 25 * RGame.SCALE_FACTOR)),
				new DelayModifier(0.25f, new RankRowListener(this, index, quest)),
				new ParallelEntityModifier(new AlphaModifier(0.5f, 0.0f, 1.0f),
						new MoveYModifier(0.5f, y + 25 * RGame.SCALE_FACTOR, y))
				));
	}
}
