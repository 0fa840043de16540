/*
 * Pause overlay shown over the running game. The constructor lays out a banner, four info panels,
 * three buttons and, when HD graphics are enabled, a mission menu, then stores their resting
 * positions. runIntro refreshes the panels with input off and then defers to the base intro.
 * onIntro slides everything in from the edges, and EntranceFadeListener turns interactive on when
 * the last slide ends. Back, resume, retry and quit all go through onOutro, which turns input off,
 * slides everything out and hands its callback to ExitFadeListener; the closing callbacks then
 * call goBack to leave through the base class.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.map2.DailyHuntPanel;
import com.dalrano.game.zombieage2.map2.GoalsScene;
import com.dalrano.game.zombieage2.map2.MissionHeaderPanel;
import com.dalrano.game.zombieage2.map2.MissionMenu;
import com.dalrano.game.zombieage2.map2.TaskPanel;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class PauseScene extends BaseScene implements ObjectIds {
    private UncoloredSprite pausedBanner;
    private DailyHuntPanel headerFrame;
    private TaskPanel rightFrame;
    private MissionHeaderPanel lowerRightFrame;
    private TouchButton resumeButton;
    private TouchButton quitButton;
    private TouchButton retryButton;
    private float leftX;
    private float rightX;
    private float bannerY;
    private float buttonY;
    private float rightFrameX;
    private float textPanelX;
    private GoalsScene textPanel;
    /**
     * Gate for every button and back press. It is package-private so the listeners can read it and
     * EntranceFadeListener can set it. It is false from runIntro or onOutro until an entrance
     * slide finishes.
     */
    boolean interactive;

    public PauseScene() {
        super(14);
        this.setBackgroundEnabled(false);
        this.addDimmer((Entity)this);
        // Panels are placed relative to the screen center: the left column at centerX minus 361
        // scaled units, the right column at centerX plus 50. With SCALE_FACTOR 1 and an 800-wide
        // camera, that is x 39 and x 450.
        final float centerX = RGame.CAMERA_WIDTH * 0.5f;
        final float centerY = RGame.CAMERA_HEIGHT * 0.5f;
        this.pausedBanner = new UncoloredSprite(0.0f, 0.0f, TextureCache.getRegion("h_paused.png"), RGame.vbo);
        this.pausedBanner.setPosition(centerX - this.pausedBanner.getWidth() / 2.0f, 15.0f * RGame.SCALE_FACTOR);
        this.attachChild(this.pausedBanner);
        (this.headerFrame = new DailyHuntPanel(TextureCache.getRegion("pause_frame1.png"))).setPosition(centerX - 361.0f * RGame.SCALE_FACTOR, centerY - 165.0f * RGame.SCALE_FACTOR);
        this.attachChild(this.headerFrame);
        (this.textPanel = new PauseMessageList(this,TextureCache.getRegion("pause_frame2.png"), FontCache.getFont("font28.fnt"))).setPosition(centerX - 361.0f * RGame.SCALE_FACTOR, centerY - 23.0f * RGame.SCALE_FACTOR);
        this.attachChild(this.textPanel);
        (this.rightFrame = new TaskPanel(TextureCache.getRegion("pause_frame3.png"))).setPosition(centerX + 50.0f * RGame.SCALE_FACTOR, centerY - 165.0f * RGame.SCALE_FACTOR);
        this.rightFrame.onSceneAttached(this);
        this.attachChild(this.rightFrame);
        (this.lowerRightFrame = new MissionHeaderPanel(TextureCache.getRegion("pause_frame4.png"))).setPosition(centerX + 50.0f * RGame.SCALE_FACTOR, centerY + 50.0f * RGame.SCALE_FACTOR);
        this.attachChild(this.lowerRightFrame);
        (this.resumeButton = new TouchButton(centerX + 250.0f * RGame.SCALE_FACTOR, 415.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_resume.png"), RGame.vbo)).setX(this.rightFrame.getX() + this.rightFrame.getWidth() - this.resumeButton.getWidth());
        this.resumeButton.setListener(new ResumeListener(this));
        this.attachChild(this.resumeButton);
        super.registerTouchArea(this.resumeButton);
        (this.retryButton = new TouchButton(centerX + 125.0f * RGame.SCALE_FACTOR, 415.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_retry.png"), RGame.vbo)).setX(this.resumeButton.getX() - 10.0f * RGame.SCALE_FACTOR - this.retryButton.getWidth());
        this.retryButton.setListener(new RetryListener2(this));
        this.attachChild(this.retryButton);
        super.registerTouchArea(this.retryButton);
        (this.quitButton = new TouchButton(centerX, 415.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_quit.png"), RGame.vbo)).setX(this.retryButton.getX() - 10.0f * RGame.SCALE_FACTOR - this.quitButton.getWidth());
        this.quitButton.setListener(new QuitListener2(this));
        this.attachChild(this.quitButton);
        super.registerTouchArea(this.quitButton);
        // Resting positions are saved after layout. onIntro slides each element back to these, so
        // they must be read before any intro moves things off-screen.
        this.bannerY = this.pausedBanner.getY();
        this.buttonY = this.quitButton.getY();
        this.leftX = this.headerFrame.getX();
        this.rightFrameX = this.lowerRightFrame.getX();
        this.textPanelX = this.textPanel.getX();
        this.rightX = this.rightFrame.getX();
        // The mission menu sits along the bottom edge and registers its own touch areas on this
        // scene. It takes no part in the intro or outro slides.
        if (GameConfig.hdGraphicEnabled) {
            final MissionMenu mMenu = new MissionMenu();
            mMenu.setPosition(0.0f, RGame.CAMERA_HEIGHT - mMenu.getButtonHeight());
            mMenu.registerTouchAreas(this);
            this.attachChild(mMenu);
        }
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // keep the overlay aligned with the camera view
        final Camera camera = RGame.getContext().getCamera();
        // With the camera centered at (400, 240) on an 800x480 view, the scene stays at (0, 0);
        // panning the camera moves the scene by the same amount.
        this.setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
        // Children and modifiers advance by GameData.frameDelta instead of the engine's
        // pSecondsElapsed, so all slides run on that clock.
        super.onManagedUpdate(GameData.frameDelta);
    }

    @Override
    public void runIntro(final boolean isQuestComplete3, final Callback<Void> callback) {
        // Saves a checkpoint and blocks input before the panels are refreshed with current data
        // and the base intro runs.
        GameData.getInstance().checkpoint();
        this.interactive = false;
        this.headerFrame.refresh();
        this.textPanel.refresh();
        this.lowerRightFrame.refresh();
        this.rightFrame.updateStars(false, false);
        super.runIntro(isQuestComplete3, callback);
    }

    @Override
    public void onOutro(final Callback<Void> callback) {
        // Input goes off at once, so further presses are ignored while sliding out. Nothing in
        // this method turns it back on.
        this.interactive = false;
        // Clearing every element's modifiers first stops an unfinished intro slide from fighting
        // the exit slide.
        this.headerFrame.clearEntityModifiers();
        this.lowerRightFrame.clearEntityModifiers();
        this.textPanel.clearEntityModifiers();
        this.rightFrame.clearEntityModifiers();
        this.quitButton.clearEntityModifiers();
        this.retryButton.clearEntityModifiers();
        this.resumeButton.clearEntityModifiers();
        this.pausedBanner.clearEntityModifiers();
        this.headerFrame.registerEntityModifier(new MoveXModifier(0.5f, this.headerFrame.getX(), -this.headerFrame.getWidth(), EaseQuartIn.getInstance()));
        this.rightFrame.registerEntityModifier(new MoveXModifier(0.5f, this.rightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        this.textPanel.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveXModifier(0.5f, this.textPanel.getX(), -this.textPanel.getWidth(), EaseQuartIn.getInstance()) } ));
        this.lowerRightFrame.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveXModifier(0.5f, this.lowerRightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()) } ));
        this.pausedBanner.registerEntityModifier(new MoveYModifier(0.5f, this.pausedBanner.getY(), -this.pausedBanner.getHeight(), EaseQuartIn.getInstance()));
        this.quitButton.registerEntityModifier(new MoveYModifier(0.5f, this.quitButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
        this.retryButton.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveYModifier(0.5f, this.retryButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()) } ));
        // Slides end at 0.5 s for the banner, headerFrame, rightFrame and quit, at 0.6 s for
        // textPanel, lowerRightFrame and retry, and at 0.7 s for resume. The resume slide
        // therefore ends last, and its listener runs the callback after everything is off-screen.
        this.resumeButton.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.2f), new MoveYModifier(0.5f, this.resumeButton.getY(), RGame.CAMERA_HEIGHT, new ExitFadeListener(this, callback), EaseQuartIn.getInstance()) } ));
    }

    @Override
    public void onIntro(final Callback<Void> callback) {
        this.headerFrame.clearEntityModifiers();
        this.lowerRightFrame.clearEntityModifiers();
        this.textPanel.clearEntityModifiers();
        this.rightFrame.clearEntityModifiers();
        this.quitButton.clearEntityModifiers();
        this.retryButton.clearEntityModifiers();
        this.resumeButton.clearEntityModifiers();
        this.pausedBanner.clearEntityModifiers();
        // Everything is first parked just outside its edge, so each slide starts from there. The
        // left panels go to minus their width, the right panels to the camera width, the banner
        // above the top and the buttons below the bottom.
        this.headerFrame.setX(-this.headerFrame.getWidth());
        this.lowerRightFrame.setX(RGame.CAMERA_WIDTH);
        this.textPanel.setX(-this.textPanel.getWidth());
        this.rightFrame.setX(RGame.CAMERA_WIDTH);
        this.pausedBanner.setY(-this.pausedBanner.getHeight());
        this.quitButton.setY(RGame.CAMERA_HEIGHT);
        this.resumeButton.setY(RGame.CAMERA_HEIGHT);
        this.retryButton.setY(RGame.CAMERA_HEIGHT);
        this.headerFrame.registerEntityModifier(new MoveXModifier(0.5f, this.headerFrame.getX(), this.leftX, EaseQuartOut.getInstance()));
        this.rightFrame.registerEntityModifier(new MoveXModifier(0.5f, this.rightFrame.getX(), this.rightX, EaseQuartOut.getInstance()));
        this.textPanel.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveXModifier(0.5f, this.textPanel.getX(), this.textPanelX, EaseQuartOut.getInstance()) } ));
        this.lowerRightFrame.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveXModifier(0.5f, this.lowerRightFrame.getX(), this.rightFrameX, EaseQuartOut.getInstance()) } ));
        this.pausedBanner.registerEntityModifier(new MoveYModifier(0.5f, this.pausedBanner.getY(), this.bannerY, EaseQuartOut.getInstance()));
        this.quitButton.registerEntityModifier(new MoveYModifier(0.5f, this.quitButton.getY(), this.buttonY, EaseQuartOut.getInstance()));
        this.retryButton.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveYModifier(0.5f, this.retryButton.getY(), this.buttonY, EaseQuartOut.getInstance()) } ));
        // With the same 0.5, 0.6 and 0.7 s staggering as the exit, the resume slide finishes last.
        // EntranceFadeListener therefore runs the callback and enables input only after every
        // element is in place.
        this.resumeButton.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.2f), new MoveYModifier(0.5f, this.resumeButton.getY(), this.buttonY, new EntranceFadeListener(this, callback), EaseQuartOut.getInstance()) } ));
    }

    @Override
    public void back() {
        // Ignored unless interactive. Since onOutro clears the flag, repeat presses during the
        // exit are dropped.
        if (this.interactive) {
            RGame.getContext().sendGameEvent(10);
            // PauseCloseCallback calls goBack when the slide-out finishes, which closes the scene
            // through the base class.
            this.onOutro((Callback<Void>)new PauseCloseCallback(this));
        }
    }

    /**
     * Reaches BaseScene.back() directly, since this class's back() would start another outro.
     * playMusic is not read.
     */
    protected void goBack(final boolean playMusic) {
        super.back();
    }
}
