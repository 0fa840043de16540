/*
 * Shows one GunData as a shop card and acts on its buttons. bind lays out one of four states from
 * the item: unlock cost, purchase price, max level or upgrade price. onClick2 pays for an unlock
 * or a purchase, opens the not-enough screen on a shortfall, or opens the upgrade popup for an
 * owned gun. Owned guns are equipped into the WeaponBag slot held in the level field, through
 * onActionClick or checkAutoSelect, and setSelected redraws the frame for the equipped look. The
 * Callback2 listener is told before this card equips its gun.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.WeaponBag;
import com.rennovio.gime.kanccllage2.explosive.FlashBomb;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.StarRatingPanel;
import com.rennovio.gime.kanccllage2.scene.NotEnoughScene;
import com.rennovio.gime.kanccllage2.scene.UpgradePopup;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class UpgradeCard extends RegionSprite implements TouchButton.ClickListener {
    private GunData item;
    /**
     * Told with null before this card equips its gun, or with the gun id from checkAutoSelect on
     * scene 19; it may be null, and every call site checks for that.
     */
    private Callback2 callback;
    private Text nameText;
    private Text valueText;
    private Text countText;
    private Text costText;
    private ArrowSprite costIcon;
    private TouchButton actionButton;
    private StarRatingPanel frame;
    /**
     * True while the frame shows the selected look; onActionClick reads it to choose between
     * unequip and equip.
     */
    private boolean selected;
    private boolean enabled;
    /**
     * Slot index passed to equipGun and unequipSlot; it is not the gun's upgrade level, which
     * comes from item.getLevel().
     */
    private int level;
    private Text blindLabel, clipLabel;

    public UpgradeCard() {
        this(TextureCache.findRegion("weapon_frame2.png"));
    }

    /**
     * Builds the fixed layout once; bind and setItem only change text, regions and visibility.
     * Positions are design pixels multiplied by RGame.SCALE_FACTOR.
     */
    public UpgradeCard(ITextureRegion region) {
        super(region);
        // The 15 sets nameText's character capacity, so longer gun names would not fit.
        nameText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR,
                FontCache.loadFont("font28.fnt"), "", 15, RGame.vbo);
        nameText.setColor(99/255f, 14/255f, 17/255f);
        attachChild(nameText);

        actionButton = new TouchButton(0, 0, TextureCache.findRegion("b_upgrade2.png"), RGame.vbo);
        // Centred horizontally: half the card width minus half the button width.
        actionButton.setPosition(getWidth() / 2.0f - actionButton.getWidth() / 2.0f, 260 * RGame.SCALE_FACTOR);
        actionButton.setListener(this);
        attachChild(actionButton);

        frame = new StarRatingPanel(0, 0, TextureCache.findRegion("select_frame1.png"), RGame.vbo);
        frame.setPosition(getWidth() / 2.0f - frame.getWidth() / 2.0f, 60 * RGame.SCALE_FACTOR);
        attachChild(frame);

        blindLabel = new Text(25 * RGame.SCALE_FACTOR, 165 * RGame.SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "Damage", 10, RGame.vbo);
        blindLabel.setColor(new Color(Color.BLACK));
        attachChild(blindLabel);
        clipLabel = new Text(25 * RGame.SCALE_FACTOR, 195 * RGame.SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "Clip", RGame.vbo);
        clipLabel.setColor(new Color(Color.BLACK));
        attachChild(clipLabel);
        // Where no capacity is given, the initial strings size each Text's character capacity.
        // Value and count therefore hold up to five characters and cost up to seven, and the
        // setters later replace these x positions.
        valueText = new Text(frame.getX(), 165 * RGame.SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "01234", RGame.vbo);
        valueText.setColor(new Color(Color.BLACK));
        attachChild(valueText);
        countText = new Text(frame.getX(), 195 * RGame.SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "01234", RGame.vbo);
        countText.setColor(new Color(Color.BLACK));
        attachChild(countText);
        costText = new Text(frame.getX(), 230 * RGame.SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "0123456", RGame.vbo);
        costText.setColor(new Color(Color.BLACK));
        attachChild(costText);
        // The cost icon is placed together with costText whenever a price is shown.
        costIcon = new ArrowSprite(TextureCache.findRegion("cash_icon.png"), RGame.vbo);
        attachChild(costIcon);
    }

    @Override
    public void attachToScene(Scene scene) {
        // Registering the button as a touch area is what lets it receive clicks in the scene.
        scene.registerTouchArea(actionButton);
        super.attachToScene(scene);
    }

    /**
     * Does the same registration and attach as attachToScene.
     */
    public void onShow(Scene scene) {
        scene.registerTouchArea(actionButton);
        super.attachToScene(scene);
    }

    /**
     * Toggles equipping only for owned guns (level above zero); locked or unbought items ignore
     * this click. A selected card frees its slot. Otherwise the callback gets null first, then the
     * gun is equipped into slot level and the select animation plays.
     */
    public void onActionClick(float localX, float localY) {
        if (item.getLevel() > 0) {
            WeaponBag pd = GameData.getInstance().getProgress();

            if (selected) {
                pd.unequipSlot(level);
                setSelected(false, false);
            } else {
                if (callback != null) callback.onResult(null);
                pd.equipGun(item.getGunId(), level);
                setSelected(true, true);
            }
        }
    }

    /**
     * Single-method listener used by onActionClick and checkAutoSelect; the argument is either
     * null or a gun id.
     */
    public interface Callback2 {
        void onResult(Object object);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Resets enabled and picks the layout from the item's state in this order: isUnlockedAt for
     * the current game level, then level 0 (buy), then max level, otherwise upgrade. The cast
     * fails if the object is not a GunData.
     */
    @Override
    public void bind(Object object) {
        item = (GunData) object;
        enabled = false;
        // Gun id 5 is a FlashBomb, so it shows a duration instead of a damage figure.
        if (item.getGunId() == 5) {
            blindLabel.setText("Blind for");
        } else {
            blindLabel.setText("Damage");
        }
        actionButton.setEnabled(true);

        // In this state the frame is greyed to half brightness, the stars are drawn with rating
        // -1, and the cost is always shown in cash.
        if (item.isUnlockedAt(GameData.getInstance().getLevel())) {
            // display unlock cost
            actionButton.setRegion(TextureCache.findRegion("b_unlock.png"));

            // This state shows getStat(0) and getDamage(), while the other three show
            // getClipCount() and getBaseDamage().
            setCountText(item.getStat(0));
            updateFrame(-1, item.getFrame(), false);
            if (item.getGunId() == 5) {
                setValueText(((FlashBomb)item).getMultiplier() + "s");
            } else {
                setValueText(item.getDamage() + "");
            }
            costIcon.setRegion(TextureCache.findRegion("cash_icon.png"));

            costText.setText(item.getUnlockCost() + "");
            // Centres the icon, a 5-unit gap and the text as one group. Example with SCALE_FACTOR
            // 1, card width 300, icon 30 wide and text 40 wide: total 75, startX 150 − 37.5 =
            // 112.5, text x 112.5 + 5 + 30 = 147.5. The icon's bottom sits at y 255.
            float totalWidth = costIcon.getWidth() + (5 * RGame.SCALE_FACTOR + costText.getWidth());
            float startX = getWidth() / 2.0f - totalWidth / 2.0f;
            costIcon.setPosition(startX, 255 * RGame.SCALE_FACTOR - costIcon.getHeight());
            costText.setX(startX + 5 * RGame.SCALE_FACTOR + costIcon.getWidth());
            costIcon.setVisible(true);
            costText.setVisible(true);
            frame.setColor(0.5f, 0.5f, 0.5f);
        } else {
            frame.setColor(1f, 1f, 1f);
            if (item.getLevel() == 0) {
                actionButton.setRegion(TextureCache.findRegion("b_buy.png"));

                setCountText(item.getClipCount());
                if (item.getGunId() == 5) {
                    setValueText(((FlashBomb)item).getMultiplier() + "s");
                } else {
                    setValueText(item.getBaseDamage() + "");
                }
                // The currency follows isCashItem: the cash icon for cash items, the coin icon
                // otherwise. onClick2 charges the same currency.
                if (item.isCashItem()) {
                    costIcon.setRegion(TextureCache.findRegion("cash_icon.png"));
                } else {
                    costIcon.setRegion(TextureCache.findRegion("coin_icon.png"));
                }
                costText.setText(item.getPrice() + "");
                float totalWidth = costIcon.getWidth() + (5 * RGame.SCALE_FACTOR + costText.getWidth());
                float startX = getWidth() / 2.0f - totalWidth / 2.0f;
                costIcon.setPosition(startX, 255 * RGame.SCALE_FACTOR - costIcon.getHeight());
                costText.setX(startX + 5 * RGame.SCALE_FACTOR + costIcon.getWidth());
                costIcon.setVisible(true);
                costText.setVisible(true);
            } else if (item.isMaxLevel()) {
                actionButton.setRegion(TextureCache.findRegion("b_max2.png"));
                // At max level the button is disabled and the whole cost row is hidden.
                actionButton.setEnabled(false);
                setCountText(item.getClipCount());
                if (item.getGunId() == 5) {
                    setValueText(((FlashBomb)item).getMultiplier() + "s");
                } else {
                    setValueText(item.getBaseDamage() + "");
                }
                costIcon.setVisible(false);
                costText.setVisible(false);
            } else {
                actionButton.setRegion(TextureCache.findRegion("b_upgrade2.png"));

                setCountText(item.getClipCount());
                if (item.getGunId() == 5) {
                    setValueText(((FlashBomb)item).getMultiplier() + "s");
                } else {
                    setValueText(item.getBaseDamage() + "");
                }
                if (item.isCashItem()) {
                    costIcon.setRegion(TextureCache.findRegion("cash_icon.png"));
                } else {
                    costIcon.setRegion(TextureCache.findRegion("coin_icon.png"));
                }
                costText.setText(item.getPrice() + "");
                float totalWidth = costIcon.getWidth() + (5 * RGame.SCALE_FACTOR + costText.getWidth());
                float startX = getWidth() / 2.0f - totalWidth / 2.0f;
                costIcon.setPosition(startX, 255 * RGame.SCALE_FACTOR - costIcon.getHeight());
                costText.setX(startX + 5 * RGame.SCALE_FACTOR + costIcon.getWidth());
                costIcon.setVisible(true);
                costText.setVisible(true);
            }

            // For the buy, max and upgrade states the stars come from the item level; the unlock
            // state drew its stars earlier.
            updateFrame(item.getLevel(), item.getFrame(), false);
        }
        nameText.setText(item.getName());
        // Name and frame background are refreshed in every state.
        frame.changeBackground(TextureCache.findRegion(item.getFrameName()));
    }

    /**
     * Right-aligns the text 25 units from the card's right edge. Example: card width 300, text
     * width 40 and SCALE_FACTOR 1 give x = 300 − 40 − 25 = 235.
     */
    public void setValueText(String text) {
        valueText.setText(text + "");
        valueText.setX(getWidth() - valueText.getWidth() - 25 * RGame.SCALE_FACTOR);
    }

    /**
     * Same right alignment as setValueText, for an int turned into a string by concatenation.
     */
    public void setCountText(int text) {
        countText.setText(text + "");
        countText.setX(getWidth() - countText.getWidth() - 25 * RGame.SCALE_FACTOR);
    }

    public void updateFrame(int rating, int starCell, boolean enableEffect) {
        frame.setStarState(rating, starCell, enableEffect);
    }

    /**
     * Centres costText alone on the card, without the icon offset that bind and onClick2 use.
     */
    public void setCost(int cost) {
        costText.setText(cost + "");
        costText.setX(getWidth() / 2.0f - costText.getWidth() / 2.0f);
    }

    /**
     * Clearing modifiers first stops an unfinished pop animation from overriding the scale set
     * here. Both selected paths end at scale 1.1: the effect grows from 1 to 1.2 in 0.2 s with a
     * quartic ease-out, then settles to 1.1 in 0.1 s with a quartic ease-in.
     */
    public void setSelected(boolean selected, boolean playEffect) {
        frame.clearEntityModifiers();
        if (selected) {
            this.selected = true;
            frame.setFrameRegion(TextureCache.findRegion("select_frame2.png"));
            frame.setScaleCenter(frame.getWidth() / 2.0f, frame.getHeight() / 2.0f);
            if (playEffect) {
                frame.setScale(1);
                frame.registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(0.2f, 1, 1.2f, EaseQuartOut.getInstance()),
                        new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())));
            } else {
                frame.setScale(1.1f);
            }
        } else {
            this.selected = false;
            frame.setFrameRegion(TextureCache.findRegion("select_frame1.png"));
            frame.setScaleCenter(frame.getWidth() / 2.0f, frame.getHeight() / 2.0f);
            frame.setScale(1);
        }
    }

    /**
     * The value is read as the slot index by onActionClick and checkAutoSelect.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Charges for an unlock or purchase and redraws the card, opens the not-enough screen on a
     * shortfall, or opens the upgrade popup for an owned gun.
     */
    @Override
    public void onClick2(TouchButton button) {
        // Both values stay -1 unless a price applies. A positive value means pay now; otherwise
        // the click falls through to the upgrade popup.
        int needCoin = -1, needCash = -1;
        // An unlock is paid in cash. Example: 150 cash against an unlock cost of 200 gives diff
        // −50, so the not-enough screen gets −1 for coin and 50 for cash, and nothing is spent.
        if (item.isUnlockedAt(GameData.getInstance().getLevel())) {
            needCash = item.getUnlockCost();
            int diff = GameData.getInstance().getCashValue() - needCash;
            // The id passed on is 19 when scene 19 is current and 21 otherwise; every screen
            // opened from this method makes the same choice.
            if (diff < 0) {
                // Not enough cash
                if (SceneManager.isCurrentScene(19)) {
                    NotEnoughScene scene = (NotEnoughScene) SceneManager.getScene2(30);
                    scene.showNotEnough(-1, -diff).pushSceneByIdWithCallback(19, true, null);
                } else {
                    NotEnoughScene scene = (NotEnoughScene) SceneManager.getScene2(30);
                    scene.showNotEnough(-1, -diff).pushSceneByIdWithCallback(21, true, null);
                }
                return;
            }
        } else if (item.getLevel() == 0) {
            // Coin items are checked against the coin balance, and the shortfall goes in the first
            // argument.
            if (!item.isCashItem()) {
                needCoin = item.getPrice();
                int diff = GameData.getInstance().getCoinValue() - needCoin;
                if (diff < 0) {
                    // Not enough coin
                    if (SceneManager.isCurrentScene(19)) {
                        NotEnoughScene scene = (NotEnoughScene) SceneManager.getScene2(30);
                        scene.showNotEnough(-diff, -1).pushSceneByIdWithCallback(19, true, null);
                    } else {
                        NotEnoughScene scene = (NotEnoughScene) SceneManager.getScene2(30);
                        scene.showNotEnough(-diff, -1).pushSceneByIdWithCallback(21, true, null);
                    }
                    return;
                }
            } else {
                needCash = item.getPrice();
                int diff = GameData.getInstance().getCashValue() - needCash;
                if (diff < 0) {
                    // Not enough cash
                    if (SceneManager.isCurrentScene(19)) {
                        NotEnoughScene scene = (NotEnoughScene) SceneManager.getScene2(30);
                        scene.showNotEnough(-1, -diff).pushSceneByIdWithCallback(19, true, null);
                    } else {
                        NotEnoughScene scene = (NotEnoughScene) SceneManager.getScene2(30);
                        scene.showNotEnough(-1, -diff).pushSceneByIdWithCallback(21, true, null);
                    }
                    return;
                }
            }
        }

        actionButton.setEnabled(true);
        // A price of exactly 0 leaves both values at −1, so such an item takes the popup branch
        // instead of the purchase.
        if (needCoin > 0 || needCash > 0) {
            // Only one currency is charged: coin if a coin price applies, otherwise cash.
            GameData.getInstance().markFirstBuyDone();
            if (needCoin > 0) {
                GameData.getInstance().addCoin(-needCoin);
            } else if (needCash > 0) {
                GameData.getInstance().addCash(-needCash);
            }
            button.setPendingIndex(57);
            // isUnlockedAt is asked again here only to choose which analytics event is logged.
            if (item.isUnlockedAt(GameData.getInstance().getLevel())) {
                FlurryUtils.logWeaponUnlocked(item.getName());
            } else {
                FlurryUtils.logWeaponSold(item.getName());
            }

            // local actions
            frame.setColor(1f, 1f, 1f);
            // After upgrade(1) and setUnlocked(true), the card is redrawn in the upgrade layout,
            // with the price and stats read back from the item.
            item.upgrade(1);
            item.setUnlocked(true);
            actionButton.setRegion(TextureCache.findRegion("b_upgrade2.png"));

            setCountText(item.getClipCount());
            if (item.getGunId() == 5) {
                setValueText(((FlashBomb)item).getMultiplier() + "s");
            } else {
                setValueText(item.getBaseDamage() + "");
            }
            if (item.isCashItem()) {
                costIcon.setRegion(TextureCache.findRegion("cash_icon.png"));
            } else {
                costIcon.setRegion(TextureCache.findRegion("coin_icon.png"));
            }
            costText.setText(item.getPrice() + "");
            float totalWidth = costIcon.getWidth() + (5 * RGame.SCALE_FACTOR + costText.getWidth());
            float startX = getWidth() / 2.0f - totalWidth / 2.0f;
            costIcon.setPosition(startX, 255 * RGame.SCALE_FACTOR - costIcon.getHeight());
            costText.setX(startX + 5 * RGame.SCALE_FACTOR + costIcon.getWidth());
            costIcon.setVisible(true);
            costText.setVisible(true);

            // Statistics are posted before auto-select, and the stars are redrawn last with the
            // effect on.
            QuestManager.getInstance().postStatistics();
            // Auto-select if not selected
            checkAutoSelect();

            updateFrame(item.getLevel(), item.getFrame(), true);
        } else {
            // Owned guns reach this branch; the popup gets this card as its listener.
            if (SceneManager.isCurrentScene(19)) {
                UpgradePopup scene = (UpgradePopup) SceneManager.getScene2(24);
                scene.setUpgrade(item).setListener(this).pushSceneByIdWithCallback(19, true, null);
            } else {
                UpgradePopup scene = (UpgradePopup) SceneManager.getScene2(24);
                scene.setUpgrade(item).setListener(this).pushSceneByIdWithCallback(21, true, null);
            }
        }
    }

    /**
     * Redraws the card for an item, with only the max-level and upgrade layouts and the frame
     * reset to full colour, then runs checkAutoSelect. Unlike bind, it leaves the enabled flag and
     * the label text unchanged.
     */
    public void setItem(GunData item) {
        this.item = item;
        frame.setColor(1f, 1f, 1f);
        actionButton.setEnabled(true);
        if (this.item.isMaxLevel()) {
            actionButton.setRegion(TextureCache.findRegion("b_max2.png"));
            actionButton.setEnabled(false);
            setCountText(this.item.getClipCount());
            if (this.item.getGunId() == 5) {
                setValueText(((FlashBomb)this.item).getMultiplier() + "s");
            } else {
                setValueText(this.item.getBaseDamage() + "");
            }
            costIcon.setVisible(false);
            costText.setVisible(false);
        } else {
            actionButton.setRegion(TextureCache.findRegion("b_upgrade2.png"));
            setCountText(this.item.getClipCount());
            if (this.item.getGunId() == 5) {
                setValueText(((FlashBomb)this.item).getMultiplier() + "s");
            } else {
                setValueText(this.item.getBaseDamage() + "");
            }
            if (this.item.isCashItem()) {
                costIcon.setRegion(TextureCache.findRegion("cash_icon.png"));
            } else {
                costIcon.setRegion(TextureCache.findRegion("coin_icon.png"));
            }
            costText.setText(this.item.getPrice() + "");
            float totalWidth = costIcon.getWidth() + (5 * RGame.SCALE_FACTOR + costText.getWidth());
            float startX = getWidth() / 2.0f - totalWidth / 2.0f;
            costIcon.setPosition(startX, 255 * RGame.SCALE_FACTOR - costIcon.getHeight());
            costText.setX(startX + 5 * RGame.SCALE_FACTOR + costIcon.getWidth());
            costIcon.setVisible(true);
            costText.setVisible(true);
        }
        updateFrame(this.item.getLevel(), this.item.getFrame(), false);

        checkAutoSelect();
    }

    /**
     * Behaviour depends on the current scene. On scene 21, a gun held in no slot (findSlotOfGun
     * returns −1) is equipped into slot level after the callback gets null. On scene 19 nothing is
     * equipped: the callback always gets the gun id, and the card is shown selected only when the
     * gun has no slot. On any other scene nothing happens.
     */
    public void checkAutoSelect() {
        if (SceneManager.isCurrentScene(21)) {
            // check if it should be selected?
            WeaponBag pd = GameData.getInstance().getProgress();
            int pos = pd.findSlotOfGun(item.getGunId());
            if (pos == -1) {
                if (callback != null) callback.onResult(null);
                pd.equipGun(item.getGunId(), level);
                setSelected(true, true);
            }
        } else if (SceneManager.isCurrentScene(19)) {
            WeaponBag pd = GameData.getInstance().getProgress();
            int pos = pd.findSlotOfGun(item.getGunId());
            if (pos == -1) {
                if (callback != null) callback.onResult(item.getGunId());
                setSelected(true, true);
            } else {
                if (callback != null) callback.onResult(item.getGunId());
            }
        }
    }

    public GunData getItem() {
        return item;
    }
}
