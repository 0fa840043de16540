/*
 * Grenade with five tiers of ammo, power and price, ARMED mode, a fixed damage of 100 and a
 * screen-scaled range.
 */
package com.rennovio.gime.kanccllage2.explosive;

import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.activity.RGame;

public class Grenade extends Bomb {

	public Grenade(final int i, final int level) {
		super(i, level, "w10.png", "icon_w10.png", "Grenade");
		scale = 1;
		available = false;
		ammo = new int[] { 192, 217, 249, 297, 394 };
		powers = new int[] { 20, 21, 23, 26, 30 };
		stock = new int[SMALL_COUNT];
		prices = new int[] { 27500, 6875, 13750, 41250, 82500 };
		mode = ARMED;
		// The result is truncated to int, so a scale factor of 1.5 gives 180.
		range = (int) (120 * RGame.SCALE_FACTOR);
		damage = 100;
		setTier(1);
	}

	@Override
	public GunData copy() {
		return new Grenade(getId(), getLevel());
	}

}
