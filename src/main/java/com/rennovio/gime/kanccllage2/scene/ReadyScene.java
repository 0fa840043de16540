/*
 * Pre-game screen built on HomeScene: two slot frames on the left, bound to the player's progress
 * and bag store, two panels on the right, and Ready/Back buttons under the right column.
 * runTransitionIn calls HandManager.releaseAll, refreshes every frame and panel and reloads their
 * slots before the base transition. onTransitionIn then slides the frames in from the left, the
 * panels from the right and the buttons up from below, to positions saved in the constructor.
 * Ready plays the exit and then a ShowMenuCallback; other buttons open scenes by numeric id on
 * layer 20.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.screens.BackupScreen;
import com.rennovio.gime.kanccllage2.screens.MissionPanel;
import com.rennovio.gime.kanccllage2.screens.MissionSlotsLayer;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ReadyScene extends HomeScene {

    private MissionSlotsLayer leftFrame;//weapons
    private MissionSlotsLayer rightFrame;
    private BackupScreen pausePanel;
    private MissionPanel sidePanel;
    private TouchButton readyButton;
    /**
     * Rest positions saved at the end of the constructor; onTransitionIn slides each part back to
     * these.
     */
    private float rightFrameX, leftFrameX, sidePanelX, pausePanelX, backY;

    public ReadyScene() {
        super(20);

        final float CX = RGame.CAMERA_WIDTH * 0.5f;
        final float CY = RGame.CAMERA_HEIGHT * 0.5f;
        final VertexBufferObjectManager vbo = RGame.vbo;

        // Anonymous subclass: onRefresh does nothing, and onEnter titles the frame "Weapons"
        // before laying out its slots.
        leftFrame = new MissionSlotsLayer(TextureCache.findRegion("ready_frame1.png")) {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onEnter() {
                this.titleText.setText("Weapons");
                layoutSlots();
            }
        };
        leftFrame.registerTouches(this);
        leftFrame.setListener(new ItemSlotListener(this));
        // Both left frames share an X 360*scale left of centre; this one is 170*scale above
        // centre, and rightFrame sits 2*scale above centre.
        leftFrame.setPosition(CX - RGame.SCALE_FACTOR * 360f, CY - RGame.SCALE_FACTOR * 170f);
        attachChild(leftFrame);

        rightFrame = new BoostsTabButton(this, TextureCache.findRegion("ready_frame1.png"));
        rightFrame.registerTouches(this);
        rightFrame.setListener(new GemSlotListener(this));
        rightFrame.setPosition(CX - RGame.SCALE_FACTOR * 360f, CY - 2f * RGame.SCALE_FACTOR);
        attachChild(rightFrame);

        pausePanel = new BackupScreen(TextureCache.findRegion("pause_frame3.png"));
        pausePanel.setPosition(CX + RGame.SCALE_FACTOR * 50f, CY - RGame.SCALE_FACTOR * 170f);
        pausePanel.registerTouches(this);
        attachChild(pausePanel);

        sidePanel = new MissionPanel(TextureCache.findRegion("pause_frame4.png"));
        sidePanel.setPosition(CX + RGame.SCALE_FACTOR * 50f, CY + 45f * RGame.SCALE_FACTOR);
        sidePanel.registerTouches(this);
        attachChild(sidePanel);

        // Binds each frame to its data source; the slot contents are reloaded on every
        // runTransitionIn.
        GameData.getInstance().getProgress().bindSlotsLayer(leftFrame);
        GameData.getInstance().getBagStore().bindSlotsLayer(rightFrame);

        readyButton = new TouchButton(0, CY + RGame.SCALE_FACTOR * 170f, TextureCache.findRegion("b_ready.png"), vbo);
        // Right-aligned with sidePanel, 170*scale below screen centre.
        readyButton.setX(sidePanel.getX() + sidePanel.getWidth() - readyButton.getWidth());
        registerTouchArea(readyButton);
        readyButton.setListener(this);
        attachChild(readyButton);

        // Back sits 10*scale left of Ready on the same row, so backY also serves as Ready's rest
        // Y.
        backButton.setPosition(readyButton.getX() - 10f * RGame.SCALE_FACTOR - backButton.getWidth(), CY + RGame.SCALE_FACTOR * 170f);

        rightFrameX = rightFrame.getX();
        leftFrameX = leftFrame.getX();
        sidePanelX = sidePanel.getX();
        pausePanelX = pausePanel.getX();
        backY = backButton.getY();
    }

    @Override
    public void onClick(TouchButton pButton) {
        // Branches are tested in order; scenes 18 and 39 are opened on layer 20, the same value
        // this scene passes to its constructor.
        if (pButton == backButton) {
            back();
        } else if (readyButton == pButton) {
            onTransitionOut(new ShowMenuCallback(this));
        } else if (luckyButton == pButton) {
            SceneManager.setScene(SceneManager.getScene(18).setLayer(20), true, null);
        } else if (pButton == coinIcon.getListener() || pButton == cashIcon.getListener()) {
            final boolean isCash = pButton == cashIcon.getListener();
            InfoScene infoScene = SceneManager.findScene(InfoScene.class);
            infoScene.setLayer(20);
            infoScene.setKeepOpen(isCash);
            SceneManager.setScene(infoScene, true, null);
        } else if (pButton == freeButton) {
            SceneManager.setScene(SceneManager.getScene(39).setLayer(20), true, null);
        }

        // Every click, whether handled above or not, also reaches HomeScene's onClick.
        super.onClick(pButton);
    }

    @Override
    public void runTransitionIn(boolean callOnTransitionIn, final Callback<Void> callback) {
        // This runs before the frames refresh and reload their slots, and all of it comes before
        // the base transition, so the scene enters with current data.
        HandManager.getInstance().releaseAll();

        rightFrame.onRefresh();
        leftFrame.onRefresh();

        pausePanel.onRefresh();

        sidePanel.onRefresh();

        final GunData[] missionSlots = GameData.getInstance().getProgress().getSlots();
        leftFrame.setSlotsFromMissions(missionSlots);

        final Boost[] gemSlots = GameData.getInstance().getBagStore().getSlots();
        rightFrame.setSlotsFromItems(gemSlots);

        // The base transition gets a NoOpCallback for this scene, not the callback passed in.
        super.runTransitionIn(callOnTransitionIn, new NoOpCallback(this));
    }

    @Override
    public void onTransitionIn(Callback<Void> callback) {
        // Clearing first keeps a transition restarted mid-flight from stacking modifiers on the
        // same entity.
        rightFrame.clearEntityModifiers();
        leftFrame.clearEntityModifiers();
        pausePanel.clearEntityModifiers();
        sidePanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        readyButton.clearEntityModifiers();

        // Off-screen starts: the left frames wholly past the left edge, the panels just past the
        // right edge, the buttons below the bottom edge.
        rightFrame.setX(-rightFrame.getWidth());
        leftFrame.setX(-leftFrame.getWidth());
        pausePanel.setX(RGame.CAMERA_WIDTH);
        sidePanel.setX(RGame.CAMERA_WIDTH);

        backButton.setY(RGame.CAMERA_HEIGHT);
        readyButton.setY(RGame.CAMERA_HEIGHT);

        // The left frame, pause panel and Back move at once over 0.5 s; rightFrame, sidePanel and
        // Ready wait 0.1 s, so Ready lands last at 0.6 s and its listener delivers the callback.
        leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), leftFrameX, EaseQuartOut.getInstance()));
        pausePanel.registerEntityModifier(new MoveXModifier(0.5f, pausePanel.getX(), pausePanelX, EaseQuartOut.getInstance()));
        rightFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, rightFrame.getX(), rightFrameX, EaseQuartOut.getInstance())));

        sidePanel.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
                new MoveXModifier(0.5f, sidePanel.getX(), sidePanelX, EaseQuartOut.getInstance())));

        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), backY, EaseQuartOut.getInstance()));
        readyButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.1f),
                new MoveYModifier(0.5f, readyButton.getY(), backY, new ExitModifierListener(this, callback), EaseQuartOut.getInstance())));
    }

    @Override
    public void onTransitionOut(Callback<Void> callback) {
        rightFrame.clearEntityModifiers();
        leftFrame.clearEntityModifiers();
        pausePanel.clearEntityModifiers();
        sidePanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        readyButton.clearEntityModifiers();


        // Mirrors the entry with EaseQuartIn; the same 0.1 s stagger makes Ready's move end last
        // at 0.6 s, and its EnterModifierListener carries the callback.
        leftFrame.registerEntityModifier(new MoveXModifier(0.5f, leftFrame.getX(), -leftFrame.getWidth(), EaseQuartIn.getInstance()));
        pausePanel.registerEntityModifier(new MoveXModifier(0.5f, pausePanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        rightFrame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveXModifier(0.5f, rightFrame.getX(), -leftFrame.getWidth(), EaseQuartIn.getInstance())));
        sidePanel.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
                new MoveXModifier(0.5f, sidePanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance())));

        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        readyButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0.1f),
                new MoveYModifier(0.5f, readyButton.getY(), RGame.CAMERA_WIDTH,
                        new EnterModifierListener(this, callback), EaseQuartIn.getInstance())));
    }

    @Override
    public void clearChildScene() {
        // When a child scene is present, the pause panel refreshes before the base removes the
        // child.
        if (hasChildScene()) {
            if (pausePanel != null)
            pausePanel.onRefresh();
        }

        super.clearChildScene();
    }

    @Override
    public void back() {
        // A press while Back is still moving does nothing; otherwise this jumps straight to scene
        // 17 without playing onTransitionOut.
        if (backButton.getEntityModifierCount() > 0) {
            return;
        }

        SceneManager.setSceneById(17, true, null);
    }
}
