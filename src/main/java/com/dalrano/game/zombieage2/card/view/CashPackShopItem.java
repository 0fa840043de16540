/*
 * Builds a shop card for one currency pack, and a StoreItem is bound into it later. The
 * constructor lays out a currency icon, a title, a subtitle, a preview frame, a pack icon and a
 * buy button that carries a price label, all holding placeholder text. bindPack then fills in the
 * pack's amount, currency icon, bonus line, icon and price. The bind and onAttachScene overrides
 * do nothing, so the caller must call bindPack to fill the card and attachTo to make the buy
 * button respond.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.utils.TimeUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class CashPackShopItem extends BaseWidget {

    private BaseSprite cashIcon;
    private Text titleText;
    private Text subtitleText;
    private BaseSprite buyIcon;

    private TouchButton buyButton;
    private Text priceText;

    /**
     * Holds the last pack passed to bindPack. It is null until then, and getPack returns it as
     * stored.
     */
    private StoreItem pack;

    public CashPackShopItem() {
        super(TextureCache.getRegion("weapon_frame2.png"));

        cashIcon = new BaseSprite(15f * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR,
                TextureCache.getRegion("cash_icon.png"), RGame.vbo);
        attachChild(cashIcon);

        // The title and subtitle are created with room for 20 characters, so any formatted amount
        // or bonus line set later must fit in that.
        titleText = new Text(50f * RGame.SCALE_FACTOR, 20f * RGame.SCALE_FACTOR,
                FontCache.getFont("font28.fnt"), "FREE CASHS", 20,
                new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);

        attachChild(titleText);

        subtitleText = new Text(20f * RGame.SCALE_FACTOR, 195f * RGame.SCALE_FACTOR,
                FontCache.getFont("font22.fnt"), "FREE CASHS", 20,
                new TextOptions(HorizontalAlign
                        .CENTER), RGame.vbo);
        subtitleText.setColor(0f, 0f, 0f);

        attachChild(subtitleText);

        UncoloredSprite frame = new UncoloredSprite(0, 0, TextureCache
                .getRegion("ready_frame2.png"), RGame.vbo);
        frame.setPosition(getWidth() * 0.5f - frame.getWidth() * 0.5f, 60 *
                RGame.SCALE_FACTOR);
        attachChild(frame);

        buyIcon = new BaseSprite(0, 0, TextureCache.getRegion("b_buy.png"),
                RGame.vbo);
        // Centres the placeholder buy icon and lifts it 50 scaled units above centre; bindPack
        // moves it again once a pack is bound.
        buyIcon.setPosition(
                getWidth() * 0.5f - buyIcon.getWidth() * 0.5f,
                getHeight() * 0.5f - buyIcon.getHeight() * 0.5f - 50 * RGame
                        .SCALE_FACTOR);
        attachChild(buyIcon);

        buyButton = new TouchButton(28 * RGame.SCALE_FACTOR, 260 *
                RGame.SCALE_FACTOR, TextureCache.getRegion
                ("b_none.png"), RGame.vbo);
        attachChild(buyButton);

        // Capacity of 20 characters, matching the other labels on this card.
        priceText = new Text(0, 0, FontCache.getFont("font28.fnt"), "$" +
                "1.99", 20, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
        priceText.setColor(0f, 0f, 0f);
        buyButton.attachChild(priceText);
    }

    /**
     * Requires a non-null pack. A positive coin total makes this a coin pack; otherwise the cash
     * total and cash bonus are used, even if they are zero too. Example: coin total 0, cash total
     * 500 and cash bonus 20 give the cash icon, a title built from 500 and the subtitle "+20%
     * Cash".
     */
    public void bindPack(StoreItem pack) {
        this.pack = pack;

        boolean coin = false;
        int amount = this.pack.getCoinTotal();
        int bonus;

        if (amount > 0) {
            coin = true;
            bonus = this.pack.getCoinBonusPercent();

        } else {
            amount = this.pack.getCashTotal();
            bonus = this.pack.getCashBonusPercent();
        }

        titleText.setText(TimeUtils.formatWithCommas(amount));

        // Cash and coin packs use different title x offsets (58 and 47 scaled units) beside the
        // swapped icon.
        if (!coin) {
            cashIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
            titleText.setX(58 * RGame.SCALE_FACTOR);
        } else {
            cashIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
            titleText.setX(47 * RGame.SCALE_FACTOR);
        }

        // A bonus of zero or less hides the subtitle instead of showing a zero percent line.
        if (bonus > 0) {
            subtitleText.setVisible(true);

            if (!coin) {
                subtitleText.setText("+" + bonus + "% Cash");
            } else {
                subtitleText.setText("+" + bonus + "% Coin");
            }

            // Re-centres the subtitle after setText, because its width depends on the new string.
            subtitleText.setX(getWidth() * 0.5f - subtitleText.getWidth() * 0.5f);

        } else {
            subtitleText.setVisible(false);
        }

        // Centres the pack icon horizontally with its middle 120 scaled units down. This must come
        // after setRegion so that the new region's size is used.
        buyIcon.setRegion(TextureCache.getRegion(this.pack.getIconFile()));
        buyIcon.setPosition(
                getWidth() * 0.5f - buyIcon.getWidth() * 0.5f,
                120 * RGame.SCALE_FACTOR - buyIcon.getHeight() * 0.5f);

        priceText.setText(this.pack.getPriceLabel());
        // Centres the price inside the button; for example, a button 200 wide and text 60 wide put
        // the text at x 70. The y value sits 3 scaled units below true centre.
        priceText.setX(buyButton.getWidth() * 0.5f - priceText.getWidth() * 0.5f);
        priceText.setY((buyButton.getHeight() - priceText.getHeight()) * 0.5f + 3 * RGame
                .SCALE_FACTOR);
    }

    public StoreItem getPack() {
        return pack;
    }

    /**
     * Registers the buy button's touch area on the given scene and sets its click listener.
     * Without this call the card is drawn but the button does not react to taps.
     */
    public void attachTo(Scene scene, TouchButton.ClickListener listener) {
        buyButton.registerTouch(scene);
        buyButton.setListener(listener);
    }

    /**
     * The argument is ignored; packs are bound only through bindPack.
     */
    @Override
    public void bind(Object data) {
        // Do nothing.
    }

    @Override
    public void onAttachScene(org.andengine.entity.scene.Scene pScene) {
        // Do nothing.
    }
}
