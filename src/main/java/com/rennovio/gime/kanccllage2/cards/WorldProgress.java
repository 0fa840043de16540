/*
 * Holds the campaign layout and the player's place in it. The layout is seven cities of seven
 * missions each plus a separate bonus mission, and the current city and mission indexes are
 * persisted through Preferences. init creates the shared instance: the constructor builds every
 * mission and then restores saved state through loadProgress, and getInstance returns null until
 * then. advanceMission and the select and set methods move the current position, but only
 * advanceMission and saveProgress write it back to storage. getProgress flattens the position into
 * one number that UnitType.setLevel uses to scale unit costs, and the total methods sum scores and
 * stars across cities under fixed caps.
 */
package com.rennovio.gime.kanccllage2.cards;

import android.content.Context;
import android.util.SparseArray;

import com.rennovio.gime.kanccllage2.map.TileSizes;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.Preferences;

public class WorldProgress {

	public static final String MISSION_KEY = "KEY_MISSION";
	
	public static final int DAY_0 = 0;
	public static final int DAY_1 = 1;
	public static final int DAY_2 = 2;
	public static final int DAY_3 = 3;
	public static final int DAY_4 = 4;
	public static final int DAY_5 = 5;
	public static final int DAY_6 = 6;
	/**
	 * getCityValue and getTotalScore cap their results at these values, and loadProgress compares
	 * against them to decide whether to reset every mission.
	 */
	public static final int MAX_CITY_SCORE = 999999;
	public static final int MAX_TOTAL_SCORE = 9999999;

	/**
	 * Replaced on every init call; instances created by earlier calls are not updated.
	 */
	private static WorldProgress instance;
	public static WorldProgress init(Context con) {
		instance = new WorldProgress(con);
		return instance;
	}
	
	public static WorldProgress getInstance() {
		return instance;
	}
	
	private Mission bonusMission;
	
	/**
	 * Keyed by city number 0..6. totalMissions and indexOfMission look cities up by key with get,
	 * so the keys must run contiguously from 0.
	 */
	private SparseArray<MissionCity> cities = new SparseArray<MissionCity>();
	
	private Preferences prefs;
	
	private int cityIndex;
	private int missionIndex;
	
	public WorldProgress(Context con) {
		// All cities are given this one store, and the position keys below are read from and
		// written to it as well.
		prefs = new Preferences(con, "WORLD_GAME");
		
		//bonus mission
		bonusMission = new Mission(DAY_0, DAY_1, DAY_2, 2, 0,
				new Task(7, 1),
				new Task(0, 50)
		).setListener(TileSizes.unitSquare);

		//World Chapter 0
		MissionCity c0 = new MissionCity(0, "District 13", prefs);
		// Each city receives seven levels, and advanceMission and unlockNextMission depend on
		// level indexes 0..6 existing in every city.
		c0.addLevel(new Mission(DAY_0, DAY_1, DAY_0, 60,
				new Task(0, 80),
				new Task(8, 90)
		).setListener(TileSizes.fourteenByEight));
		c0.addLevel(new Mission(DAY_1, DAY_1, DAY_5, (long) (4000 * RGame.SCALE_FACTOR),
				new Task(4, 40),
				new Task(1, 60)
		).setListener(TileSizes.unitSquare));
		c0.addLevel(new Mission(DAY_2, DAY_1, DAY_2, 50, 0,
				new Task(0, 80),
				new Task(3, 250)
		).setListener(TileSizes.fiveSquare));
		c0.addLevel(new Mission(DAY_3, DAY_1, DAY_6, 10,
				new Task(7, 10),
				new Task(10, 20)
		).setListener(TileSizes.eightSquare));
		c0.addLevel(new Mission(DAY_4, DAY_1, DAY_3, 150,
				new Task(9, 2, 1),
				new Task(8, 210)
		).setListener(TileSizes.fourteenByEight));
		c0.addLevel(new Mission(DAY_5, DAY_2, 8, 3,
				new Task(0, 80),
				new Task(1, 90)
		).setListener(TileSizes.fourByOne));
		c0.addLevel(new Mission(DAY_6, DAY_2, DAY_4, (long) (4000 * RGame.SCALE_FACTOR), 120,
				new Task(6, 80),
				new Task(1, 105)
		).setListener(TileSizes.unitSquare));
		// Stored under the same number the city was constructed with, which indexOfMission
		// compares against a mission's getChapter.
		cities.put(0, c0);

		//World Chapter 1
		MissionCity c1 = new MissionCity(1, "China Town", prefs);
		c1.addLevel(new Mission(DAY_0, DAY_2, DAY_6, 14,
				new Task(7, 15),
				new Task(10, 25)
		).setListener(TileSizes.twoSquare));
		c1.addLevel(new Mission(DAY_1, DAY_2, DAY_5, (long) (9000 * RGame.SCALE_FACTOR),
				new Task(4, 90),
				new Task(1, 125)
		).setListener(TileSizes.fiveSquare));
		c1.addLevel(new Mission(DAY_2, DAY_2, DAY_2, 25, 1,
				new Task(0, 80),
				new Task(3, 750)
		).setListener(TileSizes.nineByFive));
		c1.addLevel(new Mission(DAY_3, DAY_3, DAY_4, (long) (6000 * RGame.SCALE_FACTOR),
				new Task(6, 80),
				new Task(1, 145)
		).setListener(TileSizes.sixSquare));
		c1.addLevel(new Mission(DAY_4, DAY_3, DAY_0, 180,
				new Task(0, 80),
				new Task(8, 240)
		).setListener(TileSizes.twoSquare));
		c1.addLevel(new Mission(DAY_5, DAY_3, 8, 4,
				new Task(0, 80),
				new Task(1, 165)
		).setListener(TileSizes.fiveSquare));
		c1.addLevel(new Mission(DAY_6, DAY_3, DAY_3, 195,
				new Task(9, 4, 2),
				new Task(8, 255)
		).setListener(TileSizes.twoSquare));
		cities.put(1, c1);

		//World Chapter 2
		MissionCity c2 = new MissionCity(2, "Abandoned Place", prefs);
		c2.addLevel(new Mission(DAY_0, DAY_3, DAY_5, (long) (12000 * RGame.SCALE_FACTOR),
				new Task(4, 120),
				new Task(1, 190)
		).setListener(TileSizes.fourByOne));
		c2.addLevel(new Mission(DAY_1, DAY_4, DAY_2, 20, 2,
				new Task(0, 80),
				new Task(3, 1500)
		).setListener(TileSizes.threeSquare));
		c2.addLevel(new Mission(DAY_2, DAY_4, DAY_6, 18,
				new Task(7, 20),
				new Task(10, 30)
		).setListener(TileSizes.elevenByFive));
		c2.addLevel(new Mission(DAY_3, DAY_4, DAY_3, 225,
				new Task(9, 8, 2),
				new Task(8, 285)
		).setListener(TileSizes.fourByOne));
		c2.addLevel(new Mission(DAY_4, DAY_4, 8, 5,
				new Task(0, 80),
				new Task(1, 215)
		).setListener(TileSizes.fiveSquare));
		c2.addLevel(new Mission(DAY_5, DAY_4, DAY_4, (long) (8000 * RGame.SCALE_FACTOR),
				new Task(6, 80),
				new Task(1, 240)
		).setListener(TileSizes.thirteenByThree));
		c2.addLevel(new Mission(DAY_6, DAY_5, DAY_0, 240,
				new Task(0, 80),
				new Task(8, 300)
		).setListener(TileSizes.elevenByFive));
		cities.put(2, c2);

		//World Chapter 3
		MissionCity c3 = new MissionCity(3, "Down Town", prefs);
		c3.addLevel(new Mission(DAY_0, DAY_5, 8, 5,
				new Task(0, 80),
				new Task(1, 270)
		).setListener(TileSizes.eightSquare));
		c3.addLevel(new Mission(DAY_1, DAY_5, DAY_2, 20, 3,
				new Task(0, 80),
				new Task(3, 2500)
		).setListener(TileSizes.unitSquare));
		c3.addLevel(new Mission(DAY_2, DAY_5, DAY_5, (long) (15000 * RGame.SCALE_FACTOR),
				new Task(4, 150),
				new Task(1, 300)
		).setListener(TileSizes.twelveSized));
		c3.addLevel(new Mission(DAY_3, DAY_5, DAY_0, 270,
				new Task(0, 80),
				new Task(8, 330)
		).setListener(TileSizes.fourByOne));
		c3.addLevel(new Mission(DAY_4, DAY_6, DAY_4, (long) (9000 * RGame.SCALE_FACTOR),
				new Task(6, 80),
				new Task(1, 330)
		).setListener(TileSizes.eightSquare));
		c3.addLevel(new Mission(DAY_5, DAY_6, DAY_3, 285,
				new Task(9, 11, 2),
				new Task(8, 345)
		).setListener(TileSizes.tenByTwo));
		c3.addLevel(new Mission(DAY_6, DAY_6, DAY_6, 22,
				new Task(7, 25),
				new Task(10, 35)
		).setListener(TileSizes.twelveSized));
		cities.put(3, c3);

		//World Chapter 4
		MissionCity c4 = new MissionCity(4, "District 9", prefs);
		c4.addLevel(new Mission(DAY_0, DAY_6, DAY_0, 315,
				new Task(0, 80),
				new Task(8, 375)
		).setListener(TileSizes.unitSquare));
		c4.addLevel(new Mission(DAY_1, DAY_6, DAY_5, (long) (18000 * RGame.SCALE_FACTOR),
				new Task(4, 180),
				new Task(1, 365)
		).setListener(TileSizes.fourByOne));
		c4.addLevel(new Mission(DAY_2, 7, DAY_3, 330,
				new Task(9, 17, 3),
				new Task(8, 390)
		).setListener(TileSizes.fiveSquare));
		c4.addLevel(new Mission(DAY_3, 7, DAY_6, 26,
				new Task(7, 30),
				new Task(10, 40)
		).setListener(TileSizes.fourteenByEight));
		c4.addLevel(new Mission(DAY_4, 7, DAY_2, 20, 4,
				new Task(0, 80),
				new Task(3, 4000)
		).setListener(TileSizes.sixSquare));
		c4.addLevel(new Mission(DAY_5, 7, DAY_4, (long) (10000 * RGame.SCALE_FACTOR),
				new Task(6, 80), 
				new Task(1, 400)
		).setListener(TileSizes.unitSquare));
		c4.addLevel(new Mission(DAY_6, 8, 8, 6,
				new Task(0, 80),
				new Task(1, 435)
		).setListener(TileSizes.thirteenByThree));
		cities.put(4, c4);

		//World Chapter 5
		MissionCity c5 = new MissionCity(5, "Greenville", prefs);
		c5.addLevel(new Mission(DAY_0, 8, DAY_6, 30,
				new Task(7, 35),
				new Task(10, 45)
		).setListener(TileSizes.fourByOne));
		c5.addLevel(new Mission(DAY_1, 8, 8, 6,
				new Task(0, 80),
				new Task(1, 475)
		).setListener(TileSizes.sixSquare));
		c5.addLevel(new Mission(DAY_2, 8, DAY_0, 360,
				new Task(0, 80),
				new Task(8, 420)
		).setListener(TileSizes.elevenByFive));
		c5.addLevel(new Mission(DAY_3, 8, DAY_5, (long) (21000 * RGame.SCALE_FACTOR),
				new Task(4, 210),
				new Task(1, 515)
		).setListener(TileSizes.unitSquare));
		c5.addLevel(new Mission(DAY_4, 9, DAY_2, 15, 5,
				new Task(0, 80),
				new Task(3, 5500)
		).setListener(TileSizes.fourByOne));
		c5.addLevel(new Mission(DAY_5, 9, DAY_3, 375,
				new Task(9, 23, 3),
				new Task(8, 435)
		).setListener(TileSizes.threeSquare));
		c5.addLevel(new Mission(DAY_6, 9, DAY_4, (long) (11000 * RGame.SCALE_FACTOR), 120,
				new Task(6, 80),
				new Task(1, 555)
		).setListener(TileSizes.elevenByFive));
		cities.put(5, c5);

		//World Chapter 6
		MissionCity c6 = new MissionCity(6, "New Hope", prefs);
		c6.addLevel(new Mission(DAY_0, 9, DAY_2, 20, 5,
				new Task(0, 80),
				new Task(3, 7500)
		).setListener(TileSizes.eightSquare));
		c6.addLevel(new Mission(DAY_1, 9, DAY_5, (long) (24000 * RGame.SCALE_FACTOR),
				new Task(4, 240), 
				new Task(1, 600)
		).setListener(TileSizes.fourByOne));
		c6.addLevel(new Mission(DAY_2, 10, DAY_4, (long) (12000 * RGame.SCALE_FACTOR), 120,
				new Task(6, 80),
				new Task(1, 645)
		).setListener(TileSizes.thirteenByThree));
		c6.addLevel(new Mission(DAY_3, 10, DAY_6, 34,
				new Task(7, 40),
				new Task(10, 50)
		).setListener(TileSizes.fiveSquare));
		c6.addLevel(new Mission(DAY_4, 10, DAY_0, 405,
				new Task(0, 80),
				new Task(8, 465)
		).setListener(TileSizes.unitSquare));
		c6.addLevel(new Mission(DAY_5, 10, DAY_3, 420,
				new Task(9, 28, 4),
				new Task(8, 480)
		).setListener(TileSizes.twelveSized));
		c6.addLevel(new Mission(DAY_6, 10, 8, 7,
				new Task(0, 80),
				new Task(1, 690)
		).setListener(TileSizes.elevenByFive));
		cities.put(6, c6);

		// Runs last because it loads and inspects every city built above.
		loadProgress();
	}
	
	public void advanceMission() {
		// City 2 mission 6 goes to 7, is clamped back to 6, and then moves to city 3 mission 0
		// unless city 3 is blocked. In the last city nextCity equals cityIndex, so the position
		// stays on its final mission.
		missionIndex++;
		if (missionIndex >= 7) {
			missionIndex = 6;
			int nextCity = Math.min(cityIndex + 1, 6);
			if (nextCity != cityIndex) {
				if (!(getInstance().getCity(nextCity).isBlocked())) {
					cityIndex = nextCity;
					missionIndex = 0;
				}
			}
		}
		// Persisted here, unlike selectCity, selectMission and setMissionIndex, which only change
		// memory.
		prefs.setInt("CURRENT_CITY_IDX", cityIndex, true);
		prefs.setInt("CURRENT_MISSION_IDX", missionIndex, true);
	}

	public MissionCity selectCity(int cityIndex) {
		// Changes only the in-memory index; call saveProgress to keep it.
		this.cityIndex = cityIndex;
		return cities.get(this.cityIndex);
	}
	
	public Mission selectMission(int cityIndex, int missionIndex) {
		this.cityIndex = cityIndex;
		this.missionIndex = missionIndex;
		// Both indexes change before the lookup; an unknown city key makes SparseArray.get return
		// null, and this line then throws NullPointerException.
		return cities.get(this.cityIndex).getLevel(this.missionIndex);
	}
	
	public void setMissionIndex(int missionIndex) {
		this.missionIndex = missionIndex;
	}
	
	public int getCityIndex() {
		return cityIndex;
	}
	
	public MissionCity getCity(int i) {
		return cities.get(i);
	}
	
	public MissionCity getCurrentCity() {
		return cities.get(cityIndex);
	}
	
	public int getCityValue(int i) {
		int total = 0;
		MissionCity city = getCity(i);
		// Best scores summing to 1,200,000 are reported as 999999.
		for (int m = 0, n = city.getLevelCount(); m < n; m++) {
			total += city.getLevel(m).getBestScore();
		}
		return total < MAX_CITY_SCORE ? total : MAX_CITY_SCORE;
	}
	
	public int getMissionIndex() {
		return missionIndex;
	}
	
	public int getProgress() {
		// Flattens the position at seven missions per city, so city 2 mission 3 gives 17;
		// UnitType.setLevel adds 1 to this to get its day.
		return missionIndex + cityIndex * 7;
	}
	
	public Mission getCurrentMission() {
		return cities.get(cityIndex).getLevel(missionIndex);
	}

	public Mission getBonusMission() {
		return bonusMission;
	}
	
	/**
	 * Resets the levels of all mission cities.
	 */
	public void resetAll() {
		// Iterates by position with valueAt, so every stored city is covered whatever its key.
		for (int m = 0, n = cities.size(); m < n; m++) {
			cities.valueAt(m).setLevelsActive(false);
		}
		
		prefs.forceCommit2();
	}
	
	private void loadProgress() {
		for (int m = 0, n = cities.size(); m < n; m++) {
			cities.valueAt(m).load();
		}
		
		// Defaults of 0 start a fresh save at the first mission of the first city.
		cityIndex = prefs.getInt("CURRENT_CITY_IDX", 0);
		missionIndex = prefs.getInt("CURRENT_MISSION_IDX", 0);
		
		boolean maxMissionStar = false;
		for (int m = 0, n = cities.size(); m < n; m++) {
			// One city reaching the city cap is enough to trigger the full reset below.
			if (cities.valueAt(m).getTotalStars() >= MAX_CITY_SCORE) {
				maxMissionStar = true;
				break;
			}
		}
		
		// getTotalScore is capped, so the second test holds exactly when the uncapped sum reaches
		// the cap. When either test holds, every mission in every city is reset, while the saved
		// indexes read above are left as they are.
		if (maxMissionStar || getTotalScore() >= MAX_TOTAL_SCORE) {
			for (int m = 0, n = cities.size(); m < n; m++) {
				MissionCity city = cities.valueAt(m);
				for (int i = 0, l = city.getLevelCount(); i < l; i++) {
					city.getLevel(i).reset();
				}
			}
		}
	}
	
	public void saveProgress() {
		prefs.setInt("CURRENT_CITY_IDX", cityIndex, true);
		prefs.setInt("CURRENT_MISSION_IDX", missionIndex, true);
	}
	
	/**
	 * @return The sum of the points of all chapters.
	 */
	public int totalStars() {
		int total = 0;
		for (int m = 0, n = cities.size(); m < n; m++) {
			// Sums getPoints, a different figure from the getTotalStars that getTotalScore sums.
			total += cities.valueAt(m).getPoints();
		}
		return total;
	}
	
	/**
	 * @return Total number of missions in all chapters.
	 */
	public int totalMissions() {
		int total = 0;
		for (int m = 0, n = cities.size(); m < n; m++) {
			// With seven cities of seven levels each this is 49.
			total += cities.get(m).getLevelCount();
		}
		return total;
	}
	
	/**
	 * Unlocks the next mission level if there is one.
	 */
	public void unlockNextMission() {
		// Works only within the current city: at mission 6 the clamp makes it unlock mission 6
		// itself, and the next city is not touched.
		int nextLevel = missionIndex + 1;
		if (nextLevel >= 7) {
			nextLevel = 6;
		}
		getCity(cityIndex).getLevel(nextLevel).setLocked(false);
	}
	
	public int getTotalScore() {
		int total = 0;
		for (int m = 0, n = cities.size(); m < n; m++) {
			total += cities.valueAt(m).getTotalStars();
		}
		// Caps the sum at MAX_TOTAL_SCORE.
		return total >= MAX_TOTAL_SCORE ? MAX_TOTAL_SCORE : total;
	}
	
	public int indexOfMission(Mission mission) {
		// Holds the mission's chapter, which is compared with each city's getIndex rather than
		// used as a mission position; it shadows the field of the same name.
		int missionIndex = mission.getChapter();
		int cIdx = 0;
		// cIdx counts every level passed, so a match on the third level of the city with index 1
		// returns 7 + 2 = 9. When nothing matches, the total level count is returned.
		for (int m = 0, n = cities.size(); m < n; m++) {
			MissionCity cmpCity = cities.get(m);
			for (int i = 0; i < cmpCity.getLevelCount(); i++) {
				if ( (cmpCity.getIndex() == missionIndex) 
						&& (cmpCity.getLevel(i).getIndex() == mission.getIndex()) ) {
					return cIdx;
				}
				cIdx++;
			}
		}
		return cIdx;
	}
	
}
