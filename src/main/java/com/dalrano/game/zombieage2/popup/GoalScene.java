/*
 * Goal popup scene that places a goal list panel and a daily-hunt header side by side around the
 * screen center. Three claim buttons and reward counters are attached to the list, with a back
 * button below. runIntro refreshes both panels before the base intro. onIntro slides the list in
 * from the left, the header from the right and the back button up from the bottom, and onOutro
 * reverses these moves. The claim arrays, goal list and refresh callback are package fields shared
 * with the listener and callback classes.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.hud.CurrencyLabel;
import com.dalrano.game.zombieage2.map2.DailyHuntPanel;
import com.dalrano.game.zombieage2.map2.GoalsScene;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class GoalScene extends HomeScene {
    /**
     * These are the resting positions captured at the end of the constructor; the intro animates
     * each element back to them.
     */
    private float listX;
    private float headerX;
    private float backY;
    private DailyHuntPanel header;
    /**
     * There is one button and one counter per goal slot. Array index, button user data and quest
     * list index all match.
     */
    TouchButton[] claimButtons = new TouchButton[3];
    CurrencyLabel[] claimCounters = new CurrencyLabel[3];
    GoalsScene goalList;
    Callback<Void> refreshCallback;

    public GoalScene() {
        super(25);

        float centerX = RGame.CAMERA_WIDTH * .5f;
        float centerY = RGame.CAMERA_HEIGHT * .5f;

        header = new GoalHeader(this);
        attachChild(header);

        goalList = new GoalList(this, TextureCache.getRegion("map_frame1.png"), FontCache.getFont("font28.fnt"));
        attachChild(goalList);

        // dx centers the combined width of list, header and a 5-unit gap. For example, camera
        // width 800, widths 400 and 300 and scale 1 give dx = 400 - 705/2 = 47.5.
        float dx = centerX - (header.getWidth() + goalList.getWidth() + RGame.SCALE_FACTOR * 5) * .5f;
        goalList.setPosition(dx, centerY - RGame.SCALE_FACTOR * 165);

        header.setPosition(dx + goalList.getWidth() + RGame.SCALE_FACTOR * 5, centerY - RGame.SCALE_FACTOR * 165);

        for (int i = 0; i < 3; ++ i) {
            claimButtons[i] = new TouchButton(0, 0, TextureCache.getRegion("b_claim.png"), RGame.vbo);
            registerTouchArea(claimButtons[i]);
            // ClaimClickListener reads this index back to find both the quest and the counter to
            // update.
            claimButtons[i].setUserData(i);
            claimButtons[i].setListener(new ClaimClickListener(this));
            goalList.attachChild(claimButtons[i]);
            claimCounters[i] = new CurrencyLabel(FontCache.getFont("font28.fnt"));
            claimCounters[i].attachTo(goalList);

            refreshCallback = new ListRefreshCallback(this);
        }

        backButton.setRegion(TextureCache.getRegion("b_quit.png"));
        // The back button's right edge lines up with the header's right edge, 170 scaled units
        // below center.
        backButton.setPosition(header.getX() + header.getWidth() - backButton.getWidth(), centerY + 170 * RGame.SCALE_FACTOR);

        // These are captured after all positioning, because onIntro moves the elements off-screen
        // and needs these targets to return to.
        listX = goalList.getX();
        headerX = header.getX();
        backY = backButton.getY();
    }

    @Override
    public void runIntro(boolean fadeIn, Callback<Void> callback) {
        // Refreshing first means the panels show the current quest state while they slide in.
        header.refresh();
        goalList.refresh();

        super.runIntro(fadeIn, callback);
    }

    @Override
    public void onIntro(final Callback<Void> callback) {
        header.clearEntityModifiers();
        goalList.clearEntityModifiers();
        backButton.clearEntityModifiers();

        goalList.clearEntityModifiers();
        header.clearEntityModifiers();

        // Start points are the back button just below the screen, the list fully off the left edge
        // and the header just off the right edge.
        backButton.setY(RGame.CAMERA_HEIGHT);
        goalList.setX(-goalList.getWidth());
        header.setX(RGame.CAMERA_WIDTH);

        goalList.registerEntityModifier(new MoveXModifier(.5f, goalList.getX(), listX, EaseQuartOut.getInstance()));
        header.registerEntityModifier(new MoveXModifier(.5f, header.getX(), headerX, EaseQuartOut.getInstance()));
        // The back button's move starts after 0.25 s and finishes last, at 0.75 s, so its listener
        // runs the caller's callback.
        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(.25f),
                new MoveYModifier(.5f, backButton.getY(), backY, new ShowAnimationListener(this, callback), EaseQuartOut.getInstance())
        ));
    }

    @Override
    public void onOutro(Callback<Void> callback) {
        header.clearEntityModifiers();
        goalList.clearEntityModifiers();
        backButton.clearEntityModifiers();

        goalList.clearEntityModifiers();
        header.clearEntityModifiers();

        // Each element moves back to its off-screen start with an ease-in, and the callback fires
        // when the back button's delayed move ends.
        goalList.registerEntityModifier(new MoveXModifier(.5f, goalList.getX(), -goalList.getWidth(), EaseQuartIn.getInstance()));
        header.registerEntityModifier(new MoveXModifier(.5f, header.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(.25f),
                new MoveYModifier(.5f, backButton.getY(), RGame.CAMERA_HEIGHT, new HideAnimationListener(this, callback), EaseQuartIn.getInstance())
        ));
    }

    @Override
    public void onClick3(TouchButton button) {
        if (button == backButton) {
            back();
        } else if (button == luckyButton) {
            SceneManager.switchScene(SceneManager.getScene3(18).setNextSceneId(getNextSceneId()), true, new BackToMainCallback(this));
        } else if (button == coinIcon.getButton() || button == cashIcon.getButton()) {
            // The menu scene is opened with exit allowed only when it is reached from the cash
            // icon.
            final boolean exitAllowed = (button == cashIcon.getButton());
            MenuScene selectedScene = SceneManager.findScene(MenuScene.class);

            selectedScene.setNextSceneId(getNextSceneId());
            selectedScene.setExitAllowed(exitAllowed);
            SceneManager.switchScene(selectedScene, true, new BackToMainAltCallback(this));
        } else if (button == freeButton) {
            SceneManager.switchScene(SceneManager.getScene3(39).setNextSceneId(getNextSceneId()), true, null);
        }
        // The base handler runs after every branch, including the back branch.
        super.onClick3(button);
    }

    @Override
    public void back() {
        // While any modifier remains on the back button, presses do nothing, so back is ignored
        // during the intro and outro moves.
        if (backButton.getEntityModifierCount() <= 0) {
            SceneManager.switchSceneById(17, true, null);
        }
    }


}
