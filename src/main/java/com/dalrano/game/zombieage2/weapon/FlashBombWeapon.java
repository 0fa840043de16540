/*
 * A weapon whose constructor fills its stat tables with fixed five-entry values and starts at
 * level 1. The level picks a multiplier and the gap to the next level's multiplier.
 */
package com.dalrano.game.zombieage2.weapon;

import com.dalrano.game.zombieage2.upgrade.Weapon;

public class FlashBombWeapon extends AbstractWeapon {
  private final float[] levelMultipliers;

  public FlashBombWeapon(int id, int slot) {
    super(id, slot, "w6.png", "icon_w6.png", "Flash Bomb");
    this.multiplier = 1.0f;
    this.enabled = false;
    this.damageValues = new int[5];
    this.rangeValues = new int[]{13, 14, 15, 17, 20};
    this.bonusValues = new int[5];
    this.priceValues = new int[]{10000, 2500, 5000, 15000, 30000};
    this.levelMultipliers = new float[]{2.0f, 2.3f, 2.6f, 3.2f, 4.5f};
    this.cost = Weapon.DEFAULT_COST;
    this.setLevel(1);
  }

  @Override
  public Weapon copy() {
    // Only id and slot are carried, so the copy gets the constructor's tables and setLevel(1)
    // again, not this instance's level.
    return new FlashBombWeapon(this.getId(), this.getSlot());
  }

  // Levels outside 1..5 are clamped to the first or last entry.
  public float getLevelMultiplier() {
    return this.level < 1 ? this.levelMultipliers[0] : (this.level > 5 ? this.levelMultipliers[4] : this.levelMultipliers[this.level - 1]);
  }

  public float getNextIncrease() {
    // Level 2 gives 2.6f minus 2.3f, about 0.3; level 5 and levels outside 1..5 give 0.
    return this.level >= 1 && this.level <= 4 ? this.levelMultipliers[this.level] - this.levelMultipliers[this.level - 1] : 0.0f;
  }

  @Override
  public int getSlotIndex() {
    return 0;
  }
}
