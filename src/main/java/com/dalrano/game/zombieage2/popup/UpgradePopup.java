/*
 * Shows one weapon's stats and upgrade price in a centred frame, with an Upgrade button inside the
 * frame and a close button below it. Callers pass the weapon to setUpgrade, which fills every text
 * and decides whether the weapon is maxed, and may pass a card through setUpgradeListener. A tap
 * on Upgrade runs purchaseUpgrade. It either charges coins or cash, raises the weapon's level,
 * rebinds the card and redraws the stats, or, when funds fall short, starts closing and pushes a
 * shortage scene. Close and back both run the outro and then hide the popup through
 * UpgradeHideCallback.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.hud.StarBadge;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.weapon.FlashBombWeapon;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class UpgradePopup extends BaseMenuScreen implements ObjectIds
{
        /**
         * Rebound after each purchase and cleared by UpgradeHideCallback when the popup closes, so
         * it has to be set again for each showing.
         */
        UpgradeCard upgradeListener;
        private TouchButton upgradeButton;
        private Text levelText;
        private BaseSprite coinIcon;
        private Text costText;
        private StarBadge selectFrame;
        private Weapon currentUpgrade;
        private Text damageTitleText;
        private Text clipTitleText;
        private Text damageValueText;
        private Text clipValueText;
        private Text damageBonusText;
        private Text clipBonusText;
        private float frameWidth;

        public UpgradePopup()
        {
                super(24);

                // top bar
                topBar = new UncoloredSprite(0, 35 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_upgrade.png"), RGame.vbo);
                topBar.setX(RGame.CAMERA_WIDTH * 0.5f - topBar.getWidth() * 0.5f);
                this.attachChild(topBar);

                // background
                leftBar = new UncoloredSprite(0, 0, TextureCache.getRegion("weapon_frame3.png"), RGame.vbo);
                leftBar.setPosition(RGame.CAMERA_WIDTH * 0.5f - leftBar.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - leftBar.getHeight() * 0.5f);
                attachChild(leftBar);
                // Width of the background frame, used to centre the cost row and the Upgrade
                // button inside it.
                frameWidth = leftBar.getWidth();

                // weapon name
                levelText = new Text(30 * RGame.SCALE_FACTOR, 25 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "", 10, RGame.vbo);
                // levelText was created above with room for 10 characters and shows the weapon
                // name. All texts are children of leftBar, so their coordinates are relative to
                // the frame.
                levelText.setColor(0.3882353f, 0.054901963f, 0.06666667f);
                leftBar.attachChild(levelText);

                damageTitleText = new Text(180 * RGame.SCALE_FACTOR, 95 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Damage", 15, RGame.vbo);
                damageTitleText.setColor(new Color(0, 0, 0));
                leftBar.attachChild(damageTitleText);

                clipTitleText = new Text(180 * RGame.SCALE_FACTOR, 128 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Clip", 15, RGame.vbo);
                clipTitleText.setColor(new Color(0, 0, 0));
                leftBar.attachChild(clipTitleText);

                // With no explicit capacity, the six-character initial text sizes these buffers,
                // so each value written later has room for six characters.
                damageValueText = new Text(30 * RGame.SCALE_FACTOR, 95 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "012345", RGame.vbo);
                damageValueText.setColor(new Color(0, 0, 0));
                leftBar.attachChild(damageValueText);

                clipValueText = new Text(30 * RGame.SCALE_FACTOR, 128 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "012345", RGame.vbo);
                clipValueText.setColor(new Color(0, 0, 0));
                leftBar.attachChild(clipValueText);

                damageBonusText = new Text(400 * RGame.SCALE_FACTOR, 95 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "012345", RGame.vbo);
                damageBonusText.setColor(0x0F/255.f, 0x78/255.f, 0x3C/255.f);
                leftBar.attachChild(damageBonusText);

                clipBonusText = new Text(400 * RGame.SCALE_FACTOR, 128 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "012345", RGame.vbo);
                clipBonusText.setColor(0x0F/255.f, 0x78/255.f, 0x3C/255.f);
                leftBar.attachChild(clipBonusText);

                // coin icon
                coinIcon = new BaseSprite(0, 175 * RGame.SCALE_FACTOR, TextureCache.getRegion("coin_icon.png"), RGame.vbo);
                leftBar.attachChild(coinIcon);

                // cost label
                costText = new Text(30 * RGame.SCALE_FACTOR, 180 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "012345", RGame.vbo);
                costText.setColor(new Color(0, 0, 0));
                leftBar.attachChild(costText);

                // star badge
                selectFrame = new StarBadge(50f * RGame.SCALE_FACTOR, 80f * RGame.SCALE_FACTOR,
                TextureCache.getRegion("select_frame1.png"), RGame.vbo);
                leftBar.attachChild(selectFrame);

                // close button
                panel = new TouchButton(0, 390f * RGame.SCALE_FACTOR, TextureCache.getRegion("b_cancel.png"), RGame.vbo);
                // Right-aligned with the frame and placed 12 scaled units below its bottom edge;
                // this overwrites the 390 y given to the constructor.
                panel.setPosition(leftBar.getX() + leftBar.getWidth() - panel.getWidth(), leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR);
                attachChild(panel);
                panel.setListener(this);
                registerTouchArea(panel);

                // upgrade button
                upgradeButton = new TouchButton(0, 210 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_upgrade.png"), RGame.vbo);
                // Centred in the frame: a frame 600 wide and a button 200 wide give x = 200.
                upgradeButton.setX(frameWidth / 2 - upgradeButton.getWidth() / 2);
                leftBar.attachChild(upgradeButton);
                upgradeButton.setListener(this);
                registerTouchArea(upgradeButton);

                // These resting positions go into inherited BaseMenuScreen fields and must be read
                // after the layout above is final.
                topBarTargetY = topBar.getY();
                leftBarOffset = leftBar.getY();
                panelTargetY = panel.getY();
        }

        /**
         * Must be called before the popup is shown; updateCost and purchaseUpgrade read
         * currentUpgrade and would fail on null. Resets the bonus texts and upgrade button that a
         * maxed weapon hid or disabled, unless this weapon is maxed as well.
         */
        public UpgradePopup setUpgrade(Weapon upgrade)
        {
                currentUpgrade = upgrade;
                // Type 5 is handled as a FlashBombWeapon, so the first row shows a blind time in
                // seconds instead of damage.
                if(currentUpgrade.getType() == 5) {
                        damageTitleText.setText("Blind for");
                        setBlindDuration(((FlashBombWeapon)currentUpgrade).getLevelMultiplier());
                        // String.format uses the default locale, so the decimal separator can be a
                        // comma; a 0.5 increase shows as +0.5s.
                        setDamageBonusText(String.format("%.1fs", ((FlashBombWeapon)currentUpgrade).getNextIncrease()));
                }
                else {
                        damageTitleText.setText("Damage");
                        setDamage(upgrade.getDamage());
                        setDamageBonus(upgrade.getDamageBonus());
                }
                selectFrame.setBackgroundRegion(TextureCache.getRegion(upgrade.getIconName()));
                selectFrame.setRequirement(upgrade.getLevel(), 0, false);
                setClip(upgrade.getClip());
                setClipBonus(upgrade.getClipBonus());
                levelText.setText(currentUpgrade.getName());
                // updateCost makes the coin icon and cost visible, so the maxed check below has to
                // come after it to hide them again.
                updateCost(upgrade.getPrice());

                final boolean maxed = upgrade.isMaxLevel();
                clipBonusText.setVisible(!maxed);
                damageBonusText.setVisible(!maxed);
                coinIcon.setVisible(!maxed);
                costText.setVisible(!maxed);
                upgradeButton.setEnabled(!maxed);
                upgradeButton.setTextureRegion(TextureCache.getRegion(maxed ? "b_max.png" : "b_upgrade.png"));
                return this;
        }

        public UpgradePopup setUpgradeListener(UpgradeCard upgradeCard)
        {
                upgradeListener = upgradeCard;
                return this;
        }

        public void setDamage(int damage)
        {
                damageValueText.setText(String.valueOf(damage));
                // Right-aligns the value at 385 scaled units inside the frame: text 60 wide at
                // scale 1 lands at x = 325. The width is read after setText, so it matches the new
                // string.
                damageValueText.setX(385 * RGame.SCALE_FACTOR - damageValueText.getWidth());
        }

        public void setBlindDuration(float damage)
        {
                // String.valueOf prints the float in full, so 2.0f gives 2.0s and 1.25f gives
                // 1.25s, unlike the one-decimal bonus format.
                damageValueText.setText(String.valueOf(damage) + "s");
                damageValueText.setX(385 * RGame.SCALE_FACTOR - damageValueText.getWidth());
        }

        public void setClip(int clip)
        {
                clipValueText.setText(String.valueOf(clip));
                clipValueText.setX(385 * RGame.SCALE_FACTOR - clipValueText.getWidth());
        }

        public void setDamageBonus(int damageBonus)
        {
                // Bonus texts keep their constructor x; only the value texts are right-aligned.
                damageBonusText.setText("+" + String.valueOf(damageBonus));
        }

        public void setDamageBonusText(String text)
        {
                damageBonusText.setText("+" + text);
        }

        public void setClipBonus(int clipBonus)
        {
                clipBonusText.setText("+" + String.valueOf(clipBonus));
        }

        public void updateCost(int upgradeCost)
        {
                costText.setText(String.valueOf(upgradeCost));

                // The icon art follows the weapon's currency, the same test purchaseUpgrade uses
                // to decide what it charges.
                if(currentUpgrade.usesCash()) {
                        coinIcon.setTextureRegion(TextureCache.getRegion("cash_icon.png"));
                }
                else {
                        coinIcon.setTextureRegion(TextureCache.getRegion("coin_icon.png"));
                }

                // position it
                final float totalWidth = (costText.getWidth() + 5 * RGame.SCALE_FACTOR + coinIcon.getWidth());
                // The icon, a 5-unit gap and the number are centred as one row. With a frame 600
                // wide, a 40-wide icon and 80-wide text at scale 1, the row is 125 wide, the icon
                // starts at 237.5 and the text at 282.5.
                final float x = (frameWidth / 2 - totalWidth / 2);
                coinIcon.setX(x);
                costText.setX(x + 5 * RGame.SCALE_FACTOR + coinIcon.getWidth());

                // Always shows the row; callers showing a maxed weapon hide it again after this
                // call.
                coinIcon.setVisible(true);
                costText.setVisible(true);
        }

        /**
         * Called only from onClick3 after its guard, so panel has no entity modifiers here and
         * each back() below starts the outro.
         */
        private void purchaseUpgrade(TouchButton button)
        {
                if(!currentUpgrade.usesCash()) {
                        final int upgradeCost = currentUpgrade.getPrice();
                        // Balance minus price, where a negative result is the shortfall: 120 coins
                        // against a price of 200 gives -80, and the shortage scene gets 80 coins
                        // with -1 in the cash slot.
                        final int remaining = GameData.getInstance().getCoinAmount() - upgradeCost;
                        if(remaining < 0) {
                                // The popup starts closing before the shortage scene is pushed,
                                // with id 19 when scene 19 is current and with id 21 otherwise.
                                back();
                                if(remaining < 0) {
                                        if(SceneManager.isCurrentScene(19)) {
                                                ((NotEnoughScene)SceneManager.getScene3(30)).showShortage(-remaining, -1).pushSceneById(19, true, null);
                                                return;
                                        }
                                        ((NotEnoughScene)SceneManager.getScene3(30)).showShortage(-remaining, -1).pushSceneById(21, true, null);
                                }
                                return;
                        }
                        // Funds are deducted before the level changes, so the price charged is the
                        // current level's price.
                        GameData.getInstance().addCoin(-upgradeCost);
                        button.setPressSoundId(57);
                }
                else {
                        final int upgradeCost = currentUpgrade.getPrice();
                        final int remaining = GameData.getInstance().getCashAmount() - upgradeCost;
                        if(remaining < 0) {
                                back();
                                // Same flow for cash, with the shortfall in the second argument
                                // and -1 for coins.
                                if(remaining < 0) {
                                        if(SceneManager.isCurrentScene(19)) {
                                                ((NotEnoughScene)SceneManager.getScene3(30)).showShortage(-1, -remaining).pushSceneById(19, true, null);
                                                return;
                                        }
                                        ((NotEnoughScene)SceneManager.getScene3(30)).showShortage(-1, -remaining).pushSceneById(21, true, null);
                                }
                                return;
                        }
                        SoundManager.playSound(57);
                        GameData.getInstance().addCash(-upgradeCost);
                }

                FlurryUtils.logWeaponUpgraded(currentUpgrade.getName());

                // The level rises by one, the card is rebound so it reflects the change, and the
                // popup then redraws from the weapon's updated getters.
                currentUpgrade.setLevel(currentUpgrade.getLevel() + 1);
                currentUpgrade.setUpgraded(true);
                upgradeButton.setEnabled(true);

                if(upgradeListener != null) {
                        upgradeListener.bind(currentUpgrade); // propagate update
                }

                // Maxed by this purchase: the button gets the b_max art and is disabled, the final
                // stats are shown, and the bonus and cost texts are hidden. The badge receives the
                // max level here instead of 0.
                if(currentUpgrade.isMaxLevel()) {
                        upgradeButton.setTextureRegion(TextureCache.getRegion("b_max.png"));
                        upgradeButton.setEnabled(false);
                        if(currentUpgrade.getType() == 5) {
                                damageTitleText.setText("Blind for");
                                setBlindDuration(((FlashBombWeapon)currentUpgrade).getLevelMultiplier());
                        }
                        else {
                                damageTitleText.setText("Damage");
                                setDamage(currentUpgrade.getDamage());
                        }
                        setClip(currentUpgrade.getClip());
                        coinIcon.setVisible(false);
                        costText.setVisible(false);
                        clipBonusText.setVisible(false);
                        damageBonusText.setVisible(false);
                        selectFrame.setRequirement(currentUpgrade.getLevel(), currentUpgrade.getMaxLevel(), true);
                        return;
                }

                // Not maxed: stats, bonuses and price are refreshed for the new level, and
                // updateCost reads the new getPrice, such as the level-3 price right after
                // reaching level 3.
                selectFrame.setRequirement(currentUpgrade.getLevel(), 0, true);
                upgradeButton.setTextureRegion(TextureCache.getRegion("b_upgrade.png"));
                if(currentUpgrade.getType() == 5) {
                        setBlindDuration(((FlashBombWeapon)currentUpgrade).getLevelMultiplier());
                        setDamageBonusText(String.format("%.1fs", ((FlashBombWeapon)currentUpgrade).getNextIncrease()));
                }
                else {
                        setDamage(currentUpgrade.getDamage());
                        setDamageBonus(currentUpgrade.getDamageBonus());
                }
                setClip(currentUpgrade.getClip());
                setClipBonus(currentUpgrade.getClipBonus());
                updateCost(currentUpgrade.getPrice());
                coinIcon.setVisible(true);
                costText.setVisible(true);
        }

        @Override
        public void onClick3(TouchButton button)
        {
                // Taps are dropped while the close button still has entity modifiers, so neither
                // button acts during a slide.
                if(panel.getEntityModifierCount() > 0) {
                        return;
                }
                if(button == panel) {
                        back();
                }
                else if(button == upgradeButton) {
                        purchaseUpgrade(button);
                }
        }

        @Override
        public void back()
        {
                // Same guard as onClick3. Otherwise the outro runs, and UpgradeHideCallback hides
                // the popup when it ends.
                if(panel.getEntityModifierCount() > 0) {
                        return;
                }
                onOutro(new UpgradeHideCallback(this));
        }

        protected void hide(boolean stopAnims)
        {
                // Reaches BaseMenuScreen.back() directly, skipping the animated override above; it
                // is the last step after the outro.
                super.back();
        }
}
