package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.data.ZombieType;

/**
 * Movement, position and damage operations for zombie controllers.
 */
public interface ZombieController {
	void updateAnimation();

	/**
	 * Determines if the current zombie can move in a particular direction based on movement and other factors
	 */
	boolean moveBy(float velocityX, float velocityY);

	/**
	 * Returns the center x of our entity
	 */
	float getCenterX2();

	/**
	 * Returns the center y of our entity
	 */
	float getCenterY();

	void attack();

	/**
	 * Causes the current zombie to take damage
	 */
	int getDefense(int damage, float knockback, int knockbackDirection,
			int burnEffectOffset, int source);

	/**
	 * Sets the zombie type returned by getSpec.
	 */
	void initFromSpec(ZombieType type);

	ZombieType getSpec();

	void suspend();

	void resume();
}
