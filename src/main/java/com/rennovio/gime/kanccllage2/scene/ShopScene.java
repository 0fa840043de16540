/*
 * The shop screen has four tabs: a row of tab buttons across y = 440 * SCALE_FACTOR, a gun detail
 * card on the left, and four panels stacked at one spot to its right. Callers first use setMode to
 * pick the starting tab and item, then runTransitionIn resets the badges and selects a panel.
 * After that, onTransitionIn slides the buttons and card in and enters the current panel with the
 * resolved index. Button clicks go through onClick to selectTab, which swaps the visible panel,
 * highlights and disables the chosen tab's button, and recentres the buttons. The shared state is
 * currentTab, currentPanel, mode and itemIndex; onTransitionOut resets mode and itemIndex for the
 * next entry.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.CountBadge;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.view.base.BaseView;
import com.rennovio.gime.kanccllage2.ui.weapon.BankView;
import com.rennovio.gime.kanccllage2.ui.weapon.ChapterScreen;
import com.rennovio.gime.kanccllage2.ui.weapon.HuntScreen;
import com.rennovio.gime.kanccllage2.ui.weapon.WeaponView;
import com.rennovio.gime.kanccllage2.ui.card.CharDetailCard;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.widget.TouchButton;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * WeaponView and ChapterScreen both receive this scene as their listener, so picks made in those
 * panels reach onIndexPicked and onChapterPicked here.
 */
public class ShopScene extends HomeScene implements ChapterScreen.ChapterListener{

	private TouchButton weaponButton;
	private TouchButton boostButton;
	/**
	 * Package-private so that ShopRefreshCallback can set this badge's count, and
	 * characterNotification's, after the transition.
	 */
	CountBadge boostNotification;
	CountBadge characterNotification;
	private CountBadge weaponNotification;
	private TouchButton characterButton;
	private TouchButton bankButton;
	private CharDetailCard gunPanel;
	
	/**
	 * The initializer uses an unscaled offset, and the constructor reassigns the value with
	 * SCALE_FACTOR on every construction. For example, with a camera height of 480 and a scale of
	 * 1, the panels sit at y 75.5.
	 */
	public static float panelY = RGame.CAMERA_HEIGHT * 0.5f - 164.5f;
	/**
	 * Indexed by the TAB_ constants; selectPanel keeps exactly one entry visible at panelY.
	 */
	private BaseView[] panels;
	/** 0 - weapon
	 *  1 - boost
	 *  2 - character
	 *  3 - bank */
	private int currentTab;
	public static final int TAB_WEAPON = 0;
	public static final int TAB_BOOST = 1;
	public static final int TAB_CHARACTER = 2;
	public static final int TAB_BANK = 3;
	
	/**
	 * Stays null until the first selectPanel. selectTab, onTransitionIn and onTransitionOut all
	 * dereference it, so runTransitionIn must run before any of them.
	 */
	private BaseView currentPanel;
	/**
	 * Resolved by setMode, passed to the panel's enter in onTransitionIn, and set back to 0 in
	 * onTransitionOut.
	 */
	private int itemIndex;
	/**
	 * Starts at 0 (TAB_WEAPON). onTransitionOut sets it to -1, so a later entry without setMode
	 * falls into runTransitionIn's last branch.
	 */
	private int mode;
	
	/**
	 * Fixed centres, so layoutButtons can recentre a button when a highlight region changes its
	 * width.
	 */
	private float weaponCenterX, boostCenterX, characterCenterX, bankCenterX;
	/**
	 * The rest positions the slide-in animations return to, captured before any animation moves
	 * them.
	 */
	private float gunPanelHomeX, homeY;
	
	public ShopScene() {
		super(19);
		
		panelY = RGame.CAMERA_HEIGHT * 0.5f - 164.5f * RGame.SCALE_FACTOR;
		final float padding = 14;
		// The back button sits 265 scaled units left of the screen centre, and its vertical centre
		// is 440 * SCALE_FACTOR, the same line every tab button uses.
		backButton.setPosition(RGame.CAMERA_WIDTH * 0.5f - 265 * RGame.SCALE_FACTOR,
			RGame.SCALE_FACTOR * 440 - backButton.getHeight()/2);
		
		
			// Buttons are created at 0,0 and placed further down, once the back button's position
			// is known, because each one is laid out relative to its left neighbour.
			bankButton = new TouchButton(0, 0, TextureCache.findRegion("b_bank.png"), RGame.vbo);
			registerTouchArea(bankButton);
				bankButton.setListener(this);
			attachChild(bankButton);
		
			characterButton = new TouchButton(0, 0, TextureCache.findRegion("b_character.png"), RGame.vbo);
			registerTouchArea(characterButton);
				characterButton.setListener(this);
			attachChild(characterButton);
			
			characterNotification = new CountBadge(0, 0, TextureCache.findRegion("notification.png"), RGame.vbo);
			// The badge is a child of the button, so it rides along with the button's slide
			// animations. It sits on the top-right corner, half overhanging, 20% of its height
			// above.
			characterButton.attachChild(characterNotification);
				characterNotification.setPosition(characterButton.getWidth() - characterNotification.getWidth()*0.5f,
					-characterNotification.getHeight()*0.2f);
			
			boostButton = new TouchButton(0, 0, TextureCache.findRegion("b_boost.png"), RGame.vbo);
			registerTouchArea(boostButton);
				boostButton.setListener(this);
			attachChild(boostButton);
			
			boostNotification = new CountBadge(0, 0, TextureCache.findRegion("notification.png"), RGame.vbo);
			boostButton.attachChild(boostNotification);
				boostNotification.setPosition(boostButton.getWidth() - boostNotification.getWidth()*0.5f,
					-boostNotification.getHeight()*0.2f);
			
			weaponButton = new TouchButton(0, 0, TextureCache.findRegion("b_weapon.png"), RGame.vbo);
			registerTouchArea(weaponButton);
				weaponButton.setListener(this);
			attachChild(weaponButton);
			
			weaponNotification = new CountBadge(0, 0, TextureCache.findRegion("notification.png"), RGame.vbo);
			weaponButton.attachChild(weaponNotification);
				weaponNotification.setPosition(weaponButton.getWidth() - weaponNotification.getWidth()*0.5f,
					-weaponNotification.getHeight()*0.2f);
		
		gunPanel = new CharDetailCard();
		gunPanel.setPosition(RGame.CAMERA_WIDTH * 0.5f - 360 * RGame.SCALE_FACTOR, panelY);
		
		panels = new BaseView[4];
		panels[TAB_WEAPON] = new WeaponView().setListener(this);
		panels[TAB_BOOST] = new HuntScreen();
		panels[TAB_CHARACTER] = new ChapterScreen().setListener(this);
		panels[TAB_BANK] = new BankView();
		
		// All four panels share one position, 5 scaled units right of the gun card. They are
		// attached before gunPanel, so the card draws above them.
		for (int i = 0;i < 4;i ++){
			panels[i].setPosition(gunPanel.getX() + gunPanel.getWidth() + 5 * RGame.SCALE_FACTOR, panelY);
			panels[i].show(this);
			attachChild(panels[i]);
		}
		
		attachChild(gunPanel);
		
		// The bank panel alone is moved back to x 0, overriding the shared position from the loop.
		panels[TAB_BANK].setX(0);
		// -1 matches no tab, so the first selectPanel call always switches.
		currentTab = -1;
		
		// The buttons are chained left to right from the back button with a gap of 14 *
		// SCALE_FACTOR.
		weaponButton.setPosition(backButton.getX() + backButton.getWidth() + padding * RGame.SCALE_FACTOR,
				RGame.SCALE_FACTOR * 440 - weaponButton.getHeight()/2);
		boostButton.setPosition(weaponButton.getX() + weaponButton.getWidth() + padding * RGame.SCALE_FACTOR,
				RGame.SCALE_FACTOR * 440 - boostButton.getHeight()/2);
		characterButton.setPosition(boostButton.getX() + boostButton.getWidth() + padding * RGame.SCALE_FACTOR,
				RGame.SCALE_FACTOR * 440 - characterButton.getHeight()/2);
		bankButton.setPosition(characterButton.getX() + characterButton.getWidth() + padding * RGame.SCALE_FACTOR,
				RGame.SCALE_FACTOR * 440 - bankButton.getHeight()/2);
		
		weaponCenterX = weaponButton.getX() + weaponButton.getWidth() * 0.5f;
		boostCenterX = boostButton.getX() + boostButton.getWidth() * 0.5f;
		characterCenterX = characterButton.getX() + characterButton.getWidth() * 0.5f;
		bankCenterX = bankButton.getX() + bankButton.getWidth() * 0.5f;
		
		// Captured after layout, so the animations in onTransitionIn return the card and buttons
		// to these values.
		gunPanelHomeX = gunPanel.getX();
		homeY = backButton.getY();
	}
	
	/**
	 * For TAB_WEAPON the index is resolved through the progress store, and for any other mode
	 * through the bag store. Returns this so it can be chained before the scene is shown.
	 */
	public ShopScene setMode(int mode, int index){
		this.mode = mode;
		if(mode == TAB_WEAPON)
			itemIndex = GameData.getInstance().getProgress().findIndex(index);
		else
			itemIndex = GameData.getInstance().getBagStore().findIndex(index);
		return this;
	}

	@Override
	public void runTransitionIn(boolean doCall, Callback<Void> callback) {
		HandManager.getInstance().releaseAll();
		
		// Cleared so that selectPanel below switches panels even when it is the same tab as the
		// last visit.
		currentTab = -1;
		// Each badge is set to -1 here; ShopRefreshCallback sets real counts once the transition
		// finishes, and only for tasks that are not done.
		boostNotification.setCount(-1);
		characterNotification.setCount(-1);
		weaponNotification.setCount(-1);
		
		// Re-enabled because the bank tab disables both banners.
		topBanner.getButton().setEnabled(true);
				sideBanner.getButton().setEnabled(true);
		
		// goto right panel
		if (mode == TAB_WEAPON) {
			gunPanel.setVisible(true);
			gunPanel.bind(GameData.getInstance().getCurrentGun());
			
			GameData.getInstance().setWeaponTabVisited(true);
			selectPanel(TAB_WEAPON);
			weaponButton.setRegion(TextureCache.findRegion("b_weapon_highlight.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank.png"));
			layoutButtons();
			
			weaponButton.setEnabled(false);
			boostButton.setEnabled(true);
			characterButton.setEnabled(true);
			bankButton.setEnabled(true);
		}
		else if (mode == TAB_BOOST) {
			gunPanel.setVisible(true);
			gunPanel.bind(GameData.getInstance().getCurrentGun());
			
			GameData.getInstance().setBoostTabVisited(true);
			selectPanel(TAB_BOOST);
			weaponButton.setRegion(TextureCache.findRegion("b_weapon.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost_highlight.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank.png"));
			layoutButtons();
			
			weaponButton.setEnabled(true);
			boostButton.setEnabled(false);
			characterButton.setEnabled(true);
			bankButton.setEnabled(true);
		}
		else {
			gunPanel.setVisible(true);
			gunPanel.showGun(GameData.getInstance().getCurrentGun(), true);
			
			GameData.getInstance().setWeaponTabVisited(true);
			selectPanel(TAB_WEAPON);
			weaponButton.setRegion(TextureCache.findRegion("b_weapon_highlight.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank.png"));
			layoutButtons();
			
			weaponButton.setEnabled(false);
			boostButton.setEnabled(true);
			characterButton.setEnabled(true);
			bankButton.setEnabled(true);
		}
		
		// The superclass transition receives a ShopRefreshCallback, which updates the badge counts
		// when it fires.
		super.runTransitionIn(doCall, new ShopRefreshCallback(this));
	}
	
	@Override
	public void onClick(TouchButton button) {
		
		// Buttons are matched by identity. The bank button and both banners do nothing while the
		// bank tab is already open; the side banner turns the bank bonus on before switching and
		// the top banner turns it off.
		if (button == backButton) {
			back();
		}
		else if (button == weaponButton) {
			selectTab(TAB_WEAPON);
		}
		else if (button == boostButton) {
			selectTab(TAB_BOOST);
		}
		else if (button == characterButton) {
			selectTab(TAB_CHARACTER);
		}
		else if (button == bankButton) {
			if (currentTab == TAB_BANK) {
				; // do nothing
			} else {
				selectTab(TAB_BANK);
			}
		}
		else if (button == sideBanner.getButton()) {
			if (currentTab == TAB_BANK) {
				// do nothing
			} else {
				((BankView) panels[TAB_BANK]).setBonusEnabled(true);
				selectTab(TAB_BANK);
			}
		}
					
		
		else if (button == topBanner.getButton()) {
			if (currentTab == TAB_BANK) {
				; // do nothing
			} else {
				((BankView) panels[TAB_BANK]).setBonusEnabled(false);
				selectTab(TAB_BANK);
			}
		}
		
		else if(button == luckyButton) {
			// Both this branch and the next one switch to another scene with setLayer(19), the
			// same value passed to this scene's super constructor.
			final BaseScene topScene = SceneManager.getScene(18);
			SceneManager.setScene(topScene.setLayer(19), true, null);
		}
		else if(button == freeButton) {
			final BaseScene freeScene = SceneManager.findScene(FreeStuffScene.class);
			SceneManager.setScene(freeScene.setLayer(19), true, null);
		}
		
		// Runs for every click, after the local handling above.
		super.onClick(button);
	}
	

	@Override
	public void onTransitionIn(final Callback<Void> callback) {
		// Clears any slide still running, such as one from onTransitionOut, so it cannot fight the
		// slide-in set up below.
		gunPanel.clearEntityModifiers();
		backButton.clearEntityModifiers();
		weaponButton.clearEntityModifiers();
		boostButton.clearEntityModifiers();
		characterButton.clearEntityModifiers();
		bankButton.clearEntityModifiers();
		
		// Read before the buttons are moved off. Only the weapon button returns to its own y;
		// boost, character and bank return to homeY, the back button's y. These match their layout
		// y only while their heights equal the back button's.
		final float middleY = weaponButton.getY();
		backButton.setY(RGame.CAMERA_HEIGHT);
		weaponButton.setY(RGame.CAMERA_HEIGHT);
		boostButton.setY(RGame.CAMERA_HEIGHT);
		characterButton.setY(RGame.CAMERA_HEIGHT);
		bankButton.setY(RGame.CAMERA_HEIGHT);
		
		// The card starts one full width past the left edge and eases back to gunPanelHomeX over
		// 0.5 s.
		gunPanel.setX(-gunPanel.getWidth());
		gunPanel.registerEntityModifier(new MoveXModifier(0.5f, gunPanel.getX(), gunPanelHomeX, EaseQuartOut.getInstance()));
		// The buttons rise with delays of 0, 0.1, 0.2, 0.3 and 0.4 s, each moving for 0.5 s, so
		// the bank button lands at 0.9 s.
		backButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0),
				new MoveYModifier(0.5f, backButton.getY(), homeY, EaseQuartOut.getInstance())));
		weaponButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0.1f),
				new MoveYModifier(0.5f, weaponButton.getY(), middleY, EaseQuartOut.getInstance())));
			
		
		boostButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),
			new MoveYModifier(0.5f, boostButton.getY(), homeY, EaseQuartOut.getInstance())));
		characterButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.3f),
			new MoveYModifier(0.5f, characterButton.getY(), homeY, EaseQuartOut.getInstance())));
			
		bankButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4f),
			new MoveYModifier(0.5f, bankButton.getY(), homeY, EaseQuartOut.getInstance())));
	
		// The panel's entry runs at the same time as the button animations, and it receives the
		// transition callback together with the index chosen by setMode.
		currentPanel.enter(callback, itemIndex);
	}
	
	@Override
	public void onTransitionOut(Callback<Void> callback) {
		// Reset so the next visit opens the default weapon tab unless setMode is called again.
		mode = -1;
		itemIndex = 0;
		
		gunPanel.clearEntityModifiers();
		backButton.clearEntityModifiers();
		
		weaponButton.clearEntityModifiers();
		boostButton.clearEntityModifiers();
		characterButton.clearEntityModifiers();
		bankButton.clearEntityModifiers();
		
		// The card leaves to the left, and the buttons move to y CAMERA_HEIGHT with the same
		// stagger as the entry, eased in rather than out.
		gunPanel.registerEntityModifier(new MoveXModifier(0.5f, gunPanel.getX(), -gunPanel.getWidth(), EaseQuartIn.getInstance()));
		backButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0), 
			new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
		
		weaponButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0.1f), 
			new MoveYModifier(0.5f, weaponButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
		
		boostButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0.2f), 
				new MoveYModifier(0.5f, boostButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
		
		characterButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0.3f), 
				new MoveYModifier(0.5f, characterButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
		bankButton.registerEntityModifier(new SequenceEntityModifier(
			new DelayModifier(0.4f), 
			new MoveYModifier(0.5f, bankButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	
		// The transition callback is handed to the current panel's exit.
		currentPanel.exit(callback);
	}
	
	protected void showPanel(final Callback<Void> callback, int index){
	    this.currentPanel.enter(callback, index);
	}

	/**
	 * Moves the current panel to x CAMERA_WIDTH over 0.5 s. The callback is wrapped in a
	 * CallbackModifierListener built from this scene.
	 */
	protected void slidePanelOut(Callback<Void> callback) {
	    this.currentPanel.registerEntityModifier(new MoveXModifier(0.5f, this.currentPanel.getX(), RGame.CAMERA_WIDTH, new CallbackModifierListener(this,callback), EaseQuartIn.getInstance()));
	}
	
	/**
	 * Does nothing when index equals currentTab. Otherwise it shows and resets the chosen panel at
	 * panelY, and hides the others and parks them at y CAMERA_HEIGHT. For example, going from 0 to
	 * 3 hides panels 0 to 2, shows panel 3 and sets currentTab to 3. Returns this either way.
	 */
	public BaseScene selectPanel(int index) {
		if (index  != this.currentTab) {
			for (int i = 0;i < panels.length;i ++) {
				if (index == i) {
					panels[i].setVisible(true);
					panels[i].setY(panelY);
					panels[i].reset();
					this.currentPanel = panels[i];
				} else {
					panels[i].setVisible(false);
					panels[i].setY(RGame.CAMERA_HEIGHT);
				}
			}
			this.currentTab = index;
			
			return this;
		}
		
		return this;
	}
	
	/**
	 * Switches to the given tab: shows its panel and updates the tab buttons.
	 * @param newTab
	 */
	protected void selectTab(int newTab) {
		// Both banners are re-enabled on every switch; only the bank branch disables them again,
		// at its end.
		topBanner.getButton().setEnabled(true);
		sideBanner.getButton().setEnabled(true);
		
		if (newTab == TAB_WEAPON) {
			// The card is hidden only after the bank tab, so it slides back in only when leaving
			// that tab.
			if (gunPanel.isVisible() == false) {
				slideGunIn();
			}
			// Called before selectPanel, so it stops animations on the outgoing panel.
			currentPanel.clearEntityModifiers();
			selectPanel(TAB_WEAPON);
			// enter still runs when this tab is already current, even though selectPanel then
			// skips the reset.
			showPanel(null, 0);
			
			weaponButton.setRegion(TextureCache.findRegion("b_weapon_highlight.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank.png"));
			// Called after the region swaps, because a highlight region may have a different
			// width.
			layoutButtons();
			bankButton.setEnabled(true);
			weaponButton.setEnabled(false);
			boostButton.setEnabled(true);
			characterButton.setEnabled(true);
			
			GameData.getInstance().setWeaponTabVisited(true);
			weaponNotification.setVisible(false);
			
			// The weapon and boost tabs bind the card to the current gun, while the character tab
			// uses showGun.
			gunPanel.bind(GameData.getInstance().getCurrentGun());
		} 
		else if (newTab == TAB_BOOST) {
			if (gunPanel.isVisible() == false) {
				slideGunIn();
			}
			currentPanel.clearEntityModifiers();
			selectPanel(TAB_BOOST);
			showPanel(null, 0);
			
			weaponButton.setRegion(TextureCache.findRegion("b_weapon.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost_highlight.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank.png"));
			layoutButtons();
			bankButton.setEnabled(true);
			weaponButton.setEnabled(true);
			boostButton.setEnabled(false);
			characterButton.setEnabled(true);
			
			GameData.getInstance().setBoostTabVisited(true);
			boostNotification.setVisible(false);
			
			gunPanel.bind(GameData.getInstance().getCurrentGun());
		}
		else if (newTab == TAB_CHARACTER) {
			if (gunPanel.isVisible() == false) {
				slideGunIn();
			}
			
			currentPanel.clearEntityModifiers();
			selectPanel(TAB_CHARACTER);
			showPanel(null, 0);
			
			weaponButton.setRegion(TextureCache.findRegion("b_weapon.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character_highlight.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank.png"));
			layoutButtons();
			bankButton.setEnabled(true);
			weaponButton.setEnabled(true);
			boostButton.setEnabled(true);
			characterButton.setEnabled(false);
			
			GameData.getInstance().setCharacterTabVisited(true);
			characterNotification.setVisible(false);
			
			gunPanel.showGun(GameData.getInstance().getCurrentGun(), true);
		} else if (newTab == TAB_BANK) {
			// The card is hidden at once, with no slide. The bank panel enters with a
			// SceneSwitchCallback, which pushes this shop onto scene 31 when it fires.
			gunPanel.setVisible(false);
			
			currentPanel.clearEntityModifiers();
			selectPanel(TAB_BANK);
			showPanel(new SceneSwitchCallback(this), 0);
			
			weaponButton.setRegion(TextureCache.findRegion("b_weapon.png"));
			boostButton.setRegion(TextureCache.findRegion("b_boost.png"));
			characterButton.setRegion(TextureCache.findRegion("b_character.png"));
			bankButton.setRegion(TextureCache.findRegion("b_bank_highlight.png"));
			layoutButtons();
			bankButton.setEnabled(false);
			weaponButton.setEnabled(true);
			boostButton.setEnabled(true);
			characterButton.setEnabled(true);
			// Both banners stay disabled while the bank tab is open; the next selectTab re-enables
			// them.
			topBanner.getButton().setEnabled(false);
			sideBanner.getButton().setEnabled(false);
		}
	}

	/**
	 * Each button is recentred on its stored centre, so a change in width spreads equally to both
	 * sides. For example, a centre of 200 and a width of 120 give x 140. Badges are re-placed at
	 * 0.7 of their width from the right edge, while the constructor used 0.5.
	 */
	public void layoutButtons() {
		weaponButton.setPosition(weaponCenterX - weaponButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440 - weaponButton.getHeight()/2);
		boostButton.setPosition(boostCenterX - boostButton.getWidth() * 0.5f,RGame.SCALE_FACTOR * 440 - boostButton.getHeight()/2);
		characterButton.setPosition(characterCenterX - characterButton.getWidth() * 0.5f,RGame.SCALE_FACTOR * 440 - characterButton.getHeight()/2);
		bankButton.setPosition(bankCenterX - bankButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440 - bankButton.getHeight()/2);
		
		characterNotification.setX(characterButton.getWidthScaled() - characterNotification.getWidth() * 0.7f);
		boostNotification.setX(boostButton.getWidthScaled() - boostNotification.getWidth() * 0.7f);
		weaponNotification.setX(weaponButton.getWidthScaled() - weaponNotification.getWidth() * 0.7f);
	}
	
	/**
	 * The card jumps to one width past the left edge and eases to gunPanelHomeX over 0.5 s.
	 */
	protected void slideGunIn() {
		gunPanel.setVisible(true);
		gunPanel.clearEntityModifiers();
		gunPanel.setX(-gunPanel.getWidth());
		gunPanel.registerEntityModifier(new MoveXModifier(0.5f, gunPanel.getX(), gunPanelHomeX, EaseQuartOut.getInstance()));
	}
	
	/**
	 * The card slides from wherever it currently is to fully off the left edge.
	 */
	protected void slideGunOut() {
		gunPanel.clearEntityModifiers();
		gunPanel.registerEntityModifier(new MoveXModifier(0.5f, gunPanel.getX(), -gunPanel.getWidth(), EaseQuartIn.getInstance()));
	}
	
	@Override
	public void back() {
		// Presses are ignored while any entity modifier is still registered on the back button,
		// such as the slide animations from onTransitionIn and onTransitionOut.
		if (backButton.getEntityModifierCount() <= 0) {
			SceneManager.setScene(SceneManager.getScene(17).setLayer(19), true, null);
		}
	}

	@Override
	public void onIndexPicked(int index) {
		 gunPanel.showCharacter(index, false);
	}

	@Override
	public void onChapterPicked(GunData data) {
		DebugLog.info("ShopScene::onChangeGun() - pGun.getID() = ",data.getId()," - pGun.getDamage() = ",data.getDamage());
		// The second argument to showGun is true only when the picked gun's id matches the
		// equipped gun's id.
		if(GameData.getInstance().getProgress().getEquippedGun().getId()==data.getId()){
			gunPanel.showGun(data, true);
		}else{
        gunPanel.showGun(data, false);
        
    }
}
}
