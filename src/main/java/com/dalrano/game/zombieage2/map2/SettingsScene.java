/*
 * Builds a settings panel of four rows, each a right-aligned black label beside an on/off
 * ToggleSprite for sound, music, HD graphics and weather. Every toggle gets its own listener,
 * built with this panel, that acts on a tap. The constructor leaves the toggles in their default
 * state, so refresh must run to show the stored preferences, and onSceneAttached must run before
 * taps reach the toggles.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.ToggleSprite;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class SettingsScene extends PanelSprite {

	private ToggleSprite soundToggle, musicToggle, weatherToggle;
	/**
	 * Left package-private, unlike the other toggles, because HdGraphicCallback flips it through
	 * its listener's settings field.
	 */
	ToggleSprite hdToggle;

	public SettingsScene() {
		super(TextureCache
				.getRegion("record_frame1.png"),
				RGame.vbo);

		IFont font = FontCache.getFont("font28.fnt");

		Text title = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR,
				FontCache.getFont("font36.fnt"),
				"Setings", 15, RGame.vbo);
		title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(title);

		Text soundLabel = new Text(0, 0, font, "Sound", RGame.vbo);
		soundLabel.setColor(0, 0, 0);
		// Subtracting the width right-aligns each label at x = 150 * SCALE_FACTOR; a label 60
		// units wide at scale 1 starts at 90. Rows sit 60 * SCALE_FACTOR apart, from 80 down to
		// 260.
		soundLabel.setPosition(150 * RGame.SCALE_FACTOR - soundLabel.getWidth(),
				80 * RGame.SCALE_FACTOR);
		attachChild(soundLabel);

		Text musicLabel = new Text(0, 0, font, "Music", RGame.vbo);
		musicLabel.setPosition(150 * RGame.SCALE_FACTOR - musicLabel.getWidth(),
				140 * RGame.SCALE_FACTOR);
		musicLabel.setColor(0, 0, 0);
		attachChild(musicLabel);

		Text hdLabel = new Text(0, 0, font, "HD Graphic", RGame.vbo);
		hdLabel.setPosition(150 * RGame.SCALE_FACTOR - hdLabel.getWidth(),
				200 * RGame.SCALE_FACTOR);
		hdLabel.setColor(0, 0, 0);
		attachChild(hdLabel);

		Text weatherLabel = new Text(0, 0, font, "Weather", RGame.vbo);
		weatherLabel.setPosition(150 * RGame.SCALE_FACTOR
				- weatherLabel.getWidth(), 260 * RGame.SCALE_FACTOR);
		weatherLabel.setColor(0, 0, 0);
		attachChild(weatherLabel);

		soundToggle = new ToggleSprite(0, 0, TextureCache
				.getRegion("b_on1.png"), TextureCache
				.getRegion("b_off2.png"), RGame.vbo);
		// Toggles start at x = 170 * SCALE_FACTOR, just right of the label edge, and 10 *
		// SCALE_FACTOR above their label's y.
		soundToggle.setPosition(170 * RGame.SCALE_FACTOR, 70 * RGame.SCALE_FACTOR);
		soundToggle.setListener(new SoundToggleListener(this));
		soundToggle.attachTo(this);

		musicToggle = new ToggleSprite(0, 0, TextureCache
				.getRegion("b_on1.png"), TextureCache
				.getRegion("b_off2.png"), RGame.vbo);
		musicToggle.setPosition(170 * RGame.SCALE_FACTOR, 130 * RGame.SCALE_FACTOR);
		musicToggle.setListener(new MusicToggleListener(this));
		musicToggle.attachTo(this);
		
		hdToggle = new ToggleSprite(0, 0, TextureCache
				.getRegion("b_on1.png"), TextureCache
				.getRegion("b_off2.png"), RGame.vbo);
		hdToggle.setPosition(170 * RGame.SCALE_FACTOR, 190 * RGame.SCALE_FACTOR);
		hdToggle.setListener(new HdGraphicToggleListener(this));
		hdToggle.attachTo(this);

		weatherToggle = new ToggleSprite(0, 0, TextureCache
				.getRegion("b_on1.png"), TextureCache
				.getRegion("b_off2.png"), RGame.vbo);
		weatherToggle.setPosition(170 * RGame.SCALE_FACTOR, 250 * RGame.SCALE_FACTOR);
		weatherToggle.setListener(new WeatherToggleListener(this));
		weatherToggle.attachTo(this);
	}

	@Override
	public void onSceneAttached(Scene pScene) {
		// In AndEngine an entity receives touch events only once it is registered as a touch area
		// on its scene.
		pScene.registerTouchArea(soundToggle);
		pScene.registerTouchArea(musicToggle);
		pScene.registerTouchArea(hdToggle);
		pScene.registerTouchArea(weatherToggle);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void refresh() {
		soundToggle.applyOn(SoundManager.isSoundEnabled());
		musicToggle.applyOn(SoundManager.isMusicEnabled());
		weatherToggle.applyOn(GameData.getInstance().isWeatherEnabled());
		hdToggle.applyOn(RGame.getContext().getGameRef().isGraphEnabled());
		// This check must follow the line above: it overrides the stored HD preference with off
		// and blocks taps, and touch is not enabled again anywhere in this class.
		if (!RGame.getContext().getGameRef().isHdSupported()) {
			hdToggle.setTouchEnabled(false);
			hdToggle.applyOn(false);
		}
	}
}
