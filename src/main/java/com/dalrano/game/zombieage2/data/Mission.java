/*
 * Groups the levels of one district and acts as the listener for each, so won and failed results
 * add or subtract stars. load resets the total and rebuilds it from each level's saved star count.
 * It then reads the district's lock flag from prefs, which defaults to locked for every district
 * but index 0. Unlocking compares getRequiredStars with the completed count from WorldProgress.
 */
package com.dalrano.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.PrefsStore;

public class Mission implements Mission2.MissionListener {

    /**
     * Indexed by district; getRequiredStars returns the entry, so index must be 0..6.
     */
    private static final int[] UNLOCK_HOURS = new int[] {
        0, 9, 24, 48, 72, 96, 120
    };

    private Array<Mission2> levels;
    private int index;
    private String name;
    private boolean selected;
    private int stars;
    private boolean locked;
    private PrefsStore prefs;

    public Mission(int index, String name, PrefsStore settings) {
        levels = new Array<Mission2>();
        this.index = index;
        this.name = name;
        stars = 0;
        prefs = settings;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public Mission2 getLevel(int index) {
        return levels.get(index);
    }

    public int getLevelCount() {
        return levels.size;
    }

    public int getStars() {
        return stars;
    }

    /**
     * Reports locked only while the flag is set and the completed count is below the requirement.
     * Otherwise, for later districts, the first level is opened once the previous district's level
     * at index 6 is completed. That needs the previous district to hold at least seven levels.
     */
    public boolean checkLocked() {
        if (locked && getRequiredStars() > WorldProgress.get().getCompletedCount()) {
            return true;
        } else if (index > 0) {
            // Unlock the first level once the previous district's last level is completed
            Mission2 level0 = levels.get(0);
            Mission prev = WorldProgress.get().getDistrict(index - 1);
            Mission2 lastLevel = prev.getLevel(6);
            if (level0.isLocked() && lastLevel.isCompleted()) {
                level0.setLocked(false);
            }
        }
        return false;
    }

    /**
     * Acts only while locked, so an unlocked district cannot be locked again here; the new value
     * is saved at once.
     */
    public void setLocked(boolean value) {
        if (locked) {
            locked = value;
            prefs.putBoolean("KEY_MISSION_CITY_" + index + "_LOCKED", locked, true);
        }
    }

    public int getCostToUnlock() {
        int progress = WorldProgress.get().getCompletedCount();
        int remaining = getRequiredStars() - progress;
        int cost = 0;
        // Example: district 2 needs 24, so with 20 completed the remaining 4 cost (4 + 1) * 5 =
        // 25; at or past the requirement the cost is 0.
        if (remaining > 0) {
            cost = (remaining + 1) * 5;
        }
        return cost;
    }

    public int getRequiredStars() {
        return UNLOCK_HOURS[index];
    }

    public int getTotalScore() {
        int score = 0;
        int levelCount = getLevelCount();
        for (int i = 0; i < levelCount; i++) {
            score += getLevel(i).getBestScore();
        }
        return score;
    }

    public void addLevel(Mission2 mission) {
        mission.setWorld(index);
        mission.setSettings(prefs);
        mission.setListener(this);
        levels.add(mission);
    }

    @Override
    public void onMissionWon(int stars) {
        this.stars += stars;
    }

    @Override
    public void onMissionFailed(int stars) {
        this.stars -= stars;
    }

    public void setLevelsEnabled(boolean enabled) {
        for (Mission2 level : levels) {
            level.save(enabled);
        }
    }

    public void load() {
        stars = 0;

        for (Mission2 level : levels) {
            level.load();
            onMissionWon(level.getStarCount());
        }

        boolean lockState = index != 0;
        locked = prefs.getBoolean("KEY_MISSION_CITY_" + index + "_LOCKED", lockState);
    }

}
