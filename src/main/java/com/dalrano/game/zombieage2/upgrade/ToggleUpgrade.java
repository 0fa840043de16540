/*
 * A Weapon subtype with kind 0 and a category chosen by the caller that keeps an on/off flag,
 * which starts true. getToggleLabel() flips the flag when hasToggle is set, and getHint() and
 * isActive() read it.
 */
package com.dalrano.game.zombieage2.upgrade;

public class ToggleUpgrade extends Weapon {
  private boolean active;

  public ToggleUpgrade(int id, int category, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle,
                       int slot, float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues,
                       int baseValue, int stepValue, int[] extraValues, int[] extraBonuses,
                       int cost, float ratio) {
    super(id, category, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    this.kind = 0;
    // A new instance, including any copy, is active whatever the state of the source.
    this.active = true;
  }

  @Override
  public Weapon copy() {
    return new ToggleUpgrade(this.id, this.category, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }

  // Each call flips the state before returning the matching label.
  @Override
  public String getToggleLabel() {
    if (this.hasToggle) {
      this.active = !this.active;
      // Two calls in a row on a new instance return the off label and then the on label.
      return this.active ? this.labels.getOnLabel() : this.labels.getOffLabel();
    }
    return super.getToggleLabel();
  }

  @Override
  public String getHint() {
    // This only reads the flag, so calling it repeatedly does not change the state.
    return this.hasToggle ? (this.active ? this.labels.getOnHint() : this.labels.getOffHint()) : super.getHint();
  }

  @Override
  public boolean isActive() {
    // This returns true whenever hasToggle is false, since only getToggleLabel changes the flag.
    return this.active;
  }
}
