/*
 * Boost carrying a rate, a range and three integer bonuses; the gun, damage and reload getters
 * scale their base by the current GameData level each time they run.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

import com.rennovio.gime.kanccllage2.cards.GameData;

public class CompositeBoost extends Boost {

	private int gunBonus;
	private int reloadBonus;
	private int damageBonus;
	private float rate;
	private float range;

	public CompositeBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, float rate,
			float range, int da, int rl, int gn) {
		super(id, enabled, tier, name, description, strength, duration);
		this.rate = rate;
		this.range = range;

		this.reloadBonus = rl;
		this.damageBonus = da;
		this.gunBonus = gn;

	}

	public float getRate() {
		return rate;
	}

	public float getRange() {
		return range;
	}

	public int getGunBonus() {
		int level = GameData.getInstance().getLevel();
		int value = this.gunBonus;
		// One twenty-fourth of the base per level above 1, truncated: base 12 at level 5 gives 12
		// + 4*12/24 = 14.
		value += (level - 1) * gunBonus / 24;
		return value;
	}

	public int getDamageBonus() {
		int level = GameData.getInstance().getLevel();

		int value = this.damageBonus;
		// Quadratic growth with integer division: base 10 at level 4 gives 10 + 3*6*10/100 = 10 +
		// 1 = 11, and level 1 always returns the base.
		value += (level - 1) * (level + 2) * damageBonus / 100;
		
		return value;		
	}

	public int getReloadBonus() {
		int level = GameData.getInstance().getLevel();

		int value = this.reloadBonus;
		// Same curve as getDamageBonus, applied to the reload base.
		value += (level - 1) * (level + 2) * reloadBonus / 100;

		return value;
	}

	@Override
	public int getTarget() {
		return 3;
	}

}
