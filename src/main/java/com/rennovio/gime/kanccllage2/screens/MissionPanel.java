/*
 * Shows a titled panel with one line for the current mission, which is read from WorldProgress
 * whenever onRefresh runs.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class MissionPanel extends BaseScreen {
	protected Text titleText;
	protected Text currentMissionText;

	public MissionPanel(ITextureRegion backgroundRegion) {
		super(backgroundRegion, RGame.vbo);
		titleText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Mission", 30, RGame.vbo);
		titleText.setColor(99.f / 255, 14.f / 255, 17.f / 255);
		attachChild(titleText);
		// Sits just below the title, since its Y is the title height plus 20 scaled units; a
		// 40-pixel title at scale factor 1 puts it at 60.
		currentMissionText = new Text(25 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR + titleText.getHeight(), FontCache.loadFont("font28.fnt"), "Current Mission", 50, RGame.vbo);
		currentMissionText.setColor(new Color(Color.BLACK));
		attachChild(currentMissionText);
		onEnter();
	}

	/**
	 * Adds nothing beyond BaseScreen's own touch registration.
	 */
	@Override
	public void registerTouches(Scene scene) {
		super.registerTouches(scene);
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onRefresh() {
		Mission curMission = WorldProgress.getInstance().getCurrentMission();
		// With no current mission, the line keeps whatever it last showed, starting with the
		// placeholder text.
		if (curMission != null) {
			currentMissionText.setText(curMission.getFormattedDescription());
		}
	}
}
