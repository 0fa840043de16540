package com.dalrano.game.zombieage2.upgrade;

public class DamageUpgrade extends Weapon {
  public DamageUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                       float scale, int[] damages, int[] mines, int[] shields, int[] cost, int basePrice,
                       int priceStep, int[] extraMultipliers, int[] extraShields, int maxExplosions, float furthestRangePercent) {
    // Category 3; kind 6 is set after the super call.
    super(type, 3, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    this.kind = 6;
  }

  @Override
  public Weapon copy() {
    // The arguments follow constructor order, so the field values land back in the same
    // parameters.
    return new DamageUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
