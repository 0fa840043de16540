/*
 * A weapon with fixed damage, range and price tables and GRENADE_COST as its cost. It has a base
 * of 120 scaled by RGame.SCALE_FACTOR and a step of 100, and it starts at level 1.
 */
package com.dalrano.game.zombieage2.weapon;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.upgrade.Weapon;

public class GrenadeWeapon extends AbstractWeapon {
  public GrenadeWeapon(int id, int slot) {
    super(id, slot, "w10.png", "icon_w10.png", "Grenade");
    this.multiplier = 1.0f;
    this.enabled = false;
    this.damageValues = new int[]{192, 217, 249, 297, 394};
    this.rangeValues = new int[]{20, 21, 23, 26, 30};
    this.bonusValues = new int[5];
    this.priceValues = new int[]{27500, 6875, 13750, 41250, 82500};
    this.cost = Weapon.GRENADE_COST;
    this.baseValue = (int) (120 * RGame.SCALE_FACTOR);
    this.stepValue = 100;
    this.setLevel(1);
  }

  @Override
  public Weapon copy() {
    // This rebuilds from id and slot only, so the copy restarts at level 1.
    return new GrenadeWeapon(this.getId(), this.getSlot());
  }

}
