package com.dalrano.game.zombieage2.upgrade;

import com.dalrano.game.fw.activity.RGame;

public class RateUpgrade extends Weapon {
  private final float[] intervals;

  public RateUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                     float scale, int[] damages, int[] mines, int[] shields, int[] cost, int[] extraMultipliers,
                     int[] extraShields, int maxExplosions, float furthestRangePercent) {
    super(type, 9, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost, 0, 0,
        extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    this.kind = 9;
    // One interval for each level index, so the table needs as many entries as getLevelIndex can
    // return.
    this.intervals = new float[]{2.0f, 2.25f, 2.5f, 2.75f, 3.0f};
    this.cost = (int) (200 * RGame.SCALE_FACTOR);
  }

  public float getInterval() {
    // The index comes from getLevelIndex, so any value outside 0..4 would throw.
    return this.intervals[this.getLevelIndex()];
  }

  @Override
  public Weapon copy() {
    // The cost field goes into the maxExplosions position; the constructor then replaces this.cost
    // with a scaled 200.
    return new RateUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost, this.ratio);
  }
}
