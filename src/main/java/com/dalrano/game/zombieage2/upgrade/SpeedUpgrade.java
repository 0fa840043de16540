package com.dalrano.game.zombieage2.upgrade;

import com.dalrano.game.fw.activity.RGame;

public class SpeedUpgrade extends Weapon {
  public SpeedUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled, int radius,
                      float scale, int[] damages, int[] mines, int[] shields, int[] cost, int[] extraMultipliers,
                      int[] extraShields, int maxExplosions) {
    // Base price and price step are fixed at 40 each here and do not come from the caller.
    super(type, 10, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost, 40,
        40, extraMultipliers, extraShields, maxExplosions, 0.0f);
    this.kind = 5;
    // The cost set by the base constructor is replaced by a scaled 200, e.g. 300 at a scale factor
    // of 1.5.
    this.cost = (int) (200 * RGame.SCALE_FACTOR);
  }

  @Override
  public Weapon copy() {
    // The cost field is passed as maxExplosions, since this constructor signature has no separate
    // cost parameter.
    return new SpeedUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost);
  }
}
