/*
 * A Weapon subtype whose constructor fixes the category passed to Weapon at 4 and the kind at 10,
 * and whose copy() rebuilds an instance from the current fields.
 */
package com.dalrano.game.zombieage2.upgrade;

public class ArmorUpgrade extends Weapon {
  public ArmorUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                      float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int[] extraValues,
                      int[] extraBonuses, int cost) {
    // This constructor takes no base, step or ratio, so it passes 0, 0 and 0.0f, and a copy also
    // gets zeros for them.
    super(id, 4, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues, 0, 0,
        extraValues, extraBonuses, cost, 0.0f);
    this.kind = 10;
  }

  @Override
  public Weapon copy() {
    return new ArmorUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.extraValues, this.extraBonuses, this.cost);
  }
}
