package com.dalrano.game.zombieage2.upgrade;

public class ArmorUpgrade extends Weapon {
  public ArmorUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                      float scale, int[] damages, int[] mines, int[] shields, int[] cost, int[] extraMultipliers,
                      int[] extraShields, int maxExplosions) {
    // Category 4 with zero base price and step; kind 10 follows.
    super(type, 4, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost, 0, 0,
        extraMultipliers, extraShields, maxExplosions, 0.0f);
    this.kind = 10;
  }

  @Override
  public Weapon copy() {
    return new ArmorUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost);
  }
}
