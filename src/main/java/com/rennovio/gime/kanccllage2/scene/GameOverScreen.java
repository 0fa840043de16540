/*
 * Game-over overlay that shows a title, three panels and Retry/Quit buttons, and follows the
 * camera every frame. The constructor lays everything out around the camera centre and records
 * where each element rests. onTransitionIn moves the elements off screen and tweens them back to
 * those spots, and onTransitionOut tweens them off again. The Retry and Quit buttons start
 * onTransitionOut with their own callbacks; these run once the last slide ends and then leave
 * through closeScreen. runTransitionIn refreshes panel contents and may push the sale-off offer
 * before the slide-in.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.screens.BadLuckPanel;
import com.rennovio.gime.kanccllage2.screens.RewardsScreen;
import com.rennovio.gime.kanccllage2.screens.StarTaskPanel;
import com.rennovio.gime.kanccllage2.utils.SaleOffPromotion;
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

public class GameOverScreen extends BaseScene implements MenuCodes {
	
	private UncoloredSprite titleSprite;
	private StarTaskPanel pauseFrame;
	/**
	 * Package-visible so ReverseTransitionListener can call updateRewards on it after the
	 * slide-in.
	 */
	RewardsScreen failFrame;
	private BadLuckPanel completeFrame;
	private TouchButton retryButton;
	private TouchButton quitButton;
	
	/**
	 * Resting positions recorded at the end of the constructor, which onTransitionIn tweens back
	 * to. quitStartY also serves the retry button, because both buttons are built at the same y.
	 */
	private float titleStartY;
	private float quitStartY;
	private float pauseStartX;
	private float failStartX;
	private float completeStartX;
	
	public GameOverScreen() {
        super(15);

        setBackgroundEnabled(false);

		float cx = RGame.CAMERA_WIDTH * 0.5f;
        float cy = RGame.CAMERA_HEIGHT * 0.5f;
        titleSprite = new UncoloredSprite(0f, 10f * RGame.SCALE_FACTOR, TextureCache.findRegion("h_youdied.png"), RGame.vbo);
        titleSprite.setX(cx - titleSprite.getWidth()/2f);
		attachChild(titleSprite);



        pauseFrame = new StarTaskPanel(TextureCache.findRegion("pause_frame3.png"));
		pauseFrame.setPosition( cx + 50f * RGame.SCALE_FACTOR, cy - 165f * RGame.SCALE_FACTOR);
		attachChild(pauseFrame);

        failFrame = new FailFrame(this, TextureCache.findRegion("pause_frame4.png"));
		failFrame.setPosition(cx + 50f * RGame.SCALE_FACTOR, cy + 48f * RGame.SCALE_FACTOR);
        attachChild(failFrame);


		completeFrame = new BadLuckPanel(TextureCache.findRegion("mission_complete_frame1.png"));
		completeFrame.setScreen(this);
		// The complete frame is centred vertically, with its left edge 361 scaled units left of
		// the camera centre.
		completeFrame.setPosition(cx - 361f * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT * 0.5f - completeFrame.getHeight() * 0.5f);
		attachChild(completeFrame);
		
		
		// Buttons!
		
		retryButton = new TouchButton(0f, cy + 175f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_retry.png"), RGame.vbo);
		// Right-aligns retry with failFrame. For example, a frame at x 450 that is 300 wide, with
		// a button 100 wide, puts the button at x 650.
		retryButton.setX(failFrame.getX() + failFrame.getWidth() - retryButton.getWidth());
		attachChild(retryButton);
		registerTouchArea(retryButton);
		retryButton.setListener(new RetryListener(this));
		
		quitButton = new TouchButton(0f, cy + 175f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_quit.png"), RGame.vbo);
		// Quit sits left of retry with a scaled 10-unit gap. For example, retry at 650, a gap of
		// 20 at scale 2 and a quit button 100 wide put quit at 530.
		quitButton.setX(retryButton.getX() - 10f * RGame.SCALE_FACTOR - quitButton.getWidth());
		attachChild(quitButton);
		registerTouchArea(quitButton);
		quitButton.setListener(new QuitListener(this));
		
		// Read only after every setX above, so the recorded starts match the final layout.
		titleStartY = titleSprite.getY();
		quitStartY = quitButton.getY();
		pauseStartX = pauseFrame.getX();
		failStartX = failFrame.getX();
		completeStartX = completeFrame.getX();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Camera cam = RGame.getContext().getCamera();
		// Pins the scene to the camera's top-left corner. Children are then updated with
		// GameData.deltaTime rather than the engine's pSecondsElapsed, so the slide tweens advance
		// on the game's own clock.
		setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH*0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT*0.5f);
		super.onManagedUpdate(GameData.deltaTime);
	}
	
	private final static float TRANSIT_DUR = 0.5f;
	
	@Override
	public void runTransitionIn(boolean pIsBackward, Callback<Void> pCallback) {
        // The player's death is reported to the promotion first. If tryShowSaleOff accepts the
        // purchase scene, pushSceneFull is called on that scene with this screen before the panels
        // refresh.
        SaleOffPromotion promot = SaleOffPromotion.getInstance();
        promot.onPlayerDied();
        WeaponPurchaseScene scene = SceneManager.findScene(WeaponPurchaseScene.class);
        if(promot.tryShowSaleOff(scene))
            scene.pushSceneFull(this, false, true, null);

		// Panel contents are refreshed before super.runTransitionIn, so the panels already show
		// current data when they slide in.
		pauseFrame.updateStars(false, false);
		completeFrame.refresh();
		failFrame.refresh();
		super.runTransitionIn(pIsBackward, pCallback);
	}
	
	@Override
	public void onTransitionOut(Callback<Void> pCallback) {
		// Clearing every running tween first stops an unfinished slide-in from competing with the
		// slide-out; onTransitionIn starts with the same reset.
		pauseFrame.clearEntityModifiers();
		failFrame.clearEntityModifiers();
		completeFrame.clearEntityModifiers();
		titleSprite.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		
		// Each element leaves by its nearest edge: the complete frame to x = -width, the two right
		// panels to CAMERA_WIDTH, the title above the top and the buttons below the bottom.
		completeFrame.registerEntityModifier(new MoveXModifier(TRANSIT_DUR, completeFrame.getX(), -completeFrame.getWidth(), EaseQuartIn.getInstance()));
		pauseFrame.registerEntityModifier(new MoveXModifier(TRANSIT_DUR, pauseFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		// failFrame and quitButton wait 0.2 × 0.5 = 0.1 s first, so their slides end at 0.6 s,
		// after the others end at 0.5 s.
		failFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(TRANSIT_DUR *0.2f),
				new MoveXModifier(TRANSIT_DUR, failFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));
		titleSprite.registerEntityModifier(new MoveYModifier(TRANSIT_DUR, titleSprite.getY(), -titleSprite.getHeight(), EaseQuartIn.getInstance()));
		retryButton.registerEntityModifier(new MoveYModifier(TRANSIT_DUR, retryButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
		// The listener sits on quitButton's move, which is among the last to end, so pCallback
		// runs only after every element has left.
		quitButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(TRANSIT_DUR *0.2f),
				new MoveYModifier(TRANSIT_DUR, quitButton.getY(), RGame.CAMERA_HEIGHT, new ScreenTransitionListener(this, pCallback), EaseQuartIn.getInstance())));
	}
	
	@Override
	public void onTransitionIn(Callback<Void> pCallback) {
		pauseFrame.clearEntityModifiers();
		failFrame.clearEntityModifiers();
		completeFrame.clearEntityModifiers();
		titleSprite.clearEntityModifiers();
		quitButton.clearEntityModifiers();
		retryButton.clearEntityModifiers();
		
		// Elements are first placed at the same off-screen spots the slide-out aims for, then
		// eased back to the starts recorded in the constructor.
		pauseFrame.setX(RGame.CAMERA_WIDTH);
		failFrame.setX(RGame.CAMERA_WIDTH);
		completeFrame.setX(-completeFrame.getWidth());
		titleSprite.setY(-titleSprite.getHeight());
		quitButton.setY(RGame.CAMERA_HEIGHT);
		retryButton.setY(RGame.CAMERA_HEIGHT);
		
		completeFrame.registerEntityModifier(new MoveXModifier(TRANSIT_DUR, completeFrame.getX(), completeStartX, EaseQuartOut.getInstance()));
		pauseFrame.registerEntityModifier(new MoveXModifier(TRANSIT_DUR, pauseFrame.getX(), pauseStartX, EaseQuartOut.getInstance()));
		failFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(TRANSIT_DUR *0.2f),
				new MoveXModifier(TRANSIT_DUR, failFrame.getX(), failStartX, EaseQuartOut.getInstance())));
		titleSprite.registerEntityModifier(new MoveYModifier(TRANSIT_DUR, titleSprite.getY(), titleStartY, EaseQuartOut.getInstance()));
		// Retry returns to quitStartY, which equals its own start because both buttons share one
		// y.
		retryButton.registerEntityModifier(new MoveYModifier(TRANSIT_DUR, retryButton.getY(), quitStartY, EaseQuartOut.getInstance()));
		// ReverseTransitionListener sits on the delayed quit slide, so it fires at 0.6 s, when the
		// whole slide-in has ended.
		quitButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(TRANSIT_DUR *0.2f),
				new MoveYModifier(TRANSIT_DUR, quitButton.getY(), quitStartY, new ReverseTransitionListener(this, pCallback), EaseQuartOut.getInstance())));
	}
	
	@Override
	public void back() {
		// pauseFrame gets a slide in both transitions, so back is ignored while any modifier is
		// still registered on it. Once none remain, the screen closes and scene 17 is set.
		if(pauseFrame.getEntityModifierCount() <= 0){
			closeScreen();
			SceneManager.setScene4(17, true, null);
		}
	}

	/**
	 * Calls BaseScene.back directly, skipping the modifier-count check in back. The Retry and Quit
	 * callbacks use it after their slide-out has already finished.
	 */
	public void closeScreen() {
		super.back();
	}
}
