/*
 * A Weapon subtype with category 10 and kind 5 that passes fixed base and step values of 40 and a
 * zero ratio to Weapon. It then replaces its cost with 200 scaled by RGame.SCALE_FACTOR.
 */
package com.dalrano.game.zombieage2.upgrade;

import com.dalrano.game.fw.activity.RGame;

public class SpeedUpgrade extends Weapon {
  public SpeedUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                      float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int[] extraValues,
                      int[] extraBonuses, int cost) {
    super(id, 10, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues, 40,
        40, extraValues, extraBonuses, cost, 0.0f);
    this.kind = 5;
    // This runs after super, so any cost argument, including the one copy() passes, is discarded.
    this.cost = (int) (200 * RGame.SCALE_FACTOR);
  }

  @Override
  public Weapon copy() {
    return new SpeedUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost);
  }
}
