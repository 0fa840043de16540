/*
 * Pause menu drawn as an overlay on the game: four info frames, a title and resume/retry/quit
 * buttons slide in from the screen edges and back out. The constructor records each element's
 * resting position. onTransitionIn moves everything off-screen and animates it back to those
 * positions, and onTransitionOut reverses the motion. The interactive flag gates the buttons and
 * back: runTransitionIn and onTransitionOut clear it, and ShowFinishedListener sets it once the
 * resume button, the last element to arrive, stops. The button listeners and callbacks in this
 * package read the flag and call closeScene to leave.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.screens.DailyHuntLayer;
import com.rennovio.gime.kanccllage2.screens.GoalsPanel;
import com.rennovio.gime.kanccllage2.screens.MissionInfoLayer;
import com.rennovio.gime.kanccllage2.screens.StarTaskPanel;
import com.rennovio.gime.kanccllage2.screens.WinMissionMenu;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.FontCache;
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

public class PauseScene extends BaseScene implements MenuCodes {
    /**
     * True only from the end of the slide-in until a slide-out starts. It is package-private so
     * the listeners can read it and ShowFinishedListener can set it.
     */
    boolean interactive;
    private UncoloredSprite pausedTitle;
    private DailyHuntLayer leftFrame;
    private GoalsPanel middleFrame;
    private StarTaskPanel rightFrame;
    private MissionInfoLayer bottomFrame;
    private TouchButton resumeButton;
    private TouchButton retryButton;
    private TouchButton quitButton;
    /**
     * Resting positions captured in the constructor and used as slide-in targets.
     */
    private float titleY;
    private float buttonY;
    private float leftX;
    private float bottomX;
    private float middleX;
    private float rightX;

    public PauseScene() {
        super(14);

        setBackgroundEnabled(false);
        addDimmingOverlay(this);

        // Camera centre, used as the anchor for every frame's offset.
        final float cx = RGame.CAMERA_WIDTH * 0.5f;
        final float cy = RGame.CAMERA_HEIGHT * 0.5f;

        pausedTitle = new UncoloredSprite(0, 0, TextureCache.findRegion("h_paused.png"), RGame.vbo);
        pausedTitle.setPosition(cx - (pausedTitle.getWidth() / 2), 15 * RGame.SCALE_FACTOR);
        attachChild(pausedTitle);

        leftFrame = new DailyHuntLayer(TextureCache.findRegion("pause_frame1.png"));
        // The left and middle frames share x = cx - 361; the right and bottom frames share x = cx
        // + 50. Within each column the frames are stacked by their y offsets.
        leftFrame.setPosition(cx - (361 * RGame.SCALE_FACTOR), cy - (165 * RGame.SCALE_FACTOR));
        attachChild(leftFrame);

        middleFrame = new PauseLineList(this, TextureCache.findRegion("pause_frame2.png"), FontCache.loadFont("font28.fnt"));
        middleFrame.setPosition(cx - (361 * RGame.SCALE_FACTOR), cy - (23 * RGame.SCALE_FACTOR));
        attachChild(middleFrame);


        rightFrame = new StarTaskPanel(TextureCache.findRegion("pause_frame3.png"));
        rightFrame.setPosition(cx + (50 * RGame.SCALE_FACTOR), cy - (165 * RGame.SCALE_FACTOR));
        rightFrame.registerTouches(this);
        attachChild(rightFrame);

        bottomFrame = new MissionInfoLayer(TextureCache.findRegion("pause_frame4.png"));
        bottomFrame.setPosition(cx + (50 * RGame.SCALE_FACTOR), cy + (50 * RGame.SCALE_FACTOR));
        attachChild(bottomFrame);

        // Buttons
        resumeButton = new TouchButton(cx + (250 * RGame.SCALE_FACTOR), 415 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_resume.png"), RGame.vbo);
        // Right-aligns resume with the right frame's edge. Retry and quit then follow leftwards
        // with 10-unit gaps, so the x values passed to the constructors are overwritten.
        resumeButton.setX(rightFrame.getX() + rightFrame.getWidth() - resumeButton.getWidth());
        resumeButton.setListener(new ResumeClickListener(this));
        attachChild(resumeButton);
        registerTouchArea(resumeButton);

        retryButton = new TouchButton(cx + (125 * RGame.SCALE_FACTOR), 415 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_retry.png"), RGame.vbo);
        retryButton.setX(resumeButton.getX() - (10 * RGame.SCALE_FACTOR) - retryButton.getWidth());
        retryButton.setListener(new RetryClickListener(this));
        attachChild(retryButton);
        registerTouchArea(retryButton);

        quitButton = new TouchButton(cx, 415 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_quit.png"), RGame.vbo);
        quitButton.setX(retryButton.getX() - (10 * RGame.SCALE_FACTOR) - quitButton.getWidth());
        quitButton.setListener(new QuitClickListener(this));
        attachChild(quitButton);
        registerTouchArea(quitButton);

        // A single buttonY serves all three buttons because they share the row at 415 scaled
        // units.
        titleY = pausedTitle.getY();
        buttonY = quitButton.getY();

        leftX = leftFrame.getX();
        bottomX = bottomFrame.getX();
        middleX = middleFrame.getX();
        rightX = rightFrame.getX();

        // Debug-only menu pinned to the bottom edge.
        if(GameConfig.debugLogging) {
            WinMissionMenu menu = new WinMissionMenu();
            menu.setPosition(0, RGame.CAMERA_HEIGHT - menu.getAddExpHeight());
            menu.registerTouchAreas(this);
            attachChild(menu);
        }
    }

    @Override
    protected void onManagedUpdate(float arg0) {
        Camera camera = RGame.getContext().getCamera();
        // Each frame, aligns the scene's origin with the camera's top-left so the overlay stays
        // fixed while the camera moves. For example, a camera centred at (600, 400) with an
        // 800×480 view gives position (200, 160).
        setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);

        // advance with the game's own delta time instead of the engine's
        super.onManagedUpdate(GameData.deltaTime);
    }

    @Override
    public void runTransitionIn(boolean toTop, Callback<Void> onFinished) {
        // The round is saved, and input is blocked during the slide-in. The panels refresh before
        // the base transition, so their content is current when they appear.
        GameData.getInstance().saveRound();
        interactive = false;

        leftFrame.onRefresh();
        middleFrame.onRefresh();
        bottomFrame.onRefresh();
        rightFrame.updateStars(false, false);

        super.runTransitionIn(toTop, onFinished);
    }

    @Override
    public void onTransitionOut(Callback<Void> onFinished) {
        // Blocks input immediately so a second tap cannot start another exit.
        interactive = false;

        // Stops any running slide-in; the exit then starts from wherever each element currently
        // is.
        leftFrame.clearEntityModifiers();
        bottomFrame.clearEntityModifiers();
        middleFrame.clearEntityModifiers();
        rightFrame.clearEntityModifiers();
        quitButton.clearEntityModifiers();
        retryButton.clearEntityModifiers();
        resumeButton.clearEntityModifiers();
        pausedTitle.clearEntityModifiers();

        // Left, right, title and quit move at once; middle, bottom and retry wait 0.1 s; resume
        // waits 0.2 s. Every move lasts 0.5 s, so resume ends last, at 0.7 s.
        leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), -leftFrame.getWidth(), EaseQuartIn.getInstance()));
        rightFrame.registerEntityModifier(new MoveXModifier(0.5f, rightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));

        middleFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, middleFrame.getX(), -middleFrame.getWidth(), EaseQuartIn.getInstance())));
        bottomFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, bottomFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));

        pausedTitle.registerEntityModifier(new MoveYModifier(0.5f, pausedTitle.getY(), -pausedTitle.getHeight(), EaseQuartIn.getInstance()));
        quitButton.registerEntityModifier(new MoveYModifier(0.5f, quitButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
        retryButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, retryButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        // onFinished runs only when this final move ends.
        resumeButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, resumeButton.getY(), RGame.CAMERA_HEIGHT, new HideFinishedListener(this, onFinished), EaseQuartIn.getInstance())));
    }

    @Override
    public void onTransitionIn(Callback<Void> onFinished) {
        leftFrame.clearEntityModifiers();
        bottomFrame.clearEntityModifiers();
        middleFrame.clearEntityModifiers();
        rightFrame.clearEntityModifiers();
        quitButton.clearEntityModifiers();
        retryButton.clearEntityModifiers();
        resumeButton.clearEntityModifiers();
        pausedTitle.clearEntityModifiers();

        // Puts every element just outside the view: frames past the left or right edge, the title
        // above the top, the buttons below the bottom.
        leftFrame.setX(-leftFrame.getWidth());
        bottomFrame.setX(RGame.CAMERA_WIDTH);
        middleFrame.setX(-middleFrame.getWidth());
        rightFrame.setX(RGame.CAMERA_WIDTH);

        pausedTitle.setY(-pausedTitle.getHeight());
        quitButton.setY(RGame.CAMERA_HEIGHT);
        resumeButton.setY(RGame.CAMERA_HEIGHT);
        retryButton.setY(RGame.CAMERA_HEIGHT);

        // Uses the same stagger as the exit. Resume arrives last at 0.7 s, and
        // ShowFinishedListener then calls onFinished and unlocks input.
        leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), leftX, EaseQuartOut.getInstance()));
        rightFrame.registerEntityModifier(new MoveXModifier(0.5f, rightFrame.getX(), rightX, EaseQuartOut.getInstance()));

        middleFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, middleFrame.getX(), middleX, EaseQuartOut.getInstance())));
        bottomFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, bottomFrame.getX(), bottomX, EaseQuartOut.getInstance())));

        pausedTitle.registerEntityModifier(new MoveYModifier(0.5f, pausedTitle.getY(), titleY, EaseQuartOut.getInstance()));
        quitButton.registerEntityModifier(new MoveYModifier(0.5f, quitButton.getY(), buttonY, EaseQuartOut.getInstance()));
        retryButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, retryButton.getY(), buttonY, EaseQuartOut.getInstance())));
        resumeButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, resumeButton.getY(), buttonY, new ShowFinishedListener(this, onFinished), EaseQuartOut.getInstance())));
    }

    @Override
    public void back() {
        // Does nothing until the slide-in has finished. It plays sound 10 and starts the slide-out
        // with ShowCallback.
        if (interactive) {
            RGame.getContext().playSound(10);
            onTransitionOut(new ShowCallback(this));
        }
    }

    /**
     * Calls the base back directly, skipping this class's interactive check and animation. The
     * callbacks call it once the slide-out is done.
     */
    protected void closeScene(boolean fromInside) {
        super.back();
    }
}
