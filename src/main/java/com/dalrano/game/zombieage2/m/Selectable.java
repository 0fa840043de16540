/*
 * Contract for items with toggleable label and hint, active and locked states, and a reset.
 */
package com.dalrano.game.zombieage2.m;

public abstract interface Selectable {

	public String getLabel();

	public void setLabelVisible(final boolean b);

	public String getHint();

	public void setHintVisible(final boolean b);

	public boolean isActive();

	public boolean isLocked();

	public void reset();
}
