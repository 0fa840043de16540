/*
 * Builds a menu from a background, a top sprite, two centered panels side by side, and a bottom
 * row holding the credit and back buttons. The constructor lays these out once and stores their
 * resting positions. runIntro moves everything off-screen and then slides each element back to
 * those stored targets. The credit button's slide-in sets ready through ReadyListener2 when it
 * ends, and back() and CreditListener act only while ready is true. onShown clears ready again.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.map2.AboutPanel;
import com.dalrano.game.zombieage2.map2.SettingsScene;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.framework.util.SceneManager;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class HomeScene2 extends BaseScene implements ObjectIds {

	private TouchButton creditButton;
	private UncoloredSprite settingsSprite;
	private AboutPanel playButton;
	private SettingsScene optionsButton;
	private TouchButton backButton;
	/**
	 * These are the resting positions, captured at the end of the constructor. runIntro overwrites
	 * the live positions with off-screen values, so without these copies the slide-in targets
	 * would be lost.
	 */
	private float optionsX, playX;
	private float backY;
	// Set once the credit button has finished sliding in; gates the back and credit actions.
	boolean ready;

	public HomeScene2() {
		super(28);
		float halfH = RGame.CAMERA_HEIGHT * 0.5f;
		float halfW = RGame.CAMERA_WIDTH * 0.5f;

		UncoloredSprite bgSprite = new UncoloredSprite(0, 0,
				RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache
						.loadRegion(RGame.getContext(), "game/bg_home.png", true),
				RGame.vbo);
		this.attachChild(bgSprite);
		
		settingsSprite = new UncoloredSprite(0,
				10 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_seting.png"),
				RGame.vbo);
		settingsSprite.setX(RGame.CAMERA_WIDTH / 2.0f - settingsSprite.getWidth() / 2.0f);
		attachChild(settingsSprite);
		
		playButton = new AboutPanel();
		playButton.onSceneAttached(this);
		
		this.attachChild(playButton);
	
		optionsButton = new SettingsScene();
		this.attachChild(optionsButton);
		optionsButton.onSceneAttached(this);

		// Centers both panels as one group with a 5-unit gap. With an 800-wide camera, a 300-wide
		// playButton and a 200-wide optionsButton, the group is 505 wide, so startBX is 400 -
		// 252.5 = 147.5 and optionsButton sits at 452.5.
		float startBX = halfW
				- ((optionsButton.getWidth() + playButton.getWidth() + 5) * 0.5f);
		playButton.setPosition(startBX, halfH - playButton.getHeight() * 0.5f);
		optionsButton.setPosition(startBX + playButton.getWidth() + 5, halfH
				- optionsButton.getHeight() * 0.5f);

		creditButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("t_credit.png"),
				RGame.vbo);
		// Lines the credit button's right edge up with optionsButton's right edge.
		creditButton.setX((optionsButton.getX()+optionsButton.getWidth() - creditButton.getWidth()))	;
		this.attachChild(creditButton);
		this.registerTouchArea(creditButton);
		creditButton.setListener(new CreditListener(this));

		backButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_back.png"),
				RGame.vbo);
		// Places the back button left of the credit button, with a gap of 10 scaled units.
		backButton.setX((creditButton.getX()
				-10 *RGame.SCALE_FACTOR
				-backButton.getWidth())	);
		attachChild(backButton);
		this.registerTouchArea(backButton);
		backButton.setListener(new BackListener2(this));
		
		optionsX=optionsButton.getX();
		playX=playButton.getX();
		backY=backButton.getY();
	}

	@Override
	public void runIntro(boolean should, Callback<Void> callback) {
		ready = false;
		// Clearing modifiers first stops a half-finished earlier intro from running alongside the
		// new one.
		settingsSprite.clearEntityModifiers();
		optionsButton.refresh();
		playButton.refresh();
		optionsButton.clearEntityModifiers();
		playButton.clearEntityModifiers();
		backButton.clearEntityModifiers();
		creditButton.clearEntityModifiers();

		// Each element starts just outside the screen: the panels past the left and right edges,
		// the bottom buttons below it, and the top sprite above it.
		playButton.setX(-playButton.getWidth());
		optionsButton.setX(RGame.CAMERA_WIDTH);
		backButton.setY(RGame.CAMERA_HEIGHT);
		creditButton.setY(RGame.CAMERA_HEIGHT);
		settingsSprite.setY(-settingsSprite.getHeight());
		
		playButton.registerEntityModifier(new MoveXModifier(
				0.5f, playButton.getX(), playX,
				EaseQuartOut.getInstance()));
		optionsButton.registerEntityModifier(new MoveXModifier(
				0.5f, optionsButton.getX(), optionsX,
				EaseQuartOut.getInstance()));
		settingsSprite.registerEntityModifier(new MoveYModifier(0.5f, settingsSprite.getY(), 10 * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));
		// The zero delay starts the back button together with the others. The credit button starts
		// 0.2 s later and lands last, at 0.7 s.
		backButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.0f), new MoveYModifier(
						0.5f, backButton.getY(), backY,
						EaseQuartOut.getInstance())));
		
		// The credit button targets backY because both buttons were built at the same y. Its
		// ReadyListener2 sets ready when this move ends.
		creditButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.2f), new MoveYModifier(
						0.5f, creditButton.getY(), backY,
						new ReadyListener2(this),
						EaseQuartOut.getInstance())));
		super.runIntro(should, callback);
	}

	@Override
	public void onShown() {
		// Leaves the bottom row and the top sprite off-screen with ready cleared, so back and
		// credit stay inactive until the credit slide-in completes again.
		ready = false;
		backButton.setY(RGame.CAMERA_HEIGHT);
		creditButton.setY(RGame.CAMERA_HEIGHT);
		settingsSprite.setY(-settingsSprite.getHeight());
		super.onShown();
	}

	@Override
	public void back() {
		if (ready) {
			SceneManager.showSceneById(11);
		}
	}
}
