/*
 * Shop card that shows one Boost item and lets the player buy it and equip it in a bag slot. bind
 * fills the icon, name, description, price and buy button from the item. A buy-button click goes
 * to onClick2, which checks the coin or cash balance, spends it, raises the item's count and
 * equips it through registerPurchase. Taps elsewhere on the card go to onAreaTouched2, which
 * equips or unequips the item. The item, the slot index and the selected flag are shared by these
 * paths, so bind and setIndex must run before any touch.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;
import static com.renrira.game.fw.activity.RGame.vbo;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.ItemBag;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.hud.StarRatingPanel;
import com.rennovio.gime.kanccllage2.scene.NotEnoughScene;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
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
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ItemCard extends RegionSprite implements TouchButton.ClickListener {

    /**
     * Panel showing the item icon and level; its background and scale mark whether this card is
     * selected.
     */
    private StarRatingPanel frame;
    private Text nameText = new Text(SCALE_FACTOR * 20, SCALE_FACTOR * 20,
            FontCache.loadFont("font28.fnt"), "Name", 15, RGame.vbo);
    private Text descText;

    private ArrowSprite coinIcon;
    private Text costText;

    private TouchButton buyButton;
    private Boost item;
    /**
     * Bag slot this card equips into; it stays 0 until setIndex is called.
     */
    private int index;
    /**
     * Whether this card shows its item as equipped; onAreaTouched2 reads it to choose between
     * unequipping and equipping.
     */
    private boolean selected;

    private ItemCardList.SelectionListener listener;

    /**
     * Children are placed relative to this sprite's width, so the background region must already
     * be set by super.
     */
    public ItemCard(ITextureRegion pTextureRegion) {
        super(pTextureRegion);

        nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(nameText);

        buyButton = new TouchButton(0, 0, TextureCache.findRegion("b_buy.png"), vbo);
        buyButton.setPosition(getWidth()/2 - buyButton.getWidth()/2, SCALE_FACTOR*260);
        buyButton.setListener(this);
        attachChild(buyButton);

        frame = new StarRatingPanel(0, 0, TextureCache.findRegion("select_frame1.png"), vbo);
        frame.setPosition(getWidth()/2 - frame.getWidth()/2, SCALE_FACTOR * 60);
        attachChild(frame);

        descText = new Text(0, SCALE_FACTOR*165,
                FontCache.loadFont("font22.fnt"), "Description", 40, new TextOptions(HorizontalAlign.CENTER), vbo);

        descText.setColor(new Color(Color.BLACK));
        attachChild(descText);

        coinIcon = new ArrowSprite(TextureCache.findRegion("cash_icon.png"), vbo);
        attachChild(coinIcon);

        costText = new Text(0, SCALE_FACTOR*195,
                FontCache.loadFont("font22.fnt"), "Description", 30, vbo);

        costText.setColor(new Color(Color.BLACK));
        attachChild(costText);

        // The cost label and icon sit just above the buy button with a 5*SCALE_FACTOR gap, so the
        // button must be positioned before these lines.
        costText.setY(buyButton.getY() - costText.getHeight() - 5 * SCALE_FACTOR);
        coinIcon.setY(buyButton.getY() - coinIcon.getHeight() - 5 * SCALE_FACTOR);

        setDescription("Description");
    }

    /**
     * Same layout on a fixed frame texture, with the description placed two scaled pixels lower.
     */
    public ItemCard()
    {
        super(TextureCache.findRegion("weapon_frame2.png"));

        nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
        attachChild(nameText);

        buyButton = new TouchButton(0, 0, TextureCache.findRegion("b_buy.png"), vbo);
        buyButton.setPosition(getWidth()/2 - buyButton.getWidth()/2, SCALE_FACTOR*260);
        buyButton.setListener(this);
        attachChild(buyButton);

        frame = new StarRatingPanel(0, 0, TextureCache.findRegion("select_frame1.png"), vbo);
        frame.setPosition(getWidth()/2 - frame.getWidth()/2, SCALE_FACTOR * 60);
        attachChild(frame);

        descText = new Text(0, SCALE_FACTOR*167,
                FontCache.loadFont("font22.fnt"), "Description", 40, new TextOptions(HorizontalAlign.CENTER), vbo);

        descText.setColor(new Color(Color.BLACK));
        attachChild(descText);

        coinIcon = new ArrowSprite(TextureCache.findRegion("cash_icon.png"), vbo);
        attachChild(coinIcon);

        costText = new Text(0, SCALE_FACTOR*195,
                FontCache.loadFont("font22.fnt"), "Description", 30, vbo);

        costText.setColor(new Color(Color.BLACK));
        attachChild(costText);

        costText.setY(buyButton.getY() - costText.getHeight() - 5 * SCALE_FACTOR);
        coinIcon.setY(buyButton.getY() - coinIcon.getHeight() - 5 * SCALE_FACTOR);

        setDescription("Description");
    }

    @Override
    public void attachToScene(Scene scene)
    {
        // Only the buy button becomes touchable here; the frame is registered only in
        // attachTouchAreas.
        scene.registerTouchArea(buyButton);
        super.attachToScene(scene);
    }

    public void attachTouchAreas(Scene scene)
    {
        // Registers both the frame and the buy button as touch areas, then runs the base attach
        // hook.
        scene.registerTouchArea(frame);
        scene.registerTouchArea(buyButton);
        super.attachToScene(scene);
    }

    // A tap outside the buy button toggles whether an owned item is equipped in this card's slot
    public void onAreaTouched2(float pX, float pY)
    {
        // Taps inside the buy button are left to onClick2, and items with no progress cannot be
        // equipped; item is null until bind runs.
        if (!buyButton.contains(pX, pY) && item.getProgress() > 0)
        {
            ItemBag itemBag = GameData.getInstance().getBagStore();
            if (selected)
            {
                itemBag.clearSlot(index);
                setSelected(false, false);
            }
            else
            {
                // The listener is told with null before this card takes the slot.
                if (listener != null)
                    listener.onSelected(null);
                itemBag.equipItem(item.getId(), index);
                setSelected(true, true);
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ItemCard setSelectionListener(ItemCardList.SelectionListener listener)
    {
        this.listener = listener;
        return this;
    }

    @Override
    public void bind(Object data) {

        // data must be a Boost; any other type throws ClassCastException here.
        item = (Boost) data;

        // The icon region name is built from the item id, e.g. id 3 gives "i_b_3.png".
        frame.setIcon(TextureCache.findRegion("i_b_"+item.getId()+".png"));
        int level = item.getProgress();
        frame.showCost(level);

        descText.setText(item.getDescription());
        descText.setX(getWidth() * 0.5f - descText.getWidth() * 0.5f);

        nameText.setText(item.getName());

        // Enabled items are priced in cash and others in coins, matching the balance onClick2
        // checks; the unused currency gets -1 so setPrice skips it.
        if (item.isEnabled())
            setPrice(-1, item.getStep());
        else
            setPrice(item.getStep(), -1);

        // The else branch restores the buy state when a card is rebound to an item that is not
        // maxed.
        if (item.isMaxed())
        {
            buyButton.setEnabled(false);
            buyButton.setRegion(TextureCache.findRegion("b_max2.png"));
        }
        else
        {
            buyButton.setEnabled(true);
            buyButton.setRegion(TextureCache.findRegion("b_buy.png"));
        }
    }

    public void setFrame(int frameIndex)
    {
        frame.setStarState(frameIndex, 0, false);
    }

    public void setDescription(String description)
    {
        descText.setText(description);
        descText.setX(getWidth()/2 - descText.getWidth()/2);
    }

    public Boost getItem()
    {
        return item;
    }

    @Override
    public void onClick2(TouchButton button) {
        GameData gameData = GameData.getInstance();
        // Non-enabled items cost coins, enabled ones cash. On a shortfall the missing amount is
        // passed on and -1 marks the other currency: 30 coins against a cost of 50 gives remaining
        // -20, so showNotEnough(20, -1) runs and the method returns before anything is spent.
        if (!this.item.isEnabled())
        {
            int cost = this.item.getStep();
            int remaining = gameData.getCoinValue() - cost;
            if (remaining < 0)
            {
                // The scene id pushed with the notice depends on whether scene 19 is current.
                if (SceneManager.isCurrentScene(19)) {
                    ((NotEnoughScene) SceneManager.getScene(30)).showNotEnough(-remaining, -1).pushSceneByIdWithCallback(19, true, null);
                }
                else
                    ((NotEnoughScene) SceneManager.getScene(30)).showNotEnough(-remaining, -1).pushSceneByIdWithCallback(22, true, null);
                return;
            }

            gameData.addCoin(-cost);
            button.setPendingIndex(57);
        }
        else
        {
            int cost = this.item.getStep();
            int remaining = gameData.getCashValue() - cost;
            if (remaining < 0)
            {
                if (SceneManager.isCurrentScene(19)) {
                    ((NotEnoughScene) SceneManager.getScene(30)).showNotEnough(-1, -remaining).pushSceneByIdWithCallback(19, true, null);
                }
                else
                    ((NotEnoughScene) SceneManager.getScene(30)).showNotEnough(-1, -remaining).pushSceneByIdWithCallback(22, true, null);
                return;
            }

            gameData.addCash(-cost);
            button.setPendingIndex(57);
        }

        FlurryUtils.logItemSold(item.getName());

        gameData.markFirstBuyDone();

        // The value returned by addCount becomes the level shown on the frame.
        frame.showCost(this.item.addCount(1, true));

        // Runs after the count rises, so a first purchase also equips the item.
        registerPurchase();

        // Rechecked because this purchase may have reached the maximum.
        if (this.item.isMaxed())
        {
            buyButton.setEnabled(false);
            buyButton.setRegion(TextureCache.findRegion("b_max2.png"));
        }
        else
        {
            buyButton.setEnabled(true);
            buyButton.setRegion(TextureCache.findRegion("b_buy.png"));
        }
    }

    // Equips the bought item in this card's slot if it is not equipped anywhere yet
    public void registerPurchase()
    {
        ItemBag itemBag = GameData.getInstance().getBagStore();
        // findSlot gives -1 when the item is in no slot; if it already sits in any slot, even
        // another card's, nothing changes.
        if (itemBag.findSlot(item.getId()) == -1)
        {
            if (listener != null)
                listener.onSelected(item.getId());
            itemBag.equipItem(item.getId(), index);
            setSelected(true, true);
        }
    }

    /**
     * score chooses between an animated pop and an instant change; both end with the frame at
     * scale 1.1.
     */
    public void setSelected(boolean isSelected, boolean score)
    {
        // Cancels a running pop first so it cannot keep scaling the frame after the new state is
        // set.
        frame.clearEntityModifiers();
        if (isSelected)
        {
            selected = true;
            frame.changeBackground(TextureCache.findRegion("select_frame2.png"));
            // Scaling around the frame's middle keeps it centred while it grows.
            frame.setScaleCenter(frame.getWidth()/2, frame.getHeight()/2);

            if (score)
            {
                frame.setScale(1);

                // Grows from 1 to 1.3 over 0.3 s, then settles to 1.1 over 0.2 s.
                SequenceEntityModifier modifier = new SequenceEntityModifier(
                        new ScaleModifier(0.3f, 1, 1.3f, EaseQuartOut.getInstance()),
                        new ScaleModifier(0.2f, 1.3f, 1.1f, EaseQuartIn.getInstance())
                );
                frame.registerEntityModifier(modifier);

            }
            else
            {
                frame.setScale(1.1f);
            }
        }
        else
        {
            selected = false;
            frame.changeBackground(TextureCache.findRegion("select_frame1.png"));
            frame.setScaleCenter(frame.getWidth()/2, frame.getHeight()/2);
            frame.setScale(1);
        }
    }

    /**
     * Shows whichever amount is positive, coins first; if neither is, the label and icon keep
     * their previous state.
     */
    public void setPrice(int coins, int cash)
    {
        if (coins > 0)
        {
            costText.setText(String.valueOf(coins));
            coinIcon.setRegion(TextureCache.findRegion("coin_icon.png"));

            // Centres icon, gap and label as one group: with width 200, label 40, icon 30 and
            // SCALE_FACTOR 1, fX = 100 - 80/2 = 60, so the icon starts at 60 and the label at 100.
            float fX = getWidth()/2 - (costText.getWidth()+coinIcon.getWidth()+10*RGame.SCALE_FACTOR)/2;

            coinIcon.setX(fX);
            costText.setX(fX + coinIcon.getWidth()+10*RGame.SCALE_FACTOR);
        }
        else if (cash > 0)
        {
            costText.setText(String.valueOf(cash));
            coinIcon.setRegion(TextureCache.findRegion("cash_icon.png"));

            float fX = getWidth()/2 - (costText.getWidth()+coinIcon.getWidth()+10*RGame.SCALE_FACTOR)/2;

            coinIcon.setX(fX);
            costText.setX(fX + coinIcon.getWidth()+10*RGame.SCALE_FACTOR);
        }
    }

    /**
     * Must be set before any touch or purchase, since equipItem and clearSlot use it.
     */
    public void setIndex(int index)
    {
        this.index = index;
    }
}
