/*
 * Declares what a game unit exposes: spawning, target picking, weapon, speed, movement checks,
 * position and size, facing, health and death state.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.data.Combatant;

public abstract interface Unit
{
	int spawnAt(int x, int y, float delay, int type);

	int pickTarget(UnitBase target);

	Combatant getWeapon();

	void setSpeed(float speed);

	void setWeapon(Combatant weapon);

	/**
	 * WalkStartListener calls this with the owner's velocity components as x and y, and it ignores
	 * the result.
	 */
	boolean canMoveTo(float x, float y);

	void stop();

	void setTargetX(float x);

	boolean isInRange(float x, float y);

	void setY2(float y);

	int getHealth();

	void setAngle(float angle);

	boolean isDead();

	boolean isFacingRight();

	void kill();

	float getX2();

	float getY2();

	float getSpeed();

	boolean isVisible();

	float getWidth2();

	float getHeight2();

	float getRange();
}
