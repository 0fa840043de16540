/*
 * Declares what a steerable unit exposes: speeds, a target, starting an attack, moving, stopping
 * and applying a hit that returns an int.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.cards.UnitType;

public interface Controllable {

	float getSpeedX();
	float getSpeedY();
	
	void setTarget(UnitType target);
	UnitType getTarget();
		
	void startAttack();
	boolean moveBy(float f, float g);
	void stop();
	int applyHit(int i, float defPower, int lastedHit, int lastedState, int lastedKnockdown);	
	
}
