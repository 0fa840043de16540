/*
 * A Weapon subtype that forwards its arguments to Weapon with category 7, sets kind to 8, and
 * rebuilds itself in copy().
 */
package com.dalrano.game.zombieage2.upgrade;

public class HealthUpgrade extends Weapon {
  public HealthUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                       float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int baseValue,
                       int stepValue, int[] extraValues, int[] extraBonuses, int cost, float ratio) {
    super(id, 7, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    // This is assigned after the Weapon constructor runs, so 8 is the kind the finished object
    // holds.
    this.kind = 8;
  }

  @Override
  public Weapon copy() {
    // Fields not passed here, such as kind and category, come from the constructor rather than
    // from this instance.
    return new HealthUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
