/*
 * A Weapon subtype that passes every constructor argument to Weapon with category 6 and then sets
 * kind to 12; copy() rebuilds it from the same fields.
 */
package com.dalrano.game.zombieage2.upgrade;

public class BasicUpgrade extends Weapon {
  public BasicUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                      float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int baseValue,
                      int stepValue, int[] extraValues, int[] extraBonuses, int cost, float ratio) {
    super(id, 6, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    // This runs after super returns, so 12 is the kind the object holds once it is built.
    this.kind = 12;
  }

  @Override
  public Weapon copy() {
    // Base, step and ratio are carried across, unlike the subtypes whose constructors set them to
    // zero.
    return new BasicUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
