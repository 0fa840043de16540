/*
 * Builds a menu scene with a full-screen background, a heading, an about screen and a settings
 * panel centred side by side, and back and credit buttons beneath them. The constructor lays
 * everything out and records the resting positions. show() then moves every piece off-screen and
 * animates it back to those positions. The package-visible ready flag is cleared by show() and
 * onShow2(), set by EntranceListener when the credit button's move finishes, and read by back()
 * and CreditClickListener so that neither acts mid-animation.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.screens.AboutScreen;
import com.rennovio.gime.kanccllage2.screens.SettingsPanel;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.util.TextureLoader;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MenuScene extends BaseScene implements MenuCodes{

	/**
	 * False from the start of show() until the credit button's entrance move ends; while false,
	 * back() and the credit click do nothing.
	 */
	boolean ready;

	private AboutScreen aboutScreen;
	private SettingsPanel settingsPanel;
	private TouchButton creditButton;
	private TouchButton backButton;

	private float settingsPanelX;
	private float aboutScreenX;
	private float backButtonY;

	private UncoloredSprite settingsSprite;

	public MenuScene() {
		// Scene id
		super(28);

		final float cameraY = RGame.CAMERA_HEIGHT * 0.5f;

		final float cameraX = RGame.CAMERA_WIDTH * 0.5f;		

		// Background
		final ITextureRegion tr = TextureLoader.loadTexture(RGame.getContext(), "game/bg_home.png", true);
		final UncoloredSprite bg = new UncoloredSprite(0, 0,RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, tr, RGame.vbo);
		attachChild(bg);

		// Heading
		settingsSprite = new UncoloredSprite(0, 10f * RGame.SCALE_FACTOR, TextureLoader.getTextureRegion("h_seting.png"), RGame.vbo);
		settingsSprite.setX((RGame.CAMERA_WIDTH/2f) - (settingsSprite.getWidth()/2f));
		attachChild(settingsSprite);
		
		// About screen
		aboutScreen = new AboutScreen();
		aboutScreen.setParentScene(this);
		attachChild(aboutScreen);
		// Settings panel
		settingsPanel = new SettingsPanel();
		attachChild(settingsPanel);
		settingsPanel.setParentScene(this);

		// Place both panels side by side, centred on screen
		float MARGIN = 5;
		// Half the width of the two panels plus the gap. For example, widths 300 and 400 with a
		// margin of 5 give 352.5, so the group's left edge sits at cameraX minus 352.5 and the
		// pair is centred horizontally.
		float setUpWidth = (settingsPanel.getWidth() + aboutScreen.getWidth() + MARGIN) * 0.5f;
		float setUpLeft = cameraX - setUpWidth;
		aboutScreen.setPosition(setUpLeft,cameraY - aboutScreen.getHeight() * 0.5f);
		settingsPanel.setPosition(setUpLeft + aboutScreen.getWidth() + MARGIN, cameraY - settingsPanel.getHeight() * 0.5f);

		// Credit
		creditButton = new TouchButton(0, 415f * RGame.SCALE_FACTOR, TextureLoader.getTextureRegion("t_credit.png"), RGame.vbo);
		// Right-aligns the credit button with the settings panel's right edge, so the panel must
		// be positioned first.
		creditButton.setX(settingsPanel.getX() + settingsPanel.getWidth() - creditButton.getWidth());
		attachChild(creditButton);
		registerTouchArea(creditButton);
		creditButton.setClickListener(new CreditClickListener(this));
		
		// Back button
		backButton = new TouchButton(0, 415f * RGame.SCALE_FACTOR, TextureLoader.getTextureRegion("b_back.png"), RGame.vbo);
		// Places the back button to the left of the credit button, with a scaled gap of 10 between
		// them.
		backButton.setX(creditButton.getX() - 10f * RGame.SCALE_FACTOR - backButton.getWidth());
		attachChild(backButton);
		registerTouchArea(backButton);
		backButton.setClickListener(new BackClickListener2(this));

		// Remember resting positions for the entrance animation
		settingsPanelX = settingsPanel.getX();
		
		// These values must be captured here, after layout, because show() overwrites the live
		// positions before animating back to them.
		aboutScreenX = aboutScreen.getX();
		backButtonY = backButton.getY();
	}

	@Override
	public void show(boolean ignoreShowing, Callback<Void> callback) {
		// Disable touch
		ready = false;
		// Kill all animations
		settingsSprite.clearEntityModifiers();
		
		settingsPanel.onRefresh();
		aboutScreen.onRefresh();
		// Clearing modifiers first stops a previous entrance animation that is still running from
		// moving the same entities as the new one.
		settingsPanel.clearEntityModifiers();
		aboutScreen.clearEntityModifiers();
		backButton.clearEntityModifiers();
		creditButton.clearEntityModifiers();
		// Set x,y
		aboutScreen.setX(-aboutScreen.getWidth());
		settingsPanel.setX((RGame.CAMERA_WIDTH));
		backButton.setY(RGame.CAMERA_HEIGHT);
		creditButton.setY(RGame.CAMERA_HEIGHT);
		settingsSprite.setY(-settingsSprite.getHeight());

		// Entrance animation
		aboutScreen.registerEntityModifier(new MoveXModifier(0.5f, aboutScreen.getX(), aboutScreenX, EaseQuartOut.getInstance()));
		settingsPanel.registerEntityModifier(new MoveXModifier(0.5f, settingsPanel.getX(), settingsPanelX, EaseQuartOut.getInstance()));
		settingsSprite.registerEntityModifier(new MoveYModifier(0.5f, settingsSprite.getY(),10f * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));
		backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0), new MoveYModifier(0.5f, backButton.getY(), backButtonY, EaseQuartOut.getInstance())));
		// The credit button's move follows a 0.2s delay, so it ends at 0.7s, after the other 0.5s
		// moves, and its EntranceListener then sets ready. The credit button returns to the back
		// button's y, since both were created at the same height.
		creditButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, creditButton.getY(), backButtonY, new EntranceListener(this), EaseQuartOut.getInstance())));
		super.show(ignoreShowing, callback);
	}

	@Override
	public void onShow2() {
		// Set y position
		ready = false;
		backButton.setY(RGame.CAMERA_HEIGHT);
		creditButton.setY(RGame.CAMERA_HEIGHT);
		settingsSprite.setY(-settingsSprite.getHeight());
		
		super.onShow2();
	}

	@Override
	public void back() {
		// Back presses during the entrance animation are ignored; otherwise 11 is passed to
		// SceneManager.setScene2.
		if (ready) {
			SceneManager.setScene2(11);
		}

	}

}
