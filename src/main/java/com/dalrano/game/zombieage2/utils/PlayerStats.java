/*
 * Holds the player counters that StatisticsManager changes during play; load reads them from
 * DataSave and saveProgress writes them back the same way, while two achievements read the damage
 * and health levels.
 */
package com.dalrano.game.zombieage2.utils;

public class PlayerStats {
	private int coins;
	private int cash;
	/**
	 * Not loaded from storage; it collects amounts between saves and is handed over through
	 * takePending.
	 */
	private int pending;
	private int bestStreak;
	private int healthLevel;
	private int speedLevel;
	private int damageLevel;

	public int getCoins() {
		return this.coins;
	}

	public int getCash() {
		return this.cash;
	}

	public int getDamageLevel() {
		return this.damageLevel;
	}

	public int getSpeedLevel() {
		return this.speedLevel;
	}

	public int getHealthLevel() {
		return this.healthLevel;
	}

	public int getBestStreak() {
		return this.bestStreak;
	}

	/**
	 * Returns the sum and clears it, so saveProgress adds each pending amount to the stored lives
	 * only once.
	 */
	public int takePending() {
		int p = this.pending;
		this.pending = 0;
		return p;
	}

	public void load() {
		this.coins = DataSave.getInstance().getBestLevel();
		this.cash = DataSave.getInstance().getBestWave();
		this.pending = 0;
		// Slots 3, 2 and 4 must match the ones storeSlotValue uses in saveProgress.
		this.damageLevel = DataSave.getInstance().getSlotValue(3);
		this.speedLevel = DataSave.getInstance().getSlotValue(2);
		this.healthLevel = DataSave.getInstance().getSlotValue(4);
		this.bestStreak = DataSave.getInstance().getBestCombo();
	}

	protected void addCoins(int value) {
		this.coins += value;
	}

	protected void addCash(int value) {
		this.cash += value;
	}

	protected void addPending(int value) {
		this.pending += value;
	}

	protected void addDamageLevel(int value) {
		this.damageLevel += value;
	}

	protected void addSpeedLevel(int value) {
		this.speedLevel += value;
	}

	protected void addHealthLevel(int value) {
		this.healthLevel += value;
	}

	protected void updateBestStreak(int index) {
		if (index > this.bestStreak)
			this.bestStreak = index;
	}
}
