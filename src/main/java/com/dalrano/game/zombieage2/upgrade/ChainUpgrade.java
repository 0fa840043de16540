/*
 * A Weapon subtype with kind 3 whose category is either chosen by the caller or set to 4 by
 * default. The short constructor delegates to the full one, which alone calls Weapon and sets
 * kind. copy() uses the full form so the source's category is kept.
 */
package com.dalrano.game.zombieage2.upgrade;

public class ChainUpgrade extends Weapon {
  public ChainUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                      float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int baseValue,
                      int stepValue, int[] extraValues, int[] extraBonuses, int cost, float ratio) {
    // Delegating keeps the call to Weapon and the kind assignment in one place, with category 4 as
    // the default when none is given.
    this(id, 4, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
  }

  public ChainUpgrade(int id, int category, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle,
                      int slot, float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues,
                      int baseValue, int stepValue, int[] extraValues, int[] extraBonuses,
                      int cost, float ratio) {
    super(id, category, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    this.kind = 3;
  }

  @Override
  public Weapon copy() {
    // This goes through the constructor that takes a category, because the short one would reset
    // category to 4 on every copy.
    return new ChainUpgrade(this.id, this.category, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost, this.ratio);
  }
}
