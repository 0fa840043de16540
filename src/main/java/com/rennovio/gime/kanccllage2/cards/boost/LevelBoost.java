package com.rennovio.gime.kanccllage2.cards.boost;

import com.rennovio.gime.kanccllage2.cards.GameData;

/**
 * Boost whose value grows with the player's level.
 * 
 */
public class LevelBoost extends Boost {

	private int baseValue;

	public LevelBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, int baseValue) {
		super(id, enabled, tier, name, description, strength, duration);
		this.baseValue = baseValue;
	}

	/**
	 * Get calculated boost bonus #
	 * @return boost bonus #
	 */
	public int getValue() {
		
		int level = GameData.getInstance().getLevel();
		int value = baseValue;
		// Multiply before dividing so the integer division truncates only once. Level 1 adds
		// nothing; level 4 with base 50 adds 3*6*50/100 = 9, giving 59.
		value += (level - 1) * (level + 2) * baseValue / 100;
		
		return value;
	}

	@Override
	public int getTarget() {
		return 5;
	}

}
