package com.dalrano.game.zombieage2.upgrade;

public class ToggleChainUpgrade extends Weapon {
  private boolean active;

  public ToggleChainUpgrade(int type, String name, String label, String assetName, float damage, boolean chains, boolean toggled,
                            int radius, float scale, int[] damages, int[] mines, int[] shields, int[] cost,
                            int basePrice, int priceStep, int[] extraMultipliers, int[] extraShields,
                            int maxExplosions, float furthestRangePercent) {
    // This form always uses category 0.
    this(type, 0, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
  }

  public ToggleChainUpgrade(int type, int category, String name, String label, String assetName, float damage, boolean chains, boolean toggled,
                            int radius, float scale, int[] damages, int[] mines, int[] shields, int[] cost,
                            int basePrice, int priceStep, int[] extraMultipliers, int[] extraShields,
                            int maxExplosions, float furthestRangePercent) {
    super(type, category, name, label, assetName, damage, chains, toggled, radius, scale, damages, mines, shields, cost,
        basePrice, priceStep, extraMultipliers, extraShields, maxExplosions, furthestRangePercent);
    this.kind = 1;
    // The upgrade starts active; the toggle state is separate from ToggleUpgrade even though the
    // logic is the same.
    this.active = true;
  }

  @Override
  public Weapon copy() {
    // A copy passes the category on but resets active to true, so the toggle state is lost.
    return new ToggleChainUpgrade(this.id, this.category, this.spriteFile, this.iconFile, this.displayName, this.multiplier,
        this.enabled, this.hasToggle, this.slot, this.scale, this.damageValues, this.rangeValues, this.bonusValues,
        this.priceValues, this.baseValue, this.stepValue, this.extraValues, this.extraBonuses, this.cost,
        this.ratio);
  }

  // Each call flips the state before returning the matching label.
  @Override
  public String getToggleLabel() {
    // Calling this for display alone still flips the state, so calls must match real user toggles.
    if (this.hasToggle) {
      this.active = !this.active;
      return this.active ? this.labels.getOnLabel() : this.labels.getOffLabel();
    }
    return super.getToggleLabel();
  }

  @Override
  public String getHint() {
    // Reads the hint without side effects, so it can be called as often as needed.
    return this.hasToggle ? (this.active ? this.labels.getOnHint() : this.labels.getOffHint()) : super.getHint();
  }

  @Override
  public boolean isActive() {
    return this.active;
  }
}
