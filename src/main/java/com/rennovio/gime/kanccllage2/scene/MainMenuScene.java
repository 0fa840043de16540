/*
 * Builds the main menu from a sprite-sheet background holding a logo, adds four touch buttons,
 * slides the buttons in on entry and drives a repeating background cycle each frame. The cycle
 * passes back and forth between the scene and its listeners: an idle request plays "idle" for a
 * random number of loops, IdleAnimationListener then sets fireCount, the update starts one random
 * fire animation every 0.15 s until the count is spent, and FireAnimationListener requests idle
 * again. runTransitionIn resets this state before onTransitionIn times the button moves. Meanwhile
 * the logo jitters around its base position.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.hud.CountBadge;
import com.rennovio.gime.kanccllage2.hud.TouchButton;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.FlippableSprite;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MainMenuScene extends BaseScene implements MenuCodes {

  private AnimatedSprite2 background;
  private FlippableSprite logo;

  /**
   * Base logo position. Each jitter is measured from here rather than from the last position, so
   * the logo never drifts.
   */
  private float logoX;
  private float logoY;

  TouchButton readyButton;
  TouchButton moreGameButton;
  CountBadge notificationBadge;
  TouchButton optionButton;
  TouchButton recordButton;

  /**
   * Clamp limits for the logo jitter: x stays in [logoX - leftOffset, logoX + rightOffset] and y
   * stays in [logoY - bottomOffset, logoY + topOffset].
   */
  private float topOffset = 6 * RGame.SCALE_FACTOR;
  private float rightOffset = 7 * RGame.SCALE_FACTOR;
  private float bottomOffset = 12 * RGame.SCALE_FACTOR;
  private float leftOffset = 14 * RGame.SCALE_FACTOR;

  /**
   * Resting positions that onTransitionIn slides the buttons to.
   */
  private float readyTargetY;
  private float moreGameTargetY;
  private float optionTargetX;
  private float recordTargetX;

  /**
   * Set by runTransitionIn and FireAnimationListener, and cleared by the next update when it
   * starts an idle play.
   */
  boolean idleRequested = false;
  /**
   * 0 marks the first idle cycle after entry, which gets a shorter run of 1 to 3 loops.
   */
  private int idleLoops;

  private boolean sparkling;
  /**
   * sparkleInterval is the number of seconds between new jitter scales, and sparkleScale
   * multiplies each jitter offset.
   */
  private float sparkleInterval;
  private float sparkleScale;
  private float sparkleTimer;

  private float fireTimer;
  /**
   * Fire plays still to start. IdleAnimationListener sets it and the update counts it down.
   */
  int fireCount;

  public MainMenuScene() {
    super(11);

    background = new AnimatedSprite2(new EntityPool(this,
        TextureCache.findRegion("ready_icon.png"), RGame.vbo));
    attachChild(background);

    background.load((SpriteSheetLoader) DataCache.get("gfx/game/background.json"), null);
    background.setPosition(RGame.CAMERA_WIDTH * 0.5f,RGame.CAMERA_HEIGHT * 0.5f);
    // Stretches the sheet to fill the camera: a 400-wide base on an 800-wide camera gets an x
    // scale of 2.
    background.setScale(RGame.CAMERA_WIDTH / background.getBaseWidth(), RGame.CAMERA_HEIGHT / background.getBaseHeight());

    // The logo is a sprite inside the loaded sheet, so load must run before this lookup.
    logo = background.findSprite("bg_logo");
    logo.setScale(RGame.CAMERA_WIDTH / background.getBaseWidth(), RGame.CAMERA_HEIGHT / background.getBaseHeight());
    logo.setVisible(true);

    background.getAnimator("BG").play("idle");

    // Maps base x 282 to the screen: with a base width of 400, a camera width of 800 and a scale
    // factor of 1, logoX is 282 * 800 / 400 = 564.
    logoX = 282 * RGame.CAMERA_WIDTH / background.getBaseWidth() * RGame.SCALE_FACTOR;
    logoY = 119 * RGame.SCALE_FACTOR;
    logo.setPosition(logoX, logoY);

    readyButton = new TouchButton(0, 0, -46 * RGame.SCALE_FACTOR, 62 * RGame.SCALE_FACTOR, TextureCache.findRegion("ready_text.png"), TextureCache.findRegion("ready_icon.png"), RGame.vbo);
    readyButton.setListener(new ReadyClickListener(this));
    readyButton.setPosition(RGame.CAMERA_WIDTH - 145 * RGame.SCALE_FACTOR, 310 * RGame.SCALE_FACTOR);
    attachChild(readyButton);
    readyButton.registerTouch(this);

    moreGameButton = new TouchButton(0, 0, -36 * RGame.SCALE_FACTOR, 45 * RGame.SCALE_FACTOR, TextureCache.findRegion("t_more_game.png"), TextureCache
        .findRegion("i_more_game.png"), RGame.vbo);
    moreGameButton.setListener(new MoreGameClickListener(this));
    notificationBadge = new CountBadge(75 * RGame.SCALE_FACTOR, -5 * RGame.SCALE_FACTOR, TextureCache.findRegion("notification.png"), RGame.vbo);
    // The badge holds a count of 4 but stays hidden until MoreGameModifierListener shows it with
    // the current promo count.
    notificationBadge.setCount(4);
    moreGameButton.attachChild(notificationBadge);
    notificationBadge.setVisible(false);
    moreGameButton.setPosition(55 * RGame.SCALE_FACTOR, 373 * RGame.SCALE_FACTOR);
    attachChild(moreGameButton);
    moreGameButton.registerTouch(this);

    optionButton = new TouchButton(0, 0, -30 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, TextureCache.findRegion("option_text.png"), TextureCache
        .findRegion("option_icon.png"), RGame.vbo);
    optionButton.setListener(new OptionClickListener(this));
    optionButton.setPosition(RGame.CAMERA_WIDTH - (optionButton.getWidth() + 25) * RGame.SCALE_FACTOR, 25 * RGame.SCALE_FACTOR);
    attachChild(optionButton);
    optionButton.registerTouch(this);

    recordButton = new TouchButton(0, 0, -22 * RGame.SCALE_FACTOR, 50 * RGame.SCALE_FACTOR, TextureCache.findRegion("record_text.png"), TextureCache
        .findRegion("record_icon.png"), RGame.vbo);
    recordButton.setListener(new RecordClickListener(this));
    recordButton.setPosition(RGame.CAMERA_WIDTH - (recordButton.getWidth() + 25) * RGame.SCALE_FACTOR, 140 * RGame.SCALE_FACTOR);
    attachChild(recordButton);
    recordButton.registerTouch(this);

    // The targets are read back after positioning, so moving the setPosition calls above also
    // moves where the slide-in ends. Option and record instead use fixed offsets from the right
    // edge.
    readyTargetY = readyButton.getY();
    moreGameTargetY = moreGameButton.getY();
    optionTargetX = RGame.CAMERA_WIDTH - 88 * RGame.SCALE_FACTOR;
    recordTargetX = RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR;
  }

  @Override
  public void back() {
    // QuestManager may be absent, hence the null check before the activity finishes.
    QuestManager m = QuestManager.getInstance();
    if (null != m) {
      m.openMenu();
    }

    RGame.getContext().finish();
  }

  @Override
  public void runTransitionIn(boolean goingDeeper, Callback<Void> callback) {
    // Resets the cycle so every entry starts with a short idle run, no pending fire plays and new
    // logo jitter. The call to super always passes true for goingDeeper, whatever the caller gave.
    fireTimer = 0;
    fireCount = 0;
    idleLoops = 0;
    idleRequested = true;

    sparkling = true;
    sparkleInterval = 0.5f;
    sparkleScale = 1 * RGame.SCALE_FACTOR;
    sparkleTimer = 0;

    super.runTransitionIn(true, callback);
  }

  @Override
  public void onTransitionIn(Callback<Void> callback) {
    // cleanup
    readyButton.clearEntityModifiers();
    // Clears what is left of an interrupted earlier transition and hides each touch area. The
    // matching ...ModifierListener classes fade the touch areas back in.
    optionButton.clearEntityModifiers();
    recordButton.clearEntityModifiers();
    moreGameButton.clearEntityModifiers();

    optionButton.getTouchArea().setAlpha(0);
    optionButton.getTouchArea().clearEntityModifiers();
    readyButton.getTouchArea().setAlpha(0);
    readyButton.getTouchArea().clearEntityModifiers();
    recordButton.getTouchArea().setAlpha(0);
    recordButton.getTouchArea().clearEntityModifiers();
    moreGameButton.getTouchArea().setAlpha(0);
    moreGameButton.getTouchArea().clearEntityModifiers();

    // initial values
    readyButton.setY(RGame.CAMERA_HEIGHT);
    // Start positions: the ready and more-games buttons sit below the bottom edge, and option and
    // record sit at the right edge less their touch margin.
    optionButton.setX(RGame.CAMERA_WIDTH - optionButton.getTouchMarginX());
    recordButton.setX(RGame.CAMERA_WIDTH - recordButton.getTouchMarginX());

    moreGameButton.setY(RGame.CAMERA_HEIGHT);

    // modifier - vertical
    readyButton.registerEntityModifier(new MoveYModifier(0.5f, readyButton.getY(), readyTargetY, EaseQuartOut.getInstance()));
    // The move and this delay are separate modifiers on the same entity, so they run side by side:
    // ready's touch area fades in at 0.25 s while the slide takes 0.5 s.
    readyButton.registerEntityModifier(new DelayModifier(0.25f, new ReadyTextListener(this)));

    // modifier - vertical, more games
    moreGameButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, moreGameButton.getY(), moreGameTargetY, EaseQuartOut.getInstance())));
    // More-games and record start moving at 0.2 s and stop at 0.7 s, and their touch areas appear
    // at 0.45 s.
    moreGameButton.registerEntityModifier(new DelayModifier(0.45f, new MoreGameModifierListener(this)));

    // modifier - horizontal
    recordButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveXModifier(0.5f, recordButton.getX(), recordTargetX, EaseQuartOut.getInstance())));
    recordButton.registerEntityModifier(new DelayModifier(0.45f, new RecordModifierListener(this)));

    // Option starts at 0.4 s and stops at 0.9 s, the last of all the moves, so it carries the
    // completion callback.
    optionButton.registerEntityModifier(
        new SequenceEntityModifier(
            new DelayModifier(0.40f),
        new MoveXModifier(0.5f, optionButton.getX(), optionTargetX,
            new CallbackModifierListener(this, callback),
            EaseQuartOut.getInstance())));

    // Option's touch area appears at 0.65 s.
    optionButton.registerEntityModifier(new DelayModifier(0.65f, new OptionModifierListener(this)));

    super.onTransitionIn(callback);
  }

  @Override
  protected void onManagedUpdate(float pSecondsElapsed) {
    super.onManagedUpdate(pSecondsElapsed);

    if (fireCount > 0) {
      // One fire play per 0.15 s. With 0.1 s frames the timer reaches 0.2 on the second frame,
      // which starts a play and resets the timer to 0, dropping the extra 0.05.
      fireTimer += pSecondsElapsed;
      if (fireTimer >= 0.15f) {
        fireTimer = 0;

        // 1 to 5 inclusive picks one of "fire_1" to "fire_5".
        int random = MathUtils.random(1, 5);
        background.getAnimator("BG").play("fire_" + random, true, 0, new FireAnimationListener(this));

        fireCount--;
      }
    }

    if (idleRequested) {
      // Clearing the flag before playing makes one request start exactly one idle play.
      idleRequested = false;

      if (idleLoops == 0) {
        idleLoops = MathUtils.random(1, 3);
      } else {
        idleLoops = MathUtils.random(3, 7);
      }

      background.getAnimator("BG").play("idle", true, idleLoops, new IdleAnimationListener(this));
    }

    if (sparkling) {
      sparkleTimer += pSecondsElapsed;
      // On the frame the interval passes, the code only draws a new scale in [0.7, 1.5) and leaves
      // the logo where it is.
      if (sparkleTimer > sparkleInterval) {
        sparkleTimer = 0;
        sparkleScale = MathUtils.random(0.7f, 1.5f);
      } else {
        // Each axis gets a random offset in [0, sparkleScale * SCALE_FACTOR) with a random sign.
        // With a scale factor of 2 and a scale of 1.5, the logo moves up to 3 units either way
        // from its base.
        float delta = RGame.SCALE_FACTOR;
        float rand1 = Math.random() < 0.5f ? -1 * delta : delta;
        float rand2 = Math.random() < 0.5f ? -1 * delta : delta;

        float x = (float) (logoX + (Math.random() * sparkleScale * rand1));
        float y = (float) (logoY + (Math.random() * sparkleScale * rand2));

        // Clamps the logo inside the offset box around its base.
        if (x > logoX + rightOffset) x = logoX + rightOffset;
        if (x < logoX - leftOffset) x = logoX - leftOffset;

        if (y > logoY + topOffset) y = logoY + topOffset;
        if (y < logoY - bottomOffset) y = logoY - bottomOffset;

        logo.setPosition(x, y);
      }
    }
  }

}
