/*
 * Defines the nine unit kinds as shared UnitType instances and works out their values from the
 * unit's level and from campaign progress. initTypes must run once before UNIT_TYPES or fromIndex
 * are used. WorldProgress.init must run before setLevel, because setLevel reads the global
 * progress to add growth to the per-level cost in LEVEL_VALUES. getMaxHealth reports that computed
 * cost, and the roll methods draw random rewards, times and capacities from per-type base arrays
 * indexed by typeId. copy and getTarget build a new instance from constructor fields only, so the
 * copy's level and cost stay 0 until setLevel is called on it.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;

public class UnitType implements Combatant {

	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	

	/**
	 * Base cost of each unit type per level. The second entry of each row also
	 * scales the growth by progress.
	 */
	public static final int[][] LEVEL_VALUES = {
			{32, 40, 48, 60, 76, 96, 120, 148, 180, 216, 256, 300, 352, 412, 480, 556, 640, 732, 832, 940},
			{24, 30, 36, 45, 57, 72, 90, 111, 135, 162, 192, 225, 264, 309, 360, 417, 480, 549, 624, 705},
			{80, 100, 120, 150, 190, 240, 300, 370, 450, 540, 640, 750, 880, 1030, 1200, 1390, 1600, 1830, 2080, 2350},
			{48, 60, 72, 90, 114, 144, 180, 222, 270, 324, 384, 450, 528, 618, 720, 834, 960, 1098, 1248, 1410},
			{64, 80, 96, 120, 152, 192, 240, 296, 360, 432, 512, 600, 704, 824, 960, 1112, 1280, 1464, 1664, 1880},
			{40, 50, 60, 75, 95, 120, 150, 185, 225, 270, 320, 375, 440, 515, 600, 695, 800, 915, 1040, 1175},
			{640, 800, 960, 1200, 1520, 1920, 2400, 2960, 3600, 4320, 5120, 6000, 7040, 8240, 9600, 11120, 12800, 14640, 16640, 18800},
			{960, 1200, 1440, 1800, 2280, 2880, 3600, 4440, 5400, 6480, 7680, 9000, 10560, 12360, 14400, 16680, 19200, 21960, 24960, 28200},
			{1280, 1600, 1920, 2400, 3040, 3840, 4800, 5920, 7200, 8640, 10240, 12000, 14080, 16480, 19200, 22240, 25600, 29280, 33280, 37600},
	};
	/**
	 * Indexed by typeId, so each of these arrays holds one entry per type 0..8; rollReward,
	 * rollTime and getBaseCost read them.
	 */
	private static final int[] REWARD_BASE = {5, 6, 7, 8, 9, 10, 50, 100, 200};
	private static final int[] TIME_BASE = {3, 3, 4, 4, 5, 5, 30, 45, 60};
	private static final int[] COST_BASE = {5, 6, 7, 8, 9, 10, 100, 200, 500};

	public static UnitType WORKER;
	public static UnitType MUMMY;
	public static UnitType FRANKENSTEIN;
	public static UnitType CHIEF;
	public static UnitType BOMBER;
	public static UnitType DOG; 
	public static UnitType DOCTOR; 
	public static UnitType POLICE; 
	public static UnitType OFFICER; 

	/**
	 * Filled by initTypes so that slot i holds the type whose typeId is i; every entry is null
	 * before that call.
	 */
	public static final UnitType[] UNIT_TYPES = new UnitType[9];

	private int typeId;
	private String name;
	/**
	 * Set only by setLevel, as the level base plus progress growth; it stays 0 until then.
	 */
	private int cost;
	private int hireCost;
	private int capacity;
	private int chaseRange;
	private int wanderRange;
	private float attackDelay;
	private int speed;
	private int maxHealth = 50;
	private int armor = 15;
	/**
	 * Kept in 1..20 by setLevel; it is 0 on a fresh instance or a copy.
	 */
	private int level;
	
	@Override
	public Combatant getTarget() {
		return copy();
	}

	public static void initTypes() {
		// Range, speed, health and armor figures are multiplied by RGame.SCALE_FACTOR here and
		// truncated to int by the constructor, so a factor of 1.5 turns the worker's wander range
		// of 15 into 22.
		WORKER 		= new UnitType(0, "Worker",		40, 5,	120 *  RGame.SCALE_FACTOR, 15 *  RGame.SCALE_FACTOR, 0.25f,  80 *  RGame.SCALE_FACTOR, 45 *  RGame.SCALE_FACTOR, 15 *  RGame.SCALE_FACTOR);
		MUMMY 		= new UnitType(1, "Mummy",		30, 5,	120 *  RGame.SCALE_FACTOR, 15 *  RGame.SCALE_FACTOR, 0.25f, 120 *  RGame.SCALE_FACTOR, 45 *  RGame.SCALE_FACTOR, 15 *  RGame.SCALE_FACTOR);
		FRANKENSTEIN = new UnitType(2, "Frankenstein",	150, 5,	150 * RGame.SCALE_FACTOR, 20 *  RGame.SCALE_FACTOR, 0.25f,  55 *  RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR);
		CHIEF 		= new UnitType(3, "Chief",		30, 7,	150 *  RGame.SCALE_FACTOR, 20 *  RGame.SCALE_FACTOR, 0.25f,  65 *  RGame.SCALE_FACTOR, 50 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR);
		BOMBER 		= new UnitType(4, "Bomber",		30, 50,	100 *  RGame.SCALE_FACTOR, 15 *  RGame.SCALE_FACTOR, 0.25f,  50 *  RGame.SCALE_FACTOR, 50 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR);
		DOG 		= new UnitType(5, "Dog",		50, 15,	120 *  RGame.SCALE_FACTOR, 15 *  RGame.SCALE_FACTOR, 0.25f, 170 *  RGame.SCALE_FACTOR, 50 * RGame.SCALE_FACTOR, 10 * RGame.SCALE_FACTOR);
		DOCTOR 		= new UnitType(6, "Doctor",		30, 10,	140 * RGame.SCALE_FACTOR, 20 *  RGame.SCALE_FACTOR, 0.25f, 55 *  RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR);
		POLICE 		= new UnitType(7, "Police",		30, 15,	140 * RGame.SCALE_FACTOR, 20 *  RGame.SCALE_FACTOR, 0.25f, 50 *  RGame.SCALE_FACTOR, 65 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR);
		OFFICER 	= new UnitType(8, "Officer",		30, 20,	140 * RGame.SCALE_FACTOR, 20 *  RGame.SCALE_FACTOR, 0.25f, 45 *  RGame.SCALE_FACTOR, 65 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR);

		UNIT_TYPES[0] = WORKER;
		UNIT_TYPES[1] = MUMMY;
		UNIT_TYPES[2] = FRANKENSTEIN;
		UNIT_TYPES[3] = CHIEF;
		UNIT_TYPES[4] = BOMBER;
		UNIT_TYPES[5] = DOG;
		UNIT_TYPES[6] = DOCTOR;
		UNIT_TYPES[7] = POLICE;
		UNIT_TYPES[8] = OFFICER;
	}

	public UnitType(int typeId, String name, int hireCost, int capacity, float chaseRange, float wanderRange, float attackDelay, float speed, float maxHealth, float armor) {
		this.typeId = typeId;
		this.name = name;
		this.hireCost = hireCost;
		this.capacity = capacity;
		this.chaseRange = (int) chaseRange;
		this.wanderRange = (int) wanderRange;
		this.attackDelay = attackDelay;
		this.speed = (int) speed;
		this.maxHealth = (int) maxHealth;
		this.armor = (int) armor;
	}
	
	/**
	 * There is no bounds check, so an index outside 0..8 throws ArrayIndexOutOfBoundsException,
	 * and any index returns null before initTypes has run.
	 */
	public static UnitType fromIndex(int index) {
		return UNIT_TYPES[index];
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Subtracts a uniform 0..capacity/5 with both ends inclusive. Capacity 50 yields 40..50 and
	 * capacity 5 yields 4..5, while any capacity below 5 comes back unchanged.
	 */
	public int rollCapacity() {
		int roll = capacity / 5;
		return capacity - MathUtils.random(0, roll);
	}

	@Override
	public float getSpread() {
		return speed;
	}

	@Override
	public float getScale() {
		return attackDelay;
	}

	@Override
	public int getAttack() {
		return 0;
	}

	@Override
	public int getId() {
		return typeId;
	}
	
	public float getChaseRange() {
		return chaseRange;
	}
	
	public float getWanderRange() {
		return wanderRange;
	}
	
	@Override
	public int getMaxHealth() {
		//Types 6 to 8 are reduced by (20 - level) percent
		if (typeId == 6 || typeId == 7 || typeId == 8)
		{
			// Uses integer arithmetic: cost 1000 at level 5 gives 1000 - 15000/100 = 850, and
			// level 20 returns the full cost.
			return (cost - (((20 - level)*cost) / 100));
		}
		return cost;
	}

	public void setLevel(int level) {
		// Clamps to 1..20, the row length of LEVEL_VALUES, so level-1 is always a valid column in
		// the cost line at the end.
		if (level < 1) {
			this.level = 1;
		} else if (level > LEVEL_VALUES[0].length) {
			this.level = LEVEL_VALUES[0].length;
		} else {
			this.level = level;
		}
		
		// The day is 1-based progress (mission + 7 * city from WorldProgress), split into
		// seven-day bands. Each band adds a steeper per-day slope of 2, 3, 5, 8, 13, 20 or 30
		// fortieths of the row's second entry. It adds this on top of the band's starting total,
		// whose coefficients 2, 5, 10, 18, 31 and 51 are running sums of the earlier slopes.
		int day = 1 + WorldProgress.getInstance().getProgress();
		int growth = 0;
		if (day <= 7) {
			growth = (day * (LEVEL_VALUES[typeId][1]*2)) / 40;
		} else if (day <= 14) {
			day -= 7;
			growth = (7 * LEVEL_VALUES[typeId][1] * 2) / 40 + (day * LEVEL_VALUES[typeId][1] * 3) / 40;
		} else if (day <= 21) {
			day -= 14;
			growth = (7 * LEVEL_VALUES[typeId][1] * 5) / 40 + (day * LEVEL_VALUES[typeId][1] * 5) / 40;
		} else if (day <= 28) {
			day -= 21;
			growth = (7 * LEVEL_VALUES[typeId][1] * 10) / 40 + (day * LEVEL_VALUES[typeId][1] * 8) / 40;
		} else if (day <= 35) {
			day -= 28;
			growth = (7 * LEVEL_VALUES[typeId][1] * 18) / 40 + (day * LEVEL_VALUES[typeId][1] * 13) / 40;
		} else if (day <= 42) {
			day -= 35;
			growth = (7 * LEVEL_VALUES[typeId][1] * 31) / 40 + (day * LEVEL_VALUES[typeId][1] * 20) / 40;
		} else {
			day -= 42;
			growth = (7 * LEVEL_VALUES[typeId][1] * 51) / 40 + (day * LEVEL_VALUES[typeId][1] * 30) / 40;
		}
		// For WORKER (second row entry 40) at level 1 on day 10, band two gives 7*80/40 + 3*120/40
		// = 14 + 9 = 23, and adding 32 makes the cost 55.
		cost = growth + LEVEL_VALUES[typeId][this.level-1];
	}
	
	public int getLevel() {
		return level;
	}
	
	public int rollReward() {
		int reward = 0;
		//GOOD LUCK %50 REWARD
		if (typeId == 6 || typeId == 7 || typeId == 8)
		{
			// For DOCTOR at level 10 this is 50 + 500/10 = 100, which the final jitter spreads to
			// 75..125.
			reward = REWARD_BASE[typeId] + ((REWARD_BASE[typeId] * level) / 10 );
		}
		else if (50 > MathUtils.random(0, 99)) {
			reward = REWARD_BASE[typeId] + ((REWARD_BASE[typeId] * level) / 10 );
		}
		//BONUS REWARD X10 AWARDED %2 CHANCE
		if (20 > MathUtils.random(0, 999)) {
			reward *= 10;
		}
		// Adds a jitter of plus or minus a quarter, inclusive; a reward that came out 0 from the
		// failed 50% roll stays 0.
		int roll = reward / 4;
		return reward + MathUtils.random(-roll, roll);
	}
	
	public int rollTime() {
		// For type 0 at level 14 this is 3 + 42/14 = 6, and then 0..(6/4)*2 = 0..2 is added,
		// giving 6..8.
		int timeB = TIME_BASE[typeId] + ((TIME_BASE[typeId] * level) / 14 );
		int time = timeB + MathUtils.random(0, (timeB/4)*2);
		return time;
	}
	
	public int getBaseCost() {
		// Grows by one fourteenth of the base per level in integer steps, so type 8 at level 14
		// costs 500 + 7000/14 = 1000.
		return COST_BASE[typeId] + ((COST_BASE[typeId] * level) / 14 );
	}
	
	public int getMaxHealth2() {
		return maxHealth;
	}
	
	public int getArmor() {
		return armor;
	}
	
	public UnitType copy() {
		return new UnitType(typeId, name, hireCost, capacity, chaseRange, wanderRange, attackDelay, speed, maxHealth, armor);
	}
}
