/*
 * Contract for a quest: a priority that identifies it, display texts, done and active flags,
 * start, and saving through serialize and restoring through readState.
 */
package com.renrira.game.fw.quest;

/**
 * A task that the player must accomplish.
 * 
 */
public interface Quest {

	public abstract int getPriority();

	public abstract void readState(QuestParams params);

	public abstract String getName();

	public abstract String getDescription();

	public abstract String getStatus();

	public abstract String serialize();

	public abstract boolean isDone();

	public abstract boolean isActive();

	public abstract void start();
}
