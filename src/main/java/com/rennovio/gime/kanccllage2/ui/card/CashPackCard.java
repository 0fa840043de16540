/*
 * A store card that displays one StoreItem offer: its amount with a coin or cash icon, an optional
 * bonus line, the offer's own icon in the middle, and a price button. The constructor builds every
 * child with placeholder text, and setOffer later fills in the real values and re-centres each
 * child. attachToScene does nothing here, so the owner must call setupButton before the price
 * button can receive touches or report clicks.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.utils.TimeUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class CashPackCard extends RegionSprite
{
	private TouchButton     priceButton;
	private ArrowSprite     coinIcon;
	private ArrowSprite     buyButton;
	private Text            titleText;
	private Text            subtitleText;
	/**
	 * setOffer can replace this with a new Text when a price is longer than its capacity, so any
	 * other reference to it can become stale.
	 */
	private Text     		priceText;
	private StoreItem 		offer;
	
	public CashPackCard()
	{
		super(TextureCache.findRegion("weapon_frame2.png"));

		// Currency icon in the left corner
		coinIcon = new ArrowSprite(15*SCALE_FACTOR, 17*SCALE_FACTOR, TextureCache.findRegion("cash_icon.png"), RGame.vbo);
		this.attachChild(coinIcon);
		
		// Offer and bonus percentage
		
		titleText = new Text(50*SCALE_FACTOR, 20*SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "FREE CASHS", 20, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);	
		titleText.setColor(0.3882352941f, 0.05490196078f, 0.06666666667f);
		attachChild(titleText);

		// Capacity is 20 characters, which is enough for bonus strings such as "+25% Cash".
		subtitleText = new Text(20*SCALE_FACTOR, 195*SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "FREE CASHS", 20, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		subtitleText.setColor(0, 0, 0);
		attachChild(subtitleText);
		
		// Add frame above
		{
			UncoloredSprite rewardFrame = new UncoloredSprite(0, 0, TextureCache.findRegion("ready_frame2.png"), RGame.vbo);
			rewardFrame.setPosition(this.getWidth() * 0.5f - rewardFrame.getWidth() * 0.5f, 60 * SCALE_FACTOR);
			attachChild(rewardFrame);
		}
		
		// Buy button
		{
			buyButton = new ArrowSprite(0, 0, TextureCache.findRegion("b_buy.png"), RGame.vbo);
			// This is only an initial position; setOffer swaps the region for the offer's icon and
			// centres it vertically at 120 units.
			buyButton.setPosition(this.getWidth() * 0.5f - buyButton.getWidth() * 0.5f, this.getHeight() * 0.5f - buyButton.getHeight() * 0.5f - 50 * SCALE_FACTOR);
			attachChild(buyButton);
		}
		
		priceButton = new TouchButton(28*SCALE_FACTOR, 260*SCALE_FACTOR, TextureCache.findRegion( "b_none.png"), RGame.vbo);
		{
			attachChild(priceButton);

			// Initial capacity 6; setOffer enlarges the text when a longer price string arrives.
			priceText = new Text(0, 0, FontCache.loadFont("font28.fnt"), "$1.99", 6, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
			priceText.setColor(0, 0, 0);
			priceButton.attachChild(priceText);
		}		
	}
	
	/**
	 * Coins take priority: a positive coin total selects coins and the coin bonus, and otherwise
	 * the cash total and cash bonus are used, even when the cash total is zero. For example, 0
	 * coins, 500 cash and a 10 percent bonus give the title "500", the cash icon and the subtitle
	 * "+10% Cash".
	 */
	public void setOffer(StoreItem offer)
	{
		this.offer = offer;
		
		int bonusPercent = 0;
		int amount = 0;
		boolean isCash = false;

		amount = offer.getTotalCoins();
		
		if (amount > 0)
		{
			bonusPercent = offer.getCoinBonusPercent();
		}
		else
		{
			amount = offer.getTotalCash();
			bonusPercent = offer.getCashBonusPercent();
			isCash = true;
		}
		
		titleText.setText(TimeUtils.formatWithCommas(amount));
		if (isCash)
		{
			coinIcon.setRegion(TextureCache.findRegion("cash_icon.png"));
			titleText.setX(58*SCALE_FACTOR);
		}
		else
		{
			coinIcon.setRegion(TextureCache.findRegion("coin_icon.png"));
			titleText.setX(47*SCALE_FACTOR);
		}
		if (bonusPercent > 0)
		{
			subtitleText.setVisible(true);
			if (isCash)
			{
				subtitleText.setText("+" + bonusPercent + "% Cash");
			}
			else
			{
				subtitleText.setText("+" + bonusPercent + "% Coin");
			}
			
			// The subtitle's width changes with its text, so it is centred only after setText.
			subtitleText.setX(this.getWidth() * 0.5f - subtitleText.getWidth() * 0.5f);
		}
		else
		{
			subtitleText.setVisible(false);
		}
		buyButton.setRegion(TextureCache.findRegion(offer.getIconFileName()));
		// The region swap changes the icon's size, so its centre is recomputed here: y =
		// 120*SCALE_FACTOR minus half its height.
		buyButton.setPosition(this.getWidth() * 0.5f - buyButton.getWidth() * 0.5f, 120 * SCALE_FACTOR - buyButton.getHeight() * 0.5f);
		String price = offer.getPrice();
		// A Text cannot display more characters than its capacity, so a longer price gets a new
		// Text built at the exact length of that price, and the old one is detached first. "$1.99"
		// (5 characters) fits the initial capacity of 6, while "$199.99" (7 characters) forces the
		// rebuild.
		if (price.length() > priceText.getCharactersMaximum())
		{
			priceButton.detachChild(priceText);
			priceText = new Text(0, 0, FontCache.loadFont("font28.fnt"), price, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
			priceText.setColor(0, 0, 0);
			priceButton.attachChild(priceText);
		}
		priceText.setText(price);
		priceText.setX(priceButton.getWidth() * 0.5f - priceText.getWidth() * 0.5f);
		// The text is centred inside the button and then shifted down by 3 scaled units.
		priceText.setY((priceButton.getHeight() - priceText.getHeight()) * 0.5f + 3 * SCALE_FACTOR);		
	}
	
	public StoreItem getOffer()
	{
		return this.offer;
	}
	
	/**
	 * Has no effect; the displayed data comes only from setOffer.
	 */
	@Override
	public void bind(Object o)
	{
		
	}
	
	/**
	 * Registers the price button's touch area with the scene and sets its click listener; until
	 * this is called, the button ignores touches.
	 */
	public void setupButton(Scene scene, TouchButton.ClickListener listener)
	{
		this.priceButton.registerWith(scene);
		this.priceButton.setListener(listener);
	}
	
	@Override
	public void attachToScene(Scene scene)
	{
	}
}
