/*
 * Stats that any attacking unit exposes to combat code.
 */
package com.dalrano.game.zombieage2.data;

public interface Combatant {

	int getDamage();

	float getSplashRadius();

	int getId();

	float getKnockback();

	int getHealth();

	Combatant getUpgrade();
}
