/*
 * Shows three rows, each a star beside a wrapped label: row 0 for the current mission and rows 1
 * and 2 for its first two goal slots. updateStars sets glows and texts from MissionManager's
 * current handler, while setMission sets only the labels from a Mission2. Both re-centre every
 * label on its star afterwards, because new text can change a wrapped label's height.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.MissionTask;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.hud.Star;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class TaskPanel extends PanelSprite {
	private Star[] stars;
	private Text[] labels;

	public TaskPanel(ITextureRegion pTextureRegion) {
		super(pTextureRegion, RGame.vbo);

		stars = new Star[3];
		labels = new Text[3];

		for (int i = 0; i < 3; i++) {
			stars[i] = new Star(0, 0,
					TextureCache
							.getRegion("big_star_off.png"),
					RGame.vbo);
			// Rows are spaced 62 * SCALE_FACTOR apart: at scale 1 the stars sit at y 25, 87 and
			// 149.
			stars[i].setPosition(25 * RGame.SCALE_FACTOR, 25
					* RGame.SCALE_FACTOR + i * 62
					* RGame.SCALE_FACTOR);

			attachChild(stars[i]);

			labels[i] = new Text(70 * RGame.SCALE_FACTOR, 0,
					FontCache.getFont("font28.fnt"),
					"Task " + i, 50, new TextOptions(HorizontalAlign.LEFT),
					RGame.vbo);
			labels[i].setAutoWrap(AutoWrap.WORDS);
			labels[i].setAutoWrapWidth(225 * RGame.SCALE_FACTOR);
			labels[i].setColor(new Color(Color.BLACK));
			attachChild(labels[i]);

			// Centres the label on its star: a star at y 87, 50 tall, with a label 30 tall gives
			// 87 + 25 - 15 = 97.
			labels[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - labels[i].getHeight() / 2);
		}

		for (int i = 0; i < 3; i++) {
			stars[i].attachTo(this);
		}
	}

	@Override
	public void onEnter() {
	}

	/**
	 * With init, star 0 glows for a paused or timed handler, and a goal star glows only then and
	 * when its goal is completed or reached; without init, star 0 glows only when timed and a goal
	 * star only when reached. getSlots must hold at least two goals.
	 */
	public void updateStars(boolean animate, boolean init) {

		MissionHandler handler = MissionManager.getInstance().getCurrent();
		boolean time = false;

		if (init) {
			if (handler.isPaused() || handler.isTimed()) {
				stars[0].setGlowRegion(TextureCache
						.getRegion("big_star.png"));

				if (!handler.isTimed() && animate)
					stars[0].flash(0.7f);

				time = true;
			} else
				stars[0].setGlowRegion(null);

			Goal[] goals = handler.getSlots();

			for (int i = 0; i < 2; i++) {
				if (time && (goals[i].isCompleted() || goals[i].isReached())) {
					stars[i + 1].setGlowRegion(TextureCache
							.getRegion("big_star.png"));

					// A completed but not yet reached goal flashes, with 0.95 for slot 0 and 1.2
					// for slot 1.
					if (!goals[i].isReached() && animate)
						stars[i + 1].flash(0.95f + i * 0.25f);
				} else
					stars[i + 1].setGlowRegion(null);

				labels[i + 1].setText(goals[i].getKey());

			}
			//set desc
			labels[0].setText(handler.getDescription());
			for (int i = 0; i < 3; i++)
				labels[i].setY(stars[i].getY() + stars[i].getHeight() / 2
						- labels[i].getHeight() / 2);
			return;
		}

		if (handler.isTimed()) {
			stars[0].setGlowRegion(TextureCache
					.getRegion("big_star.png"));

			if (!handler.isTimed() && animate)
				stars[0].flash(0.7f);
		} else
			stars[0].setGlowRegion(null);

		Goal[] goals = handler.getSlots();

		for (int i = 0; i < 2; i++) {
			if (goals[i].isReached()) {
				stars[i + 1].setGlowRegion(TextureCache
						.getRegion("big_star.png"));

				if (!goals[i].isReached() && animate)
					stars[i + 1].flash(0.95f + i * 0.25f);
			} else
				stars[i + 1].setGlowRegion(null);

			labels[i + 1].setText(goals[i].getKey());

		}
		labels[0].setText(handler.getDescription());
		for (int i = 0; i < 3; i++)
			labels[i].setY(stars[i].getY() + stars[i].getHeight() / 2
					- labels[i].getHeight() / 2);
	}
	
	/**
	 * A null mission leaves all labels as they are; otherwise the mission must hold at least two
	 * tasks, and the stars are not changed.
	 */
	public void setMission(Mission2 currentMission) {
		if (currentMission != null) {
			labels[0].setText(currentMission.getTitle());
			MissionTask[] slots = currentMission.getTasks();
			for (int i = 0; i < 2; i++) {
				labels[i+1].setText(slots[i].getDescription3());				
			}
			
			for (int i = 0; i < 3; i++)
				labels[i].setY(stars[i].getY() + stars[i].getHeight() / 2
						- labels[i].getHeight() / 2);
			

		}
	}


	@Override
	public void refresh() {
		updateStars(true, true);
	}
}
