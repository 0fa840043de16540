/*
 * Runs the lucky-spin screen: a gauge panel on the left and a panel with spin and prize buttons on
 * the right, sliding in and out from opposite edges. When the gauge reports an outcome,
 * applyReward shows the result scene on top, credits the prize to the game data and recomputes the
 * cost of the next spin. Input is gated by inputEnabled, which transitions clear and
 * onManagedUpdate sets again once the spin button is disabled and the gauge has stopped. The
 * resting positions measured in the constructor are where onTransitionIn slides the parts back to.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.slot.SpinOutcome;
import com.rennovio.gime.kanccllage2.screens.MapFrameOne;
import com.rennovio.gime.kanccllage2.screens.SpinHelpFrame;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class LuckyRewardScene extends HomeScene {

    /**
     * Used both as the amount of an item or gun granted and as the paid spin cost.
     */
    private static final int REWARD_SLOT = 1;
    boolean inputEnabled;
    MapFrameOne leftPanel;
    private float leftX;
    private float quitY;
    private float rightX;
    SpinHelpFrame rightPanel;

    public LuckyRewardScene() {
        super(18);
        float centerX = RGame.CAMERA_WIDTH * 0.5f;
        float centerY = RGame.CAMERA_HEIGHT * 0.5f;
        this.leftPanel = new MapFrameOne();
        attachChild(this.leftPanel);
        // The gauge delivers each spin result here; applyReward ignores a null outcome.
        this.leftPanel.getGauge().setResultListener(new Callback<SpinOutcome>() {
            public void onCallback(SpinOutcome outcome) {
                applyReward(outcome);
            }
        });
        this.rightPanel = new SpinHelpFrame();
        this.rightPanel.registerButtons(this);
        attachChild(this.rightPanel);
        this.rightPanel.getSpinButton().setListener(new ConfirmSpendListener(this));
        this.rightPanel.getPrizeButton().setListener(new ReadyClickListener(this));
        // Centres both panels as one block with a 5-unit scaled gap; with an 800 camera, 300-wide
        // panels and scale 1, x = 400 - 605/2 = 97.5 and the right panel starts at 402.5.
        float x = centerX - ((this.leftPanel.getWidth() + this.rightPanel.getWidth()) + (RGame.SCALE_FACTOR * 5.0f)) * 0.5f;
        this.leftPanel.setPosition(x, centerY - (RGame.SCALE_FACTOR * 165.0f));
        this.rightPanel.setPosition((this.leftPanel.getWidth() + x) + (RGame.SCALE_FACTOR * 5.0f), centerY - (RGame.SCALE_FACTOR * 165.0f));
        this.backButton.setImage(TextureCache.findRegion("b_quit.png"));
        // Right-aligns the quit button with the right panel's edge.
        this.backButton.setPosition((this.rightPanel.getX() + this.rightPanel.getWidth()) - this.backButton.getWidth(), 415.0f * RGame.SCALE_FACTOR);
        // Resting positions are captured after layout, since onTransitionIn moves the parts
        // off-screen before sliding them back to these values.
        this.rightX = this.rightPanel.getX();
        this.leftX = this.leftPanel.getX();
        this.quitY = this.backButton.getY();
    }

    @Override
    public void onClick(TouchButton clickedButton) {
        // A running modifier on the back button means a transition is in progress, so every click,
        // including the base class's handling, is dropped.
        if (this.backButton.getEntityModifierCount() <= 0) {
            if (clickedButton == this.backButton) {
                back();
            } else if (clickedButton == this.coinIcon.getButton() || clickedButton == this.cashIcon.getButton()) {
                // The info scene is kept open only when it is opened from the cash icon.
                boolean cash;
                if (clickedButton == this.cashIcon.getButton()) {
                    cash = true;
                } else {
                    cash = false;
                }
                InfoScene infoScene = SceneManager.findScene(InfoScene.class);
                infoScene.setLayer(getParentScene());
                infoScene.setKeepOpen(cash);
                SceneManager.setScene(infoScene, true, new InfoSceneCallback(this));
            } else if (clickedButton == this.freeButton) {
                SceneManager.setScene(SceneManager.getScene(39).setLayer(getParentScene()), true, null);
            }
            // Reached for every click that passes the check above, so the base class also sees
            // back, icon and free-button clicks.
            super.onClick(clickedButton);
        }
    }

    @Override
    public void runTransitionIn(boolean isVisible, Callback<Void> finishListener) {
        // Blocks touches and back() while the panels slide in.
        this.inputEnabled = false;
        this.rightPanel.onRefresh();
        this.leftPanel.onRefresh();
        // The cost is recomputed from the saved bonus state on every entry rather than kept from
        // the last visit.
        if (GameDataSave.getInstance().consumeBonus(false)) {
            this.rightPanel.setSpinCost(0);
        } else {
            this.rightPanel.setSpinCost(1);
        }
        // Always passes true, whatever isVisible the caller gave.
        super.runTransitionIn(true, finishListener);
    }

    @Override
    public void onTransitionOut(Callback<Void> finishListener) {
        this.inputEnabled = false;
        this.rightPanel.clearEntityModifiers();
        this.leftPanel.clearEntityModifiers();
        this.backButton.clearEntityModifiers();
        // Panels leave through opposite edges in 0.5 s; the back button starts 0.25 s later and
        // finishes at 0.75 s, and only its listener receives finishListener, so the caller hears
        // back after the last part moves.
        this.rightPanel.registerEntityModifier(new MoveXModifier(0.5f, this.rightPanel.getX(), RGame.CAMERA_WIDTH, EaseQuartIn.getInstance()));
        this.leftPanel.registerEntityModifier(new MoveXModifier(0.5f, this.leftPanel.getX(), -this.leftPanel.getWidth(), EaseQuartIn.getInstance()));
        this.backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f), new MoveYModifier(0.5f, this.backButton.getY(), RGame.CAMERA_HEIGHT, new SlideOutFinishListener(this, finishListener), EaseQuartIn.getInstance())));
    }

    @Override
    public void onTransitionIn(Callback<Void> finishListener) {
        // Stale modifiers are cleared so a half-finished slide-out cannot fight the slide-in.
        this.rightPanel.clearEntityModifiers();
        this.leftPanel.clearEntityModifiers();
        this.backButton.clearEntityModifiers();
        // Parts are placed just outside the screen and then moved to the positions recorded in the
        // constructor.
        this.rightPanel.setX(RGame.CAMERA_WIDTH);
        this.leftPanel.setX(-this.leftPanel.getWidth());
        this.backButton.setY(RGame.CAMERA_HEIGHT);
        this.rightPanel.registerEntityModifier(new MoveXModifier(0.5f, this.rightPanel.getX(), this.rightX, EaseQuartOut.getInstance()));
        this.leftPanel.registerEntityModifier(new MoveXModifier(0.5f, this.leftPanel.getX(), this.leftX, EaseQuartOut.getInstance()));
        // The back button's 0.5 s move carries the listener that gets finishListener, so its end
        // marks the end of the entry.
        this.backButton.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, this.backButton.getY(), this.quitY, new EnableInputModifierListener(this, finishListener), EaseQuartOut.getInstance())));
    }

    @Override
    public void back() {
        // Ignored while input is disabled, e.g. during transitions; the gauge is reset before
        // returning to the parent scene.
        if (this.inputEnabled) {
            this.leftPanel.getGauge().reset();
            SceneManager.setScene(getParentScene(), true, null);
        }
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        // re-enable spinning and input once the gauge has stopped
        TouchButton spinButton = this.rightPanel.getSpinButton();
        // A disabled spin button with a stopped gauge means a spin has finished, so the button and
        // touch input are restored on that frame.
        if (!spinButton.isEnabled() && !this.leftPanel.getGauge().isSpinning()) {
            spinButton.setEnabled(true);
            this.inputEnabled = true;
        }
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // Returning false swallows the touch without passing it on to buttons.
        if (!this.inputEnabled) {
            return false;
        }
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    private void applyReward(SpinOutcome outcome) {
        // A null outcome changes nothing; a non-null one that is not resolved skips the prize but
        // still refreshes cost and badge.
        if (outcome != null) {
            if (outcome.isResolved()) {
                RewardResultScene infoScene = SceneManager.findScene(RewardResultScene.class);
                infoScene.setReward(outcome);
                // The result scene is pushed over this one before the prize is credited; its
                // display is set from the same outcome.
                infoScene.pushSceneWithCallback(this, true, null);
                SoundManager.playSound(56);
                // Case 0 grants a retry bonus, 1 coins, 2 one boost, 3 cash, and 4 one gun which
                // is also unlocked; any other value credits nothing but is still logged.
                switch (outcome.getLastSet()) {
                    case 0:
                        this.rightPanel.setSpinCost(0);
                        GameDataSave.getInstance().addBonus(REWARD_SLOT);
                        break;
                    case 1:
                        GameData.getInstance().addCoin(outcome.getWeaponId());
                        break;
                    case 2:
                        GameData.getInstance().getBagStore().getBoost(outcome.getPrizeIndex()).addAmount(REWARD_SLOT, true);
                        break;
                    case 3:
                        GameData.getInstance().addCash(outcome.getCoinWeapon());
                        break;
                    case 4:
                        GunData gun = GameData.getInstance().getProgress().getGun(outcome.getBonusIndex());
                        gun.addAmount(REWARD_SLOT);
                        gun.setUnlocked(true);
                        break;
                }
                FlurryUtils.logLuckySlotReward(outcome.getLastSet());
            }
            // Cost and badge count are set again after every outcome from the saved bonus state,
            // so this check decides the next spin's cost even after case 0.
            if (GameDataSave.getInstance().consumeBonus(false)) {
                this.rightPanel.setSpinCost(0);
                this.coinBadge.setCount(GameDataSave.getInstance().getAvailableCount());
                return;
            }
            this.coinBadge.setCount(GameDataSave.getInstance().getAvailableCount());
            this.rightPanel.setSpinCost(REWARD_SLOT);
        }
    }
}
