/*
 * The goals screen, built on HomeScene. It places the goal list and header side by side, centred
 * around the camera middle with a 5-unit gap. It gives each of the three claim buttons its index
 * and its own ClaimClickListener, puts the quit-styled back button under the header's right edge,
 * and saves all three resting positions. On entry both panels are refreshed, the list slides in
 * from the left, the header from the right, and the back button rises from the bottom after a
 * delay; leaving plays the reverse with ease-in. Button taps open other scenes, and back navigates
 * to scene 17 only while no transition is moving the back button.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.hud.CurrencyCounter;
import com.rennovio.gime.kanccllage2.screens.DailyHuntLayer;
import com.rennovio.gime.kanccllage2.screens.GoalsPanel;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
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

public class GoalScene extends HomeScene
{

    /**
     * The start fields hold resting positions saved at the end of the constructor. They are the
     * targets of the slide-in.
     */
    private float headerStartX;
    private float listStartX;
    /**
     * ClaimClickListener uses it to animate a claimed goal, and ListRefreshCallback uses it to
     * redraw the rows.
     */
    GoalsPanel listPanel;
    private float quitStartY;
    /**
     * ClaimCallback passes this callback to QuestManager.tryRewardQuest so the list is rebuilt
     * after a reward.
     */
    Callback<Void> refreshCallback;
    /**
     * Index i of both arrays corresponds to quest i in the quest set and to row i of the list
     * panel.
     */
    TouchButton claimButtons[] = new TouchButton[3];
    CurrencyCounter claimLabels[] = new CurrencyCounter[3];
    private DailyHuntLayer header;

    public GoalScene()
    {
        super(25);
        float f = 0.5F * RGame.CAMERA_WIDTH;
        float f1 = 0.5F * RGame.CAMERA_HEIGHT;
        header = new GoalHeader(this);
        attachChild(header);
        listPanel = new GoalListPanel(this, TextureCache.findRegion("map_frame1.png"), FontCache.loadFont("font28.fnt"));
        attachChild(listPanel);
        // f2 is the list's left edge that centres the pair. With camera width 800, scale 1, header
        // 300 and list 400 wide, f2 = 400 − 0.5 × 705 = 47.5. The list then spans 47.5–447.5 and
        // the header 452.5–752.5.
        float f2 = f - 0.5F * (RGame.SCALE_FACTOR * 5F + (header.getWidth() + listPanel.getWidth()));
        listPanel.setPosition(f2, f1 - RGame.SCALE_FACTOR * 165F);
        header.setPosition(f2 + listPanel.getWidth() + RGame.SCALE_FACTOR * 5F, f1 - RGame.SCALE_FACTOR * 165F);
        for(int i = 0; i < 3; i++)
        {
            claimButtons[i] = new TouchButton(0.0F, 0.0F, TextureCache.findRegion("b_claim.png"), RGame.vbo);
            registerTouchArea(claimButtons[i]);
            // ClaimClickListener reads this Integer back to find which quest and row were tapped.
            claimButtons[i].setUserData(Integer.valueOf(i));
            claimButtons[i].setListener(new ClaimClickListener(this));
            // Buttons and labels are children of listPanel, so the positions GoalListPanel.onEnter
            // sets are relative to the panel.
            listPanel.attachChild(claimButtons[i]);
            claimLabels[i] = new CurrencyCounter(FontCache.loadFont("font28.fnt"));
            claimLabels[i].attachTo(listPanel);
            refreshCallback = new ListRefreshCallback(this);
        }

        backButton.setRegion(TextureCache.findRegion("b_quit.png"));
        // The back button's right edge lines up with the header's right edge, 170 scaled units
        // below the vertical centre.
        backButton.setPosition((header.getX() + header.getWidth()) - backButton.getWidth(), f1 + 170F * RGame.SCALE_FACTOR);
        // These are read after all positioning so the slide-in returns each entity exactly to its
        // laid-out place.
        listStartX = listPanel.getX();
        headerStartX = header.getX();
        quitStartY = backButton.getY();
    }

    @Override
    public void runTransitionIn(boolean flag, Callback<Void> callback)
    {
        // Refreshing before the base transition means the panels show current quest text and
        // button states while they slide in.
        header.onRefresh();
        listPanel.onRefresh();
        super.runTransitionIn(flag, callback);
    }

    @Override
    public void onTransitionIn(Callback<Void> callback)
    {
        // Clearing running modifiers first stops an unfinished earlier slide from fighting the new
        // one.
        header.clearEntityModifiers();
        listPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        listPanel.clearEntityModifiers();
        header.clearEntityModifiers();
        // Each entity first jumps fully off screen so the slide always starts from the same edge.
        backButton.setY(RGame.CAMERA_HEIGHT);
        listPanel.setX(-listPanel.getWidth());
        header.setX(RGame.CAMERA_WIDTH);
        listPanel.registerEntityModifier(new MoveXModifier(0.5F, listPanel.getX(), listStartX, EaseQuartOut.getInstance()));
        header.registerEntityModifier(new MoveXModifier(0.5F, header.getX(), headerStartX, EaseQuartOut.getInstance()));
        // Only the back button's move carries the listener. Its 0.25 s delay plus 0.5 s move ends
        // after the 0.5 s panel slides, so the caller's callback fires once everything has
        // arrived.
        backButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
                new DelayModifier(0.25F), new MoveYModifier(0.5F, backButton.getY(), quitStartY, new ShowAnimationListener(this, callback), EaseQuartOut.getInstance())
            }));
    }

    @Override
    public void onTransitionOut(Callback<Void> callback)
    {
        header.clearEntityModifiers();
        listPanel.clearEntityModifiers();
        backButton.clearEntityModifiers();
        listPanel.clearEntityModifiers();
        header.clearEntityModifiers();
        // This mirrors the slide-in with ease-in, and HideAnimationListener on the back button
        // reports the end after 0.75 s.
        listPanel.registerEntityModifier(new MoveXModifier(0.5F, listPanel.getX(), -listPanel.getWidth(), EaseQuartIn.getInstance()));
        header.registerEntityModifier(new MoveXModifier(0.5F, header.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] {
                new DelayModifier(0.25F), new MoveYModifier(0.5F, backButton.getY(), RGame.CAMERA_HEIGHT, new HideAnimationListener(this, callback), EaseQuartIn.getInstance())
            }));
    }

    @Override
    public void onButtonClicked(TouchButton touchbutton)
    {
        if(touchbutton == backButton)
            back();
        else
        if(touchbutton == luckyButton)
        {
            SceneManager.setScene(SceneManager.getScene(18).setLayer(getLayer()), true, new ExitSceneCallback(this));
        } else
        {
            // Both banners open InfoScene; keepOpen is true only for the top banner. Any button
            // other than these and the free button does nothing here.
            if(touchbutton != sideBanner.getButton() && touchbutton != topBanner.getButton())
            {
                if(touchbutton == freeButton)
                    SceneManager.setScene(SceneManager.getScene(39).setLayer(getLayer()), true, null);
            } else
            {
                boolean flag;
                if(touchbutton == topBanner.getButton())
                    flag = true;
                else
                    flag = false;
                InfoScene infoscene = SceneManager.findScene(InfoScene.class);
                infoscene.setLayer(getLayer());
                infoscene.setKeepOpen(flag);
                SceneManager.setScene(infoscene, true, new ExitSceneAfterResultCallback(this));
            }
        }
        // The base class sees every button after this routing, including the back button.
        super.onButtonClicked(touchbutton);
    }

    @Override
    public void back()
    {
        // While the back button still has modifiers a transition is running, so a back press then
        // is ignored.
        if(backButton.getEntityModifierCount() <= 0)
            SceneManager.setSceneById(17, true, null);
    }
}
