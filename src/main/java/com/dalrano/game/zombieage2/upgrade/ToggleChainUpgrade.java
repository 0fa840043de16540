/*
 * A Weapon subtype with kind 1 that holds an on/off flag, which starts true. getToggleLabel()
 * flips the flag when hasToggle is set, while getHint() and isActive() only read it, so the hint
 * shown after a toggle matches the label just returned. The short constructor sets the category to
 * 0.
 */
package com.dalrano.game.zombieage2.upgrade;

public class ToggleChainUpgrade extends Weapon {
  /**
   * This is per-instance state that copy() does not carry, so every copy starts active.
   */
  private boolean active;

  public ToggleChainUpgrade(int id, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle,
                            int slot, float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues,
                            int baseValue, int stepValue, int[] extraValues, int[] extraBonuses,
                            int cost, float ratio) {
    // Category 0 is the default when the caller supplies none.
    this(id, 0, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
  }

  public ToggleChainUpgrade(int id, int category, String spriteFile, String iconFile, String displayName, float multiplier, boolean enabled, boolean hasToggle,
                            int slot, float scale, int[] damageValues, int[] rangeValues, int[] bonusValues, int[] priceValues,
                            int baseValue, int stepValue, int[] extraValues, int[] extraBonuses,
                            int cost, float ratio) {
    super(id, category, spriteFile, iconFile, displayName, multiplier, enabled, hasToggle, slot, scale, damageValues, rangeValues, bonusValues, priceValues,
        baseValue, stepValue, extraValues, extraBonuses, cost, ratio);
    this.kind = 1;
    this.active = true;
  }

  @Override
  public Weapon copy() {
    return new ToggleChainUpgrade(this.id, this.category, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }

  // Each call flips the state before returning the matching label.
  @Override
  public String getToggleLabel() {
    if (this.hasToggle) {
      this.active = !this.active;
      // Because the flag starts true, the first call on a new instance switches it off and returns
      // the off label.
      return this.active ? this.labels.getOnLabel() : this.labels.getOffLabel();
    }
    return super.getToggleLabel();
  }

  @Override
  public String getHint() {
    // This reads the flag without changing it; without hasToggle the flag stays true and the
    // superclass hint is used.
    return this.hasToggle ? (this.active ? this.labels.getOnHint() : this.labels.getOffHint()) : super.getHint();
  }

  @Override
  public boolean isActive() {
    return this.active;
  }
}
