/*
 * Menu scene with a map panel on the left, a MapSelectPanel on the right, and back, goals and shop
 * buttons in a row beneath them. onIntro slides the panels in from the sides and raises the
 * buttons from the bottom edge in staggered order. The goals and shop entry listeners then fill
 * the badges and complete the intro. onOutro reverses the movement, and back() uses it to leave
 * through BackCallback. Clicks route to other scenes, while the left panel's level and map-state
 * events drive the right panel.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.Mission;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.map2.MapScene;
import com.dalrano.game.zombieage2.map2.MapSelectPanel;
import com.dalrano.game.zombieage2.hud.CountBadge;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ShopMenuScene extends HomeScene
    implements MapScene.MapListener
{

    /**
     * Package-visible so the listener classes can reach its deploy button; built as an
     * ItemSlotPanel that calls back into leftPanel.
     */
    MapSelectPanel rightPanel;
    MapScene leftPanel;
    /**
     * leftPanelX, rightPanelX and buttonY are resting positions recorded at the end of the
     * constructor; the intro animates back to them and onSkipIntro snaps to them.
     */
    private float leftPanelX;
    private float rightPanelX;
    private TouchButton shopButton;
    /**
     * Set to -1 at the start of each intro and to the pending count when the shop button's entry
     * finishes.
     */
    CountBadge shopBadge;
    private TouchButton goalsButton;
    /**
     * Set to -1 at the start of each intro and to the done-quest count when the goals button's
     * entry finishes.
     */
    CountBadge goalsBadge;
    private float buttonY;

    public ShopMenuScene()
    {
        super(17);
        float centreX = RGame.CAMERA_WIDTH * 0.5F;
        float centreY = RGame.CAMERA_HEIGHT * 0.5F;
        leftPanel = new MapScene();
        leftPanel.onSceneAttached(this);
        attachChild(leftPanel);
        rightPanel = new ItemSlotPanel(this);
        attachChild(rightPanel);
        rightPanel.onSceneAttached(this);
        rightPanel.setDeployListener(new ShopButtonListener(this));
        // The deploy button starts hidden; several click routes below hide it again before
        // leaving.
        rightPanel.getDeployButton().setVisible(false);
        // Left x that centres both panels plus the 5-unit gap; with a camera width of 800 and
        // panels 300 and 200 wide, panelsX is 400 - 252.5 = 147.5 (scale 1).
        float panelsX = centreX - (leftPanel.getWidth() + rightPanel.getWidth() + (5F * RGame.SCALE_FACTOR)) * 0.5F;
        leftPanel.setPosition(panelsX, centreY - (165F * RGame.SCALE_FACTOR));
        // The right panel follows the left one after the same 5-unit gap, and both tops sit 165
        // scaled units above the screen centre.
        rightPanel.setPosition(panelsX + leftPanel.getWidth() + (5F * RGame.SCALE_FACTOR), centreY - (165F * RGame.SCALE_FACTOR));
        shopButton = new TouchButton(0.0F, 415F * RGame.SCALE_FACTOR, TextureCache.getRegion("b_shop.png"), RGame.vbo);
        // The shop button is right-aligned with the right panel; the goals and back buttons then
        // line up leftwards with 10-unit gaps.
        shopButton.setX(rightPanel.getX() + rightPanel.getWidth() - shopButton.getWidth());
        registerTouchArea(shopButton);
        shopButton.setListener(this);
        attachChild(shopButton);
        shopBadge = new CountBadge(95F * RGame.SCALE_FACTOR, -10F * RGame.SCALE_FACTOR, TextureCache.getRegion("notification.png"), RGame.vbo);
        // This count is replaced in onIntro and again when the entry movements finish.
        shopBadge.showCount(10);
        shopButton.attachChild(shopBadge);
        goalsButton = new TouchButton(0.0F, 415F * RGame.SCALE_FACTOR, TextureCache.getRegion("b_goals.png"), RGame.vbo);
        goalsButton.setX((shopButton.getX() - goalsButton.getWidth()) - (10F * RGame.SCALE_FACTOR));
        registerTouchArea(goalsButton);
        goalsButton.setListener(this);
        attachChild(goalsButton);
        goalsBadge = new CountBadge(95F * RGame.SCALE_FACTOR, -10F * RGame.SCALE_FACTOR, TextureCache.getRegion("notification.png"), RGame.vbo);
        goalsBadge.showCount(10);
        goalsButton.attachChild(goalsBadge);
        backButton.setRegion(TextureCache.getRegion("b_quit.png"));
        backButton.setPosition((goalsButton.getX() - backButton.getWidth()) - (10F * RGame.SCALE_FACTOR), 415F * RGame.SCALE_FACTOR);
        // Recorded only after all layout is done, so onIntro and onSkipIntro return the panels and
        // buttons to exactly these values.
        leftPanelX = leftPanel.getX();
        rightPanelX = rightPanel.getX();
        buttonY = backButton.getY();
        leftPanel.setListener(this);
    }

    @Override
    public void runIntro(boolean flag, Callback<Void> callback)
    {
        // Frees pooled hand effects, disables deploy until ShopEntryModifierListener re-enables
        // it, and refreshes the map before the superclass runs the intro.
        HandEffectPool.getInstance().freeAll();
        rightPanel.getDeployButton().setEnabled(false);
        leftPanel.refresh();
        super.runIntro(flag, callback);
    }

    @Override
    public void onShown()
    {
        WorldProgress worldprogress = WorldProgress.get();
        if (worldprogress != null)
        {
            // Progress is saved on each showing; the save is skipped when WorldProgress.get()
            // returns null.
            worldprogress.saveState();
        }
        super.onShown();
    }

    @Override
    public void onIntro(Callback<Void> callback)
    {
        shopBadge.showCount(-1);
        goalsBadge.showCount(-1);
        // Clearing first prevents a still-running intro or outro movement from fighting the new
        // one.
        leftPanel.clearEntityModifiers();
        rightPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        goalsButton.clearEntityModifiers();
        shopButton.clearEntityModifiers();
        // Buttons are moved just below the bottom edge and the panels just past the sides, then
        // animated back to the recorded positions.
        float f = RGame.CAMERA_HEIGHT;
        backButton.setY(f);
        goalsButton.setY(f);
        shopButton.setY(f);
        leftPanel.setX(-leftPanel.getWidth());
        rightPanel.setX(RGame.CAMERA_WIDTH);
        leftPanel.registerEntityModifier(new MoveXModifier(0.5F, leftPanel.getX(), leftPanelX, EaseQuartOut.getInstance()));
        rightPanel.registerEntityModifier(new MoveXModifier(0.5F, rightPanel.getX(), rightPanelX, EaseQuartOut.getInstance()));
        // Buttons start at 0.25, 0.35 and 0.45 s and each take 0.5 s, so the shop button lands
        // last at 0.95 s, and its listener completes the intro.
        backButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.25F), new MoveYModifier(0.5F, backButton.getY(), buttonY, EaseQuartOut.getInstance())
        }));
        goalsButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.35F), new MoveYModifier(0.5F, goalsButton.getY(), buttonY, new FriendsCountModifierListener(this), EaseQuartOut.getInstance())
        }));
        shopButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.45F), new MoveYModifier(0.5F, shopButton.getY(), buttonY, new ShopEntryModifierListener(this, callback), EaseQuartOut.getInstance())
        }));
    }

    @Override
    public void onOutro(Callback<Void> callback)
    {
        leftPanel.clearEntityModifiers();
        rightPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        goalsButton.clearEntityModifiers();
        shopButton.clearEntityModifiers();
        // Panels leave in 0.5 s; buttons drop after 0, 0.1 and 0.2 s delays, so the shop button
        // finishes last at 0.7 s and carries the callback.
        leftPanel.registerEntityModifier(new MoveXModifier(0.5F, leftPanel.getX(), -leftPanel.getWidth(), EaseQuartIn.getInstance()));
        rightPanel.registerEntityModifier(new MoveXModifier(0.5F, rightPanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.0F), new MoveYModifier(0.5F, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())
        }));
        goalsButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.1F), new MoveYModifier(0.5F, goalsButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())
        }));
        shopButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
            new DelayModifier(0.2F), new MoveYModifier(0.5F, shopButton.getY(), RGame.CAMERA_HEIGHT, new ExitModifierListener(this, callback), EaseQuartIn.getInstance())
        }));
    }

    @Override
    public void onSkipIntro()
    {
        // Places both panels and all three buttons at their recorded resting positions before the
        // superclass finishes skipping.
        leftPanel.setX(leftPanelX);
        rightPanel.setX(rightPanelX);
        backButton.setY(buttonY);
        goalsButton.setY(buttonY);
        shopButton.setY(buttonY);
        super.onSkipIntro();
    }

    @Override
    public void onClick3(TouchButton touchbutton)
    {
        // ignore clicks while the buttons are still animating
        if (shopButton.getEntityModifierCount() > 0)
        {
            return;
        }
        // Deploy is disabled on every click that passes the guard, even one matching no button
        // below; the next intro's shop-entry listener enables it again.
        rightPanel.getDeployButton().setEnabled(false);
        if (touchbutton == backButton)
        {
            back();
        } else
        {
            MenuScene shopscene;
            if (touchbutton == luckyButton)
            {
                rightPanel.getDeployButton().setVisible(false);
                // 17 passed to setNextSceneId is the same number this scene gives its superclass
                // constructor.
                SceneManager.showScene(((LuckyRewardScene)SceneManager.getScene3(18)).setNextSceneId(17));
            } else
            if (touchbutton == goalsButton)
            {
                rightPanel.getDeployButton().setVisible(false);
                SceneManager.switchScene(SceneManager.findScene(GoalScene.class).setNextSceneId(17), true, null);
            } else
            if (touchbutton == shopButton)
            {
                rightPanel.getDeployButton().setVisible(false);
                SceneManager.switchSceneById(19, true, null);
            } else
            if (touchbutton == coinIcon.getButton() || touchbutton == cashIcon.getButton())
            {
                // The cash button passes true to setExitAllowed, the coin button false.
                boolean flag = touchbutton == cashIcon.getButton();
                rightPanel.getDeployButton().setVisible(false);
                shopscene = SceneManager.findScene(MenuScene.class);
                shopscene.setNextSceneId(17);
                shopscene.setExitAllowed(flag);
                SceneManager.switchScene(shopscene, true, null);
            } else
            if (touchbutton == freeButton)
            {
                // This route leaves the deploy button's visibility unchanged.
                SceneManager.switchScene(SceneManager.findScene(FreeStuffScene.class).setNextSceneId(17), true, null);
            }
        }
        // The superclass also receives every click that passes the guard, after the routing above.
        super.onClick3(touchbutton);
    }

    @Override
    public void back()
    {
        // Ignored while the shop button animates; otherwise it runs the outro, and BackCallback
        // fires when the shop button's exit ends.
        if (shopButton.getEntityModifierCount() > 0)
        {
            return;
        } else
        {
            onOutro(new BackCallback(this));
            return;
        }
    }

    @Override
    public void onLevelSelected(Mission2 level)
    {
        // Forwards the level chosen on the left map panel to the right panel.
        rightPanel.showMap(level);
    }

    @Override
    public void onMapStateChanged(int i, int j)
    {
        Mission mission = WorldProgress.get().getDistrict(i);
        // For a locked district, the right panel shows the locked view and the left info is
        // hidden; nothing else changes.
        if (mission.checkLocked())
        {
            rightPanel.showLockedMap(mission);
            leftPanel.setInfoVisible(false);
            return;
        }
        // For an unlocked district, this clears the locked view, hides the district's lock, shows
        // info and activates the right panel.
        rightPanel.showLockedMap((Mission)null);
        leftPanel.setLockVisible(i, false);
        leftPanel.setInfoVisible(true);
        rightPanel.setActive(true);
        // The first level point is enabled and shown only if level 0 is unlocked and the district
        // is not the current city index.
        if (!mission.getLevel(0).isLocked() && WorldProgress.get().getCityIdx() != i)
        {
            leftPanel.getPoint(i, 0).setEnabled(true);
            leftPanel.getPoint(i, 0).setVisible(true);
            return;
        } else
        {
            return;
        }
    }

}
