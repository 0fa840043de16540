/*
 * Describes a playable character: base health and damage, bonus stats, unlock state, hair tint
 * data and display values read from a shared sprite entry. init() must run first; it builds the
 * static roster, computes the XP tables, assigns bonuses, and fills ALL_CHARACTERS by index and
 * the two STARTERS. withLevel turns base stats into levelled health and damage, and getMaxHealth
 * and getAttack apply the bonus percentage on top of that. Unlock state lives in memory and is
 * persisted per id through Preferences, which setStorage must supply before saveUnlocked or
 * loadUnlocked runs. createCharacter and copy hand out fresh instances built from roster entries.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.Preferences;

public class PlayerCharacter implements Combatant, Comparable {
	public static final int ATTACK_TYPE_1 = 1;
	public static final int ATTACK_TYPE_2 = 2;
	public static final int ATTACK_TYPE_3 = 3;
	public static final int ATTACK_TYPE_4 = 4;
	public static final int TYPE_NONE = 0;
	public static final int TYPE_DEFAULT = 1;

	/**
	 * Roster entries assigned by init(); they stay null until it runs.
	 */
	public static PlayerCharacter DEFAULT, DEADSHOT, HARLEY, EL_DIABLO;
	public static PlayerCharacter SHAZAM, RICKY, KATANA, CYBORG, ARROW;
	public static PlayerCharacter DIANA, KENT, AQUAMAN, MARTIAN, BATMAN;
	public static PlayerCharacter CROC, BARRY, HAL, JOKER;
	public static PlayerCharacter AQUAMAN_ALT;
	public static final int UPGRADE_NONE = 0;
	public static PlayerCharacter CYBORG_ALT;
	public static final int UPGRADE_HEALTH = 1;
    public static final int UPGRADE_DAMAGE = 2;
    public static final int UPGRADE_SPEED = 3;
    public static final int UPGRADE_REGEN = 4;
    public static final int UPGRADE_ACCURACY = 5;
    public static final int UPGRADE_COIN = 6;

	public static final int MAX_LEVEL = 25;

	public static final int INDEX_DEADSHOT = 0;
	public static final int INDEX_HARLEY = 1;
	public static final int INDEX_EL_DIABLO = 2;
	public static final int INDEX_SHAZAM = 3;
	public static final int INDEX_RICKY = 4;
	public static final int INDEX_KATANA = 5;
	public static final int INDEX_CYBORG = 6;
	public static final int INDEX_ARROW = 7;
	public static final int INDEX_DIANA = 8;
	public static final int INDEX_KENT = 9;
	public static final int INDEX_AQUAMAN = 10;
	public static final int INDEX_MARTIAN = 11;
	public static final int INDEX_BATMAN = 12;
	public static final int INDEX_CROC = 13;
	public static final int INDEX_BARRY = 14;
	public static final int INDEX_HAL = 15;
	public static final int INDEX_JOKER = 16;

	/**
	 * Index i holds the character whose INDEX_ constant is i. DEFAULT is not included; slot 0
	 * holds DEADSHOT, which shares id 0 with DEFAULT.
	 */
	public static final PlayerCharacter[] ALL_CHARACTERS = 
		new PlayerCharacter[INDEX_JOKER + 1];
	/**
	 * Same value as INDEX_DEADSHOT, so DEFAULT and DEADSHOT share id 0 and the same CHARS_GAME_0
	 * storage key.
	 */
	public static final int INDEX_DEFAULT = 0;

	/**
	 * Filled by init() with AQUAMAN_ALT and CYBORG_ALT, which reuse the ids of AQUAMAN and CYBORG.
	 */
	public static final PlayerCharacter[] STARTERS = 
		new PlayerCharacter[2];

	/**
	 * TOTAL_XP_TABLE has MAX_LEVEL entries and XP_TABLE has one fewer; init() fills both.
	 */
	public static final int[] TOTAL_XP_TABLE = new int[MAX_LEVEL];
	public static final int[] XP_TABLE = new int[MAX_LEVEL - 1];

	// Builds the character roster, the XP tables and the starter characters.
	public static void init() {
		DEFAULT = new PlayerCharacter(INDEX_DEFAULT, true, TYPE_DEFAULT, false, 0, "", 
				"melee1.png", new String[] {}, 100, 10);
		DEADSHOT = new PlayerCharacter(INDEX_DEADSHOT, true, TYPE_DEFAULT, false, 0, "Deadshot", 
				"melee4.png", new String[] {"mc1_hair"}, 100, 10);
		HARLEY = new PlayerCharacter(INDEX_HARLEY, false, TYPE_DEFAULT, false, 50000, "Harley", 
				"melee14.png", new String[] {}, 110, 11);
		EL_DIABLO = new PlayerCharacter(INDEX_EL_DIABLO, true, TYPE_DEFAULT, false, 25000, "El Diablo", 
				"melee1.png", new String[] {}, 110, 10);
		SHAZAM = new PlayerCharacter(INDEX_SHAZAM, true, TYPE_DEFAULT, false, 25000, "Shazam", 
				"melee13.png", new String[] {"mc4_hair"}, 110, 10);
		RICKY = new PlayerCharacter(INDEX_RICKY, true, TYPE_NONE, false, 75000, "Ricky", 
				"melee6.png", new String[] {}, 100, 10);
		
		KATANA = new PlayerCharacter(INDEX_KATANA, false, TYPE_NONE, true, 100, "Katana", 
				"melee7.png", new String[] {"mc6_hair"}, 100, 12);
		CYBORG = new PlayerCharacter(INDEX_CYBORG, true, TYPE_DEFAULT, true, 40, "Cyborg", 
				"melee10.png", new String[] {}, 110, 11);
		ARROW = new PlayerCharacter(INDEX_ARROW, true, TYPE_DEFAULT, true, 50, "Arrow", 
				"melee5.png", new String[] {}, 110, 10);
		DIANA = new PlayerCharacter(INDEX_DIANA, false, TYPE_NONE, false, 100000, "Diana", 
				"melee6.png", new String[] {"mc9_hair1", "mc9_hair2", "mc9_hair3"}, 100, 12);
		KENT = new PlayerCharacter(INDEX_KENT, true, TYPE_DEFAULT, true, 160, "Kent", 
				"melee3.png", new String[] {}, 100, 12);
		AQUAMAN = new PlayerCharacter(INDEX_AQUAMAN, true, TYPE_NONE, true, 135, "Aquaman", 
				"melee8.png", new String[] {}, 100, 14);
		MARTIAN = new PlayerCharacter(INDEX_MARTIAN, true, TYPE_DEFAULT, true, 75, "Martian", 
				"melee12.png", new String[] {}, 100, 13);
		BATMAN = new PlayerCharacter(INDEX_BATMAN, true, TYPE_DEFAULT, true, 60, "Batman", 
				"melee5.png", new String[] {}, 100, 15);
		CROC = new PlayerCharacter(INDEX_CROC, true, TYPE_NONE, true, 200, "Croc", 
				"melee7.png", new String[] {}, 100, 12);
		BARRY = new PlayerCharacter(INDEX_BARRY, true, TYPE_NONE, false, 200000, "Barry", 
				"melee2.png", new String[] {"mc15_hat"}, 100, 13);
		HAL = new PlayerCharacter(INDEX_HAL, true, TYPE_DEFAULT, true, 105, "Hal", 
				"melee9.png", new String[] {}, 110, 12);
		JOKER = new PlayerCharacter(INDEX_JOKER, true, TYPE_NONE, false, 75000, "Joker", 
				"melee6.png", new String[] {}, 100, 13);
		
		// The 11-argument constructor also sets extra, to 26 here and to 1 for CYBORG_ALT; neither
		// of these two is in ALL_CHARACTERS.
		AQUAMAN_ALT = new PlayerCharacter(INDEX_AQUAMAN, true,
				TYPE_NONE, false, 0, "Aquaman", 26, "melee6.png", new String[] {}, 100, 10);
		CYBORG_ALT = new PlayerCharacter(INDEX_CYBORG, true, 
				TYPE_DEFAULT, false, 0, "Cyborg", 1, "melee8.png", new String[] {"mc4_hair"}, 100, 10);

		// Each step adds a growing increment, temp[i] = temp[i-1] + ((i-1)*5 + 250)*(i+1), and the
		// total is the running sum of temp. Worked out: temp[1] = 150 + 250*2 = 650, so the total
		// is 800; temp[2] = 650 + 255*3 = 1415, so the total is 2215.
		TOTAL_XP_TABLE[0] = 150;
		int[] tempLevelTable = new int[MAX_LEVEL];
		tempLevelTable[0] = 150;
		for (int i = 1, length = TOTAL_XP_TABLE.length; i < length; i++) {
			tempLevelTable[i] = 
					tempLevelTable[i - 1] + ((i - 1) * 5 + 250) * (i + 1);
			TOTAL_XP_TABLE[i] = 
					TOTAL_XP_TABLE[i - 1] + tempLevelTable[i];
		}
		
		// Grows linearly as XP_TABLE[i] = 500 + 250*i, giving 500, 750, 1000 and so on up to 6250
		// at index 23.
		XP_TABLE[0] = 500;
		for(int i = 1, length = XP_TABLE.length; i < length; i++){
			XP_TABLE[i] = 
					XP_TABLE[i - 1] + 250;
		}


        // Each setter also sets upgradeKind, and each character here receives exactly one bonus.
        KATANA.setSpeedBonus(25);
        DIANA.setSpeedBonus(10);
        ARROW.setCoinBonus(50);
        AQUAMAN.setCoinBonus(100);
        CYBORG.setHealthBonus(20);
        HAL.setHealthBonus(50);
        CROC.setRegenBonus(5);
        MARTIAN.setRegenBonus(2);
        RICKY.setAccuracyBonus(20);
        BARRY.setAccuracyBonus(50);
        KENT.setDamageBonus(25);
        BATMAN.setDamageBonus(10);

        // Sets only the in-memory flag; a later loadUnlocked replaces it with the stored value.
        DEADSHOT.unlock();

		ALL_CHARACTERS[INDEX_DEADSHOT] = DEADSHOT;
		ALL_CHARACTERS[INDEX_HARLEY] = HARLEY;
		ALL_CHARACTERS[INDEX_EL_DIABLO] = EL_DIABLO;
		ALL_CHARACTERS[INDEX_SHAZAM] = SHAZAM;
		ALL_CHARACTERS[INDEX_RICKY] = RICKY;
		ALL_CHARACTERS[INDEX_KATANA] = KATANA;
		ALL_CHARACTERS[INDEX_CYBORG] = CYBORG;
		ALL_CHARACTERS[INDEX_ARROW] = ARROW;
		ALL_CHARACTERS[INDEX_DIANA] = DIANA;
		ALL_CHARACTERS[INDEX_KENT] = KENT;
		ALL_CHARACTERS[INDEX_AQUAMAN] = AQUAMAN;
		ALL_CHARACTERS[INDEX_MARTIAN] = MARTIAN;
		ALL_CHARACTERS[INDEX_BATMAN] = BATMAN;
		ALL_CHARACTERS[INDEX_CROC] = CROC;
		ALL_CHARACTERS[INDEX_BARRY] = BARRY;
		ALL_CHARACTERS[INDEX_HAL] = HAL;
		ALL_CHARACTERS[INDEX_JOKER] = JOKER;

		CYBORG_ALT.setHealthBonus(20);

		STARTERS[0] = AQUAMAN_ALT;
		STARTERS[1] = CYBORG_ALT;
	}

	/**
	 * The argument is cast to PlayerCharacter, so comparing with any other type throws
	 * ClassCastException; the ordering is that of compareStrength.
	 */
	@Override
	public int compareTo(Object o) {
		return compareStrength((PlayerCharacter) o);
	}

	public static PlayerCharacter getStarter(int index) {
		return STARTERS[index];
	}
	
	private String[] hairKeys, hairSlots;
	private int id;
	private boolean available;
	private int category;
	private boolean premium;
	private int price = 500;
	private String name;
	private int baseHealth, baseDamage;
	private int health, damage;
	private int healthBonus, damageBonus;
	private int speedBonus, regenBonus;
	private int coinBonus, accuracyBonus;
	private int healInterval;
	private int moveDelay;
	private float width, height;
	private float scale;
	/**
	 * Every instance points at the same WeaponBag.WEAPON_DATA[12] object, so calling setHairColor
	 * on one character changes what getPalette returns for all of them.
	 */
	private WeaponInfo sprite;
	/**
	 * hairTints follows the order of hairKeys; hairSlotValues follows the order of this
	 * character's own hairSlots.
	 */
	private int[] hairTints, hairSlotValues;
	protected String imageName;
	protected int upgradeKind;
	private int extra;
	private Preferences storage;
	private boolean unlocked;
	private int level;
	
	/**
	 * Returns 1 for every level, so getNextCost is always 1.
	 */
	public static int getCostMultiplier(int level) {
		return 1;
	}
	
	/**
	 * Levels below 2 cost XP_TABLE[0], which is 500, and levels above MAX_LEVEL cost the last
	 * entry, 6250. Any other level L costs XP_TABLE[L - 2]; for example, level 3 costs 750 and
	 * level 25 costs 6250.
	 */
	public static int getLevelCost(int level) {
		if (level < 2) {
			return XP_TABLE[0];
		}
		else if (level > MAX_LEVEL) {
			return XP_TABLE[XP_TABLE.length - 1];
		}
		else {
			return XP_TABLE[level - 2];
		}
	}
	
	public int getNextCost() {
		return getCostMultiplier(level);
	}
	
	public int getUpgradeCost() {
		return getLevelCost(level);
	}
	
	public boolean isUnlocked() {
		return unlocked;
	}
	
	public void unlock() {
		unlocked = true;
	}
	
	public void setStorage(Preferences storage) {
		this.storage = storage;
	}

	/**
	 * Needs setStorage first, or the null storage throws NullPointerException. The key is
	 * CHARS_GAME_ plus the id, so characters that share an id also share this flag.
	 */
	public void saveUnlocked(boolean commit) {
		storage.setBoolean("CHARS_GAME_" + id, isUnlocked(), commit);
	}
	
	// Only the default character starts unlocked.
	public void loadUnlocked() {
		// INDEX_DEFAULT is 0, which DEADSHOT also uses, so DEADSHOT defaults to unlocked too; any
		// stored value overrides the default.
		boolean value = id == INDEX_DEFAULT;
		unlocked = storage.getBoolean("CHARS_GAME_" + id, value);
	}

	public PlayerCharacter(int id, boolean available, int category, boolean premium, int price, String name, 
			String imageName, String[] hairSlots, int baseHealth, int baseDamage) {
		this.id = id;
		this.available = available;
		this.category = category;
		this.premium = premium;
		this.price = price;
		this.name = name;
		this.baseHealth = baseHealth;
		this.baseDamage = baseDamage;
		
		health = this.baseHealth;
		damage = this.baseDamage;
		// width, height and healInterval scale with RGame.SCALE_FACTOR, while scale is fixed at
		// 0.2.
		width = 180f * RGame.SCALE_FACTOR;
		height = 30f * RGame.SCALE_FACTOR;
		scale = 4f * .05f;
		sprite = WeaponBag.WEAPON_DATA[12];
		// The full list of hair names; hairTints gets one entry per name, each starting at 0.
		hairKeys = new String[] {"mc1_hair", "mc4_hair", "mc6_hair", 
				"mc9_hair1", "mc9_hair2", "mc9_hair3",
				"mc15_hat"};
		hairTints = new int[hairKeys.length];
		// Stores the caller's array as given, so copy() ends up sharing it with the source
		// character.
		this.hairSlots = hairSlots;
		hairSlotValues = new int[this.hairSlots.length];
		
		healInterval = (int) (10f * RGame.SCALE_FACTOR);
		moveDelay = 45;
		this.imageName = imageName;
		upgradeKind = UPGRADE_NONE;
	}
	
	public PlayerCharacter(int id, boolean available, int category, boolean premium, int price, String name, int extra,
			String imageName, String[] hairSlots, int baseHealth, int baseDamage) {
		this(id, available, category, premium, price, name, imageName, hairSlots, baseHealth, baseDamage);

		this.extra = extra;
	}

	public int getBaseHealth() {
		return baseHealth;
	}

	public int getBaseDamage() {
		return baseDamage;
	}

    /**
     * Each bonus setter also overwrites upgradeKind, so whichever setter runs last decides it.
     */
    public void setDamageBonus(int damageBonus) {
		this.damageBonus = damageBonus;
		upgradeKind = UPGRADE_DAMAGE;
	}

    public int getSpeedBonus() {
        return speedBonus;
    }

    public void setSpeedBonus(int speedBonus) {
        this.speedBonus = speedBonus;
        upgradeKind = UPGRADE_SPEED;
    }

    /**
     * Returns a fraction, not a factor: KATANA's 25 gives 0.25.
     */
    public float getSpeedMultiplier() {
        return speedBonus / 100f;
    }

    public int getRegenBonus() {
        return regenBonus;
    }

    public void setRegenBonus(int regenBonus) {
        this.regenBonus = regenBonus;
        upgradeKind = UPGRADE_REGEN;
    }
	
	public int getCoinBonus() {
		return coinBonus;
	}
	
	public void setCoinBonus(int coinBonus) {
		this.coinBonus = coinBonus;
		upgradeKind = UPGRADE_COIN;
	}

    public int getAccuracyBonus() {
        return accuracyBonus;
    }

    public void setAccuracyBonus(int accuracyBonus) {
        this.accuracyBonus = accuracyBonus;
        upgradeKind = UPGRADE_ACCURACY;
    }
	
	public void setHealthBonus(int healthBonus) {
		this.healthBonus = healthBonus;
		upgradeKind = UPGRADE_HEALTH;
	}

	public int getHealthBonus() {
		return healthBonus;
	}

	public int getShield() {
		return 0;
	}

	public int getHealInterval() {
		return healInterval;
	}

	public int getMoveDelay() {
		return moveDelay;
	}
	
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setHairColor(int key, int damageLevel) {
		sprite.setDamageLevel(key, damageLevel);
	}

	public int[] getPalette() {
		return sprite.getDamageLevels();
	}

	public String getImageName() {
		return imageName;
	}

	/**
	 * These getters forward to the shared sprite entry rather than to fields of this character.
	 */
	public String getHair() {
		return sprite.getName();
	}

	public String[] getFrameNames() {
		return sprite.getHandNames();
	}

	public boolean isFlipped() {
		return sprite.isAutomatic();
	}

	public String getSkin() {
		return sprite.getFireAnim();
	}

	public String getTexture() {
		return sprite.getSwitchAnim();
	}

	public String[] getHairKeys() {
		return hairKeys;
	}

	public int[] getHairTints() {
		return hairTints;
	}
	
	public String[] getHairSlots() {
		return hairSlots;
	}
	
	public int[] getHairSlotValues() {
		return hairSlotValues;
	}

	/**
	 * key indexes hairTints in hairKeys order, and the tint is also recorded in hairSlotValues
	 * when this character has that hair name. For example, DIANA with setHair("mc9_hair2", t, 4)
	 * sets both hairTints[4] and hairSlotValues[1].
	 */
	public void setHair(String hair, int tint, int key) {
		hairTints[key] = tint;
		int index = indexOfName(hair, hairSlots);
		if (index != -1) {
			hairSlotValues[index] = tint;
		}
	}
	
	/**
	 * Uses an exact, case-sensitive match. name must not be null, and -1 means no match.
	 */
	protected int indexOfName(String name, String[] names) {
		for (int i = 0, length = names.length; i < length; i++) {
			if (name.equals(names[i])) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getId() {
		return id;
	}
	
	public int getCategory() {
		return category;
	}

	@Override
	public float getScale() {
		return scale;
	}
	
	@Override
	public int getMaxHealth() {
		// health is the levelled value from withLevel, or baseHealth before that is called, and
		// the bonus is a percentage on top with the float result truncated. For example, HAL at
		// 110 with +50% gives 165.
		return (int) (health * (1f + healthBonus / 100f));
	}
	
	@Override
	public Combatant getTarget() {
		return null;
	}

	/**
	 * A null or empty name reads as "Unknown", so a copy of DEFAULT is named "Unknown".
	 */
	public String getName() {
		if (name == null || name.length() == 0) {
			return "Unknown";
		}
		else {
			return name;
		}
	}

	public int getDamageBonus() {
		return damageBonus;
	}

	@Override
	public int getAttack() {
		// Follows the same pattern as getMaxHealth: KENT with damage 12 and +25% attacks for 15.
		return (int) (damage * (1f + damageBonus / 100f));
	}

	@Override
	public float getSpread() {
		return 0;
	}

	public int getPrice() {
		return price;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}
	
	public int getExtra() {
		return extra;
	}
	
	/**
	 * Gives a label and a value for the first positive bonus, checked in the order health, damage,
	 * speed, regen, coin, accuracy; both are empty when there is none. For example, CROC gives
	 * "Regen:" and "+5HP/s".
	 */
	public String[] getBonusParts() {
		String[] parts = new String[2];
        if (healthBonus > 0) {
            parts[0] = "Health";
            parts[1] = "+" + healthBonus + "%";
        }
        else if (damageBonus > 0) {
            parts[0] = "Damage";
            parts[1] = "+" + damageBonus + "%";
        }
        else if (speedBonus > 0) {
            parts[0] = "Speed";
            parts[1] = "+" + speedBonus + "%";
        }
        else if (regenBonus > 0) {
            parts[0] = "Regen:";
            parts[1] = "+" + regenBonus + "HP/s";
        }
        else if (coinBonus > 0) {
            parts[0] = "Coin";
            parts[1] = "+" + coinBonus + "%";
        }
        else if (accuracyBonus > 0) {
            parts[0] = "Accuracy";
            parts[1] = "+" + accuracyBonus +"%";
        }
        else {
            parts[0] = "";
            parts[1] = "";
        }

		return parts;
	}
	
	/**
	 * Uses the same order as getBonusParts but returns one string; for example, BATMAN gives
	 * "Damage  +10%".
	 */
	public String getBonusDescription() {
        if (healthBonus > 0) {
            return ("HP  +" + healthBonus + "%");
        }
        else if (damageBonus > 0) {
            return ("Damage  +" + damageBonus + "%");
        }
		else if (speedBonus > 0) {
			return ("Speed  +" + speedBonus + "%");
		}
        else if (regenBonus > 0) {
            return ("Regen  +" + regenBonus + "HP/s");
        }
        else if (coinBonus > 0) {
            return ("Coin  +" + coinBonus + "%");
        }
        else if (accuracyBonus > 0) {
            return ("Accuracy  +" + accuracyBonus +"%");
        }
        else {
            return ("");
        }
	}
	
	public int getUpgradeKind() {
		return upgradeKind;
	}
	
	public boolean isPremium() {
		return premium;
	}
	
	public int getLevel(){
		return level;
	}
	
	public boolean isAvailable() {
		return available;
	}
	
	/**
	 * Stores the level that getUpgradeCost and getNextCost read, and returns this so calls can be
	 * chained.
	 */
	public PlayerCharacter withLevel(int level) {
		this.level = level;
		health = (level - 1) * baseHealth / MAX_LEVEL + baseHealth;
		// Uses integer arithmetic, evaluated left to right. With base health 100 and damage 10 at
		// level 4: health = 100 + 100*6*3/200 = 109 and damage = 10 + 10*6*3/20 = 19, while level
		// 1 leaves both at base. The level must be at least 1, because at 0 the divisor
		// (int)(100*sqrt(0)) is 0 and the division throws ArithmeticException.
		health = baseHealth + baseHealth * (this.level + 2) * (this.level - 1) / 
				(int) (100 * Math.sqrt(this.level));
		damage = baseDamage + baseDamage * (this.level + 2) * (this.level - 1) / 
				(int) (10 * Math.sqrt(this.level));
		return this;
	}
	
	/**
	 * Builds a fresh instance with the source's base stats and bonuses. Level, extra, unlock
	 * state, storage and hair tints all start fresh, and the hairSlots array is shared with the
	 * source.
	 */
	public static PlayerCharacter copy(PlayerCharacter ac) {
		PlayerCharacter result =
				new PlayerCharacter(ac.getId(), ac.isAvailable(),
						ac.getCategory(), ac.isPremium(), ac.getPrice(), 
						ac.getName(), ac.getImageName(), ac.getHairSlots(), 
						ac.getBaseHealth(), ac.getBaseDamage());
		
		result.setAccuracyBonus(ac.getAccuracyBonus());
		result.setHealthBonus(ac.getHealthBonus());
		result.setCoinBonus(ac.getCoinBonus());
		result.setDamageBonus(ac.getDamageBonus());
        result.setRegenBonus(ac.getRegenBonus());
        result.setSpeedBonus(ac.getSpeedBonus());
		// Needed because the six setters above each overwrite upgradeKind, leaving it at
		// UPGRADE_SPEED; this line restores the source's kind.
		result.upgradeKind = ac.getUpgradeKind();
		return result;
	}
	
	/**
	 * type is an ALL_CHARACTERS index from 0 to 16, and anything else returns null. Only the
	 * static roster is used, never this instance's own state.
	 */
	public PlayerCharacter createCharacter(int type) {
		if (type < 0 || type > ALL_CHARACTERS.length - 1) {
			return null;
		}
		PlayerCharacter result = copy(ALL_CHARACTERS[type]);
		return result;
	}
	
	// Premium characters are weighted far above coin-priced ones.
	public int compareStrength(PlayerCharacter o) {
		// For example, premium KATANA at 100 scores 200000, the same as non-premium BARRY at
		// 200000, so the two compare as 0.
		int thisValue = getPrice();
		if (isPremium()) {
			thisValue *= 2000;
		}
		
		int thatValue = o.getPrice();
		if (o.isPremium()) {
			thatValue *= 2000;
		}
		
		if (thisValue < thatValue) {
			return -1;
		}
		else if (thisValue == thatValue) {
			return 0;
		}
		else {
			return 1;
		}
	}

}
