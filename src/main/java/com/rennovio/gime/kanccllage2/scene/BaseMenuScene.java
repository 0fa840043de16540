/*
 * Slides a menu's top banner, side banner and panel into view and back out, and keeps the whole
 * scene pinned to the camera's visible area every frame. Subclasses must assign menuPanel,
 * topBanner, sideBanner and the target Y fields before a transition runs, because both transition
 * methods dereference them. Each transition attaches its completion callback to whichever move
 * ends last, so the caller hears of the end only after every piece has stopped.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public abstract class BaseMenuScene extends BaseScene implements TouchButton.ClickListener, MenuCodes {
  protected TouchButton menuPanel;
  protected UncoloredSprite topBanner;
  protected UncoloredSprite sideBanner;

  protected float bannerTargetY;
  protected float sideTargetY;
  protected float panelTargetY;

  /**
   * Only passes the layer to the base class, so this constructor leaves the background setting
   * alone and adds no overlay.
   */
  public BaseMenuScene(int layer, boolean dim) {
    super(layer);
  }

  public BaseMenuScene(int layer) {
    super(layer);
    // The background is turned off so the scene underneath stays visible behind the dimming
    // overlay.
    setBackgroundEnabled(false);
    addDimmingOverlay((Entity) this);
  }

  @Override
  public void onTransitionIn(Callback<Void> callback) {
    // Clearing first keeps a half-finished earlier transition from fighting the new moves.
    topBanner.clearEntityModifiers();
    sideBanner.clearEntityModifiers();
    menuPanel.clearEntityModifiers();

    // All three pieces start fully off screen: the banner above the top edge, the side banner left
    // of the left edge and the panel below the bottom edge.
    topBanner.setY(-topBanner.getHeight());
    sideBanner.setX(-sideBanner.getWidth());
    menuPanel.setY(RGame.CAMERA_HEIGHT);

    topBanner.registerEntityModifier(
        new MoveYModifier(0.5f, topBanner.getY(), bannerTargetY, EaseQuartOut.getInstance()));
    // The side banner ends horizontally centred: on an 800-wide camera, a banner 200 wide stops at
    // 400 - 100 = 300.
    sideBanner.registerEntityModifier(new MoveXModifier(0.5f, sideBanner.getX(), (RGame.CAMERA_WIDTH * .5f - sideBanner.getWidth() * .5f),
        EaseQuartOut.getInstance()));

    // A 0.15 s delay plus a 0.5 s move makes the panel finish last, at 0.65 s, which is why the
    // callback is attached to its move.
    menuPanel.registerEntityModifier(
        new SequenceEntityModifier(
            new DelayModifier(0.15f),
        new MoveYModifier(0.5f, menuPanel.getY(), panelTargetY,
            new CallbackModifierListener2(this, callback),
            EaseQuartOut.getInstance())
        ));
  }

  @Override
  public void onTransitionOut(Callback<Void> callback) {
    topBanner.clearEntityModifiers();
    sideBanner.clearEntityModifiers();
    menuPanel.clearEntityModifiers();

    topBanner.registerEntityModifier(
        new MoveYModifier(0.5f, topBanner.getY(), -topBanner.getHeight(), EaseQuartIn.getInstance()));

    // A 0.1 s delay plus a 0.5 s move ends at 0.6 s, after the banner (0.5 s) and the panel (0.25
    // s), so this move carries the callback.
    sideBanner.registerEntityModifier(new SequenceEntityModifier(
            new DelayModifier(0.1f),
            new MoveXModifier(0.5f, sideBanner.getX(), -sideBanner.getWidth(),
                new CallbackModifierListener4(this, callback),
                EaseQuartIn.getInstance())));

    menuPanel.registerEntityModifier(new SequenceEntityModifier(
        new DelayModifier(0f),
        new MoveYModifier(0.25f, menuPanel.getY(), RGame.CAMERA_HEIGHT,
            EaseQuartIn.getInstance())
    ));
  }

  @Override
  protected void onManagedUpdate(float pSecondsElapsed) {
    Camera camera = RGame.getContext().getCamera();

    // Camera centre minus half the view gives the visible top-left corner: a centre of (500, 240)
    // on an 800x480 view puts the scene at (100, 0). The position is set before super so that
    // children update at the new position.
    setPosition(
        camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f,
        camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f
    );

    super.onManagedUpdate(pSecondsElapsed);
  }

}
