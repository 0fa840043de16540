package com.dalrano.game.zombieage2.upgrade;

public class ChainUpgrade extends Weapon {
  public ChainUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                      float scale, int[] damages, int[] mines, int[] shields, int[] cost, int basePrice,
                      int priceStep, int[] extraMultipliers, int[] extraShields, int maxExplosions, float furthestRangePercent) {
    // This form always uses category 4.
    this(type, 4, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
  }

  public ChainUpgrade(int type, int category, String name, String label, String assetName, float damage, boolean chains, boolean toggled,
                      int radius, float scale, int[] damages, int[] mines, int[] shields, int[] cost,
                      int basePrice, int priceStep, int[] extraMultipliers, int[] extraShields,
                      int maxExplosions, float furthestRangePercent) {
    super(type, category, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    // Kind 3 is set whichever constructor is used.
    this.kind = 3;
  }

  @Override
  public Weapon copy() {
    // The copy uses the category form, so a category other than 4 is kept.
    return new ChainUpgrade(this.id, this.category, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost, this.ratio);
  }
}
