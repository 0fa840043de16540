/*
 * Builds a settings panel with four labelled on/off toggles for sound, music, HD graphics and
 * weather, each wired to its own tap listener that receives this panel. The constructor does not
 * push any setting into the toggles. Instead, onRefresh reads the current values from
 * SoundManager, GameData and the running game and applies them. registerTouches must be called
 * with the hosting scene so taps on the toggles reach their listeners.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.ToggleSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class SettingsPanel extends BaseScreen {
	private ToggleSprite soundToggle;
	private ToggleSprite musicToggle;
	/**
	 * Left package-private so HdGraphicToggleCallback can reach it through its listener's owner;
	 * making it private would break that access.
	 */
	ToggleSprite hdGraphicToggle;
	private ToggleSprite weatherToggle;

	public SettingsPanel() {
		super(TextureCache.findRegion("record_frame1.png"), RGame.vbo);

		IFont menuFont = FontCache.loadFont("font28.fnt");

		Text titleText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Setings", 15, RGame.vbo);
		titleText.setColor(99.f / 255, 14.f / 255, 17.f / 255);
		attachChild(titleText);

		Text soundLabel = new Text(0, 0, menuFont, "Sound", RGame.vbo);
		soundLabel.setColor(0, 0, 0);
		// Subtracting the width right-aligns every label on 150 scaled units, so a label 80 units
		// wide starts at 70; rows step 60 scaled units down from 80.
		soundLabel.setPosition(150 * RGame.SCALE_FACTOR - soundLabel.getWidth(), 80 * RGame.SCALE_FACTOR);
		attachChild(soundLabel);

		Text musicLabel = new Text(0, 0, menuFont, "Music", RGame.vbo);
		musicLabel.setPosition(150 * RGame.SCALE_FACTOR - musicLabel.getWidth(), 140 * RGame.SCALE_FACTOR);
		musicLabel.setColor(0, 0, 0);
		attachChild(musicLabel);

		Text hdGraphicLabel = new Text(0, 0, menuFont, "HD Graphic", RGame.vbo);
		hdGraphicLabel.setPosition(150 * RGame.SCALE_FACTOR - hdGraphicLabel.getWidth(), 200 * RGame.SCALE_FACTOR);
		hdGraphicLabel.setColor(0, 0, 0);
		attachChild(hdGraphicLabel);

		Text weatherLabel = new Text(0, 0, menuFont, "Weather", RGame.vbo);
		weatherLabel.setPosition(150 * RGame.SCALE_FACTOR - weatherLabel.getWidth(), 260 * RGame.SCALE_FACTOR);
		weatherLabel.setColor(0, 0, 0);
		attachChild(weatherLabel);

		soundToggle = new ToggleSprite (0, 0,
				TextureCache.findRegion("b_on1.png"),
				TextureCache.findRegion("b_off2.png"), RGame.vbo);
		// Each toggle sits 20 scaled units right of the label edge and 10 above its label's Y, so
		// the toggle rows land at 70, 130, 190 and 250.
		soundToggle.setPosition(170 * RGame.SCALE_FACTOR, 70 * RGame.SCALE_FACTOR);
		soundToggle.setTapListener(new SoundToggleListener(this));
		// Ties the toggle to this panel; the scene touch areas are added separately in
		// registerTouches.
		soundToggle.registerTouch(this);

		musicToggle = new ToggleSprite (0, 0,
				TextureCache.findRegion("b_on1.png"),
				TextureCache.findRegion("b_off2.png"), RGame.vbo);
		musicToggle.setPosition(170 * RGame.SCALE_FACTOR, 130 * RGame.SCALE_FACTOR);
		musicToggle.setTapListener(new MusicToggleListener(this));
		musicToggle.registerTouch(this);

		hdGraphicToggle = new ToggleSprite (0, 0,
				TextureCache.findRegion("b_on1.png"),
				TextureCache.findRegion("b_off2.png"), RGame.vbo);
		hdGraphicToggle.setPosition(170 * RGame.SCALE_FACTOR, 190 * RGame.SCALE_FACTOR);
		hdGraphicToggle.setTapListener(new HdGraphicToggleListener(this));
		hdGraphicToggle.registerTouch(this);

		weatherToggle = new ToggleSprite (0, 0,
				TextureCache.findRegion("b_on1.png"),
				TextureCache.findRegion("b_off2.png"), RGame.vbo);
		weatherToggle.setPosition(170 * RGame.SCALE_FACTOR, 250 * RGame.SCALE_FACTOR);
		weatherToggle.setTapListener(new WeatherToggleListener(this));
		weatherToggle.registerTouch(this);
	}

	@Override
	public void registerTouches(Scene scene) {
		scene.registerTouchArea(soundToggle);
		scene.registerTouchArea(musicToggle);
		scene.registerTouchArea(hdGraphicToggle);
		scene.registerTouchArea(weatherToggle);
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onRefresh() {
		// Reads each value fresh on every refresh, so the panel shows settings that were changed
		// elsewhere.
		soundToggle.applyChecked(SoundManager.isSoundEnabled());
		musicToggle.applyChecked(SoundManager.isMusicEnabled());
		weatherToggle.applyChecked(GameData.getInstance().isWeatherEnabled());
		hdGraphicToggle.applyChecked(RGame.getContext().getGameRef().isHdGraphicEnabled());
		// HD graphics cannot be switched on where the game does not support them
		if (!RGame.getContext().getGameRef().isHdGraphicSupported()) {
			// Runs after the HD toggle has been set from the game's flag, so on unsupported
			// devices it overrides that value and also blocks further taps.
			hdGraphicToggle.setTouchEnabled(false);
			hdGraphicToggle.applyChecked(false);
		}
	}
}
