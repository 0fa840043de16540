/*
 * Holds ten boost items keyed by id in a SparseArray, plus three equip slots that the game fills
 * from them. Slot choices are saved under "ITEM_BAG_GAME_" plus the slot number, with -1 for an
 * empty slot. Each item saves and loads its own count through the same PrefsStore. Every equip or
 * unequip goes to the optional Listener. After construction, loadSlots restores counts before
 * re-equipping, because equipItem only accepts an item whose getElapsed() is above 0.
 */
package com.dalrano.game.zombieage2.data;

import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.zombieage2.data.boost.AmountBoost;
import com.dalrano.game.zombieage2.data.boost.ArmorBoost;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.data.boost.CapBoost;
import com.dalrano.game.zombieage2.data.boost.CompositeBoost;
import com.dalrano.game.zombieage2.data.boost.FixedBoost;
import com.dalrano.game.zombieage2.data.boost.MultiplierBoost;
import com.dalrano.game.zombieage2.data.boost.RateBoost;
import com.dalrano.game.zombieage2.data.boost.ScaleBoost;
import com.dalrano.game.zombieage2.data.boost.ScaledBoost;
import com.dalrano.game.zombieage2.mission.MissionManager;

public class ItemBag
{
	public static final int SLOT_COUNT = 3;

	/**
	 * Told about each slot change made through this bag. Notifications are skipped while no
	 * listener is set.
	 */
	public interface Listener
	{
		void onEquip(BoostItem boostitem, int slot);

		void onUnequip(int slot);
	}
	
	public ItemBag(PrefsStore storage) 
	{
		// Ids 0 to 9 are added in ascending order, so each item's SparseArray index equals its id.
		// The roll methods and rollRandomPair rely on that when calling valueAt.
		items.put(0, new CapBoost(0, false, 500, "Ammo Pack", "Reload 25% max\nammo", 1.0F, 1.0F, 25));
		items.put(1, new CapBoost(1, false, 1500, "Ammo Box", "Reload 50% max\nammo", 1.0F, 1.0F, 50));
		items.put(2, new ArmorBoost(2, true, 1, "Coin Magnet", "Coin comes to you\nfor 3 minutes", 180F, 180F));
		items.put(3, new RateBoost(3, true, 2, "Med-Kit", "Recover you full\nhealth", 1.0F, 1.0F, 1.0F));
		items.put(4, new ScaleBoost(4, true, 2, "Speed Boots", "Run like hell for\n20 seconds", 20F, 20F, 0.3F));
		items.put(5, new MultiplierBoost(5, true, 2, "Atk-Gloves", "Deal extra damage\nfor 30 seconds", 30F, 30F, 1.25F));
		items.put(6, new AmountBoost(6, true, 2, "Int-Hat", "Earn 2x the XP\nfor 5 minutes", 300F, 300F, 2));
		items.put(7, new FixedBoost(7, true, 2, "Body Armor", "Be invulnerable\n for 10 seconds", 10F, 10F, 1));
		items.put(8, new ScaledBoost(8, true, 3, "S.W.A.T", "Air Strike for\n6 seconds", 6F, 6F, 200));
		items.put(9, new CompositeBoost(9, true, 5, "Iron Suit", "Transform to Iron\nMan for 30 seconds", 30F, 30F, 0.3F, 0.15F, 50, 20, 200));
		this.storage = storage;
		// Gives every item the same store, which loadSlots and refreshAll later use through each
		// item.
		for (int i = 0; i < items.size(); i++)
			items.valueAt(i).setStore(storage);

	}

	public BoostItem[] getSlots()
	{
		return slots;
	}

	public int indexOfItem(int powerId)
	{
		return items.indexOfKey(powerId);
	}

	public BoostItem rollRandomItem()
	{
		// MathUtils.random(0, 99) is inclusive, so the split is 20/20/15/15/10/10/5/5 percent over
		// items 2 to 9. Items 0 and 1 never drop. Example: 47 returns item 4.
		int rand = MathUtils.random(0, 99);
		if (rand < 20)
			return items.valueAt(2);
		if (rand < 40)
			return items.valueAt(3);
		if (rand < 55)
			return items.valueAt(4);
		if (rand < 70)
			return items.valueAt(5);
		if (rand < 80)
			return items.valueAt(6);
		if (rand < 90)
			return items.valueAt(7);
		if (rand < 95)
			return items.valueAt(8);
		else
			return items.valueAt(9);
	}

	public BoostItem rollBossItem()
	{
		// Split is 40/25/20/10/5 percent over items 4, 5, 6, 8 and 9.
		int rand = MathUtils.random(0, 99);
		if (rand < 40)
			return items.valueAt(4);
		if (rand < 65)
			return items.valueAt(5);
		if (rand < 85)
			return items.valueAt(6);
		if (rand < 95)
			return items.valueAt(8);
		else
			return items.valueAt(9);
	}

	public int findSlotOf(int powerId)
	{
		// Returns the lowest slot holding the id, or -1 when none does.
		for (int i = 0; i < SLOT_COUNT; i++)
			if (slots[i] != null && slots[i].getBoostId() == powerId)
				return i;

		return -1;
	}

	public boolean hasAnyItem()
	{
		boolean hasItem = false;
		// True as soon as any item's getElapsed() is above 0.
		for (int i = 0; i < items.size(); i++)
			if (items.valueAt(i).getElapsed() > 0)
			{
				hasItem = true;
				break;
			}

		return hasItem;
	}

	public boolean isSlotFilled(int slot)
	{
		// The slot is not range-checked here, so values outside 0 to 2 throw.
		return slots[slot] != null;
	}

	public void equipItem(int powerId, int slot)
	{
		// Out-of-range slots, unknown ids (get returns null) and items with getElapsed() at 0 or
		// below are ignored without notice. Other slots are not checked; getAvailableItems is what
		// filters out items equipped elsewhere.
		if (slot < 0 || slot >= SLOT_COUNT)
			return;
		BoostItem item = items.get(powerId);
		if (item != null && item.getElapsed() > 0)
		{
			slots[slot] = item;
			if (listener != null)
				listener.onEquip(item, slot);
			storage.putInt((new StringBuilder("ITEM_BAG_GAME_")).append(slot).toString(), powerId, true);
		}
	}

	public boolean unequipSlot(int slot)
	{
		if (slot < 0 || slot >= SLOT_COUNT)
		{
			return false;
		} else
		{
			slots[slot] = null;
			if (listener != null)
			{
				listener.onUnequip(slot);
			}
			// Writes -1 so loadSlots leaves this slot empty on the next load.
			storage.putInt((new StringBuilder("ITEM_BAG_GAME_")).append(slot).toString(), -1, true);
			return true;
		}
	}

	public boolean unequipItem(int powerId)
	{
		// Clears only the first slot holding the id and returns true even when no slot matched.
		for (int i = 0; i < SLOT_COUNT; i++)
			if (slots[i] != null && slots[i].getBoostId() == powerId)
			{
				slots[i] = null;
				if (listener != null)
					listener.onUnequip(i);
				storage.putInt((new StringBuilder("ITEM_BAG_GAME_")).append(i).toString(), -1, true);
				break;
			}

		return true;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public SparseArray<BoostItem> getItems()
	{
		return items;
	}

	public BoostItem getItemAt(int index)
	{
		return items.valueAt(index);
	}

	public BoostItem getItemById(int powerId)
	{
		return items.get(powerId);
	}

	public Array<BoostItem> getAvailableItems(int currentSlot)
	{
		Array<BoostItem> itemlist = new Array<>();
		for (int i = 0; i < items.size(); i++)
			if (!isEquippedElsewhere(items.valueAt(i).getBoostId(), currentSlot))
				itemlist.add(items.valueAt(i));

		return itemlist;
	}

	private boolean isEquippedElsewhere(int powerId, int currentSlot)
	{
		boolean elsewhere = false;
		for (int i = 0; i < slots.length; i++)
			if (i != currentSlot && slots[i] != null && slots[i].getBoostId() == powerId)
			{
				elsewhere = true;
				break;
			}

		return elsewhere;
	}

	public int countUsable()
	{
		// Enabled items are tested with canUseLevel against getCashAmount(), and the others
		// against getCoinAmount().
		int level = GameData.getInstance().getCoinAmount();
		int coins = GameData.getInstance().getCashAmount();
		int enabled = 0;
		for (int i = 0; i < items.size(); i++)
			if ((items.valueAt(i)).isEnabled())
			{
				if (items.valueAt(i).canUseLevel(coins))
					enabled++;
			} else
			if (items.valueAt(i).canUseLevel(level))
				enabled++;

		return enabled;
	}

	public void refreshAll()
	{
		for (int i = 0; i < items.size(); i++)
			items.valueAt(i).saveCount(false);

	}

	public void loadSlots()
	{
		// Counts must load before the slots below, because equipItem rejects items whose
		// getElapsed() is still 0.
		for (int i = 0; i < items.size(); i++)
			items.valueAt(i).loadCount();

		for (int i = 0; i < SLOT_COUNT; i++)
		{
			int saved = storage.getInt((new StringBuilder("ITEM_BAG_GAME_")).append(i).toString(), -1);
			// Goes through equipItem, so the listener hears each restored slot and the value is
			// written back.
			if (saved != -1)
				equipItem(saved, i);
		}

	}

	// picks one item from a special and one from a common list, chosen by mission type
	public BoostItem[] rollRandomPair()
	{
		int missionType = MissionManager.getInstance().getCurrent().getType();
		BoostItem result[] = new BoostItem[2];
		int specialIdList[];
		int commonIdList[];
		// Types 2, 4, 6 and 8 share one pair of lists. Type 0 and every unlisted type share
		// another. GameData is not consulted; the current mission must be non-null.
		switch (missionType)
		{
		case 0:
			specialIdList = new int[] { 3, 7 };
			commonIdList = new int[] { 4, 5, 8, 9 };
			break;

		case 2:
			specialIdList = new int[] { 5, 9 };
			commonIdList = new int[] { 3, 7, 8, 4 };
			break;

		case 3:
			specialIdList = new int[] { 5, 4 };
			commonIdList = new int[] { 8, 9 };
			break;

		case 4:
			specialIdList = new int[] { 5, 9 };
			commonIdList = new int[] { 3, 7, 8, 4 };
			break;

		case 5:
			specialIdList = new int[] { 4, 7 };
			commonIdList = new int[] { 3, 5, 8, 9 };
			break;

		case 6:
			specialIdList = new int[] { 5, 9 };
			commonIdList = new int[] { 3, 7, 8, 4 };
			break;

		case 8:
			specialIdList = new int[] { 5, 9 };
			commonIdList = new int[] { 3, 7, 8, 4 };
			break;

		default:
			specialIdList = new int[] { 3, 7 };
			commonIdList = new int[] { 4, 5, 8, 9 };
			break;
		}
		int special = specialIdList[MathUtils.random(0, specialIdList.length - 1)];
		// The chosen id is passed as an index, which works because index equals id for these ten
		// items. Example: type 3 gives item 5 or 4 first, then item 8 or 9.
		result[0] = getItemAt(special);
		int common = commonIdList[MathUtils.random(0, commonIdList.length - 1)];
		result[1] = getItemAt(common);
		return result;
	}

	/**
	 * Puts the picked item into slot 0 and shifts the filled slots down. When slots 0 and 1 were
	 * both filled, it returns the id that was in slot 2 before the shift, or -1 if that slot was
	 * empty. Every slot is then saved and announced to the listener.
	 */
	public int equipIntoSlots(int pickedId)
	{
		int returnedId = -1;
		int thirdId = -1;
		// Captured before the shift so the displaced item's id can be returned.
		if (slots[2] != null)
			thirdId = slots[2].getBoostId();
		if (slots[1] != null)
		{
			if (slots[0] != null)
			{
				slots[2] = slots[1];
				slots[1] = slots[0];
				slots[0] = getItemById(pickedId);
				returnedId = thirdId;
			} else
			{
				slots[0] = getItemById(pickedId);
			}
		} else
		if (slots[0] != null)
		{
			slots[1] = slots[0];
			slots[0] = getItemById(pickedId);
		} else
		{
			slots[0] = getItemById(pickedId);
		}
		// Every filled slot is announced again, even when unchanged. An unknown pickedId leaves
		// slot 0 null, so it is cleared below.
		for (int i = 0; i < SLOT_COUNT; i++)
			if (slots[i] != null)
			{
				if (listener != null)
					listener.onEquip(slots[i], i);
				storage.putInt((new StringBuilder("ITEM_BAG_GAME_")).append(i).toString(), slots[i].getBoostId(), true);
			} else
				unequipSlot(i);

		return returnedId;
	}

	/**
	 * Slots hold references to the same objects stored in items, not separate copies.
	 */
	private BoostItem slots[] = new BoostItem[SLOT_COUNT];
	private SparseArray<BoostItem> items = new SparseArray<>();
	private Listener listener;
	private PrefsStore storage;
}
