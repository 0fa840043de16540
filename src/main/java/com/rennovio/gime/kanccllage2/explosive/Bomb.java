/*
 * Base for thrown explosives: it hands the parent a fixed type argument of 11, empty tables and
 * NORMAL mode, then sets level, kind 11 and zero delay, leaving subclasses to fill the per-tier
 * tables.
 */
package com.rennovio.gime.kanccllage2.explosive;

import com.rennovio.gime.kanccllage2.weapon.GunData;

public abstract class Bomb extends GunData {

	public static final int SLOT_COUNT = 10;

	public static final int SMALL_COUNT = 5;

	public static final int LARGE_COUNT = 22;

	public Bomb(final int i, final int level, final String imagePath,
			final String iconPath, final String label) {
		super(i, 11, imagePath, iconPath, label, new int[0],
				new int[0], NORMAL);
		this.level = level;
		kind = 11;
		delay = 0;
	}
}
