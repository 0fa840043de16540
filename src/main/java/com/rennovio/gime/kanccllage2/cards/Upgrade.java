package com.rennovio.gime.kanccllage2.cards;

/**
 * Base for leveled items; levels run 1..maxLevel, and NO_LEVEL marks an item without a level.
 */
public abstract class Upgrade {

	//======================================================================//
	// Properties
	//======================================================================//
	// Constants
	public static final int NO_LEVEL        = -1;
	public static final int MAX_LEVEL       = 5;
	
	// Member Variables
	protected boolean unlocked;
	protected int level;
	protected int maxLevel;
	protected int cost;
	
	public Upgrade(int level){
		this.level = level;
		// Subclasses may change maxLevel; setLevel and isMaxLevel read this field, not the
		// constant.
		maxLevel = MAX_LEVEL; 
	}
	
	/**
     * Get the locked state of the upgrade item.
     * @return The locked state of the upgrade item.
     */
    public boolean isUnlocked(){
    	return unlocked;
    }

    /**
     * Set the level of the upgrade item.
     * @param level The level of the upgrade item.
     */
    public void setLevel(int level){
    	// Levels outside 1..maxLevel are ignored silently, so setLevel cannot restore NO_LEVEL or
    	// 0.
    	if (level >= 1 && level <= maxLevel){
            this.level = level;    		
    	}
    }
    
    /**
     * Get the level of the upgrade item.
     * @return The level of the upgrade item.
     */
    public int getLevel(){
    	return level;
    }

    /**
     * Check whether the item has attained max level.
     * @return Whether the item has attained max level.
     */
    public boolean isMaxLevel() {
        return level == maxLevel;
    }

    /**
     * Check whether the item is below max level and the given cash covers its cost.
     * @param cash The amount of cash owned by the player.
     * @return Whether the level is below maxLevel and the cash is at least the cost.
     */
    public boolean canAfford(int cash){
        return level < maxLevel && cash >= cost;
    }
    
    /**
     * Get the cost of the upgrade.
     * @return The cost of the upgrade.
     */
    public int getCost() {
    	return cost;
    }
    
    /**
     * Reset the upgrade.
     */
    public void reset(){;}
    
	/**
     * Get the value of the upgrade item.
     * @return The value of the upgrade item.
     */
    public abstract int getValue();
    
    /**
     * Get the bonus of the upgrade item.
     * @return The bonus of the upgrade item.
     */
    public abstract int getBonus();
}
