/*
 * Popup for a time-limited special deal, built on SlidingScene. initButtons builds the layout
 * once: a header, a body frame, More and Cancel buttons, an offer button with a price label, a red
 * corner badge showing the bonus percent, an item frame and a struck-through base amount.
 * showOffer fills the layout from a StoreItem and a bonus percent, and every update frame asks
 * HotDealManager to refresh its timer. As a HotDealListener, the popup closes itself on a
 * successful purchase, on no deal, or on a deal already bought, and it shows incoming messages in
 * the time-left field. While a child scene is set, only the child is drawn, and clearing the child
 * runs this scene's intro again.
 */
package com.dalrano.game.zombieage2.popup;

import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;
import static com.dalrano.game.fw.activity.RGame.vbo;

import android.annotation.SuppressLint;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextHelper;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.framework.util.UiBuilder;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.HotDealManager;
import com.dalrano.game.zombieage2.utils.HotDealManager.HotDealListener;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

@SuppressLint("WrongCall")
public class SpecialDealScene extends SlidingScene 
					implements HotDealListener{
	
	private Text titleText;
	private Text buyText;
	private BaseSprite itemSprite;
	private Sprite frameSprite;
	private Text priceText;
	private Text timeLeftValue;
	private Text timeLeftLabel;
	private TouchButton offerButton;
	private Text discountText;
	private Text countText;
	private Rectangle progressBar;
	private Sprite cashIcon;

	public SpecialDealScene() {
		super(ObjectIds.SCENE_SPECIAL_DEAL);
	}
	
	/**
	 * Sets the label, then centres it on offerButton, nudged 3 * SCALE_FACTOR down. It reads
	 * offerButton, so it works only after initButtons.
	 */
	private void setPriceText(String label) {
		TextHelper.setTextTruncated(priceText, label);
		priceText.setX((offerButton.getWidth() - priceText.getWidth()) *0.5f);
		priceText.setY((offerButton.getHeight() - priceText.getHeight()) *0.5f + 3*RGame.SCALE_FACTOR);
	}
	
	/**
	 * Formats the percent as, for example, "+25%" and centres it on the point (64, 40) *
	 * SCALE_FACTOR of the red badge, rotated 45 degrees about its own centre. The centres are
	 * recomputed on each call because the width changes with the number of digits.
	 */
	private void setDiscountText(int discount) {
		String discountLabel = "+%d%%";
		TextHelper.setFormattedText(discountText, discountLabel, discount);
		float xShift = - discountText.getWidth()*0.5f;
		float yShift = - discountText.getHeight()*0.5f;
		discountText.setPosition(64*RGame.SCALE_FACTOR + xShift, 
								40*RGame.SCALE_FACTOR + yShift);
		discountText.setRotation(45);
		discountText.setScaleCenter(discountText.getWidth()*0.5f, discountText.getHeight()*0.5f);
		discountText.setRotationCenter(discountText.getWidth()*0.5f, discountText.getHeight()*0.5f);
	}
	
	/**
	 * Logs the display, then fills the title, price, badge, icon, base amount and buy line. It
	 * uses the views created in initButtons, which must run first.
	 */
	public void showOffer(StoreItem item, int percent) {
		
		FlurryUtils.logHotDealShown(item);
		
		TextHelper.setFormattedText(titleText, "%s (Unique offer!)", item.getTitle());
		setPriceText(item.getPriceLabel());
		setDiscountText(percent);
		
		ITextureRegion itemTsr = TextureCache.getRegion(item.getIconFile());
		// The icon sprite is created and attached to the frame only on the first call; later calls
		// only swap its texture, so the frame holds at most one icon.
		if (itemSprite != null) {
			itemSprite.setTextureRegion(itemTsr);
		} else {
			itemSprite = new BaseSprite(itemTsr, RGame.vbo);
			frameSprite.attachChild(itemSprite);
		}
		itemSprite.setX((frameSprite.getWidth() - itemSprite.getWidth())*0.5f);
		itemSprite.setY((frameSprite.getHeight() - itemSprite.getHeight())*0.5f);
		
		TextHelper.setTextTruncated(countText, String.valueOf(item.getCashAmount()));
		
		// calc new amount
		int newAmount = (int) (item.getCashAmount() * (1f + percent / 100f));
		// The blank run after "Buy" leaves room for the cash icon attached to buyText at x 37 *
		// SCALE_FACTOR.
		TextHelper.setFormattedText(buyText, "Buy          %d now for only %s", newAmount, item.getPriceLabel());
		
		// The red bar spans the count text plus 10 * SCALE_FACTOR on each side, because
		// initButtons places it at x -10 * SCALE_FACTOR. It sits 3 * SCALE_FACTOR above the text's
		// vertical centre.
		progressBar.setWidth(countText.getWidth() + 20*RGame.SCALE_FACTOR);
		progressBar.setY((countText.getHeight() - progressBar.getHeight())*0.5f - 3*RGame.SCALE_FACTOR);
	}
		

	
	@Override
	protected void initButtons() {

		initSprites("h_specialdeal.png", "weapon_frame3.png");

		// The red badge sits in the body's top-right corner, 4.5 * SCALE_FACTOR in from both
		// edges.
		Sprite bgRed = UiBuilder.createSpriteAttached("bg_red.png", bodySprite);
		bgRed.setPosition(bodySprite.getWidth() - bgRed.getWidth() - SCALE_FACTOR*4.5f, 
						 SCALE_FACTOR*4.5f);

		addButton("b_more.png", new MoreOfferListener (this));
		addButton("b_cancel.png", new CancelOfferListener(this));
		
		titleText = UiBuilder.createTextAttached("", 50, FontCache.getFont("font36.fnt"), bodySprite, 0);
		titleText.setPosition(33*SCALE_FACTOR, 17*SCALE_FACTOR);
		titleText.setColor(99f/255f, 14f/255f, 17f/255f);

		offerButton = UiBuilder.createButtonAttached("b_none.png", bodySprite, this, new OfferButtonListener(this));
		offerButton.setY(217*SCALE_FACTOR);
		offerButton.setX((bodySprite.getWidth() - offerButton.getWidth())*0.5f);
		
		IFont textFont = FontCache.getFont("font28.fnt");
		priceText = UiBuilder.createTextAttached("0000", 10, textFont, offerButton, 0);
		discountText = UiBuilder.createTextAttached("", 10, textFont, bgRed, 0);

		// item frame
		frameSprite = UiBuilder.createSpriteAttachedAt("ready_frame2.png", bodySprite,
										SCALE_FACTOR*40,
										SCALE_FACTOR*74);
		
		// count text
		countText = UiBuilder.createTextAttached("", 10, textFont, bodySprite, 0);
		buyText = UiBuilder.createTextAttached("", 50, textFont, bodySprite, 0);

		// Starts with an 11-character sample and a capacity of 12. timeLeftLabel gets its text
		// when it is created, so its width is known when the value is placed 10 * SCALE_FACTOR to
		// its right.
		timeLeftValue = UiBuilder.createTextAttached("24h 60m 60s", 12, textFont, bodySprite, 0);
		timeLeftLabel = UiBuilder.createTextAttached("Time left:", 10, textFont, bodySprite, 0);
		
		// The bar starts at 50 by 5 unscaled units. showOffer later replaces its width and y, but
		// the height stays 5.
		int progressBarHeight = 5;
		progressBar = new Rectangle(0, 0, 50, progressBarHeight, vbo);
		progressBar.setColor(1, 0, 0);
		progressBar.setAlpha(0.7f);
		countText.attachChild(progressBar);
		
		countText.setAlpha(0.7f);
		
		cashIcon = UiBuilder.createSpriteAttached("cash_icon.png", buyText);
		cashIcon.setX(SCALE_FACTOR * 37);
		
		// set object positions
		countText.setPosition(SCALE_FACTOR*262, SCALE_FACTOR*95);
		buyText.setPosition(185*SCALE_FACTOR, 125*SCALE_FACTOR);

		timeLeftLabel.setPosition(SCALE_FACTOR*258, SCALE_FACTOR*163);
		timeLeftValue.setPosition(timeLeftLabel.getX() + timeLeftLabel.getWidth() + 10 * SCALE_FACTOR, 
								 SCALE_FACTOR*163);

		// line across the count text
		progressBar.setX(-10*SCALE_FACTOR);
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// When a child scene is present, this scene's own entities are not drawn at all; only the
		// child is.
		Scene child = getChildScene();
		if (child != null) {
			child.onDraw(pGLState, pCamera);
		} else {
			super.onManagedDraw(pGLState, pCamera);
		}
	}
	
	@Override
	public void clearChildScene() {
		// After the child scene is cleared, this scene's intro is run again.
		super.clearChildScene();
		super.runIntro(true, null);
	}
	
	@Override
	protected void onManagedUpdate(float dt) {
		super.onManagedUpdate(dt);
		// Runs on every update frame, after the base update.
		HotDealManager.getInstance().refreshTimer();
	}

	/**
	 * Each deal outcome other than a message closes the popup through back().
	 */
	@Override
	public void onPurchaseSuccess() {
		back();
	}
	@Override
	public void onNoDeal() {
		back();
	}
	@Override
	public void onAlreadyPurchased() {
		back();
	}
	@Override
	public void onMessage(String message) {
		TextHelper.setTextTruncated(timeLeftValue, message);
	}
}
