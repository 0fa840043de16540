/*
 * In-memory running totals for the player. reload fills them from GameDataSave, and
 * QuestManager.saveProgress writes them back using the same slots, so the slot numbers here must
 * match those writes. In between, the protected add methods change the values, and achievements
 * read them through the getters.
 */
package com.rennovio.gime.kanccllage2.utils;

public class PlayerStats {
    private int cash;
    private int coins;
    private int pendingBonus;
    private int ammo;
    private int health;
    private int energy;
    private int maxCombo;

    public int getCash() {
        return cash;
    }

    public int getCoins() {
        return coins;
    }

    public int getAmmo() {
        return ammo;
    }

    public int getHealth() {
        return health;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    /**
     * Returns and clears the bonus, so each amount is handed to the save only once even if saving
     * repeats.
     */
    public int takePendingBonus() {
        int bonus = pendingBonus;
        pendingBonus = 0;
        return bonus;
    }

    public void reload() {
        // Cash is seeded from the saved best-level value, which saveProgress writes back from
        // cash.
        cash = GameDataSave.getInstance().getBestLevel();
        coins = GameDataSave.getInstance().getCoinCount();
        // The pending bonus is never loaded; it holds only amounts added since the last take.
        pendingBonus = 0;
        ammo = GameDataSave.getInstance().getSlotValue(3);
        health = GameDataSave.getInstance().getSlotValue(2);
        energy = GameDataSave.getInstance().getSlotValue(4);
        maxCombo = GameDataSave.getInstance().getMaxCombo();
    }

    protected void addCash(int amount) {
        cash += amount;
    }

    protected void addCoins(int amount) {
        coins += amount;
    }

    protected void addPendingBonus(int amount) {
        pendingBonus += amount;
    }

    protected void addAmmo(int amount) {
        ammo += amount;
    }

    protected void addHealth(int amount) {
        health += amount;
    }

    protected void addEnergy(int amount) {
        energy += amount;
    }

    protected void updateMaxCombo(int value) {
        // Keeps the largest value seen; lower values are ignored.
        if (value > maxCombo) {
            maxCombo = value;
        }
    }
}
