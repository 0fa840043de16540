/*
 * Main menu scene with a map view on the left, a mission panel on the right, and quit, goals and
 * shop buttons below them, all animated in and out. The constructor records each widget's resting
 * position, and the entrance, exit and skip paths return to or leave from those positions. Clicks
 * and back presses are ignored while the shop button still has modifiers, because its move
 * finishes last in both transitions. Other buttons open their own scenes. Map and stage selections
 * from the left view are passed to the right panel, and the deploy button stays disabled until the
 * entrance ends.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.MissionCity;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.hud.CountBadge;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.screens.MapLevelPanel;
import com.rennovio.gime.kanccllage2.screens.MapScreen;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class MainMenuScene2 extends HomeScene
    implements MapScreen.MapListener
{

    /**
     * This is the left map view. It is package-visible because MainMenuPanel and the listener
     * classes reach into it.
     */
    MapScreen leftPanel;
    /**
     * The listeners read this right panel to hide or re-enable its deploy button.
     */
    MapLevelPanel rightPanel;
    /**
     * Both badges are set to -1 when the entrance starts, and the listeners fill them in once the
     * buttons land.
     */
    CountBadge shopBadge;
    CountBadge goalsBadge;
    /**
     * These rest positions are recorded in the constructor. The entrance moves back to them, and a
     * skipped transition jumps straight to them.
     */
    private float buttonRestY;
    private float leftRestX;
    private float rightRestX;
    private TouchButton shopButton;
    private TouchButton goalsButton;

    public MainMenuScene2()
    {
        super(17);
        float f = (float)RGame.CAMERA_WIDTH * 0.5F;
        float f1 = (float)RGame.CAMERA_HEIGHT * 0.5F;
        leftPanel = new MapScreen();
        leftPanel.registerTouches(this);
        attachChild(leftPanel);
        rightPanel = new MainMenuPanel(this);
        attachChild(rightPanel);
        rightPanel.registerTouches(this);
        rightPanel.setDeployListener(new PanelClickListener(this));
        rightPanel.getDeployButton().setVisible(false);
        // This is the left x that centers both panels plus a 5-unit scaled gap. For example,
        // camera width 800 with panels 300 and 400 wide at scale 1 gives 400 - 352.5 = 47.5.
        float f2 = f - (leftPanel.getWidth() + rightPanel.getWidth() + 5F * RGame.SCALE_FACTOR) * 0.5F;
        leftPanel.setPosition(f2, f1 - 165F * RGame.SCALE_FACTOR);
        // The right panel starts where the left panel ends, plus the same gap. Both panels sit 165
        // scaled units above the vertical center.
        rightPanel.setPosition(f2 + leftPanel.getWidth() + 5F * RGame.SCALE_FACTOR, f1 - 165F * RGame.SCALE_FACTOR);
        shopButton = new TouchButton(0.0F, 415F * RGame.SCALE_FACTOR, TextureCache.findRegion("b_shop.png"), RGame.vbo);
        // The shop button is right-aligned with the right panel's edge. The goals and quit buttons
        // are then laid out leftward from it with 10-unit gaps.
        shopButton.setX(rightPanel.getX() + rightPanel.getWidth() - shopButton.getWidth());
        registerTouchArea(shopButton);
        shopButton.setListener(this);
        attachChild(shopButton);
        shopBadge = new CountBadge(95F * RGame.SCALE_FACTOR, -10F * RGame.SCALE_FACTOR, TextureCache.findRegion("notification.png"), RGame.vbo);
        // This is only the initial count: onTransitionIn overwrites both badges with -1 before
        // each entrance.
        shopBadge.setCount(10);
        shopButton.attachChild(shopBadge);
        goalsButton = new TouchButton(0.0F, 415F * RGame.SCALE_FACTOR, TextureCache.findRegion("b_goals.png"), RGame.vbo);
        goalsButton.setX((shopButton.getX() - goalsButton.getWidth()) - 10F * RGame.SCALE_FACTOR);
        registerTouchArea(goalsButton);
        goalsButton.setListener(this);
        attachChild(goalsButton);
        goalsBadge = new CountBadge(95F * RGame.SCALE_FACTOR, -10F * RGame.SCALE_FACTOR, TextureCache.findRegion("notification.png"), RGame.vbo);
        goalsBadge.setCount(10);
        goalsButton.attachChild(goalsBadge);
        backButton.setTexture(TextureCache.findRegion("b_quit.png"));
        backButton.setPosition((goalsButton.getX() - backButton.getWidth()) - 10F * RGame.SCALE_FACTOR, 415F * RGame.SCALE_FACTOR);
        leftRestX = leftPanel.getX();
        rightRestX = rightPanel.getX();
        buttonRestY = backButton.getY();
        leftPanel.setListener(this);
    }

    @Override
    public void runTransitionIn(boolean flag, Callback<Void> callback)
    {
        // Deploy is disabled before the entrance starts, and MenuEntranceListener re-enables it
        // once the shop button lands.
        HandManager.getInstance().releaseAll();
        rightPanel.getDeployButton().setEnabled(false);
        leftPanel.onRefresh();
        super.runTransitionIn(flag, callback);
    }

    @Override
    public void onShow()
    {
        WorldProgress worldprogress = WorldProgress.getInstance();
        // Saving is skipped when no WorldProgress instance exists.
        if(worldprogress != null)
            worldprogress.saveProgress();
        super.onShow();
    }

    @Override
    public void onTransitionIn(Callback<Void> callback)
    {
        shopBadge.setCount(-1);
        goalsBadge.setCount(-1);
        // Modifiers are cleared first so that an unfinished move from an earlier transition cannot
        // keep acting on the widgets.
        leftPanel.clearEntityModifiers();
        rightPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        goalsButton.clearEntityModifiers();
        shopButton.clearEntityModifiers();
        // Every widget starts off screen: the buttons below the bottom edge, the left panel past
        // the left edge and the right panel past the right edge.
        backButton.setY(RGame.CAMERA_HEIGHT);
        goalsButton.setY(RGame.CAMERA_HEIGHT);
        shopButton.setY(RGame.CAMERA_HEIGHT);
        leftPanel.setX(-leftPanel.getWidth());
        rightPanel.setX(RGame.CAMERA_WIDTH);
        leftPanel.registerEntityModifier(new MoveXModifier(0.5F, leftPanel.getX(), leftRestX, EaseQuartOut.getInstance()));
        rightPanel.registerEntityModifier(new MoveXModifier(0.5F, rightPanel.getX(), rightRestX, EaseQuartOut.getInstance()));
        // The buttons are staggered at 0.25, 0.35 and 0.45 s delays, so the shop button lands last
        // at 0.95 s. Its listener then fires the transition callback.
        backButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.25F), new MoveYModifier(0.5F, backButton.getY(), buttonRestY, EaseQuartOut.getInstance())
        }));
        goalsButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.35F), new MoveYModifier(0.5F, goalsButton.getY(), buttonRestY, new GoalCountListener(this), EaseQuartOut.getInstance())
        }));
        shopButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.45F), new MoveYModifier(0.5F, shopButton.getY(), buttonRestY, new MenuEntranceListener(this, callback), EaseQuartOut.getInstance())
        }));
    }

    @Override
    public void onTransitionOut(Callback<Void> callback)
    {
        // The exit mirrors the entrance with ease-in, moving each widget off screen. Delays of 0,
        // 0.1 and 0.2 s make the shop button finish last at 0.7 s, when ExitCallbackListener runs
        // the callback.
        leftPanel.clearEntityModifiers();
        rightPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        goalsButton.clearEntityModifiers();
        shopButton.clearEntityModifiers();
        leftPanel.registerEntityModifier(new MoveXModifier(0.5F, leftPanel.getX(), -leftPanel.getWidth(), EaseQuartIn.getInstance()));
        rightPanel.registerEntityModifier(new MoveXModifier(0.5F, rightPanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.0F), new MoveYModifier(0.5F, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())
        }));
        goalsButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.1F), new MoveYModifier(0.5F, goalsButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())
        }));
        shopButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.2F), new MoveYModifier(0.5F, shopButton.getY(), RGame.CAMERA_HEIGHT, new ExitCallbackListener(this, callback), EaseQuartIn.getInstance())
        }));
    }

    @Override
    public void onTransitionSkipped()
    {
        // Skipping the transition snaps every widget straight to its recorded rest position.
        leftPanel.setX(leftRestX);
        rightPanel.setX(rightRestX);
        backButton.setY(buttonRestY);
        goalsButton.setY(buttonRestY);
        shopButton.setY(buttonRestY);
        super.onTransitionSkipped();
    }

    @Override
    public void onClick(TouchButton touchbutton)
    {
        // Ignore clicks while the buttons are still animating
        if(shopButton.getEntityModifierCount() > 0)
            return;
        // Deploy is disabled on every accepted click, even one that matches no branch. Most
        // branches also hide it.
        rightPanel.getDeployButton().setEnabled(false);
        if(touchbutton == backButton)
        {
            back();
        } else
        if(touchbutton == luckyButton)
        {
            rightPanel.getDeployButton().setVisible(false);
            LuckyRewardScene luckyrewardscene = (LuckyRewardScene)SceneManager.getScene(18);
            SceneManager.setScene(luckyrewardscene.setLayer(17));
        } else
        if(touchbutton == goalsButton)
        {
            rightPanel.getDeployButton().setVisible(false);
            GoalScene goalscene = (GoalScene)SceneManager.findScene(GoalScene.class);
            SceneManager.showScene(goalscene.setLayer(17), true, null);
        } else
        if(touchbutton == shopButton)
        {
            rightPanel.getDeployButton().setVisible(false);
            SceneManager.showSceneById(19, true, null);
        } else
        if(touchbutton == coinIcon.getButton() || touchbutton == cashIcon.getButton())
        {
            // Only the cash icon sets keep-open; the coin icon opens the same info scene with
            // keep-open set to false.
            boolean flag = touchbutton == cashIcon.getButton();
            rightPanel.getDeployButton().setVisible(false);
            InfoScene infoscene = (InfoScene)SceneManager.findScene(InfoScene.class);
            infoscene.setLayer(17);
            infoscene.setKeepOpen(flag);
            SceneManager.showScene(infoscene, true, null);
        } else
        if(touchbutton == freeButton)
        {
            FreeStuffScene freestuffscene = (FreeStuffScene)SceneManager.findScene(FreeStuffScene.class);
            SceneManager.showScene(freestuffscene.setLayer(17), true, null);
        }
        super.onClick(touchbutton);
    }

    @Override
    public void back()
    {
        // This is the same guard as in onClick: back is ignored while the shop button is
        // animating, which covers both transitions.
        if(shopButton.getEntityModifierCount() > 0)
        {
            return;
        } else
        {
            // The menu leaves by running its exit animation. When that ends, BackCallback hides
            // deploy and switches scene.
            onTransitionOut(new BackCallback(this));
            return;
        }
    }

    @Override
    public void onStageSelected(Mission mission)
    {
        rightPanel.showMission(mission);
    }

    @Override
    public void onMapSelected(int i, int j)
    {
        // A blocked city is handed to the right panel and the stars are hidden. Otherwise the
        // panel gets null, the city's lock is hidden, and the stars and panel buttons are shown.
        MissionCity missioncity = WorldProgress.getInstance().getCity(i);
        if(missioncity.isBlocked())
        {
            rightPanel.showMap(missioncity);
            leftPanel.setStarsVisible(false);
        } else
        {
            rightPanel.showMap(null);
            leftPanel.setLockVisible(i, false);
            leftPanel.setStarsVisible(true);
            rightPanel.setButtonsVisible(true);
            // The first level's tile is highlighted only when that level is unlocked and the city
            // is not the current one. For example, picking city 2 while the current index is 0
            // highlights it.
            if(!missioncity.getLevel(0).isLocked() && WorldProgress.getInstance().getCityIndex() != i)
            {
                leftPanel.getTile(i, 0).setHighlighted(true);
                leftPanel.getTile(i, 0).setVisible(true);
            }
        }
    }
}
