/*
 * Shows three slot cards under a Current Mission title. They are filled either from equipped
 * weapons (icon and level rating) or from boost items (icon, elapsed value as price, rating -1).
 * As an ItemBag and WeaponBag listener, the panel also updates one slot at a time on equip and
 * unequip. Each MissionSlot reports taps through the shared touchOutside flag and the SlotListener
 * set here, and the slots only get touches once onSceneAttached registers them. layoutSlots
 * centres the visible slots horizontally.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.ItemBag;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.hud.StarRatingCard;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MissionPanel extends PanelSprite
        implements ItemBag.Listener, WeaponBag.SlotChangeListener
{
    protected Text title = new Text(20 * RGame.SCALE_FACTOR, 10 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"),
                                    "Current Mission", "Current Mission".length(), RGame.vbo);

    /**
     * Always three MissionSlot cards, indexed like the weapon and item slot numbers.
     */
    protected StarRatingCard[] slots;

    // set when a touch on a slot leaves the slot before it is released
    boolean touchOutside = false;

    public MissionPanel(ITextureRegion img)
    {
        super(img, RGame.vbo);

        title.setColor(0.3882352941f, 0.054901960784f, 0.0666666666666f);
        this.attachChild(title);

        // Each card is created at 0,0 and is positioned later by layoutSlots.
        slots = new StarRatingCard[3];
        for (int i = 0; i < 3; i++) {
            slots[i] = new MissionSlot(this, 0, 0, TextureCache.getRegion("select_frame1.png"), RGame.vbo, i);
            attachChild(slots[i]);
        }

        onEnter();
    }

    @Override
    public void onEnter()
    {
    }

    @Override public void refresh()
    {

    }

    /**
     * Slots are children of this panel, but they only receive touches once registered with the
     * scene.
     */
    @Override public void onSceneAttached(Scene scene)
    {
        for (int i = 0; i < 3; i++) {
            scene.registerTouchArea(slots[i]);
        }
    }

    /**
     * The total width is the sum of the visible widths plus a 20*scale gap each. Starting at
     * -20*scale removes one extra gap. With three 100-wide slots at scale 1, w = 340, so a
     * 500-wide panel starts at x = 80.
     */
    public void layoutSlots()
    {
        float w = -20 * RGame.SCALE_FACTOR;
        for (int i = 0; i < 3; i++) {
            if (slots[i].isVisible()) {
                w += 20 * RGame.SCALE_FACTOR + slots[i].getWidth();
            }
        }

        float x = getWidth() / 2f - w / 2f;

        for (int i = 0; i < 3; i++) {
            if (slots[i].isVisible()) {
                if (i > 0) {
                    // Offsets by the previous slot's width times i, which spaces evenly when
                    // widths match: 80, 200 and 320 in the example above.
                    slots[i].setPosition(x + (20 * RGame.SCALE_FACTOR + slots[i - 1].getWidth()) * i,
                                         100 * RGame.SCALE_FACTOR - slots[i].getHeight() / 2);
                } else {
                    slots[i].setPosition(x, 100 * RGame.SCALE_FACTOR - slots[i].getHeight() / 2);
                }
            }
        }
    }

    /**
     * Reads entries 0 to 2 of the array. A null entry clears that slot's icon and leaves its
     * rating.
     */
    public void setMissionSlots(Weapon[] equipped)
    {
        for (int i = 0; i < 3; i++) {
            if (equipped[i] != null) {
                slots[i].setIcon(TextureCache.getRegion(equipped[i].getIconName()));
                slots[i].setRating(equipped[i].getLevel());
            } else {
                slots[i].setIcon(null);
            }
        }
    }

    public StarRatingCard getSlot(int i)
    {
        return slots[i];
    }

    /**
     * The parameter shadows the field, hence this.slots. Item icons are named i_b_ plus the boost
     * id, and a rating of -1 is used for items.
     */
    public void setItemSlots(BoostItem[] slots)
    {
        for (int i = 0; i < 3; i++) {
            if (slots[i] != null) {
                this.slots[i].setIcon(TextureCache.getRegion("i_b_" + slots[i].getBoostId() + ".png"));
                this.slots[i].setPrice(slots[i].getElapsed());
                this.slots[i].setRating(-1);
            } else {
                this.slots[i].setIcon(null);
            }
        }
    }

    /**
     * Receives the index of a slot tapped without the finger leaving it.
     */
    public interface SlotListener
    {
        void onSlotSelected(int index);
    }

    protected SlotListener listener;

    public void setListener(SlotListener listener)
    {
        this.listener = listener;
    }

    // ItemBag.Listener, WeaponBag.SlotChangeListener

    @Override
    public void onEquip(BoostItem item, int slotNo)
    {
        slots[slotNo].setRating(-1);
        slots[slotNo].setIcon(TextureCache.getRegion("i_b_" + item.getBoostId() + ".png"));
        slots[slotNo].setPrice(item.getElapsed());
    }

    @Override
    public void onSlotEquipped(Weapon theItem, int slot)
    {
        slots[slot].setIcon(TextureCache.getRegion(theItem.getIconName()));
        slots[slot].setRating(theItem.getLevel());
    }

    /**
     * Clears only the icon; the rating and price stay as they were.
     */
    @Override
    public void onUnequip(int slot)
    {
        slots[slot].setIcon(null);
    }
}
