package com.rennovio.gime.kanccllage2.cards;

import org.andengine.util.call.Callback;

/**
 * Defines a counter and rule for usage
 */
public class UsageCounter {
		
	public String name;
	public String tag;
	public String description;
	public String group;
	public int limit, cost;
	public boolean persistent;
	public String icon, summary;
	public Callback<UsageCounter> callback;
	private int count;
		
	/**
	 * Initializes a new instance of the usage counter, loading its stored count
	 */
	public UsageCounter(String name, String tag, String description, String group, int limit, boolean persistent, int cost, String icon, String summary, Callback<UsageCounter> callback){
		this.name = name;
		this.tag = tag;
		this.description = description;
		this.limit = limit;
		this.persistent = persistent;
		this.cost = cost;
		this.group = group;
		this.icon = icon;
		this.summary = summary;
		this.callback = callback;	
		// Store key is the trimmed name with spaces turned to underscores, then "_" and the tag,
		// e.g. "Extra Life" with tag "a" gives "Extra_Life_a".
		this.count = GameData.getInstance().getStore().getInt(this.name.trim().replaceAll(" ", "_") + "_" + tag, 0);
	}
		
	/**
	 * Determines whether the usage counter has expended the allocated number of uses
	 */
	public boolean hasUses(){ return count > 0; }
				
	/**
	 * Executes the attached callback, if any
	 */
	public void notifyCallback(){
		if(callback != null) callback.onCallback(this);
	}
	
	/**
	 * Records usage and then saves the counter onto local store
	 */
	public void recordAndSave(){
		this.recordUse(true);
	}
	
	/**
	 * Records a usage
	 * @param save  if true, stores the usage into the game save
	 */
	public void recordUse(boolean save){
		// The count only moves from 0 to 1 here; once a use exists, further calls change nothing.
		if(!hasUses()){
			count++;
			// Without save the increment lives only in memory and is lost on the next
			// construction.
			if(save) GameData.getInstance().getStore().setInt(this.name.trim().replaceAll(" ", "_") + "_" + tag, count, true);
		}
	}
	
}
