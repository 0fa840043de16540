/*
 * Read-only combat stats of a fighter: attack, id, scale, target, maximum health and spread.
 */
package com.rennovio.gime.kanccllage2.cards;

public interface Combatant {
	
	int getAttack();
	
	int getId();
	
	float getScale();

	Combatant getTarget();

	int getMaxHealth();

	float getSpread();
	
}
