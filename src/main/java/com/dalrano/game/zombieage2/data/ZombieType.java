/*
 * Describes one kind of zombie unit: fixed traits given at construction, plus a level and power
 * set later that drive health, damage, cooldown and carry amounts. initTypes builds one shared
 * instance per type id 0 to 8 and fills UNIT_TYPES so forId can return them, while duplicate gives
 * a separate copy. Until setLevel runs, level and power are zero. setLevel reads the campaign
 * position from the WorldProgress singleton, so WorldProgress.init must have run first. The rolls
 * use libGDX MathUtils, whose int random bounds are inclusive.
 */
package com.dalrano.game.zombieage2.data;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;

public class ZombieType implements Combatant {

    public static final int TYPE_ID_0 = 0;
    public static final int TYPE_ID_1 = 1;
    public static final int TYPE_ID_2 = 2;
    public static final int TYPE_ID_3 = 3;
    public static final int TYPE_ID_4 = 4;
    public static final int TYPE_ID_5 = 5;
    public static final int TYPE_ID_6 = 6;
    public static final int TYPE_ID_7 = 7;
    public static final int TYPE_ID_8 = 8;

    /**
     * Rows are indexed by type id and columns by level minus one, 20 levels each; setLevel also
     * reads column 1 of the row as its per-day growth unit.
     */
    public static final int[][] STATS_TABLE = {
            /*Worker */ {32, 40, 48, 60, 76, 96, 120, 148, 180, 216, 256, 300, 352, 412, 480, 556, 640, 732, 832, 940},
            /*Mummy */ {24, 30, 36, 45, 57, 72, 90, 111, 135, 162, 192, 225, 264, 309, 360, 417, 480, 549, 624, 705},
            /*Frankenstein */ {80, 100, 120, 150, 190, 240, 300, 370, 450, 540, 640, 750, 880, 1030, 1200, 1390, 1600, 1830, 2080, 2350},
            /*Chief */ {48, 60, 72, 90, 114, 144, 180, 222, 270, 324, 384, 450, 528, 618, 720, 834, 960, 1098, 1248, 1410},
            /*Bomber */ {64, 80, 96, 120, 152, 192, 240, 296, 360, 432, 512, 600, 704, 824, 960, 1112, 1280, 1464, 1664, 1880},
            /*Dog */ {40, 50, 60, 75, 95, 120, 150, 185, 225, 270, 320, 375, 440, 515, 600, 695, 800, 915, 1040, 1175},
            /*Doctor */ {640, 800, 960, 1200, 1520, 1920, 2400, 2960, 3600, 4320, 5120, 6000, 7040, 8240, 9600, 11120, 12800, 14640, 16640, 18800},
            /*Police */ {960, 1200, 1440, 1800, 2280, 2880, 3600, 4440, 5400, 6480, 7680, 9000, 10560, 12360, 14400, 16680, 19200, 21960, 24960, 28200},
            /*Officer */ {1280, 1600, 1920, 2400, 3040, 3840, 4800, 5920, 7200, 8640, 10240, 12000, 14080, 16480, 19200, 22240, 25600, 29280, 33280, 37600},
    };

    /**
     * This and the two arrays below hold one entry per type id 0 to 8, so a typeId outside that
     * range throws in the roll methods.
     */
    private static final int[] BASE_DAMAGE = {5, 6, 7, 8, 9, 10, 50, 100, 200};

    private static final int[] BASE_COOLDOWN = {3, 3, 4, 4, 5, 5, 30, 45, 60};

    private static final int[] BASE_CARRY = {5, 6, 7, 8, 9, 10, 100, 200, 500};

    private String name;

    /**
     * Float arguments other than accuracy are truncated to int. The field initializers for
     * sightRange and noiseRange run before this body, so the values passed here always replace
     * them.
     */
    public ZombieType(int typeId, String name, int rank, int baseHealth, float moveSpeed, float attackDelay, float accuracy, float fireRange, float sightRange, float noiseRange){
        this.typeId = typeId;
        this.name = name;
        this.rank = rank;
        this.baseHealth = baseHealth;
        this.moveSpeed = (int) moveSpeed;
        this.attackDelay = (int) attackDelay;
        this.accuracy = accuracy;
        this.fireRange = (int) fireRange;
        this.sightRange = (int) sightRange;
        this.noiseRange = (int) noiseRange;
    }
    private int sightRange = 50;
    private int noiseRange = 15;

    private int typeId;
    private int rank;

    // Base properties (ID-specific)
    private int baseHealth;
    private int moveSpeed;
    private int attackDelay;
    private float accuracy;
    private int fireRange;

    // Dynamic stats
    private int level;
    private int power;
    /**
     * Filled by initTypes; entries stay null until it runs.
     */
    public static final ZombieType[] UNIT_TYPES = new ZombieType[9];

    public static ZombieType worker;
    public static ZombieType mummy;
    public static ZombieType frankenstein;
    public static ZombieType chief;
    public static ZombieType bomber;
    public static ZombieType dog;
    public static ZombieType doctor;
    public static ZombieType police;
    public static ZombieType officer;

    /**
     * Speed, delay and ranges are multiplied by RGame.SCALE_FACTOR here and truncated to int in
     * the constructor. Each type id matches its UNIT_TYPES slot, so forId(i).getId() returns i.
     * Calling this again replaces the shared instances, dropping any level set on the old ones.
     */
    public static void initTypes(){
        worker = new ZombieType(0, "Worker", 40, 5, RGame.SCALE_FACTOR * 120, RGame.SCALE_FACTOR * 15, 0.25f, RGame.SCALE_FACTOR * 80, RGame.SCALE_FACTOR * 45, RGame.SCALE_FACTOR * 15);
        mummy = new ZombieType(1, "Mummy", 30, 5, RGame.SCALE_FACTOR * 120, RGame.SCALE_FACTOR * 15, 0.25f, RGame.SCALE_FACTOR * 120, RGame.SCALE_FACTOR * 45, RGame.SCALE_FACTOR * 15);
        frankenstein = new ZombieType(2, "Frankenstein", 150, 5, RGame.SCALE_FACTOR * 150, RGame.SCALE_FACTOR * 20, 0.25f, RGame.SCALE_FACTOR * 55, RGame.SCALE_FACTOR * 55, RGame.SCALE_FACTOR * 17);
        chief = new ZombieType(3, "Chief", 30, 7, RGame.SCALE_FACTOR * 150, RGame.SCALE_FACTOR * 20, 0.25f, RGame.SCALE_FACTOR * 65, RGame.SCALE_FACTOR * 50, RGame.SCALE_FACTOR * 15);
        bomber = new ZombieType(4, "Bomber", 30, 50, RGame.SCALE_FACTOR * 100, RGame.SCALE_FACTOR * 15, 0.25f, RGame.SCALE_FACTOR * 50, RGame.SCALE_FACTOR * 50, RGame.SCALE_FACTOR * 15);
        dog = new ZombieType(5, "Dog", 50, 15, RGame.SCALE_FACTOR * 120, RGame.SCALE_FACTOR * 15, 0.25f, RGame.SCALE_FACTOR * 170, RGame.SCALE_FACTOR * 50, RGame.SCALE_FACTOR * 10);
        doctor = new ZombieType(6, "Doctor", 30, 10, RGame.SCALE_FACTOR * 140, RGame.SCALE_FACTOR * 20, 0.25f, RGame.SCALE_FACTOR * 55, RGame.SCALE_FACTOR * 55, RGame.SCALE_FACTOR * 17);
        police = new ZombieType(7, "Police", 30, 15, RGame.SCALE_FACTOR * 140, RGame.SCALE_FACTOR * 20, 0.25f, RGame.SCALE_FACTOR * 50, RGame.SCALE_FACTOR * 65, RGame.SCALE_FACTOR * 20);
        officer = new ZombieType(8, "Officer", 30, 20, RGame.SCALE_FACTOR * 140, RGame.SCALE_FACTOR * 20, 0.25f, RGame.SCALE_FACTOR * 45, RGame.SCALE_FACTOR * 65, RGame.SCALE_FACTOR * 20);

        UNIT_TYPES[TYPE_ID_0] = worker;
        UNIT_TYPES[TYPE_ID_1] = mummy;
        UNIT_TYPES[TYPE_ID_2] = frankenstein;
        UNIT_TYPES[TYPE_ID_3] = chief;
        UNIT_TYPES[TYPE_ID_4] = bomber;
        UNIT_TYPES[TYPE_ID_5] = dog;

        UNIT_TYPES[TYPE_ID_6] = doctor;
        UNIT_TYPES[TYPE_ID_7] = police;
        UNIT_TYPES[TYPE_ID_8] = officer;
    }

    public static ZombieType forId(int id){
        return UNIT_TYPES[id];
    }

    public String getName(){
        return name;
    }

    /**
     * Subtracts a random 0 to baseHealth/5 inclusive: a base of 50 gives 40 to 50, and a base of 5
     * gives 4 to 5.
     */
    public int rollHealth(){
        final int variator = baseHealth / 5;
        return baseHealth - MathUtils.random(0, variator);
    }

    /**
     * The Combatant splash radius is supplied by the truncated fireRange value.
     */
    @Override
    public float getSplashRadius() {
        return fireRange;
    }

    /**
     * The Combatant knockback is supplied by the accuracy value.
     */
    @Override
    public float getKnockback() {
        return accuracy;
    }

    @Override
    public int getId() {
        return typeId;
    }

    /**
     * Returns a new copy rather than this object; the copy's level and power start at zero.
     */
    @Override
    public Combatant getUpgrade(){
        return duplicate();
    }


    public float getMoveSpeed(){
        return moveSpeed;
    }

    public float getAttackDelay(){
        return attackDelay;
    }

    /**
     * Types 0 to 5 get full power. For types 6, 7 and 8, power drops by (20 - level) percent:
     * power 1000 at level 5 loses 150 and returns 850, and at level 20 nothing is taken.
     */
    @Override
    public int getHealth() {
        if (typeId != 6 && typeId != 7 && typeId != 8) {
            return power;
        }
        final int error = (20 - level) * power / 100;
        return power - error;
    }

    @Override
    public int getDamage() {
        return 0;
    }

    /**
     * Clamps the level to 1 to 20, then sets power to the level's table value plus a growth term
     * driven by the campaign day.
     */
    public void setLevel(int level) {
        if(level < 1){
            this.level = 1;
        }
        else if(level > STATS_TABLE[0].length) {
            this.level = STATS_TABLE[0].length;
        }
        else {
            this.level = level;
        }

        int diff;
        final int day = WorldProgress.get().getProgress() + 1;
        // Each seven-day bracket adds 2, 3, 5, 8, 13, 20 and finally 30 fortieths of column 1 per
        // day, on top of the sum of all earlier brackets (2, 5, 10, 18, 31 and 51 times seven), so
        // power rises without jumps between brackets. Each term is integer-divided on its own. For
        // example, Worker on day 10 gets 40*7*2/40 = 14 plus 40*3*3/40 = 9, so diff is 23; at
        // level 3, power is 23 + 48 = 71.
        if (day <= 7) {
            diff = STATS_TABLE[typeId][1] * (day) * 2
                    / 40;
        } else if (day <= 14) {
            diff = STATS_TABLE[typeId][1] * (7) * 2
                    / 40
                    + STATS_TABLE[typeId][1] * (day - 7) * 3
                    / 40;
        } else if (day <= 21) {
            diff = STATS_TABLE[typeId][1] * (7) * 5
                    / 40
                    + STATS_TABLE[typeId][1] * (day - 14) * 5
                    / 40;
        } else if (day <= 28) {
            diff = STATS_TABLE[typeId][1] * (7) * 10
                    / 40
                    + STATS_TABLE[typeId][1] * (day - 21) * 8
                    / 40;
        } else if (day <= 35) {
            diff = STATS_TABLE[typeId][1] * (7) * 18
                    / 40
                    + STATS_TABLE[typeId][1] * (day - 28) * 13
                    / 40;
        } else if (day <= 42) {
            diff = STATS_TABLE[typeId][1] * (7) * 31
                    / 40
                    + STATS_TABLE[typeId][1] * (day - 35) * 20
                    / 40;
        } else {
            diff = STATS_TABLE[typeId][1] * (7) * 51
                    / 40
                    + STATS_TABLE[typeId][1] * (day - 42) * 30
                    / 40;
        }
        // Growth always uses column 1 whatever the level; the level only picks the base column.
        power = diff + STATS_TABLE[typeId][this.level - 1];
    }

    public int getLevel(){
        return level;
    }

    /**
     * Types 0 to 5 hit on 50 of 100 outcomes and deal 0 otherwise, while types 6 to 8 always hit.
     * A hit adds a tenth of the base per level. Then 20 in 1000 rolls multiply the result by ten,
     * and finally a spread of plus or minus dmg/4 applies. Dog at level 5 gives 10 + 5 = 15 with
     * spread 3, so 12 to 18; a miss stays 0 because its spread is 0.
     */
    public int rollDamage(){
        int dmg = 0;
        if (!(typeId == 6 || typeId == 7 || typeId == 8)) {
            if (50 > MathUtils.random(0, 99)) {
                dmg += BASE_DAMAGE[typeId] + ((BASE_DAMAGE[typeId]) * level / 10);
            }
        }
        else {
            dmg += BASE_DAMAGE[typeId] + ((BASE_DAMAGE[typeId]) * level / 10);
        }
        //plus super damage
        if (20 > MathUtils.random(0, 999)) {
            dmg *= 10;
        }
        final int v = dmg / 4;
        final int var = MathUtils.random(-v, v);
        dmg += var;
        return dmg;
    }

    /**
     * Grows by base/14 per level, then adds 0 to twice a quarter of the result: Doctor at level 7
     * gives 30 + 15 = 45, plus 0 to 22 more, so 45 to 67.
     */
    public int rollCooldown(){
        final int base = BASE_COOLDOWN[typeId];
        final int dmg = base + (base * level / 14);
        final int var = MathUtils.random(0, (dmg / 4) * 2);
        return dmg + var;
    }

    /**
     * Uses the same per-level growth as the cooldown but without randomness: Officer at level 14
     * carries 500 + 500 = 1000.
     */
    public int getCarry(){
        return BASE_CARRY[typeId] + (BASE_CARRY[typeId] * level / 14);
    }

    public int getSightRange(){
        return sightRange;
    }

    public int getNoiseRange(){
        return noiseRange;
    }

    /**
     * Copies only the fixed traits; the int fields pass through the float parameters and truncate
     * back to the same values, while level and power start at zero.
     */
    public ZombieType duplicate(){
        return new ZombieType(typeId, name, rank, baseHealth, moveSpeed, attackDelay, accuracy, fireRange, sightRange, noiseRange);
    }
}
