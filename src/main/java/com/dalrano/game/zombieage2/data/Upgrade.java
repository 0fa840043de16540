package com.dalrano.game.zombieage2.data;

/**
 * Base for upgrades with levels. Subclasses supply the cost and value, and may lower maxLevel from
 * its default of 5.
 */
public abstract class Upgrade {
	public static final int NONE = -1;
	public static final int MAX_LEVEL = 5;

	protected boolean active;
	protected int limit;
	protected int level;
	protected int maxLevel;

	/**
	 * Create an upgrade.
	 * 
	 * @param level
	 *            - The level of this upgrade
	 */
	public Upgrade(int level) {
		this.level = level;
		maxLevel = MAX_LEVEL;
	}

	public boolean isActive() {
		return active;
	}

	public void setLevel(int level) {
		// Values outside 1..maxLevel are ignored without any error. The constructor does not apply
		// this check.
		if (level >= 1 && level <= maxLevel)
			this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public boolean isMaxed() {
		return level == maxLevel;
	}

	/**
	 * Get whether this upgrade can be made
	 * 
	 * @param level
	 *            - The player's level
	 * @return true if they can upgrade
	 */
	public boolean canUpgrade(int level) {
		// True while below maxLevel and the player's level is at least limit. limit stays 0
		// unless a subclass sets it.
		return this.level < maxLevel && (level >= this.limit);
	}

	public int getLimit() {
		return limit;
	}

	public void onReset() {

	}

	/**
	 * Get the coin cost for the next upgrade
	 * 
	 * @return The cost
	 */
	public abstract int getCost();

	/**
	 * Get the value of this upgrade.
	 * 
	 * @return The value.
	 */
	public abstract int getValue();

}
