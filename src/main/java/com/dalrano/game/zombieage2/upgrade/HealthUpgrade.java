package com.dalrano.game.zombieage2.upgrade;

public class HealthUpgrade extends Weapon {
  public HealthUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                       float scale, int[] damages, int[] mines, int[] shields, int[] cost, int basePrice,
                       int priceStep, int[] extraMultipliers, int[] extraShields, int maxExplosions, float furthestRangePercent) {
    // Category 7; kind 8 is set after the base constructor returns.
    super(type, 7, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    this.kind = 8;
  }

  @Override
  public Weapon copy() {
    // A copy keeps the shared arrays and the cost and ratio, but not the current level.
    return new HealthUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
