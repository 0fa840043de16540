/*
 * Shows three stars in a column, the first for the current mission and the other two for its first
 * two objectives, each beside a wrapped label centred on it. updateStars lights stars and rewrites
 * labels from MissionManager's current handler, using in-progress rules when animate is true and
 * completion only otherwise. updateMission fills just the labels from a Mission. After every label
 * text change the labels are re-centred, because wrapping can change their height.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.Task;
import com.rennovio.gime.kanccllage2.hud.StarIcon;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class StarTaskPanel extends BaseScreen {
	private StarIcon[] stars = new StarIcon[3];
	private Text[] taskLabels = new Text[3];

	public StarTaskPanel(ITextureRegion backgroundRegion) {
		super(backgroundRegion, RGame.vbo);
		for (int i = 0; i < 3; i++) {
			stars[i] = new StarIcon(0, 0, TextureCache.findRegion("big_star_off.png"), RGame.vbo);
			// Stars are spaced 62 scaled units apart starting at 25, so at scale 1 they sit at Y
			// 25, 87 and 149.
			stars[i].setPosition(25 * RGame.SCALE_FACTOR, 25 * RGame.SCALE_FACTOR + i * 62 * RGame.SCALE_FACTOR);
			attachChild(stars[i]);
			taskLabels[i] = new Text(70 * RGame.SCALE_FACTOR, 0, FontCache.loadFont("font28.fnt"), "Task " + i, 50, new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
			taskLabels[i].setAutoWrap(AutoWrap.WORDS);
			taskLabels[i].setAutoWrapWidth(225 * RGame.SCALE_FACTOR);
			taskLabels[i].setColor(new Color(Color.BLACK));
			attachChild(taskLabels[i]);
			// Centres the label on its star; a star at 25 that is 50 high, with a 30-high label,
			// gives 25 + 25 − 15 = 35.
			taskLabels[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - taskLabels[i].getHeight() / 2);
		}
		for (int i = 0; i < 3; i++) {
			stars[i].attachGlow(this);
		}
	}

	@Override
	public void onEnter() {

	}

	public void updateStars(boolean flash, boolean animate) {
		MissionHandler mh = MissionManager.getInstance().getCurrent();
		boolean allDone = true;
		if (animate) {
			// In the animate branch a started mission already lights the first star, and that star
			// flashes only while the mission is unfinished.
			if (mh.isStarted() || mh.isFinished()) {
				stars[0].setCustomStar(TextureCache.findRegion("big_star.png"));
				if (!mh.isFinished() && flash) stars[0].playFlash(0.7f);
			} else {
				stars[0].setCustomStar(null);
				allDone = false;
			}

			// the task stars only light up once the mission star is lit
			Objective[] ps = mh.getButtons();
			// Reads ps[0] and ps[1], so the handler must supply at least two objectives.
			for (int i = 0; i < 2; i++) {
				// An objective counts when it is awarded or done; only one that is awarded but not
				// yet done flashes, with 0.95 for the first and 1.2 for the second.
				if (allDone && (ps[i].isAwarded() || ps[i].isDone())) {
					stars[i + 1].setCustomStar(TextureCache.findRegion("big_star.png"));
					if (!ps[i].isDone() && flash) stars[i + 1].playFlash(0.95f + i * 0.25f);
				} else {
					stars[i + 1].setCustomStar(null);
				}
				taskLabels[i + 1].setText(ps[i].getTitle());
			}
			taskLabels[0].setText(mh.getDescription());
			for (int i = 0; i < 3; i++) {
				taskLabels[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - taskLabels[i].getHeight() / 2);
			} 
		} else {
			// Without animation, lighting follows only finished missions and done objectives.
			if (mh.isFinished()) {
				stars[0].setCustomStar(TextureCache.findRegion("big_star.png"));
				if (!mh.isFinished() && flash) stars[0].playFlash(0.7f);
			} else {
				stars[0].setCustomStar(null);
			}

			Objective[] ps = mh.getButtons();
			for (int i = 0; i < 2; i++) {
				if (ps[i].isDone()) {
					stars[i + 1].setCustomStar(TextureCache.findRegion("big_star.png"));
					if (!ps[i].isDone() && flash) stars[i + 1].playFlash(0.95f + i * 0.25f);
				} else {
					stars[i + 1].setCustomStar(null);
				}
				taskLabels[i + 1].setText(ps[i].getTitle());
			}
			taskLabels[0].setText(mh.getDescription());
			for (int i = 0; i < 3; i++) {
				taskLabels[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - taskLabels[i].getHeight() / 2);
			} 
		}
	}

	/**
	 * Changes the labels only and leaves the stars as they are; a null mission leaves the panel
	 * unchanged, and the mission must have at least two tasks.
	 */
	public void updateMission(Mission mission) {
		if (mission != null) {
			taskLabels[0].setText(mission.getDescription());
			Task[] ps = mission.getTasks();
			for (int i = 0; i < 2; i++) {
				taskLabels[i + 1].setText(ps[i].getDescription2());
			}
			for (int i = 0; i < 3; i++) {
				taskLabels[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - taskLabels[i].getHeight() / 2);
			} 
		}
	}

	@Override
	public void onRefresh() {
		updateStars(true, true);
	}
}
