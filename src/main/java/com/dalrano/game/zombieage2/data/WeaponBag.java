/*
 * Keeps the game's full weapon list and the four equipped slots, and moves the selection between
 * them. The constructor registers every weapon in a fixed order into two parallel arrays, weapons
 * and weaponIds, so an id's position in weaponIds is also that weapon's index; the damage,
 * suggestion and preview logic all depend on this list order. Regular slots 0-2 are written to
 * prefs under "WEAPON_BAG_GAME_" plus the slot number, with -1 for an empty slot, while slot 3
 * holds a temporary weapon that is never stored. currentSlot and lastSlot track the selection so
 * that leaving the temporary slot can return to the slot used before it, and each selection change
 * is pushed to the optional listeners.
 */
package com.dalrano.game.zombieage2.data;

import android.graphics.Point;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.zombieage2.upgrade.Weapon;

public class WeaponBag {
   /**
    * loadSlots passes WEAPON_TYPE_0 to equipWeapon as a weapon id.
    */
   public static final int WEAPON_TYPE_0 = 0;
   public static final int WEAPON_TYPE_1 = 1;
   public static final int WEAPON_TYPE_2 = 2;
   public static final int WEAPON_TYPE_3 = 3;
   public static final int WEAPON_TYPE_4 = 4;
   public static final int WEAPON_TYPE_5 = 5;
   public static final int WEAPON_TYPE_6 = 6;
   public static final int WEAPON_TYPE_7 = 7;
   public static final int WEAPON_TYPE_8 = 8;
   public static final int WEAPON_TYPE_9 = 9;
   public static final int WEAPON_TYPE_10 = 10;
   public static final int WEAPON_TYPE_11 = 11;
   public static final int WEAPON_TYPE_12 = 12;
   public static final int WEAPON_TYPE_13 = 13;
   public static final int WEAPON_TYPE_14 = 14;
   public static final int WEAPON_TYPE_15 = 15;
   /**
    * Bounds the slot array including the temporary slot; loops that handle only the regular slots
    * use the literal 3 instead.
    */
   public static final int SLOT_COUNT = 4;
   /**
    * Index of the temporary slot; entering it saves the previous slot in lastSlot.
    */
   public static final int EXTRA_SLOT = 3;
   /**
    * Filled in the static block with 16 descriptors, the same count as the WEAPON_TYPE constants.
    */
   public static final WeaponInfo[] WEAPON_INFOS;
   private PrefsStore prefs;
   // Slots 0-2 are the regular slots, slot 3 holds a temporary weapon.
   private Weapon[] slots;
   /**
    * Weapon ids in the same order as weapons; lookups find an id's index here and read weapons at
    * that index.
    */
   private Array<Integer> weaponIds;
   private Array<Weapon> weapons;
   private int currentSlot;
   /**
    * Slot to return to when leaving the temporary slot; it is 0 until a temporary weapon is first
    * entered.
    */
   private int lastSlot;
   /**
    * Set by setTempWeapon and cleared by resetTempWeapon or clearTempSlot; getUpgradeOffer returns
    * null while it is set.
    */
   private boolean tempActive;
   private WeaponBag.WeaponChangeListener selectionListener;
   private WeaponBag.SlotChangeListener slotListener;

   /**
    * Slots stay empty here until loadSlots or an equip call fills them; each weapon reads its own
    * stored state through init(prefs) only after all are registered.
    */
   public WeaponBag(PrefsStore prefs) {
      this.slots = new Weapon[SLOT_COUNT];
      this.prefs = prefs;
      this.weapons = new Array();
      this.weaponIds = new Array();
      this.addWeapon(Weapon.WEAPON_0);
      this.addWeapon(Weapon.WEAPON_1);
      this.addWeapon(Weapon.WEAPON_2);
      this.addWeapon(Weapon.WEAPON_3);
      this.addWeapon(Weapon.WEAPON_4);
      this.addWeapon(Weapon.WEAPON_5);
      this.addWeapon(Weapon.WEAPON_6);
      this.addWeapon(Weapon.WEAPON_7);
      this.addWeapon(Weapon.WEAPON_8);
      this.addWeapon(Weapon.WEAPON_9);
      this.addWeapon(Weapon.WEAPON_10);
      this.addWeapon(Weapon.WEAPON_11);
      this.addWeapon(Weapon.WEAPON_12);
      this.addWeapon(Weapon.WEAPON_13);
      this.addWeapon(Weapon.WEAPON_14);
      this.addWeapon(Weapon.WEAPON_15);
      this.addWeapon(Weapon.WEAPON_16);
      this.addWeapon(Weapon.WEAPON_17);
      this.addWeapon(Weapon.WEAPON_18);
      this.addWeapon(Weapon.WEAPON_19);
      this.addWeapon(Weapon.WEAPON_20);
      this.addWeapon(Weapon.WEAPON_21);
      this.addWeapon(Weapon.WEAPON_22);
      this.addWeapon(Weapon.WEAPON_23);
      this.addWeapon(Weapon.WEAPON_24);
      this.addWeapon(Weapon.WEAPON_25);
      this.addWeapon(Weapon.WEAPON_26);
      this.addWeapon(Weapon.WEAPON_27);
      this.addWeapon(Weapon.WEAPON_28);

      for(Weapon weapon : this.weapons) {
         weapon.init(prefs);
      }

   }

   /**
    * Appends to both parallel arrays together so their indexes stay aligned; ids are not checked
    * for duplicates, so a repeated id resolves to its first occurrence.
    */
   public void addWeapon(Weapon weapon) {
      this.weapons.add(weapon);
      this.weaponIds.add(weapon.getId());
   }

   public Weapon[] getSlots() {
      return this.slots;
   }

   public Weapon getWeaponById(int id) {
      return this.weapons.get(this.weaponIds.indexOf(id, true));
   }

   public Weapon getWeaponAt(int index) {
      return this.weapons.get(index);
   }

   public Array<Weapon> getWeapons() {
      return this.weapons;
   }

   /**
    * Returns -1 when the id is not registered.
    */
   public int indexOfWeaponId(int id) {
      return this.weaponIds.indexOf(id, false);
   }

   public boolean isTempActive() {
      return this.tempActive;
   }

   /**
    * Scans all four slots in order, the temporary one included, and returns the first that is
    * filled and not depleted; falls back to Weapon.WEAPON_0 when none qualifies.
    */
   public Weapon getFirstUsableWeapon() {
      Weapon result = Weapon.WEAPON_0;

      for(int i = 0; i < this.slots.length; ++i) {
         if (this.slots[i] != null && !this.slots[i].isDepleted()) {
            result = this.slots[i];
            break;
         }
      }

      return result;
   }

   /**
    * Only owned weapons (level above 0) count; the strict comparison keeps the earliest index on
    * ties, and 0 is returned when nothing is owned.
    */
   public int getMaxDamageIndex() {
      int count = this.weapons.size;
      int maxDamage = 0;
      int maxIndex = 0;

      for(int i = 0; i < count; ++i) {
         Weapon weapon = this.weapons.get(i);
         if (weapon.getLevel() > 0) {
            int damage = weapon.getMaxDamage();
            if (damage > maxDamage) {
               maxDamage = damage;
               maxIndex = i;
            }
         }
      }

      DebugLog.info("WeaponBag::getMaxDmgGunIndex() - gunIdx = ", maxIndex);
      return maxIndex;
   }

   // Picks a stronger, not yet owned gun to offer; result.x gets the suggested level, result.y the cost.
   public Weapon getSuggestedGun(Point result, Array<Integer> excludedIds) {
      Array candidates = new Array();
      Array candidateLevels = new Array();
      int found = 0;
      int bestIndex = this.getMaxDamageIndex();
      Weapon bestWeapon = this.getWeaponAt(bestIndex);
      // The bar a suggestion must beat is 20% above the best owned weapon, truncated: a best max
      // damage of 57 gives 68.4, stored as 68.
      int damageMax = (int)((float)bestWeapon.getMaxDamage() * 1.2F);
      DebugLog.info("WeaponBag::getGunToSaleOff() - damageMax = ", damageMax, " -- gunIdx = ", bestIndex);
      int count = this.weapons.size;
      int wanted = 0;
      // Rolls 0-24 ask for one candidate and 25-49 for two; 50-99 leave wanted at 0, so the search
      // loop does not run and null is returned.
      int roll = MathUtils.random(0, 99);
      if (roll < 25) {
         wanted = 1;
      } else if (roll < 50) {
         wanted = 2;
      }

      // With HD graphics enabled the roll is ignored and one or two candidates are always sought.
      if (GameConfig.hdGraphicEnabled) {
         wanted = MathUtils.random(1, 2);
      }

      // Only unowned, unlocked weapons after the best owned one in list order are considered, and
      // the loop stops once enough candidates are found.
      for(int i = bestIndex + 1; i < count && found < wanted; ++i) {
         Weapon gun = this.weapons.get(i);
         if (gun.getLevel() <= 0 && !gun.isLocked()) {
            boolean allowed = true;
            if (excludedIds != null) {
               for(int j = 0; j < excludedIds.size; ++j) {
                  if (excludedIds.get(j) == gun.getId()) {
                     allowed = false;
                     break;
                  }
               }
            }

            if (allowed) {
               int damagePerSecond = gun.getMaxDamagePerSecond();
               DebugLog.info("WeaponBag::getGunToSaleOff() gun.getId() = ", gun.getId() + " -- gun.getMaxDamagePerSecond() = ", damagePerSecond);
               // A gun qualifies only if its damage per second beats the bar and some level from 1
               // to 5 has damage above it; the lowest such level is recorded, and a gun with no
               // such level is skipped.
               if (damagePerSecond > damageMax) {
                  for(int level = 1; level <= 5; ++level) {
                     if (gun.getDamageAtLevel(level) > damageMax) {
                        candidates.add(gun);
                        candidateLevels.add(level);
                        ++found;
                        break;
                     }
                  }
               }
            }
         }
      }

      int candidateCount = candidates.size;
      DebugLog.info("WeaponBag::getSuggestGun() - lockSize = ", candidateCount);
      Weapon suggested;
      int upgradeCost;
      // result.x is written only when a candidate exists; otherwise it keeps the caller's value.
      if (candidateCount > 0) {
         int pick = MathUtils.random(0, candidateCount - 1);
         suggested = (Weapon)candidates.get(pick);
         result.x = (Integer)candidateLevels.get(pick);
         DebugLog.info("WeaponBag::getSuggestGun() - suggestGun.getId() = ", suggested.getId(), " -- suggestLevel = ", result.x);
      } else {
         suggested = null;
      }

      result.y = 0;
      if (suggested != null) {
         // The cash price and, above level 1, the upgrade cost are summed in coins, the upgrade
         // cost being converted only for cash-priced weapons, and the total is converted back to
         // cash into result.y; with no suggestion result.y stays 0.
         int baseCost = StoreItem.toCoins(suggested.getCashPrice());
         upgradeCost = 0;
         if (result.x > 1) {
            upgradeCost = suggested.getUpgradeCost(result.x);
         }

         int upgradeCoins;
         if (suggested.usesCash()) {
            upgradeCoins = StoreItem.toCoins(upgradeCost);
         } else {
            upgradeCoins = upgradeCost;
         }

         result.y = baseCost + upgradeCoins;
         result.y = StoreItem.toCash(result.y);
         DebugLog.info("WeaponBag::getSuggestGun() - cost = ", result.y);
      }

      return suggested;
   }

   /**
    * Only regular slots 0-2 are accepted; the equipped slot becomes current, both listeners are
    * told, and the id is written to prefs straight away.
    */
   public void equipWeapon(int weaponId, int slot) {
      if (slot >= 0 && slot < 3) {
         Weapon weapon = this.weapons.get(this.weaponIds.indexOf(weaponId, true));
         if (weapon != null) {
            this.slots[slot] = weapon;
            this.currentSlot = slot;
            if (this.selectionListener != null) {
               this.selectionListener.onWeaponChanged(weapon);
            }

            if (this.slotListener != null) {
               this.slotListener.onSlotEquipped(weapon, slot);
            }

            this.prefs.putInt("WEAPON_BAG_GAME_" + slot, weaponId, true);
         }

      }
   }

   public boolean unequipSlot(int slot) {
      // Refuses when exactly one regular slot is filled, so a weapon always stays equipped and
      // switchToNextSlot's search can stop.
      if (slot >= 0 && slot < 3 && this.countEquippedSlots() != 1) {
         this.slots[slot] = null;
         if (this.slotListener != null) {
            this.slotListener.onUnequip(slot);
         }

         // Removing the selected weapon moves the selection to the next filled slot before this
         // slot is stored as -1.
         if (slot == this.currentSlot) {
            this.switchToNextSlot();
         }

         this.prefs.putInt("WEAPON_BAG_GAME_" + slot, -1, true);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Walks forward from currentSlot with wrap-around, the temporary slot included, to the next
    * filled slot; at least one slot must be filled for the walk to stop. Example: current 1 with
    * slots 2 and 3 empty checks 2, 3, then wraps to 0 and returns that weapon.
    */
   public Weapon switchToNextSlot() {
      int slot = this.currentSlot + 1;
      if (slot >= SLOT_COUNT) {
         slot = 0;
      }

      Weapon weapon;
      for(weapon = this.slots[slot]; weapon == null; weapon = this.slots[slot]) {
         ++slot;
         if (slot >= SLOT_COUNT) {
            slot = 0;
         }
      }

      // Coming back to the current slot means there is nothing else to switch to, so null is
      // returned and no listener is called.
      if (slot == this.currentSlot) {
         weapon = null;
      } else {
         // Entering the temporary slot records where revertToLastSlot should go back to.
         if (slot == EXTRA_SLOT) {
            this.lastSlot = this.currentSlot;
         }

         this.currentSlot = slot;
         if (this.selectionListener != null) {
            this.selectionListener.onWeaponChanged(weapon);
         }
      }

      return weapon;
   }

   /**
    * Restores lastSlot as current and notifies even if that slot is now empty, in which case null
    * is passed and returned.
    */
   public Weapon revertToLastSlot() {
      this.currentSlot = this.lastSlot;
      Weapon weapon = this.slots[this.currentSlot];
      if (this.selectionListener != null) {
         this.selectionListener.onWeaponChanged(weapon);
      }

      return weapon;
   }

   /**
    * lastSlot is updated only when not already on the temporary slot, so replacing one temporary
    * weapon with another keeps the original return slot; with select false the weapon is stored
    * but the selection stays.
    */
   public void setTempWeapon(Weapon weapon, boolean select) {
      weapon.setTemporary(true);
      this.slots[EXTRA_SLOT] = weapon;
      if (this.currentSlot != EXTRA_SLOT) {
         this.lastSlot = this.currentSlot;
      }

      if (select) {
         this.currentSlot = EXTRA_SLOT;
         if (this.selectionListener != null) {
            this.selectionListener.onWeaponChanged(weapon);
         }
      }

      this.tempActive = true;
   }

   /**
    * Selects slot 3 without checking it, so the listener receives null if no temporary weapon is
    * set.
    */
   public void selectTempSlot() {
      this.currentSlot = EXTRA_SLOT;
      if (this.selectionListener != null) {
         this.selectionListener.onWeaponChanged(this.slots[EXTRA_SLOT]);
      }

   }

   public Weapon getSlotWeapon(int slot) {
      return this.slots[slot];
   }

   public Weapon getCurrentWeapon() {
      return this.getSlotWeapon(this.currentSlot);
   }

   public void setSelectionListener(WeaponBag.WeaponChangeListener listener) {
      this.selectionListener = listener;
   }

   public void setSlotListener(WeaponBag.SlotChangeListener listener) {
      this.slotListener = listener;
   }

   /**
    * Searches regular slots only and returns the first match, or -1.
    */
   public int findSlotOfWeapon(int weaponId) {
      for(int slot = 0; slot < 3; ++slot) {
         if (this.slots[slot] != null && this.slots[slot].getId() == weaponId) {
            return slot;
         }
      }

      return -1;
   }

   /**
    * Same search, but the weapon's level must also be at least minCount.
    */
   public int findSlotWithAmmo(int weaponId, int minCount) {
      for(int slot = 0; slot < 3; ++slot) {
         if (this.slots[slot] != null && this.slots[slot].getId() == weaponId && this.slots[slot].getLevel() >= minCount) {
            return slot;
         }
      }

      return -1;
   }

   public boolean hasSlotWeapon(int slot) {
      return this.slots[slot] != null;
   }

   public int countEquippedSlots() {
      int count = 0;

      for(int slot = 0; slot < 3; ++slot) {
         if (this.slots[slot] != null) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Resets ammo on every registered weapon, not just equipped ones, and empties the temporary
    * slot without changing currentSlot.
    */
   public void resetTempWeapon() {
      int count = this.weapons.size;

      int i;
      for(i = 0; i < count; ++i) {
         this.weapons.get(i).resetAmmo();
      }

      for(i = EXTRA_SLOT; i < SLOT_COUNT; ++i) {
         this.slots[i] = null;
      }

      this.tempActive = false;
   }

   /**
    * Setting currentSlot to -1 makes the walk start at slot 0, so the first filled slot is
    * selected and, since -1 never matches, the listener is always notified.
    */
   public void resetSelection() {
      this.currentSlot = -1;
      this.switchToNextSlot();
   }

   /**
    * Returns every registered weapon except those equipped in a regular slot other than the given
    * one, so the weapon already in that slot stays in the list.
    */
   public Array<Weapon> getAvailableWeapons(int slot) {
      Array available = new Array();

      for(int i = 0; i < this.weaponIds.size; ++i) {
         if (!this.isEquippedInOtherSlot(this.weaponIds.get(i), slot)) {
            available.add(this.weapons.get(i));
         }
      }

      return available;
   }

   /**
    * Calls addAmmo with the amount on each weapon in a regular slot.
    */
   public void upgradeEquipped(int amount) {
      for(int slot = 0; slot < 3; ++slot) {
         if (this.slots[slot] != null) {
            this.slots[slot].addAmmo(amount);
         }
      }

   }

   /**
    * Clears the in-slot flag on every weapon, then writes the three slot ids, -1 for empty,
    * without committing.
    */
   public void saveSlots() {
      for(Weapon weapon : this.weapons) {
         weapon.setInSlot(false);
      }

      for(int slot = 0; slot < 3; ++slot) {
         if (this.slots[slot] != null) {
            this.prefs.putInt("WEAPON_BAG_GAME_" + slot, this.slots[slot].getId(), false);
         } else {
            this.prefs.putInt("WEAPON_BAG_GAME_" + slot, -1, false);
         }
      }

   }

   /**
    * Writes the same slot keys but leaves in-slot flags alone; the store is committed through
    * commitIfChanged only when commit is true.
    */
   public void saveSlotsAndCommit(boolean commit) {
      for(int slot = 0; slot < 3; ++slot) {
         if (this.slots[slot] != null) {
            this.prefs.putInt("WEAPON_BAG_GAME_" + slot, this.slots[slot].getId(), false);
         } else {
            this.prefs.putInt("WEAPON_BAG_GAME_" + slot, -1, false);
         }
      }

      if (commit) {
         this.prefs.commitIfChanged();
      }

   }

   /**
    * Loads every weapon's upgrades before equipping. Because equipWeapon makes each equipped slot
    * current, the highest stored slot ends up selected, and each equip rewrites its own key; with
    * no stored slot, the weapon with id WEAPON_TYPE_0 goes into slot 0.
    */
   public void loadSlots() {
      boolean anyEquipped = false;

      for(Weapon weapon : this.weapons) {
         weapon.loadUpgrades();
      }

      for(int slot = 0; slot < 3; ++slot) {
         int weaponId = this.prefs.getInt("WEAPON_BAG_GAME_" + slot, -1);
         if (weaponId != -1) {
            anyEquipped = true;
            this.equipWeapon(weaponId, slot);
         }
      }

      if (!anyEquipped) {
         this.equipWeapon(WEAPON_TYPE_0, 0);
      }

   }

   /**
    * Counts weapons for which isAffordable is true given the current coin amount and weapon level
    * from GameData.
    */
   public int countUnlockedWeapons() {
      int count = 0;
      int coins = GameData.getInstance().getCoinAmount();
      int level = GameData.getInstance().getWeaponLevel();

      for(Weapon weapon : this.weapons) {
         if (weapon.isAffordable(coins, level)) {
            ++count;
         }
      }

      return count;
   }

   public Weapon getUpgradeOffer() {
      if (this.tempActive) {
         return null;
      } else {
         int count = this.weaponIds.size;
         int lastOwnedIndex = 0;
         int maxDamage = 0;

         Weapon weapon;
         int level;
         // First pass finds the highest max damage among owned weapons; the next loop finds the
         // last owned index, defaulting to 0.
         for(int i = 0; i < count; ++i) {
            weapon = this.weapons.get(i);
            if (weapon.getLevel() > 0) {
               level = weapon.getMaxDamage();
               if (level > maxDamage) {
                  maxDamage = level;
               }
            }
         }

         for(int i = count - 1; i >= 0; --i) {
            if (this.weapons.get(i).getLevel() > 0) {
               lastOwnedIndex = i;
               break;
            }
         }

         weapon = this.getWeaponAt(lastOwnedIndex);
         int lastOwnedId = weapon.getId();

         // Uses the first entry in ID_THRESHOLDS order that is greater than the last owned
         // weapon's id and takes a copy() of that weapon. It picks the lowest level 1-5 whose
         // damage exceeds 1.25 times the best owned max damage, e.g. above 50 for a best of 40,
         // and starts with half the level-1 clip rounded down; if no level qualifies the next
         // entry is tried.
         for(int i = 0; i < Weapon.ID_THRESHOLDS.length; ++i) {
            if (lastOwnedId < Weapon.ID_THRESHOLDS[i]) {
               weapon = this.getWeaponById(Weapon.ID_THRESHOLDS[i]).copy();

               for(level = 1; level <= 5; ++level) {
                  if (weapon.getDamageAtLevel(level) > 1.25F * (float)maxDamage) {
                     weapon.setLevel(level);
                     weapon.setStartingAmmo(weapon.getClipAt(1) / 2);
                     weapon.setOwned(true);
                     return weapon;
                  }
               }
            }
         }

         return null;
      }
   }

   /**
    * Returns the two weapons following the last owned one in list order, starting from index 1
    * when nothing is owned. The start is clamped to count - 3 so two entries remain: with the 29
    * registered weapons, owning index 27 or 28 still yields indexes 27 and 28.
    */
   public Weapon[] getNextWeaponPreview() {
      int filled = 0;
      int count = this.weaponIds.size;
      int lastOwnedIndex = 0;

      for(int i = count - 1; i >= 0; --i) {
         if (this.weapons.get(i).getLevel() > 0) {
            lastOwnedIndex = i;
            break;
         }
      }

      if (lastOwnedIndex >= count - 3) {
         lastOwnedIndex = count - 3;
      }

      Weapon[] preview = new Weapon[2];

      for(int i = lastOwnedIndex + 1; i < count && filled < 2; ++i) {
         preview[filled] = this.weapons.get(i);
         ++filled;
      }

      return preview;
   }

   /**
    * Empties the temporary slot, then returns the selection to lastSlot with a listener call.
    */
   public void clearTempSlot() {
      this.slots[EXTRA_SLOT] = null;
      this.revertToLastSlot();
      this.tempActive = false;
   }

   // Puts the weapon into slot 0, shifting the others; returns the id pushed out of slot 2, or -1.
   public int equipWithReplacement(int weaponId) {
      int removedId = -1;
      // Slot 2's id is read before shifting, since the shift overwrites that slot.
      int lastId = this.slots[2] != null ? this.slots[2].getId() : -1;
      // With slots 0 and 1 both filled, [A, B, C] becomes [D, A, B] and C's id is returned (-1 if
      // slot 2 was empty); with only slot 1 filled the new weapon fills slot 0; with only slot 0
      // filled that weapon moves to slot 1; with both empty the new one goes into slot 0.
      if (this.slots[1] != null) {
         if (this.slots[0] != null) {
            this.slots[2] = this.slots[1];
            this.slots[1] = this.slots[0];
            this.slots[0] = this.getWeaponById(weaponId);
            removedId = lastId;
         } else {
            this.slots[0] = this.getWeaponById(weaponId);
         }
      } else if (this.slots[0] != null) {
         this.slots[1] = this.slots[0];
         this.slots[0] = this.getWeaponById(weaponId);
      } else {
         this.slots[0] = this.getWeaponById(weaponId);
      }

      // Stores and commits the new layout; currentSlot is not changed and no listener is told.
      this.saveSlotsAndCommit(true);
      return removedId;
   }

   /**
    * Skips excludedSlot so a weapon does not count as a duplicate of itself.
    */
   private boolean isEquippedInOtherSlot(int weaponId, int excludedSlot) {
      boolean equipped = false;

      for(int slot = 0; slot < 3; ++slot) {
         if (slot != excludedSlot && this.slots[slot] != null && this.slots[slot].getId() == weaponId) {
            equipped = true;
            break;
         }
      }

      return equipped;
   }

   static {
      // Entries with two fire sounds use the nine-argument constructor, which also takes a group
      // id.
      WEAPON_INFOS = new WeaponInfo[]{new WeaponInfo("w1#1", new String[]{"hand22", "w1#1", "hand12"}, false, "fire_gun", "switch_gun", "", "fire_gun_over"), new WeaponInfo("w1#1", "w1", new String[]{"hand13", "w1", "w1#1", "hand22"}, true, "fire_gun1", "fire_gun2", "switch_gun12", "", "fire_gun12_over"), new WeaponInfo("w3", new String[]{"hand11", "hand21", "w3"}, true, "fire_shotgun", "switch_shogun", "", ""), new WeaponInfo("w12", new String[]{"hand11#2", "hand21#2", "w12"}, true, "fire_machinegun", "switch_shogun", "", ""), new WeaponInfo("w4", new String[]{"w4", "hand21", "hand11"}, true, "fire_rifle", "switch_shogun", "", ""), new WeaponInfo("w6", new String[]{"hand21", "hand11", "hand14", "w6"}, true, "fire_sniper", "switch_shogun", "fire_sniper_ready", ""), new WeaponInfo("w22", new String[]{"hand22#1", "w22", "w22_1", "hand12"}, true, "fire_bazooka", "switch_bazooka", "", ""), new WeaponInfo("w18", new String[]{"w18", "hand21", "hand11"}, true, "fire_shotgun", "switch_shogun", "", ""), new WeaponInfo("w20", new String[]{"w20", "hand21", "hand11", "w20_1"}, true, "fire_flamethrower", "switch_shogun", "", ""), new WeaponInfo("w13", new String[]{"w13", "w13_1", "hand21", "hand11"}, true, "fire_shotgun", "switch_shogun", "", ""), new WeaponInfo("w10", new String[]{"hand14", "hand11#1", "hand21#1", "w10"}, true, "fire_chainsaw", "switch_shogun", "fire_chainsaw_ready", "fire_chainsaw_over"), new WeaponInfo("w7", new String[]{"hand23", "w7", "hand22#3", "hand12"}, false, "fire_grenade", "switch_gun", "", ""), new WeaponInfo("melee", new String[]{"hand12", "hand22#2", "melee"}, true, "fire_melee", "switch_melee", "", ""), new WeaponInfo("w1#1", new String[]{"hand22", "w1#1", "hand12"}, false, "fire_gun3", "switch_gun", "", "fire_gun_over"), new WeaponInfo("w1#1", "w1", new String[]{"hand13", "w1", "w1#1", "hand22"}, true, "fire_gun4", "fire_gun5", "switch_gun12", "", "fire_gun12_over"), new WeaponInfo("w4", new String[]{"w4", "hand21#3", "hand11"}, true, "fire_tommy", "switch_tommy", "", "")};
   }

   /**
    * Told when equipWeapon fills a regular slot or unequipSlot empties one; equipWithReplacement
    * does not call it.
    */
   public interface SlotChangeListener {
      void onUnequip(int slot);

      void onSlotEquipped(Weapon weapon, int slot);
   }

   /**
    * Told on each selection change, with null when revertToLastSlot or selectTempSlot lands on an
    * empty slot.
    */
   public interface WeaponChangeListener {
      void onWeaponChanged(Weapon weapon);
   }
}
