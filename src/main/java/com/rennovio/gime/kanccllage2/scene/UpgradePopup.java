/*
 * Modal popup for upgrading one item: a framed card with its level, two stats with their
 * next-level bonuses, a price with a coin or cash icon, and upgrade and cancel buttons. setUpgrade
 * fills the card and must come before any tap, since setCost and tryUpgrade read the stored item.
 * A card registered through setListener is re-bound after each purchase. A purchase checks the
 * matching balance, pays, raises the level and redraws the card, switching to a max state with no
 * bonus or price once c() is true. Closing runs the slide-out and then clears the listener.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.explosive.FlashBomb;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.StarRatingPanel;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class UpgradePopup extends BaseMenuScene implements MenuCodes {

	/**
	 * Notified with the upgraded item after each purchase and cleared when the popup closes.
	 */
	UpgradeCard listener2;
	private GunData upgrade;
	private ArrowSprite coinIcon;
	private Text levelText, titleText, clipLabel, damageText, clipText, damageBonusText, clipBonusText, costText;
	/**
	 * Width of the side frame, used to centre the upgrade button and the price row inside it.
	 */
	private float frameWidth;
	private StarRatingPanel selectFrame;
	private TouchButton upgradeButton;
	
	public UpgradePopup() {
		super(24);
		
		// Banners.
		topBanner = new UncoloredSprite(0, RGame.SCALE_FACTOR*35, TextureCache.findRegion("h_upgrade.png"), RGame.vbo);
		topBanner.setX(RGame.CAMERA_WIDTH*0.5f-topBanner.getWidth()*0.5f);
		attachChild(topBanner);
		sideBanner = new UncoloredSprite(0, 0, TextureCache.findRegion("weapon_frame3.png"), RGame.vbo);
		sideBanner.setPosition(RGame.CAMERA_WIDTH*0.5f-sideBanner.getWidth()*0.5f, RGame.CAMERA_HEIGHT*0.5f-sideBanner.getHeight()*0.5f);
		attachChild(sideBanner);
		frameWidth = sideBanner.getWidth();
		// Attached to sideBanner, so these coordinates are relative to the frame.
		levelText = new Text(RGame.SCALE_FACTOR*30, RGame.SCALE_FACTOR*25, FontCache.loadFont("font36.fnt"), "", 10, RGame.vbo);
		levelText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		sideBanner.attachChild(levelText);
		
		// Stats stuff.
		titleText = new Text(180*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*95, FontCache.loadFont("font28.fnt"), 
			"Damage", 15, RGame.vbo);
		titleText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(titleText);
		clipLabel = new Text(180*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*128, FontCache.loadFont("font28.fnt"), 
				"Clip", 15, RGame.vbo);
		clipLabel.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(clipLabel);
		// The "012345" placeholder sizes the text to six characters, so values written here must
		// stay within six.
		damageText = new Text(RGame.SCALE_FACTOR*30, RGame.SCALE_FACTOR*95, FontCache.loadFont("font28.fnt"), "012345", RGame.vbo);
		damageText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(damageText);
		clipText = new Text(RGame.SCALE_FACTOR*30, RGame.SCALE_FACTOR*128, FontCache.loadFont("font28.fnt"), "012345", RGame.vbo);
		clipText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(clipText);
		damageBonusText = new Text(400*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*95, FontCache.loadFont("font28.fnt"), "012345", RGame.vbo);
		damageBonusText.setColor(0.05882353f, 0.47058824f, 0.23529412f);
		sideBanner.attachChild(damageBonusText);
		clipBonusText = new Text(400*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*128, FontCache.loadFont("font28.fnt"), "012345", RGame.vbo);
		clipBonusText.setColor(0.05882353f, 0.47058824f, 0.23529412f);
		sideBanner.attachChild(clipBonusText);
		
		// Cost.
		coinIcon = new ArrowSprite(0, RGame.SCALE_FACTOR*175, TextureCache.findRegion("coin_icon.png"), RGame.vbo);
		sideBanner.attachChild(coinIcon);
		costText = new Text(RGame.SCALE_FACTOR*30, RGame.SCALE_FACTOR*180, 
				FontCache.loadFont("font28.fnt"), "012345", RGame.vbo);
		costText.setColor(new Color(Color.BLACK));
		sideBanner.attachChild(costText);
		
		// Frame.
		selectFrame = new StarRatingPanel(50*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR*80, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
		sideBanner.attachChild(selectFrame);
		
		// Buttons.
		menuPanel = new TouchButton(0, 390*RGame.SCALE_FACTOR, TextureCache.findRegion("b_cancel.png"), RGame.vbo);
		// Right-aligned with the frame and placed 12 scaled units below its bottom edge, in scene
		// coordinates because it is attached to the scene.
		menuPanel.setPosition(sideBanner.getX()+sideBanner.getWidth()-menuPanel.getWidth(),
				sideBanner.getY()+sideBanner.getHeight()+12*RGame.SCALE_FACTOR);
		attachChild(menuPanel);
		menuPanel.setListener(this);
		registerTouchArea(menuPanel);
		upgradeButton = new TouchButton(0, RGame.SCALE_FACTOR*210, TextureCache.findRegion("b_upgrade.png"), RGame.vbo);
		// Centred in the frame: x is frameWidth/2 minus half the button width, relative to
		// sideBanner.
		upgradeButton.setX(frameWidth/2-upgradeButton.getWidth()/2);
		sideBanner.attachChild(upgradeButton);
		upgradeButton.setListener(this);
		registerTouchArea(upgradeButton);
		
		// Targets and initial coordinates.
		bannerTargetY = topBanner.getY();
		sideTargetY = sideBanner.getY();
		panelTargetY = menuPanel.getY();
	}
	
	/**
	 * Fills every field for the given item and sets the upgrade button to match its level, since a
	 * previous item may have left it showing max. Returns this for chaining.
	 */
	public UpgradePopup setUpgrade(GunData upgrade) {
		this.upgrade = upgrade;
		// Flash bombs show their blind time instead of damage.
		if (this.upgrade.y() == 5) {
			titleText.setText("Blind for");
			// update shows i() as a plain float, so 3.0f becomes "3.0s". play shows j() to one
			// decimal, so 2.5f becomes "+2.5s".
			update(((FlashBomb) this.upgrade).i());
			play(String.format("%.1fs", ((FlashBomb) this.upgrade).j()));
		} else {
			titleText.setText("Damage");
			showFrame(upgrade.Q());
			addRemainingLoops(upgrade.S());
		}
		selectFrame.changeBackground(TextureCache.findRegion(upgrade.H()));
		// Draws the stars for level b() with the last flag false, while purchases pass true.
		selectFrame.setStarState(upgrade.b(), 0, false);
		setRemainingLoops(upgrade.v());
		setClipBonus(upgrade.w());
		levelText.setText(this.upgrade.ae());
		setCost(upgrade.f());
		clipBonusText.setVisible(true);
		damageBonusText.setVisible(true);
		
		upgradeButton.setEnabled(!upgrade.c());
		upgradeButton.setTextureRegion(TextureCache.findRegion(upgrade.c() ? "b_max.png" : "b_upgrade.png"));
		return this;
	}
	
	public UpgradePopup setListener(UpgradeCard listener) {
		listener2 = listener;
		return this;
	}

	/**
	 * Right-aligns the damage text at 385 scaled units. With SCALE_FACTOR 1, a 40-wide text starts
	 * at x=345.
	 */
	public void showFrame(int damage) {
		damageText.setText(String.valueOf(damage));
		damageText.setX(385*RGame.SCALE_FACTOR-damageText.getWidth());
	}
	
	/**
	 * Same right alignment as showFrame, for a time value with an "s" suffix.
	 */
	public void update(float time) {
		damageText.setText(String.valueOf(time) + "s");
		damageText.setX(385*RGame.SCALE_FACTOR-damageText.getWidth());
	}

	/**
	 * Writes the clip value with the same right alignment at 385 scaled units.
	 */
	public void setRemainingLoops(int loops) {
		clipText.setText(String.valueOf(loops));
		clipText.setX(385*RGame.SCALE_FACTOR-clipText.getWidth());
	}
	
	/**
	 * Bonus texts are not realigned, so they stay left-anchored at 400 scaled units.
	 */
	public void addRemainingLoops(int loops) {
		damageBonusText.setText("+" + String.valueOf(loops));
	}

	public void play(String time) {
		damageBonusText.setText("+" + time);
	}
	
	public void setClipBonus(int loops) {
		clipBonusText.setText("+" + String.valueOf(loops));
	}
	
	/**
	 * Reads upgrade.a() to pick the icon, so the item must already be set. Icon, a 5-unit gap and
	 * the text are centred as one row: with frame 500, text 60 and icon 40 at SCALE_FACTOR 1, the
	 * row is 105 wide, the icon starts at 197.5 and the text at 242.5.
	 */
	public void setCost(int cost) {
		costText.setText(String.valueOf(cost));
		if (upgrade.a()) {
			coinIcon.setTextureRegion(TextureCache.findRegion("cash_icon.png"));
		} else {
			coinIcon.setTextureRegion(TextureCache.findRegion("coin_icon.png"));
		}
		float margin = RGame.SCALE_FACTOR*5;
		float requiredWidth = costText.getWidth()+margin+coinIcon.getWidth();
		float begX = frameWidth/2-requiredWidth/2;
		coinIcon.setX(begX);
		costText.setX(begX+margin+coinIcon.getWidth());
		coinIcon.setVisible(true);
		costText.setVisible(true);
	}

	/**
	 * When a() is false the price comes from coins, and when it is true from cash. If the balance
	 * is short, nothing is charged and the not-enough scene gets the shortfall in the matching
	 * slot and -1 in the other, so 80 coins against a cost of 100 gives showNotEnough(20, -1).
	 */
	private void tryUpgrade(TouchButton button) {
		if (!upgrade.a()) {
			int cost = upgrade.f();
			int remain = GameData.getInstance().getCoinValue()-cost;
			if (remain < 0) {
				// Closes this popup, then passes 19 to the push if that is the current scene,
				// otherwise 21.
				back();
				((NotEnoughScene) SceneManager.getScene2(30))
					.showNotEnough(-remain, -1)
					.pushSceneByIdWithCallback(SceneManager.isCurrentScene(19)? 19:21, true, null);
				return;
			}
			GameData.getInstance().addCoin(-cost);
			button.setPendingIndex(57);
		} else {
			int cost = upgrade.f();
			int remain = GameData.getInstance().getCashValue()-cost;
			if (remain < 0) {
				back();
				((NotEnoughScene) SceneManager.getScene2(30))
					.showNotEnough(-1, -remain)
					.pushSceneByIdWithCallback(SceneManager.isCurrentScene(19)? 19:21, true, null);
				return;
			}
			SoundManager.playSound(57);
			GameData.getInstance().addCash(-cost);
		}
		// From here the price is paid: log, raise level b() by one, set d(true), then notify the
		// card before redrawing.
		FlurryUtils.logWeaponUpgraded(upgrade.ae());
		upgrade.a(upgrade.b()+1);
		upgrade.d(true);
		upgradeButton.setEnabled(true);
		if (listener2 != null) {
			listener2.bind(upgrade);
		}
		// At max the price, the bonuses and the upgrade button are retired, and the stats show
		// their final values.
		if (upgrade.c()) {
			upgradeButton.setTextureRegion(TextureCache.findRegion("b_max.png"));
			upgradeButton.setEnabled(false);
			if (upgrade.y() == 5) {
				titleText.setText("Blind for");
				update(((FlashBomb) upgrade).i());
			} else {
				titleText.setText("Damage");
				showFrame(upgrade.Q());
			}
			setRemainingLoops(upgrade.v());
			coinIcon.setVisible(false);
			costText.setVisible(false);
			clipBonusText.setVisible(false);
			damageBonusText.setVisible(false);
			selectFrame.setStarState(upgrade.b(), upgrade.d(), true);
		} else {
			// Below max the card is redrawn as setUpgrade does for the new level, but the stars
			// get the true flag.
			selectFrame.setStarState(upgrade.b(), 0, true);
			upgradeButton.setTextureRegion(TextureCache.findRegion("b_upgrade.png"));
			if (upgrade.y() == 5) {
				update(((FlashBomb) upgrade).i());
				play(String.format("%.1fs", ((FlashBomb) upgrade).j()));
			} else {
				showFrame(upgrade.Q());
				addRemainingLoops(upgrade.S());
			}
			setRemainingLoops(upgrade.v());
			setClipBonus(upgrade.w());
			setCost(upgrade.f());
			coinIcon.setVisible(true);
			costText.setVisible(true);
		}
	}
	
	@Override
	public void onClick2(TouchButton button) {
		// Taps are ignored while the cancel button still has modifiers, as during the popup's
		// slides.
		if (menuPanel.getEntityModifierCount() <= 0) {
			if (button == menuPanel) {
				back();
			} else if (button == upgradeButton) {
				tryUpgrade(button);
			}
		}
	}
	
	@Override
	public void back() {
		if (menuPanel.getEntityModifierCount() <= 0) {
			// Slides out first, and UpgradePopupCallback clears the listener and hides the popup
			// when that finishes.
			onTransitionOut(new UpgradePopupCallback(this));
		}
	}

	/**
	 * Skips the guard and the slide-out. UpgradePopupCallback calls it once the animation has run.
	 */
	protected void hide(boolean animated) {
		super.back();
	}
}
