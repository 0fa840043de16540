/*
 * Keeps the full catalogue of guns and a four-slot loadout: slots 0-2 are equipped by the player
 * and stored in Preferences, and slot 3 holds a temporary gun. The catalogue lives in two parallel
 * arrays, the guns and their ids, filled in a fixed order by the constructor; lookups by id,
 * damage scans and suggestions all rely on that order. equipGun, unequipSlot and the switching
 * methods move currentSlot and tell the optional listeners, while previousSlot remembers where to
 * return once the temporary slot is left. saveSlots and loadSlots write and read one integer per
 * equipped slot, with -1 meaning empty.
 */
package com.rennovio.gime.kanccllage2.cards;

import android.graphics.Point;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.Preferences;

public class WeaponBag {
    // Slots 0-2 hold the equipped guns; slot 3 holds a temporary gun.
    private GunData[] slots;
    private GunSelectListener selectListener;
    /**
     * Index into slots of the selected gun, 0-3; resetSlotSelection sets it to -1 only for the
     * moment before it searches from slot 0.
     */
    private int currentSlot;
    /**
     * Slot to go back to when the temporary slot is left; it is set whenever selection moves into
     * slot 3 from another slot.
     */
    private int previousSlot;
    /**
     * True from setTempGun until resetTempGuns or resetTempSlot; while it is true,
     * createUpgradedGun returns null.
     */
    private boolean tempActive;
    private Preferences saveStore;
    /**
     * allGuns and gunIds are parallel: addGun appends to both, so the same index names the same
     * gun in each.
     */
    private Array<GunData> allGuns;
    private Array<Integer> gunIds;
    private SlotListener slotListener;
    public static final int WEAPON_ID_0 = 0;
    public static final int WEAPON_ID_1 = 1;
    public static final int WEAPON_ID_2 = 2;
    public static final int WEAPON_ID_3 = 3;
    public static final int WEAPON_ID_4 = 4;
    public static final int WEAPON_ID_5 = 5;
    public static final int WEAPON_ID_6 = 6;
    public static final int WEAPON_ID_7 = 7;
    public static final int WEAPON_ID_8 = 8;
    public static final int WEAPON_ID_9 = 9;
    public static final int WEAPON_ID_10 = 10;
    public static final int WEAPON_ID_11 = 11;
    public static final int WEAPON_ID_12 = 12;
    public static final int WEAPON_ID_13 = 13;
    public static final int WEAPON_ID_14 = 14;
    public static final int WEAPON_ID_15 = 15;
    /**
     * Static per-weapon display data, built in the static block below.
     */
    public static final WeaponInfo[] WEAPON_DATA;
    public static final int SPECIAL_SLOT = 3;
    public static final int SLOT_COUNT = 4;

    /**
     * Registers the guns in a fixed order, so their indexes run from 0 to 28; getSuggestedGun and
     * getLastTwoGuns treat higher indexes as the next guns after the strongest one. Every gun is
     * then given the same Preferences store.
     */
    public WeaponBag(Preferences prefs) {
        this.slots = new GunData[4];
        this.saveStore = prefs;
        this.allGuns = new Array();
        this.gunIds = new Array();
        this.addGun(GunData.GUN_1);
        this.addGun(GunData.GUN_2);
        this.addGun(GunData.GUN_3);
        this.addGun(GunData.GUN_4);
        this.addGun(GunData.GUN_5);
        this.addGun(GunData.GUN_6);
        this.addGun(GunData.GUN_7);
        this.addGun(GunData.GUN_8);
        this.addGun(GunData.GUN_9);
        this.addGun(GunData.GUN_10);
        this.addGun(GunData.GUN_11);
        this.addGun(GunData.GUN_12);
        this.addGun(GunData.GUN_13);
        this.addGun(GunData.GUN_14);
        this.addGun(GunData.GUN_15);
        this.addGun(GunData.GUN_16);
        this.addGun(GunData.GUN_17);
        this.addGun(GunData.GUN_18);
        this.addGun(GunData.GUN_19);
        this.addGun(GunData.GUN_20);
        this.addGun(GunData.GUN_21);
        this.addGun(GunData.GUN_22);
        this.addGun(GunData.GUN_23);
        this.addGun(GunData.GUN_24);
        this.addGun(GunData.GUN_25);
        this.addGun(GunData.GUN_26);
        this.addGun(GunData.GUN_27);
        this.addGun(GunData.GUN_28);
        this.addGun(GunData.GUN_29);

        for (GunData gun : this.allGuns) {
            gun.setPreferences(prefs);
        }

    }

    public void addGun(GunData gun) {
        this.allGuns.add(gun);
        this.gunIds.add(gun.getId());
    }

    public GunData[] getSlots() {
        return this.slots;
    }

    /**
     * Finds the id's position in gunIds and reads the gun at that same index in allGuns.
     */
    public GunData getGunById(int id) {
        int idx = this.gunIds.indexOf(id, true);
        return (GunData)this.allGuns.get(idx);
    }

    public GunData getGunAt(int idx) {
        return (GunData)this.allGuns.get(idx);
    }

    public Array<GunData> getAllGuns() {
        return this.allGuns;
    }

    /**
     * Compares with equals and returns -1 when the id is not registered.
     */
    public int indexOfGunId(int gunId) {
        return this.gunIds.indexOf(gunId, false);
    }

    public boolean isTempActive() {
        return this.tempActive;
    }

    /**
     * Scans all four slots in order and returns the first gun that is not exhausted; if every slot
     * is empty or exhausted, it falls back to GUN_1.
     */
    public GunData findAvailableGun() {
        GunData gunAvailable = GunData.GUN_1;

        for(int slotIdx = 0; slotIdx < this.slots.length; ++slotIdx) {
            if (this.slots[slotIdx] != null && !this.slots[slotIdx].isExhausted()) {
                gunAvailable = this.slots[slotIdx];
                break;
            }
        }

        return gunAvailable;
    }

    /**
     * Returns the catalogue index of the strongest gun among those that still have ammo; a tie
     * keeps the earlier index because the comparison is strict, and 0 comes back when no gun has
     * ammo. Example: damages 10, 30 and 30, all with ammo, give index 1.
     */
    public int getMaxDamageGunIndex() {
        int gunIdx = 0;
        int damageMax = 0;
        int i = 0;

        for(int size = this.allGuns.size; i < size; ++i) {
            GunData damage = (GunData)this.allGuns.get(i);
            if (damage.getAmmo() > 0) {
                int curDamage = damage.getDamage();
                if (curDamage > damageMax) {
                    damageMax = curDamage;
                    gunIdx = i;
                }
            }
        }

        DebugLog.info("WeaponBag::getMaxDmgGunIndex() - gunIdx = ", gunIdx);
        return gunIdx;
    }

    /**
     * Picks a stronger locked gun to offer and writes into suggestLevel: x becomes the first
     * upgrade level at which the gun beats the bar, and y becomes its cost. The bar is 1.2 times
     * the damage of the best gun with ammo, so a best damage of 50 gives 60.
     */
    public GunData getSuggestedGun(Point suggestLevel, Array<Integer> clipGunId) {
        Array suggestLocks = new Array();
        Array suggestLevels = new Array();
        int maxGunIdx = this.getMaxDamageGunIndex();
        int maxDamage = (int)((float)this.getGunAt(maxGunIdx).getDamage() * 1.2F);
        DebugLog.info("WeaponBag::getGunToSaleOff() - damageMax = ", maxDamage, " -- gunIdx = ", maxGunIdx);
        int size = this.allGuns.size;
        // A roll of 0-24 allows one candidate, 25-49 allows two and 50-99 allows none, so half the
        // calls suggest nothing outside developer mode.
        int rankPerc = MathUtils.random(0, 99);
        int nSale;
        if (rankPerc < 25) {
            nSale = 1;
        } else if (rankPerc < 50) {
            nSale = 2;
        } else {
            nSale = 0;
        }

        if (GameConfig.developerMode) {
            nSale = MathUtils.random(1, 2);
        }

        // Only guns after the strongest one are considered, and the loop stops as soon as nSale
        // candidates have been collected.
        for(int i = maxGunIdx + 1; i < size && nSale > 0; ++i) {
            GunData gun = (GunData)this.allGuns.get(i);
            // A candidate has no ammo, is not unlocked and is not listed in clipGunId; a null
            // clipGunId excludes nothing.
            if (gun.getAmmo() <= 0 && !gun.isUnlocked()) {
                boolean canSale = true;
                if (clipGunId != null) {
                    for(int j = 0; j < clipGunId.size; ++j) {
                        if (((Integer)clipGunId.get(j)).intValue() == gun.getId()) {
                            canSale = false;
                            break;
                        }
                    }
                }

                if (canSale) {
                    int maxDps = gun.getMaxDamagePerSecond();
                    DebugLog.info("WeaponBag::getGunToSaleOff() gun.getId() = ", gun.getId() + " -- gun.getMaxDamagePerSecond() = ", maxDps);
                    // A gun whose top damage per second is above the bar is added with the lowest
                    // of levels 1-5 whose damage exceeds the bar; if none of the five does, it is
                    // skipped and does not use up nSale.
                    if (maxDps > maxDamage) {
                        for(int level = 1; level <= 5; ++level) {
                            if (gun.getDamageAt(level) > maxDamage) {
                                suggestLocks.add(gun);
                                suggestLevels.add(level);
                                --nSale;
                                break;
                            }
                        }
                    }
                }
            }
        }

        int lockSize = suggestLocks.size;
        DebugLog.info("WeaponBag::getSuggestGun() - lockSize = ", lockSize);
        GunData suggestGun = null;
        if (lockSize > 0) {
            // suggestLocks and suggestLevels were filled together, so one random index gives both
            // the gun and its level.
            int pick = MathUtils.random(0, lockSize - 1);
            suggestGun = (GunData)suggestLocks.get(pick);
            suggestLevel.x = (Integer)suggestLevels.get(pick);
            DebugLog.info("WeaponBag::getSuggestGun() - suggestGun.getId() = ", suggestGun.getId(), " -- suggestLevel = ", suggestLevel.x);
        }

        // y is cleared here so callers read 0 when no gun was found; x keeps the value passed in
        // that case.
        suggestLevel.y = 0;
        if (suggestGun != null) {
            // The cost is the base price converted to coins, plus the cost at the chosen level
            // when that level is above 1; the level cost is converted only for discounted guns,
            // and the sum is converted back with coinsToUnits.
            suggestLevel.y = PriceConverter.unitsToCoins(suggestGun.getPrice());
            int costLevel = 0;
            if (suggestLevel.x > 1) {
                costLevel = suggestGun.getCostAt(suggestLevel.x);
            }

            if (suggestGun.discounted) {
                costLevel = PriceConverter.unitsToCoins(costLevel);
            }

            suggestLevel.y += costLevel;
            suggestLevel.y = PriceConverter.coinsToUnits(suggestLevel.y);
            DebugLog.info("WeaponBag::getSuggestGun() - cost = ", suggestLevel.y);
        }

        return suggestGun;
    }

    /**
     * Only slots 0-2 can be equipped, and other slot values are ignored. The gun becomes current,
     * both listeners are told, and its id is written under the slot's key.
     */
    public void equipGun(int gunId, int slot) {
        if (slot >= 0 && slot < 3) {
            int idx = this.gunIds.indexOf(gunId, true);
            GunData gun = (GunData)this.allGuns.get(idx);
            if (gun != null) {
                this.slots[slot] = gun;
                this.currentSlot = slot;
                if (this.selectListener != null) {
                    this.selectListener.onGunSelected(gun);
                }

                if (this.slotListener != null) {
                    this.slotListener.onGunEquipped(gun, slot);
                }

                this.saveStore.setInt("WEAPON_BAG_GAME_" + slot, gunId, true);
            }

        }
    }

    /**
     * Returns false for slots outside 0-2 and whenever exactly one of slots 0-2 is filled, so the
     * last equipped gun cannot be removed.
     */
    public boolean unequipSlot(int slot) {
        boolean ok = false;
        if (slot >= 0 && slot < 3 && this.countEquippedSlots() != 1) {
            this.slots[slot] = null;
            if (this.slotListener != null) {
                this.slotListener.onSlotCleared(slot);
            }

            // Clearing the current slot moves the selection on, so currentSlot does not point at
            // the emptied slot.
            if (slot == this.currentSlot) {
                this.switchToNextGun();
            }

            // -1 marks the slot as empty for loadSlots.
            this.saveStore.setInt("WEAPON_BAG_GAME_" + slot, -1, true);
            ok = true;
        }

        return ok;
    }

    /**
     * Walks forward from the current slot through all four slots, wrapping from 3 to 0, and
     * selects the first filled one. At least one slot must be filled, because the search only
     * stops at a non-null slot. Example: with current 2, slot 3 empty and slot 0 filled, slot 0 is
     * selected.
     */
    public GunData switchToNextGun() {
        int nextSlot = this.currentSlot + 1;
        if (nextSlot >= 4) {
            nextSlot = 0;
        }

        GunData gun;
        for(gun = this.slots[nextSlot]; gun == null; gun = this.slots[nextSlot]) {
            ++nextSlot;
            if (nextSlot >= 4) {
                nextSlot = 0;
            }
        }

        // Coming back round to the current slot means no other gun is loaded, so null is returned
        // and the selection stays as it is.
        if (nextSlot == this.currentSlot) {
            gun = null;
        } else {
            // Entering the temporary slot saves the slot to return to.
            if (nextSlot == 3) {
                this.previousSlot = this.currentSlot;
            }

            this.currentSlot = nextSlot;
            if (this.selectListener != null) {
                this.selectListener.onGunSelected(gun);
            }
        }

        return gun;
    }

    /**
     * Selects previousSlot and reports the gun in it to the listener.
     */
    public GunData restorePreviousGun() {
        this.currentSlot = this.previousSlot;
        GunData gun = this.slots[this.currentSlot];
        if (this.selectListener != null) {
            this.selectListener.onGunSelected(gun);
        }

        return gun;
    }

    /**
     * Places the gun in slot 3 and marks it temporary. previousSlot is only overwritten when the
     * current slot is not already 3, so repeated calls keep the original return slot. With
     * activate false, the gun waits in slot 3 until selectTempSlot or switchToNextGun reaches it.
     */
    public void setTempGun(GunData gun, boolean activate) {
        gun.setTempActive(true);
        this.slots[3] = gun;
        if (this.currentSlot != 3) {
            this.previousSlot = this.currentSlot;
        }

        if (activate) {
            this.currentSlot = 3;
            if (this.selectListener != null) {
                this.selectListener.onGunSelected(gun);
            }
        }

        this.tempActive = true;
    }

    public void selectTempSlot() {
        this.currentSlot = 3;
        if (this.selectListener != null) {
            this.selectListener.onGunSelected(this.slots[3]);
        }

    }

    public GunData getGunInSlot(int slot) {
        return this.slots[slot];
    }

    public GunData getCurrentGun() {
        return this.getGunInSlot(this.currentSlot);
    }

    public void setSelectListener(GunSelectListener listener) {
        this.selectListener = listener;
    }

    public void setSlotListener(SlotListener listener) {
        this.slotListener = listener;
    }

    /**
     * Searches slots 0-2 only and gives -1 when the id is not equipped there.
     */
    public int findSlotOfGun(int gunId) {
        int slot = -1;

        for(int i = 0; i < 3; ++i) {
            if (this.slots[i] != null && this.slots[i].getId() == gunId) {
                slot = i;
                break;
            }
        }

        return slot;
    }

    /**
     * Works like findSlotOfGun but also requires the gun to hold at least requiredAmmo.
     */
    public int findSlotWithAmmo(int gunId, int requiredAmmo) {
        int slot = -1;

        for(int i = 0; i < 3; ++i) {
            if (this.slots[i] != null && this.slots[i].getId() == gunId && this.slots[i].getAmmo() >= requiredAmmo) {
                slot = i;
                break;
            }
        }

        return slot;
    }

    public boolean isSlotFilled(int slot) {
        return this.slots[slot] != null;
    }

    /**
     * Counts slots 0-2 only; the temporary slot is not included.
     */
    public int countEquippedSlots() {
        int count = 0;

        for(int i = 0; i < 3; ++i) {
            if (this.slots[i] != null) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Resets ammo on every catalogue gun, clears the temporary slot and ends temp mode.
     */
    public void resetTempGuns() {
        int i = 0;

        int size;
        for(size = this.allGuns.size; i < size; ++i) {
            this.allGuns.get(i).resetAmmo();
        }

        for(i = 3; i < 4; ++i) {
            this.slots[i] = null;
        }

        this.tempActive = false;
    }

    /**
     * With currentSlot at -1, the search starts at slot 0 and the no-change check cannot match, so
     * the first filled slot is selected.
     */
    public void resetSlotSelection() {
        this.currentSlot = -1;
        this.switchToNextGun();
    }

    /**
     * Returns every catalogue gun except those equipped in a slot other than forSlot, so the gun
     * already in forSlot stays in the list.
     */
    public Array<GunData> getAvailableGuns(int forSlot) {
        Array availableGuns = new Array();

        for(int i = 0; i < this.gunIds.size; ++i) {
            if (!this.isEquippedInOtherSlot(((Integer)this.gunIds.get(i)).intValue(), forSlot)) {
                availableGuns.add(this.allGuns.get(i));
            }
        }

        return availableGuns;
    }

    /**
     * Applies the upgrade to slots 0-2; a gun in the temporary slot is not upgraded.
     */
    public void upgradeEquippedGuns(int level) {
        for(int i = 0; i < 3; ++i) {
            if (this.slots[i] != null) {
                this.slots[i].applyUpgrade(level);
            }
        }

    }

    private boolean isEquippedInOtherSlot(int gunId, int excludedSlot) {
        boolean equipped = false;

        for(int i = 0; i < 3; ++i) {
            if (i != excludedSlot && this.slots[i] != null && this.slots[i].getId() == gunId) {
                equipped = true;
                break;
            }
        }

        return equipped;
    }

    /**
     * Clears the selected flag on all guns and stages the slot ids without committing them.
     */
    public void resetGunFlags() {
        for (GunData gun : this.allGuns) {
            gun.setSelected(false);
        }

        for(int i = 0; i < 3; ++i) {
            if (this.slots[i] != null) {
                this.saveStore.setInt("WEAPON_BAG_GAME_" + i, this.slots[i].getId(), false);
            } else {
                this.saveStore.setInt("WEAPON_BAG_GAME_" + i, -1, false);
            }
        }

    }

    /**
     * Stages each of slots 0-2, with -1 for an empty slot, and calls commitIfChanged only when
     * write is true.
     */
    public void saveSlots(boolean write) {
        for(int i = 0; i < 3; ++i) {
            if (this.slots[i] != null) {
                this.saveStore.setInt("WEAPON_BAG_GAME_" + i, this.slots[i].getId(), false);
            } else {
                this.saveStore.setInt("WEAPON_BAG_GAME_" + i, -1, false);
            }
        }

        if (write) {
            this.saveStore.commitIfChanged();
        }

    }

    /**
     * Resets usage on every gun, then equips each saved id. Because equipGun makes each slot
     * current in turn, the highest loaded slot ends up selected. When nothing is saved, gun id 0
     * goes into slot 0.
     */
    public void loadSlots() {
        for (GunData gun : this.allGuns) {
            gun.resetUsage();
        }

        boolean slotLoaded = false;

        for(int i = 0; i < 3; ++i) {
            int savedId = this.saveStore.getInt("WEAPON_BAG_GAME_" + i, -1);
            if (savedId != -1) {
                slotLoaded = true;
                this.equipGun(savedId, i);
            }
        }

        if (!slotLoaded) {
            this.equipGun(0, 0);
        }

    }

    /**
     * Counts the guns that isAvailableAt accepts for the player's coin value and level, both read
     * from GameData.
     */
    public int countUnlockedGuns() {
        int coins = GameData.getInstance().getCoinValue();
        int level = GameData.getInstance().getLevel();
        int count = 0;

        for (GunData gun : this.allGuns) {
            if (gun.isAvailableAt(coins, level)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns an upgraded gun above the player's current range, or null in temp mode or when no
     * threshold gun reaches the bar. The bar is 1.25 times the best damage among guns with ammo,
     * and the starting point is the id of the last catalogue gun with ammo.
     */
    public GunData createUpgradedGun() {
        if (!this.tempActive) {
            int topIdx = 0;
            int damageMax = 0;
            int i = 0;

            int idx;
            for(int size = this.gunIds.size; i < size; ++i) {
                GunData gun = (GunData)this.allGuns.get(i);
                if (gun.getAmmo() > 0) {
                    int lastIdx = gun.getDamage();
                    if (lastIdx > damageMax) {
                        damageMax = lastIdx;
                    }
                }
            }

            for(idx = this.allGuns.size - 1; idx >= 0; --idx) {
                if (((GunData)this.allGuns.get(idx)).getAmmo() > 0) {
                    topIdx = idx;
                    break;
                }
            }

            // i is reused here to hold a gun id, not an index.
            i = this.getGunAt(topIdx).getId();

            // Tries each threshold id above the top gun's id, in table order. For each one, the
            // first of levels 1-5 whose damage exceeds the bar becomes the fire mode; if no level
            // qualifies, the next threshold is tried. Example: a best damage of 80 makes the bar
            // 100, so a level must deal more than 100.
            for(idx = 0; idx < GunData.UPGRADE_THRESHOLDS.length; ++idx) {
                if (i < GunData.UPGRADE_THRESHOLDS[idx]) {
                    GunData gun = this.getGunById(GunData.UPGRADE_THRESHOLDS[idx]);
                    gun = gun.upgrade();
                    int lastIdx1 = -1;

                    for(int lvl = 1; lvl <= 5; ++lvl) {
                        if ((float)gun.getDamageAt(lvl) > (float)damageMax * 1.25F) {
                            lastIdx1 = lvl;
                            break;
                        }
                    }

                    if (lastIdx1 > 0) {
                        gun.setFireMode(lastIdx1);
                        // The gun starts with half its level-1 ammo, rounded down by integer
                        // division.
                        gun.setAmmo(gun.getAmmoAt(1) / 2);
                        gun.setOwned(true);
                        return gun;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the two catalogue guns after the last one with ammo, and clamps the start so that
     * two guns always follow it. With 29 guns and ammo on index 28, the start becomes 26 and guns
     * 27 and 28 are returned. If no gun has ammo, guns 1 and 2 are returned.
     */
    public GunData[] getLastTwoGuns() {
        GunData[] guns = new GunData[2];
        int total = this.gunIds.size;
        int lastIdx = 0;

        for(int i = total - 1; i >= 0; --i) {
            if (((GunData)this.allGuns.get(i)).getAmmo() > 0) {
                lastIdx = i;
                break;
            }
        }

        if (lastIdx >= total - 3) {
            lastIdx = total - 3;
        }

        byte idx = 0;

        for(int gunIdx = lastIdx + 1; gunIdx < total && idx < 2; ++idx) {
            guns[idx] = (GunData)this.allGuns.get(gunIdx);
            ++gunIdx;
        }

        return guns;
    }

    /**
     * Empties slot 3 and reselects the slot saved before it was entered.
     */
    public void resetTempSlot() {
        this.slots[3] = null;
        this.restorePreviousGun();
        this.tempActive = false;
    }

    /**
     * Puts the new gun in slot 0 and shifts the others right. When slots 0 and 1 are both filled,
     * slot 2 is dropped and its old id is returned, or -1 if it was empty. When slot 1 is filled
     * and slot 0 is empty, slot 0 is filled without shifting. Every other case returns -1. The
     * result is committed at once.
     */
    public int replaceSlotGun(int gunId) {
        int removedGunId = -1;
        int removedIndex = this.slots[2] != null ? this.slots[2].getId() : -1;
        if (this.slots[1] != null) {
            if (this.slots[0] != null) {
                this.slots[2] = this.slots[1];
                this.slots[1] = this.slots[0];
                this.slots[0] = this.getGunById(gunId);
                removedGunId = removedIndex;
            } else {
                this.slots[0] = this.getGunById(gunId);
            }
        } else if (this.slots[0] != null) {
            this.slots[1] = this.slots[0];
            this.slots[0] = this.getGunById(gunId);
        } else {
            this.slots[0] = this.getGunById(gunId);
        }

        this.saveSlots(true);
        return removedGunId;
    }

    static {
        // Sixteen entries, as many as the WEAPON_ID constants; entries with an alternate name use
        // the nine-argument constructor and the rest use the seven-argument one.
        WEAPON_DATA = new WeaponInfo[]{new WeaponInfo("w1#1", new String[]{"hand22", "w1#1", "hand12"}, Boolean.valueOf(false), "fire_gun", "switch_gun", "", "fire_gun_over"), new WeaponInfo("w1#1", "w1", new String[]{"hand13", "w1", "w1#1", "hand22"}, Boolean.valueOf(true), "fire_gun1", "fire_gun2", "switch_gun12", "", "fire_gun12_over"), new WeaponInfo("w3", new String[]{"hand11", "hand21", "w3"}, Boolean.valueOf(true), "fire_shotgun", "switch_shogun", "", ""), new WeaponInfo("w12", new String[]{"hand11#2", "hand21#2", "w12"}, Boolean.valueOf(true), "fire_machinegun", "switch_shogun", "", ""), new WeaponInfo("w4", new String[]{"w4", "hand21", "hand11"}, Boolean.valueOf(true), "fire_rifle", "switch_shogun", "", ""), new WeaponInfo("w6", new String[]{"hand21", "hand11", "hand14", "w6"}, Boolean.valueOf(true), "fire_sniper", "switch_shogun", "fire_sniper_ready", ""), new WeaponInfo("w22", new String[]{"hand22#1", "w22", "w22_1", "hand12"}, Boolean.valueOf(true), "fire_bazooka", "switch_bazooka", "", ""), new WeaponInfo("w18", new String[]{"w18", "hand21", "hand11"}, Boolean.valueOf(true), "fire_shotgun", "switch_shogun", "", ""), new WeaponInfo("w20", new String[]{"w20", "hand21", "hand11", "w20_1"}, Boolean.valueOf(true), "fire_flamethrower", "switch_shogun", "", ""), new WeaponInfo("w13", new String[]{"w13", "w13_1", "hand21", "hand11"}, Boolean.valueOf(true), "fire_shotgun", "switch_shogun", "", ""), new WeaponInfo("w10", new String[]{"hand14", "hand11#1", "hand21#1", "w10"}, Boolean.valueOf(true), "fire_chainsaw", "switch_shogun", "fire_chainsaw_ready", "fire_chainsaw_over"), new WeaponInfo("w7", new String[]{"hand23", "w7", "hand22#3", "hand12"}, Boolean.valueOf(false), "fire_grenade", "switch_gun", "", ""), new WeaponInfo("melee", new String[]{"hand12", "hand22#2", "melee"}, Boolean.valueOf(true), "fire_melee", "switch_melee", "", ""), new WeaponInfo("w1#1", new String[]{"hand22", "w1#1", "hand12"}, Boolean.valueOf(false), "fire_gun3", "switch_gun", "", "fire_gun_over"), new WeaponInfo("w1#1", "w1", new String[]{"hand13", "w1", "w1#1", "hand22"}, Boolean.valueOf(true), "fire_gun4", "fire_gun5", "switch_gun12", "", "fire_gun12_over"), new WeaponInfo("w4", new String[]{"w4", "hand21#3", "hand11"}, Boolean.valueOf(true), "fire_tommy", "switch_tommy", "", "")};
    }

    /**
     * Told when a gun is placed in one of slots 0-2 or removed from it.
     */
    public interface SlotListener {
        void onGunEquipped(GunData gun, int slot);

        void onSlotCleared(int slot);
    }

    /**
     * Told whenever the selected gun changes.
     */
    public interface GunSelectListener {
        void onGunSelected(GunData selected);
    }
}
