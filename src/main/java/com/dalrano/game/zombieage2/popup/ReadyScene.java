/*
 * The pre-mission screen, scene 20. A weapons panel and a boosts panel sit on the left and two
 * info frames on the right, with a ready button and the inherited back button below the right-hand
 * frames. The weapons and boosts panels are registered as listeners on the player's stats and
 * inventory, so slot changes reach them. Before each intro, runIntro refreshes all four panels and
 * loads the current weapon and boost slots. onIntro slides every element in from the nearest
 * screen edge and onOutro slides it out again. Pressing ready runs the outro and then
 * ShowResultCallback. Other buttons switch to other scenes and give 20 as the scene to return to.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.map2.BackupRequestPanel;
import com.dalrano.game.zombieage2.map2.MissionPanel;
import com.dalrano.game.zombieage2.map2.MissionScene;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ReadyScene extends HomeScene {
	private MissionPanel readyButton;	
	private MissionPanel resumeButton;
	private BackupRequestPanel pauseFrameTop;
	private MissionScene pauseFrameBottom;
	private TouchButton startButton;
	
	/**
	 * Resting positions, read from the layout once in the constructor; the intro animations slide
	 * elements back to these after placing them off-screen.
	 */
	private float resumeStartX;
	private float readyStartX;
	private float frameBottomStartX;
	private float pauseFrameStartX;
	private float buttonRestY;
	
	public ReadyScene() {
		super(20);
		
		float centerX = RGame.CAMERA_WIDTH * 0.5f;
		float centerY = RGame.CAMERA_HEIGHT * 0.5f;		
		VertexBufferObjectManager vbo = RGame.vbo;
		
		readyButton = new WeaponsButton(this, TextureCache.getRegion("ready_frame1.png"));
		readyButton.onSceneAttached(this);
		readyButton.setListener(new WeaponSelectListener(this));
		readyButton.setPosition(centerX - 360 * RGame.SCALE_FACTOR, centerY - 170 * RGame.SCALE_FACTOR);
		attachChild(readyButton);
		
		resumeButton = new BoostsButton(this, TextureCache.getRegion("ready_frame1.png"));
		resumeButton.onSceneAttached(this);
		resumeButton.setListener(new PurchaseListener(this));
		resumeButton.setPosition(centerX - 360 * RGame.SCALE_FACTOR, centerY - 2 * RGame.SCALE_FACTOR);
		attachChild(resumeButton);
		
		pauseFrameTop = new BackupRequestPanel(TextureCache.getRegion("pause_frame3.png"));
		pauseFrameTop.setPosition(centerX + 50 * RGame.SCALE_FACTOR, centerY - 170 * RGame.SCALE_FACTOR);
		pauseFrameTop.onSceneAttached(this);
		attachChild(pauseFrameTop);
		
		pauseFrameBottom = new MissionScene(TextureCache.getRegion("pause_frame4.png"));
		pauseFrameBottom.setPosition(centerX + 50 * RGame.SCALE_FACTOR, centerY + 45 * RGame.SCALE_FACTOR);
		pauseFrameBottom.onSceneAttached(this);
		attachChild(pauseFrameBottom);
		
		// Weapon slot changes in the stats are reported to the weapons panel and inventory changes
		// to the boosts panel.
		GameData.getInstance().getStats().setSlotListener(readyButton);
		GameData.getInstance().getInventory().setListener(resumeButton);
		
		startButton = new TouchButton(0, centerY + 170 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_ready.png"), vbo);
		// Right-aligned with the bottom-right frame.
		startButton.setX(pauseFrameBottom.getX() + pauseFrameBottom.getWidth() - startButton.getWidth());
		
		registerTouchArea(startButton);
		startButton.setListener(this);
		attachChild(startButton);		
		
		// The back button sits 10 scaled units left of the ready button, on the same row.
		backButton.setPosition(startButton.getX() - 10 * RGame.SCALE_FACTOR - backButton.getWidth(), centerY + 170 * RGame.SCALE_FACTOR);
		
		resumeStartX = resumeButton.getX();
		readyStartX = readyButton.getX();
		frameBottomStartX = pauseFrameBottom.getX();
		pauseFrameStartX = pauseFrameTop.getX();
		buttonRestY = backButton.getY();
	}
	
	@Override
	public void onClick3(TouchButton t) {
		if(t == backButton) {
			back();
		}else if(t == startButton) {
			// The scene leaves only after its outro animation has finished, through
			// ShowResultCallback.
			this.onOutro(new ShowResultCallback(this));
		}else if(t == luckyButton) {
			// Open scene 18 and return to this scene afterwards
			SceneManager.switchScene(SceneManager.getScene3(18).setNextSceneId(20), true, null);	
		}else if(t == coinIcon.getButton() || t == cashIcon.getButton()) {
			// The menu may be exited only when it was opened from the cash icon, not the coin
			// icon.
			boolean cash = t == cashIcon.getButton();
			
			MenuScene menu = SceneManager.findScene(MenuScene.class);			
			menu.setNextSceneId(20);
			menu.setExitAllowed(cash);
			SceneManager.switchScene(menu, true, null);			
		}else if(t == freeButton) {
			// Open scene 39 and return to this scene afterwards
			SceneManager.switchScene(SceneManager.getScene3(39).setNextSceneId(20), true, null);
		}
		
		// Runs after every branch above, including the back and start branches.
		super.onClick3(t);
	}
	
	@Override
	public void runIntro(boolean setChild, Callback<Void> outroCallback) {
		
		// Returns all pooled hand effects before the screen is shown again.
		HandEffectPool.getInstance().freeAll();
		
		// Fill out panels before animation starts
		resumeButton.refresh();
		readyButton.refresh();
		pauseFrameTop.refresh();
		pauseFrameBottom.refresh();
		
		Weapon weapons[] = GameData.getInstance().getStats().getSlots();
		// Panel contents are loaded here, before the slide-in, so panels do not change while they
		// are moving.
		readyButton.setMissionSlots(weapons);
		
		BoostItem[] boosts = GameData.getInstance().getInventory().getSlots();
		
		resumeButton.setItemSlots(boosts);
		
		// The outroCallback argument is not passed on; EmptyCallback3 is what reaches
		// super.runIntro.
		super.runIntro(setChild, new EmptyCallback3(this));
	}
	
	@Override
	public void onIntro(Callback<Void> callback) {
		// Clearing every element's modifiers first keeps a restarted intro from competing with an
		// outro still running.
		resumeButton.clearEntityModifiers();		
		readyButton.clearEntityModifiers();		
		pauseFrameTop.clearEntityModifiers();		
		pauseFrameBottom.clearEntityModifiers();
		backButton.clearEntityModifiers();
		startButton.clearEntityModifiers();
		
		// Left-hand panels start just past the left edge, right-hand frames just past the right
		// edge, and both buttons just below the bottom.
		resumeButton.setX(-resumeButton.getWidth());
		readyButton.setX(-readyButton.getWidth());
		pauseFrameTop.setX(RGame.CAMERA_WIDTH);
		pauseFrameBottom.setX(RGame.CAMERA_WIDTH);
		backButton.setY(RGame.CAMERA_HEIGHT);
		startButton.setY(RGame.CAMERA_HEIGHT);
		
		readyButton.registerEntityModifier(new MoveXModifier(0.5f, readyButton.getX(), readyStartX, EaseQuartOut.getInstance()));
		pauseFrameTop.registerEntityModifier(new MoveXModifier(0.5f, pauseFrameTop.getX(), pauseFrameStartX, EaseQuartOut.getInstance()));
		
		// The lower row starts 0.1 s after the upper row, giving a staggered entry.
		resumeButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, resumeButton.getX(), resumeStartX, EaseQuartOut.getInstance())));
		pauseFrameBottom.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, pauseFrameBottom.getX(), frameBottomStartX, EaseQuartOut.getInstance())));
				
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), buttonRestY, EaseQuartOut.getInstance()));
		// The callback is attached to the ready button's move, the last to finish: 0.1 s delay
		// plus 0.5 s move, so it fires at 0.6 s.
		startButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), 
				new MoveYModifier(0.5f, startButton.getY(), buttonRestY, new CallbackModifierListener2(this, callback), EaseQuartOut.getInstance())));
	}
	
	@Override
	public void onOutro(Callback<Void> callback) {		
		resumeButton.clearEntityModifiers();		
		readyButton.clearEntityModifiers();		
		pauseFrameTop.clearEntityModifiers();		
		pauseFrameBottom.clearEntityModifiers();	
		backButton.clearEntityModifiers();
		startButton.clearEntityModifiers();
		
		// Each element exits through the edge it entered from, easing in; the ready button's move
		// again ends last, at 0.6 s, and carries the callback.
		readyButton.registerEntityModifier(new MoveXModifier(0.5f, readyButton.getX(), -readyButton.getWidth(), EaseQuartIn.getInstance()));
		pauseFrameTop.registerEntityModifier(new MoveXModifier(0.5f, pauseFrameTop.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		
		resumeButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, resumeButton.getX(), -readyButton.getWidth(), EaseQuartIn.getInstance())));
		pauseFrameBottom.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, pauseFrameBottom.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));
				
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
		startButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), 
				new MoveYModifier(0.5f, startButton.getY(), RGame.CAMERA_WIDTH, new CallbackModifierListenerCopy(this, callback), EaseQuartIn.getInstance())));
	}
	
	@Override
	public void clearChildScene() {
		// While a child scene is open, the top-right frame is refreshed before the child is
		// removed, so it shows data the child may have changed.
		if(hasChildScene() && pauseFrameTop != null) {
			pauseFrameTop.refresh();
		}
		
		super.clearChildScene();
	}
	
	@Override
	public void back() {
		// Ignored while the back button is still moving; otherwise switches to scene 17.
		if(backButton.getEntityModifierCount() > 0)
			return;
		
		SceneManager.switchSceneById(17, true, null);
	}
}
