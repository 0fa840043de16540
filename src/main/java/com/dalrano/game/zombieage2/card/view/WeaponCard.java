/*
 * Shop card that shows one BoostItem with its name, description, star badge level, a price with a
 * coin or cash icon, and a buy button. bind fills these views from the item, and onClick3 charges
 * for one purchase. The buy charges coins while the item is not enabled and cash once it is; if
 * the balance is short, it opens a NotEnoughScene showing the shortfall instead. After a purchase
 * the badge level goes up and the item is equipped into this card's slot if it sits in no slot
 * yet. Touching the card outside the button equips or unequips the item. setSlot and bind must run
 * before any touch or click, since both paths read slot and itemData.
 */
package com.dalrano.game.zombieage2.card.view;

import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;
import static com.dalrano.game.fw.activity.RGame.vbo;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.ItemBag;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.hud.StarBadge;
import com.dalrano.game.zombieage2.popup.NotEnoughScene;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.widget.BaseWidget;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponCard extends BaseWidget implements TouchButton.ClickListener {
	
	private Text nameText;
	private BaseSprite cashIcon;
	private Text priceText;
	private Text descriptionText;
	private TouchButton buyButton;
	private StarBadge selectFrame;

	/**
	 * Mirrors how the frame looks; only setSelectedState changes it, and onCardTouched reads it to
	 * choose between equip and unequip.
	 */
	private boolean selected;
	/**
	 * Inventory slot this card equips into; it stays 0 until setSlot is called.
	 */
	private int slot;
	private BoostItem itemData;
	/**
	 * Told before this card equips its item.
	 */
	private UpgradeCard.UpgradeChosenListener listener;
	
	/**
	 * Uses the weapon_frame2 background; every child is laid out against that frame's width.
	 */
	public WeaponCard() {
		super(TextureCache.getRegion("weapon_frame2.png"));
		nameText = new Text(20f * SCALE_FACTOR, 20f * SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Name", 15, vbo);
		nameText.setColor(0.38823529f, 0.05490196f, 0.06666667f);
		
		attachChild(nameText);
		
		buyButton = new TouchButton(0, 0, TextureCache.getRegion("b_buy.png"), vbo);
		// Centres the button: x = width/2 - buttonWidth/2, so a 200-wide frame and an 80-wide
		// button give x = 60.
		buyButton.setPosition(getWidth()/2f - buyButton.getWidth()/2f, 260f * SCALE_FACTOR);
		buyButton.setListener(this);
		attachChild(buyButton);
		
		selectFrame = new StarBadge(0f, 0f, TextureCache.getRegion("select_frame1.png"), vbo);
		selectFrame.setPosition(getWidth()/2f - selectFrame.getWidth()/2f, 60f * SCALE_FACTOR);
		attachChild(selectFrame);
		
		descriptionText = new Text(0, 167f * SCALE_FACTOR, FontCache.getFont("font22.fnt"),
				"Description", 40, new TextOptions(HorizontalAlign.CENTER), vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		attachChild(descriptionText);
		
		cashIcon = new BaseSprite(TextureCache.getRegion("cash_icon.png"), vbo);
		attachChild(cashIcon);
		
		priceText = new Text(0, 195f * SCALE_FACTOR, FontCache.getFont("font22.fnt"),
				"Description", 30, vbo);
		priceText.setColor(new Color(Color.BLACK));
		attachChild(priceText);
		
		// Puts the price row 5*SCALE_FACTOR above the button's top edge; this needs the text's
		// height, so it comes after the text is built.
		priceText.setY(buyButton.getY() - priceText.getHeight() - 5f * SCALE_FACTOR);
		cashIcon.setY(buyButton.getY() - cashIcon.getHeight() - 5f * SCALE_FACTOR);
		
		// Centres the placeholder text through the same routine bind uses later.
		setDescription("Description");
	}
	
	/**
	 * Builds the same layout on a frame the caller supplies; only the description's y (165 rather
	 * than 167) differs.
	 */
	public WeaponCard(ITextureRegion region) {
		super(region);
		nameText = new Text(20f * SCALE_FACTOR, 20f * SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Name", 15, vbo);
		nameText.setColor(0.38823529f, 0.05490196f, 0.06666667f);
		
		attachChild(nameText);
		
		buyButton = new TouchButton(0, 0, TextureCache.getRegion("b_buy.png"), vbo);
		buyButton.setPosition(getWidth()/2f - buyButton.getWidth()/2f, 260f * SCALE_FACTOR);
		buyButton.setListener(this);
		attachChild(buyButton);
		
		selectFrame = new StarBadge(0f, 0f, TextureCache.getRegion("select_frame1.png"), vbo);
		selectFrame.setPosition(getWidth()/2f - selectFrame.getWidth()/2f, 60f * SCALE_FACTOR);
		attachChild(selectFrame);
		
		descriptionText = new Text(0, 165f * SCALE_FACTOR, FontCache.getFont("font22.fnt"),
				"Description", 40, new TextOptions(HorizontalAlign.CENTER), vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		attachChild(descriptionText);
		
		cashIcon = new BaseSprite(TextureCache.getRegion("cash_icon.png"), vbo);
		attachChild(cashIcon);
		
		priceText = new Text(0, 195f * SCALE_FACTOR, FontCache.getFont("font22.fnt"),
				"Description", 30, vbo);
		priceText.setColor(new Color(Color.BLACK));
		attachChild(priceText);
		
		priceText.setY(buyButton.getY() - priceText.getHeight() - 5f * SCALE_FACTOR);
		cashIcon.setY(buyButton.getY() - cashIcon.getHeight() - 5f * SCALE_FACTOR);
		
		setDescription("Description");
	}

	@Override
	public void onAttachScene(Scene pScene) {
		pScene.registerTouchArea(buyButton);
		super.onAttachScene(pScene);
	}
	
	/**
	 * Registers both the frame and the button, then runs the base attach hook.
	 */
	public void registerTouchAreas(Scene scene) {
		scene.registerTouchArea(selectFrame);
		scene.registerTouchArea(buyButton);
		super.onAttachScene(scene);
	}
	
	/**
	 * A touch on the buy button is skipped so that buying does not also toggle equipping. Only
	 * items with getElapsed() > 0 can be toggled. A selected card unequips its slot with no
	 * animation; otherwise the listener gets null, then the item is equipped with the pop
	 * animation.
	 */
	public void onCardTouched(float pX, float pY) {
		if (!buyButton.contains(pX, pY)) {
			if (itemData.getElapsed() > 0) {
				ItemBag bag = GameData.getInstance().getInventory();
				
				if (selected) {
					bag.unequipSlot(slot);
					setSelectedState(false, false);
				} else {
					if (listener != null) {
						listener.onChosen(null);
					}
					bag.equipItem(itemData.getBoostId(), slot);
					setSelectedState(true, true);
				}
			}
		}
	}
	
	public WeaponCard setSelectionListener(UpgradeCard.UpgradeChosenListener newListener) {
		listener = newListener;
		return this;
	}
	
	@Override
	public void bind(Object dataObject) {
		// Throws ClassCastException if the object is not a BoostItem.
		itemData = (BoostItem) dataObject;
		
		// The badge image follows the boost id, as "i_b_<id>.png".
		selectFrame.setBackgroundRegion(TextureCache.getRegion(
				"i_b_" +itemData.getBoostId()+ ".png"));
		selectFrame.setLevel(itemData.getElapsed());
		descriptionText.setText(itemData.getDescription());
		// Centred again, because new text changes the width.
		descriptionText.setX(getWidth()*0.5f - descriptionText.getWidth()*0.5f);
		nameText.setText(itemData.getName());
		
		// Enabled items show a cash price and the others a coin price, the same currency onClick3
		// charges; -1 leaves the other price out.
		if (itemData.isEnabled()) {
			showPrice(-1, itemData.getStart());
		} else {
			showPrice(itemData.getStart(), -1);
		}
		
		// A finished item gets a disabled button with the max image.
		if (itemData.isFinished()) {
			buyButton.setEnabled(false);
			buyButton.setRegion(TextureCache.getRegion("b_max2.png"));
		} else {
			buyButton.setEnabled(true);
			buyButton.setRegion(TextureCache.getRegion("b_buy.png"));
		}
	}
	
	public void setFrameIndex(int frameIndex) {
		selectFrame.setRequirement(frameIndex, 0, false);
	}

	public void setDescription(String text) {
		descriptionText.setText(text);
		descriptionText.setX(getWidth()/2f - descriptionText.getWidth()/2f);
	}
	
	public BoostItem getItem() {
		return itemData;
	}

	@Override
	public void onClick3(TouchButton button) {
		GameData gameData = GameData.getInstance();
		if (!itemData.isEnabled()) {
			int price;
			int newCoin;
			price = itemData.getStart();
			// Negative means short: 50 coins against a price of 80 gives -30, so the popup shows
			// 30, and -1 marks the unused currency.
			newCoin = gameData.getCoinAmount() - price;
			
			if (newCoin < 0) {
				// The popup is told which scene to push when it closes: 19 if that is the current
				// scene, otherwise 22.
				if (SceneManager.isCurrentScene(19)) {
					NotEnoughScene scene = (NotEnoughScene)
							SceneManager.getScene3(30);
					scene.showShortage(-newCoin, -1)
						.pushSceneById(19, true, null);
				} else {
					NotEnoughScene scene = (NotEnoughScene)
							SceneManager.getScene3(30);
					scene.showShortage(-newCoin, -1)
						.pushSceneById(22, true, null);
				}
				
				// Returns before anything is charged, so a short balance changes nothing.
				return;
			}
			
			gameData.addCoin(-price);
			button.setPressSoundId(57);
		} else {
			int price;
			int newCash;
			price = itemData.getStart();
			newCash = gameData.getCashAmount() - price;
			
			if (newCash < 0) {
				if (SceneManager.isCurrentScene(19)) {
					NotEnoughScene scene = (NotEnoughScene)
							SceneManager.getScene3(30);
					scene.showShortage(-1, -newCash)
						.pushSceneById(19, true, null);
				} else {
					NotEnoughScene scene = (NotEnoughScene)
							SceneManager.getScene3(30);
					scene.showShortage(-1, -newCash)
						.pushSceneById(22, true, null);
				}
				return;
			}
			
			gameData.addCash(-price);
			button.setPressSoundId(57);
		}
		
		// Reached only after one currency was charged. addCount(1, true) returns the value the
		// badge then shows as its level.
		FlurryUtils.logItemSold(itemData.getName());
		gameData.buyFirstItem();
		selectFrame.setLevel(itemData.addCount(1, true));
		
		unlockItem();
		
		// Refreshes the button state as bind does, since this purchase may have finished the item.
		if (itemData.isFinished()) {
			buyButton.setEnabled(false);
			buyButton.setRegion(TextureCache.getRegion("b_max2.png"));
		} else {
			buyButton.setEnabled(true);
			buyButton.setRegion(TextureCache.getRegion("b_buy.png"));
		}
	}
	
	/**
	 * Equips the item into this card's slot only when findSlotOf reports no slot; an item already
	 * equipped keeps its slot.
	 */
	public void unlockItem() {
		ItemBag inventory = GameData.getInstance().getInventory();
		int equippedSlot = inventory.findSlotOf(itemData.getBoostId());
		
		// -1: the item is not equipped in any slot yet
		if (equippedSlot == -1) {
			if (listener != null) {
				// This path passes the boost id to the listener, while onCardTouched passes null.
				listener.onChosen(itemData.getBoostId());
			}
			inventory.equipItem(itemData.getBoostId(), slot);
			setSelectedState(true, true);
		}
	}

	public void setSelectedState(boolean select, boolean animate) {
		// Stops any running pop first, or it would overwrite the scale set below.
		selectFrame.clearEntityModifiers();
		
		if (select) {
			selected = true;
			
			selectFrame.setRegion(TextureCache.getRegion("select_frame2.png"));
			// Centring the scale origin makes the frame grow in place instead of from its corner.
			selectFrame.setScaleCenter(selectFrame.getWidth()/2, selectFrame.getHeight()/2);
			
			if (animate) {
				selectFrame.setScale(1.0f);
				// Scales 1.0→1.3 in 0.3 s, then settles to 1.1 in 0.2 s, ending at the same 1.1 as
				// the case with no animation.
				selectFrame.registerEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(0.3f, 1.0f, 1.3f, EaseQuartOut.getInstance()),
								new ScaleModifier(0.2f, 1.3f, 1.1f, EaseQuartIn.getInstance())));
			} else {
				selectFrame.setScale(1.1f);
			}
		} else {
			selected = false;
			
			selectFrame.setRegion(TextureCache.getRegion("select_frame1.png"));
			selectFrame.setScaleCenter(selectFrame.getWidth()/2, selectFrame.getHeight()/2);
			selectFrame.setScale(1.0f);
		}
	}
	
	/**
	 * Coin wins if both prices are positive; if neither is, the text and icon keep their previous
	 * values. Centring example at SCALE_FACTOR 1: width 200, text 30, icon 20 and gap 10 give x =
	 * 100 - 60/2 = 70, so the icon sits at 70 and the text at 100.
	 */
	public void showPrice(int coinPrice, int cashPrice) {
		if (coinPrice > 0) {
			priceText.setText(String.valueOf(coinPrice));
			cashIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
			
			float x = getWidth()/2f - (priceText.getWidth() 
					+ cashIcon.getWidth() + 10f * SCALE_FACTOR)/2f;
			cashIcon.setX(x);
			priceText.setX(x + cashIcon.getWidth() + 10f * SCALE_FACTOR);
		} else if (cashPrice > 0) {
			priceText.setText(String.valueOf(cashPrice));
			cashIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
			
			float x = getWidth()/2f - (priceText.getWidth() 
					+ cashIcon.getWidth() + 10f * SCALE_FACTOR)/2f;
			cashIcon.setX(x);
			priceText.setX(x + cashIcon.getWidth() + 10f * SCALE_FACTOR);
		}
	}

	/**
	 * Takes effect on the next equip; it does not move an item that is already equipped.
	 */
	public void setSlot(int newSlot) {
		slot = newSlot;
	}
}
