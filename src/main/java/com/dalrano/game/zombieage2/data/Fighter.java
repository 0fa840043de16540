/*
 * Defines the playable characters as a static roster of seventeen plus two variants. Each
 * character has base health and damage, at most one bonus set by init(), a price and an unlock
 * flag. init() must run once before any character field, ROSTER, VARIANTS or the XP tables are
 * read, because until then they hold null or zeros. withLevel rescales health and damage from the
 * base values, and getHealth and getDamage then add the percentage bonuses on top. Unlock state
 * goes through a PrefsStore under a per-id key, and appearance values are read from a WeaponInfo
 * entry taken from WeaponBag.
 */
package com.dalrano.game.zombieage2.data;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.PrefsStore;

public class Fighter implements Combatant, Comparable {

	public static final int UPGRADE_HEALTH = 1;
	public static final int UPGRADE_DAMAGE = 2;
	public static final int UPGRADE_SPEED = 3;
	public static final int UPGRADE_REGEN = 4;
	public static final int UPGRADE_NONE = 0;
	public static final int DEFAULT_TYPE = 1;
	/**
	 * Each character field below stays null until init() assigns it.
	 */
	public static Fighter EMPTY;
	public static Fighter DEADSHOT;
	public static Fighter HARLEY;
	public static Fighter EL_DIABLO;
	public static Fighter SHAZAM;
	public static Fighter RICKY;
	public static Fighter KATANA;
	public static Fighter CYBORG;
	public static Fighter ARROW;
	public static Fighter DIANA;
	public static Fighter KENT;
	public static Fighter AQUAMAN;
	public static Fighter MARTIAN;
	public static Fighter BATMAN;
	public static Fighter CROC;
	public static Fighter BARRY;
	public static Fighter HAL;
	public static Fighter JOKER;
	public static Fighter AQUAMAN_ALT;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int MAX_LEVEL = 25;
	public static final int ID_0 = 0;
	public static final int ID_1 = 1;
	public static final int ID_2 = 2;
	public static final int ID_3 = 3;
	public static final int ID_4 = 4;
	public static final int ID_5 = 5;
	public static final int ID_6 = 6;
	public static final int ID_7 = 7;
	public static final int ID_8 = 8;
	public static final int ID_9 = 9;
	public static final int ID_10 = 10;
	public static final int ID_11 = 11;
	public static final int ID_12 = 12;
	public static final int ID_13 = 13;
	public static final int ID_14 = 14;
	public static final int ID_15 = 15;
	public static final int ID_16 = 16;
	public static final int ID_DEFAULT = ID_0;
	public static Fighter CYBORG_ALT;
	/**
	 * After init(), each entry's index equals the id passed to its constructor, from 0 to 16.
	 */
	public static final Fighter[] ROSTER = new Fighter[17];
	/**
	 * Both entries reuse roster ids 10 and 6, so their unlock keys match those roster characters.
	 */
	public static final Fighter[] VARIANTS = new Fighter[2];
	/**
	 * TOTAL_XP holds running totals. LEVEL_XP holds 24 flat per-level costs that getLevelCost
	 * reads.
	 */
	public static final int[] TOTAL_XP = new int[25];
	public static final int[] LEVEL_XP = new int[24];
	private int coinBonus;
	private int accuracyBonus;
	private boolean unlocked;
	private PrefsStore prefs;
	private int level;
	private int healthBonus;
	private int damageBonus;
	private int speedBonus;
	private int regen;
	private int tier;
	private int price = 500;
	private int id;
	private boolean available;
	protected int type;
	private boolean premium;
	private String displayName;
	private int baseHealth;
	private int baseDamage;
	private int health;
	private int damage;
	private float knockback;
	private float range;
	private float spread;
	private WeaponInfo appearance;
	/**
	 * HAIR_SLOTS is the same seven-name list for every fighter, and hairValues runs parallel to
	 * it. hairNames is this fighter's own subset, and hairItems runs parallel to hairNames.
	 */
	private String HAIR_SLOTS[];
	private int hairValues[];
	private String hairNames[];
	private int hairItems[];
	private int iconSize;
	private int aimAngle;
	protected String imageName;
	/**
	 * Records the kind set by the last bonus setter called. Accuracy writes 5 and coin writes 6,
	 * which have no named constants.
	 */
	protected int lastUpgradeKind;

	@Override
	public int compareTo(Object object) {
		// Any argument that is not a Fighter throws ClassCastException here.
		Fighter fighter = (Fighter) object;
		return compareWith(fighter);
	}

	// Creates all characters, fills the XP tables and the roster
	public static void init() {
		// EMPTY is built but never placed in ROSTER or VARIANTS.
		EMPTY = new Fighter(0, true, 1, false, 0, "", "melee1.png", new String[0], 100, 10);
		DEADSHOT = new Fighter(0, true, 1, false, 0, "Deadshot", "melee4.png", new String[] { "mc1_hair" }, 100, 10);
		HARLEY = new Fighter(1, false, 1, false, 0xc350, "Harley", "melee14.png", new String[0], 110, 11);
		EL_DIABLO = new Fighter(2, true, 1, false, 25000, "El Diablo", "melee1.png", new String[0], 110, 10);
		SHAZAM = new Fighter(3, true, 1, false, 25000, "Shazam", "melee13.png", new String[] { "mc4_hair" }, 110, 10);
		RICKY = new Fighter(4, true, 0, false, 0x124f8, "Ricky", "melee6.png", new String[0], 100, 10);
		KATANA = new Fighter(5, false, 0, true, 100, "Katana", "melee7.png", new String[] { "mc6_hair" }, 100, 12);
		CYBORG = new Fighter(6, true, 1, true, 40, "Cyborg", "melee10.png", new String[0], 110, 11);
		ARROW = new Fighter(7, true, 1, true, 50, "Arrow", "melee5.png", new String[0], 110, 10);
		DIANA = new Fighter(8, false, 0, false, 0x186a0, "Diana", "melee6.png", new String[] { "mc9_hair1", "mc9_hair2", "mc9_hair3" }, 100, 12);
		KENT = new Fighter(9, true, 1, true, 160, "Kent", "melee3.png", new String[0], 100, 12);
		AQUAMAN = new Fighter(10, true, 0, true, 135, "Aquaman", "melee8.png", new String[0], 100, 14);
		MARTIAN = new Fighter(11, true, 1, true, 75, "Martian", "melee12.png", new String[0], 100, 13);
		BATMAN = new Fighter(12, true, 1, true, 60, "Batman", "melee5.png", new String[0], 100, 15);
		CROC = new Fighter(13, true, 0, true, 200, "Croc", "melee7.png", new String[0], 100, 12);
		BARRY = new Fighter(14, true, 0, false, 0x30d40, "Barry", "melee2.png", new String[] { "mc15_hat" }, 100, 13);
		HAL = new Fighter(15, true, 1, true, 105, "Hal", "melee9.png", new String[0], 110, 12);
		JOKER = new Fighter(16, true, 0, false, 0x124f8, "Joker", "melee6.png", new String[0], 100, 13);
		AQUAMAN_ALT = new Fighter(10, true, 0, false, 0, "Aquaman", 26, "melee6.png", new String[0], 100, 10);
		CYBORG_ALT = new Fighter(6, true, 1, false, 0, "Cyborg", 1, "melee8.png", new String[] { "mc4_hair" }, 100, 10);
		// Trace: xp[1] = 150 + 250*2 = 650, so TOTAL_XP[1] = 800; xp[2] = 650 + 255*3 = 1415, so
		// TOTAL_XP[2] = 2215.
		TOTAL_XP[0] = 150;
		// per-level XP cost, accumulated into TOTAL_XP
		int[] xp = new int[25];
		int length = xp.length;
		xp[0] = 150;
		for (int n=1;n<length;n++) {
			int xpCost = xp[n-1] + (250 + (n-1)*5)*(n+1);
			TOTAL_XP[n] = TOTAL_XP[n-1] + xpCost;
			xp[n] = xpCost;
		}
		length = LEVEL_XP.length;
		// Rises by 250 each step: 500, 750, 1000 and so on, up to LEVEL_XP[23] = 6250.
		LEVEL_XP[0] = 500;
		for (int n=1;n<length;n++) {
			LEVEL_XP[n] = 250 + LEVEL_XP[n-1];
		}
		// Each of these twelve characters gets exactly one bonus, so getBonusParts and
		// getBonusText report that one. The other five roster entries report empty text.
		KATANA.setSpeedBonus(25);
		DIANA.setSpeedBonus(10);
		ARROW.setCoinBonus(50);
		AQUAMAN.setCoinBonus(100);
		CYBORG.setHealthBonus(20);
		HAL.setHealthBonus(50);
		CROC.setRegen(5);
		MARTIAN.setRegen(2);
		RICKY.setAccuracyBonus(20);
		BARRY.setAccuracyBonus(50);
		KENT.setDamageBonus(25);
		BATMAN.setDamageBonus(10);
		// Only the in-memory flag changes here. loadUnlock also defaults to true for id 0, so the
		// first roster entry stays unlocked with no saved value.
		DEADSHOT.unlock();
		ROSTER[0] = DEADSHOT;
		ROSTER[1] = HARLEY;
		ROSTER[2] = EL_DIABLO;
		ROSTER[3] = SHAZAM;
		ROSTER[4] = RICKY;
		ROSTER[5] = KATANA;
		ROSTER[6] = CYBORG;
		ROSTER[7] = ARROW;
		ROSTER[8] = DIANA;
		ROSTER[9] = KENT;
		ROSTER[10] = AQUAMAN;
		ROSTER[11] = MARTIAN;
		ROSTER[12] = BATMAN;
		ROSTER[13] = CROC;
		ROSTER[14] = BARRY;
		ROSTER[15] = HAL;
		ROSTER[16] = JOKER;
		// The second variant copies the matching roster entry's 20% health bonus. The first
		// variant gets no bonus.
		CYBORG_ALT.setHealthBonus(20);
		VARIANTS[0] = AQUAMAN_ALT;
		VARIANTS[1] = CYBORG_ALT;
	}

	public Fighter(int id,
					   boolean available,
					   int type,
					   boolean premium,
					   int price,
					   String displayName,
					   String imageName,
					   String hairNames[],
					   int baseHealth,
					   int baseDamage) {
		this.id = id;
		this.available = available;
		this.type = type;
		this.premium = premium;
		this.price = price;
		this.displayName = displayName;
		this.baseHealth = baseHealth;
		this.baseDamage = baseDamage;
		health = this.baseHealth;
		damage = this.baseDamage;
		// Range, spread and icon size scale with RGame.SCALE_FACTOR, while knockback and aim angle
		// are fixed.
		range = 180F * RGame.SCALE_FACTOR;
		spread = 30F * RGame.SCALE_FACTOR;
		knockback = 0.2F;
		// Stores the reference held at WEAPON_INFOS[12] when this runs, so fighters built while
		// that entry is unchanged share one object.
		appearance = WeaponBag.WEAPON_INFOS[12];
		HAIR_SLOTS = (new String[] { "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1", "mc9_hair2", "mc9_hair3", "mc15_hat" });
		hairValues = new int[HAIR_SLOTS.length];
		this.hairNames = hairNames;
		// hairNames must not be null: its length sizes hairItems. Pass an empty array for a
		// fighter with none.
		hairItems = new int[this.hairNames.length];
		iconSize = (int) (10F * RGame.SCALE_FACTOR);
		aimAngle = 45;
		this.imageName = imageName;
		// 0 is UPGRADE_NONE and stays until a bonus setter runs.
		lastUpgradeKind = 0;
	}

	public Fighter(int id,
					   boolean available,
					   int type,
					   boolean premium,
					   int price,
					   String displayName,
					   int tier,
					   String imageName,
					   String hairNames[],
					   int baseHealth,
					   int baseDamage) {
		// Sets everything through the main constructor, then adds the tier, which stays 0
		// otherwise.
		this(id, available, type, premium, price, displayName, imageName, hairNames, baseHealth, baseDamage);
		this.tier = tier;
	}

	public static Fighter getVariant(int index) {
		// Only 0 and 1 are valid. Other indexes throw ArrayIndexOutOfBoundsException.
		return VARIANTS[index];
	}

	public int getBaseHealth() {
		return baseHealth;
	}

	public int getBaseDamage() {
		return baseDamage;
	}

	public void setDamageBonus(int bonus) {
		damageBonus = bonus;
		lastUpgradeKind = UPGRADE_DAMAGE;
	}

	public int getSpeedBonus() {
		return speedBonus;
	}

	public void setSpeedBonus(int bonus) {
		speedBonus = bonus;
		lastUpgradeKind = UPGRADE_SPEED;
	}

	public float getSpeedMultiplier() {
		// Returns the bonus as a fraction, not a factor: 25 gives 0.25.
		return speedBonus / 100F;
	}

	public int getRegen() {
		return regen;
	}

	public void setRegen(int regen) {
		this.regen = regen;
		lastUpgradeKind = UPGRADE_REGEN;
	}

	public int getCoinBonus() {
		return coinBonus;
	}

	public void setCoinBonus(int bonus) {
		coinBonus = bonus;
		lastUpgradeKind = 6;
	}

	public int getAccuracyBonus() {
		return accuracyBonus;
	}

	public void setAccuracyBonus(int bonus) {
		accuracyBonus = bonus;
		lastUpgradeKind = 5;
	}

	public void setHealthBonus(int bonus) {
		healthBonus = bonus;
		lastUpgradeKind = UPGRADE_HEALTH;
	}

	public int getHealthBonus() {
		return healthBonus;
	}

	public int getReserved() {
		return 0;
	}

	public int getIconSize() {
		return iconSize;
	}

	public int getAimAngle() {
		return aimAngle;
	}

	public float getRange() {
		return range;
	}

	public float getSpread() {
		return spread;
	}

	public void setAppearanceSlot(int slot, int value) {
		// Changes the shared appearance object, so other fighters holding the same entry see the
		// new value.
		appearance.setUpgrade(slot, value);
	}

	public int[] getAppearanceIndices() {
		return appearance.getUpgradeLevels();
	}

	public String getImageName() {
		return imageName;
	}

	public String getHairTexture() {
		return appearance.getId();
	}

	public String[] getOutfitNames() {
		return appearance.getHandNames();
	}

	public boolean isAnimated() {
		return appearance.isAutomatic();
	}

	public String getBodyTexture() {
		return appearance.getFireSound();
	}

	public String getLegTexture() {
		return appearance.getSwitchSound();
	}

	public String[] getHairSlots() {
		return HAIR_SLOTS;
	}

	public int[] getHairValues() {
		return hairValues;
	}

	public String[] getHairNames() {
		return hairNames;
	}

	public int[] getHairItems() {
		return hairItems;
	}

	public void setHairItem(String name, int value, int index) {
		// index addresses the fixed HAIR_SLOTS order (0 to 6). The name is then looked up in this
		// fighter's own hairNames, and only a match also updates hairItems.
		hairValues[index] = value;
		int i = indexOfName(name, hairNames);
		if (i != -1)
			hairItems[i] = value;
	}

	protected int indexOfName(String name, String list[]) {
		for (int index = 0; index < list.length; index++) {
			// name must be non-null, or equals throws NullPointerException. Null entries in list
			// are simply skipped.
			if (name.equals(list[index])) {
				return index;
			}
		}
		return -1;
	}

	public void setTier(int tier) {
		this.tier = tier;
	}

	public int getTier() {
		return tier;
	}

	public String[] getBonusParts() {
		String[] data = new String[2];
		// Only the first positive bonus is reported, in the order health, damage, speed, regen,
		// coin, accuracy. Regen uses an HP/s suffix instead of a percent.
		if (healthBonus > 0) {
			data[0] = "Health";
			data[1] = (new StringBuilder("+")).append(healthBonus).append("%").toString();
		} else if (damageBonus > 0) {
			data[0] = "Damage";
			data[1] = (new StringBuilder("+")).append(damageBonus).append("%").toString();
		} else if (speedBonus > 0) {
			data[0] = "Speed";
			data[1] = (new StringBuilder("+")).append(speedBonus).append("%").toString();
		} else if (regen > 0) {
			data[0] = "Regen:";
			data[1] = (new StringBuilder("+")).append(regen).append("HP/s").toString();
		} else if (coinBonus > 0) {
			data[0] = "Coin";
			data[1] = (new StringBuilder("+")).append(coinBonus).append("%").toString();
		} else if (accuracyBonus > 0) {
			data[0] = "Accuracy";
			data[1] = (new StringBuilder("+")).append(accuracyBonus).append("%").toString();
		} else {
			data[0] = "";
			data[1] = "";
		}
		return data;
	}

	public String getBonusText() {
		// Same priority order as getBonusParts, with the label and value joined into one string.
		if (healthBonus > 0)
			return (new StringBuilder("HP  +")).append(healthBonus).append("%").toString();
		if (damageBonus > 0)
			return (new StringBuilder("Damage  +")).append(damageBonus).append("%").toString();
		if (speedBonus > 0)
			return (new StringBuilder("Speed  +")).append(speedBonus).append("%").toString();
		if (regen > 0)
			return (new StringBuilder("Regen  +")).append(regen).append("HP/s").toString();
		if (coinBonus > 0)
			return (new StringBuilder("Coin  +")).append(coinBonus).append("%").toString();
		if (accuracyBonus > 0)
			return (new StringBuilder("Accuracy  +")).append(accuracyBonus).append("%").toString();
		else
			return "";
	}

	public int getUpgradeKind() {
		return lastUpgradeKind;
	}

	public int getDamageBonus() {
		return damageBonus;
	}

	@Override
	public int getDamage() {
		// Truncates toward zero: damage 10 with a 25% bonus gives 12.5, returned as 12.
		return (int) (damage * (1.0F + damageBonus / 100F));
	}

	@Override
	public float getSplashRadius() {
		return 0.0F;
	}

	@Override
	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	@Override
	public float getKnockback() {
		return knockback;
	}

	@Override
	public int getHealth() {
		// Example: health 100 with a 20% bonus gives 120.
		return (int) (health * (1.0F + healthBonus / 100F));
	}

	@Override
	public Combatant getUpgrade() {
		return null;
	}

	public String getDisplayName() {
		// A null or empty name is shown as "Unknown".
		return displayName == null || displayName.length() == 0 ? "Unknown" : displayName;
	}

	public int getPrice() {
		return price;
	}

	public static int getUpgradeCost(int lvl) {
		return 1;
	}

	public static int getLevelCost(int lvl) {
		// Levels 0 and 1 cost the same as level 2 (500). Levels 2 to 25 read LEVEL_XP[lvl - 2],
		// ending at 6250. Anything above 25 also returns 6250.
		if (lvl < 2)
			return LEVEL_XP[0];
		if (lvl > 25)
			return LEVEL_XP[LEVEL_XP.length - 1];
		else
			return LEVEL_XP[lvl - 2];
	}

	public int getNextUpgradeCost() {
		return getUpgradeCost(level);
	}

	public int getNextLevelCost() {
		return getLevelCost(level);
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void unlock() {
		unlocked = true;
	}

	public void setStorage(PrefsStore prefs) {
		this.prefs = prefs;
	}

	public void saveUnlock(boolean flush) {
		// setStorage must have been called first, or prefs is null and this throws
		// NullPointerException. The key is "CHARS_GAME_" followed by the id.
		prefs.putBoolean((new StringBuilder("CHARS_GAME_")).append(id).toString(), isUnlocked(), flush);
	}

	public void loadUnlock() {
		// Only id 0 defaults to unlocked when no value is stored.
		boolean defaultValue = id == 0;
		unlocked = prefs.getBoolean((new StringBuilder("CHARS_GAME_")).append(id).toString(), defaultValue);
	}

	public boolean isPremium() {
		return premium;
	}

	public int getLevel() {
		return level;
	}

	public boolean isAvailable() {
		return available;
	}

	public Fighter withLevel(int level) {
		this.level = level;
		// The first line's result is replaced by the next line. Level must be at least 1, because
		// level 0 makes the divisor 0 and the integer division throws. Example with base 100
		// health and 10 damage at level 4: health = 100 + 100*6*3/200 = 109, damage = 10 +
		// 10*6*3/20 = 19.
		health = baseHealth + ((this.level - 1) * baseHealth) / 25;
		health = baseHealth + baseHealth * (this.level + 2) * (this.level - 1) / (int) (100D * Math.sqrt(this.level));
		damage = baseDamage + baseDamage * (this.level + 2) * (this.level - 1) / (int) (10D * Math.sqrt(this.level));
		return this;
	}

	/**
	 * The copy starts at level 0 and keeps no tier, unlock flag or storage.
	 */
	public static Fighter copyOf(Fighter source) {
		// The copy holds the same hairNames array as the source. An empty source name arrives as
		// "Unknown", because it passes through getDisplayName.
		Fighter result = new Fighter(source.getId(), source.isAvailable(), source.getType(), source.isPremium(), source.getPrice(), source.getDisplayName(), source.getImageName(), source.getHairNames(), source.getBaseHealth(),
				source.getBaseDamage());
		result.setAccuracyBonus(source.getAccuracyBonus());
		result.setHealthBonus(source.getHealthBonus());
		result.setCoinBonus(source.getCoinBonus());
		result.setDamageBonus(source.getDamageBonus());
		result.setRegen(source.getRegen());
		result.setSpeedBonus(source.getSpeedBonus());
		// Needed because the setters above each overwrite the kind. Without this line, the copy
		// would always report UPGRADE_SPEED from the last setter called.
		result.lastUpgradeKind = source.getUpgradeKind();
		return result;
	}

	public Fighter getCharacterCopy(int index) {
		// Valid indexes are 0 to 16. Anything else returns null instead of throwing.
		if (index < 0 || index > ROSTER.length - 1)
			return null;
		else
			return copyOf(ROSTER[index]);
	}

	// premium prices are weighted so they sort after regular prices
	public int compareWith(Fighter other) {
		int myPrice = getPrice();
		// A premium price is multiplied by 2000: premium 40 weighs 80000. That sorts after a
		// regular 25000 but before a regular 0x30d40 (200000).
		if (isPremium())
			myPrice *= 2000;
		int otherPrice = other.getPrice();
		if (other.isPremium())
			otherPrice *= 2000;
		// Returns 1 when this weighs more, 0 when equal, and -1 when less, so sorting is ascending
		// by weighted price.
		return myPrice >= otherPrice ? myPrice != otherPrice ? 1 : 0 : -1;
	}
}
