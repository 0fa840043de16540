/*
 * Rolls and holds the prize result of a matched spin. rollOutcome clears the state and draws a
 * number against one row of a cumulative kind table, chosen by whether a boss spin was asked and
 * whether a special gun is on offer. applyOutcome then draws the value for that kind from a
 * cumulative weight table through pickWeighted, which also records the tier. The setters record
 * which kind was set last, and reset marks every value unset with -1.
 */
package com.rennovio.gime.kanccllage2.slot;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.weapon.GunData;

public class SpinOutcome {

    public static final int KIND_NONE = 0;
    public static final int KIND_WEAPON = 1;
    public static final int KIND_PRIZE = 2;
    public static final int KIND_COIN = 3;
    public static final int KIND_BONUS = 4;

    /**
     * Percent match chance for normal spins (index 0) and override spins (index 1).
     */
    public final static int[] MATCH_CHANCE = {
        60,
        60
    };
    /**
     * Values stored through setWeaponId for the weapon kind, one per tier.
     */
    private static final int[] PRIZE_AMOUNTS = {
        250, 500, 1000, 2000, 5000
    };
    /**
     * Each weights array is cumulative and its last entry is the roll's upper bound.
     */
    private static final int[] WEAPON_WEIGHTS = {
        45,//45% = 45/100
        70,
        85,
        95,
        100
    };
    private static final int[] COIN_VALUES = {
        1, 2, 4, 8, 20
    };
    private static final int[] COIN_WEIGHTS = {
        50,
        70,
        85,
        95,
        100
    };
    private static final int[] PRIZE_INDEXES = {
        3, 4, 5, 6, 7
    };
    private static final int[] PRIZE_WEIGHTS = {
        50,
        70,
        85,
        95,
        100
    };
    //Level ranges, one pair per special gun
    private static final int[] LEVEL_RANGES = {
        5, 7,
        11, 13,
        14, 16,
        18, 20,
        22, 25
    };
    /**
     * Cumulative upper bounds per kind, in the order none, weapon, prize, coin, bonus; a roll
     * belongs to the first column it does not exceed.
     */
    private static final int[][] PRIZE_TABLES = {

//none, weapon, prize, coin, lucky_boss
        
        { 75, 700, 950, 1000, 1000},
        { 70, 670, 920, 995,  1000},
        { 75, 675, 925, 1000, 1000}
    };
    
    private boolean resolved;
    /**
     * Index of the band that pickWeighted picked last.
     */
    private int tier;
    /**
     * Kind constant of the setter called last.
     */
    private int lastSet;
    private int kind;

    private int weaponId;
    private int coinWeapon;
    private int prizeIndex;
    private int bonusIndex;

    public SpinOutcome() {
        reset();
    }

    public int getTier() {
        return tier;
    }

    public int getLastSet() {
        return lastSet;
    }
    //  -----------------------------------------------
    //  prize result API

    public boolean hasKind() {
        return kind > 0;
    }

    public void setKindNone() {
        kind = 1;
        lastSet = KIND_NONE;
    }

    public int getWeaponId() {
        return weaponId;
    }

    public void setWeaponId(int weaponId) {
        this.weaponId = weaponId;
        lastSet = KIND_WEAPON;
    }

    public int getCoinWeapon() {
        return coinWeapon;
    }

    public void setCoinWeapon(int prizeIndex) {
        this.coinWeapon = prizeIndex;
        lastSet = KIND_COIN;
    }

    public int getPrizeIndex() {
        return prizeIndex;
    }

    public void setPrizeIndex(int prizeIndex) {
        this.prizeIndex = prizeIndex;
        lastSet = KIND_PRIZE;
    }


    public int getBonusIndex() {
        return bonusIndex;
    }

    public void setBonusIndex(int bonusIndex) {
        this.bonusIndex = bonusIndex;
        lastSet = KIND_BONUS;
    }

    //  -----------------
    public boolean isResolved() {
        return resolved;
    }

    protected void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    //Picks a value by cumulative weight and records its tier
    private int pickWeighted(int[] tableWeight, int[] tableValue) {

        int sw = tableWeight[tableWeight.length - 1];
        // random(sw) is 0 to sw inclusive; with WEAPON_WEIGHTS a roll of 60 passes 45 and stops at
        // 70, giving tier 1 and value 500.
        int swi = MathUtils.random(sw);
        int value;

        for (int i = 0; i <= tableWeight.length - 1; i++) {
            if (swi <= tableWeight[i]) {
                tier = i;
                value = tableValue[i];
                return value;
            }
        }
        tier = 0;
        value = tableValue[tier];
        return value;
    }

    private Integer findSpecialWeapon() {

        int level = GameData.getInstance().getLevel();
        int GUN_INDEX_S = 0;
        // Walks the level pairs two entries at a time, with GUN_INDEX_S counting pairs; level 12
        // falls in 11 to 13, the second pair, and selects SPECIAL_GUN_IDS[1], while a level
        // between ranges, such as 8, gives null.
        for (int i = 0; i < LEVEL_RANGES.length - 1; i += 2) {

            if ((level >= LEVEL_RANGES[i]) && (level <= LEVEL_RANGES[i + 1])) {
                //offer the gun only if the player doesn't have it yet
                int gid = GunData.SPECIAL_GUN_IDS[GUN_INDEX_S];
                // Also null when the player already holds at least one of that gun.
                return (GameData.getInstance().getProgress().getGunById(gid).getCount() > 0) ? null : Integer.valueOf(gid);
            }
            GUN_INDEX_S++;
        }
        return null;
    }

    protected void reset() {
        // -1 marks each value as unset.
        kind = -1;
        weaponId = -1;
        coinWeapon = -1;
        prizeIndex = -1;
        bonusIndex = -1;
        resolved = false;
    }

    /** Roll an outcome of a spin
     * @return 	 - The outcome applied/resolved if successful.
     * Possible values: KIND_*
     */
    protected int rollOutcome(boolean bShowBoss) {
        int retVal = KIND_NONE;
        reset();
        // A rolled outcome counts as resolved; the miss path in SpinGenerator clears the flag
        // instead.
        setResolved(true);

        Integer id = null;
        // Rows 1 and 2 both end at 1000, so the bonus band is 995 to 1000 in row 1 and empty in
        // row 2; row 0 is the normal spin's row.
        int[] table = PRIZE_TABLES[0];

        // The row depends on whether findSpecialWeapon found a gun, and id is kept for the bonus
        // case below.
        if (bShowBoss) {
            id = findSpecialWeapon();
            table = (id != null) ? PRIZE_TABLES[1]:
                                    PRIZE_TABLES[2];
        }

        //  roll on tier table
        int last = table.length - 1;
        // The roll is 1 to the last bound; with row 0, a roll of 800 passes 75 and 700 and lands
        // in column 2, the prize kind.
        int roll = MathUtils.random(1, table[last]);
        //
        for (int i = 0; i < table.length; i++) {

            if (roll > table[i]) {
                continue;
            }

            switch (i) {
                case 0:
                    applyOutcome(KIND_NONE);
                    retVal = KIND_NONE;
                    break;
                case 1:
                    applyOutcome(KIND_WEAPON);
                    retVal = KIND_WEAPON;
                    break;
                case 2:
                    applyOutcome(KIND_PRIZE);
                    retVal = KIND_PRIZE;
                    break;
                case 3:
                    applyOutcome(KIND_COIN);
                    retVal = KIND_COIN;
                    break;
                case 4:
                    // A bonus band without a gun falls back to none; with row 1, id is never null
                    // here.
                    if (id != null) {
                        setBonusIndex(id);
                        retVal = KIND_BONUS;
                    } else {
                        applyOutcome(KIND_NONE);
                        retVal = KIND_NONE;
                    }
                    break;
            }
            return retVal;
        }

        applyOutcome(KIND_NONE);
        return retVal;
    }

    private void applyOutcome(int outcome) {
        switch (outcome) {
            case KIND_WEAPON:
                setWeaponId(pickWeighted(WEAPON_WEIGHTS, PRIZE_AMOUNTS));
                break;

            case KIND_COIN:
                // For example, a weight roll of 71 passes 50 and 70 and gives coin value 4.
                setCoinWeapon(pickWeighted(COIN_WEIGHTS, COIN_VALUES));
                break;

            case KIND_PRIZE:
                setPrizeIndex(pickWeighted(PRIZE_WEIGHTS, PRIZE_INDEXES));
                break;

            default://KIND_NONE:
                setKindNone();
                break;
        }
    }

}
