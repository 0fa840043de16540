/*
 * Popup shown when the player lacks coins or cash for a purchase. The constructor builds a
 * centered frame with a title, shortage and offer texts, two currency icons and yes and no
 * buttons. showShortage fills these for one shortage and picks a bank item to offer. onIntro and
 * onOutro slide the yes button in and out on top of the base screen's animation. Clicks are
 * ignored while the no button is still animating, and closing runs the outro first, then goBack on
 * completion.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class NotEnoughScene extends BaseMenuScreen {
    private BaseSprite coinIcon;
    private UncoloredSprite readyFrame;
    private Text titleText;
    private Text messageText;
    private Text buyText;
    private TouchButton yesButton;
    /**
     * Bank item chosen by showShortage. It is bought when yes is pressed and skipped if null.
     */
    private StoreItem purchaseItem;
    /**
     * Icons placed on leftBar at the rows of messageText and buyText. showShortage switches both
     * between coin and cash textures.
     */
    private BaseSprite topIcon;
    private BaseSprite bottomIcon;

    public NotEnoughScene() {
        super(30);
        final VertexBufferObjectManager vbo = RGame.vbo;
        this.topBar = new UncoloredSprite(0.0f, 25.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("h_oops.png"), vbo);
        topBar.setX(RGame.CAMERA_WIDTH / 2.0f - topBar.getWidth() / 2.0f);
        this.attachChild(topBar);
        this.leftBar = new UncoloredSprite(0.0f, 110.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vbo);
        this.leftBar.setPosition(RGame.CAMERA_WIDTH * 0.5f - this.leftBar.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - this.leftBar.getHeight() * 0.5f);
        this.attachChild(this.leftBar);
        this.readyFrame = new UncoloredSprite(35.0f * RGame.SCALE_FACTOR, 90.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("ready_frame2.png"), vbo);
        this.leftBar.attachChild(this.readyFrame);
        this.coinIcon = new BaseSprite(TextureCache.getRegion("coin_1.png"), vbo);
        this.readyFrame.attachChild(this.coinIcon);
        // The count argument is the text's fixed character capacity (20, 70 and 50 for the three
        // texts), so every string later set in showShortage must fit within it.
        this.titleText = new Text(20.0f * RGame.SCALE_FACTOR, 20.0f * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "", 20, vbo);
        this.titleText.setColor(0.3882353f, 0.054901965f, 0.06666667f);
        this.leftBar.attachChild(this.titleText);
        (this.messageText = new Text(180.0f * RGame.SCALE_FACTOR, 90.0f * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 70, vbo)).setColor(new Color(Color.BLACK));
        this.leftBar.attachChild(this.messageText);
        (this.buyText = new Text(180.0f * RGame.SCALE_FACTOR, 180.0f * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 50, vbo)).setColor(new Color(Color.BLACK));
        this.leftBar.attachChild(this.buyText);
        this.yesButton = new TouchButton(0.0f, 390.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), vbo);
        // Right-aligns the yes button with the frame's right edge, 15 scaled units below its
        // bottom, and the no button goes 10 units to its left. With SCALE_FACTOR 1, a frame at x
        // 100 that is 600 wide and buttons 120 wide, yes sits at x 580 and no at x 450.
        this.yesButton.setPosition(this.leftBar.getX() + this.leftBar.getWidth() - this.yesButton.getWidth(), this.leftBar.getY() + this.leftBar.getHeight() + 15.0f * RGame.SCALE_FACTOR);
        this.attachChild(this.yesButton);
        this.yesButton.setListener((TouchButton.ClickListener)this);
        this.registerTouchArea(this.yesButton);
        this.panel = new TouchButton(0.0f, 390.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_no.png"), vbo);
        this.panel.setPosition(this.yesButton.getX() - 10.0f * RGame.SCALE_FACTOR - this.panel.getWidth(), this.leftBar.getY() + this.leftBar.getHeight() + 15.0f * RGame.SCALE_FACTOR);
        this.attachChild(this.panel);
        this.panel.setListener((TouchButton.ClickListener)this);
        this.registerTouchArea(this.panel);
        this.topIcon = new BaseSprite(270.0f * RGame.SCALE_FACTOR, 87.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"), vbo);
        this.leftBar.attachChild(this.topIcon);
        this.bottomIcon = new BaseSprite(220.0f * RGame.SCALE_FACTOR, 177.0f * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"), vbo);
        this.leftBar.attachChild(this.bottomIcon);
        // Records the laid-out resting positions. Both buttons share the same y, so onIntro reuses
        // panelTargetY as the yes button's target.
        this.topBarTargetY = this.topBar.getY();
        this.leftBarOffset = this.leftBar.getY();
        this.panelTargetY = this.panel.getY();
    }

    /**
     * Requires BankView.findItem to return an item, since its totals, price label and icon are
     * read without a check. A positive coin shortage wins; otherwise the cash wording is used,
     * even when cashShortage is also zero. Returns this for chaining.
     */
    public NotEnoughScene showShortage(final int coinShortage, final int cashShortage) {
        this.purchaseItem = BankView.findItem(coinShortage, cashShortage);
        if (coinShortage > 0) {
            this.titleText.setText("Not enought coins!");
            this.topIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
            this.bottomIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
            // The run of spaces leaves a gap in the line near where topIcon sits, at x 270 on the
            // same row.
            this.messageText.setText("You need         " + coinShortage + "  to complete\nyour purchase.");
            this.buyText.setText("Buy         " + this.purchaseItem.getCoinTotal() + "  for " + this.purchaseItem.getPriceLabel() + "?");
        }
        else {
            this.titleText.setText("Not enought cash!");
            this.topIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
            this.bottomIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
            this.messageText.setText("You need          " + cashShortage + "  to complete\nyour purchase.");
            this.buyText.setText("Buy          " + this.purchaseItem.getCashTotal() + "  for " + this.purchaseItem.getPriceLabel() + "?");
        }
        // Centering uses readyFrame's own size because the offered item's icon is its child.
        this.coinIcon.setRegion(TextureCache.getRegion(this.purchaseItem.getIconFile()));
        GameUtils.centerInArea(this.coinIcon, this.readyFrame.getWidth(), this.readyFrame.getHeight());
        return this;
    }

    @Override
    public void onIntro(final Callback<Void> callback) {
        super.onIntro(callback);
        this.yesButton.clearEntityModifiers();
        this.yesButton.setY(RGame.CAMERA_HEIGHT);
        this.yesButton.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.2f), new MoveYModifier(0.5f, this.yesButton.getY(), this.panelTargetY, EaseQuartOut.getInstance()) } ));
    }

    @Override
    public void onOutro(final Callback<Void> callback) {
        super.onOutro(callback);
        this.yesButton.clearEntityModifiers();
        // Drops the yes button off the bottom after 0.1 s, taking 0.25 s. The callback is passed
        // only to super.onOutro, and this slide has no listener of its own.
        this.yesButton.registerEntityModifier(new SequenceEntityModifier( new IEntityModifier[] { new DelayModifier(0.1f), new MoveYModifier(0.25f, this.yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()) } ));
    }

    @Override
    public void onClick3(final TouchButton button) {
        // Clicks are ignored while the no button still carries entity modifiers, so a press during
        // a slide does nothing.
        if (this.panel.getEntityModifierCount() <= 0) {
            if (button == this.panel) {
                this.back();
            }
            else if (button == this.yesButton) {
                DebugLog.error("NotEnoughScene::onClick()", this.purchaseItem);
                if (this.purchaseItem != null) {
                    // Starts the purchase, then closes the popup at once without waiting for a
                    // result.
                    BankView.purchase3(this.purchaseItem, BankView.getPromoListener());
                }
                this.back();
            }
        }
    }

    @Override
    public void back() {
        // Same guard as onClick3, so a second back press during the outro does not start another
        // one. The real close happens in goBack once the outro completes.
        if (this.panel.getEntityModifierCount() <= 0) {
            this.onOutro(new NotEnoughCloseCallback(this));
        }
    }

    /**
     * Called from NotEnoughCloseCallback. It reaches the base class back() directly, because this
     * class's back() would only start another outro. playMusic is not read.
     */
    protected void goBack(final boolean playMusic) {
        super.back();
    }
}
