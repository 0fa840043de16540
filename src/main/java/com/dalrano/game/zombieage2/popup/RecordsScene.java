/*
 * Scene 41 places a leaderboard panel and a stats panel side by side, with back, leaderboard and
 * achievement buttons in a row beneath. The constructor lays everything out and records the
 * resting positions. runIntro moves the elements off screen and slides them back to those
 * positions, and onOutro slides them out again. The canInteract flag gates the button listeners:
 * both transitions clear it, and EnableOnFinishListener sets it again when the intro's button
 * slides end.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.map2.LeaderboardScene;
import com.dalrano.game.zombieage2.map2.StatsScene;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class RecordsScene extends BaseScene implements ObjectIds {
	private LeaderboardScene missionFrame; 
	private StatsScene missionBadge;
	
	private TouchButton backButton;
	
	private TouchButton leaderboardButton;
	
	private TouchButton achievementButton;

	private UncoloredSprite recordsTitle;

	/**
	 * Read by the two click listeners and by back(). It is false from construction until the first
	 * intro's leaderboard slide completes.
	 */
	boolean canInteract;
	
	/**
	 * Resting positions are captured at the end of the constructor, before runIntro first moves
	 * anything off screen, and the intro animates back to them.
	 */
	private float badgeStartX;
	private float buttonsStartY;
	private float frameStartX;

	public RecordsScene() {
		super(41);
		final float cx = RGame.CAMERA_WIDTH * 0.5f;
		final float cy = RGame.CAMERA_HEIGHT * 0.5f;
		// background
		UncoloredSprite bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
		attachChild(bg);
		recordsTitle = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_records.png"), RGame.vbo);
		recordsTitle.setX((RGame.CAMERA_WIDTH / 2f - recordsTitle.getWidth() / 2f));
		attachChild(recordsTitle);
		missionFrame = new LeaderboardScene(TextureCache.getRegion("mission_complete_frame1.png"));
		missionFrame.onSceneAttached(this);
		attachChild(missionFrame);
		missionBadge = new StatsScene();
		attachChild(missionBadge);
		// Centers the pair with a gap between them. For example, cx 640 with widths 400 and 300
		// gives startX = 640 - 705 × 0.5 = 287.5.
		float startX = cx - ((missionBadge.getWidth() + missionFrame.getWidth() + 5) * 0.5f);
		missionFrame.setPosition(startX, cy - 165 * RGame.SCALE_FACTOR);
		missionBadge.setPosition(startX + missionFrame.getWidth() + 5 * RGame.SCALE_FACTOR, cy - 165 * RGame.SCALE_FACTOR);
		achievementButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_achievement.png"), RGame.vbo);
		// Buttons are laid out right to left. The achievement button aligns with the stats panel's
		// right edge, and leaderboard and back each sit 10 scaled units further left.
		achievementButton.setX(missionBadge.getX() + missionBadge.getWidth() - achievementButton.getWidth());
		attachChild(achievementButton);
		registerTouchArea(achievementButton);
		achievementButton.setListener(new AchievementsClickListener(this));
		leaderboardButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_leaderboard.png"), RGame.vbo);
		leaderboardButton.setX(achievementButton.getX() - 10 * RGame.SCALE_FACTOR - leaderboardButton.getWidth());
		attachChild(leaderboardButton);
		registerTouchArea(leaderboardButton);
		leaderboardButton.setListener(new LeaderboardClickListener(this));
		backButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), RGame.vbo);
		backButton.setX(leaderboardButton.getX() - 10 * RGame.SCALE_FACTOR - backButton.getWidth());
		attachChild(backButton);
		registerTouchArea(backButton);
		backButton.setListener(new BackClickListener(this));
		frameStartX = missionFrame.getX();
		badgeStartX = missionBadge.getX();
		buttonsStartY = backButton.getY();
	}
	
	@Override
	public void runIntro(boolean fromBack, Callback<Void> callback) {
		// Input stays off until the button slides finish, and both panels are refreshed before
		// they slide in.
		canInteract = false;
		missionBadge.refresh();
		missionFrame.setTotalMode().refresh();
		missionBadge.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		backButton.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		missionBadge.clearEntityModifiers();
		// Start positions are set first because each modifier takes getX() or getY() as its
		// starting value. Buttons go below the bottom edge, the frame just off the left edge and
		// the badge just off the right.
		backButton.setY(RGame.CAMERA_HEIGHT);
		leaderboardButton.setY(RGame.CAMERA_HEIGHT);
		achievementButton.setY(RGame.CAMERA_HEIGHT);
		missionFrame.setX(-missionFrame.getWidth());
		missionBadge.setX(RGame.CAMERA_WIDTH);
		missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), frameStartX, EaseQuartOut.getInstance()));
		missionBadge.registerEntityModifier(new MoveXModifier(0.5f, missionBadge.getX(), badgeStartX, EaseQuartOut.getInstance()));
		backButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.00f),
				new MoveYModifier(0.5f, backButton.getY(), buttonsStartY, EaseQuartOut.getInstance())
		));
		// Delays of 0, 0.1 and 0.2 seconds stagger the buttons. The leaderboard slide ends at 0.6
		// seconds and turns input on, and the achievement slide repeats this at 0.7 seconds.
		leaderboardButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.10f),
				new MoveYModifier(0.5f, leaderboardButton.getY(), buttonsStartY, new EnableOnFinishListener(this), EaseQuartOut.getInstance())
		));
		achievementButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.20f),
				new MoveYModifier(0.5f, achievementButton.getY(), buttonsStartY, new EnableOnFinishListenerCopy(this), EaseQuartOut.getInstance())
		));
		super.runIntro(fromBack, callback);
	}

	@Override
	public void onOutro(Callback<Void> callback) {
		// Input turns off at once, and pending modifiers are cleared so each exit starts from the
		// element's current position.
		canInteract = false;
		missionBadge.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		backButton.clearEntityModifiers();
		leaderboardButton.clearEntityModifiers();
		achievementButton.clearEntityModifiers();
		missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), -missionFrame.getWidth(), EaseQuartIn.getInstance()));
		missionBadge.registerEntityModifier(new MoveXModifier(0.5f, missionBadge.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		// The back button exits last, after a 0.25-second delay plus a 0.5-second slide. Its
		// RecordsExitListener fires the callback at 0.75 seconds, after the other elements have
		// left at 0.5.
		backButton.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.25f),
				new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT, new RecordsExitListener(this, callback), EaseQuartIn.getInstance())
		));
		leaderboardButton.registerEntityModifier(new MoveYModifier(0.5f, leaderboardButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
		achievementButton.registerEntityModifier(new MoveYModifier(0.5f, achievementButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
	}

	@Override
	public void back() {
		// Ignored while a transition runs; otherwise the scene switches to scene 11 with true and
		// a null callback.
		if (canInteract)
			SceneManager.switchSceneById(11, true, null);
	}
}
