/*
 * A Weapon subtype with category 8 and kind 7 that takes its cost from RGame.SCALE_FACTOR. It maps
 * its level to a value and a multiplier through two five-entry tables indexed by level minus one.
 */
package com.dalrano.game.zombieage2.upgrade;

import com.dalrano.game.fw.activity.RGame;

public class RangeUpgrade extends Weapon {
  /**
   * Entry i belongs to level i + 1, so level 3 gives 17.
   */
  private int[] levelValues = new int[]{14, 15, 17, 20, 25};
  private float[] levelMultipliers = new float[]{2.0f, 2.25f, 2.5f, 2.75f, 3.0f};

  public RangeUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                      float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int[] extraValues,
                      int[] extraBonuses, int cost) {
    super(id, 8, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues, 0, 0,
        extraValues, extraBonuses, cost, 0.0f);
    this.kind = 7;
    // This overwrites the cost argument, so any cost passed in, including the one from copy(), is
    // discarded; with a SCALE_FACTOR of 1.5 the cost is 450.
    this.cost = (int) (300 * RGame.SCALE_FACTOR);
    this.secondaryValue = (int) (30 * RGame.SCALE_FACTOR);
  }

  @Override
  public Weapon copy() {
    return new RangeUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost);
  }

  public float getMultiplier() {
    // Level 0 or below gives 0.0f, and levels 1 to 5 read the table, so level 2 gives 2.25f; the
    // table has no entry beyond level 5.
    return this.level > 0 ? this.levelMultipliers[this.level - 1] : 0.0f;
  }

  public int getLevelValue() {
    return this.level > 0 ? this.levelValues[this.level - 1] : 0;
  }
}
