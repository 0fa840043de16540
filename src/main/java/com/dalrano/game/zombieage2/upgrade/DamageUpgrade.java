/*
 * A Weapon subtype that passes its arguments to Weapon with category 3 and then sets kind to 6;
 * copy() rebuilds an instance from the current field values.
 */
package com.dalrano.game.zombieage2.upgrade;

public class DamageUpgrade extends Weapon {
  public DamageUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                       float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int baseValue,
                       int stepValue, int[] extraValues, int[] extraBonuses, int cost, float ratio) {
    // Category 3 is fixed here, so callers cannot choose it.
    super(id, 3, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    this.kind = 6;
  }

  @Override
  public Weapon copy() {
    // Category and kind are not passed; the constructor restores them as 3 and 6.
    return new DamageUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
