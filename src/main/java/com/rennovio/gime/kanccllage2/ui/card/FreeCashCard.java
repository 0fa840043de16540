/*
 * A store card with two states driven by the shared HotDealUtils: an idle "Free Cash!" state that
 * shows the watch button, and an offer state that shows the current deal's price, its icon scaled
 * into the frame, a discount badge, the boosted amount and a countdown. requestReward looks for a
 * current deal; if one exists, it subscribes this card as listener and shows the deal, and
 * otherwise it resets to idle. The listener events for bought, no deal and deal started all return
 * the card to idle. Every state change reports to the stored callback, passing the offer when a
 * deal is shown and null on reset.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.EntityHelper;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextHelper;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class FreeCashCard extends RegionSprite implements HotDealUtils.HotDealListener
{
	private Sprite cashIcon;
	private Text titleText;
	private Text percentText;
	private TouchButton watchButton;
	private TouchButton claimButton;
	private Text timerText;
	private Text rewardText;
	private ArrowSprite cashImage;
	/**
	 * Set by requestReward and then notified by every later resetState or showOffer call,
	 * including calls triggered by listener events.
	 */
	private Callback<StoreItem> callback;
	private Sprite frameSprite;
	private Text amountText;
	private Sprite badgeSprite;
	/**
	 * True only between showOffer and the next resetState; while true, each frame advances the
	 * deal timer.
	 */
	private boolean adRunning;
	
	public FreeCashCard()
	{
		super(TextureCache.findRegion("weapon_frame1.png"));

		//Add titles
		{
			IFont fontTitle = FontCache.loadFont("font36.fnt");
			titleText = new Text(20*SCALE_FACTOR, 15*SCALE_FACTOR, fontTitle, "Free Cash!", new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
			titleText.setColor(0.3882352941f, 0.05490196078f, 0.06666666667f);
			attachChild(titleText);
		}
		
		//Add frame in the middle
		{
			frameSprite = new UncoloredSprite(0, 0, TextureCache.findRegion("select_frame3.png"), RGame.vbo);
			frameSprite.setPosition(this.getWidth() * 0.5f - frameSprite.getWidth() * 0.5f, 60 * SCALE_FACTOR);
			attachChild(frameSprite);
		}
		
		//Free cash stuff
		{
			cashImage = new ArrowSprite(TextureCache.findRegion("free_cash.png"), RGame.vbo);
			attachChild(cashImage);
			cashImage.setPosition(this.getWidth() * 0.5f - cashImage.getWidth() * 0.5f, 55*SCALE_FACTOR);			
		}
		
		//Create buttons
		{
			watchButton = new TouchButton(36*SCALE_FACTOR, 260*SCALE_FACTOR, TextureCache.findRegion("b_get_it_now.png"), RGame.vbo);
			attachChild(watchButton);
			
			{
				// Capacity is 20 characters; onMessage writes "Time Left: " plus the message
				// through setTextTruncated, which cuts the text to fit.
				timerText = EntityHelper.createAttachedText("", 20, FontCache.loadFont("font22.fnt"), this, 0);
				timerText.setPosition(45 * SCALE_FACTOR, 233 * SCALE_FACTOR);
			}
			
			// The claim button triggers a purchase through AdClickListener; it stays hidden and
			// disabled until showOffer runs.
			claimButton = EntityHelper.createAttachedButton("b_none.png", this, null, new AdClickListener(this));
			claimButton.setY(260*SCALE_FACTOR); 
			claimButton.setX((this.getWidth() - claimButton.getWidth()) * 0.5f); 

			IFont font = FontCache.loadFont("font28.fnt");
			{				
				// Attached to the claim button, so showOffer centres it using the button's own
				// size.
				rewardText = EntityHelper.createAttachedText("0000", 10, font, claimButton, 0);
			}
			
			badgeSprite = EntityHelper.createAttachedSprite("bg_red", this);	
			badgeSprite.setPosition(this.getWidth() - badgeSprite.getWidth() - 4.5f * SCALE_FACTOR, 4.5f * SCALE_FACTOR);

			{
				percentText = EntityHelper.createAttachedText("", 15, font, badgeSprite, 0);
				
				// Rotated 45 degrees; showOffer places it by its own size after each text change.
				percentText.setRotation(45);
				percentText.setScaleCenter(percentText.getWidth() * 0.5f, 
						percentText.getHeight() * 0.5f);
				percentText.setRotationCenter(percentText.getWidth() * 0.5f, 
						percentText.getHeight() * 0.5f);					
			}
			
			//Put the icon
			{
				cashIcon = EntityHelper.createAttachedSprite("cash_icon.png", this);
				// Left-aligned with the middle frame; showOffer attaches amountText to it.
				cashIcon.setPosition(frameSprite.getX(), 15 * SCALE_FACTOR);
				
				{
					amountText = EntityHelper.createAttachedText("0000", 10, font, cashIcon, 0);
					amountText.setPosition(cashIcon.getWidth() + 5.0f * SCALE_FACTOR, 4 * SCALE_FACTOR);
				}
			}	
		}
	}
		
	public TouchButton getWatchButton()
	{
		return this.watchButton;
	}
	
	/**
	 * Both buttons must be registered here to receive touches, even though at most one of them is
	 * visible at a time.
	 */
	@Override
	public void attachToScene(Scene scene)
	{
		scene.registerTouchArea(this.watchButton);
		scene.registerTouchArea(this.claimButton);
	}
	
	@Override
	public void bind(Object o)
	{
		
	}
	
	@Override
	protected void onManagedUpdate(float secondsElapsed)
	{
		// super runs first so children and modifiers still update; after that, the deal timer
		// advances only while an offer is showing.
		super.onManagedUpdate(secondsElapsed);
		
		if (this.adRunning)
		{
			HotDealUtils.getInstance().update(secondsElapsed);
		}
	}
	
	/**
	 * Bought, no deal and deal started all lead to the same idle state and to a null callback.
	 */
	@Override
	public void onDealBought()
	{
		resetState();
	}

	@Override
	public void onNoDeal()
	{
		resetState();
	}

	@Override
	public void onDealStarted()
	{
		resetState();
	}

	/**
	 * Also reachable while the timer text is hidden, because it does not check the current state.
	 */
	@Override
	public void onMessage(String message)
	{
		TextHelper.setTextTruncated(this.timerText, "Time Left: " + message);
	}
	
	/**
	 * The callback is stored before branching so that whichever branch runs can report to it. With
	 * a deal, the card registers as listener and refreshes the timer before showing the offer.
	 */
	public void requestReward(Callback<StoreItem> callback)
	{
		this.callback = callback;
		
		HotDealUtils dealUtils = HotDealUtils.getInstance();		
		StoreItem storeItem = dealUtils.getCurrentDeal();
		
		if (storeItem != null)
		{
			dealUtils.setListener(this);
			dealUtils.refreshTimer();
			showOffer(storeItem);
		}
		else
		{
			resetState();
		}
	}
	
	private void resetState()
	{
		this.titleText.setText("Free Cash!");
		this.titleText.setVisible(true);
		
		//Watch reset
		this.claimButton.setEnabled(false);		
		this.claimButton.setVisible(false);
		this.watchButton.setEnabled(true);		
		this.watchButton.setVisible(true);
		this.timerText.setVisible(false);
		
		this.cashImage.setRegion(TextureCache.findRegion("free_cash.png"));
		// The scale centre and scale are reset before positioning, because showOffer leaves the
		// image enlarged around its top-left corner. The position is computed from the unscaled
		// width.
		this.cashImage.setScaleCenter(0.0f, 0.0f);
		this.cashImage.setScale(1);
		this.cashImage.setPosition(this.getWidth() * 0.5f - this.cashImage.getWidth() * 0.5f, 55*SCALE_FACTOR);		
		
		this.badgeSprite.setVisible(false);
		this.cashIcon.setVisible(false);
		
		this.adRunning = false;
		
		if (this.callback != null)
		{
			this.callback.onCallback(null);
		}
	}
	
	private void showOffer(StoreItem offer)
	{
		//Hide watch
		this.titleText.setVisible(false);
		this.claimButton.setEnabled(true);
		this.claimButton.setVisible(true);		
		this.watchButton.setEnabled(false);
		this.watchButton.setVisible(false);
		this.timerText.setVisible(true);

		this.rewardText.setText(offer.getPrice());
		this.rewardText.setX((this.claimButton.getWidth() - this.rewardText.getWidth()) * 0.5f);
		this.rewardText.setY((this.claimButton.getHeight() - this.rewardText.getHeight()) * 0.5f + 3 * SCALE_FACTOR);					

		this.cashImage.setRegion(TextureCache.findRegion(offer.getIconFileName()));
		this.cashImage.setScaleCenter(0.0f, 0.0f);

		// Takes the larger of the two ratios so the image covers the frame on both axes, then adds
		// 0.05. With a 200x150 frame and a 100x100 image: max(2.0, 1.5) + 0.05 = 2.05, giving
		// 205x205. Centring with the scaled size then splits any overflow evenly on each side.
		float scale = Math.max(frameSprite.getWidth() / cashImage.getWidth(), 
				frameSprite.getHeight() / cashImage.getHeight()) + 0.05f; 		
		this.cashImage.setScale(scale);
		this.cashImage.setPosition(	this.frameSprite.getX() + (frameSprite.getWidth() - cashImage.getWidthScaled()) * 0.5f,
									this.frameSprite.getY() + (frameSprite.getHeight() - cashImage.getHeightScaled()) * 0.5f);	

		this.badgeSprite.setVisible(true);
		int percent = HotDealUtils.getInstance().getDiscount();
		// The %% escape gives a literal percent sign, so a discount of 20 shows "+20%".
		TextHelper.setFormattedText(this.percentText, "+%d%%", percent);
		this.percentText.setPosition(64*SCALE_FACTOR - this.percentText.getWidth() * 0.5f, 40*SCALE_FACTOR - this.percentText.getHeight() * 0.5f);
		this.cashIcon.setVisible(true);
		// Shows the offer's cash amount raised by the discount percentage, with the int cast
		// dropping any fraction. A 20 percent discount on 500 cash gives (1 + 0.2) * 500 = 600.
		TextHelper.setTextTruncated(this.amountText, String.valueOf((int)((1 + percent / 100.0f) * offer.getCashAmount())));
		
		this.adRunning = true;

		if (this.callback != null)
		{
			this.callback.onCallback(offer);
		}		
	}
}
