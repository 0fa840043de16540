/*
 * Sale-off screen that offers one gun slot at a reduced price. initButtons builds the banners, the
 * yes and no buttons, the title, three stat rows (label, value, difference, arrow), the price line
 * with the original cost above it, and a red discount badge. SaleOffPromotion calls onSaleOffShown
 * with an offer; it stores the gun, slot and computed price in package fields that BuyYesListener
 * reads when yes is pressed, and it fills the views by comparing the offered gun with the one
 * currently equipped. While a child scene is pushed, only that child is drawn, and clearing it
 * runs this scene's transition-in again.
 */
package com.rennovio.gime.kanccllage2.scene;

import android.annotation.SuppressLint;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.StarRatingPanel;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.SaleOffPromotion;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.EntityHelper;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextHelper;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class WeaponPurchaseScene extends AnimatedMenuScene implements SaleOffPromotion.SaleOffListener {

    /**
     * DARK_RED marks a stat where the offered gun is lower than the equipped one, and GREEN marks
     * one where it is higher.
     */
    private static final Color DARK_RED = new Color(0.6f, 0.0f, 0.0f);
    private static final Color GREEN = new Color(0.0f, 0.6f, 0.0f);

    // ─────────── Views and data ─────────

    private Text  damageText;
    private Text  clipText;
    private Text  fireRateText;
    private Text  titleText;
    /**
     * Index 0 is damage, 1 is clip and 2 is fire rate, matching the stat rows top to bottom.
     */
    private ArrowSprite[] arrows;
    private Text  damageDiffText;
    private Text  clipDiffText;
    private Text  fireRateDiffText;
    private StarRatingPanel selectFrame;
    private Text  costText;
    private Rectangle costBackground;
    private Text  priceText;
    private Sprite cashIcon;
    private Text  discountText;
    /**
     * item, slot and price are package-visible so BuyYesListener can read them; item stays null
     * until the first onSaleOffShown.
     */
    GunData item;
    int slot;
    int price;

    public WeaponPurchaseScene() {
        super(44);
    }

    // ─────────── UI changes and texturing ─────────

    /**
     * Shows the sale price of the gun and the struck-out original price.
     * @param priceToBuy The price to buy the gun.
     * @param originalPrice The price before the discount.
     */
    private void updatePrice(int priceToBuy, int originalPrice) {
        // priceText was created with room for 50 characters; the run of spaces separates the
        // wording from the number.
        TextHelper.setFormattedText(priceText, "Get it now for only          %d", priceToBuy);
        // Centres horizontally in bottomBanner; e.g. a banner 600 wide and text 400 wide give x =
        // 100.
        priceText.setPosition(
                (bottomBanner.getWidth() - priceText.getWidth()) * .5f,
                210 * RGame.SCALE_FACTOR);
        
        // cashIcon is a child of priceText, so this position is relative to the price line.
        cashIcon.setPosition(180 * RGame.SCALE_FACTOR, -2 * RGame.SCALE_FACTOR);

        TextHelper.setTextTruncated(costText, String.valueOf(originalPrice));
        // costText is a child of priceText, placed 30 scaled units above it, so this lines up its
        // right edge with the price line's right edge.
        costText.setX(priceText.getWidth() - costText.getWidth());
        // The 5-high bar is 20 scaled units wider than the cost text; with text width w, x = (w -
        // (w + 20s)) / 2 = -10s, so 10s sticks out on each side.
        costBackground.setWidth(costText.getWidth() + 20 * RGame.SCALE_FACTOR);
        costBackground.setX((costText.getWidth() - costBackground.getWidth()) * .5f);
        costBackground.setY((costText.getHeight() - costBackground.getHeight()) * .5f - 3 * RGame.SCALE_FACTOR);
    }

    /**
     * Shows the discount text on the red badge.
     * @param discount The discount in percentage.
     */
    private void showDiscount(int discount) {
        // e.g. a discount of 30 shows "-30%"; discountText holds up to 10 characters.
        discountText.setText("-" + discount + "%");
        // Centres the text on point (64, 40), in scaled units, on the badge, then turns it 45
        // degrees about its own centre.
        discountText.setPosition(64 * RGame.SCALE_FACTOR - discountText.getWidth() * .5f, 40 * RGame.SCALE_FACTOR - discountText.getHeight() * .5f);
        discountText.setRotation(45);
        discountText.setScaleCenter(discountText.getWidth() * .5f, discountText.getHeight() * .5f);
        discountText.setRotationCenter(discountText.getWidth() * .5f, discountText.getHeight() * .5f);
    }

    // ─────────── Data and binding ───────────

    @Override
    public void onSaleOffShown(GunData item, int id, int originalPrice, int discount) {

        FlurryUtils.logSaleOffShown(item.getName());

        this.item = item;
        this.slot = id;

        // The price is discount percent of originalPrice, rounded up; e.g. 333 at 30 gives 99.9,
        // and ceil makes it 100. This same number is shown and later charged.
        int priceToBuy = MathUtils.ceil((float) originalPrice * discount / 100f);
        this.price = priceToBuy;

        TextHelper.setFormattedText(titleText, "%s (Only now!)", item.getName());

        // Get the currently equipped weapon.
        GunData equipped = GameData.getInstance().getProgress().getGun(GameData.getInstance().getProgress().getSelectedIndex());
        int equippedDamage = equipped.getDamage();
        int damage = item.getDamageAt(slot);
        int equippedClip = equipped.getClip();
        int clip = item.getClipAt(slot);
        int equippedFireRate = equipped.getFireRate();
        int fireRate = item.getFireRate();

        // Bind to the damage, clip and fire rate text bars.
        damageText.setText(String.valueOf(damage));
        clipText.setText(String.valueOf(clip));
        fireRateText.setText(String.valueOf(fireRate));

        // Get the differences between the currently equipped gun and the incoming gun.
        damageDiffText.setText(String.valueOf(Math.abs(equippedDamage - damage)));
        clipDiffText.setText(String.valueOf(Math.abs(equippedClip - clip)));
        fireRateDiffText.setText(String.valueOf(Math.abs(equippedFireRate - fireRate)));

        final ITextureRegion arrow1 = TextureCache.findRegion("up.png");
        final ITextureRegion arrow2 = TextureCache.findRegion("down.png");

        // Change the colour of the stat sections and set the arrows to show whether it is
        // up or down.
        damageDiffText.setVisible(true);
        arrows[0].setVisible(true);
        if (damage < equippedDamage) {
            arrows[0].setRegion(arrow2);
            damageDiffText.setColor(DARK_RED);
        } else if (damage > equippedDamage) {
            arrows[0].setRegion(arrow1);
            damageDiffText.setColor(GREEN);
        } else {
            damageDiffText.setVisible(false);
            arrows[0].setVisible(false);
        }

        arrows[1].setVisible(true);
        clipDiffText.setVisible(true);
        if (clip < equippedClip) {
            arrows[1].setRegion(arrow2);
            clipDiffText.setColor(DARK_RED);
        } else if (clip > equippedClip) {
            arrows[1].setRegion(arrow1);
            clipDiffText.setColor(GREEN);
        } else {
            arrows[1].setVisible(false);
            clipDiffText.setVisible(false);
        }

        arrows[2].setVisible(true);
        fireRateDiffText.setVisible(true);
        if (fireRate < equippedFireRate) {
            arrows[2].setRegion(arrow2);
            fireRateDiffText.setColor(DARK_RED);
        } else if (fireRate > equippedFireRate) {
            arrows[2].setRegion(arrow1);
            fireRateDiffText.setColor(GREEN);
        } else {
            arrows[2].setVisible(false);
            fireRateDiffText.setVisible(false);
        }

        updatePrice(priceToBuy, originalPrice);
        showDiscount(discount);

        // The star panel takes the gun's own texture as its background and its star state is set
        // from the offered slot.
        selectFrame.changeBackground(TextureCache.findRegion(item.getTextureName()));
        selectFrame.setStarState(this.slot, 0, false);

    }

    // ─────────── Construction ───────────

    @Override
    protected void initButtons() {
        // Banners are set up before the badge and texts below, which all attach to bottomBanner.
        initBanners("h_saleoff.png", "weapon_frame3.png");

        addButton("b_yes.png", new BuyYesListener(this));
        addButton("b_no.png", new BuyNoListener(this));

        // ===================== BOTTOM BANNER =====================

        // Red discount badge in the corner.
        Sprite icon = EntityHelper.createAttachedSprite(
                "bg_red.png", 
                bottomBanner);
        // Puts the badge in the top-right corner of bottomBanner, 4.5 scaled units in from each
        // edge.
        icon.setPosition(
                bottomBanner.getWidth() - icon.getWidth() - 4.5f * RGame.SCALE_FACTOR, 
                4.5f * RGame.SCALE_FACTOR
                );

        titleText = EntityHelper.createAttachedText(
                "", 50, 
                FontCache.loadFont("font36.fnt"), 
                bottomBanner, 0);
        titleText.setPosition(
                33 * RGame.SCALE_FACTOR,
                17 * RGame.SCALE_FACTOR);
        titleText.setColor(
                99f / 255, 14f / 255, 17f / 255);

        final IFont font28 = FontCache.loadFont("font28.fnt");

        // Text capacities fit the labels exactly ("Damage" 6, "Clip" 4, "Fire Rate" 9); values and
        // differences get 6 characters each.
        Text  damageLabel      = EntityHelper.createAttachedText("Damage", 6, font28, bottomBanner, 0);
        Text  clipLabel        = EntityHelper.createAttachedText("Clip",   4, font28, bottomBanner, 0);
        Text  fireRateLabel    = EntityHelper.createAttachedText("Fire Rate", 9, font28, bottomBanner, 0);
        damageText     = EntityHelper.createAttachedText("00",     6, font28, bottomBanner, 0);
        clipText       = EntityHelper.createAttachedText("00",     6, font28, bottomBanner, 0);
        fireRateText   = EntityHelper.createAttachedText("00",     6, font28, bottomBanner, 0);
        damageDiffText     = EntityHelper.createAttachedText("00", 6, font28, bottomBanner, 0);
        clipDiffText       = EntityHelper.createAttachedText("00", 6, font28, bottomBanner, 0);
        fireRateDiffText   = EntityHelper.createAttachedText("00", 6, font28, bottomBanner, 0);
        priceText          = EntityHelper.createAttachedText("", 50, font28, bottomBanner, 0);
        // Attached to priceText so the icon moves with the price line when updatePrice re-centres
        // it.
        cashIcon            = EntityHelper.createAttachedSprite("cash_icon.png", priceText);

        costText        = EntityHelper.createAttachedText("0000", 10, font28, priceText, 0);
        costText.setY(-30 * RGame.SCALE_FACTOR);
        // The 50 x 5 size is only a start; updatePrice resets the width for each cost.
        costBackground  = new Rectangle(0, 0, 50, 5, RGame.vbo);
        costBackground.setColor(.6f, 0f, 0f);
        costBackground.setAlpha(.7f);
        costText.attachChild(costBackground);
        // The cost text and its bar are both at 0.7 alpha, so they look dimmer than the sale
        // price.
        costText.setAlpha(.7f);

        // e.g. a bottomBanner 700 wide gives stringX = (700 - 108) * 0.5 = 296.
        float stringX = (bottomBanner.getWidth() - 108) * .5f;

        selectFrame = new StarRatingPanel(0, 0, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        // Centres the star panel horizontally in the space to the left of the labels.
        selectFrame.setPosition(
                (stringX - selectFrame.getWidth()) * .5f, 
                74 * RGame.SCALE_FACTOR);
        bottomBanner.attachChild(selectFrame);

        // Rows are 35 scaled units apart starting at 70; values sit 160 units right of the labels,
        // and differences 70 further right.
        float bottomBannerStringY  = 70 * RGame.SCALE_FACTOR;
        float valueX       = stringX + 160 * RGame.SCALE_FACTOR;
        float diffX    = valueX + 70 * RGame.SCALE_FACTOR;
        float heightDiff   = 35 * RGame.SCALE_FACTOR;
        float bottomBannerStringY2 = bottomBannerStringY + heightDiff;
        float bottomBannerStringY3 = bottomBannerStringY2 + heightDiff;

        damageLabel.setPosition(stringX, bottomBannerStringY);
        damageText.setPosition(valueX,   bottomBannerStringY);
        damageDiffText.setPosition(diffX,    bottomBannerStringY);
        clipLabel.setPosition(stringX, bottomBannerStringY2);
        clipText.setPosition(valueX,   bottomBannerStringY2);
        clipDiffText.setPosition(diffX,    bottomBannerStringY2);
        fireRateLabel.setPosition(stringX, bottomBannerStringY3);
        fireRateText.setPosition(valueX,   bottomBannerStringY3);
        fireRateDiffText.setPosition(diffX,    bottomBannerStringY3);

        VertexBufferObjectManager vbo = RGame.vbo;

        arrows = new ArrowSprite[3];

        for (int i = 0; i < arrows.length; i++) {
            arrows[i] = new ArrowSprite(TextureCache.findRegion("up.png"), vbo);
            bottomBanner.attachChild(arrows[i]);
            // Each arrow sits 50 units right of the value column and 10 below its row top; e.g. i
            // = 2 gives 70 + 2 * 35 + 10 = 150 scaled units.
            arrows[i].setPosition(
                    valueX + 50 * RGame.SCALE_FACTOR, 
                    heightDiff * i + bottomBannerStringY + 10 * RGame.SCALE_FACTOR);
        }

        // Discount label on the red badge.
        discountText = EntityHelper.createAttachedText("", 10, font28, icon, 0);
    }

    // ─────────── Scene management ───────────

    @Override
    @SuppressLint("WrongCall")
    protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
        // With a child scene pushed, only the child is drawn and this scene's own entities are
        // skipped; the lint suppression covers the direct onDraw call.
        final Scene childScene = this.getChildScene();
        if(childScene != null) {
            childScene.onDraw(pGLState, pCamera);
        } else {
            super.onManagedDraw(pGLState, pCamera);
        }
    }

    @Override
    public void clearChildScene() {
        super.clearChildScene();
        // After the child is removed, the transition-in runs again so this scene animates back in.
        super.runTransitionIn(true, null);
    }

    @Override
    public void pushSceneFull(final Scene aScene, boolean enableInput, boolean disableSubScene, Callback<Void> callback) {
        super.pushSceneFull(aScene, enableInput, disableSubScene, callback);
    }

}
