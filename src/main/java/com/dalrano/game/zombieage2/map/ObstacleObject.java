/*
 * Extends a placed map object with hit points, a type and a fix value, which copyFrom carries over
 * only when the source is itself an obstacle.
 */
package com.dalrano.game.zombieage2.map;

public class ObstacleObject extends VisibleObject {
	private int hp, type, fix;

	public ObstacleObject() {
	}

	public void setHp(int h) {
		hp = h;
	}

	public int getHp() {
		return hp;
	}

	public void setType(int t) {
		type = t;
	}

	public int getType() {
		return type;
	}

	public void setFix(int f) {
		fix = f;
	}

	public int getFix() {
		return fix;
	}

	private void copyObstacleFields(ObstacleObject o) {
		super.copyFrom(o);
		this.setHp(o.getHp());
		this.setType(o.getType());
		this.setFix(o.getFix());
	}

	@Override
	public void copyFrom(VisibleObject o) {
		super.copyFrom(o);
		// For a plain VisibleObject source, hp, type and fix keep their current values.
		if (o instanceof ObstacleObject){
			this.copyObstacleFields((ObstacleObject)o);
		}
	}

}
