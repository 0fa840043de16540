/*
 * Builds the records screen: a centered title, a leaderboard frame and a stats panel side by side,
 * and three buttons right-aligned under the panel. On transition in it refreshes both panels,
 * moves everything offscreen and slides it back to home positions recorded in the constructor.
 * canInteract stays false until a button listener sets it at the end of its slide. On transition
 * out it locks input, slides everything away and runs the caller's callback only when the back
 * button, the last element to move, is offscreen.
 */
package com.rennovio.gime.kanccllage2.scene;

import static com.renrira.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.rennovio.gime.kanccllage2.screens.LeaderboardScreen;
import com.rennovio.gime.kanccllage2.screens.StatsPanel;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MissionCompleteScene extends BaseScene implements MenuCodes {

    private LeaderboardScreen missionFrame;
    private StatsPanel rewardPanel;

    private TouchButton backButton;
    private TouchButton leaderboardButton;
    private TouchButton achievementButton;

    /**
     * Home positions are captured at the end of the constructor, and every entrance slides back to
     * them, so layout changes must come before they are read.
     */
    private float rewardPanelX;
    private float missionFrameX;
    private float buttonsY;
    private UncoloredSprite recordsTitle;

    public MissionCompleteScene() {
        super(41);
        float cx = CAMERA_WIDTH * 0.5f;
        float cy = CAMERA_HEIGHT * 0.5f;
        attachChild(new UncoloredSprite(
                0, 0,
                CAMERA_WIDTH, CAMERA_HEIGHT,
                TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true),
                RGame.vbo
        ));

        recordsTitle = new UncoloredSprite(
                0, 10 * SCALE_FACTOR,
                TextureCache.findRegion("h_records.png"),
                RGame.vbo
        );
        recordsTitle.setX(CAMERA_WIDTH / 2.0f - recordsTitle.getWidth() / 2.0f);
        attachChild(recordsTitle);

        missionFrame = new LeaderboardScreen(TextureCache.findRegion("mission_complete_frame1.png"));
        missionFrame.registerTouches(this);
        attachChild(missionFrame);

        rewardPanel = new StatsPanel();
        attachChild(rewardPanel);

        // The pair is centered as one block. With frame width 300, panel width 200, cx 400 and
        // SCALE_FACTOR 1, x = 400 - 0.5*505 = 147.5 and the panel starts at 452.5; both tops sit
        // 165*SF above the screen middle.
        float x = cx - 0.5f * (missionFrame.getWidth() + rewardPanel.getWidth() + 5);
        missionFrame.setPosition(x, cy - 165 * SCALE_FACTOR);
        rewardPanel.setPosition(x + missionFrame.getWidth() + 5 * SCALE_FACTOR, cy - 165 * SCALE_FACTOR);

        achievementButton = new TouchButton(0, 415 * SCALE_FACTOR, TextureCache.findRegion("b_achievement.png"), RGame.vbo);
        // The buttons chain leftward from the panel's right edge: achievements sits flush right,
        // then leaderboard and back each 10*SF further left; each X reads the previous button, so
        // the order matters.
        achievementButton.setX(rewardPanel.getX() + rewardPanel.getWidth() - achievementButton.getWidth());
        attachChild(achievementButton);
        registerTouchArea(achievementButton);
        achievementButton.setListener(new AchievementsClickListener(this));

        leaderboardButton = new TouchButton(0, 415 * SCALE_FACTOR, TextureCache.findRegion("b_leaderboard.png"), RGame.vbo);
        leaderboardButton.setX(achievementButton.getX() - 10 * SCALE_FACTOR - leaderboardButton.getWidth());
        attachChild(leaderboardButton);
        registerTouchArea(leaderboardButton);
        leaderboardButton.setListener(new LeaderboardClickListener(this));

        backButton = new TouchButton(0, 415 * SCALE_FACTOR, TextureCache.findRegion("b_back.png"), RGame.vbo);
        backButton.setX(leaderboardButton.getX() - 10 * SCALE_FACTOR - backButton.getWidth());
        attachChild(backButton);
        registerTouchArea(backButton);
        backButton.setListener(new BackClickListener(this));

        // These are read only after all the placement calls above; they are the targets the
        // entrance slides return to.
        missionFrameX = missionFrame.getX();
        rewardPanelX = rewardPanel.getX();
        buttonsY = backButton.getY();
    }

    /**
     * Gates the button listeners and back(); it is cleared at the start of each transition and set
     * true by the two slide-in listeners.
     */
    boolean canInteract;
    @Override
    public void runTransitionIn(boolean animated, Callback<Void> callback) {
        canInteract = false;
        // The panels reload their data before the slide begins, so the entrance already shows
        // current results.
        rewardPanel.refresh();
        missionFrame.getContent().refresh();
        // Running slides are cleared before new ones are registered, so the moves start from the
        // positions set just below.
        rewardPanel.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        backButton.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        rewardPanel.clearEntityModifiers();

        // Start positions: the buttons just below the bottom edge, the frame just off the left and
        // the panel just off the right.
        backButton.setY(CAMERA_HEIGHT);
        leaderboardButton.setY(CAMERA_HEIGHT);
        achievementButton.setY(CAMERA_HEIGHT);
        missionFrame.setX(-missionFrame.getWidth());
        rewardPanel.setX(CAMERA_WIDTH);

        // Slide the frames into the screen
        missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), missionFrameX, EaseQuartOut.getInstance()));
        rewardPanel.registerEntityModifier(new MoveXModifier(0.5f, rewardPanel.getX(), rewardPanelX, EaseQuartOut.getInstance()));

        // Slide in the back button
        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0),
                new MoveYModifier(0.5f, backButton.getY(), buttonsY, EaseQuartOut.getInstance())
        ));

        // Slide in the Leaderboard button
        leaderboardButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.1f),
                new MoveYModifier(0.5f, leaderboardButton.getY(), buttonsY, new EnableOnEnterListener(this), EaseQuartOut.getInstance())
        ));

        // Slide in the Achievements button
        achievementButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.2f),
                new MoveYModifier(0.5f, achievementButton.getY(), buttonsY, new EnableOnFinishListener(this), EaseQuartOut.getInstance())
        ));
        // The base transition starts alongside the slides. The button stagger is back 0 s,
        // leaderboard 0.1 s (unlocking input at 0.6 s) and achievements 0.2 s (at 0.7 s).
        super.runTransitionIn(animated, callback);
    }

    @Override
    public void onTransitionOut(Callback<Void> callback) {
        // Input is locked at once, so a second back press cannot start another scene change during
        // the exit.
        canInteract = false;
        rewardPanel.clearEntityModifiers();
        missionFrame.clearEntityModifiers();
        backButton.clearEntityModifiers();
        leaderboardButton.clearEntityModifiers();
        achievementButton.clearEntityModifiers();

        // Slide the frames out of the screen
        missionFrame.registerEntityModifier(new MoveXModifier(0.5f, missionFrame.getX(), -missionFrame.getWidth(), EaseQuartIn.getInstance()));
        rewardPanel.registerEntityModifier(new MoveXModifier(0.5f, rewardPanel.getX(), CAMERA_WIDTH, EaseQuartIn.getInstance()));

        // Slide out the back button
        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.25f),
                new MoveYModifier(0.5f, backButton.getY(), CAMERA_HEIGHT, new HideFinishListener(this, callback), EaseQuartIn.getInstance())
        ));

        // Slide out the Leaderboard and Achievements buttons
        leaderboardButton.registerEntityModifier(new MoveYModifier(0.5f, leaderboardButton.getY(), CAMERA_HEIGHT, EaseQuartIn.getInstance()));
        // These finish at 0.5 s, before the back button's 0.25 s delay plus 0.5 s slide, so
        // HideFinishListener fires last and the callback waits for every element.
        achievementButton.registerEntityModifier(new MoveYModifier(0.5f, achievementButton.getY(), CAMERA_HEIGHT, EaseQuartIn.getInstance()));
    }

    @Override
    public void back() {
        // Ignored while locked; otherwise switches to scene 11, passing true and null.
        if (canInteract) {
            SceneManager.setScene4(11, true, null);
        }
    }
}
