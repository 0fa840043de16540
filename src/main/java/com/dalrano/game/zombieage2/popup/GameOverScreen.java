/*
 * Death screen shown over the level, with a title, a task panel, a MissionFailedFrame rewards
 * panel, a mission summary, and retry and quit buttons. runIntro refreshes the panels and may
 * layer the weapon sale offer on top before the base intro runs. onIntro then slides each piece in
 * from off screen to the positions captured in the constructor, and onOutro slides them back out.
 * Retry and quit both run onOutro, and their callbacks call exitScreen before switching scene,
 * while back() leaves straight to scene 17.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.map2.RewardsPanel;
import com.dalrano.game.zombieage2.map2.SuggestionScene;
import com.dalrano.game.zombieage2.map2.TaskPanel;
import com.dalrano.game.zombieage2.utils.SaleOffPromotion;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class GameOverScreen extends BaseScene implements ObjectIds {

	private UncoloredSprite titleSprite;
	private TaskPanel leftFrame;
	/**
	 * Package-visible so EnterAnimationListener can refresh it after the intro.
	 */
	RewardsPanel rightFrame;
	private SuggestionScene missionFrame;
	private TouchButton retryButton;
	private TouchButton quitButton;
	
	/**
	 * Resting positions recorded after layout; onIntro always animates back to these, whatever
	 * position an earlier outro left behind.
	 */
	private float titleStartY;
	private float buttonStartY;
	private float leftFrameStartX;
	private float rightFrameStartX;
	private float missionFrameStartX;

	public GameOverScreen() {
		super(15);
		setBackgroundEnabled(false);
		
		float halfWidth = RGame.CAMERA_WIDTH * 0.5f;
		float halfHeight = RGame.CAMERA_HEIGHT * 0.5f;

		// Title
		titleSprite = new UncoloredSprite(0, RGame.SCALE_FACTOR * 10, TextureCache.getRegion("h_youdied.png"), RGame.vbo);
		titleSprite.setX(halfWidth - titleSprite.getWidth() / 2);
		attachChild(titleSprite);

		// Left frame
		leftFrame = new TaskPanel(TextureCache.getRegion("pause_frame3.png"));
		// Both frames share an x 50 scaled units right of centre; the left frame sits 165 units
		// above the middle and the rewards frame 48 below it.
		leftFrame.setPosition(halfWidth + RGame.SCALE_FACTOR * 50, halfHeight - 165  * RGame.SCALE_FACTOR);
		attachChild(leftFrame);
		
		// Right frame
		rightFrame = new MissionFailedFrame(this, TextureCache.getRegion("pause_frame4.png"));
		rightFrame.setPosition(halfWidth + RGame.SCALE_FACTOR * 50, halfHeight + 48 * RGame.SCALE_FACTOR);
		attachChild(rightFrame);
		
		// Mission info
		missionFrame = new SuggestionScene(TextureCache.getRegion("mission_complete_frame1.png"));
		missionFrame.onSceneAttached(this);
		missionFrame.setPosition(halfWidth - 361 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT * 0.5f - missionFrame.getHeight() * 0.5f);
		attachChild(missionFrame);
		
		// Retry button
		retryButton = new TouchButton(0, halfHeight + RGame.SCALE_FACTOR * 175, TextureCache.getRegion("b_retry.png"), RGame.vbo);
		// The retry button's right edge lines up with the rewards frame's right edge: x = frame x
		// + frame width - button width. Quit is placed 10 scaled units to its left.
		retryButton.setX(rightFrame.getX() + rightFrame.getWidth() - retryButton.getWidth());
		attachChild(retryButton);
		registerTouchArea(retryButton);
		retryButton.setListener(new RetryListener(this));
		
		// Quit button
		quitButton = new TouchButton(0, halfHeight + RGame.SCALE_FACTOR * 175, TextureCache.getRegion("b_quit.png"), RGame.vbo);
		quitButton.setX(retryButton.getX() - RGame.SCALE_FACTOR * 10 - quitButton.getWidth());
		attachChild(quitButton);
		registerTouchArea(quitButton);
		quitButton.setListener(new QuitListener(this));
		
		// Remember the resting positions targeted by the intro animation
		titleStartY = titleSprite.getY();
		buttonStartY = quitButton.getY();
		leftFrameStartX = leftFrame.getX();
		rightFrameStartX = rightFrame.getX();
		missionFrameStartX = missionFrame.getX();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Keep the overlay aligned with the camera
		Camera camera = RGame.getContext().getCamera();
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		// Children advance by GameData.frameDelta rather than pSecondsElapsed, so the slide
		// timings follow that shared value.
		super.onManagedUpdate(GameData.frameDelta);
	}
	
	@Override
	public void runIntro(boolean pWaitForReturn, Callback<Void> pCallback) {
		// The death is reported to the sale promotion first; when it decides to show an offer, the
		// WeaponSaleScene is attached on top of this screen.
		SaleOffPromotion saleOff = SaleOffPromotion.getInstance();
		saleOff.onPlayerDied();
		WeaponSaleScene weaponSale = SceneManager.findScene(WeaponSaleScene.class);
		if(saleOff.tryShowSaleOff(weaponSale))
			weaponSale.attachScene(this, false, true, null);
		
		// Panels are refreshed before super.runIntro so the slide-in already shows current values;
		// both star flags are false here.
		leftFrame.updateStars(false, false);
		missionFrame.refresh();
		rightFrame.updateValues();
		super.runIntro(pWaitForReturn, pCallback);
	}
	
	@Override
	public void onOutro(Callback<Void> pCallback) {
		// Any running slide is cleared first so that two modifiers do not move the same entity at
		// once.
		leftFrame.clearEntityModifiers();
		rightFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		titleSprite.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		
		// Each piece starts from where it is now and leaves toward the edge it came from, so an
		// outro started mid-intro carries on without a jump.
		missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), -missionFrame.getWidth(), EaseQuartIn.getInstance()));
		leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		rightFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, rightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), -titleSprite.getHeight(), EaseQuartIn.getInstance()));
		retryButton.registerEntityModifier(new MoveYModifier(0.5f, retryButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
		// quitButton's 0.1 s delay plus 0.5 s move ends no earlier than any other modifier here,
		// so the callback runs once everything is off screen.
		quitButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, quitButton.getY(), RGame.CAMERA_HEIGHT,
				new ExitAnimationListener(this, pCallback), EaseQuartIn.getInstance())));
	}
	
	@Override
	public void onIntro(Callback<Void> pCallback) {
		leftFrame.clearEntityModifiers();
		rightFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		titleSprite.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		
		// Everything is placed off screen before the slide-in starts, so each intro begins from
		// the same spot.
		leftFrame.setX(RGame.CAMERA_WIDTH);
		rightFrame.setX(RGame.CAMERA_WIDTH);
		missionFrame.setX(-missionFrame.getWidth());
		titleSprite.setY(-titleSprite.getHeight());
		quitButton.setY(RGame.CAMERA_HEIGHT);
		retryButton.setY(RGame.CAMERA_HEIGHT);

		missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), missionFrameStartX, EaseQuartOut.getInstance()));
		leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), leftFrameStartX, EaseQuartOut.getInstance()));
		rightFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, rightFrame.getX(), rightFrameStartX, EaseQuartOut.getInstance())));
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), titleStartY, EaseQuartOut.getInstance()));
		retryButton.registerEntityModifier(new MoveYModifier(0.5f, retryButton.getY(), buttonStartY, EaseQuartOut.getInstance()));
		// The enter listener rides on the longest sequence, for the same reason as in onOutro.
		quitButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, quitButton.getY(), buttonStartY,
				new EnterAnimationListener(this, pCallback), EaseQuartOut.getInstance())));
	}
	
	@Override
	public void back() {
		// Ignored while the left frame still has a modifier registered, so a back press during its
		// slide does nothing.
		if(leftFrame.getEntityModifierCount() <= 0) {
			exitScreen();
			SceneManager.switchSceneById(17, true, null);
		}
	}

	/**
	 * Leaves through BaseScene.back() without this class's guard or scene switch; the retry and
	 * quit callbacks use it and then pick their own next scene.
	 */
	public void exitScreen() {
		super.back();
	}


	
}
