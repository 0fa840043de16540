/*
 * Drives a loading overlay in one of two modes, chosen on each transition in. After the tutorial,
 * a dotted "Loading" text runs until both a random delay and playDeadSequence have happened; then
 * a death animation plays before scene 10 is set. Before the tutorial ends, delayed listeners run
 * an 18 s script of text lines and extra sprites instead. The listeners share this scene's
 * package-private fields, and introDone and playRequested form a handshake in which whichever side
 * comes second moves on.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;

public class LoadingScene extends BaseScene implements MenuCodes {
	
	Text loadingText;
	private Text tipText;
	UncoloredSprite bloodSprite;
	
	MultiSpriteAnimation zombieEntity;
	int dotStep;
	/**
	 * These are set by the intro wait or script ending and by playDeadSequence, and reset on each
	 * transition in; leaving needs both.
	 */
	boolean introDone, playRequested;
	
	/**
	 * Created lazily by the tutorial branch only, so they may be null.
	 */
	Sprite extraSpriteA, extraSpriteB;
	
	int xOffsets[] = {80, 0, -80, 200, 0, 100, -180};
	int frameCounts[] = {13, 13, 18, 16, 25, 19, 14};
	private String tips[];
	
	boolean skipIntro = false;
	/**
	 * The first post-tutorial visit loads the default model instead of a random one.
	 */
	private boolean firstLoad;
	
	public LoadingScene() {
		super(26);
		tips = new String[] {
				"Tip: Come back to Zombie Age to claim your daily free spin",
				"Tip: Invite your friends to have more backups",
				"Tip: Dont always rely on max ammo. Be prepared with good boost items",
				"Tip: Zombies become faster and stronger when they get engraged",
				"Tip: Equipe suitable weapons and items for each kind of mission",
				"Tip: You better keep moving than finding a permanent shelter",
				"Tip: Med-Kit can heal team-mates up to 50%  health",
				"Tip: Ammo Pack and Box can also reload ammo for team-mates",
				"Tip: Break obstales on the road for coin, ammo or boost",
				"Tip: Melee attack can push the zombies back and deal some damage",
				"Tip: Dont forget to check goals to claim your rewards"
		};
		firstLoad = true;
		
		bloodSprite = new UncoloredSprite(0, 0, TextureCache.findRegion("blood.png"), RGame.vbo);
		attachChild(bloodSprite);
		bloodSprite.setVisible(false);
		
		// Created empty with room for 60 characters; the longest tutorial line here uses 42.
		loadingText = new Text(0, 0, FontCache.loadFont("font36.fnt"), "", 60, RGame.vbo);
		attachChild(loadingText);
		// Anchored bottom-right with margins of 40 and 30 scaled pixels. The anchor depends on the
		// text size, so runTransitionIn repeats it after setting the text.
		loadingText.setPosition(RGame.CAMERA_WIDTH - loadingText.getWidth() - 40 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - loadingText.getHeight() - 30 * RGame.SCALE_FACTOR);
		loadingText.setBlendFunction(770, 771);
		
		zombieEntity = new MultiSpriteAnimation(new EntityPool(this, TextureCache.findRegion("z1_leg1.png"), RGame.vbo));
		attachChild(zombieEntity);
		zombieEntity.setPosition(RGame.CAMERA_WIDTH * .5f, RGame.CAMERA_HEIGHT * .5f + 50 * RGame.SCALE_FACTOR);
		
		// The range is inclusive, so any tip can be picked; x is centred later in loadAnimation.
		tipText = new Text(0, 0, FontCache.loadFont("font28.fnt"), tips[MathUtils.random(0, tips.length - 1)], RGame.vbo);
		attachChild(tipText);
		tipText.setPosition(0, zombieEntity.getY() + 20 * RGame.SCALE_FACTOR);
	}
	
	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		Camera camera = RGame.getContext().getCamera();
		// Pins the scene to the corner of the camera's view each frame so the overlay stays on
		// screen; for example, a camera centred at (1000, 600) with an 800 by 480 view puts the
		// scene at (600, 360).
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		super.onManagedUpdate(secondsElapsed);
	}
	
	@Override
	public void runTransitionIn (boolean useVertical, Callback<Void> hideCallback) {
		zombieEntity.setPosition(RGame.CAMERA_WIDTH * .5f, RGame.CAMERA_HEIGHT * .5f + 50 * RGame.SCALE_FACTOR);
		if (GameData.getInstance().isTutorialOver()) {
			bloodSprite.setVisible(false);
			// The extra sprites exist only if the tutorial script ran on an earlier visit.
			if (extraSpriteA != null) {
				extraSpriteA.setVisible(false);
				extraSpriteA.setIgnoreUpdate(true);
			}
			if (extraSpriteB != null) {
				extraSpriteB.setVisible(false);
				extraSpriteB.setIgnoreUpdate(true);
			}
			
			if (firstLoad) {
				firstLoad = false;
				loadAnimation(-1);
			} else {
				loadAnimation(MathUtils.random(0, 5));
			}
			
			tipText.setVisible(true);
			// Clearing first stops repeated transitions from stacking several dot timers.
			clearUpdateHandlers();
			dotStep = 0;
			loadingText.setVisible(true);
			loadingText.setText("Loading .");
			loadingText.setPosition(RGame.CAMERA_WIDTH - loadingText.getWidth() - 40 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - loadingText.getHeight() - 30 * RGame.SCALE_FACTOR);
			registerUpdateHandler(new TimerHandler(0.5f, true, new LoadingDotsCallback(this)));
			introDone = false;
			// Reset so that a request from an earlier visit cannot trigger the exit.
			playRequested = false;
			
			// Drops a wait still pending from an earlier visit before the new 3.5 to 4.5 s one is
			// set.
			clearEntityModifiers();
			registerEntityModifier(new DelayModifier(MathUtils.random(3.5f, 4.5f), new DeadSoundListener(this)));
			
		} else {
			loadAnimation(-1);
			
			clearUpdateHandlers();
			// The text sits 30 scaled pixels below the zombie and starts invisible, ready for the
			// script.
			loadingText.setY(zombieEntity.getY() + 30 * RGame.SCALE_FACTOR);
			tipText.setVisible(false);
			loadingText.clearEntityModifiers();
			loadingText.setAlpha(0);
			bloodSprite.setVisible(false);
			
			introDone = false;
			playRequested = false;
			
			if (extraSpriteA == null) {
				extraSpriteA = new Sprite(0, 0, TextureCache.findRegion("t_2.png"), RGame.vbo);
				extraSpriteA.setBlendFunction(770, 771);
				extraSpriteA.setZIndex(400);
				attachChild(extraSpriteA);
			}
			if (extraSpriteB == null) {
				extraSpriteB = new Sprite(0, 0, TextureCache.findRegion("t_3.png"), RGame.vbo);
				extraSpriteB.setBlendFunction(770, 771);
				extraSpriteB.setZIndex(400);
				attachChild(extraSpriteB);
			}
			// Sprite A's x is the zombie's x plus 20 scaled pixels, and its y is the zombie's y
			// minus its base height minus 40 scaled pixels. Sprite B's x is 50 scaled pixels, and
			// its y is the zombie's y minus its base height.
			extraSpriteA.setPosition(zombieEntity.getX() + 20 * RGame.SCALE_FACTOR, zombieEntity.getY() - zombieEntity.getBaseHeight() - 40 * RGame.SCALE_FACTOR);
			extraSpriteB.setPosition(50 * RGame.SCALE_FACTOR, zombieEntity.getY() - zombieEntity.getBaseHeight());
			
			extraSpriteA.setVisible(false);
			// Hidden and frozen; ignoring updates also pauses their modifiers until a listener
			// wakes them.
			extraSpriteA.setIgnoreUpdate(true);
			
			extraSpriteB.setVisible(false);
			extraSpriteB.setIgnoreUpdate(true);
			
			extraSpriteA.clearEntityModifiers();
			extraSpriteB.clearEntityModifiers();
			
			
			// These delays all run in parallel from now: text changes at 0.5, 5 and 13.5 s, fades
			// at 3.5, 7.5 and 16 s, and further steps run at 9, 11.5 and 13 s.
			registerEntityModifier(new DelayModifier(.5f, new BounceTextListener(this)));
			
			registerEntityModifier(new DelayModifier(3.5f, new AlphaSoundListener(this)));
			
			registerEntityModifier(new DelayModifier(5f, new TextStepListener(this)));
			
			registerEntityModifier(new DelayModifier(7.5f, new FadeSoundListener(this)));
			
			registerEntityModifier(new DelayModifier(9f, new FollowUpTextListener(this)));
			
			registerEntityModifier(new DelayModifier(11.5f, new FollowUpFadeListener(this)));
			
			registerEntityModifier(new DelayModifier(13f, new SpinStartListener(this)));
			
			registerEntityModifier(new DelayModifier(13.5f, new GoodNewsListener(this)));
			
			registerEntityModifier(new DelayModifier(16f, new HintFadeListener(this)));
			
		}
		
		super.runTransitionIn(useVertical, hideCallback);
	}
	
	/**
	 * Indexes 0 to 5 load models z1 to z6, and any other index, such as -1, falls back to z1. It
	 * then plays a sound, starts "walk", disables the shadow parts and centres the tip.
	 */
	public void loadAnimation(int index) {
		switch (index) {
		case 0:
			zombieEntity.setModel(DataCache.get("gfx/game/z1.json"), null);
			break;
		case 1:
			zombieEntity.setModel(DataCache.get("gfx/game/z2.json"), null);
			break;
		case 2:
			zombieEntity.setModel(DataCache.get("gfx/game/z3.json"), null);
			break;
		case 3:
			zombieEntity.setModel(DataCache.get("gfx/game/z4.json"), null);
			break;
		case 4:
			zombieEntity.setModel(DataCache.get("gfx/game/z5.json"), null);
			break;
		case 5:
			zombieEntity.setModel(DataCache.get("gfx/game/z6.json"), null);
			break;
		default:
			zombieEntity.setModel(DataCache.get("gfx/game/z1.json"), null);
			break;
		}
		
		// Index 5 gets sound 13; every other index gets 10 or 11 with equal chance.
		if (index == 5) {
			SoundManager.playSound(13);
		} else if (MathUtils.randomBoolean()) {
			SoundManager.playSound(10);
		} else {
			SoundManager.playSound(11);
		}
		
		zombieEntity.play("walk");
		// Each shadow part may be missing from a model, hence the null checks.
		if (zombieEntity.getSprite("shadow") != null) {
			zombieEntity.getSprite("shadow").enabled = false;
		}
		if (zombieEntity.getSprite("shadow#1") != null) {
			zombieEntity.getSprite("shadow#1").enabled = false;
		}
		
		tipText.setX(RGame.CAMERA_WIDTH / 2f - tipText.getWidth() / 2f);
	}
	
	/**
	 * Before introDone, this only records the request for DeadSoundListener or HintFadeEndListener
	 * to act on. After it, a random death animation plays with one of sounds 3, 1, 5 or 21 plus
	 * sound 12, and scene 10 is set when the animation ends.
	 */
	public void playDeadSequence(boolean skip) {
		playRequested = true;
		if (introDone) {
			String deadAnimation = pickDeadAnimation();
			if (deadAnimation != null) {
				int variant = MathUtils.random(0, 3);
				if (variant == 0) {
					SoundManager.playSound(3);
				} else if (variant == 1) {
					SoundManager.playSound(1);
				} else if (variant == 2) {
					SoundManager.playSound(5);
				} else {
					SoundManager.playSound(21);
				}
				SoundManager.playSound(12);
				zombieEntity.play(deadAnimation, 0, new DeadSoundCallback(this));
			} else {
				SceneManager.setScene2(10);
			}
		}
	}
	
	@Override
	public void back() {
		
	}
	
	/**
	 * Shared with DeadSoundListener, this picks uniformly among dead1 to dead4 and dead6 where the
	 * model has them, or returns null if it has none; with dead1 and dead3, random(1) gives index
	 * 0 or 1.
	 */
	final String pickDeadAnimation() {
		// to build a list of all the "dead" animations
		Array<String> deadAnims = new Array<String>();
		for (int i=1; i<=4; i++) {
			if (zombieEntity.hasAnimation("dead" + i)) {
				deadAnims.add("dead" + i);
			}
		}
		if (zombieEntity.hasAnimation("dead6")) {
			deadAnims.add("dead6");
		}
		String chosenAnimation = null;
		if (deadAnims.size > 0) {
			chosenAnimation = deadAnims.get(MathUtils.random(deadAnims.size - 1));
		}
		return chosenAnimation;
	}
}
