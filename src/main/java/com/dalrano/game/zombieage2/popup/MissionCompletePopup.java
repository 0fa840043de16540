/*
 * Shows the end-of-mission popup as a dimmed overlay with a header, three panels and Next and
 * Retry buttons that slide in from the screen edges and slide back out. The constructor lays
 * everything out once and records each element's resting coordinate. onIntro parks the elements
 * off-screen and eases them back to those coordinates, and onOutro eases them away again. runIntro
 * refreshes the three panels and records in retryAllowed whether the tutorial is over, a value the
 * Next path reads later. Each button starts onOutro with a callback that hides the popup and
 * changes scene after the exit slide.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.map2.LeaderboardScene;
import com.dalrano.game.zombieage2.map2.RewardsPanel;
import com.dalrano.game.zombieage2.map2.TaskPanel;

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

public class MissionCompletePopup extends BaseScene implements ObjectIds
{
        private UncoloredSprite headerSprite;
        private TaskPanel leftFrame;
        private LeaderboardScene resultFrame;
        private TouchButton nextButton;
        private TouchButton retryButton;
        RewardsPanel rightFrame;
        private float headerY;
        private float buttonY;
        private float leftX;
        private float rightX;
        private float centerX;
        /**
         * Set in runIntro from isTutorialOver(). MissionNextCallback advances the mission only
         * when it is true.
         */
        boolean retryAllowed;

        public MissionCompletePopup()
        {
                super(16);
                setBackgroundEnabled(false);

                addDimmer((Entity) this);

                final float halfW = RGame.CAMERA_WIDTH * 0.5f;
                final float halfH = RGame.CAMERA_HEIGHT * 0.5f;

                headerSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_mission_complete.png"), RGame.vbo);
                headerSprite.setX(halfW - headerSprite.getWidth() / 2);
                attachChild(headerSprite);

                leftFrame = new TaskPanel(TextureCache.getRegion("pause_frame3.png"));
                leftFrame.setPosition(50 * RGame.SCALE_FACTOR + halfW, halfH - 165 * RGame.SCALE_FACTOR);
                attachChild(leftFrame);

                resultFrame = new LeaderboardScene(TextureCache.getRegion("mission_complete_frame1.png"));
                // The frame is centred vertically, and its left edge sits 361 scaled units left of
                // the screen centre: at scale 1 on an 800-wide camera that is x = 400 - 361 = 39.
                resultFrame.setPosition(halfW - 361*RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT * 0.5f - resultFrame.getHeight() * 0.5f);
                attachChild(resultFrame);
                resultFrame.onSceneAttached(this);

                rightFrame = new RewardsPanel(TextureCache.getRegion("pause_frame4.png"));
                rightFrame.setPosition(halfW + 50 * RGame.SCALE_FACTOR, halfH + 48 * RGame.SCALE_FACTOR);
                attachChild(rightFrame);

                nextButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_next.png"), RGame.vbo);
                // Both buttons share y = 415 scaled units. Next is right-aligned with rightFrame's
                // right edge, and Retry sits 10 units to its left: with rightFrame at x 450 and
                // width 300, and both buttons 100 wide at scale 1, Next lands at 650 and Retry at
                // 540.
                nextButton.setX(rightFrame.getX() + rightFrame.getWidth() - nextButton.getWidth());
                attachChild(nextButton);
                registerTouchArea(nextButton);
                nextButton.setListener(new MissionNextListener(this));

                retryButton = new TouchButton(0, 415 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_retry.png"), RGame.vbo);
                retryButton.setX(nextButton.getX() - 10 * RGame.SCALE_FACTOR - retryButton.getWidth());
                attachChild(retryButton);
                registerTouchArea(retryButton);
                retryButton.setListener(new MissionRetryListener(this));

                // These resting coordinates are taken after layout and before any intro moves
                // things, because onIntro eases each element back to them.
                headerY = headerSprite.getY();
                buttonY = nextButton.getY();
                leftX = leftFrame.getX();
                rightX = rightFrame.getX();
                centerX = resultFrame.getX();
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed)
        {
                Camera cam = RGame.getContext().getCamera();
                // Keeps the overlay aligned with the camera's visible area. A camera centred at
                // (1200, 400) with an 800x480 view puts the popup at (800, 160).
                setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
                // The engine's pSecondsElapsed is ignored, so children and modifiers advance by
                // GameData.frameDelta and the slide timings below run on that clock.
                super.onManagedUpdate(GameData.frameDelta);
        }

        @Override
        public void runIntro(boolean stopSound, Callback<Void> callback)
        {
                // This is captured once per showing and read only after the outro, so it reflects
                // the tutorial state at intro time.
                retryAllowed = GameData.getInstance().isTutorialOver();
                leftFrame.refresh();
                resultFrame.setRankMode().refresh();
                rightFrame.refresh();
                super.runIntro(stopSound, callback);
        }

        @Override
        public void onOutro(Callback<Void> callback)
        {
                // Clearing first stops a still-running intro from pulling elements toward their
                // resting spots while the exit slide runs.
                leftFrame.clearEntityModifiers();
                rightFrame.clearEntityModifiers();
                resultFrame.clearEntityModifiers();
                headerSprite.clearEntityModifiers();
                nextButton.clearEntityModifiers();
                retryButton.clearEntityModifiers();

                // Exit timing: resultFrame, leftFrame and the header move for 0.5 s, rightFrame
                // and Retry wait 0.1 s, and Next waits 0.2 s and ends last at 0.7 s. That is why
                // the caller's callback rides on Next's modifier through ExitAnimationListener.
                resultFrame.registerEntityModifier(new MoveXModifier(0.5f, resultFrame.getX(), -resultFrame.getWidth(), EaseQuartIn.getInstance()));
                leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
                rightFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, rightFrame.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));
                headerSprite.registerEntityModifier(new MoveYModifier(0.5f, headerSprite.getY(), -headerSprite.getHeight(), EaseQuartIn.getInstance()));
                retryButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(0.5f, retryButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
                nextButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, nextButton.getY(),
                        RGame.CAMERA_HEIGHT, new ExitAnimationListener(this, callback), EaseQuartIn.getInstance())));
        }

        @Override
        public void onIntro(Callback<Void> callback)
        {
                leftFrame.clearEntityModifiers();
                rightFrame.clearEntityModifiers();
                resultFrame.clearEntityModifiers();
                headerSprite.clearEntityModifiers();
                nextButton.clearEntityModifiers();
                retryButton.clearEntityModifiers();

                // Each element is parked just past the edge it enters from, so the slide starts
                // there even if a previous outro was cut short.
                leftFrame.setX(RGame.CAMERA_WIDTH);
                rightFrame.setX(RGame.CAMERA_WIDTH);
                resultFrame.setX(-resultFrame.getWidth());
                headerSprite.setY(-headerSprite.getHeight());
                nextButton.setY(RGame.CAMERA_HEIGHT);
                retryButton.setY(RGame.CAMERA_HEIGHT);

                resultFrame.registerEntityModifier(new MoveXModifier(0.5f, resultFrame.getX(), centerX, EaseQuartOut.getInstance()));
                leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), leftX, EaseQuartOut.getInstance()));
                rightFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, rightFrame.getX(), rightX, EaseQuartOut.getInstance())));
                headerSprite.registerEntityModifier(new MoveYModifier(0.5f, headerSprite.getY(), headerY, EaseQuartOut.getInstance()));
                // With the tutorial over, Retry slides in at once and Next follows after 0.2 s,
                // finishing at 0.7 s. Otherwise Retry is hidden and disabled, and Next slides
                // without delay, finishing at 0.5 s. Either way the enter listener hangs on Next's
                // modifier.
                if(GameData.getInstance().isTutorialOver()) {
                        retryButton.setVisible(true);
                        retryButton.setEnabled(true);
                        retryButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, retryButton.getY(), buttonY, EaseQuartOut.getInstance())));
                        nextButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(0.5f, nextButton.getY(),
                                buttonY, new MissionEnterWithRetryListener(this, callback), EaseQuartOut.getInstance())));
                }
                else {
                        retryButton.setVisible(false);
                        retryButton.setEnabled(false);
                        nextButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, nextButton.getY(), buttonY,
                                new MissionEnterNoRetryListener(this, callback),EaseQuartOut.getInstance())));
                }
        }

        @Override
        public void back()
        {
                // leftFrame carries a modifier during both the intro and the outro, so a back
                // press during either slide is dropped.
                if(leftFrame.getEntityModifierCount() > 0) {
                        return;
                }
                // hide reaches BaseScene.back() directly, skipping this override's guard, before
                // the switch to scene 17.
                hide(true);
                SceneManager.switchSceneById(17, true, null);
        }

        protected void hide(boolean stopAnims)
        {
                super.back();
        }
}
