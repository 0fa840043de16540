/*
 * Time-limited special offer screen. initButtons builds the frame, the More and Cancel buttons,
 * the offer button and the texts, and showOffer fills them with a store item's name, price, bonus
 * percentage, icon and bonus-adjusted cash amount. Every update frame advances the shared
 * HotDealUtils timer. Its listener callbacks write the remaining time into timeValueText, or close
 * the scene when a deal is bought, started or absent. Clearing a child scene replays this scene's
 * transition in.
 */
package com.rennovio.gime.kanccllage2.scene;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import android.annotation.SuppressLint;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.EntityHelper;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextHelper;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

@SuppressLint("WrongCall")
public class SpecialDealScene extends AnimatedMenuScene implements HotDealUtils.HotDealListener {

	private TouchButton offerButton;
	private Text priceText;
	private Sprite frameSprite;
	private ArrowSprite itemSprite;
	private Text bonusText;
	private Text titleText;
	private Text buyLabel;
	private Text timerPanel;
	private Sprite cashIcon;

	private Rectangle redBar;
	private Text timeValueText;
	private Text timeLeftLabel;

	public SpecialDealScene() {
		// Passes 45, the same value as MenuCodes.SCENE_45.
		super(45);
	}

	private void showPrice(String priceLabel) {
        TextHelper.setTextTruncated(priceText, priceLabel);
		// Centres the price inside the offer button, nudged 3 scaled pixels down, and the position
		// is computed after the text is set so the width is current.
		priceText.setX((offerButton.getWidth() - priceText.getWidth()) * 0.5f);
		priceText.setY((offerButton.getHeight() - priceText.getHeight()) * 0.5f + 3 * SCALE_FACTOR);
	}

	private void showBonus(int bonus) {
        // "%%" gives a literal percent sign, so a bonus of 20 shows as +20%.
        TextHelper.setFormattedText(bonusText, "+%d%%", bonus);
		// Centres the label on the point (64, 40) in scaled pixels of the red corner sprite, since
		// 80 / 2 is integer division giving 40.
		bonusText.setPosition(64 * SCALE_FACTOR - bonusText.getWidth() * 0.5f, 80 / 2 * SCALE_FACTOR
				- bonusText.getHeight() * 0.5f);
		bonusText.setRotation(45);

		// The scale and rotation centres move to the label's middle, so the 45-degree turn pivots
		// in place.
		bonusText.setScaleCenter(bonusText.getWidth() * 0.5f, bonusText.getHeight() * 0.5f);
		bonusText.setRotationCenter(bonusText.getWidth() * 0.5f, bonusText.getHeight() * 0.5f);
	}

	public void showOffer(final StoreItem item, int bonus) {
		FlurryUtils.logHotDealShown(item);

        TextHelper.setFormattedText(titleText, "%s (Unique offer!)", item.getName());
		showPrice(item.getPrice());
		showBonus(bonus);
		final ITextureRegion textureRegion = TextureCache.findRegion(item.getIconFileName());
		// The icon sprite is created on the first offer and attached to the frame, and later
		// offers only swap its texture region.
		if (itemSprite != null) {
			itemSprite.setRegion(textureRegion);
		} else {
			itemSprite = new ArrowSprite(textureRegion, RGame.vbo);
			frameSprite.attachChild(itemSprite);
		}
		// Recentred on every offer because a new region may have a different size.
		itemSprite.setX((frameSprite.getWidth() - itemSprite.getWidth()) * 0.5f);
		itemSprite.setY((frameSprite.getHeight() - itemSprite.getHeight()) * 0.5f);
		
		// The base cash amount is shown on its own, with the translucent red bar laid across it
		// below.
		TextHelper.setTextTruncated(timerPanel, String.valueOf(item.getCashAmount()));
		// the offered amount includes the bonus percentage
		int baseCash = item.getCashAmount() ;
		// Example: 1000 cash with a 20 percent bonus gives 1000 * 1.2 = 1200, and the int cast
		// drops any fraction.
		int totalCash = (int) (baseCash * (1 + bonus / 100f));
       	// The wide blank run leaves room for cashIcon, which is attached to this label at x 37.
       	TextHelper.setFormattedText(buyLabel, "Buy          %d now for only %s", totalCash, item.getPrice());
       	
       	// The bar spans the text plus 10 scaled pixels on each side, matching its x of -10 set in
       	// initButtons, and sits 3 pixels above the text's vertical middle.
       	redBar.setWidth(timerPanel.getWidth() + 10 * 2 * SCALE_FACTOR);
       	redBar.setY((timerPanel.getHeight() - redBar.getHeight()) * 0.5f - 3 * SCALE_FACTOR);
	}

	@Override
	protected void initButtons() {
		// Builds every widget once, and showOffer dereferences these fields, so this must run
		// before any offer is shown.
		initBanners("h_specialdeal.png", "weapon_frame3.png");

		final Sprite bannerSprite = EntityHelper.createAttachedSprite("bg_red.png", bottomBanner);
		// Pins the red corner sprite 4.5 scaled pixels in from the frame's top-right corner.
		bannerSprite.setPosition(bottomBanner.getWidth() - bannerSprite.getWidth() - 4.5f * SCALE_FACTOR,
				4.5f * SCALE_FACTOR);
		
		addButton("b_more.png", new MoreButtonListener(this));
		addButton("b_cancel.png", new CancelButtonListener(this));

		titleText = EntityHelper.createAttachedText("", 50, FontCache.loadFont("font36.fnt"),
                bottomBanner, 0
				);
		titleText.setPosition(33 * SCALE_FACTOR, 17 * SCALE_FACTOR);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);

		offerButton = EntityHelper.createAttachedButton("b_none.png", bottomBanner, this, new DealButtonListener(this));
		offerButton.setY(217 * SCALE_FACTOR);
		offerButton.setX((bottomBanner.getWidth() - offerButton.getWidth()) * 0.5f);

		final IFont f28 = FontCache.loadFont("font28.fnt");
		// priceText is a child of the offer button, so showPrice positions it relative to the
		// button.
		priceText = EntityHelper.createAttachedText("0000", 10, f28, offerButton, 0);

		bonusText = EntityHelper.createAttachedText("", 10, f28, bannerSprite, 0);

		frameSprite = EntityHelper.createSpriteAt("ready_frame2.png", bottomBanner, 40 * SCALE_FACTOR,
				74 * SCALE_FACTOR);

		timerPanel = EntityHelper.createAttachedText("", 10, f28, bottomBanner, 0);
		
		buyLabel = EntityHelper.createAttachedText("", 50, f28, bottomBanner, 0);
		timeValueText = EntityHelper.createAttachedText("24h 60m 60s", 12, f28, bottomBanner, 0);
		timeLeftLabel = EntityHelper.createAttachedText("Time left:", 10, f28, bottomBanner, 0);
		
		redBar = new Rectangle(0f, 0f, 50f, 5f, RGame.vbo);
		redBar.setColor(1, 0, 0);
		redBar.setAlpha(0.7f);
		timerPanel.attachChild(redBar);
		timerPanel.setAlpha(0.7f);
		
		cashIcon = EntityHelper.createAttachedSprite("cash_icon.png", buyLabel);
		cashIcon.setX(37 * SCALE_FACTOR);
		
		timerPanel.setPosition(262 * SCALE_FACTOR, 95 * SCALE_FACTOR);
		buyLabel.setPosition(185 * SCALE_FACTOR, 125 * SCALE_FACTOR);
		timeLeftLabel.setPosition(258 * SCALE_FACTOR, 163 * SCALE_FACTOR);
		// The time value starts 10 scaled pixels after the end of the label, measured from the
		// label's current text.
		timeValueText.setPosition(timeLeftLabel.getX() + timeLeftLabel.getWidth() + 10 * SCALE_FACTOR, 163 * SCALE_FACTOR);
		redBar.setX(-10 * SCALE_FACTOR);
	}

	// while a child scene is shown, only the child is drawn
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		final Scene child = this.getChildScene();
		if (child != null) {
			child.onDraw(pGLState, pCamera);
		} else {
			super.onManagedDraw(pGLState, pCamera);
		}
	}

	@Override
	public void clearChildScene() {
		super.clearChildScene();
		// After the child closes, this scene's own transition-in runs again.
		super.runTransitionIn(true, null);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The hot-deal timer advances only while this scene receives updates, and only after the
		// base update.
		HotDealUtils.getInstance().update(pSecondsElapsed);
	}

	@Override
	public void onDealBought() {
		// Buying, starting or finding no deal all close the scene the same way.
		back();
	}

	@Override
	public void onNoDeal() {
		back();
	}

	@Override
	public void onDealStarted() {
		back();
	}

	@Override
	public void onMessage(String message) {
        // Each timer message replaces the remaining-time text.
        TextHelper.setTextTruncated(timeValueText, message);
	}
}
