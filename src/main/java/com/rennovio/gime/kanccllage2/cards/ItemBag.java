/*
 * Holds a catalog of ten boost items and the three equip slots the player fills from it. The
 * constructor builds items with ids 0 to 9 and gives each one the shared Preferences. loadSlots
 * then restores item counts and re-equips the ids stored under ITEM_BAG_GAME_0 to ITEM_BAG_GAME_2,
 * where -1 marks an empty slot. equipItem, clearSlot, removeItem and pushItem change the slots,
 * notify the optional SlotListener and write those same keys, so memory, listener and storage stay
 * in step. The roll methods pick random items, weighted either by fixed percentages or by the
 * current mission type.
 */
package com.rennovio.gime.kanccllage2.cards;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.cards.boost.CompositeBoost;
import com.rennovio.gime.kanccllage2.cards.boost.CountBoost;
import com.rennovio.gime.kanccllage2.cards.boost.HalfRateBoost;
import com.rennovio.gime.kanccllage2.cards.boost.LevelBoost;
import com.rennovio.gime.kanccllage2.cards.boost.MultiplierBoost;
import com.rennovio.gime.kanccllage2.cards.boost.RateBoost;
import com.rennovio.gime.kanccllage2.cards.boost.ScaledBoost;
import com.rennovio.gime.kanccllage2.cards.boost.SimpleBoost;
import com.rennovio.gime.kanccllage2.cards.boost.TimedBoost;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.renrira.game.fw.support.Preferences;

public class ItemBag {
    public static final int SLOT_COUNT = 3;

    /**
     * Equipped items by slot, null when empty; each entry is the catalog object itself, not a
     * copy.
     */
    private Boost[] slots;
    /**
     * Keyed by item id. Ids 0 to 9 are inserted in order and SparseArray keeps its keys sorted, so
     * position i holds id i; the valueAt and getItemAt calls rely on this.
     */
    private SparseArray<Boost> items;
    private Preferences storage;

    private SlotListener listener;

    /**
     * Both callbacks fire after the slots array has already been updated.
     */
    public interface SlotListener {
        void onSlotChanged(Boost item, int slot);
        void onSlotCleared(int slot);
    }

    public ItemBag(Preferences prefs) {
        slots = new Boost[SLOT_COUNT];
        items = new SparseArray<>();

        items.put(0, new TimedBoost(0, false, 500, "Ammo Pack", "Reload 25% max\nammo", 1f, 1f, 25));
        items.put(1, new TimedBoost(1, false, 1500, "Ammo Box", "Reload 50% max\nammo", 1f, 1f, 50));

        items.put(2, new SimpleBoost(2, true, 1, "Coin Magnet", "Coin comes to you\nfor 3 minutes", 180f,
                180f));
        items.put(3, new HalfRateBoost(3, true, 2, "Med-Kit", "Recover you full\nhealth", 1f, 1f, 1f));
        items.put(4, new RateBoost(4, true, 2, "Speed Boots", "Run like hell for\n20 seconds", 20f,
                20f, .3f));
        items.put(5, new ScaledBoost(5, true, 2, "Atk-Gloves", "Deal extra damage\nfor 30 seconds", 30f, 30f,
                1.25f));
        items.put(6, new MultiplierBoost(6, true, 2, "Int-Hat", "Earn 2x the XP\nfor 5 minutes", 300f, 300f, 2));
        items.put(7, new CountBoost(7, true, 2, "Body Armor", "Be invulnerable\n for 10 seconds", 10f, 10f, 1));
        items.put(8, new LevelBoost(8, true, 3, "S.W.A.T", "Air Strike for\n6 seconds", 6f, 6f, 200));
        items.put(9, new CompositeBoost(9, true, 5, "Iron Suit", "Transform to Iron\nMan for 30 seconds", 30f, 30f, .3f, .15f, 50, 20, 200));

        storage = prefs;
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).setStorage(prefs);
        }
    }

    public Boost[] getSlots() {
        return slots;
    }

    public int indexOfItem(int id) {
        return items.indexOfKey(id);
    }

    /**
     * Makes a weighted pick over ids 2 to 9 from one roll in 0..99, both ends inclusive: ids 2 and
     * 3 get 20% each, 4 and 5 get 15%, 6 and 7 get 10%, and 8 and 9 get 5%. Ids 0 and 1 never
     * drop. For example, a roll of 47 is past 40 and below 55, so it gives id 4.
     */
    public Boost rollDrop() {
        int x = MathUtils.random(0, 99);

        if (x < 20) {
            return items.valueAt(2);
        }
        else if (x < 40) {
            return items.valueAt(3);
        }
        else if (x < 55) {
            return items.valueAt(4);
        }
        else if (x < 70) {
            return items.valueAt(5);
        }
        else if (x < 80) { // 10%
            return items.valueAt(6);
        }
        else if (x < 90) { // 10%
            return items.valueAt(7);
        }
        else if (x < 95) { // 5%
            return items.valueAt(8);
        }
        else { // 5%
            return items.valueAt(9);
        }
    }

    /**
     * Uses the same scheme over fewer items: id 4 at 40%, 5 at 25%, 6 at 20%, 8 at 10% and 9 at
     * 5%. Ids 0 to 3 and 7 never come up.
     */
    public Boost rollRareDrop() {
        int x = MathUtils.random(0, 99);

        if (x < 40) {
            return items.valueAt(4);
        }
        else if (x < 65) {
            return items.valueAt(5);
        }
        else if (x < 85) {
            return items.valueAt(6);
        }
        else if (x < 95) {
            return items.valueAt(8);
        }
        else { // 5%
            return items.valueAt(9);
        }
    }

    /**
     * Returns the lowest slot index that holds this id, skipping empty slots, or -1 when no slot
     * does.
     */
    public int findSlot(int id) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (slots[i] == null) {
                continue;
            }
            else if (slots[i].getId() == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * True as soon as any catalog item reports progress above zero, whether or not that item is
     * equipped.
     */
    public boolean hasAnyItem() {
        boolean has = false;

        for (int i = 0; i < items.size(); i++) {
            if (items.valueAt(i).getProgress() > 0) {
                has = true;
                break;
            }
        }
        return has;
    }

    public boolean isSlotFilled(int index) {
        return slots[index] != null;
    }

    /**
     * An out-of-range index, an unknown id, or an item whose progress is not above zero leaves the
     * slot, the listener and storage untouched.
     */
    public void equipItem(int id, int index) {
        if (index < 0 || index >= SLOT_COUNT) {
            return;
        }

        Boost item = items.get(id);
        if (item != null && item.getProgress() > 0) {
            slots[index] = item;
            if (listener != null) {
                listener.onSlotChanged(slots[index], index);
            }
            storage.setInt("ITEM_BAG_GAME_" + index, id, true);
        }
    }

    /**
     * Empties the slot even if it was already empty, and still notifies and writes -1; it returns
     * false only for an out-of-range index.
     */
    public boolean clearSlot(int index) {
        if (index < 0 || index >= SLOT_COUNT) {
            return false;
        }
        slots[index] = null;
        if (listener != null) {
            listener.onSlotCleared(index);
        }
        storage.setInt("ITEM_BAG_GAME_" + index, -1, true);
        return true;
    }

    /**
     * Clears only the first slot that holds the id, and returns true whether or not any slot
     * matched.
     */
    public boolean removeItem(int id) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (slots[i] != null && slots[i].getId() == id) {
                slots[i] = null;
                if (listener != null) {
                    listener.onSlotCleared(i);
                }
                storage.setInt("ITEM_BAG_GAME_" + i, -1, true);
                break;
            }
        }

        return true;
    }

    public void setListener(SlotListener listener) {
        this.listener = listener;
    }

    public SparseArray<Boost> getItems() {
        return items;
    }

    public Boost getItemAt(int pos) {
        return items.valueAt(pos);
    }

    public Boost getItemById(int id) {
        return items.get(id);
    }

    /**
     * Offers every item except those equipped in a different slot. The item already in checkSlot
     * stays in the list, so it can be picked again.
     */
    public Array<Boost> getUsableItems(int checkSlot) {
        Array<Boost> result = new Array<>();
        for (int i = 0; i < items.size(); i++) {
            // Ensure only one slot will use a given item
            if (!isEquippedElsewhere(items.valueAt(i).getId(), checkSlot)) {
                result.add(items.valueAt(i));
            }
        }
        return result;
    }

    private boolean isEquippedElsewhere(int id, int checkSlot) {
        for (int i = 0; i < slots.length; i++) {
            if (i == checkSlot) {
                continue;
            }
            if (slots[i] != null && slots[i].getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts items whose level requirement is met. Enabled items are tested against GameData's
     * cash value and all other items against its coin value.
     */
    public int countAvailable() {
        int coinLevel = GameData.getInstance().getCoinValue();
        int cashLevel = GameData.getInstance().getCashValue();
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.valueAt(i).isEnabled()) {
                if (items.valueAt(i).reachesLevel(cashLevel)) {
                    count += 1;
                }
            }
            else if (items.valueAt(i).reachesLevel(coinLevel)) {
                count += 1;
            }
        }
        return count;
    }

    public void resetUsage() {
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).saveCount(false);
        }
    }

    /**
     * Each item's loadCount runs before the slots are restored. Restoring goes through equipItem,
     * so its progress check still applies: a stored id whose item has no progress is not equipped,
     * and its stored entry stays as it was.
     */
    public void loadSlots() {
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).loadCount();
        }
        for (int i = 0; i < SLOT_COUNT; i++) {
            int id = storage.getInt("ITEM_BAG_GAME_" + i, -1);
            if (id != -1) {
                equipItem(id, i);
            }
        }
    }

    /**
     * Offers two boosts for the current mission type, one picked uniformly from a short best list
     * and one from a longer better list. Types 2, 4, 6 and 8 share one pair of lists, while 1, 7
     * and any other type use the same lists as type 0. In every case the two lists share no id, so
     * the two results always differ.
     */
    public Boost[] rollTwoItems() {
        int type = MissionManager.getInstance().getCurrent().getType();

        int[] bestTypes;
        int[] betterTypes;

        switch (type) {
            case 0:
                bestTypes = new int[] {3, 7};
                betterTypes = new int[] {4, 5, 8, 9};
                break;
            case 2:
                bestTypes = new int[] {5, 9};
                betterTypes = new int[] {3, 7, 8, 4};
                break;
            case 3:
                bestTypes = new int[] {5, 4};
                betterTypes = new int[] {8, 9};
                break;
            case 4:
                bestTypes = new int[] {5, 9};
                betterTypes = new int[] {3, 7, 8, 4};
                break;
            case 5:
                bestTypes = new int[] {4, 7};
                betterTypes = new int[] {3, 5, 8, 9};
                break;
            case 6:
                bestTypes = new int[] {5, 9};
                betterTypes = new int[] {3, 7, 8, 4};
                break;
            case 8:
                bestTypes = new int[] {5, 9};
                betterTypes = new int[] {3, 7, 8, 4};
                break;
            default:
                bestTypes = new int[] {3, 7};
                betterTypes = new int[] {4, 5, 8, 9};
                break;
        }

        Boost[] result = new Boost[2];
        // getItemAt takes a position, which equals the id here, and the random bounds are
        // inclusive. For example, type 3 with rolls of 1 and 0 gives ids 4 and 8.
        result[0] = getItemAt(bestTypes[MathUtils.random(0, bestTypes.length - 1)]);
        result[1] = getItemAt(betterTypes[MathUtils.random(0, betterTypes.length - 1)]);

        return result;
    }

    // Shifts the slots right to make room at slot 0; returns the id pushed out of the last slot, or -1.
    public int pushItem(int id) {
        int result = -1;

        // keeping is slot 2's id before any move. It is returned only when slots 0 and 1 were both
        // filled, which is the only case that overwrites slot 2. For example, slots A, B, C plus a
        // push of D become D, A, B and return C's id; if slot 2 was empty the result is -1.
        int keeping = -1;
        if (slots[2] != null) {
            keeping = slots[2].getId();
        }
        if (slots[1] != null) {
            if (slots[0] != null) {
                slots[2] = slots[1];
                slots[1] = slots[0];
                slots[0] = getItemById(id);

                result = keeping;
            }
            else {
                // When slot 0 is empty but slot 1 is filled, the new item fills that gap and
                // nothing shifts.
                slots[0] = getItemById(id);
            }
        }
        else if (slots[0] != null) {
            // When only slot 0 was filled, its item moves to slot 1 and slot 2 keeps whatever it
            // holds.
            slots[1] = slots[0];
            slots[0] = getItemById(id);
        }
        else {
            slots[0] = getItemById(id);
        }

        // Re-announces and re-saves every slot, not only the ones that changed. An id unknown to
        // the catalog puts null in slot 0, which this loop reports as cleared and stores as -1.
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (slots[i] != null) {
                if (listener != null) {
                    listener.onSlotChanged(slots[i], i);
                }
                storage.setInt("ITEM_BAG_GAME_" + i, slots[i].getId(), true);
            }
            else {
                if (listener != null) {
                    listener.onSlotCleared(i);
                }
                storage.setInt("ITEM_BAG_GAME_" + i, -1, true);
            }
        }

        return result;
    }
}
