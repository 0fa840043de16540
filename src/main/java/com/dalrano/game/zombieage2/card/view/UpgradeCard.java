/*
 * Displays one weapon as a shop card and runs its purchase and equip actions. bind fills in the
 * name, image, damage or blind time, clip size and price from a Weapon, and picks one of four
 * button layouts. onClick3 then does one of three things: it shows NotEnoughScene with the missing
 * amount, charges a first purchase or unlock directly, or opens UpgradePopup for an owned weapon.
 * setUpgrade and applyUpgrade refresh an owned weapon's stats and equip or report it through
 * WeaponBag and the UpgradeChosenListener, keyed by the card's slot and the current scene. The
 * selected flag and selectFrame's scale change together, and only in setSelected.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.weapon.FlashBombWeapon;
import com.dalrano.game.zombieage2.hud.StarBadge;
import com.dalrano.game.zombieage2.popup.NotEnoughScene;
import com.dalrano.game.zombieage2.popup.UpgradePopup;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class UpgradeCard extends BaseWidget implements TouchButton.ClickListener {
	private TouchButton button;
	
	private StarBadge selectFrame;
	private Text damageLabel;
	private Text clipLabel;
	private Text damageValue;
	private Text clipValue;
	private Weapon upgrade;
	private boolean selected;
	private Text priceText;
	private BaseSprite coinIcon;
	private int slot;
	/**
	 * Shows the weapon name set in bind. The Text buffer holds at most 15 characters.
	 */
	private Text frame = new Text(20f * RGame.SCALE_FACTOR, 20f * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "", 15, RGame.vbo);
	private UpgradeChosenListener listener;
	private boolean busy;
	/**
	 * Uses the default card background. bind later fills in every weapon-specific part.
	 */
	public UpgradeCard() {
		this(TextureCache.getRegion("weapon_frame2.png"));
	}

	
	public UpgradeCard(ITextureRegion region) {
		super(region);
		
		frame.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(frame);
		
		button = new TouchButton(0, 0, TextureCache.getRegion("b_upgrade2.png"), RGame.vbo);
		// Centred horizontally, 260 scaled units down. This uses the card's getWidth(), so it must
		// run after super(region).
		button.setPosition(getWidth() / 2 - button.getWidth() / 2, 260 * RGame.SCALE_FACTOR);
		button.setListener(this);
		attachChild(button);
		
		selectFrame = new StarBadge(0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		selectFrame.setPosition(getWidth() / 2 - selectFrame.getWidth() / 2, 60 * RGame.SCALE_FACTOR);
		attachChild(selectFrame);
		
		// A buffer size of 10 fits both labels that bind sets: "Damage" (6) and "Blind for" (9).
		damageLabel = new Text(25f * RGame.SCALE_FACTOR, 165f * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Damage", 10, RGame.vbo);
		damageLabel.setColor(new Color(Color.BLACK));
		attachChild(damageLabel);
		
		// Built from "Clip" alone, so its buffer fits only that text, which nothing here changes.
		clipLabel = new Text(25f * RGame.SCALE_FACTOR, 195 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Clip", RGame.vbo);
		clipLabel.setColor(new Color(Color.BLACK));
		attachChild(clipLabel);
		
		// The placeholder "01234" sizes the buffer to five characters. setDamageValue replaces the
		// text and right-aligns it, so the x used here is only a start.
		damageValue = new Text(selectFrame.getX(), 165f * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "01234", RGame.vbo);
		damageValue.setColor(new Color(Color.BLACK));
		attachChild(damageValue);
		
		clipValue = new Text(selectFrame.getX(), 195 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "01234", RGame.vbo);
		clipValue.setColor(new Color(Color.BLACK));
		attachChild(clipValue);
		
		// "0123456" leaves room for a seven-character price. bind and onClick3 place it next to
		// coinIcon.
		priceText = new Text(selectFrame.getX(), 230 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "0123456", RGame.vbo);
		priceText.setColor(new Color(Color.BLACK));
		attachChild(priceText);
		
		// Left unpositioned here; bind moves it beside priceText.
		coinIcon = new BaseSprite(TextureCache.getRegion("cash_icon.png"), RGame.vbo);
		attachChild(coinIcon);
	}
	
	
	
	/**
	 * The button has to be registered with the scene for its taps to reach onClick3.
	 */
	@Override
	public void onAttachScene(Scene scene) {
		scene.registerTouchArea(button);
		super.onAttachScene(scene);
	}
	
	/**
	 * Does the same registration as onAttachScene, as a public method callable on its own.
	 */
	public void registerScene(Scene scene) {
		scene.registerTouchArea(button);
		super.onAttachScene(scene);
	}
	
	/**
	 * Only weapons above level zero can be equipped or unequipped. Selecting first sends
	 * onChosen(null) to the listener, then writes the weapon id into this card's slot in
	 * WeaponBag. Deselecting empties that slot.
	 */
	public void toggleSelection(float x, float y) {
		if (upgrade.getLevel() > 0) {
			WeaponBag weaponBag = GameData.getInstance().getStats();
			
			if (selected) {
				weaponBag.unequipSlot(slot);
				setSelected(false, false);
			} else {
				if (listener != null) {
					listener.onChosen(null);
				}
				
				weaponBag.equipWeapon(upgrade.getId(), slot);
				setSelected(true, true);
			}
		}
		
		
	}
	
	public void setListener(UpgradeChosenListener listener) {
		this.listener = listener;
	}
	
	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	/**
	 * Chooses one of four layouts. If isUnlockedAt the current weapon level is true, the card
	 * shows the unlock button, level-0 stats, the cash price and a dimmed image. Otherwise, level
	 * 0 shows the buy button with a coin or cash price. A maxed weapon shows a disabled max button
	 * with no price. Any other level shows the upgrade button with getPrice.
	 */
	@Override
	public void bind(Object obj) {
		float totalWidth;
		float left;
		
		upgrade = (Weapon)obj;
		
		// Each bind clears the busy flag, so a reused card starts out not busy.
		busy = false;
		
		// weapon id 5 is the flash bomb
		if(upgrade.getId() == 5) {
			damageLabel.setText("Blind for");
		} else {
			damageLabel.setText("Damage");
		}
		
		// A previous bind to a maxed weapon leaves the button disabled, so each bind enables it
		// first.
		button.setEnabled(true);
		
		if (upgrade.isUnlockedAt(GameData.getInstance().getWeaponLevel())) {
			button.setRegion(TextureCache.getRegion("b_unlock.png"));
			
			setClipValue(upgrade.getClipAt(0));
			// Passes level -1 to the StarBadge in the unlock layout; the other layouts pass the
			// real level at the end.
			setFrame(-1, upgrade.getMaxLevel(), false);
			
			if(upgrade.getId() == 5) {
				setDamageValue(((FlashBombWeapon)upgrade).getLevelMultiplier() + "s");
			} else {
				setDamageValue(upgrade.getUnlockDamage() + "");
			}
			
			coinIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
			priceText.setText(String.valueOf(upgrade.getCashPrice()));
			
			// Centres the icon, a 5-unit gap and the price as one group. Example at scale 1: an
			// icon 30 wide, a price 40 wide and a card 200 wide give a total of 75 and left =
			// 62.5. The icon then sits at x 62.5 and the price at 97.5, with the icon's bottom at
			// y 255.
			totalWidth = coinIcon.getWidth() + (5f * RGame.SCALE_FACTOR + priceText.getWidth());
			left = getWidth() / 2 - totalWidth / 2;
			
			coinIcon.setPosition(left, 255 * RGame.SCALE_FACTOR - coinIcon.getHeight());
			priceText.setX(left + 5f * RGame.SCALE_FACTOR + coinIcon.getWidth());
			coinIcon.setVisible(true);
			priceText.setVisible(true);
			
			// Half brightness for the unlock layout. The other branch and a purchase in onClick3
			// restore full colour.
			selectFrame.setColor(0.5f, 0.5f, 0.5f);
		} else {
			selectFrame.setColor(1f, 1f, 1f);
			
			if (upgrade.getLevel() == 0) {
				button.setRegion(TextureCache.getRegion("b_buy.png"));
				
			
				setClipValue(upgrade.getClip());
				
				if(upgrade.getId() == 5) {
					setDamageValue(((FlashBombWeapon)upgrade).getLevelMultiplier() + "s");
				} else {
					setDamageValue(upgrade.getDamage() + "");	
				}
				
				
				if (upgrade.usesCash()) {
					coinIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
				} else {
					coinIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
				}
				
				priceText.setText(String.valueOf(upgrade.getPrice()));
				totalWidth = coinIcon.getWidth() + (5f * RGame.SCALE_FACTOR + priceText.getWidth());
				left = getWidth() / 2 - totalWidth / 2;
				
				coinIcon.setPosition(left, 255 * RGame.SCALE_FACTOR - coinIcon.getHeight());
				priceText.setX(left + 5f * RGame.SCALE_FACTOR + coinIcon.getWidth());
				coinIcon.setVisible(true);
				priceText.setVisible(true);
			} else if (upgrade.isMaxLevel()) {
				button.setRegion(TextureCache.getRegion("b_max2.png"));
				button.setEnabled(false);
				
				setClipValue(upgrade.getClip());
				
				if(upgrade.getId() == 5) {
					setDamageValue(((FlashBombWeapon)upgrade).getLevelMultiplier() + "s");
				} else {
					setDamageValue(upgrade.getDamage() + "");
				}
				
				
				coinIcon.setVisible(false);
				priceText.setVisible(false);
			} else {
				button.setRegion(TextureCache.getRegion("b_upgrade2.png"));
				
				
				setClipValue(upgrade.getClip());
				
				if(upgrade.getId() == 5) {
					setDamageValue(((FlashBombWeapon)upgrade).getLevelMultiplier() + "s");
				} else {
					setDamageValue(upgrade.getDamage() + "");
				}
				
				if (upgrade.usesCash()) {
					coinIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
				} else {
					coinIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
				}
				
				priceText.setText(String.valueOf(upgrade.getPrice()));
				totalWidth = coinIcon.getWidth() + (5f * RGame.SCALE_FACTOR + priceText.getWidth());
				left = getWidth() / 2 - totalWidth / 2;
				
				coinIcon.setPosition(left, 255 * RGame.SCALE_FACTOR - coinIcon.getHeight());
				priceText.setX(left + 5f * RGame.SCALE_FACTOR + coinIcon.getWidth());
				coinIcon.setVisible(true);
				priceText.setVisible(true);
			}
			// Runs for the buy, max and upgrade layouts, after their branch-specific setup.
			setFrame(upgrade.getLevel(), upgrade.getMaxLevel(), false);
		}
		
		// Name and image are set for every layout, including the unlock layout.
		frame.setText(upgrade.getName());
		selectFrame.setBackgroundRegion(TextureCache.getRegion(upgrade.getTextureName()));
	}
	
	/**
	 * Right-aligns the value 25 scaled units from the card's right edge. At scale 1, a text 30
	 * wide on a card 200 wide lands at x 145. The width changes with each setText, so x is
	 * recomputed after it.
	 */
	public void setDamageValue(String s) {
		damageValue.setText(String.valueOf(s));
		damageValue.setX(getWidth() - damageValue.getWidth() - 25f * RGame.SCALE_FACTOR);
	}
	
	/**
	 * Same right alignment as setDamageValue, applied to the clip count.
	 */
	public void setClipValue(int s) {
		clipValue.setText(String.valueOf(s));
		clipValue.setX(getWidth() - clipValue.getWidth() - 25f * RGame.SCALE_FACTOR);
	}
	
	/**
	 * Forwards the level and maximum to the StarBadge. animate is true only after a purchase in
	 * onClick3.
	 */
	public void setFrame(int a, int b, boolean animate) {
		selectFrame.setRequirement(a, b, animate);
	}
	
	/**
	 * Centres the price on its own, without the icon offset that bind and onClick3 apply.
	 */
	public void setPriceValue(int i) {
		priceText.setText(String.valueOf(i));
		priceText.setX(getWidth() / 2 - priceText.getWidth() / 2);
	}
	
	/**
	 * Clearing modifiers first stops an unfinished pop animation from overriding the scale set
	 * here. The animated path ends at 1.1, the same scale the non-animated path sets. Scaling
	 * about the frame's centre makes it grow in place.
	 */
	public void setSelected(boolean s, boolean animate) {
		selectFrame.clearEntityModifiers();
		if (s) {
			selected = true;
			selectFrame.setRegion(TextureCache.getRegion("select_frame2.png"));
			selectFrame.setScaleCenter(selectFrame.getWidth()/2, selectFrame.getHeight()/2);
			
			if (animate) {
				selectFrame.setScale(1f);
				// Pops from 1 to 1.2 in 0.2 s, then settles to 1.1 in 0.1 s.
				selectFrame.registerEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.2f, 1f, 1.2f, EaseQuartOut.getInstance()),
						new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())));
				
			} else {
				selectFrame.setScale(1.1f);
			}
			
		} else {
			selected = false;
			selectFrame.setRegion(TextureCache.getRegion("select_frame1.png"));
			selectFrame.setScaleCenter(selectFrame.getWidth()/2, selectFrame.getHeight()/2);
			selectFrame.setScale(1f);
		}
	}
	
	public void setSlot(int slot) {
		this.slot = slot;
	}
	
	/**
	 * Only a first purchase or unlock sets a price here. For a weapon already above level 0, both
	 * prices stay -1 and the tap opens UpgradePopup. The shortage is balance minus price. A
	 * negative value pushes NotEnoughScene with the missing amount and returns before any charge.
	 * Example: cash 50 and price 80 give shortage -30, so the call is showShortage(-1, 30), with
	 * -1 in the coin position.
	 */
	@Override
	public void onClick3(TouchButton sender) {
		int itemCashPrice = -1;
		int itemCoinPrice = -1;
		
		if (upgrade.isUnlockedAt(GameData.getInstance().getWeaponLevel())) {
			itemCashPrice = upgrade.getCashPrice();
			
			int shortage;
			
			shortage = GameData.getInstance().getCashAmount() - itemCashPrice;
			
			if (shortage < 0) {
				// NotEnoughScene is pushed over scene 19 when that scene is current, and over
				// scene 21 otherwise. The same choice repeats in the branches below.
				if (SceneManager.isCurrentScene(19)) {
				((NotEnoughScene)SceneManager.getScene3(30))
				.showShortage(-1, -shortage)
				.pushSceneById(19, true, null);
				} else {
					((NotEnoughScene)SceneManager.getScene3(30))
					.showShortage(-1, -shortage)
					.pushSceneById(21, true, null);
				}
				return;
			} 
		} else { //buy upgrade
			if (upgrade.getLevel() == 0) {
				if (!upgrade.usesCash()) {
					itemCoinPrice = upgrade.getPrice();
					
					int shortage;
					
					shortage = GameData.getInstance().getCoinAmount() - itemCoinPrice;
					
					if (shortage < 0) {
						if (SceneManager.isCurrentScene(19)) {
							((NotEnoughScene)SceneManager.getScene3(30))
							.showShortage(-shortage,-1)
							.pushSceneById(19, true, null);
						} else {
							((NotEnoughScene)SceneManager.getScene3(30))
							.showShortage(-shortage,-1)
							.pushSceneById(21, true, null);
						}
						
						return;
					} 
				} else {
					itemCashPrice = upgrade.getPrice();
					
					int shortage;
					
					shortage = GameData.getInstance().getCashAmount() - itemCashPrice;
					
					if (shortage < 0) {
						if (SceneManager.isCurrentScene(19)) {
							((NotEnoughScene)SceneManager.getScene3(30))
							.showShortage(-1, -shortage)
							.pushSceneById(19, true, null);
						} else {
							((NotEnoughScene)SceneManager.getScene3(30))
							.showShortage(-1, -shortage)
							.pushSceneById(21, true, null);
						}
						return;
					}
				}
				
			}
		}
		
		button.setEnabled(true);
		
		
		// Both prices at or below zero means no first purchase is pending, so UpgradePopup handles
		// the tap, with this card as its listener. A stored price of 0 also takes this path.
		if (itemCoinPrice <= 0 && itemCashPrice <= 0) {
			if (SceneManager.isCurrentScene(19)) {
				((UpgradePopup)SceneManager.getScene3(24))
				.setUpgrade(upgrade)
				.setUpgradeListener(this)
				.pushSceneById(19, true, null);	
			} else {
			((UpgradePopup)SceneManager.getScene3(24))
					.setUpgrade(upgrade)
					.setUpgradeListener(this)
					.pushSceneById(21, true, null);
			}
		} else {
			// change stats
			GameData.getInstance().buyFirstItem();
			
			// Only one currency is charged: coins when a coin price was set, otherwise cash.
			if (itemCoinPrice > 0) {
				GameData.getInstance().addCoin(-itemCoinPrice);
			} else if (itemCashPrice > 0){
				GameData.getInstance().addCash(-itemCashPrice);
			}
			
			sender.setPressSoundId(57);
			
			// This check runs before addLevel and setUnlocked change the weapon below.
			if(upgrade.isUnlockedAt(GameData.getInstance().getWeaponLevel())) {
				FlurryUtils.logWeaponUnlocked(upgrade.getName());
			} else {
				FlurryUtils.logWeaponSold(upgrade.getName());
			}
			
			// Restores full colour in case the card was dimmed for the unlock layout.
			selectFrame.setColor(1f, 1f, 1f);
			
			// Raising the level from 0 to 1 lets toggleSelection treat the weapon as owned.
			upgrade.addLevel(1);
			upgrade.setUnlocked(true);
			
			// change button text and the rest of the stats
			button.setRegion(TextureCache.getRegion("b_upgrade2.png"));
			
			setClipValue(upgrade.getClip());
			
			if(upgrade.getId() == 5) {
				setDamageValue(((FlashBombWeapon)upgrade).getLevelMultiplier() + "s");
			} else {
				setDamageValue(upgrade.getDamage() + "");
			}
			
			
			if (upgrade.usesCash()) {
				coinIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
			} else {
				coinIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
			}
			
			priceText.setText(String.valueOf(upgrade.getPrice()));
			float totalWidth = coinIcon.getWidth() + (5f * RGame.SCALE_FACTOR + priceText.getWidth());
			float left = getWidth() / 2 - totalWidth / 2;
			
			coinIcon.setPosition(left, 255 * RGame.SCALE_FACTOR - coinIcon.getHeight());
			priceText.setX(left + 5f * RGame.SCALE_FACTOR + coinIcon.getWidth());
			
			coinIcon.setVisible(true);
			priceText.setVisible(true);
			
			StatisticsManager.getInstance().postStatsToBackup();
			
			applyUpgrade();
			
			// Animated here, unlike in bind and setUpgrade.
			setFrame(upgrade.getLevel(), upgrade.getMaxLevel(), true);
		}
	}
	
	/**
	 * Refreshes an owned weapon's card without a full bind. Only the max and upgrade layouts can
	 * result, and the image always returns to full colour. Name and image texture stay as bind set
	 * them. It ends with applyUpgrade, so it can also equip the weapon.
	 */
	public void setUpgrade(Weapon upgrade) {
		this.upgrade = upgrade;
		
		selectFrame.setColor(1f, 1f, 1f);
		button.setEnabled(true);
		
		if (this.upgrade.isMaxLevel()) {
			button.setRegion(TextureCache.getRegion("b_max2.png"));
			button.setEnabled(false);
			
			setClipValue(this.upgrade.getClip());
			
			if(this.upgrade.getId() == 5) {
				setDamageValue(((FlashBombWeapon)this.upgrade).getLevelMultiplier() + "s");
			} else {
				setDamageValue(this.upgrade.getDamage() + "");
			}
			
			
			coinIcon.setVisible(false);
			priceText.setVisible(false);
		} else {
			button.setRegion(TextureCache.getRegion("b_upgrade2.png"));
			
			setClipValue(this.upgrade.getClip());
			
			if(this.upgrade.getId() == 5) {
				setDamageValue(((FlashBombWeapon)this.upgrade).getLevelMultiplier() + "s");
			} else {
				setDamageValue(this.upgrade.getDamage() + "");
			}
			
			if (this.upgrade.usesCash()) {
				coinIcon.setRegion(TextureCache.getRegion("cash_icon.png"));
			} else {
				coinIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
			}
			
			priceText.setText(String.valueOf(this.upgrade.getPrice()));
			float totalWidth = coinIcon.getWidth() + (5f * RGame.SCALE_FACTOR + priceText.getWidth());
			float left = getWidth() / 2 - totalWidth / 2;
			
			coinIcon.setPosition(left, 255 * RGame.SCALE_FACTOR - coinIcon.getHeight());
			priceText.setX(left + 5f * RGame.SCALE_FACTOR + coinIcon.getWidth());
			coinIcon.setVisible(true);
			priceText.setVisible(true);
		}
		
		setFrame(this.upgrade.getLevel(), this.upgrade.getMaxLevel(), false);
		applyUpgrade();
	}
	
	/**
	 * Acts only in scenes 21 and 19. In scene 21, a weapon found in no slot (-1) is equipped into
	 * this card's slot after onChosen(null); an already equipped weapon is left alone. In scene
	 * 19, WeaponBag is not changed. The listener always gets the weapon id there, and the card is
	 * selected only when the weapon is in no slot.
	 */
	public void applyUpgrade() {
		if (SceneManager.isCurrentScene(21)) {
			// equip the weapon in this card's slot if it is not equipped yet
			WeaponBag weaponBag = GameData.getInstance().getStats();
			
			int currentSlotOfWeapon = weaponBag.findSlotOfWeapon(upgrade.getId());
			
			if (currentSlotOfWeapon == -1) {
				if (listener != null) {
					listener.onChosen(null);
				}
				
				weaponBag.equipWeapon(upgrade.getId(), slot);
				setSelected(true, true);
			}
		} else if (SceneManager.isCurrentScene(19)) {
			int currentSlotOfWeapon = GameData.getInstance().getStats().findSlotOfWeapon(upgrade.getId());
			if (currentSlotOfWeapon == -1) {
				if (listener != null) {
					listener.onChosen(upgrade.getId());
				}
				setSelected(true, true);
			} else {
				if (listener != null) {
					listener.onChosen(upgrade.getId());
				}
			}
		}
	}
	
	
	public Weapon getUpgrade() {
		return upgrade;
	}
	
	/**
	 * onChosen receives null from toggleSelection and from the scene 21 path, and the weapon id
	 * from the scene 19 path.
	 */
	public static interface UpgradeChosenListener {
		public void onChosen(Object id);
	}
}
