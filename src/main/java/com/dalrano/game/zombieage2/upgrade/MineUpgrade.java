/*
 * A Weapon subtype that forwards its arguments to Weapon with category 5, sets kind to 4, and
 * rebuilds itself in copy().
 */
package com.dalrano.game.zombieage2.upgrade;

public class MineUpgrade extends Weapon {
  public MineUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle, int slot,
                     float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues, int baseValue,
                     int stepValue, int[] extraValues, int[] extraBonuses, int cost, float ratio) {
    super(id, 5, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    // This is assigned after super returns, so 4 is the kind every instance ends up with.
    this.kind = 4;
  }

  @Override
  public Weapon copy() {
    // Kind and category are not passed; the constructor sets them again to 4 and 5 for the copy.
    return new MineUpgrade(this.id, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }
}
