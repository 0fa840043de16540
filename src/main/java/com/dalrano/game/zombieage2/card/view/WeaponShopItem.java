/*
 * Shows one fighter from Fighter.ROSTER as a card that can be selected or bought. bind takes a
 * roster index and sets up the head sprite, name, bonus line, price and frame for the fighter's
 * locked, unlocked or currently selected state. A click on the select button reaches onClick3.
 * That method either buys a locked fighter with cash or coins from GameData, or selects an
 * unlocked one. Either way it ends by recording the choice in GameData, notifying the listener and
 * playing a frame pop animation. select runs the selection path without buying. bind must run
 * before select, updateButtons or a click, because they all read weapon.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.actor.HeadSprite;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.popup.NotEnoughScene;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponShopItem extends BaseWidget implements TouchButton.ClickListener {

    /**
     * The portrait frame; its region and scale show whether the card is selected.
     */
    private BaseSprite frame;
    private BaseSprite cashIcon;
    /**
     * The head sprite is anchored at the frame's bottom centre, and bind shifts it per fighter id.
     */
    private HeadSprite hand;
    private TouchButton selectButton;

    /**
     * Despite its name, this label holds the price text written by setPrice and is visible only
     * for locked fighters.
     */
    private Text healthLabel;
    /**
     * Shows the fighter's bonus text, centred by setHealthText.
     */
    private Text healthValue;
    private Text nameText;

    private Fighter weapon;
    /**
     * Set to true by select and by a successful click; bind leaves it unchanged.
     */
    private boolean selected;

    private UpgradeCard.UpgradeChosenListener listener;

    public WeaponShopItem() {
        super(TextureCache.getRegion("weapon_frame2.png"));

        frame = new BaseSprite(0, 0,
                TextureCache.getRegion("select_frame1.png"), RGame.vbo);
        frame.setPosition(getWidth() / 2 - frame.getWidth() / 2,
                65 * RGame.SCALE_FACTOR);
        attachChild(frame);

        hand = new HeadSprite(new SpriteLayer(this, TextureCache.getRegion("hand21.png"),
                RGame.vbo));
        hand.setModel(DataCache.get("gfx/game/mc_head.json"), null);
        attachChild(hand);
        hand.setData(Fighter.EMPTY);
        hand.setPosition(frame.getX() + frame.getWidth() / 2,
                frame.getY() + frame.getHeight());

        IFont font = FontCache.getFont("font22.fnt");
        // Created without an explicit capacity, so AndEngine sizes its buffer to the 12-character
        // initial string; any price string set later must fit in that.
        healthLabel = new Text(40 * RGame.SCALE_FACTOR, 235 * RGame.SCALE_FACTOR, font,
                "Heath Point:", RGame.vbo);
        healthLabel.setColor(new Color(Color.BLACK));
        attachChild(healthLabel);

        healthValue = new Text(40 * RGame.SCALE_FACTOR, 185 * RGame.SCALE_FACTOR, font,
                "Heath Point:", 20, RGame.vbo);
        healthValue.setColor(new Color(Color.BLACK));
        attachChild(healthValue);

        // The name has a capacity of 10 characters, which limits the display names it can show.
        nameText = new Text(20f * RGame.SCALE_FACTOR, 15f * RGame.SCALE_FACTOR,
                FontCache.getFont("font36.fnt"), "Name", 10, RGame.vbo);
        nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(nameText);

        selectButton = new TouchButton(0, 0, TextureCache.getRegion("b_select.png"),
                RGame.vbo);
        selectButton.setPosition(getWidth() / 2 - selectButton.getWidth() / 2,
                265 * RGame.SCALE_FACTOR);
        // The card is its own click listener, so taps reach onClick3 once onAttachScene has
        // registered the touch area.
        selectButton.setListener(this);
        attachChild(selectButton);

        cashIcon = new BaseSprite(0, 0, TextureCache.getRegion("cash_icon.png"), RGame.vbo);
        attachChild(cashIcon);
    }

    /**
     * Registers the select button, then hands on to BaseWidget.
     */
    @Override
    public void onAttachScene(Scene pScene) {
        pScene.registerTouchArea(selectButton);

        super.onAttachScene(pScene);
    }

    public void setListener(UpgradeCard.UpgradeChosenListener listener) {
        this.listener = listener;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * For an unlocked fighter, this notifies the listener with the id, switches the frame to the
     * selected look and records the choice in GameData. If the card was already selected, the
     * frame is set straight to 1.1, the end scale of the pop; otherwise the pop plays. For a
     * locked fighter only the listener is told, through the overload that takes the Fighter
     * itself. selected becomes true in both cases.
     */
    public void select() {
        if (weapon.isUnlocked()) {
            if (listener != null) {
                listener.onChosen(weapon.getId());
            }

            frame.setRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();

            if (isSelected()) {
                frame.setScale(1.1f);
            } else {
                frame.setScale(1.0f);
                // The pop animation scales 1.0 to 1.2 over 0.2 seconds with ease-out, then settles
                // to 1.1 over 0.1 seconds with ease-in.
                frame.registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
                        new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())));
            }

            selectButton.setRegion(TextureCache.getRegion("b_selected.png"));
            selectButton.setEnabled(false);

            GameData.getInstance().setSelectedChar(weapon.getId());

        } else if (listener != null) {
            listener.onChosen(weapon);
        }

        this.selected = true;
    }

    @Override
    public void bind(Object data) {
        // data must be a non-null Integer within ROSTER's bounds. Anything else throws when it is
        // cast, unboxed or used as an index.
        int index = (Integer) data;
        weapon = Fighter.ROSTER[index];

        hand.setData(weapon);
        // Per-character horizontal offset of the head inside the frame
        switch (weapon.getId()) {
            // Offsets are in scaled units left of the frame's centre: 3 for id 0, 6 for ids 1, 8
            // and 11, 9 for ids 3 and 5, 12 for id 16, and none for the other listed ids. Any id
            // without a case leaves the head wherever it was last placed.
            case 0:
                hand.setPosition(frame.getX() + frame.getWidth() / 2 - 3 *
                                RGame.SCALE_FACTOR,
                        frame.getY() + frame.getHeight());
                break;

            case 1:
            case 8:
            case 11:
                hand.setPosition(frame.getX() + frame.getWidth() / 2 - 6 *
                                RGame.SCALE_FACTOR,
                        frame.getY() + frame.getHeight());
                break;

            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
                hand.setPosition(frame.getX() + frame.getWidth() / 2,
                        frame.getY() + frame.getHeight());
                break;

            case 3:
            case 5:
                hand.setPosition(frame.getX() + frame.getWidth() / 2 - 9 *
                                RGame.SCALE_FACTOR,
                        frame.getY() + frame.getHeight());
                break;

            case 16:
                hand.setPosition(frame.getX() + frame.getWidth() / 2 - 12 *
                                RGame.SCALE_FACTOR,
                        frame.getY() + frame.getHeight());
                break;
        }
        nameText.setText(weapon.getDisplayName());
        // Re-enabled on every bind so that a card reused from a selected fighter can be clicked
        // again; the selected branch below disables it once more.
        selectButton.setEnabled(true);

        // Both branches reset the frame to the plain look and stop any running pop, so a rebound
        // card never keeps the previous fighter's highlight.
        if (weapon.isUnlocked()) {
            healthLabel.setVisible(false);
            cashIcon.setVisible(false);

            selectButton.setRegion(TextureCache.getRegion("b_select.png"));
            frame.setRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);

        } else {
            healthLabel.setVisible(true);
            cashIcon.setVisible(true);

            selectButton.setRegion(TextureCache.getRegion("b_buy.png"));

            // Only locked fighters get a price; unlocked ones hide the price label and currency
            // icon instead.
            setPrice(weapon.isPremium(), weapon.getPrice());

            frame.setRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);
        }

        // The selected look follows the fighter id saved in GameData, not the selected field.
        if (weapon.getId() == GameData.getInstance().getSelectedChar()) {
            selectButton.setRegion(TextureCache.getRegion("b_selected.png"));
            selectButton.setEnabled(false);

            frame.setRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);
            frame.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
                    new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())));
        }

        setHealthText(weapon.getBonusText());
    }

    /**
     * Repeats bind's lock-dependent visuals without touching the price, name or selected styling.
     * It always re-enables the button, even for the currently selected fighter.
     */
    public void updateButtons() {
        if (weapon.isUnlocked()) {
            healthLabel.setVisible(false);
            cashIcon.setVisible(false);

            selectButton.setRegion(TextureCache.getRegion("b_select.png"));
            frame.setRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);

        } else {
            healthLabel.setVisible(true);
            cashIcon.setVisible(true);

            selectButton.setRegion(TextureCache.getRegion("b_buy.png"));

            frame.setRegion(TextureCache.getRegion("select_frame1.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);
        }

        selectButton.setEnabled(true);
    }

    public Fighter getWeapon() {
        return weapon;
    }

    /**
     * premium picks the cash icon; otherwise the coin icon is used. The icon, a gap of 5 scaled
     * units and the price are laid out as one group centred on the card, with the icon's bottom at
     * 260 scaled units. Example at scale 1: a card 240 wide, an icon 30 wide and price text 40
     * wide make a group 75 wide starting at 82.5, which puts the price at 117.5.
     */
    public void setPrice(boolean premium, int price) {
        if (premium) {
            cashIcon.setRegion(TextureCache.getRegion("cash_icon.png"));

        } else {
            cashIcon.setRegion(TextureCache.getRegion("coin_icon.png"));
        }

        healthLabel.setText(String.valueOf(price));
        healthLabel.setX(getWidth() / 2 - healthLabel.getWidth() / 2);

        float width = cashIcon.getWidth() + (5 * RGame.SCALE_FACTOR + healthLabel.getWidth());
        float startPos = getWidth() / 2 - width / 2;

        cashIcon.setPosition(startPos, 260 * RGame.SCALE_FACTOR - cashIcon.getHeight());
        healthLabel.setX(startPos + 5 * RGame.SCALE_FACTOR + cashIcon.getWidth());
    }

    /**
     * Centres the text after setting it, since its width depends on the string.
     */
    public void setHealthText(String healthPoint) {
        this.healthValue.setText(healthPoint);
        healthValue.setX(getWidth() / 2 - healthValue.getWidth() / 2);
    }

    /**
     * A locked fighter is bought first, with premium fighters paid in cash and the others in
     * coins. An unlocked fighter goes straight to selection.
     */
    @Override
    public void onClick3(TouchButton button) {
        if (!weapon.isUnlocked()) {
            int price = weapon.getPrice();

            if (weapon.isPremium()) {
                // A negative diff means there is not enough cash. The shortage screen then gets -1
                // for coins and the missing cash; for example, 30 cash against a price of 50 gives
                // showShortage(-1, 20). The method returns without changing anything else.
                int diff = GameData.getInstance().getCashAmount() - price;
                if (diff < 0) {
                    ((NotEnoughScene) SceneManager.getScene3(30)).showShortage(-1, -diff)
                            .pushSceneById(19, true, null);
                    return;
                }

                GameData.getInstance().buyFirstItem();

                healthLabel.setVisible(false);
                cashIcon.setVisible(false);

                // Cash is deducted by passing a negative amount to addCash, and only after the
                // balance check has passed.
                GameData.getInstance().addCash(-price);

                button.setPressSoundId(57);
                // Unlocks the fighter in memory, then stores the unlock through saveUnlock.
                weapon.unlock();
                weapon.saveUnlock(true);

            } else {
                // The coin path mirrors the cash path, with the missing coins passed first and -1
                // for cash.
                int diff = GameData.getInstance().getCoinAmount() - price;
                if (diff < 0) {
                    ((NotEnoughScene) SceneManager.getScene3(30)).showShortage(-diff, -1)
                            .pushSceneById(19, true, null);

                    return;
                }

                GameData.getInstance().buyFirstItem();

                healthLabel.setVisible(false);
                cashIcon.setVisible(false);

                GameData.getInstance().addCoin(-price);

                button.setPressSoundId(57);
                weapon.unlock();
                weapon.saveUnlock(true);
            }

            // Reached only after a successful purchase in either currency.
            StatisticsManager.getInstance().postStatsToBackup();
            FlurryUtils.logCharacterSold(weapon.getDisplayName());

            // After a purchase the fighter is selected at once: the listener gets the id, the
            // frame pops into its selected look, the button is disabled and the choice is stored
            // in GameData.
            if (listener != null) {
                listener.onChosen(weapon.getId());
            }

            selectButton.setRegion(TextureCache.getRegion("b_selected.png"));

            frame.setRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);
            frame.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
                    new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())));

            selectButton.setEnabled(false);

            GameData.getInstance().setSelectedChar(weapon.getId());
            selected = true;

        } else {
            // An unlocked fighter runs the same selection steps as after a purchase, without any
            // charge.
            if (listener != null) {
                listener.onChosen(weapon.getId());
            }

            selectButton.setRegion(TextureCache.getRegion("b_selected.png"));

            frame.setRegion(TextureCache.getRegion("select_frame2.png"));
            frame.clearEntityModifiers();
            frame.setScale(1.0f);
            frame.registerEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
                    new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())));

            selectButton.setEnabled(false);

            GameData.getInstance().setSelectedChar(weapon.getId());
            selected = true;
        }
    }
}
