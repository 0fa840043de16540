/*
 * Holds the campaign layout and the player's place in it: seven districts, each given seven levels
 * in the constructor, plus one final mission kept outside them. A single shared instance is
 * created by init and read through get. The constructor ends in restore, which loads every
 * district from the WORLD_GAME store, reads back the saved city and mission indices, and calls
 * reset on every level once scores reach their caps. The current position is a pair of indices:
 * advanceMission and saveState write them to the store, while the select and set methods change
 * them in memory only. Score and count queries sum over all districts.
 */
package com.dalrano.game.zombieage2.data;

import android.content.Context;
import android.util.SparseArray;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.zombieage2.map.SizeTable;

public class WorldProgress {

    public static final String MISSION_KEY = "KEY_MISSION";
    public static final int MISSION_SLOT_0 = 0;
    public static final int MISSION_SLOT_1 = 1;
    public static final int MISSION_SLOT_2 = 2;
    public static final int MISSION_SLOT_3 = 3;
    public static final int MISSION_SLOT_4 = 4;
    public static final int MISSION_SLOT_5 = 5;
    public static final int MISSION_SLOT_6 = 6;

    /**
     * Cap for one district's summed score: getDistrictTotal clamps to it, and restore resets every
     * level when any district's total reaches it.
     */
    public static final int CITY_CLEAR_SCORE = 999999;
    /**
     * Cap for the score summed over all districts; getTotalScore never returns more, so restore's
     * check against it fires as soon as the sum reaches it.
     */
    public static final int SCORE_CAP = 9999999;

    /**
     * Set only by init; get returns null until init has run, and a later init replaces it with a
     * freshly restored object.
     */
    private static WorldProgress instance;
    /**
     * Not added to any district, so getProgress, the score sums, indexOf and the load and reset
     * loops in restore never touch it.
     */
    private Mission2 finalMission;

    /**
     * Keyed 0 to 6 in order, so valueAt(i) and get(i) return the same district and the loops below
     * may use either.
     */
    private SparseArray<Mission> districts = new SparseArray<Mission>();

    /**
     * Current district key, kept in 0 to 6 when moved by advanceMission; selectDistrict and
     * selectMission store any value without checks.
     */
    private int cityIdx;

    /**
     * Current level slot within the district, kept in 0 to 6 by advanceMission but unchecked in
     * setMissionIdx and selectMission.
     */
    private int missionIdx;

    private PrefsStore store;

    public WorldProgress(Context context){

        // The same store is handed to every district below, so their data and the two index keys
        // live in one store named WORLD_GAME.
        store = new PrefsStore(context, "WORLD_GAME");

        finalMission = new Mission2(0, 1, 2, 2l, 0, new MissionTask[]{
                new MissionTask(7, 1), new MissionTask(0, 50)
        }).setListener(SizeTable.SIZE_1);

        // District 13
        Mission mission = new Mission(0, "District 13", store);
        mission.addLevel(new Mission2(0, 1, 0, 60l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 90)
        }).setListener(SizeTable.SIZE_14));
        // Some levels take a value multiplied by RGame.SCALE_FACTOR and truncated to long, so that
        // argument changes with the scale factor while plain literals do not.
        mission.addLevel(new Mission2(1, 1, 5, (long) (4000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 40), new MissionTask(1, 60)
        }).setListener(SizeTable.SIZE_1));
        mission.addLevel(new Mission2(2, 1, 2, 50l, 0, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 250)
        }).setListener(SizeTable.SIZE_5));
        mission.addLevel(new Mission2(3, 1, 6, 10l, new MissionTask[]{
                new MissionTask(7, 10), new MissionTask(10, 20)
        }).setListener(SizeTable.SIZE_8));
        mission.addLevel(new Mission2(4, 1, 3, 150l, new MissionTask[]{
                new MissionTask(9, 2, 1), new MissionTask(8, 210)
        }).setListener(SizeTable.SIZE_14));
        mission.addLevel(new Mission2(5, 2, 8, 3l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 90)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(6, 2, 4, (long) (4000 * RGame.SCALE_FACTOR), 120, new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 105)
        }).setListener(SizeTable.SIZE_1));
        // Each district gets seven addLevel calls; advanceMission and unlockNextMission rely on
        // slots 0 to 6 existing.
        districts.put(0, mission);

        // China Town
        mission = new Mission(1, "China Town", store);
        mission.addLevel(new Mission2(0, 2, 6, 14l, new MissionTask[]{
                new MissionTask(7, 15), new MissionTask(10, 25)
        }).setListener(SizeTable.SIZE_2));
        mission.addLevel(new Mission2(1, 2, 5, (long) (9000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 90), new MissionTask(1, 125)
        }).setListener(SizeTable.SIZE_5));
        mission.addLevel(new Mission2(2, 2, 2, 25l, 1, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 750)
        }).setListener(SizeTable.SIZE_9));
        mission.addLevel(new Mission2(3, 3, 4, (long) (6000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 145)
        }).setListener(SizeTable.SIZE_6));
        mission.addLevel(new Mission2(4, 3, 0, 180l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 240)
        }).setListener(SizeTable.SIZE_2));
        mission.addLevel(new Mission2(5, 3, 8, 4l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 165)
        }).setListener(SizeTable.SIZE_5));
        mission.addLevel(new Mission2(6, 3, 3, 195l, new MissionTask[]{
                new MissionTask(9, 4, 2), new MissionTask(8, 255)
        }).setListener(SizeTable.SIZE_2));
        districts.put(1, mission);

        // Abandoned Place
        mission = new Mission(2, "Abandoned Place", store);
        mission.addLevel(new Mission2(0, 3, 5, (long) (12000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 120), new MissionTask(1, 190)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(1, 4, 2, 20l, 2, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 1500)
        }).setListener(SizeTable.SIZE_3));
        mission.addLevel(new Mission2(2, 4, 6, 18l, new MissionTask[]{
                new MissionTask(7, 20), new MissionTask(10, 30)
        }).setListener(SizeTable.SIZE_11));
        mission.addLevel(new Mission2(3, 4, 3, 225l, new MissionTask[]{
                new MissionTask(9, 8, 2), new MissionTask(8, 285)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(4, 4, 8, 5l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 215)
        }).setListener(SizeTable.SIZE_5));
        mission.addLevel(new Mission2(5, 4, 4, (long) (8000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 240)
        }).setListener(SizeTable.SIZE_13));
        mission.addLevel(new Mission2(6, 5, 0, 240l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 300)
        }).setListener(SizeTable.SIZE_11));
        districts.put(2, mission);

        // Down Town
        mission = new Mission(3, "Down Town", store);
        mission.addLevel(new Mission2(0, 5, 8, 5l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 270)
        }).setListener(SizeTable.SIZE_8));
        mission.addLevel(new Mission2(1, 5, 2, 20l, 3, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 2500)
        }).setListener(SizeTable.SIZE_1));
        mission.addLevel(new Mission2(2, 5, 5, (long) (15000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 150), new MissionTask(1, 300)
        }).setListener(SizeTable.SIZE_12));
        mission.addLevel(new Mission2(3, 5, 0, 270l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 330)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(4, 6, 4, (long) (9000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 330)
        }).setListener(SizeTable.SIZE_8));
        mission.addLevel(new Mission2(5, 6, 3, 285l, new MissionTask[]{
                new MissionTask(9, 11, 2), new MissionTask(8, 345)
        }).setListener(SizeTable.SIZE_10));
        mission.addLevel(new Mission2(6, 6, 6, 22l, new MissionTask[]{
                new MissionTask(7, 25), new MissionTask(10, 35)
        }).setListener(SizeTable.SIZE_12));
        districts.put(3, mission);

        // District 9
        mission = new Mission(4, "District 9", store);
        mission.addLevel(new Mission2(0, 6, 0, 315l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 375)
        }).setListener(SizeTable.SIZE_1));
        mission.addLevel(new Mission2(1, 6, 5, (long) (18000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 180), new MissionTask(1, 365)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(2, 7, 3, 330l, new MissionTask[]{
                new MissionTask(9, 17, 3), new MissionTask(8, 390)
        }).setListener(SizeTable.SIZE_5));
        mission.addLevel(new Mission2(3, 7, 6, 26l, new MissionTask[]{
                new MissionTask(7, 30), new MissionTask(10, 40)
        }).setListener(SizeTable.SIZE_14));
        mission.addLevel(new Mission2(4, 7, 2, 20l, 4, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 4000)
        }).setListener(SizeTable.SIZE_6));
        mission.addLevel(new Mission2(5, 7, 4, (long) (10000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 400)
        }).setListener(SizeTable.SIZE_1));
        mission.addLevel(new Mission2(6, 8, 8, 6l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 435)
        }).setListener(SizeTable.SIZE_13));
        districts.put(4, mission);

        // Greenville
        mission = new Mission(5, "Greenville", store);
        mission.addLevel(new Mission2(0, 8, 6, 30l, new MissionTask[]{
                new MissionTask(7, 35), new MissionTask(10, 45)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(1, 8, 8, 6l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 475)
        }).setListener(SizeTable.SIZE_6));
        mission.addLevel(new Mission2(2, 8, 0, 360l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 420)
        }).setListener(SizeTable.SIZE_11));
        mission.addLevel(new Mission2(3, 8, 5, (long) (21000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 210), new MissionTask(1, 515)
        }).setListener(SizeTable.SIZE_1));
        mission.addLevel(new Mission2(4, 9, 2, 15l, 5, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 5500)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(5, 9, 3, 375l, new MissionTask[]{
                new MissionTask(9, 23, 3), new MissionTask(8, 435)
        }).setListener(SizeTable.SIZE_3));
        mission.addLevel(new Mission2(6, 9, 4, (long) (11000 * RGame.SCALE_FACTOR), 120, new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 555)
        }).setListener(SizeTable.SIZE_11));
        districts.put(5, mission);

        // New Hope
        mission = new Mission(6, "New Hope", store);
        mission.addLevel(new Mission2(0, 9, 2, 20l, 5, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(3, 7500)
        }).setListener(SizeTable.SIZE_8));
        mission.addLevel(new Mission2(1, 9, 5, (long) (24000 * RGame.SCALE_FACTOR), new MissionTask[]{
                new MissionTask(4, 240), new MissionTask(1, 600)
        }).setListener(SizeTable.SIZE_4));
        mission.addLevel(new Mission2(2, 10, 4, (long) (12000 * RGame.SCALE_FACTOR), 120, new MissionTask[]{
                new MissionTask(6, 80), new MissionTask(1, 645)
        }).setListener(SizeTable.SIZE_13));
        mission.addLevel(new Mission2(3, 10, 6, 34l, new MissionTask[]{
                new MissionTask(7, 40), new MissionTask(10, 50)
        }).setListener(SizeTable.SIZE_5));
        mission.addLevel(new Mission2(4, 10, 0, 405l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(8, 465)
        }).setListener(SizeTable.SIZE_1));
        mission.addLevel(new Mission2(5, 10, 3, 420l, new MissionTask[]{
                new MissionTask(9, 28, 4), new MissionTask(8, 480)
        }).setListener(SizeTable.SIZE_12));
        mission.addLevel(new Mission2(6, 10, 8, 7l, new MissionTask[]{
                new MissionTask(0, 80), new MissionTask(1, 690)
        }).setListener(SizeTable.SIZE_11));
        districts.put(6, mission);

        // Must run last, because it loads each district and then sums their scores, which needs
        // all seven in the array.
        restore();
    }

    /**
     * Each call rebuilds every district and re-reads the store, replacing any earlier shared
     * instance.
     */
    public static WorldProgress init(Context context){
        instance = new WorldProgress(context);
        return instance;
    }

    public static WorldProgress get(){
        return instance;
    }

    /**
     * Moves to the next level slot and persists the position. Past slot 6 it stays at 6 and tries
     * the next district, moving there at slot 0 only if checkLocked returns false. In the last
     * district min(7, 6) equals cityIdx, so the position stays at 6,6. For example, city 2,
     * mission 6 becomes 7 and is clamped to 6; if district 3 is open, the position becomes 3,0.
     */
    public void advanceMission(){
        missionIdx += 1;
        if (missionIdx >= 7) {
            missionIdx = 6;
            // Check advance next city
            final int idx = Math.min(cityIdx + 1, 6);
            if (idx != cityIdx) {
                // Looks the district up through the shared instance from get, not through this
                // object.
                final Mission mission = get().getDistrict(idx);
                // Only advance if city is not locked
                if (!mission.checkLocked()) {
                    cityIdx = idx;
                    missionIdx = 0;
                }
            }
        }
        // Both indices are written on every call, even when the position was clamped and did not
        // move.
        store.putInt("CURRENT_CITY_IDX", cityIdx, true);
        store.putInt("CURRENT_MISSION_IDX", missionIdx, true);
    }

    /**
     * Changes only the in-memory city index; the mission index is left as it is, and nothing is
     * saved until saveState or advanceMission.
     */
    public Mission selectDistrict(int district){
        cityIdx = district;
        return districts.get(cityIdx);
    }

    public int getCityIdx(){
        return cityIdx;
    }

    public Mission getCurrentDistrict(){
        return districts.get(cityIdx);
    }

    public int getMissionIdx(){
        return missionIdx;
    }

    /**
     * Flat position with seven slots per district: city 2, mission 3 gives 17. ZombieType.setLevel
     * adds one to this value to pick its day bracket.
     */
    public int getProgress(){
        return (cityIdx * 7) + missionIdx;
    }

    /**
     * No range check and no save.
     */
    public void setMissionIdx(int index){
        missionIdx = index;
    }

    /**
     * Sets both indices in memory and returns that level; an unknown city key yields null from the
     * SparseArray, and the getLevel call then throws.
     */
    public Mission2 selectMission(int city, int mission){
        cityIdx = city;
        missionIdx = mission;
        return districts.get(cityIdx).getLevel(missionIdx);
    }

    public Mission getDistrict(int index){
        return districts.get(index);
    }

    public Mission2 getCurrentMission(){
        return districts.get(cityIdx).getLevel(missionIdx);
    }

    // Get the final mission
    public Mission2 getFinalMission() {
        return finalMission;
    }

    /**
     * The store call comes after the loop, so it follows every district's change; the two indices
     * are left untouched.
     */
    public void resetAll(){
        for (int i = 0; i < districts.size(); i++) {
            districts.valueAt(i).setLevelsEnabled(false);
        }
        store.forceCommit3();
    }

    /**
     * Called only from the constructor. It loads every district, then reads the saved indices with
     * 0 as the default for an empty store. If any single district's total is at least
     * CITY_CLEAR_SCORE, or the clamped sum reaches SCORE_CAP, every level in every district is
     * reset, while the saved indices are kept.
     */
    private void restore(){
        for (int i = 0; i < districts.size(); i++) {
            districts.valueAt(i).load();
        }

        cityIdx = store.getInt("CURRENT_CITY_IDX", 0);
        missionIdx = store.getInt("CURRENT_MISSION_IDX", 0);

        // Check whether any city has reached the score limit
        boolean lowPoints = false;
        // Stops at the first district over the cap, since one is enough to trigger the reset.
        for (int i = 0, c = districts.size(); i < c; i++) {
            if (districts.valueAt(i).getTotalScore() >= CITY_CLEAR_SCORE) {
                lowPoints = true;
                break;
            }
        }

        // Reset all missions if a city or the total score has reached its cap
        if (lowPoints || getTotalScore() >= SCORE_CAP) {
            for (int i = 0, c = districts.size(); i < c; i++) {
                final Mission mission = districts.valueAt(i);
                for (int mi = 0, mc = mission.getLevelCount(); mi < mc; mi++) {
                    mission.getLevel(mi).reset();
                }
            }
        }
    }

    /**
     * The only way to save after the select and set methods, which change the indices in memory
     * only.
     */
    public void saveState(){
        store.putInt("CURRENT_CITY_IDX", cityIdx, true);
        store.putInt("CURRENT_MISSION_IDX", missionIdx, true);
    }



    /**
     * Sums getStars over all districts, so the result counts stars rather than levels.
     */
    public int getCompletedCount(){
        int c = 0;
        for (int i = 0; i < districts.size(); i++) {
            c += districts.valueAt(i).getStars();
        }
        return c;
    }

    /**
     * Uses get(i) where other loops use valueAt(i); both agree because the keys run 0 to 6. With
     * seven levels in each of the seven districts, the result is 49.
     */
    public int getTotalMissions(){
        int c = 0;
        for (int i = 0; i < districts.size(); i++) {
            c += districts.get(i).getLevelCount();
        }
        return c;
    }

    /**
     * Sums the best scores of the district's levels and clamps the result: totals of 400000 and
     * 700000 give 999999. An unknown index yields null and throws.
     */
    public int getDistrictTotal(int index){
        final Mission district = getDistrict(index);
        int total = 0;
        for (int i = 0, c = district.getLevelCount(); i < c; i++) {
            total += district.getLevel(i).getBestScore();
        }
        return total >= CITY_CLEAR_SCORE ? CITY_CLEAR_SCORE : total;
    }

    /**
     * Unlocks the slot after the current one, in the current district only. At slot 6 the target
     * is slot 6 itself, so this never opens a level in the next district.
     */
    public void unlockNextMission() {
        final int idx = missionIdx + 1;
        final int i = idx < 6 ? idx : 6;
        Mission2 mission2 = getDistrict(cityIdx).getLevel(i);
        mission2.setLocked(false);
    }


    /**
     * Adds each district's own total, then clamps the sum at SCORE_CAP.
     */
    public int getTotalScore(){
        int c = 0;
        for (int i = 0, size = districts.size(); i < size; i++) {
            c += districts.valueAt(i).getTotalScore();
        }
        return c >= SCORE_CAP ? SCORE_CAP : c;
    }

    /**
     * Walks districts and their levels in order, counting each level passed. It returns the count
     * at the first level whose district index equals clickedLevel.getWorld() and whose level
     * number matches. With seven levels per district, a match at the third slot of district 1
     * returns 7 + 2 = 9. With no match, it returns the total number of levels visited.
     */
    public int indexOf(Mission2 clickedLevel) {
        final int levelWorld = clickedLevel.getWorld();

        int idx = 0;
        for (int i = 0, size = districts.size(); i < size; i++) {
            final Mission mission = districts.get(i);
            for (int c = 0; c < mission.getLevelCount(); c++) {
                if (mission.getIndex() == levelWorld && mission.getLevel(c).getLevel() == clickedLevel.getLevel()) {
                    return idx;
                }
                idx += 1;
            }
        }
        return idx;
    }
}
