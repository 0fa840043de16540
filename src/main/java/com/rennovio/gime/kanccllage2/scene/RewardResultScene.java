/*
 * Shows the result of a lucky spin: a banner, a central frame holding the prize icon, a result
 * line and a tip, and an OK button under the frame. setReward fills the icon and text from a
 * SpinOutcome and recentres them. The scene is closed through back(), which waits for the OK
 * button to stop animating, plays the exit transition and hands it DismissCallback, which then
 * calls the base back.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.slot.SpinOutcome;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class RewardResultScene extends BaseMenuScene {
    private ArrowSprite cashIcon;
    private ArrowSprite coinIcon;
    private final UncoloredSprite selectFrame;
    private Text tipText;

    /**
     * Handed to onTransitionOut so the base back runs when that transition reports completion.
     */
    class DismissCallback implements Callback<Void> {
        DismissCallback() {
        }

        public void onCallback(Void v) {
            dismiss(true);
        }
    }

    public RewardResultScene() {
        super(38);
        VertexBufferObjectManager vbo = RGame.vbo;
        this.topBanner = new UncoloredSprite(0.0f, 25.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("h_congratulations.png"), vbo);
        this.topBanner.setX((RGame.CAMERA_WIDTH / 2.0f) - (this.topBanner.getWidth() / 2.0f));
        attachChild(this.topBanner);
        this.sideBanner = new UncoloredSprite(0.0f, 110.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("weapon_frame3.png"), vbo);
        // The frame is centred on the screen, replacing the y given to the constructor.
        this.sideBanner.setPosition((RGame.CAMERA_WIDTH * 0.5f) - (this.sideBanner.getWidth() * 0.5f), (RGame.CAMERA_HEIGHT * 0.5f) - (this.sideBanner.getHeight() * 0.5f));
        attachChild(this.sideBanner);
        this.menuPanel = new TouchButton(0.0f, 390.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_ok.png"), vbo);
        // The OK button is right-aligned with the frame and placed 15 scaled units below it.
        this.menuPanel.setPosition((this.sideBanner.getX() + this.sideBanner.getWidth()) - this.menuPanel.getWidth(), (this.sideBanner.getY() + this.sideBanner.getHeight()) + (15.0f * RGame.SCALE_FACTOR));
        attachChild(this.menuPanel);
        this.menuPanel.setListener((TouchButton.ClickListener) this);
        registerTouchArea(this.menuPanel);
        // Coordinates are relative to the frame, since the select frame is its child.
        this.selectFrame = new UncoloredSprite(221.0f * RGame.SCALE_FACTOR, 72.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame1.png"), vbo);
        this.sideBanner.attachChild(this.selectFrame);
        this.coinIcon = new ArrowSprite(TextureCache.findRegion("coin_1.png"), vbo);
        this.selectFrame.attachChild(this.coinIcon);
        ViewUtils.centerShape(this.coinIcon, this.selectFrame.getWidth(), this.selectFrame.getHeight());
        // The Text is created with room for 100 characters.
        this.tipText = new Text(0.0f, 190.0f * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "Tip: Keep spinning to increase your\n chance of winning", 100, new TextOptions(HorizontalAlign.CENTER), vbo);
        this.tipText.setColor(0.0f, 0.0f, 0.0f);
        this.tipText.setX((this.sideBanner.getWidth() - this.tipText.getWidth()) * 0.5f);
        this.sideBanner.attachChild(this.tipText);
        // Room for 50 characters; every text setReward writes, including a boost or gun name after
        // the prefix, has to fit.
        this.resultText = new Text(160.0f * RGame.SCALE_FACTOR, 20.0f * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "You won", 50, new TextOptions(HorizontalAlign.CENTER), vbo);
        this.resultText.setColor(0.3882353f, 0.050980393f, 0.06666667f);
        this.sideBanner.attachChild(this.resultText);
        // Attached to the result text, so its position is relative to it and follows it when the
        // text is recentred.
        this.cashIcon = new ArrowSprite(0.0f, 4.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("cash_icon.png"), RGame.vbo);
        this.resultText.attachChild(this.cashIcon);
        // Resting Y values are stored in inherited fields once layout is complete.
        this.bannerTargetY = this.topBanner.getY();
        this.sideTargetY = this.sideBanner.getY();
        this.panelTargetY = this.menuPanel.getY();
    }

    private Text resultText;

    /**
     * The flag is not read; the call goes straight to the base back, bypassing this class's own
     * back().
     */
    protected void dismiss(boolean broadcast) {
        super.back();
    }

    public void setReward(SpinOutcome outcome) {
        // Each case sets the icon and text for one prize kind; cashIcon is shown only for coins
        // and cash, where it sits in the gap left by the spaces in the format string.
        switch (outcome.getLastSet()) {
            case 0:
                this.cashIcon.setVisible(false);
                this.coinIcon.setRegion(TextureCache.findRegion("i_0.png"));
                this.resultText.setText("You won an Retry");
                break;
            case 1:
                this.cashIcon.setVisible(true);
                this.cashIcon.setRegion(TextureCache.findRegion("coin_icon2.png"));
                // The icon name is built from the tier, e.g. tier 2 gives coin_3.png.
                this.coinIcon.setRegion(TextureCache.findRegion("coin_" + (outcome.getTier() + 1) + ".png"));
                this.resultText.setText(String.format("You won         %d", new Object[]{Integer.valueOf(outcome.getWeaponId())}));
                this.cashIcon.setX(110.0f * RGame.SCALE_FACTOR);
                this.cashIcon.setY(-7.0f * RGame.SCALE_FACTOR);
                break;
            case 2:
                this.cashIcon.setVisible(false);
                Boost itemReward = GameData.getInstance().getBagStore().getBoost(outcome.getPrizeIndex());
                DebugLog.error("LuckyRewardScene::setReward() itemReward", outcome.getPrizeIndex());
                // When no boost is found, icon and text keep whatever the previous reward set.
                if (itemReward != null) {
                    this.coinIcon.setRegion(TextureCache.findRegion("i_b_" + itemReward.getId() + ".png"));
                    this.resultText.setText("You won a(an) " + itemReward.getName());
                    break;
                }
                break;
            case 3:
                this.cashIcon.setVisible(true);
                this.cashIcon.setRegion(TextureCache.findRegion("cash_icon3.png"));
                this.coinIcon.setRegion(TextureCache.findRegion("cash_" + (outcome.getTier() + 1) + ".png"));
                this.resultText.setText(String.format("You won          %d", new Object[]{Integer.valueOf(outcome.getCoinWeapon())}));
                this.cashIcon.setX(105.0f * RGame.SCALE_FACTOR);
                this.cashIcon.setY(-5.0f * RGame.SCALE_FACTOR);
                break;
            case 4:
                this.cashIcon.setVisible(false);
                GunData gunReward = GameData.getInstance().getProgress().getGun(outcome.getBonusIndex());
                DebugLog.error("LuckyRewardScene::setReward() gunReward", outcome.getBonusIndex());
                if (gunReward != null) {
                    this.coinIcon.setRegion(TextureCache.findRegion(gunReward.getIconName()));
                    this.resultText.setText("You won a(an) " + gunReward.getName());
                    break;
                }
                break;
        }
        // Recentring runs after the switch because the text width and icon size depend on the
        // prize chosen.
        this.resultText.setX((this.sideBanner.getWidth() - this.resultText.getWidth()) * 0.5f);
        ViewUtils.centerShape(this.coinIcon, this.selectFrame.getWidth(), this.selectFrame.getHeight());
    }

    @Override
    public void back() {
        // While the OK button still moves, a back request is ignored, so a double tap cannot start
        // the exit twice.
        if (this.menuPanel.getEntityModifierCount() <= 0) {
            onTransitionOut(new DismissCallback());
        }
    }

    @Override
    public void onTransitionIn(Callback<Void> callback) {
        // The base transition gets a callback that does nothing; the callback passed in is not
        // forwarded.
        super.onTransitionIn(new Callback<Void>() {
            public void onCallback(Void v) {
            }
        });
    }

    @Override
    public void onClick(TouchButton clickedButton) {
        // Only the OK button closes the scene.
        if (this.menuPanel.getEntityModifierCount() <= 0 && this.menuPanel == clickedButton) {
            back();
        }
    }
}
