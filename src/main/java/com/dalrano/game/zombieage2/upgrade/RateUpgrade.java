/*
 * A Weapon subtype with category 9 and kind 9 that sets its cost from RGame.SCALE_FACTOR. It
 * reports an interval chosen from a five-entry table by the level index Weapon supplies.
 */
package com.dalrano.game.zombieage2.upgrade;

import com.dalrano.game.fw.activity.RGame;

public class RateUpgrade extends Weapon {
  private final float[] intervals;

  public RateUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                     float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int[] extraValues,
                     int[] extraBonuses, int cost, float ratio) {
    // Base and step are passed as 0, while the ratio argument is forwarded.
    super(id, 9, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues, 0, 0,
        extraValues, extraBonuses, cost, ratio);
    this.kind = 9;
    // Entry i is the interval for level index i, so index 2 gives 2.5f.
    this.intervals = new float[]{2.0f, 2.25f, 2.5f, 2.75f, 3.0f};
    this.cost = (int) (200 * RGame.SCALE_FACTOR);
  }

  public float getInterval() {
    // getLevelIndex() must return a value from 0 to 4, because it is not clamped here.
    return this.intervals[this.getLevelIndex()];
  }

  @Override
  public Weapon copy() {
    // The constructor replaces the cost passed here with a scaled 200.
    return new RateUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost, this.ratio);
  }
}
