/*
 * A card widget that shows one free-reward offer held in an Achievement: a title, an icon inside a
 * frame, a category caption, an optional coin or cash amount and a button. bind() fills the view
 * and places the icon, refreshButton() picks the button texture from the done state and the like
 * or review flags in GameData, and onClick3 grants the reward, opens a link and marks the offer
 * done. bind must run before refreshButton, onClick3 or isLocked, since they read data directly.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.promo.AdManager;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.data.Achievement;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class FreeStuffCard extends BaseWidget implements TouchButton.ClickListener
{
	/**
	 * Sized for at most 15 characters of the bound name.
	 */
	protected Text nameText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Name", 15, RGame.vbo);
	protected BaseSprite icon;
	protected Text coinText;
	protected BaseSprite coinIcon ; 
	private UncoloredSprite frame ;
	private Achievement data ; 
	protected Text descriptionText;
	protected TouchButton button;
 
	
	public FreeStuffCard()
	{
		super(TextureCache.getRegion("select_weapon_boost_frame1.png"));
		nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(nameText);

	    button = new TouchButton(0f, 0f, TextureCache.getRegion("b_get_it1.png"), RGame.vbo);
		// Centred horizontally, 260 scaled units from the card's top.
		button.setPosition(getWidth()* 0.5f - button.getWidth() * 0.5f, 260f * RGame.SCALE_FACTOR);
		button.setListener(this);
		attachChild(button);
		
		frame = new UncoloredSprite(0f, 0f, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		frame.setPosition(getWidth()* 0.5f - frame.getWidth() * 0.5f , 60f * RGame.SCALE_FACTOR);
		attachChild(frame);
		
		icon	= new BaseSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);
		// Attached to the frame rather than the card, so its position is relative to the frame;
		// bind centres it against the frame's size.
		frame.attachChild(icon);
		
		// Holds up to 40 characters, word-wrapped at 160 scaled units; the x position is set later
		// by setDescription so the wrapped block stays centred.
		descriptionText = new Text(0f, 162 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Description", 40, new TextOptions(HorizontalAlign.CENTER), RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		descriptionText.setAutoWrap(AutoWrap.WORDS);
		descriptionText.setAutoWrapWidth(160 * RGame.SCALE_FACTOR);
		attachChild(descriptionText);
		

		coinIcon	= new BaseSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);
		attachChild(coinIcon);
					
		coinText = new Text(0f, 0f, FontCache.getFont("font28.fnt"), "1000", 10, RGame.vbo);
		coinText.setColor(new Color(Color.BLACK));
		attachChild(coinText);
		
		// Only the y of the reward row is fixed here, just above the button; setReward sets x once
		// the amount text and its width are known.
		coinText.setY(button.getY() - coinText.getHeight());
		coinIcon.setY(button.getY() - coinIcon.getHeight() - 5 * RGame.SCALE_FACTOR);
		
		setDescription("Description");
	}
	
	/**
	 * Also registers the frame, then calls the parent's onAttachScene directly instead of this
	 * class's override, so the button is registered once.
	 */
	public void registerTouchAreas(Scene scene) {
		scene.registerTouchArea(frame);
		scene.registerTouchArea(button);
		super.onAttachScene(scene);
		
	}
	
	public Achievement getData() {
		return data ;
	}
	@Override
	public void onAttachScene(Scene scene) {
		scene.registerTouchArea(button);
		super.onAttachScene(scene);
	}
	
	@Override
	public void bind(Object data) {
		this.data = (Achievement)data ;
		nameText.setText(this.data.name);
		icon.setTextureRegion(TextureCache.getRegion(this.data.id));
		// The icon is centred in an area based on the frame's size, with a per-name offset; "Gift
		// Code" also shrinks the icon to 0.9 and uses the scaled frame width plus 10 scaled units.
		if(this.data.name.equals("Gift Code")){
			icon.setScale(0.9f);
			GameUtils.centerInArea(icon, frame.getWidthScaled() + 10 * RGame.SCALE_FACTOR, frame.getHeightScaled());
		}else if(this.data.name.equals("Earn Cash")){
			icon.setScale(1f);
			GameUtils.centerInArea(icon, frame.getWidth(), frame.getHeight());
		}else if(this.data.name.equals("Ninja Jump")){
			icon.setScale(1f);
			GameUtils.centerInArea(icon, frame.getWidth(), frame.getHeight() + 10 * RGame.SCALE_FACTOR);
		}else if(this.data.name.equals("Stickman")){
			icon.setScale(1f);
			GameUtils.centerInArea(icon, frame.getWidth()+30*RGame.SCALE_FACTOR, frame.getHeight() + 10 * RGame.SCALE_FACTOR);
		}else if(this.data.name.equals("Pirates")){
			icon.setScale(1f);
			GameUtils.centerInArea(icon, frame.getWidth()+15*RGame.SCALE_FACTOR, frame.getHeight());
		}else if(this.data.name.equals("Facebook") || this.data.name.equals("War Z 2")|| this.data.name.equals("Rate Us")|| this.data.name.equals("Ninja Run")){
			icon.setScale(1f);
			GameUtils.centerInArea(icon, frame.getWidth(), frame.getHeight() -5 * RGame.SCALE_FACTOR);	
		}
		else{
			icon.setScale(1f);
			GameUtils.centerInArea(icon, frame.getWidth(), frame.getHeight() - 10 * RGame.SCALE_FACTOR);
		}
		
		// level is the reward amount and enabled picks the currency: level 50 with enabled true
		// calls setReward(50, -1) and shows "50" with the coin icon. When a row is shown the icon
		// moves up 5 scaled units.
		if (this.data.level > 0)
		{
			if(this.data.enabled){
				setReward(this.data.level, -1);
			}else{
				setReward(-1, this.data.level);
			}
			icon.setY(icon.getY() - 5*RGame.SCALE_FACTOR);
		}
		else
		{
			coinText.setVisible(false);
			coinIcon.setVisible(false);
		}
		// The caption comes from the category field.
		setDescription(this.data.category);
	}
	
	protected void setDescription(String description)
	{
		descriptionText.setText(description);
		// Recentred after each change because the text's width depends on its content.
		descriptionText.setX(getWidth()* 0.5f - descriptionText.getWidth() * 0.5f);
	}
	
	/**
	 * coin wins when both are positive; when neither is, nothing changes. The icon and text are
	 * centred as one group with a 6-unit gap: startX = width/2 - (textWidth + iconWidth + 6) / 2.
	 */
	protected void setReward(int coin, int cash)
	{
		if (coin > 0){
			coinText.setText(String.valueOf(coin));
			coinIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
			float startX = getWidth()* 0.5f - (coinText.getWidth() + coinIcon.getWidth() + 6 * RGame.SCALE_FACTOR) * 0.5f;
			coinIcon.setX(startX);
			coinText.setX(startX + coinIcon.getWidth() + 6*RGame.SCALE_FACTOR);
		} else if(cash > 0){
			coinText.setText(String.valueOf(cash));	
			coinIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
			float startX = getWidth()* 0.5f - (coinText.getWidth() + coinIcon.getWidth() + 6 * RGame.SCALE_FACTOR) * 0.5f;
			coinIcon.setX(startX);
			coinText.setX(startX + coinIcon.getWidth() + 6*RGame.SCALE_FACTOR);
			
		}
	}

	public void refreshButton() {
		// a like or review reward stays active until the player has done it
		boolean actived	= true;
		// Reward type 0 is the like offer and 1 the review offer; any other type stays active.
		if (data.reward == 0)
		{
			actived = GameData.getInstance().isLiked()? false : true;
		}
		else if (data.reward == 1)
		{
			actived = GameData.getInstance().isReviewed() ? false : true;
		}
		
		// While not done and still active, the button shows the texture named by title; a like or
		// review already made marks the offer done. A done offer shows the texture named by
		// description.
		if (!data.isDone())
		{
			if (actived)
			{
				button.setTextureRegion(TextureCache.getRegion(data.title));
			}
			else
			{
				data.markDone();
			}

		}
		else
		{
			DebugLog.info("FreeStuffCard::refresh() - mData.PASSIVE_BUTTON = ", data.description);
			button.setTextureRegion(TextureCache.getRegion(data.description));
		}
		button.setEnabled(true);
		// Recentred because the new texture can change the button's width.
		button.setX((this.getWidth()/2)-(button.getWidth()/2));
	}


	@Override
	public void onClick3(TouchButton button) {
		
		// Offers with no amount, other than the review offer, only notify the listener.
		if (data.level <= 0 && data.reward != 1)
		{
			data.notifyListener();
			return;
		}

		GameData gameData = GameData.getInstance();
		// First claim: set the like or review flag, or add level as coins or cash. Then show the
		// done texture, open iconName as a link and mark the offer done.
		if (!data.isDone())
		{
			if (data.reward == 0)
			{
				gameData.markLiked();
			}
			else if (data.reward == 1)
			{
				gameData.markReviewed();
			}else if (data.reward == 2){
				RGame.getContext().gotoLink(AdManager.marketUrl(data.iconName));
				data.notifyListener();
				if (data.isDone()) {
					this.button.setX((this.getWidth()/2) - (this.button.getWidth()/2));
					this.button.setTextureRegion(TextureCache.getRegion(data.description));
				}
				return;
			}
			else
			{
				if (data.enabled){
					gameData.addCoin(data.level);
				} else {
					gameData.addCash(data.level);
				}
			}
			this.button.setX((this.getWidth()/2) - (this.button.getWidth()/2));
			this.button.setTextureRegion(TextureCache.getRegion(data.description));
			RGame.getContext().gotoLink(data.iconName);
			data.markDone();
		}
		else
		{
			// A claimed offer only opens its link again.
			if (data.reward == 2){
				RGame.getContext().gotoLink(AdManager.marketUrl(data.iconName));
			} else {
				RGame.getContext().gotoLink(data.iconName);
			}
		}
	}

	public boolean isLocked() {
		return !data.isDone();
	}
	
	/**
	 * Called when an outside link returns; only a type 2 offer whose iconName matches the link,
	 * ignoring case, is notified and switched to its done texture.
	 */
	public void refreshAfterLink(String link) {
		if (data != null){
			if (data.reward == 2 && data.iconName.equalsIgnoreCase(link)) {
				data.notifyListener();
				this.button.setX((this.getWidth()/2) - (this.button.getWidth()/2));
				this.button.setTextureRegion(TextureCache.getRegion(data.description));
			}
		}
	}

}
