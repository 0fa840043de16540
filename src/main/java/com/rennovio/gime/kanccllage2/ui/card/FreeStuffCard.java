/*
 * Builds a card sprite for a free-reward offer: a title, a framed icon, a wrapped description, a
 * price row and a button, all laid out in card-relative coordinates. bind fills these from a
 * UsageCounter and places the icon with per-name offsets. refreshButton and onClick2 branch on the
 * counter's cost code (0 like, 1 review, 2 app promo, anything else a coin or cash grant).
 * Together with GameData flags and the counter's recorded uses, that code picks the button
 * texture, grants rewards, opens links and records use. bind must run before refreshButton,
 * onClick2, canBuy or getData return anything useful, because data starts null.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.UsageCounter;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.framework.ads.AdManager;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.Logger;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class FreeStuffCard extends RegionSprite implements TouchButton.ClickListener {
	
	/**
	 * Built at field initialisation so the constructor can colour and attach it; the Text is sized
	 * for at most 15 characters, which bounds the names bind can show.
	 */
	protected Text title = new Text(20*RGame.SCALE_FACTOR, 15*RGame.SCALE_FACTOR,
			FontCache.loadFont("font36.fnt"), "Name", 15, RGame.vbo);
	protected TouchButton buyButton;
	private UncoloredSprite frame;
	protected ArrowSprite icon;
	protected Text description;
	protected ArrowSprite coinIcon;
	protected Text priceText;
	
	/**
	 * Null until bind assigns it; every method except resetAfterLink reads it without a null
	 * check.
	 */
	private UsageCounter data;

	public FreeStuffCard() {
		super(TextureCache.findRegion("select_weapon_boost_frame1.png"));
		
		title.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		this.attachChild(title);

		
		buyButton = new TouchButton(0, 0, TextureCache.findRegion("b_get_it1.png"), RGame.vbo);
		// Horizontal centring used throughout: x = cardWidth/2 - childWidth/2, so a 200-wide card
		// and 120-wide button give x = 40.
		buyButton.setPosition(this.getWidth()/2-buyButton.getWidth()/2, 260*RGame.SCALE_FACTOR);
		buyButton.setListener(this);
		this.attachChild(buyButton);
		
		frame = new UncoloredSprite(0, 0, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
		frame.setPosition(this.getWidth()/2-frame.getWidth()/2, 60*RGame.SCALE_FACTOR);
		this.attachChild(frame);
		
		icon = new ArrowSprite(TextureCache.findRegion("cash_icon.png"), RGame.vbo);
		// Attached to the frame rather than the card, so the icon's position in bind is relative
		// to the frame.
		frame.attachChild(icon);
		
		description = new Text(0, 162*RGame.SCALE_FACTOR, 
				FontCache.loadFont("font28.fnt"), "Description", 
				40, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		description.setColor(new Color(Color.BLACK));
		description.setAutoWrap(AutoWrap.WORDS);
		description.setAutoWrapWidth(160*RGame.SCALE_FACTOR);
		this.attachChild(description);
		
		coinIcon = new ArrowSprite(TextureCache.findRegion("cash_icon.png"), RGame.vbo);
		this.attachChild(coinIcon);
		
		priceText = new Text(0, 0, FontCache.loadFont("font28.fnt"), "1000", 10, RGame.vbo);
		priceText.setColor(new Color(Color.BLACK));
		this.attachChild(priceText);
		
		// These two lines run after the button is placed: the price text's bottom meets the
		// button's top, and the icon sits 5 scaled units higher.
		priceText.setY(buyButton.getY()-priceText.getHeight());
		coinIcon.setY(buyButton.getY()-coinIcon.getHeight()-5*RGame.SCALE_FACTOR);
		
		// Re-centres the placeholder text now that its width is known.
		this.setDescription("Description");
	}
	
	public void registerTouchAreas(Scene scene) {
		// Unlike attachToScene, this also registers the frame as a touch area.
		scene.registerTouchArea(frame);
		scene.registerTouchArea(buyButton);
		super.attachToScene(scene);
	}

	public UsageCounter getData() {
		return data;
	}

	@Override
	public void attachToScene(Scene scene) {
		scene.registerTouchArea(buyButton);
		
		super.attachToScene(scene);
	}

	@Override
	public void bind(Object bindData) {
		data = (UsageCounter) bindData;
		
		title.setText(data.name);
		
		icon.setTexture(TextureCache.findRegion(data.tag));
		// Each branch passes centerShape a box that is enlarged or shrunk from the frame size,
		// which moves where the icon lands; names not listed fall to the last branch.
		if (data.name.equals("Gift Code")) {
			icon.setScale(0.9f);
			ViewUtils.centerShape(icon, 
					frame.getWidthScaled() + 10*RGame.SCALE_FACTOR,
					frame.getHeightScaled());
		} else if (data.name.equals("Earn Cash")) {
			icon.setScale(1);
			ViewUtils.centerShape(icon, frame.getWidth(), frame.getHeight());
		} else if (data.name.equals("Ninja Jump")) {
			icon.setScale(1);
			ViewUtils.centerShape(icon, frame.getWidth(), frame.getHeight()+10*RGame.SCALE_FACTOR);
		} else if (data.name.equals("Stickman")) {
			icon.setScale(1);
			ViewUtils.centerShape(icon, frame.getWidth()+30*RGame.SCALE_FACTOR, frame.getHeight()+10*RGame.SCALE_FACTOR);
		} else if (data.name.equals("Pirates")) {
			icon.setScale(1);
			ViewUtils.centerShape(icon, frame.getWidth()+15*RGame.SCALE_FACTOR, frame.getHeight());
		} else if (data.name.equals("Facebook") 
				|| data.name.equals("War Z 2") 
				|| data.name.equals("Rate Us")
				|| data.name.equals("Ninja Run")) {
			icon.setScale(1);
			ViewUtils.centerShape(icon, frame.getWidth(), frame.getHeight()-5*RGame.SCALE_FACTOR);
		} else {
			icon.setScale(1);
			ViewUtils.centerShape(icon, frame.getWidth(), frame.getHeight()-10*RGame.SCALE_FACTOR);
		}
		
		// A positive limit shows a price: a persistent counter shows it as coins, otherwise as
		// cash. The icon is then raised 5 scaled units; otherwise the price row is hidden.
		if (data.limit > 0) {
			if (data.persistent) {
				// coin
				setPrice(data.limit, -1);
			} else {
				setPrice(-1, data.limit);
			}
			icon.setY(icon.getY() - 5 * RGame.SCALE_FACTOR);
		} else {
			priceText.setVisible(false);
			coinIcon.setVisible(false);
		}		
		
		setDescription(data.description);
	}
	
	protected void setDescription(String info) {
		description.setText(info);
		// Re-centred after setText because the text's width changes with its content.
		description.setX(this.getWidth()/2-description.getWidth()/2);
	}
	
	/**
	 * Only the first positive argument is used; if both are zero or less, the price row is left
	 * unchanged. Example: text width 40, icon 30, gap 6 give a row width of 76, so on a 200-wide
	 * card xStarter = 62 and the text starts at 98.
	 */
	protected void setPrice(int coin, int cash) {
		if (coin > 0) {
			priceText.setText(String.valueOf(coin));
			coinIcon.setTexture(TextureCache.findRegion("coin_icon.png"));
			float xStarter = this.getWidth()/2-
					(priceText.getWidth() + coinIcon.getWidth() + 6*RGame.SCALE_FACTOR)/2;
			coinIcon.setX(xStarter);
			priceText.setX(xStarter + coinIcon.getWidth() + 6*RGame.SCALE_FACTOR);
		} else if (cash > 0) {
			priceText.setText(String.valueOf(cash));
			coinIcon.setTexture(TextureCache.findRegion("cash_icon.png"));
			float xStarter = this.getWidth()/2-
					(priceText.getWidth() + coinIcon.getWidth() + 6*RGame.SCALE_FACTOR)/2;
			coinIcon.setX(xStarter);
			priceText.setX(xStarter + coinIcon.getWidth() + 6*RGame.SCALE_FACTOR);
		}
	}
	
	public void refreshButton() {
		boolean canBuy = false;
		// canBuy ends up false only for a like card after the like flag is set, or a review card
		// after the review flag is set.
		if (data.cost == 0) {
			// like
			if (GameData.getInstance().isLiked()) {
				canBuy = false;
			} else {
				canBuy = true;
			}
		} else if (data.cost == 1) {
			// review
			if (GameData.getInstance().isReviewed()) {
				canBuy = false;
			} else {
				canBuy = true;
			}
		} else {
			canBuy = true;
		}
		
		// Cards with recorded uses show the summary texture; a card that cannot be claimed records
		// a use instead of changing its texture.
		if (data.hasUses()) {
			Logger.info("FreeStuffCard::refresh() - mData.PASSIVE_BUTTON = ", 
					data.summary);
			buyButton.setTexture(TextureCache.findRegion(data.summary));	
		} else {
			if (canBuy) {
				buyButton.setTexture(TextureCache.findRegion(data.icon));
			} else {
				data.recordAndSave();
			}
		}
		buyButton.setEnabled(true);
		// Re-centred because the new texture may have a different width.
		buyButton.setX(this.getWidth()/2-buyButton.getWidth()/2);
	}

	@Override
	public void onClick2(TouchButton button) {
		
		// Cards with no positive limit and no review cost only trigger notifyCallback.
		if (data.limit > 0 || data.cost == 1) {
			GameData gd = GameData.getInstance();
			
			if (!data.hasUses()) {
				if (data.cost == 0) {
					// like
					gd.setLiked();
				} else if (data.cost == 1) {
					// review
					gd.setReviewed();
				} else if (data.cost == 2) {
					// app promo
					RGame.getContext().gotoLink(AdManager.getMarketDetailsUrl(data.group));
					
					data.notifyCallback();
					if (data.hasUses()) {
						buyButton.setX(this.getWidth()/2-buyButton.getWidth()/2);
						buyButton.setTexture(TextureCache.findRegion(data.summary));
					}

					return;
				} else {
					// gain coin or cash
					if (data.persistent) {
						// coin
						gd.addCoin(data.limit);
					} else {
						gd.addCash(data.limit);
					}
				}
								
				// Reached after a like, review or coin/cash grant: swap to the summary texture,
				// open the group link, then record the use.
				buyButton.setX(this.getWidth()/2-buyButton.getWidth()/2);
				buyButton.setTexture(TextureCache.findRegion(data.summary));
				
				RGame.getContext().gotoLink(data.group);
				
				/** Record History */
				data.recordAndSave();
				
			} else {
				// Already used: the link is reopened with no further reward.
				if (data.cost == 2) {
					// app promo
					RGame.getContext().gotoLink(AdManager.getMarketDetailsUrl(data.group));
				} else {
					RGame.getContext().gotoLink(data.group);
				}
			}
		} else {
			data.notifyCallback();
		}
	}

	public boolean canBuy() {
		// Unlike the local flag in refreshButton, this ignores the like and review flags and looks
		// only at recorded uses.
		return !data.hasUses();
	}

	public void resetAfterLink(String group) {
		// Completes a promo claim once the matching link is reported back; the group is compared
		// case-insensitively, and an unbound card is skipped.
		if (data != null && data.cost == 2 && data.group.equalsIgnoreCase(group)) {
			data.notifyCallback();
			buyButton.setX(this.getWidth()/2-buyButton.getWidth()/2);
			buyButton.setTexture(TextureCache.findRegion(data.summary));
		}
	}

}
