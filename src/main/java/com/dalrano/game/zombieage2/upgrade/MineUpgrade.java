package com.dalrano.game.zombieage2.upgrade;

public class MineUpgrade extends Weapon {
  public MineUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                     float scale, int[] damages, int[] mines, int[] shields, int[] cost, int basePrice,
                     int priceStep, int[] extraMultipliers, int[] extraShields, int maxExplosions, float furthestRangePercent) {
    // Category 5; kind 4 is set afterwards.
    super(type, 5, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    this.kind = 4;
  }

  @Override
  public Weapon copy() {
    return new MineUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
