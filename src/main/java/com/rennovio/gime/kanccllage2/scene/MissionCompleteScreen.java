/*
 * Mission-complete overlay with a banner, three panels and next/retry buttons that slide in from
 * the screen edges and slide out again. The constructor lays everything out and records where each
 * element rests. onTransitionIn parks the elements off-screen and animates them back to those
 * spots, and onTransitionOut sends them off-screen again. runTransitionIn refreshes the panels and
 * captures retryAvailable before handing over to the base transition. The next button's move
 * carries the listener that hands control to the caller's callback, and the button listeners start
 * the slide-out with callbacks that choose what follows.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.screens.LeaderboardScreen;
import com.rennovio.gime.kanccllage2.screens.RewardsScreen;
import com.rennovio.gime.kanccllage2.screens.StarTaskPanel;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MissionCompleteScreen extends BaseScene implements MenuCodes {

	private UncoloredSprite completeBanner;
	private StarTaskPanel pauseFrame;
	private LeaderboardScreen missionFrame;
	/**
	 * Package-visible so the show listeners can call updateRewards on it once the slide-in ends.
	 */
	RewardsScreen resultFrame;
	private TouchButton nextButton, retryButton;
	private float bannerY, buttonY, pauseFrameX, resultFrameX, missionFrameX;
	/**
	 * Set from the tutorial flag each time the screen opens. NextCallback advances the mission
	 * only when it is true.
	 */
	boolean retryAvailable;
	
	public MissionCompleteScreen() {
		super(16);
		
		setBackgroundEnabled(false);
		addDimmingOverlay(this);
		
		float centerX = RGame.CAMERA_WIDTH*0.5f;
		float centerY = RGame.CAMERA_HEIGHT*0.5f;
		
		// Banner.
		completeBanner = new UncoloredSprite(0, RGame.SCALE_FACTOR*10, TextureCache.findRegion("h_mission_complete.png"), RGame.vbo);
		// Horizontally centred: x is centerX minus half the banner width.
		completeBanner.setX(centerX-completeBanner.getWidth()/2);
		attachChild(completeBanner);
		
		// Pause frame.
		pauseFrame = new StarTaskPanel(TextureCache.findRegion("pause_frame3.png"));
		pauseFrame.setPosition(centerX+50*RGame.SCALE_FACTOR, centerY-165*RGame.SCALE_FACTOR);
		attachChild(pauseFrame);
		
		// Mission frame.
		missionFrame = new LeaderboardScreen(TextureCache.findRegion("mission_complete_frame1.png"));
		// Vertically centred by taking half the frame's own height off mid-screen.
		missionFrame.setPosition(centerX-361*RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT*0.5f-missionFrame.getHeight()*0.5f);
		attachChild(missionFrame);
		missionFrame.setOwner(this);
		
		// Result frame.
		resultFrame = new RewardsScreen(TextureCache.findRegion("pause_frame4.png"));
		resultFrame.setPosition(centerX+50*RGame.SCALE_FACTOR, centerY+48*RGame.SCALE_FACTOR);
		attachChild(resultFrame);
		
		// Next button.
		nextButton = new TouchButton(0, RGame.SCALE_FACTOR*415, TextureCache.findRegion("b_next.png"), RGame.vbo);
		// The next button's right edge lines up with the result frame's right edge.
		nextButton.setX(resultFrame.getX()+resultFrame.getWidth()-nextButton.getWidth());
		attachChild(nextButton);
		registerTouchArea(nextButton);
		nextButton.setListener(new NextButtonListener(this));
		
		// Retry button.
		retryButton = new TouchButton(0, RGame.SCALE_FACTOR*415, TextureCache.findRegion("b_retry.png"), RGame.vbo);
		// Retry sits 10 scaled units left of next. With SCALE_FACTOR 1, next at x=900 and a
		// 120-wide retry, retry lands at 770.
		retryButton.setX(nextButton.getX()-10*RGame.SCALE_FACTOR-retryButton.getWidth());
		attachChild(retryButton);
		registerTouchArea(retryButton);
		retryButton.setListener(new RetryButtonListener(this));
		
		// Resting coordinates are captured here, after layout and before any slide moves the
		// elements. onTransitionIn animates back to these values because the live positions are
		// off-screen by then.
		bannerY = completeBanner.getY();
		buttonY = nextButton.getY();
		pauseFrameX = pauseFrame.getX();
		resultFrameX = resultFrame.getX();
		missionFrameX = missionFrame.getX();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Keep the screen pinned to the camera view.
		Camera camera = RGame.getContext().getCamera();
		// Shifts the scene by the camera centre minus half the view, so it stays over the visible
		// area when the camera moves.
		setPosition(camera.getCenterX()-RGame.CAMERA_WIDTH*0.5f, camera.getCenterY()-RGame.CAMERA_HEIGHT*0.5f);
		// Children advance by GameData.deltaTime rather than pSecondsElapsed, so their modifiers
		// run on that value.
		super.onManagedUpdate(GameData.deltaTime);
	}
	
	@Override
	public void runTransitionIn(boolean immediate, Callback<Void> callback) {
		// Captured once per opening, so Next acts on the state the screen was shown with.
		retryAvailable = GameData.getInstance().isTutorialOver();
		pauseFrame.onRefresh();
		missionFrame.getStarPanel().onRefresh();
		resultFrame.onRefresh();
		super.runTransitionIn(immediate, callback);
	}
	
	@Override
	public void onTransitionOut(Callback<Void> callback) {
		// Running modifiers are dropped first, so a half-finished slide-in cannot pull elements
		// back while they leave.
		pauseFrame.clearEntityModifiers();
		resultFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		completeBanner.clearEntityModifiers();
		nextButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		// Each element leaves from wherever it is now, toward the edge it entered from.
		missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), -missionFrame.getWidth(), EaseQuartIn.getInstance()));
		pauseFrame.registerEntityModifier(new MoveXModifier(0.5f, pauseFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		resultFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, resultFrame.getX(),
				RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));
		completeBanner.registerEntityModifier(new MoveYModifier(0.5f, completeBanner.getY(), -completeBanner.getHeight(), EaseQuartIn.getInstance()));
		retryButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f,
				retryButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
		// The next button's move ends last (0.2s delay plus 0.5s gives 0.7s, against 0.5s and 0.6s
		// for the rest), so the caller's callback runs only after every element has gone.
		nextButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),
			new MoveYModifier(0.5f, nextButton.getY(), RGame.CAMERA_HEIGHT, new HideModifierListener(this, callback), EaseQuartIn.getInstance())));
	}
	
	@Override
	public void onTransitionIn(Callback<Void> callback) {
		pauseFrame.clearEntityModifiers();
		resultFrame.clearEntityModifiers();
		missionFrame.clearEntityModifiers();
		completeBanner.clearEntityModifiers();
		nextButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		
		// Pre-transition
		pauseFrame.setX(RGame.CAMERA_WIDTH);
		resultFrame.setX(RGame.CAMERA_WIDTH);
		missionFrame.setX(-missionFrame.getWidth());
		completeBanner.setY(-completeBanner.getHeight());
		nextButton.setY(RGame.CAMERA_HEIGHT);
		retryButton.setY(RGame.CAMERA_HEIGHT);
		
		// Slide in.
		missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), missionFrameX, EaseQuartOut.getInstance()));
		pauseFrame.registerEntityModifier(new MoveXModifier(0.5f, pauseFrame.getX(), pauseFrameX, EaseQuartOut.getInstance()));
		resultFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, resultFrame.getX(),
				resultFrameX, EaseQuartOut.getInstance())));
		completeBanner.registerEntityModifier(new MoveYModifier(0.5f, completeBanner.getY(), bannerY, EaseQuartOut.getInstance()));
		// With retry shown, next follows it after 0.2s, and its listener fires at 0.7s, after
		// every other slide, including the result frame's, which ends at 0.6s.
		if (GameData.getInstance().isTutorialOver()) {
			retryButton.setVisible(true);
			retryButton.setEnabled(true);
			retryButton.registerEntityModifier(new SequenceEntityModifier(
					new MoveYModifier(0.5f, retryButton.getY(), buttonY, EaseQuartOut.getInstance())));
			nextButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), 
					new MoveYModifier(0.5f, nextButton.getY(), buttonY, new ShowRetryModifierListener(this, callback), EaseQuartOut.getInstance())));
		} else {
			// Without retry, next starts at once and its listener fires at 0.5s, while the result
			// frame keeps moving until 0.6s.
			retryButton.setVisible(false);
			retryButton.setEnabled(false);
			nextButton.registerEntityModifier(new SequenceEntityModifier(
					new MoveYModifier(0.5f, nextButton.getY(), buttonY, new ShowNoRetryModifierListener(this, callback), EaseQuartOut.getInstance())));
		}
	}
	
	@Override
	public void back() {
		// Does nothing while the pause frame still has modifiers registered, so a press during its
		// slide is dropped.
		if (pauseFrame.getEntityModifierCount() <= 0) {
			hide(true);
			SceneManager.setScene4(17, true, null);
		}
	}
	
	/**
	 * Leaves through the base scene's back directly, skipping the modifier check and scene switch
	 * in back().
	 */
	protected void hide(boolean animated) {
		super.back();
	}
}
