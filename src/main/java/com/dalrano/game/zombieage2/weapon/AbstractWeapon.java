/*
 * A base for concrete weapons that calls a shorter Weapon constructor with category 11, empty int
 * arrays and DEFAULT_COST. It then sets the slot, kind 11 and scale 0.0f for subclasses to refine.
 */
package com.dalrano.game.zombieage2.weapon;

import com.dalrano.game.zombieage2.upgrade.Weapon;

public abstract class AbstractWeapon extends Weapon {
  public static final int SLOT_COUNT = 22;
  public static final int MAX_LEVEL = 10;
  public static final int MID_LEVEL = 5;

  public AbstractWeapon(int id, int slot, String spriteFile, String iconFile, String displayName) {
    super(id, 11, spriteFile, iconFile, displayName, new int[0], new int[0], Weapon.DEFAULT_COST);
    this.slot = slot;
    this.kind = 11;
    this.scale = 0.0f;
  }
}
