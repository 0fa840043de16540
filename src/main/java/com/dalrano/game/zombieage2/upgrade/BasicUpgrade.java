package com.dalrano.game.zombieage2.upgrade;

public class BasicUpgrade extends Weapon {
  public BasicUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                      float scale, int[] damages, int[] mines, int[] shields, int[] cost, int basePrice,
                      int priceStep, int[] extraMultipliers, int[] extraShields, int maxExplosions, float furthestRangePercent) {
    super(type, 6, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    // Category 6 goes to the base constructor, and kind 12 is set only after it returns.
    this.kind = 12;
  }

  @Override
  public Weapon copy() {
    // The arguments follow constructor order, so sprite, icon and display name fill the name,
    // label and asset slots.
    return new BasicUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
