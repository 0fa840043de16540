/*
 * Panel listing five player totals (level, kills, deaths, missions and coins) as pairs of label
 * and value texts. The constructor builds both texts of each pair at the same spot and keeps only
 * the value texts. refresh fills those values from GameData and DataSave and right-aligns them.
 */
package com.dalrano.game.zombieage2.map2;

import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.quest.QuestProgress;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class StatsScene extends PanelSprite {

	private Text valueTexts[];

	public StatsScene() {
		super(TextureCache.getRegion("record_frame1.png"), RGame.vbo);

		IFont topTextFont = FontCache.getFont("font28.fnt");
		VertexBufferObjectManager vbo = RGame.vbo;

		Text titleText = new Text(28 * SCALE_FACTOR, 19 * SCALE_FACTOR,
				FontCache.getFont("font36.fnt"), "Stats",
				RGame.vbo);
		titleText.setColor(new Color(99f / 255, 14f / 255, 17f / 255));
		attachChild(titleText);

		// The label order matches the valueTexts indices that refresh fills.
		String[] strings = { "Level:", "Kill:", "Dead:", "Mission:", "Coin:" };
		Text textL = null, textV = null;
		valueTexts = new Text[strings.length];
		for (int i = 0; i < strings.length; i++) {
			// Pass 0 makes the label and pass 1 the value text. Both start at x 70 and y 85 + 40
			// per row, scaled, and both hold the label string at first. Only the value text is
			// stored, and its buffer is sized for 10 characters.
			for (int j = 0; j < 2; j++) {
				if (j == 0) {
					textL = new Text(70 * SCALE_FACTOR, (85 + i * 40) * SCALE_FACTOR,
							topTextFont, strings[i], 10, vbo);
					textL.setColor(Color.BLACK);
					attachChild(textL);
				} else {
					textV = new Text(70 * SCALE_FACTOR, (85 + i * 40) * SCALE_FACTOR,
							topTextFont, strings[i], 10, vbo);
					textV.setColor(Color.BLACK);
					attachChild(textV);
				}
			}

			valueTexts[i] = textV;
		}

		onEnter();
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void refresh() {
		GameData gd = GameData.getInstance();
		// Level comes from GameData's weapon level; the other four values come from DataSave.
		valueTexts[0].setText(String.valueOf(gd.getWeaponLevel()));

		DataSave ds = DataSave.getInstance();
		// DataSave keeps these totals under other names: kills in getBestLevel (StatisticsManager
		// saves the kill count there), deaths in getKills (one per failed mission), missions in
		// getHeadshots (one per completed mission) and coins in getBestWave.
		valueTexts[1].setText(String.valueOf(ds.getBestLevel()));
		valueTexts[2].setText(String.valueOf(ds.getKills()));
		valueTexts[3].setText(String.valueOf(ds
				.getHeadshots()));
		valueTexts[4].setText(String.valueOf(ds
				.getBestWave()));

		// Right align
		for (int i = 0; i < valueTexts.length; i++) {
			valueTexts[i].setX(250 * SCALE_FACTOR - valueTexts[i].getWidth());
		}
	}

	public void requestStats(int playerId, final BaseQuest<QuestProgress, QuestStats> quest,
			final Callback<Void> callback) {

	}

}
