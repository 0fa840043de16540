/*
 * Groups the missions of one city, totals their stars and points, and keeps the city's locked flag
 * in Preferences under a key built from its index. Missions are wired in through addLevel, which
 * makes this city their listener so their rewards and penalties adjust points. load resets points,
 * reloads each mission, adds its star count and then reads the saved lock flag. isBlocked compares
 * the city's star threshold with the world's total stars.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.support.Preferences;

/**
 * Represents a collection of missions
 */
public class MissionCity implements MissionListener {
		
	/**
	 * Stars needed to open each city index; getThreshold fails for an index outside 0 to 6.
	 */
	private static final int[] unlockThresholds = { 0, 9, 24, 48, 72, 96, 120 };
			
	private int index;
	private String name;
	private Preferences settings;
	private boolean locked;
	private Array<Mission> levels = new Array<Mission>();
	private int points;
	private boolean active;
	
	public MissionCity(int index, String name, Preferences settings){
		this.index = index;
		this.name = name;
		this.points = 0;
		this.settings = settings;
	}
	
	public int getIndex(){ return index; }
	public String getName(){ return name; }
	public boolean getActive(){ return active; }
	public void setActive(boolean active){ this.active = active; }
	public Mission getLevel(int i){ return levels.get(i); }
	public int getLevelCount(){ return levels.size; }
	public int getPoints(){ return points; }
	public boolean isBlocked(){ 
		// A city counts as open when it was never locked or the world's star total meets its
		// threshold, and checking it can also unlock its first mission.
		if(!locked || getThreshold() <= WorldProgress.getInstance().totalStars()){
			if(index > 0){
				// unlock level if previous city was cleared
				Mission firstLevel = levels.get(0);
				// Reads the previous city's seventh level, so that city needs at least seven
				// levels.
				Mission prevLastLevel = WorldProgress.getInstance().getCity(index - 1).getLevel(6);
				if(firstLevel.isLocked() && prevLastLevel.isCompleted()){
					firstLevel.setLocked(false);
				}
			}
			return false;
		}else{
			return true;
		}
	}
	public void setLocked(boolean locked){
		// Only a locked city changes here, so once unlocked the flag cannot be set back to true.
		if(this.locked){
			this.locked = locked;
			settings.setBoolean("KEY_MISSION_CITY_" + index + "_LOCKED", this.locked, true);
		}
	}
	public int getUnlockCost(){ 
		int currentStars = WorldProgress.getInstance().totalStars();
		int required = getThreshold() - currentStars;
		// With threshold 24 and 20 stars, required is 4 and the cost is (1 + 4) * 5 = 25.
		return required > 0 ? (1 + required) * 5 : 0; 
	}
	public int getThreshold(){ return unlockThresholds[index]; }
	public int getTotalStars(){
		int levelCount = this.getLevelCount();
		int total = 0;
		for(int i = 0; i < levelCount; i++){
			total += this.getLevel(i).getBestScore();
		}
		return total;
	}
			
	public void addLevel(Mission role){
		role.setChapter(index);
		role.setPreferences(settings);
		role.setListener(this);
		levels.add(role);
	}
	
	@Override
	public void onReward(int pts) {
		this.points += pts;		
	}

	@Override
	public void onPenalty(int pts) {
		this.points -= pts;		
	}
	
	public void setLevelsActive(boolean active){
		for(Mission m : levels){
			m.save(active);
		}
	}
	
	public void load(){
		// Points are reset first so that calling load again does not add the star counts twice.
		this.points = 0;
		for(Mission m : levels){
			m.load();
            this.onReward(m.getStarCount());
		}
		// City 0 starts unlocked and the others start locked until a saved flag says otherwise.
		boolean isLocked = index == 0 ? false : true;
		locked = settings.getBoolean("KEY_MISSION_CITY_" + index + "_LOCKED", isLocked);
	}

}
