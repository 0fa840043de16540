/*
 * Slides a menu's three parts on and off screen. onIntro snaps the top bar above the view, the
 * left bar past the left edge and the panel below the bottom, then eases them in. onOutro eases
 * them back out. Subclasses must create topBar, leftBar and panel, and set topBarTargetY and
 * panelTargetY, before either method runs, because both read these fields directly. Each update
 * keeps the scene anchored to the camera.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public abstract class BaseMenuScreen 
	extends BaseScene
	implements TouchButton.ClickListener, ObjectIds {

	protected TouchButton panel;
	protected UncoloredSprite topBar;
	protected UncoloredSprite leftBar;
	
	protected float topBarTargetY;
	protected float leftBarOffset;
	protected float panelTargetY;
	
	public BaseMenuScreen(int id) {
		super(id);
		
		setBackgroundEnabled(false);
		addDimmer(this);
	}
	
	// skips the background and dimmer setup
	public BaseMenuScreen(int id, boolean plain) {
		super(id);
	}
	
	/**
	 * Clearing all three modifier lists first matters when an outro is still running, since two
	 * moves would otherwise act on the same entity at once.
	 */
	@Override
	public void onIntro(Callback<Void> onFinish) {
		
		// clear modifiers
		topBar.clearEntityModifiers();
		leftBar.clearEntityModifiers();
		panel.clearEntityModifiers();
		
		// initial state
		topBar.setY(-topBar.getHeight());
		leftBar.setX(-leftBar.getWidth());
		panel.setY(RGame.CAMERA_HEIGHT);
		
		// animate
		topBar.registerEntityModifier(new MoveYModifier(
				0.5f, 
				topBar.getY(), 
				topBarTargetY, 
				EaseQuartOut.getInstance()));
		// Centres the left bar: with a camera 800 wide and a bar 200 wide, the target x is 400 -
		// 100 = 300.
		leftBar.registerEntityModifier(new MoveXModifier(
				0.5f,
				leftBar.getX(),
				RGame.CAMERA_WIDTH * 0.5f - leftBar.getWidth() * 0.5f,
				EaseQuartOut.getInstance()));
		panel.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.15f),
				new MoveYModifier(
						0.5f, 
						panel.getY(), 
						panelTargetY,
						new CallbackOnFinishListener(this, onFinish),
						EaseQuartOut.getInstance())
				)
			);
		
	}

	@Override
	public void onOutro(Callback<Void> onFinish) {
		// clear modifiers
		topBar.clearEntityModifiers();
		leftBar.clearEntityModifiers();
		panel.clearEntityModifiers();
		
		// animate
		topBar.registerEntityModifier(new MoveYModifier(
				0.5f, 
				topBar.getY(), 
				-topBar.getHeight(), 
				EaseQuartIn.getInstance()));
		// The outro reports completion through the left bar, which finishes last at 0.1 + 0.5 =
		// 0.6 s. The top bar finishes at 0.5 s and the panel at 0.25 s.
		leftBar.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.1f),
				new MoveXModifier(
					0.5f,
					leftBar.getX(),
					-leftBar.getWidth(),
					new SimpleModifierListener(this, onFinish),
					EaseQuartIn.getInstance())
				));
		panel.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(0.0f),
				new MoveYModifier(
					0.25f, 
					panel.getY(), 
					RGame.CAMERA_HEIGHT,
					EaseQuartIn.getInstance())
				));
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		// Places the scene at the camera's top-left corner (centre minus half the view) before the
		// children update, so entities laid out in screen coordinates follow a moving camera.
		Camera cam = RGame.getContext().getCamera();
		setPosition(
				cam.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, 
				cam.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		super.onManagedUpdate(secondsElapsed);
	}
	
}
