/*
 * Builds the main menu: an animated background, a logo that jitters around its rest point, and
 * four buttons that slide in during the intro and then fade in. The background switches between
 * idle and fire clips through shared package fields. IdleAnimationListener sets fireCount when an
 * idle run ends, and each update plays one random fire clip per 0.15 s while that count is
 * positive. FireAnimationListener sets idleRequested once the count is spent, and the next update
 * turns that into a new idle run. runIntro resets all of this state each time it runs.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.hud.CountBadge;
import com.dalrano.game.zombieage2.hud.TouchButton2;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MainMenuScreen extends BaseScene implements ObjectIds {

	private AnimatedSpriteGroup background;
	private FlippableSprite logo;
	private float logoX;
	private float logoY;
	private boolean floating;
	private float moveTimer;
	private float moveInterval;
	private float moveScale;

	/**
	 * Clamp box for the logo jitter, measured from logoX/logoY and scaled with the screen. The
	 * limits below the rest x and y are twice the limits above them.
	 */
	private float maxRightOffset = 7 * RGame.SCALE_FACTOR;
	private float maxUpOffset = 6 * RGame.SCALE_FACTOR;
	private float maxLeftOffset = 14 * RGame.SCALE_FACTOR;
	private float maxDownOffset = 12 * RGame.SCALE_FACTOR;

	private float fireTimer;
	/**
	 * Fire clips left in the current burst. IdleAnimationListener sets it, and onManagedUpdate
	 * counts it down.
	 */
	int fireCount;
	/**
	 * Third argument given to the idle clip's play call. It is 0 only before the first idle run,
	 * so that run draws 1 to 3 and later runs draw 3 to 7.
	 */
	private int idleDuration;

	TouchButton2 readyButton;
	TouchButton2 moreGameButton;
	CountBadge notificationBadge;
	TouchButton2 optionButton;
	TouchButton2 recordButton;

	/**
	 * Rest positions the buttons slide to in onIntro. Ready and more-game keep the y set in the
	 * constructor; option and record use fixed x values measured from the right edge.
	 */
	private float readyTargetY;
	private float moreGameTargetY;
	private float optionTargetX;
	private float recordTargetX;

	boolean idleRequested = false;

	public MainMenuScreen() {
		super(11);

		background = new AnimatedSpriteGroup(new SpriteLayer(
				this, 
				TextureCache.getRegion("ready_icon.png"), 
				RGame.vbo));
		attachChild(background);

		background.applyData((GroupedTextureSet) DataCache.get("gfx/game/background.json"), null);
		background.setPosition(RGame.CAMERA_WIDTH * 0.5f, RGame.CAMERA_HEIGHT * 0.5f);
		background.setScale(RGame.CAMERA_WIDTH / background.getWidth(), RGame.CAMERA_HEIGHT / background.getRange());
	
		logo = background.findSprite("bg_logo");
		logo.setScale(RGame.CAMERA_WIDTH / background.getWidth(), RGame.CAMERA_HEIGHT / background.getRange());
		logo.setVisible(true);
		
		background.getAnimator("BG").play("idle");
		
		// With a camera and background both 800 wide and SCALE_FACTOR 1, logoX comes out as 282.
		logoX = 282f * RGame.CAMERA_WIDTH / background.getWidth() * RGame.SCALE_FACTOR;
		logoY = 119f * RGame.SCALE_FACTOR;
		logo.setPosition(logoX, logoY);
		
		readyButton = new TouchButton2(0, 0, -46f * RGame.SCALE_FACTOR, 62f * RGame.SCALE_FACTOR, 
				TextureCache.getRegion("ready_text.png"), 
				TextureCache.getRegion("ready_icon.png"), 
				RGame.vbo);
		readyButton.setListener(new ReadyButtonListener(this));
		readyButton.setPosition(RGame.CAMERA_WIDTH - 145f * RGame.SCALE_FACTOR, 310f * RGame.SCALE_FACTOR);
		attachChild(readyButton);
		readyButton.registerTouch(this);
		
		moreGameButton = new TouchButton2(0, 0, -36f * RGame.SCALE_FACTOR, 45f * RGame.SCALE_FACTOR, 
				TextureCache.getRegion("t_more_game.png"), 
				TextureCache.getRegion("i_more_game.png"), 
				RGame.vbo);
		moreGameButton.setListener(new MoreGameButtonListener(this));
		
		// The badge is a child of the more-game button, so its position is relative to the button.
		// It stays hidden until MoreGameModifierListener decides whether to show it.
		notificationBadge = new CountBadge(75f * RGame.SCALE_FACTOR, -5f * RGame.SCALE_FACTOR, 
				TextureCache.getRegion("notification.png"),
				RGame.vbo);
		notificationBadge.showCount(4);
		moreGameButton.attachChild(notificationBadge);
		notificationBadge.setVisible(false);
		
		moreGameButton.setPosition(55f * RGame.SCALE_FACTOR, 373f * RGame.SCALE_FACTOR);
		attachChild(moreGameButton);
		moreGameButton.registerTouch(this);
		
		optionButton = new TouchButton2(
				0, 0, 
				-30 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, 
				TextureCache.getRegion("option_text.png"), 
				TextureCache.getRegion("option_icon.png"), 
				RGame.vbo);
		optionButton.setListener(new OptionButtonListener(this));
		optionButton.setPosition(
				RGame.CAMERA_WIDTH - (optionButton.getWidth() + 25) * RGame.SCALE_FACTOR, 
				25 * RGame.SCALE_FACTOR);
		attachChild(optionButton);
		optionButton.registerTouch(this);
		
		recordButton = new TouchButton2(
				0, 0, 
				-22f * RGame.SCALE_FACTOR, 50f * RGame.SCALE_FACTOR, 
				TextureCache.getRegion("record_text.png"), 
				TextureCache.getRegion("record_icon.png"), 
				RGame.vbo);
		recordButton.setListener(new RecordButtonListener(this));
		recordButton.setPosition(
				RGame.CAMERA_WIDTH - (recordButton.getWidth() + 25f) * RGame.SCALE_FACTOR, 
				140f * RGame.SCALE_FACTOR);
		attachChild(recordButton);
		recordButton.registerTouch(this);

		// Reads the constructor positions as the slide-in targets. This must happen after
		// setPosition and before onIntro moves the buttons off screen.
		readyTargetY = readyButton.getY();
		moreGameTargetY = moreGameButton.getY();
		optionTargetX = RGame.CAMERA_WIDTH - 88f * RGame.SCALE_FACTOR;
		recordTargetX = RGame.CAMERA_WIDTH - 100f * RGame.SCALE_FACTOR;
	}
	
	@Override
	public void back() {
		StatisticsManager mgr = StatisticsManager.getInstance();
		if(mgr != null) {
			mgr.showInterstitial();
		}
		RGame.getContext().finish();
	}
	
	@Override
	public void runIntro(boolean alwaysFade, Callback<Void> onFinish) {
		fireTimer = 0.0f;
		fireCount = 0;
		idleDuration = 0;
		idleRequested = true;
		floating = true;
		moveInterval = 0.5f;
		moveScale = 1.0f * RGame.SCALE_FACTOR;
		moveTimer = 0.0f;
		super.runIntro(true, onFinish);
	}

	@Override
	public void onIntro(Callback<Void> onFinish) {
		
		// clear modifiers
		readyButton.clearEntityModifiers();
		optionButton.clearEntityModifiers();
		recordButton.clearEntityModifiers();
		moreGameButton.clearEntityModifiers();
		// Hit sprites start fully transparent; each button's delay listener calls fadeIn later.
		optionButton.getHitSprite().setAlpha(0);
		optionButton.getHitSprite().clearEntityModifiers();
		readyButton.getHitSprite().setAlpha(0);
		readyButton.getHitSprite().clearEntityModifiers();
		recordButton.getHitSprite().setAlpha(0);
		recordButton.getHitSprite().clearEntityModifiers();
		moreGameButton.getHitSprite().setAlpha(0);
		moreGameButton.getHitSprite().clearEntityModifiers();
		
		// initial state
		readyButton.setY(RGame.CAMERA_HEIGHT);
		optionButton.setX(RGame.CAMERA_WIDTH - optionButton.getOffsetX());
		recordButton.setX(RGame.CAMERA_WIDTH - recordButton.getOffsetX());
		moreGameButton.setY(RGame.CAMERA_HEIGHT);
		
		// then, animate buttons
		readyButton.registerEntityModifier(new MoveYModifier(
				0.5f, 
				readyButton.getY(), 
				readyTargetY,
				EaseQuartOut.getInstance()));
		// This delay runs alongside the move, so ReadyModifierListener fades the button in 0.25 s
		// into its 0.5 s slide.
		readyButton.registerEntityModifier(new DelayModifier(
				0.25f,
				new ReadyModifierListener(this)));
		
		moreGameButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.2f),
				new MoveYModifier(
						0.5f, 
						moreGameButton.getY(), 
						moreGameTargetY,
						EaseQuartOut.getInstance())
		));
		moreGameButton.registerEntityModifier(new DelayModifier(
				0.45f,
				new MoreGameModifierListener(this)));

		recordButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.2f),
				new MoveXModifier(
						0.5f, 
						recordButton.getX(), 
						recordTargetX,
						EaseQuartOut.getInstance())
		));
		recordButton.registerEntityModifier(new DelayModifier(
				0.45f,
				new RecordModifierListener(this)));
		
		// Option moves last, ending at 0.4 + 0.5 = 0.9 s, so it carries onFinish. Its fade-in
		// fires at 0.65 s.
		optionButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.4f),
				new MoveXModifier(
						0.5f, 
						optionButton.getX(), 
						optionTargetX,
						new CallbackModifierListener(this, onFinish),
						EaseQuartOut.getInstance())
		));
		optionButton.registerEntityModifier(new DelayModifier(
				0.65f,
				new OptionModifierListener(this)));
		
		super.onIntro(onFinish);
	}
	
	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		// Plays a random clip from fire_1 to fire_5 each time fireTimer reaches 0.15 s. A count of
		// 5 takes about 0.75 s to use up.
		if(fireCount > 0) {
			fireTimer += secondsElapsed;
			if(fireTimer >= .15f) {
				fireTimer = 0;
				int num = MathUtils.random(1, 5);
				background.getAnimator("BG").play("fire_" + num, 
						true, 0, 
						new FireAnimationListener(this));
				fireCount--;
			}
		}
		if(idleRequested) {
			idleRequested = false;
			if(idleDuration == 0) {
				idleDuration = MathUtils.random(1, 3);
			} else {
				idleDuration = MathUtils.random(3, 7);
			}
			background.getAnimator("BG").play("idle", 
					true, idleDuration, 
					new IdleAnimationListener(this));
		}
		
		if(floating) {
			moveTimer += secondsElapsed;
			// Every time moveTimer passes moveInterval (0.5 s), a new jitter strength between 0.7
			// and 1.5 is drawn and the logo holds still for that frame.
			if(moveTimer > moveInterval) {
				moveTimer = 0.0f;
				moveScale = MathUtils.random(0.7f, 1.5f);
			} else {
				float dx = RGame.SCALE_FACTOR;
				float dy = RGame.SCALE_FACTOR;
				if(Math.random() < 0.5) {dx *= -1f;}
				if(Math.random() < 0.5) {dy *= -1f;}
				// The offset is measured from the rest point, not from the last position, so the
				// jitter never drifts. Each axis gets a random sign and a size of up to moveScale
				// * SCALE_FACTOR, which is then clamped to the box.
				float x = (float) (logoX + Math.random() * moveScale * dx);
				float y = (float) (logoY + Math.random() * moveScale * dy);
				if(x > logoX + maxRightOffset) {
					x = logoX + maxRightOffset;
				}
				if(x < logoX - maxLeftOffset) {
					x = logoX - maxLeftOffset;
				}
				if(y > logoY + maxUpOffset) {
					y = logoY + maxUpOffset;
				}
				if(y < logoY - maxDownOffset) {
					y = logoY - maxDownOffset;
				}
				logo.setPosition(x, y);
			}
		}
	}
}
