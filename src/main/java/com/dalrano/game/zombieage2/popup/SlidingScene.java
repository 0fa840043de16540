/*
 * An abstract base for popups whose title drops in from above, whose body slides in from the left,
 * and whose buttons rise from the bottom one after another. A subclass builds its contents in
 * initButtons, which the constructor calls, by using initSprites and then addButton. The resting
 * positions recorded right after that call are where later intros return the title and buttons.
 * touchEnabled shuts off touches and back() from the start of each intro or outro until the body's
 * intro move finishes. The scene repositions itself to the camera every frame so it stays on
 * screen.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public abstract class SlidingScene extends BaseScene implements ObjectIds {
	private float topY;
	private float buttonY;
	
	protected UncoloredSprite titleSprite;
	protected UncoloredSprite bodySprite;
	
	private Array<TouchButton> buttons;		
	/**
	 * False from the start of every intro or outro until the body's intro move finishes; both
	 * touches and back() check it.
	 */
	boolean touchEnabled;
	
	public SlidingScene(int id) {
		super(id);
		
		setBackgroundEnabled(false);		
		addDimmer(this);
		
		buttons = new Array<>();
		// Runs during this constructor, so subclass field initializers have not run yet. It must
		// call initSprites and add at least one button, because the next two lines read
		// titleSprite and buttons.get(0).
		initButtons();
		
		topY = titleSprite.getY(); 
		// Every button shares one y, so the first button's y serves for all.
		buttonY = buttons.get(0).getY();
	}	
	
	@Override
	public void back() {
		// Ignore while the intro/outro animation is still running
		if(!touchEnabled)
			return;	
		
		onOutro(new Callback() {
			public void onCallback(Object pCallbackValue) {
				// Calls BaseScene.back() only after the outro has finished.
				SlidingScene.super.back();				
			}
		});
	}
	
	protected abstract void initButtons();
	
	@Override
	public void onIntro(Callback<Void> callback) {
		touchEnabled = false;		
		
		titleSprite.clearEntityModifiers();
		bodySprite.clearEntityModifiers();
		
		titleSprite.setY(-titleSprite.getHeight());
		bodySprite.setX(-bodySprite.getWidth());
		
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), topY, EaseQuartOut.getInstance()));
		// The body slides in to horizontal center. Its finish listener runs the caller's callback
		// and then re-enables touch.
		bodySprite.registerEntityModifier(new MoveXModifier(0.5f, bodySprite.getX(), RGame.CAMERA_WIDTH * 0.5f - bodySprite.getWidth() * 0.5f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {			
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				if(callback != null)
					callback.onCallback(null);
				
				touchEnabled = true;
			}} , EaseQuartOut.getInstance()));
		
		for(int i = 0; i < buttons.size; i++) {
			final TouchButton t = buttons.get(i);
			t.clearEntityModifiers();
			
			t.setY(RGame.CAMERA_HEIGHT);
			// Buttons rise in order with delays of 0.15 s, 0.30 s, 0.45 s and so on, so the first
			// button added arrives first.
			t.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f + i * 0.15f),new MoveYModifier(0.5f, t.getY(), buttonY, EaseQuartOut.getInstance())));
		}
	}
	
	@Override
	public void onOutro(Callback<Void> callback) {
		touchEnabled = false;		
		
		titleSprite.clearEntityModifiers();
		bodySprite.clearEntityModifiers();
		
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), -titleSprite.getHeight(), EaseQuartIn.getInstance()));
		// The caller's callback fires when the body has left the screen: a 0.1 s delay plus a 0.5
		// s move, so 0.6 s. Touch stays disabled afterwards.
		bodySprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, bodySprite.getX(), -bodySprite.getWidth(), new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {			
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				if(callback != null)
					callback.onCallback(null);
			}} , EaseQuartIn.getInstance())));
		
		for(int i = 0; i < buttons.size; i++) {
			final TouchButton t = buttons.get(i);
			t.clearEntityModifiers();
			
			// Buttons drop with delays of 0 s, 0.15 s, 0.30 s and so on, each falling in 0.25 s.
			t.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.15f * i), new MoveYModifier(0.25f, t.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Update parent entity if camera is moving 
		final Camera cam = RGame.getContext().getCamera();
		
		// Offsets the scene to the camera's top-left corner. With the camera centered at (1000,
		// 300) and an 800 by 480 camera, the scene is placed at (600, 60).
		setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);		
		super.onManagedUpdate(pSecondsElapsed);
	}	
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Returning false leaves the event unhandled by this scene while an animation runs.
		if(!touchEnabled) {
			return false;
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	protected void initSprites(String title, String body) {
		VertexBufferObjectManager vbo = RGame.vbo;
		
		titleSprite = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion(title), vbo);
		titleSprite.setX(RGame.CAMERA_WIDTH / 2.0f - titleSprite.getWidth() / 2.0f);
		attachChild(titleSprite);
		
		bodySprite = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion(body), vbo);
		// The y given to the constructor is replaced; the body is centered on both axes.
		bodySprite.setPosition(RGame.CAMERA_WIDTH * 0.5f - bodySprite.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - bodySprite.getHeight() * 0.5f);
		attachChild(bodySprite);		
	}
	
	/**
	 * Lays buttons out right to left under the body's right edge, so initSprites must run first.
	 * right is the summed width of earlier buttons plus a 5-unit gap for each. At SCALE_FACTOR 1,
	 * a 100-wide first button sits at bodyRight - 100, and an 80-wide second one at bodyRight - 80
	 * - 105.
	 */
	protected TouchButton addButton(String texture, TouchButton.ClickListener l){
		TouchButton b = new TouchButton(0, 0, TextureCache.getRegion(texture), RGame.vbo);
		float right = 0;
		
		for(int i = 0; i < buttons.size; i++){
			right += buttons.get(i).getWidth() + 5 * RGame.SCALE_FACTOR;
		}
		
		b.setX(bodySprite.getX() + bodySprite.getWidth() - b.getWidth() - right);
		// Every button sits 15 scaled units below the body, which is what buttonY records.
		b.setY(bodySprite.getY() + bodySprite.getHeight() + 15 * RGame.SCALE_FACTOR);
		
		attachChild(b);
		registerTouchArea(b);
		
		buttons.add(b);
		
		b.setListener(l);
		return b;		
	}	
}
