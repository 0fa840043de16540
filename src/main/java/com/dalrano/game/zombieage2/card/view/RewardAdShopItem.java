/*
 * Shows a shop card that switches between an idle "Free Cash!" offer and a timed hot deal supplied
 * by the HotDealManager singleton. start stores a callback and asks the manager for a deal. If
 * there is one, the card registers itself as the manager's listener and shows the deal; if not, it
 * resets to the idle state. Both paths report the deal, or null, through the callback. While a
 * deal is shown, this card's frame update drives the manager, whose listener calls either end the
 * deal by resetting the view or refresh the countdown text.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextHelper;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.framework.util.UiBuilder;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.utils.HotDealManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class RewardAdShopItem extends BaseWidget implements HotDealManager.HotDealListener {

    private Text titleText;

    private Text rewardAmountText;
    private Text timerText;
    private Sprite cashSprite;
    private Sprite badgeSprite;
    private Text cashAmountText;
    private Text percentText;

    private Sprite frameSprite;
    private BaseSprite freeCashIcon;

    private TouchButton watchButton;
    private TouchButton adButton;

    /**
     * Set by start. Before that it is null, and resetView and showReward skip the notification.
     */
    private Callback<StoreItem> callback;
    /**
     * True only between showReward and the next resetView; it controls the per-frame
     * HotDealManager.update.
     */
    private boolean rewardActive;

    public RewardAdShopItem() {
        super(TextureCache.getRegion("weapon_frame1.png"));

        IFont font = FontCache.getFont("font36.fnt");
        titleText = new Text(20f * RGame.SCALE_FACTOR, 15f * RGame.SCALE_FACTOR,
                font, "Free Cash!", new TextOptions(HorizontalAlign.CENTER), RGame
                .vbo);
        titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(titleText);

        frameSprite = new UncoloredSprite(0, 0, TextureCache
                .getRegion("select_frame3.png"), RGame.vbo);
        frameSprite.setPosition(getWidth() * 0.5f - frameSprite.getWidth() * 0.5f, 60 *
                RGame.SCALE_FACTOR);
        attachChild(frameSprite);

        freeCashIcon = new BaseSprite(TextureCache.getRegion("free_cash.png"), RGame.vbo);
        attachChild(freeCashIcon);
        freeCashIcon.setPosition(
                getWidth() * 0.5f - freeCashIcon.getWidth() * 0.5f,
                55 * RGame.SCALE_FACTOR);

        // The watch button is shown in the idle state. Its click listener is not set here, so
        // callers reach it through getWatchButton.
        watchButton = new TouchButton(36 * RGame.SCALE_FACTOR,
                260 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_get_it_now.png"),
                RGame.vbo);
        attachChild(watchButton);

        timerText = UiBuilder.createTextAttached("", 20, FontCache.getFont("font22.fnt"),
                this, 0);
        timerText.setPosition(45 * RGame.SCALE_FACTOR, 233 * RGame.SCALE_FACTOR);

        // The deal button is enabled and shown only by showReward; resetView disables and hides
        // it.
        adButton = UiBuilder.createButtonAttached("b_none.png", this, null,
                new StuffCardListener(this));
        adButton.setY(260 * RGame.SCALE_FACTOR);
        adButton.setX((getWidth() - adButton.getWidth()) * 0.5f);

        IFont font3 = FontCache.getFont("font28.fnt");
        rewardAmountText = UiBuilder.createTextAttached("0000", 10, font3, adButton, 0);

        // The corner badge holds the discount text and is pinned 4.5 scaled units in from the
        // top-right corner.
        badgeSprite = UiBuilder.createSpriteAttached("bg_red", this);
        badgeSprite.setPosition(getWidth() - badgeSprite.getWidth() - 4.5f * RGame
                .SCALE_FACTOR, 4.5f * RGame.SCALE_FACTOR);

        // The percent text is turned 45 degrees so it sits diagonally on the badge.
        percentText = UiBuilder.createTextAttached("", 15, font3, badgeSprite, 0);
        percentText.setRotation(45f);
        percentText.setScaleCenter(percentText.getWidth() * 0.5f,
                percentText.getHeight() * 0.5f);
        percentText.setRotationCenter(percentText.getWidth() * 0.5f,
                percentText.getHeight() * 0.5f);

        // The cash icon is placed at the frame's left edge, with the boosted amount 5 scaled units
        // to its right.
        cashSprite = UiBuilder.createSpriteAttached("cash_icon.png", this);
        cashSprite.setPosition(frameSprite.getX(), 15 * RGame.SCALE_FACTOR);
        cashAmountText = UiBuilder.createTextAttached("0000", 10, font3, cashSprite, 0);
        cashAmountText.setPosition(cashSprite.getWidth() + 5 * RGame.SCALE_FACTOR, 4 *
                RGame.SCALE_FACTOR);
    }

    public TouchButton getWatchButton() {
        return watchButton;
    }

    /**
     * Both buttons must be registered here, because only one of them is visible in each state.
     */
    @Override
    public void onAttachScene(Scene scene) {
        scene.registerTouchArea(watchButton);
        scene.registerTouchArea(adButton);
    }

    @Override
    public void bind(Object data) {
        // Do nothing.
    }

    /**
     * The manager's timer is advanced only from this card's update loop and only while a deal is
     * shown, so the countdown stops after resetView.
     */
    @Override
    protected void onManagedUpdate(float updateDelta) {
        super.onManagedUpdate(updateDelta);

        if (rewardActive) {
            HotDealManager.getInstance().update(updateDelta);
        }
    }

    /**
     * A successful purchase, having no deal and an already purchased deal all return the card to
     * the idle state.
     */
    @Override
    public void onPurchaseSuccess() {
        resetView();
    }

    @Override
    public void onNoDeal() {
        resetView();
    }

    @Override
    public void onAlreadyPurchased() {
        resetView();
    }

    /**
     * Each message from the manager replaces the timer line, with "Time Left: " put before it.
     */
    @Override
    public void onMessage(String message) {
        TextHelper.setTextTruncated(timerText, "Time Left: " + message);
    }

    /**
     * A null hot deal selects the idle view, and in that case the card does not register as the
     * manager's listener. When a deal exists, the listener is set and the timer refreshed before
     * the deal is drawn.
     */
    public void start(Callback<StoreItem> callback) {
        this.callback = callback;

        HotDealManager manager = HotDealManager.getInstance();
        StoreItem hotDeal = manager.getHotDeal();

        if (hotDeal != null) {
            // Has a hot deal.
            manager.setListener(this);
            manager.refreshTimer();

            showReward(hotDeal);

        } else {
            resetView();
        }
    }

    /**
     * Restores the idle layout. The title and watch button become visible; the deal button, timer,
     * badge and cash icon are hidden. The free-cash image returns to unit scale, with its scale
     * centre at the origin to match showReward, centred 55 scaled units down. Finally null is
     * passed to the callback.
     */
    private void resetView() {
        titleText.setText("Free Cash!");
        titleText.setVisible(true);

        adButton.setEnabled(false);
        adButton.setVisible(false);

        watchButton.setEnabled(true);
        watchButton.setVisible(true);

        timerText.setVisible(false);

        freeCashIcon.setRegion(TextureCache.getRegion("free_cash.png"));
        freeCashIcon.setScaleCenter(0, 0);
        freeCashIcon.setScale(1.0f);
        freeCashIcon.setPosition(
                getWidth() * 0.5f - freeCashIcon.getWidth() * 0.5f,
                55 * RGame.SCALE_FACTOR);

        badgeSprite.setVisible(false);
        cashSprite.setVisible(false);

        rewardActive = false;

        if (callback != null) {
            callback.onCallback(null);
        }
    }

    /**
     * Switches to the deal layout and passes hotDeal to the callback only at the end, after every
     * label is filled.
     */
    private void showReward(StoreItem hotDeal) {
        titleText.setVisible(false);

        adButton.setEnabled(true);
        adButton.setVisible(true);

        watchButton.setEnabled(false);
        watchButton.setVisible(false);

        timerText.setVisible(true);

        rewardAmountText.setText(hotDeal.getPriceLabel());
        rewardAmountText.setX((adButton.getWidth() - rewardAmountText.getWidth()) *
                0.5f);
        rewardAmountText.setY((adButton.getHeight() - rewardAmountText.getHeight()) *
                0.5f + 3 * RGame.SCALE_FACTOR);

        freeCashIcon.setRegion(TextureCache.getRegion(hotDeal.getIconFile()));
        freeCashIcon.setScaleCenter(0, 0);

        // Cover-fit scaling: the larger of the width and height ratios plus 0.05, so the icon
        // fills the frame in both directions and overhangs a little. Example: a frame of 200 by
        // 150 and an icon of 100 by 100 give max(2.0, 1.5) + 0.05 = 2.05.
        float scale = Math.max(frameSprite.getWidth() / freeCashIcon.getWidth(),
                frameSprite.getHeight() / freeCashIcon.getHeight()) + 0.05f;
        freeCashIcon.setScale(scale);

        // With the scale centre at the origin, the scaled width and height are the drawn size, so
        // these offsets centre the icon on the frame. A cover-fit icon gets negative offsets.
        freeCashIcon.setPosition(
                frameSprite.getX() + (frameSprite.getWidth() - freeCashIcon
                        .getWidthScaled()) * 0.5f,
                frameSprite.getY() + (frameSprite.getHeight() - freeCashIcon
                        .getHeightScaled()) * 0.5f);

        badgeSprite.setVisible(true);

        // The same discount percent feeds both the badge text and the boosted cash amount.
        int percent = HotDealManager.getInstance().getDiscount();
        TextHelper.setFormattedText(percentText, "+%d%%", percent);

        // Centres the badge text on the point 64, 40 scaled units inside the badge.
        percentText.setPosition(64 * RGame.SCALE_FACTOR - percentText.getWidth() * 0.5f,
                40 * RGame.SCALE_FACTOR - percentText.getHeight() * 0.5f);

        cashSprite.setVisible(true);

        // The boosted amount is the deal's cash amount times (1 + percent / 100), cut toward zero
        // by the int cast. Example: 1000 with 25 percent gives 1250, and 999 with 25 percent gives
        // 1248.75, shown as 1248.
        float ratio = 1.0f + percent / 100f;
        int cash = (int) (hotDeal.getCashAmount() * ratio);
        TextHelper.setTextTruncated(cashAmountText, String.valueOf(cash));

        rewardActive = true;

        if (callback != null) {
            callback.onCallback(hotDeal);
        }
    }
}
