/*
 * Shop screen with four tab views (weapon, boost, character, bank) chosen by a row of buttons,
 * plus a detail panel with the tab views placed to its right that shows a hero or a picked gun.
 * setMode records which tab and item to open. runIntro then picks the tab, sets button textures
 * and enabled states and starts the base intro, and onIntro and onOutro slide the panel and
 * stagger the buttons on and off screen while the current tab slides itself. Button clicks go
 * through highlightTab, which switches the visible tab with selectTab, recentres the buttons with
 * layoutButtons and marks the tab as seen in GameData. currentTab is the shared state every slide
 * acts on, so selectTab has to run before any of them.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.card.view.CharDetailCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.hud.CountBadge;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.j.screen.ScreenBase;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;
import com.dalrano.game.zombieage2.j.screen.shop.CardView;
import com.dalrano.game.zombieage2.j.screen.shop.ShopView;
import com.dalrano.game.zombieage2.j.screen.shop.WeaponView;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Receives card events from the character tab through CardView.CardListener; the weapon tab view
 * is also given this scene as its listener.
 */
public class ShopScene extends HomeScene implements CardView.CardListener {
    /**
     * Tab indices double as positions in the tabs array and as the mode values that setMode and
     * runIntro compare against.
     */
    public static final int TAB_WEAPON = 0;
    public static final int TAB_BOOST = 1;
    public static final int TAB_CHARACTER = 2;
    public static final int TAB_BANK = 3;
    /**
     * Static and shared by all instances. This initializer leaves out the scale factor and each
     * constructor overwrites it with the scaled value, so code that reads it before any ShopScene
     * exists sees the unscaled one.
     */
    public static float panelY = RGame.CAMERA_HEIGHT * 0.5f - 164.5f;
    /**
     * Package-visible so NotificationRefresher can set the boost and character counts.
     */
    CountBadge boostNotification;
    CountBadge characterNotification;
    /**
     * Set by setMode and reset to -1 by onOutro; runIntro chooses the opening tab from it.
     */
    private int mode;
    /**
     * Position of the requested item in the stats or the inventory; onIntro passes it to the
     * current tab's slideIn, and onOutro resets it to 0.
     */
    private int selectedIndex;
    /**
     * Index of the visible tab, or -1 when none has been chosen, which forces the next selectTab
     * to switch.
     */
    private int selectedTab;
    /**
     * Tab view that all slide animations act on; null until the first selectTab.
     */
    private ScreenBase currentTab;
    private TouchButton weaponButton;
    private TouchButton boostButton;
    private TouchButton characterButton;
    private TouchButton bankButton;
    private CountBadge weaponNotification;
    private CharDetailCard shopPanel;
    private ScreenBase[] tabs;
    /**
     * Horizontal centres of the four tab buttons, saved once so layoutButtons can recentre a
     * button whose texture changes width.
     */
    private float weaponCenterX;
    private float boostCenterX;
    private float characterCenterX;
    private float bankCenterX;
    /**
     * Resting x of the detail panel and resting y of the button row, the targets of the intro
     * slides.
     */
    private float panelHomeX;
    private float buttonRowY;

    public ShopScene() {
        // 19 is the same id this scene later passes to setNextSceneId when it opens another scene.
        super(19);
        // Recomputed here with the scale factor applied
        panelY = RGame.CAMERA_HEIGHT * 0.5f - 164.5f * RGame.SCALE_FACTOR;
        final float cx = RGame.CAMERA_WIDTH * 0.5f;


        // The back button is centred vertically on 440 scaled units, and every tab button uses the
        // same centre line so the row lines up whatever the texture heights.
        backButton.setPosition(cx - 265.0f * RGame.SCALE_FACTOR, RGame.SCALE_FACTOR * 440.0f - backButton.getHeight() / 2);

        // Each button is registered for touches and reports clicks to onClick3. Positions are set
        // only after all buttons exist, because each button is placed from the one before it.
        this.bankButton = new TouchButton(0, 0, TextureCache.getRegion("b_bank.png"), RGame.vbo);
        this.registerTouchArea(this.bankButton);
        this.bankButton.setListener(this);
        this.attachChild(this.bankButton);

        this.characterButton = new TouchButton(0, 0, TextureCache.getRegion("b_character.png"), RGame.vbo);
        this.registerTouchArea(this.characterButton);
        this.characterButton.setListener(this);
        this.attachChild(this.characterButton);

        this.characterNotification = new CountBadge(0, 0, TextureCache.getRegion("notification.png"), RGame.vbo);
        this.characterButton.attachChild(this.characterNotification);
        // Badges are children of their button, so these coordinates are button-local: the badge
        // straddles the top-right corner, half its width past the right edge and a fifth of its
        // height above the top.
        this.characterNotification.setPosition(this.characterButton.getWidth() - this.characterNotification.getWidth() * 0.5f, -this.characterNotification.getHeight() * 0.2f);

        this.boostButton = new TouchButton(0, 0, TextureCache.getRegion("b_boost.png"), RGame.vbo);
        this.registerTouchArea(this.boostButton);
        this.boostButton.setListener(this);
        this.attachChild(this.boostButton);

        this.boostNotification = new CountBadge(0, 0, TextureCache.getRegion("notification.png"), RGame.vbo);
        this.boostButton.attachChild(this.boostNotification);
        this.boostNotification.setPosition(this.boostButton.getWidth() - this.boostNotification.getWidth() * 0.5f, -this.boostNotification.getHeight() * 0.2f);

        this.weaponButton = new TouchButton(0, 0, TextureCache.getRegion("b_weapon.png"), RGame.vbo);
        this.registerTouchArea(this.weaponButton);
        this.weaponButton.setListener(this);
        this.attachChild(this.weaponButton);

        this.weaponNotification = new CountBadge(0, 0, TextureCache.getRegion("notification.png"), RGame.vbo);
        this.weaponButton.attachChild(this.weaponNotification);
        this.weaponNotification.setPosition(this.weaponButton.getWidth() - this.weaponNotification.getWidth() * 0.5f, -this.weaponNotification.getHeight() * 0.2f);

        this.shopPanel = new CharDetailCard();
        this.shopPanel.setPosition(cx - 360.0f * RGame.SCALE_FACTOR, panelY);

        this.tabs = new ScreenBase[4];
        this.tabs[TAB_WEAPON] = new WeaponView().setListener(this);
        this.tabs[TAB_BOOST] = new ShopView();
        this.tabs[TAB_CHARACTER] = new CardView().setListener(this);
        this.tabs[TAB_BANK] = new BankView();

        // Every tab sits 5 scaled units right of the detail panel's right edge, and enter gives
        // each tab this scene before it is attached.
        for (int i = 0; i < this.tabs.length; i++) {
            this.tabs[i].setPosition(this.shopPanel.getX() + this.shopPanel.getWidth() + 5.0f * RGame.SCALE_FACTOR, panelY);
            this.tabs[i].enter(this);
            this.attachChild(this.tabs[i]);
        }

        // Attached after the tabs so it draws over them, since AndEngine draws children in attach
        // order.
        this.attachChild(this.shopPanel);
        // The bank tab is moved to x = 0 because the detail panel is hidden while the bank is
        // shown.
        this.tabs[TAB_BANK].setX(0);
        // -1 matches no tab, so the first selectTab always switches and refreshes.
        this.selectedTab = -1;

        // Weapon button position
        this.weaponButton.setPosition(this.backButton.getX() + this.backButton.getWidth() + RGame.SCALE_FACTOR * 14.0f, RGame.SCALE_FACTOR * 440.0f - this.weaponButton.getHeight() / 2);
        // Booster button position
        this.boostButton.setPosition(this.weaponButton.getX() + this.weaponButton.getWidth() + RGame.SCALE_FACTOR * 14.0f, RGame.SCALE_FACTOR * 440.0f - this.boostButton.getHeight() / 2);
        // Character button position
        this.characterButton.setPosition(this.boostButton.getX() + this.boostButton.getWidth() + RGame.SCALE_FACTOR * 14.0f, RGame.SCALE_FACTOR * 440.0f - this.characterButton.getHeight() / 2);
        // Bank button position
        this.bankButton.setPosition(this.characterButton.getX() + this.characterButton.getWidth() + RGame.SCALE_FACTOR * 14.0f, RGame.SCALE_FACTOR * 440.0f - this.bankButton.getHeight() / 2);
        // Save button position
        this.weaponCenterX = this.weaponButton.getX() + this.weaponButton.getWidth() * 0.5f;
        this.boostCenterX = this.boostButton.getX() + this.boostButton.getWidth() * 0.5f;
        this.characterCenterX = this.characterButton.getX() + this.characterButton.getWidth() * 0.5f;
        this.bankCenterX = this.bankButton.getX() + this.bankButton.getWidth() * 0.5f;
        // The buttons above were chained left to right, each starting 14 scaled units after the
        // previous one's right edge. These saved values are the targets that onIntro and
        // layoutButtons return them to.
        this.panelHomeX = this.shopPanel.getX();
        this.buttonRowY = this.backButton.getY();
    }

    /**
     * Read by runIntro and onIntro, so call it before the scene is shown. It turns an id into a
     * list position, looked up in the weapon stats when mode is TAB_WEAPON and in the inventory
     * for any other mode, and returns this so it can be chained.
     */
    public ShopScene setMode(final int mode, final int index) {
        this.mode = mode;

        if (this.mode == TAB_WEAPON)
            selectedIndex = GameData.getInstance().getStats().indexOfWeaponId(index);
        else
            selectedIndex = GameData.getInstance().getInventory().indexOfItem(index);

        return this;
    }

    @Override
    public void runIntro(boolean fadeScene, Callback<Void> onDone) {
        HandEffectPool.getInstance().freeAll();
        // Resetting to -1 makes the selectTab below refresh its tab even if that tab was already
        // selected.
        selectedTab = -1;
        // All three badges get showCount(-1) here. The refresher passed to super.runIntro later
        // sets real counts for boost and character only, so the weapon badge keeps this value.
        this.boostNotification.showCount(-1);
        this.characterNotification.showCount(-1);
        this.weaponNotification.showCount(-1);
        // The bank branch of highlightTab disables these icons, so every entry re-enables them.
        this.coinIcon.getButton().setEnabled(true);
        this.cashIcon.getButton().setEnabled(true);

        // Each branch picks the opening tab, highlights its button, recentres the row with
        // layoutButtons and disables only that tab's button, so clicking it again does nothing.
        if (this.mode == TAB_WEAPON) {
            this.shopPanel.setVisible(true);
            this.shopPanel.showHeroForWeapon(GameData.getInstance().getSelectedChar());
            GameData.getInstance().setFlagA(true);
            this.selectTab(TAB_WEAPON);
            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon_highlight.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank.png"));
            this.layoutButtons();
            this.weaponButton.setEnabled(false);
            this.boostButton.setEnabled(true);
            this.characterButton.setEnabled(true);
            this.bankButton.setEnabled(true);
        } else if (this.mode == TAB_BOOST) {
            this.shopPanel.setVisible(true);
            this.shopPanel.showHeroForWeapon(GameData.getInstance().getSelectedChar());
            GameData.getInstance().setFlagB(true);
            this.selectTab(TAB_BOOST);
            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost_highlight.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank.png"));
            this.layoutButtons();
            this.weaponButton.setEnabled(true);
            this.boostButton.setEnabled(false);
            this.characterButton.setEnabled(true);
            this.bankButton.setEnabled(true);
        } else {
            this.shopPanel.setVisible(true);
            this.shopPanel.showHero(GameData.getInstance().getSelectedChar(), true);
            GameData.getInstance().setFlagA(true);
            this.selectTab(TAB_WEAPON);
            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon_highlight.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank.png"));
            this.layoutButtons();
            this.weaponButton.setEnabled(false);
            this.boostButton.setEnabled(true);
            this.characterButton.setEnabled(true);
            this.bankButton.setEnabled(true);
        }

        // The NotificationRefresher is the base intro's callback, which sets the boost and
        // character badge counts.
        super.runIntro(fadeScene, new NotificationRefresher(this));
    }

    @Override
    public void onClick3(TouchButton button) {
        // Lucky and free switch to scene 18 or to FreeStuffScene, both with 19 as the next scene
        // id. Every branch then reaches super.onClick3, so the base class also sees each click,
        // including back.
        if (button == this.backButton)
            back();
        else if (button == this.weaponButton)
            this.highlightTab(TAB_WEAPON);
        else if (button == this.boostButton)
            this.highlightTab(TAB_BOOST);
        else if (button == this.characterButton)
            this.highlightTab(TAB_CHARACTER);
        else if (button == this.bankButton) {
            // Bank, cash and coin act only when the bank is not already shown; cash opens it with
            // setCompact(true) and coin with false.
            if (selectedTab != TAB_BANK)
                this.highlightTab(TAB_BANK);
        } else if (button == this.cashIcon.getButton()) {
            if (selectedTab != TAB_BANK) {
                ((BankView) this.tabs[TAB_BANK]).setCompact(true);
                this.highlightTab(TAB_BANK);
            }
        } else if (button == this.coinIcon.getButton()) {
            if (selectedTab != TAB_BANK) {
                ((BankView) this.tabs[TAB_BANK]).setCompact(false);
                this.highlightTab(TAB_BANK);
            }
        } else if (button == this.luckyButton)
            SceneManager.switchScene(SceneManager.getScene3(18).setNextSceneId(19), true, null);
        else if (button == this.freeButton)
            SceneManager.switchScene(SceneManager.findScene(FreeStuffScene.class).setNextSceneId(19), true, null);

        super.onClick3(button);
    }

    @Override
    public void onIntro(Callback<Void> onDone) {
        // Modifiers are cleared first so a repeated intro does not stack a second slide onto one
        // still running.
        this.shopPanel.clearEntityModifiers();

        this.backButton.clearEntityModifiers();
        this.weaponButton.clearEntityModifiers();
        this.boostButton.clearEntityModifiers();
        this.characterButton.clearEntityModifiers();
        this.bankButton.clearEntityModifiers();

        // The weapon button's target is read before it moves off screen; the other buttons return
        // to buttonRowY, the back button's saved y.
        final float weaponBtnTargetY = this.weaponButton.getY();
        this.backButton.setY(RGame.CAMERA_HEIGHT);
        this.weaponButton.setY(RGame.CAMERA_HEIGHT);
        this.boostButton.setY(RGame.CAMERA_HEIGHT);
        this.characterButton.setY(RGame.CAMERA_HEIGHT);
        this.bankButton.setY(RGame.CAMERA_HEIGHT);

        // The panel slides from just past the left edge to panelHomeX over 0.5 s with a quartic
        // ease-out.
        this.shopPanel.setX(-this.shopPanel.getWidth());
        this.shopPanel.registerEntityModifier(new MoveXModifier(0.5f, this.shopPanel.getX(), this.panelHomeX,
                EaseQuartOut.getInstance()));
        // Delays step by 0.1 s, so the buttons rise one after another: back starts at once, bank
        // starts at 0.4 s, and the last lands at 0.9 s.
        this.backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0), new MoveYModifier(0.5f,
                this.backButton.getY(), this.buttonRowY, EaseQuartOut.getInstance())));
        this.weaponButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f),
                new MoveYModifier(0.5f, this.weaponButton.getY(), weaponBtnTargetY, EaseQuartOut.getInstance())));
        this.boostButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),
                new MoveYModifier(0.5f, this.boostButton.getY(), this.buttonRowY, EaseQuartOut.getInstance())));
        this.characterButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.3f),
                new MoveYModifier(0.5f, this.characterButton.getY(), this.buttonRowY, EaseQuartOut.getInstance())));
        this.bankButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4f),
                new MoveYModifier(0.5f, this.bankButton.getY(), this.buttonRowY, EaseQuartOut.getInstance())));

        // onDone goes to the current tab's slide, not to the button animations. currentTab must
        // already be set, which runIntro's selectTab does.
        this.currentTab.slideIn(onDone, this.selectedIndex);
    }

    @Override
    public void onOutro(Callback<Void> onDone) {
        // With mode at -1, the next runIntro falls to its default branch unless setMode is called
        // again.
        this.mode = -1;
        this.selectedIndex = 0;

        this.shopPanel.clearEntityModifiers();
        this.backButton.clearEntityModifiers();
        this.weaponButton.clearEntityModifiers();
        this.boostButton.clearEntityModifiers();
        this.characterButton.clearEntityModifiers();
        this.bankButton.clearEntityModifiers();
        // Mirror of onIntro with ease-in: the panel leaves to the left and the buttons drop to
        // CAMERA_HEIGHT with the same 0.1 s stagger.
        this.shopPanel.registerEntityModifier(new MoveXModifier(0.5f, this.shopPanel.getX(), -this.shopPanel.getWidth(),
                EaseQuartIn.getInstance()));
        this.backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0), new MoveYModifier(0.5f,
                this.backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        this.weaponButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.1f), new MoveYModifier(
                0.5f, this.weaponButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        this.boostButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveYModifier(
                0.5f, this.boostButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        this.characterButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.3f), new MoveYModifier(
                0.5f, this.characterButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
        this.bankButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.4f), new MoveYModifier(
                0.5f, this.bankButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));

        // As in onIntro, completion is reported by the current tab rather than by the panel or the
        // buttons.
        this.currentTab.slideOut(onDone);
    }

    /**
     * index is the item position handed to the tab; highlightTab always passes 0.
     */
    protected void showTab(Callback<Void> onDone, final int index) {
        this.currentTab.slideIn(onDone, index);
    }

    /**
     * Moves the current tab from its x to CAMERA_WIDTH over 0.5 s and calls onDone, if not null,
     * through ModifierCallbackListener when the move finishes.
     */
    protected void slidePanelIn(Callback<Void> onDone) {
        this.currentTab.registerEntityModifier(new MoveXModifier(0.5f, this.currentTab.getX(), RGame.CAMERA_WIDTH,
                new ModifierCallbackListener(this, onDone), EaseQuartIn.getInstance()));
    }

    public BaseScene selectTab(final int tab) {
        // For the same tab nothing changes and no refresh happens. Otherwise the chosen tab is
        // shown at panelY and refreshed, and every other tab is hidden and parked at
        // CAMERA_HEIGHT.
        if (tab != this.selectedTab) {
            for (int i = 0; i < this.tabs.length; i++) {
                if (tab == i) {
                    this.tabs[i].setVisible(true);
                    this.tabs[i].setY(panelY);
                    this.tabs[i].refresh();
                    this.currentTab = this.tabs[i];
                } else {
                    this.tabs[i].setVisible(false);
                    this.tabs[i].setY(RGame.CAMERA_HEIGHT);
                }
            }

            this.selectedTab = tab;
            return this;
        }
        return this;
    }

    protected void highlightTab(final int index) {
        // Re-enabled for every tab; only the bank branch disables them again below.
        this.coinIcon.getButton().setEnabled(true);
        this.cashIcon.getButton().setEnabled(true);

        // The first three branches share one shape. Each brings the detail panel back if the bank
        // hid it, stops the old tab's animation, switches tabs, slides the new one in at item 0,
        // then swaps textures, recentres and sets enabled states.
        if (index == TAB_WEAPON) {
            if (!this.shopPanel.isVisible())
                this.slideShopPanelIn();

            // Runs before selectTab, so it clears the tab being left, not the new one.
            this.currentTab.clearEntityModifiers();
            this.selectTab(TAB_WEAPON);
            this.showTab(null, 0);

            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon_highlight.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank.png"));
            // Highlight textures may differ in width; layoutButtons keeps each button centred on
            // its saved centre.
            this.layoutButtons();
            this.bankButton.setEnabled(true);
            this.weaponButton.setEnabled(false);
            this.boostButton.setEnabled(true);
            this.characterButton.setEnabled(true);
            // Flag A is also set by runIntro when the weapon tab opens; the weapon badge is hidden
            // here.
            GameData.getInstance().setFlagA(true);
            this.weaponNotification.setVisible(false);
            this.shopPanel.showHeroForWeapon(GameData.getInstance().getSelectedChar());
        } else if (index == TAB_BOOST) {
            if (!this.shopPanel.isVisible())
                this.slideShopPanelIn();

            this.currentTab.clearEntityModifiers();
            this.selectTab(TAB_BOOST);
            this.showTab(null, 0);

            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost_highlight.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank.png"));
            this.layoutButtons();
            this.bankButton.setEnabled(true);
            this.weaponButton.setEnabled(true);
            this.boostButton.setEnabled(false);
            this.characterButton.setEnabled(true);
            // Once flag B is set, NotificationRefresher no longer updates the boost badge, and the
            // badge is hidden here as well.
            GameData.getInstance().setFlagB(true);
            this.boostNotification.setVisible(false);
            this.shopPanel.showHeroForWeapon(GameData.getInstance().getSelectedChar());
        } else if (index == TAB_CHARACTER) {
            if (!this.shopPanel.isVisible())
                this.slideShopPanelIn();

            this.currentTab.clearEntityModifiers();
            this.selectTab(TAB_CHARACTER);
            this.showTab(null, 0);

            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character_highlight.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank.png"));
            this.layoutButtons();

            this.bankButton.setEnabled(true);
            this.weaponButton.setEnabled(true);
            this.boostButton.setEnabled(true);
            this.characterButton.setEnabled(false);
            // Once flag C is set, NotificationRefresher no longer updates the character badge,
            // which is hidden now.
            GameData.getInstance().setFlagC(true);
            this.characterNotification.setVisible(false);
            // The character tab shows the hero with showHero, while the weapon and boost tabs use
            // showHeroForWeapon.
            this.shopPanel.showHero(GameData.getInstance().getSelectedChar(), true);
        } else if (index == TAB_BANK) {
            // The panel is hidden at once rather than slid out; the next non-bank tab brings it
            // back through slideShopPanelIn.
            this.shopPanel.setVisible(false);
            this.currentTab.clearEntityModifiers();
            this.selectTab(TAB_BANK);
            // ShowNextSceneCallback is the onDone of the bank tab's slide; when invoked, it pushes
            // the scene from getScene3(31) over this one.
            this.showTab(new ShowNextSceneCallback(this), 0);

            this.weaponButton.setTexture(TextureCache.getRegion("b_weapon.png"));
            this.boostButton.setTexture(TextureCache.getRegion("b_boost.png"));
            this.characterButton.setTexture(TextureCache.getRegion("b_character.png"));
            this.bankButton.setTexture(TextureCache.getRegion("b_bank_highlight.png"));
            this.layoutButtons();
            this.bankButton.setEnabled(false);
            this.weaponButton.setEnabled(true);
            this.boostButton.setEnabled(true);
            this.characterButton.setEnabled(true);
            // Coin and cash would only reopen the bank, so they stay disabled until another tab or
            // a new intro enables them.
            this.coinIcon.getButton().setEnabled(false);
            this.cashIcon.getButton().setEnabled(false);
        }
    }

    /**
     * Each button keeps its saved centre. For example, a centre of 300 with a 100-wide texture
     * gives x = 250, and a 120-wide highlight gives x = 240, so the button grows equally on both
     * sides. The vertical centre stays at 440 scaled units.
     */
    public void layoutButtons() {
        this.weaponButton.setPosition(this.weaponCenterX - this.weaponButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0f - this.weaponButton.getHeight() / 2);
        this.boostButton.setPosition(this.boostCenterX - this.boostButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0f - this.boostButton.getHeight() / 2);
        this.characterButton.setPosition(this.characterCenterX - this.characterButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0f - this.characterButton.getHeight() / 2);
        this.bankButton.setPosition(this.bankCenterX - this.bankButton.getWidth() * 0.5f, RGame.SCALE_FACTOR * 440.0f - this.bankButton.getHeight() / 2);
        // Badges are moved so they stick out by 0.7 of their width past the button's scaled right
        // edge, a different offset from the constructor's 0.5; their y is kept.
        this.characterNotification.setX(this.characterButton.getWidthScaled() - this.characterNotification.getWidth() * 0.7f);
        this.boostNotification.setX(this.boostButton.getWidthScaled() - this.boostNotification.getWidth() * 0.7f);
        this.weaponNotification.setX(this.weaponButton.getWidthScaled() - this.weaponNotification.getWidth() * 0.7f);
    }

    /**
     * Always restarts from just past the left edge, even if a slide is in progress, and ends at
     * panelHomeX after 0.5 s.
     */
    protected void slideShopPanelIn() {
        this.shopPanel.setVisible(true);
        this.shopPanel.clearEntityModifiers();
        this.shopPanel.setX(-this.shopPanel.getWidth());
        this.shopPanel.registerEntityModifier(new MoveXModifier(0.5f, this.shopPanel.getX(), this.panelHomeX,
                EaseQuartOut.getInstance()));
    }

    /**
     * Starts from the current x, so it can follow a partly finished slide-in; the panel stays
     * visible.
     */
    protected void slideShopPanelOut() {
        this.shopPanel.clearEntityModifiers();
        this.shopPanel.registerEntityModifier(new MoveXModifier(0.5f, this.shopPanel.getX(), -this.shopPanel.getWidth(),
                EaseQuartIn.getInstance()));
    }

    @Override
    public void back() {
        // While the back button still has any modifier, as during the intro or outro slides, back
        // is ignored, so repeated taps cannot start a second switch. Otherwise it switches to
        // scene 17 with 19 as the next id.
        if (this.backButton.getEntityModifierCount() <= 0)
            SceneManager.switchScene(SceneManager.getScene3(17).setNextSceneId(19), true, null);
    }

    /**
     * Character tab callback: shows the hero at the given index with false, whereas the tab
     * switches pass true.
     */
    @Override
    public void onCardIndex(int index) {
        this.shopPanel.showHero(index, false);
    }

    @Override
    public void onCardPicked(Weapon pGun) {
        DebugLog.info("ShopScene::onChangeGun() - pGun.getID() = ", pGun.getId(),
                " - pGun.getDamage() = ", pGun.getDamage());

        // showGun gets true only when the picked gun's id equals the current weapon's id in the
        // stats.
        if (GameData.getInstance().getStats().getCurrentWeapon().getId() == pGun.getId())
            this.shopPanel.showGun(pGun, true);
        else
            this.shopPanel.showGun(pGun, false);
    }

}
