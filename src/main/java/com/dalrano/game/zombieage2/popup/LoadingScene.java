/*
 * Shows a loading screen with a walking zombie, a random tip and animated "Loading" dots, or,
 * until the tutorial is over, a timed scripted intro. runIntro resets the state and registers
 * delayed listeners, which reach back into this scene's package-visible fields. playDeathSequence
 * and those listeners meet through animationDone and playRequested: whichever of the two runs
 * second moves on towards scene 10. onManagedUpdate keeps the whole scene pinned to the camera
 * view.
 */
package com.dalrano.game.zombieage2.popup;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;

public class LoadingScene extends BaseScene implements ObjectIds {    
    /**
     * Two extra sprites used only by the scripted intro; they are created lazily on its first run
     * and then reused.
     */
    Sprite firstSprite, secondSprite;    
    
    /**
     * Index of the dots pattern, read and advanced by LoadingDotsTimer; runIntro resets it to 0.
     */
    int loadingStep;
    /**
     * animationDone means the minimum display delay has passed, and playRequested means
     * playDeathSequence was called. Both are cleared on every runIntro.
     */
    boolean animationDone, playRequested;
    int[] spawnOffsets = new int[] {80, 0, -80, 200, 0, 100, -180};
    int[] frameCounts = new int[] {13, 13, 18, 16, 25, 19, 14};
    boolean paused = false;
    private String[] tips = new String[] {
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
    /**
     * The first loading screen always uses the default zombie model; later ones pick at random.
     */
    private boolean firstLoad = true;
    UncoloredSprite bloodSprite;
    Text messageText;
    CompositeSprite zombieSprite;
    private Text tipText;
    
    public LoadingScene() {
        super(26);
        
		bloodSprite = new UncoloredSprite(0, 0, TextureCache.getRegion("blood.png"), RGame.vbo);
		attachChild(bloodSprite);
		bloodSprite.setVisible(false);
        
		messageText = new Text(0, 0,
                FontCache.getFont("font36.fnt"), "", 60, RGame.vbo);
		attachChild(messageText);
		
		// Anchors the message to the lower-right corner, 40 * SCALE_FACTOR and 30 * SCALE_FACTOR
		// in from the edges.
		messageText.setPosition(RGame.CAMERA_WIDTH - messageText.getWidth() - 40 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - messageText.getHeight() - 30 * RGame.SCALE_FACTOR);
		messageText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		SpriteLayer layer = new SpriteLayer(this, TextureCache.getRegion("z1_leg1.png"), RGame.vbo);
		zombieSprite = new CompositeSprite(layer);
		attachChild(zombieSprite);
		zombieSprite.setPosition(RGame.CAMERA_WIDTH * 0.5f, RGame.CAMERA_HEIGHT * 0.5f + 50 * RGame.SCALE_FACTOR);
		
		tipText = new Text(0, 0,
                FontCache.getFont("font28.fnt"), tips[MathUtils.random(0, tips.length - 1)], RGame.vbo);
		attachChild(tipText);
		// Only y is meaningful here; loadZombieAnimation centres x once the text is in place.
		tipText.setPosition(0, zombieSprite.getY() + 20 * RGame.SCALE_FACTOR);
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        Camera camera = RGame.getContext().getCamera();
		// Offsets the scene so that it stays fixed on screen while the camera moves. With the
		// camera centre at (1000, 400), an 800 x 480 view gives a position of (600, 160).
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
        super.onManagedUpdate(secondsElapsed);
    }
    
    @Override
    public void back() {
    }
    
    @Override
    public void runIntro(boolean animated, Callback<Void> callback) {
		zombieSprite.setPosition(RGame.CAMERA_WIDTH * 0.5f, RGame.CAMERA_HEIGHT * 0.5f + 50 * RGame.SCALE_FACTOR);
        // After the tutorial this shows the normal loading screen; before it, the scripted intro
        // in the else branch runs.
        if (GameData.getInstance().isTutorialOver()) {
			bloodSprite.setVisible(false);
            // The intro sprites may exist from an earlier intro run, so they are hidden and frozen
            // here.
            if (firstSprite != null) {
                firstSprite.setVisible(false);
                firstSprite.setIgnoreUpdate(true);                
            }
            if (secondSprite != null) {
                secondSprite.setVisible(false);
                secondSprite.setIgnoreUpdate(true);                
            }
			if (firstLoad) {
				firstLoad = false;
				loadZombieAnimation(-1);
			} else {
				// random(0, 5) is inclusive and picks one of the six models.
				loadZombieAnimation(MathUtils.random(0, 5));
			}
            tipText.setVisible(true);
            // Removing the earlier dots timer first prevents two timers from both advancing
            // loadingStep.
            clearUpdateHandlers();
            loadingStep = 0;
			messageText.setVisible(true);
			messageText.setText("Loading .");
			// The position is recomputed because the text width changed with the new string.
			messageText.setPosition(RGame.CAMERA_WIDTH - messageText.getWidth() - 40 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT - messageText.getHeight() - 30 * RGame.SCALE_FACTOR);			
            registerUpdateHandler(new TimerHandler(0.5f, true, new LoadingDotsTimer(this)));
            animationDone = false;
            playRequested = false;        
            
            // Clearing stops a pending PlayDeathListener from an earlier run. The new delay of 3.5
            // to 4.5 s is the shortest time the loading screen stays up before the death sequence
            // may play.
            clearEntityModifiers();
            registerEntityModifier(new DelayModifier(MathUtils.random(3.5f, 4.5f), new PlayDeathListener(this)));
        } else {
			loadZombieAnimation(-1);
            clearUpdateHandlers();
            // In the intro, the message sits just offset from the zombie instead of in the corner.
            messageText.setY(zombieSprite.getY() + 30 * RGame.SCALE_FACTOR);
            tipText.setVisible(false);
            messageText.clearEntityModifiers();
            // Alpha starts at 0; BobbingStartListener makes the message visible at 0.5 s.
            messageText.setAlpha(0);
			bloodSprite.setVisible(false);

            animationDone = false;
            playRequested = false;        
            
            if (firstSprite == null) {
                firstSprite = new Sprite(0, 0, TextureCache.getRegion("t_2.png"), RGame.vbo);
                firstSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                firstSprite.setZIndex(400);
                attachChild(firstSprite);
            }
            if (secondSprite == null) {
                secondSprite = new Sprite(0, 0, TextureCache.getRegion("t_3.png"), RGame.vbo);
                secondSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                secondSprite.setZIndex(400);
                attachChild(secondSprite);
            }
            
            // Both sprites are placed relative to the zombie's position and height at this moment,
            // so their placement follows the current model.
            firstSprite.setPosition(zombieSprite.getX() + 20 * RGame.SCALE_FACTOR, zombieSprite.getY() - zombieSprite.getSpriteHeight() - 40 * RGame.SCALE_FACTOR);
            secondSprite.setPosition(50 * RGame.SCALE_FACTOR, zombieSprite.getY() - zombieSprite.getSpriteHeight());
                
			firstSprite.setVisible(false);
            firstSprite.setIgnoreUpdate(true);
            secondSprite.setVisible(false);
            secondSprite.setIgnoreUpdate(true);            
            
			// Clearing stops a bobbing loop from an earlier intro run from stacking with the new
			// one.
			firstSprite.clearEntityModifiers();
			secondSprite.clearEntityModifiers();
            
            // scripted intro timeline
            registerEntityModifier(new DelayModifier(0.5f, new BobbingStartListener(this)));
            // All of these delays start together, so each value is an absolute time from this
            // call: 0.5 s bobbing and first line, 3.5 s fade, 5 s second line, 7.5 s fade, and so
            // on up to 16 s, when FadeSequenceListener begins the 2 s closing fade.
            registerEntityModifier(new DelayModifier(3.5f, new FadeAndSpeakListener(this)));
            registerEntityModifier(new DelayModifier(5f, new AgeMessageListener(this)));
            registerEntityModifier(new DelayModifier(7.5f, new FadeAndGrowlListener(this)));
            registerEntityModifier(new DelayModifier(9f, new IntroTextListener(this)));
            registerEntityModifier(new DelayModifier(11.5f, new TextFadeSoundListener(this)));
            registerEntityModifier(new DelayModifier(13f, new DeadZombieMoveListener(this)));
            registerEntityModifier(new DelayModifier(13.5f, new GoodNewsListener(this)));
            registerEntityModifier(new DelayModifier(16f, new FadeSequenceListener(this)));
        }
		super.runIntro(animated, callback);
    }
    
    /**
     * Maps indexes 0 to 5 to models z1 to z6; any other value, including the -1 used for a first
     * load, falls back to z1. It then plays a growl, starts the walk animation and centres the
     * tip.
     */
    public void loadZombieAnimation(int zombie) {
        switch (zombie) {
			case 0:
			zombieSprite.setModel(DataCache.get("gfx/game/z1.json"), null);
			break;
			case 1:
			zombieSprite.setModel(DataCache.get("gfx/game/z2.json"), null);
			break;
			case 2:
			zombieSprite.setModel(DataCache.get("gfx/game/z3.json"), null);
			break;
			case 3:
			zombieSprite.setModel(DataCache.get("gfx/game/z4.json"), null);
			break;
			case 4:
			zombieSprite.setModel(DataCache.get("gfx/game/z5.json"), null);
			break;
			case 5:
			zombieSprite.setModel(DataCache.get("gfx/game/z6.json"), null);
			break;
			default:
			zombieSprite.setModel(DataCache.get("gfx/game/z1.json"), null);
			break;
        }
        if (zombie == 5) { // zombie 5 has different sound
            SoundManager.playSound(13);
        } else {
            // Each model other than index 5 gets an even chance of sound 10 or sound 11.
            if (MathUtils.randomBoolean()) {
            SoundManager.playSound(10);
            } else {
            SoundManager.playSound(11);
            }
        }
        zombieSprite.playAnimation("walk");
        // Both shadow parts are switched back on, if the model has them, each time a model is
        // loaded.
        if (zombieSprite.findSprite("shadow") != null) zombieSprite.findSprite("shadow").active = true;
        if (zombieSprite.findSprite("shadow#1") != null) zombieSprite.findSprite("shadow#1").active = true;
		// Centring happens here because both branches of runIntro call this method.
		tipText.setX(RGame.CAMERA_WIDTH / 2f - tipText.getWidth() / 2);
    }
    
    /**
     * Records the request. If the minimum delay has not yet ended, it returns, and the delay
     * listener finishes the job when it fires; otherwise it plays a death animation now.
     */
    public void playDeathSequence(boolean immediate) {
        playRequested = true;
        if (!animationDone) return;
        
        // A model with no death animation goes straight to scene 10.
        String deadName = pickDeadAnimation();
        if (deadName != null) {
			// One of four sounds is picked with equal odds, and sound 12 plays in addition every
			// time.
			int soundId = MathUtils.random(0, 3);
			if (soundId == 0) SoundManager.playSound(3);
			else if (soundId == 1) SoundManager.playSound(1);
			else if (soundId == 2) SoundManager.playSound(5);
			else SoundManager.playSound(21);
			SoundManager.playSound(12);
            // SoundEndCallback switches to scene 10 only when this animation ends.
            zombieSprite.playAnimation(deadName, 0, new SoundEndCallback(this));
        } else {
            SceneManager.showSceneById(10);
        }
    }
    
    /**
     * Gathers which of dead1 to dead4 and dead6 the current model has, and picks one of them at
     * random, or returns null if it has none. With dead1 and dead3 present, the list has size 2
     * and random(1) returns index 0 or 1.
     */
    final String pickDeadAnimation() {
        Array<String> deadAnimations = new Array<String>();
        for(int i = 1; i <= 4; i++) if (zombieSprite.hasAnimation("dead" + i)) deadAnimations.add("dead" + i);
        if (zombieSprite.hasAnimation("dead6")) deadAnimations.add("dead6");
        String n = null;
        if (deadAnimations.size > 0) n = deadAnimations.get(MathUtils.random(deadAnimations.size - 1));
        return n;
    }
	
}
