/*
 * Contract for a quest's title, name, goal, started and done flags, advancing, status and string
 * persistence.
 */
package com.dalrano.game.fw.quest;

public interface Quest {

	
	String getTitle();
	
	String getName();
	
	int getGoal();
	 
	boolean isStarted();

	boolean isDone();
	
	String save();
	
	void load(SaveData data);
	
	void advance();
	 
	String getStatus();

}
