/*
 * Holds each weapon's per-level tables and the player's progress on it. init builds all 29 weapons
 * into static fields and an id-indexed array read by forId; grow, price and xy expand one number
 * into a five-level table or a scaled point. The damage, clip and hit-chance getters clamp the
 * level into those tables, so level 0 reads the level-1 entry. Level and cash unlock persist
 * through the PrefsStore passed to init(PrefsStore): loadUpgrades reads them, and setLevel and
 * setUnlocked write them when a store is set. Ammo lives on the instance and refills to the clip
 * on level changes, loads and resets.
 */
package com.dalrano.game.zombieage2.upgrade;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.data.WeaponInfo;
import com.dalrano.game.zombieage2.weapon.FlashBombWeapon;
import com.dalrano.game.zombieage2.weapon.GrenadeWeapon;

/**
 * A gun or explosive with five upgrade levels. Level 0 means not owned. The constructor slots
 * hold: the sprite and icon regions and the name; multiplier, the seconds between shots; enabled,
 * whether it is priced in cash; slot, the index of its look in WeaponBag.WEAPON_INFOS; scale, how
 * much it slows walking (0 to 1); per level the damage, the clip, the hit chance and the price
 * (entry 0 buys, entry n upgrades from level n); baseValue and stepValue, the knockback force and
 * chance; extraValues and extraBonuses, the muzzle and shell points on the weapon sprite; cost, the
 * reach in front; ratio, the muzzle flash scale. kind is the attack mode.
 */
public abstract class Weapon {
  public static final int DEFAULT_COST = 400;
  public static final int GRENADE_COST = 500;
  public static final int[] ID_THRESHOLDS = {6, 10, 14, 18, 22, 25};
  public static final int[] WEAPON_IDS_BY_RANGE = {3, 8, 13, 20, 25};
  /**
   * The top level; every per-level lookup below clamps into five entries.
   */
  private static final int MAX_LEVEL = 5;

  /**
   * Null until init runs.
   */
  public static Weapon WEAPON_0, WEAPON_1, WEAPON_2, WEAPON_3, WEAPON_4, WEAPON_5, WEAPON_6, WEAPON_7, WEAPON_8,
      WEAPON_9, WEAPON_10, WEAPON_11, WEAPON_12, WEAPON_13, WEAPON_14, WEAPON_15, WEAPON_16, WEAPON_17, WEAPON_18,
      WEAPON_19, WEAPON_20, WEAPON_21, WEAPON_22, WEAPON_23, WEAPON_24, WEAPON_25, WEAPON_26, WEAPON_27, WEAPON_28;
  /**
   * The pistol, which init makes the only weapon starting at level 1.
   */
  public static Weapon DEFAULT;
  public static String imageName;
  /**
   * Index equals weapon id, which forId relies on.
   */
  private static Weapon[] all;

  protected int id;
  protected int category;
  protected String spriteFile;
  protected String iconFile;
  protected String displayName;
  protected float multiplier;
  protected boolean enabled;
  protected boolean hasToggle;
  protected int slot;
  protected float scale;
  /**
   * One entry per level, read through getDamageAtLevel.
   */
  protected int[] damageValues;
  /**
   * Clip size per level, read through getClipAt.
   */
  protected int[] rangeValues;
  /**
   * Hit chance per level, read through getLevelIndex.
   */
  protected int[] bonusValues;
  /**
   * Entry 0 is the buy price; entry n is the upgrade from level n.
   */
  protected int[] priceValues;
  protected int baseValue;
  protected int stepValue;
  protected int[] extraValues;
  protected int[] extraBonuses;
  protected int cost;
  protected float ratio;
  protected int kind;
  /**
   * 0 means not owned; any stored value is clamped only when the tables are read.
   */
  protected int level;
  /**
   * Vertical reach, returned by getRangeY.
   */
  protected int secondaryValue;
  protected Labels labels;
  /**
   * Rounds in the current clip.
   */
  private int ammo;
  private boolean unlocked;
  private boolean temporary;
  private boolean inSlot;
  private boolean upgraded;
  /**
   * Null until init(PrefsStore) runs; while null, nothing is loaded or saved.
   */
  private PrefsStore prefs;

  public Weapon(int id, int category, String spriteFile, String iconFile, String displayName, float multiplier,
      boolean enabled, boolean hasToggle, int slot, float scale, int[] damageValues, int[] rangeValues,
      int[] bonusValues, int[] priceValues, int baseValue, int stepValue, int[] extraValues, int[] extraBonuses,
      int cost, float ratio) {
    this.id = id;
    this.category = category;
    this.spriteFile = spriteFile;
    this.iconFile = iconFile;
    this.displayName = displayName;
    this.multiplier = multiplier;
    this.enabled = enabled;
    this.hasToggle = hasToggle;
    this.slot = slot;
    this.scale = scale;
    this.damageValues = damageValues;
    this.rangeValues = rangeValues;
    this.bonusValues = bonusValues;
    this.priceValues = priceValues;
    this.baseValue = baseValue;
    this.stepValue = stepValue;
    this.extraValues = extraValues;
    this.extraBonuses = extraBonuses;
    this.cost = cost;
    this.ratio = ratio;
    // The same 40 scaled units for every weapon, so RGame.SCALE_FACTOR must be set before any
    // weapon is built.
    this.secondaryValue = (int) (40 * RGame.SCALE_FACTOR);
    this.labels = new Labels(displayName);
  }

  /**
   * Short form with empty hit and price tables, so getHitChance and getPrice return 0. Reload is 1
   * second, weight 0, slot 0, flash scale 1.0 and both offset pairs zero.
   */
  public Weapon(int id, int category, String spriteFile, String iconFile, String displayName, int[] damageValues,
      int[] rangeValues, int cost) {
    this(id, category, spriteFile, iconFile, displayName, 1.0f, false, false, 0, 0.0f, damageValues, rangeValues,
        new int[0], new int[0], 0, 0, new int[]{0, 0}, new int[]{0, 0}, cost, 1.0f);
  }

  public abstract Weapon copy();

  public String getToggleLabel() {
    return displayName;
  }

  public String getHint() {
    return displayName;
  }

  public boolean isActive() {
    return true;
  }

  public int getSlotIndex() {
    return slot;
  }

  public int getSlot() {
    return slot;
  }

  /**
   * Builds the 29 weapons. Ranges and forces are scaled, so this runs after RGame.SCALE_FACTOR is
   * set.
   */
  public static void init() {
    float s = RGame.SCALE_FACTOR;
    // price(0) makes every price 0, and grow(20) gives damage 20, 24, 28, 34 and 40.
    WEAPON_0 = new ToggleUpgrade(0, 0, "w1.png", "icon_w1.png", "Pistol", 0.4f, false, false, 0, 0.0f, grow(20), grow(12),
        grow(70, 5), price(0), (int) (20 * s), 10, xy(30, 5), xy(10, 5), (int) (400 * s), 0.8f);
    // loadUpgrades passes this level as the default, so the pistol stays owned when nothing is
    // saved.
    WEAPON_0.level = 1;
    // price(2000) gives a buy of 2000 and upgrades of 500, 1000, 3000 and 6000.
    WEAPON_1 = new ToggleChainUpgrade(1, "w2.png", "icon_w2.png", "Dual Pistols", 0.25f, false, false, 1, 0.05f, grow(20),
        grow(24), grow(65, 5), price(2000), (int) (20 * s), 10, xy(30, 5), xy(10, 5), (int) (400 * s), 0.8f);
    WEAPON_2 = new ShieldUpgrade(2, "w3.png", "icon_w3.png", "Shotgun", 0.8f, false, false, 2, 0.15f, grow(15), grow(8),
        grow(60, 5), price(4000), (int) (60 * s), 40, xy(40, 5), xy(15, 5), (int) (300 * s), 1.2f);
    WEAPON_3 = new ChainUpgrade(3, "w4.png", "icon_w4.png", "Machine Gun", 0.12f, false, false, 3, 0.2f, grow(18), grow(40),
        grow(65, 5), price(6000), (int) (15 * s), 10, xy(45, 5), xy(15, 5), (int) (450 * s), 1.0f);
    WEAPON_4 = new MineUpgrade(4, "w5.png", "icon_w5.png", "Chainsaw", 0.5f, false, false, 10, 0.15f, grow(45), grow(10),
        grow(80, 5), price(8000), (int) (30 * s), 20, xy(45, 5), xy(15, 5), (int) (500 * s), 1.0f);
    WEAPON_5 = new FlashBombWeapon(5, 11);
    WEAPON_6 = new SpeedUpgrade(6, "w7.png", "icon_w7.png", "Sniper", 1.2f, false, false, 5, 0.2f, grow(120), grow(6),
        grow(90, 3), price(12000), xy(50, 5), xy(15, 5), (int) (600 * s));
    WEAPON_7 = new RangeUpgrade(7, "w8.png", "icon_w8.png", "Flamethrower", 0.1f, false, false, 8, 0.25f, grow(8), grow(60),
        grow(70, 5), price(15000), xy(40, 5), xy(15, 5), 0);
    WEAPON_8 = new DamageUpgrade(8, "w9.png", "icon_w9.png", "Assault Rifle", 0.1f, false, false, 15, 0.2f, grow(25),
        grow(30), grow(70, 5), price(18000), (int) (20 * s), 15, xy(45, 5), xy(15, 5), (int) (500 * s), 1.0f);
    WEAPON_9 = new GrenadeWeapon(9, 11);
    WEAPON_10 = new HealthUpgrade(10, "w11.png", "icon_w11.png", "Auto Shotgun", 0.4f, false, false, 7, 0.2f, grow(22),
        grow(12), grow(65, 5), price(25000), (int) (60 * s), 40, xy(40, 5), xy(15, 5), (int) (300 * s), 1.2f);
    WEAPON_11 = new RateUpgrade(11, "w12.png", "icon_w12.png", "Cannon", 1.0f, false, false, 9, 0.3f, grow(90), grow(8),
        grow(75, 5), price(30000), xy(45, 5), xy(15, 5), (int) (450 * s), 1.5f);
    // Cash-priced weapons take small bases: price(35) gives 35, 8, 17, 52 and 105 by integer
    // division.
    WEAPON_12 = new ArmorUpgrade(12, "w13.png", "icon_w13.png", "Tesla", 0.15f, true, false, 9, 0.2f, grow(30), grow(40),
        grow(80, 5), price(35), xy(40, 5), xy(15, 5), (int) (350 * s));
    WEAPON_13 = new ChainUpgrade(13, "w14.png", "icon_w14.png", "Freezer", 0.12f, false, false, 3, 0.2f, grow(20), grow(50),
        grow(70, 5), price(40000), (int) (10 * s), 10, xy(45, 5), xy(15, 5), (int) (400 * s), 1.0f);
    WEAPON_14 = new ToggleUpgrade(14, 0, "w15.png", "icon_w15.png", "Magnum", 0.5f, false, false, 13, 0.05f, grow(60),
        grow(8), grow(80, 5), price(45000), (int) (40 * s), 30, xy(30, 5), xy(10, 5), (int) (450 * s), 1.0f);
    WEAPON_15 = new ToggleChainUpgrade(15, "w16.png", "icon_w16.png", "Dual Magnums", 0.3f, false, false, 14, 0.1f,
        grow(60), grow(16), grow(75, 5), price(50000), (int) (40 * s), 30, xy(30, 5), xy(10, 5), (int) (450 * s), 1.0f);
    WEAPON_16 = new ShieldUpgrade(16, "w17.png", "icon_w17.png", "Heavy Shotgun", 0.7f, false, false, 7, 0.2f, grow(35),
        grow(10), grow(65, 5), price(55000), (int) (80 * s), 50, xy(40, 5), xy(15, 5), (int) (320 * s), 1.3f);
    WEAPON_17 = new ChainUpgrade(17, "w18.png", "icon_w18.png", "Minigun", 0.06f, false, false, 3, 0.35f, grow(22),
        grow(100), grow(60, 5), price(60000), (int) (15 * s), 10, xy(45, 5), xy(15, 5), (int) (450 * s), 1.0f);
    WEAPON_18 = new MineUpgrade(18, "w19.png", "icon_w19.png", "Power Saw", 0.4f, false, false, 10, 0.15f, grow(80),
        grow(12), grow(85, 5), price(65000), (int) (30 * s), 20, xy(45, 5), xy(15, 5), (int) (550 * s), 1.0f);
    WEAPON_19 = new SpeedUpgrade(19, "w20.png", "icon_w20.png", "Heavy Sniper", 1.2f, true, false, 5, 0.25f, grow(250),
        grow(6), grow(95, 2), price(70), xy(50, 5), xy(15, 5), (int) (650 * s));
    WEAPON_20 = new DamageUpgrade(20, "w21.png", "icon_w21.png", "Tommy Gun", 0.08f, false, false, 15, 0.2f, grow(35),
        grow(50), grow(70, 5), price(75000), (int) (20 * s), 15, xy(45, 5), xy(15, 5), (int) (500 * s), 1.0f);
    WEAPON_21 = new RangeUpgrade(21, "w22.png", "icon_w22.png", "Napalm", 0.1f, true, false, 8, 0.25f, grow(16), grow(80),
        grow(75, 5), price(80), xy(40, 5), xy(15, 5), 0);
    WEAPON_22 = new HealthUpgrade(22, "w23.png", "icon_w23.png", "Blaster", 0.3f, false, false, 9, 0.2f, grow(70),
        grow(20), grow(75, 5), price(85000), (int) (40 * s), 30, xy(45, 5), xy(15, 5), (int) (450 * s), 1.2f);
    WEAPON_23 = new RateUpgrade(23, "w24.png", "icon_w24.png", "Laser", 0.8f, true, false, 9, 0.3f, grow(200), grow(10),
        grow(85, 5), price(90), xy(45, 5), xy(15, 5), (int) (500 * s), 1.5f);
    WEAPON_24 = new ArmorUpgrade(24, "w25.png", "icon_w25.png", "Storm", 0.12f, true, false, 9, 0.25f, grow(60), grow(50),
        grow(85, 5), price(95), xy(40, 5), xy(15, 5), (int) (400 * s));
    WEAPON_25 = new BasicUpgrade(25, "w26.png", "icon_w26.png", "Bazooka", 1.5f, false, false, 6, 0.3f, grow(300), grow(5),
        grow(90, 2), price(100000), (int) (120 * s), 100, xy(50, 5), xy(15, 5), (int) (600 * s), 1.5f);
    WEAPON_26 = new BasicUpgrade(26, "w27.png", "icon_w27.png", "Rocket Launcher", 1.2f, true, false, 6, 0.35f, grow(450),
        grow(6), grow(90, 2), price(120), (int) (150 * s), 100, xy(50, 5), xy(15, 5), (int) (650 * s), 1.5f);
    WEAPON_27 = new ShieldUpgrade(27, "w28.png", "icon_w28.png", "Super Shotgun", 0.6f, true, false, 2, 0.25f, grow(70),
        grow(12), grow(70, 5), price(130), (int) (100 * s), 60, xy(40, 5), xy(15, 5), (int) (350 * s), 1.4f);
    WEAPON_28 = new ChainUpgrade(28, "w29.png", "icon_w29.png", "Gatling", 0.05f, true, false, 3, 0.4f, grow(45), grow(150),
        grow(65, 5), price(150), (int) (20 * s), 15, xy(45, 5), xy(15, 5), (int) (500 * s), 1.2f);
    // Listed in id order, so all[id] is the weapon with that id; forId before init throws
    // NullPointerException.
    all = new Weapon[]{WEAPON_0, WEAPON_1, WEAPON_2, WEAPON_3, WEAPON_4, WEAPON_5, WEAPON_6, WEAPON_7, WEAPON_8, WEAPON_9,
        WEAPON_10, WEAPON_11, WEAPON_12, WEAPON_13, WEAPON_14, WEAPON_15, WEAPON_16, WEAPON_17, WEAPON_18, WEAPON_19,
        WEAPON_20, WEAPON_21, WEAPON_22, WEAPON_23, WEAPON_24, WEAPON_25, WEAPON_26, WEAPON_27, WEAPON_28};
    DEFAULT = WEAPON_0;
    imageName = WEAPON_0.getTextureName();
  }

  /**
   * Scales one value by 1, 1.2, 1.4, 1.7 and 2 with integer division, so grow(15) gives 15, 18,
   * 21, 25 and 30.
   */
  private static int[] grow(int value) {
    return new int[]{value, value * 6 / 5, value * 7 / 5, value * 17 / 10, value * 2};
  }

  /**
   * A linear table: grow(70, 5) gives 70, 75, 80, 85 and 90.
   */
  private static int[] grow(int value, int step) {
    return new int[]{value, value + step, value + 2 * step, value + 3 * step, value + 4 * step};
  }

  /**
   * The buy price, then upgrades at a quarter, a half, 1.5 and 3 times it: price(4000) gives 4000,
   * 1000, 2000, 6000 and 12000.
   */
  private static int[] price(int value) {
    return new int[]{value, value / 4, value / 2, value * 3 / 2, value * 3};
  }

  /**
   * Both coordinates are scaled, then truncated to int.
   */
  private static int[] xy(int x, int y) {
    return new int[]{(int) (x * RGame.SCALE_FACTOR), (int) (y * RGame.SCALE_FACTOR)};
  }

  /**
   * weaponId must lie from 0 to 28; any other value throws ArrayIndexOutOfBoundsException.
   */
  public static Weapon forId(int weaponId) {
    return all[weaponId];
  }

  public int getId() {
    return id;
  }

  public int getType() {
    return kind;
  }

  public String getName() {
    return displayName;
  }

  public String getIconName() {
    return iconFile;
  }

  public String getTextureName() {
    return spriteFile;
  }

  /**
   * Looks up the WeaponBag entry by slot, so weapons sharing a slot share one look; the slot must
   * index WEAPON_INFOS.
   */
  private WeaponInfo info() {
    return WeaponBag.WEAPON_INFOS[getSlotIndex()];
  }

  public String getSpriteName() {
    return info().getId();
  }

  /**
   * A group id marks dual wield and also names the left-hand sprite.
   */
  public boolean isDualWield() {
    return info().getGroupId() != null;
  }

  public String getLeftHandName() {
    return info().getGroupId();
  }

  public String getRightHandName() {
    return info().getId();
  }

  /**
   * Left-handed exactly when the entry is not automatic.
   */
  public boolean isLeftHanded() {
    return !info().isAutomatic();
  }

  public Boolean getMirrored() {
    return isDualWield();
  }

  public String[] getAppearanceNames() {
    return info().getHandNames();
  }

  /**
   * Writes into the shared WeaponBag entry, so every weapon with the same slot sees the change.
   */
  public void setAppearanceSlot(int spriteIndex, int index) {
    info().setUpgrade(spriteIndex, index);
  }

  public int[] getSlotIndices() {
    return info().getUpgradeLevels();
  }

  public String getFireAnim() {
    return info().getFireSound();
  }

  public String getSwapAnim() {
    return info().getSwitchSound();
  }

  public String getSpecialAnim() {
    return info().getReadySound();
  }

  /**
   * The frame a repeating fire animation goes back to after each shot.
   */
  public int getTrackFrame() {
    return 0;
  }

  public int getLevel() {
    return level;
  }

  public int getMaxLevel() {
    return MAX_LEVEL;
  }

  public boolean isMaxLevel() {
    return level >= MAX_LEVEL;
  }

  /**
   * The index of the current level in the level tables, 0 to 4; level 0 reads the first entry.
   */
  protected int getLevelIndex() {
    // Level 3 gives index 2, and level 7 gives index 4.
    return level < 1 ? 0 : (level > MAX_LEVEL ? MAX_LEVEL - 1 : level - 1);
  }

  public void setLevel(int newLevel) {
    // Any value is stored and saved. Ammo refills to the new clip; the pistol at level 2 gets 14
    // rounds, since grow(12) is 12, 14, 16, 20 and 24.
    level = newLevel;
    ammo = getClip();
    save();
  }

  public void addLevel(int amount) {
    setLevel(level + amount);
  }

  /**
   * Owning keeps an existing level and raises only level 0 to 1. Disowning sets 0, which also
   * refills ammo to the level-1 clip.
   */
  public void setOwned(boolean owned) {
    if (!owned) {
      setLevel(0);
    } else if (level == 0) {
      setLevel(1);
    }
  }

  public void setUnlocked(boolean value) {
    unlocked = value;
    save();
  }

  public int getRequiredLevel() {
    // Integer division spreads ids over player levels 1 to 25: id 0 needs 1, id 7 needs 7 and id
    // 28 needs 25.
    return 1 + id * 24 / 28;
  }

  /**
   * True while the weapon still needs its cash unlock at this level, as the shop cards read it.
   */
  public boolean isUnlockedAt(int playerLevel) {
    return !unlocked && getRequiredLevel() > playerLevel;
  }

  public boolean isLocked() {
    return isUnlockedAt(GameData.getInstance().getWeaponLevel());
  }

  /**
   * True for a weapon not owned yet that the player's level allows and the coins pay for.
   */
  public boolean isAffordable(int coins, int playerLevel) {
    // Cash-priced weapons never pass this check. For example, the Shotgun (id 2) at level 0 needs
    // 4000 coins and player level 2 unless it is unlocked.
    return level == 0 && !isUnlockedAt(playerLevel) && !usesCash() && getPrice() <= coins;
  }

  public void setTemporary(boolean value) {
    temporary = value;
  }

  public boolean isTemporary() {
    return temporary;
  }

  public void setInSlot(boolean value) {
    inSlot = value;
  }

  public void setUpgraded(boolean value) {
    upgraded = value;
  }

  public boolean isBoosted() {
    return upgraded;
  }

  public void init(PrefsStore store) {
    prefs = store;
  }

  public void loadUpgrades() {
    if (prefs != null) {
      // Saved values override the current ones, which serve as defaults. The keys join
      // GUN_GAME_KEY, a field tag and the id, so each weapon has its own pair.
      level = prefs.getInt(GameData.GUN_GAME_KEY + "_LEVEL_" + id, level);
      unlocked = prefs.getBoolean(GameData.GUN_GAME_KEY + "_UNLOCKED_" + id, unlocked);
    }
    // Ammo refills even when no store is set.
    ammo = getClip();
  }

  private void save() {
    if (prefs != null) {
      // PrefsStoreTest shows that a put with false is not read back until commitIfChanged; the
      // unlock flag that follows is written with true.
      prefs.putInt(GameData.GUN_GAME_KEY + "_LEVEL_" + id, level, false);
      prefs.putBoolean(GameData.GUN_GAME_KEY + "_UNLOCKED_" + id, unlocked, true);
    }
  }

  public int getDamage() {
    return getDamageAtLevel(level);
  }

  public int getAttack() {
    return getDamage();
  }

  public int getDamageAtLevel(int atLevel) {
    // Clamps to 1..5 before indexing, so levels 0 and 1 both read entry 0 and anything above 5
    // reads entry 4. An empty table gives 0.
    return damageValues.length == 0 ? 0 : damageValues[Math.max(1, Math.min(atLevel, MAX_LEVEL)) - 1];
  }

  public int getUnlockDamage() {
    return getDamageAtLevel(1);
  }

  public int getMaxDamage() {
    return getDamageAtLevel(MAX_LEVEL);
  }

  public int getMaxDamagePerSecond() {
    // Top-level damage divided by seconds per shot: Dual Pistols give 40 / 0.25 = 160.
    return (int) (getMaxDamage() / getReloadTime());
  }

  /**
   * The gain of the next level over the current one; 0 at the top level.
   */
  public int getDamageBonus() {
    // The pistol at level 2 gives 28 - 24 = 4. At level 0 the next level reads the same entry, so
    // the bonus is 0.
    return isMaxLevel() ? 0 : getDamageAtLevel(level + 1) - getDamage();
  }

  public int getClip() {
    return getClipAt(level);
  }

  public int getClipAt(int atLevel) {
    return rangeValues.length == 0 ? 0 : rangeValues[Math.max(1, Math.min(atLevel, MAX_LEVEL)) - 1];
  }

  public int getClipBonus() {
    return isMaxLevel() ? 0 : getClipAt(level + 1) - getClip();
  }

  /**
   * getLevelIndex clamps the same way the damage and clip lookups do.
   */
  public int getHitChance() {
    return bonusValues.length == 0 ? 0 : bonusValues[getLevelIndex()];
  }

  public float getReloadTime() {
    return multiplier;
  }

  public float getTransformReloadTime() {
    return multiplier * 0.5f;
  }

  /**
   * Shots per minute.
   */
  public int getFireRate() {
    // Truncated: 0.25 seconds per shot gives 240, and 0.5 gives 120.
    return (int) (60 / multiplier);
  }

  public float getWeight() {
    return scale;
  }

  public float getFlashScale() {
    return ratio;
  }

  public int getRangeX() {
    return cost;
  }

  public int getRangeY() {
    return secondaryValue;
  }

  public int getKnockbackForce() {
    return baseValue;
  }

  public int getKnockbackChance() {
    return stepValue;
  }

  public int[] getAimOffsets() {
    return extraValues;
  }

  public int[] getHandOffsets() {
    return extraBonuses;
  }

  public int getAmmo() {
    return ammo;
  }

  public boolean hasUnlimitedAmmo() {
    return id == 0;
  }

  /**
   * Spends one round and returns the rounds left; the pistol's reserve never runs out, so its
   * emptied clip reloads.
   */
  public int useAmmo() {
    if (ammo > 0) {
      ammo--;
    }
    // The pistol at level 1 with one round drops to 0, then refills to 12 and returns 12; other
    // weapons stay at 0.
    if (ammo == 0 && hasUnlimitedAmmo()) {
      ammo = getClip();
    }
    return ammo;
  }

  public void addAmmo(int amount) {
    // Capped at the current clip.
    ammo = Math.min(ammo + amount, getClip());
  }

  public void resetAmmo() {
    ammo = getClip();
  }

  public void resetState() {
    ammo = getClip();
    // inSlot and upgraded keep their values.
    temporary = false;
  }

  public void setStartingAmmo(int amount) {
    // Not capped, so ammo can exceed the clip until the next refill.
    ammo = amount;
  }

  public boolean isDepleted() {
    // The pistol is never depleted, because of its unlimited reserve.
    return !hasUnlimitedAmmo() && ammo <= 0;
  }

  public boolean usesCash() {
    return enabled;
  }

  /**
   * The price of the next step: buying at level 0, else the upgrade from the current level, in
   * coins or, when usesCash, in cash.
   */
  public int getPrice() {
    // Level 0 reads the buy price, levels 1 to 4 the next upgrade, and level 5 reads entry 4
    // again. The Shotgun at level 2 costs 2000.
    return priceValues.length == 0 ? 0 : priceValues[Math.min(level, MAX_LEVEL - 1)];
  }

  /**
   * The cash that unlocks the weapon before the player's level allows it.
   */
  public int getCashPrice() {
    // Cash weapons return their buy entry as is; coin weapons convert it through StoreItem.toCash.
    int buy = priceValues.length == 0 ? 0 : priceValues[0];
    return usesCash() ? buy : StoreItem.toCash(buy);
  }

  /**
   * The summed upgrade prices from level 1 up to the given level.
   */
  public int getUpgradeCost(int toLevel) {
    // Adds entries 1 through toLevel - 1 and skips the buy price. Dual Pistols to level 3 cost 500
    // + 1000 = 1500; toLevel 1 or less gives 0.
    int sum = 0;
    for (int i = 1; i < toLevel && i < priceValues.length; i++) {
      sum += priceValues[i];
    }
    return sum;
  }

  /**
   * All four texts are the weapon's displayName.
   */
  public static class Labels {
    private final String onLabel;
    private final String offLabel;
    private final String onHint;
    private final String offHint;

    Labels(String name) {
      onLabel = name;
      offLabel = name;
      onHint = name;
      offHint = name;
    }

    public String getOnLabel() {
      return onLabel;
    }

    public String getOffLabel() {
      return offLabel;
    }

    public String getOnHint() {
      return onHint;
    }

    public String getOffHint() {
      return offHint;
    }
  }
}
