/*
 * Holds one mission's definition, progress and saved state, and turns its world and level into
 * score targets and payouts read from two 7-by-7 tables. At construction, two MissionTask side
 * objectives are wired to this object, so marking one done calls onChosen here, which stores it
 * and passes one win on to the MissionListener. Saved state goes through a PrefsStore under keys
 * built as "KEY_MISSION_" plus world, level and a suffix. setSettings and setWorld must therefore
 * be called before load or save, or the wrong record is read or written. The star count adds the
 * main completion flag to both task flags.
 */
package com.dalrano.game.zombieage2.data;

import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.framework.util.XorInt;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

public class Mission2 implements UpgradeChosenListener {
	// ======================################====================== ID vars
	// ======================################======================
	public static final int TYPE_BODY_COUNT = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_ZOMBIE_SLAYER = 2;
	public static final int TYPE_LONE_SURVIVOR = 3;
	public static final int TYPE_BABYSITTER = 4;
	public static final int TYPE_DEAD_RACING = 5;
	public static final int TYPE_LUCKY_SE7EN = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_BLOW_UP = 8;
	public static final int TYPE_NONE = 0;

	// ======================################====================== Data vars
	// ======================################======================
	private static final int[][] TARGETS = new int[][] {
			// 1 2 3 4 5 6 7
			{ 100, 100, 125, 125, 150, 150, 175 }, // world 1
			{ 175, 200, 200, 225, 225, 250, 250 }, // world 2
			{ 275, 275, 300, 300, 325, 325, 350 }, // world 3
			{ 350, 375, 375, 400, 400, 425, 425 }, // world 4
			{ 450, 450, 475, 475, 500, 500, 525 }, // world 5
			{ 525, 550, 550, 575, 575, 600, 600 }, // world 6
			{ 625, 625, 650, 650, 675, 675, 700 }, // world 7
	};

	/**
	 * Same shape and indexing as TARGETS; getTargetValue, getFullTarget and both half-score
	 * methods read it.
	 */
	private static final int[][] REWARDS = new int[][] {
			{ 400, 500, 600, 700, 800, 900, 1000 },
			{ 1100, 1200, 1300, 1400, 1500, 1600, 1700 },
			{ 1800, 1900, 2000, 2100, 2200, 2300, 2400 },
			{ 2500, 2600, 2700, 2800, 2900, 3000, 3100 },
			{ 3200, 3300, 3400, 3500, 3600, 3700, 3800 },
			{ 3900, 4000, 4100, 4200, 4300, 4400, 4500 },
			{ 4600, 4700, 4800, 4900, 5000, 5100, 5200 }, };

	private String name;
	private int level;
	private int world;
	private int group;
	private int type;
	private int rating;

	/**
	 * Number of recorded wins, restored by load and stored under the "_WIN_COUNT" key; after the
	 * first win it lowers both the target and the payout.
	 */
	private int winCount;
	private MissionTask[] tasks;
	/**
	 * Best submitted score, kept in an XorInt rather than a plain int.
	 */
	private XorInt bestScore;
	private long goal;
	private float progress;
	private int zombieType;
	private boolean completed;
	private boolean locked;
	private int rewardCoins;
	private int rewardCash;

	private MissionListener listener;
	private boolean ready;
	private PrefsStore settings;

	public Mission2(int level, int group, int type, long goal,
			MissionTask[] tasks) {
		this(level, group, type, goal, 0, tasks);
	}

	/**
	 * The type picks the display name, and any type without a case, including TYPE_1 and TYPE_7,
	 * falls back to "Body Count". world is not a parameter and stays 0 until setWorld is called.
	 */
	public Mission2(int level, int group, int type, long goal, int zombieType,
			MissionTask[] tasks) {
		this.level = level;
		this.bestScore = new XorInt();
		switch (type) {
		case TYPE_BODY_COUNT:
			name = "Body Count";
			break;
		case TYPE_ZOMBIE_SLAYER:
			name = "Zombie Slayer";
			break;
		case TYPE_LONE_SURVIVOR:
			name = "Lone Survivor";
			break;
		case TYPE_BABYSITTER:
			name = "Babysitter";
			break;
		case TYPE_DEAD_RACING:
			name = "Dead Racing";
			break;
		case TYPE_LUCKY_SE7EN:
			name = "Lucky Se7en";
			break;
		case TYPE_BLOW_UP:
			name = "Blow Up";
			break;
		default:
			name = "Body Count";
		}

		this.progress = 0;
		this.rating = 1;
		this.group = group;
		this.type = type;
		this.goal = goal;
		this.progress = 0;
		this.zombieType = zombieType;

		this.tasks = tasks;
		// tasks must hold at least two entries; the first two get ids 1 and 2, matching the "_1"
		// and "_2" key suffixes used by save, load and onChosen.
		for (int i = 0; i < 2; i++) {
			this.tasks[i].setTaskId(i + 1);
			this.tasks[i].setListener(this);
		}

		ready = false;

	}

	public boolean isReady() {
		return ready;
	}

	public Mission2 setListener(MissionListener listener) {
		this.listener = listener;
		return this;
	}

	public Mission2 setSettings(PrefsStore settings) {
		this.settings = settings;
		return this;
	}

	public MissionTask[] getTasks() {
		return tasks;
	}

	public int getZombieType() {
		return zombieType;
	}

	/**
	 * Gets the progress of the mission.
	 * 
	 * @return progress
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * Gets the stars received upon completing the mission
	 * 
	 * @return stars
	 */
	public int getRating() {
		return rating;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public int getGroup() {
		return group;
	}

	public int getType() {
		return type;
	}

	/**
	 * Before the tutorial ends the target is a flat 300. After it, a mission with no wins uses the
	 * full REWARDS entry; once won, it uses a quarter of that entry plus a share that shrinks with
	 * each win until the fifth. Example for world 0, level 0 (400): no wins gives 400, one win
	 * gives 100 + (4 * 100) / 5 = 180, and five or more wins give 100.
	 */
	public int getTargetValue() {
		int target = 0;
		if (GameData.getInstance().isTutorialOver()) {
			if (winCount > 0) {
				target = REWARDS[world][level] / 4;
				if (winCount < 5) {
					target += ((5 - winCount) * target) / 5;
				}
			} else {
				target = REWARDS[world][level];
			}
		} else {
			target = 300;
		}
		return target;
	}

	public int getFullTarget() {
		return REWARDS[world][level];
	}

	/**
	 * Half of the REWARDS entry after the tutorial, e.g. 200 for world 0, level 0, and a flat 100
	 * during it; getHalfScoreBonus computes the same number.
	 */
	public int getHalfScoreTarget() {
		if (GameData.getInstance().isTutorialOver())
			return REWARDS[world][level] / 2;
		else
			return 100;
	}

	public int getHalfScoreBonus() {
		if (GameData.getInstance().isTutorialOver())
			return REWARDS[world][level] / 2;
		else
			return 100;
	}

	public int getDiscount() {
		int discount = 0;
		if (winCount > 0) {
		}
		return discount;
	}

	/**
	 * Uses TARGETS rather than REWARDS: the full entry before any win and a quarter after, e.g.
	 * 100 then 25 for world 0, level 0, and a flat 75 while the tutorial runs.
	 */
	public int getPayout() {
		if (GameData.getInstance().isTutorialOver()) {
			if (winCount > 0) {
				return TARGETS[world][level] / 4;
			} else {
				return TARGETS[world][level];
			}
		} else
			return 75;
	}

	public long getGoal() {
		return goal;
	}

	public int getWinCount() {
		return winCount;
	}

	public String getTitle() {
		String title = "";
		switch (type) {
		case TYPE_BODY_COUNT:
			title = "Stay Alive in Zombies";
			break;
		case TYPE_ZOMBIE_SLAYER:
			title = "Kill the Zombies";
			break;
		case TYPE_LONE_SURVIVOR:
			title = "Protect the Chopper";
			break;
		case TYPE_BABYSITTER:
			title = "Protect the Grandpa";
			break;
		case TYPE_DEAD_RACING:
			title = "Run for Your Life";
			break;
		case TYPE_LUCKY_SE7EN:
			title = "Collect Blue Tokens";
			break;
		case TYPE_BLOW_UP:
			title = "Blow up Zombies with TNT";
			break;
		default:
			title = "Kill the Zombies";
		}

		return title;
	}

	/**
	 * For Dead Racing the goal is divided by UnitBase.hitRadius to get the metres shown; for
	 * Zombie Slayer the zombie name comes from ZombieType.forId(zombieType).
	 */
	public String getFormattedGoal() {
		String goalText = "";
		switch (type) {
		case TYPE_BODY_COUNT:
			goalText = String.format("Stay Alive in Zombies", goal / 60);
			break;
		case TYPE_ZOMBIE_SLAYER:
			goalText = String.format("Kill %d %s Zombies", goal,
					ZombieType.forId(zombieType).getName());
			break;
		case TYPE_LONE_SURVIVOR:
			goalText = "Protect the Chopper";
			break;
		case TYPE_BABYSITTER:
			goalText = "Protect the Grandpa";
			break;
		case TYPE_DEAD_RACING:
			goalText = String.format("Run for %d Metres",
					(int) (goal / UnitBase.hitRadius));
			break;
		case TYPE_LUCKY_SE7EN:
			goalText = String.format("Collect %d Blue Tokens", goal);
			break;
		case TYPE_BLOW_UP:
			goalText = String.format("Blow up %d TNT Boxes", goal);
			break;
		default:
			goalText = String.format("Stay Alive in Zombies", goal / 60);
			break;
		}
		return goalText;
	}

	public boolean isCompleted() {
		return completed;
	}

	/**
	 * Only a change from false to true has any effect, so once completed, later calls, including
	 * ones passing false, are ignored. The listener is told of one win, and the "_0" key is
	 * written and committed only when a listener is attached, since the settings write sits inside
	 * that check.
	 */
	public void setCompleted(boolean completed) {
		if (!this.completed) {
			this.completed = completed;
			if (completed) {
				if (listener != null) {
					listener.onMissionWon(1);
					if (settings != null)
						settings.putBoolean("KEY_MISSION_" + world + "_"
								+ level + "_" + 0, true, true);
				}
			}
		}
	}

	/**
	 * Each call adds exactly one win and commits the new count at once when settings are present.
	 */
	public void recordWin(int amt) {
		winCount++;
		if (settings != null)
			settings.putInt(
					"KEY_MISSION_" + world + "_" + level + "_WIN_COUNT",
					winCount, true);
	}

	public int getWorld() {
		return world;
	}

	public void setWorld(int world) {
		this.world = world;
	}

	public int getBestScore() {
		return bestScore.getValue();
	}

	/**
	 * A tie also overwrites the score and, with prefCommit, rewrites the stored value; a lower
	 * score is dropped without touching storage.
	 */
	public void submitScore(int score, boolean prefCommit) {
		if (score >= bestScore.getValue()) {
			bestScore.setValue(score);
			if (prefCommit && settings != null)
				settings.putInt("KEY_MISSION_" + world + "_" + level + "_"
						+ "SCORE", bestScore.getValue(), true);
		}
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Changes state only while the mission is locked, so it can unlock once, but an unlocked
	 * mission cannot be locked again through this method; the new flag is committed under
	 * "_LOCKED".
	 */
	public void setLocked(boolean locked) {
		if (this.locked) {
			this.locked = locked;
			if (settings != null)
				settings.putBoolean(
						"KEY_MISSION_" + world + "_" + level + "_LOCKED",
						this.locked, true);
		}
	}

	public int getWinsRequired() {
		return 5;
	}

	/**
	 * Reads coins from rewards[0] and cash from rewards[1], so the array needs at least two
	 * entries.
	 */
	public Mission2 setListener(int[] rewards) {
		this.rewardCoins = rewards[0];
		this.rewardCash = rewards[1];
		return this;
	}

	public int getRewardCoins() {
		return this.rewardCoins;
	}

	public int getRewardCash() {
		return this.rewardCash;
	}

	/**
	 * Calling this method will reset the mission's score, used for reset
	 * purposes
	 */
	public void reset() {
		// Dropping the best score to -1 first lets the following submitScore(0) pass its >= check,
		// so 0 is stored and committed.
		bestScore.setValue(-1);
		submitScore(0, true);
	}

	/**
	 * Task flags go under "_1" and "_2" without commit, while the completion flag ("_0") and the
	 * win count use the caller's commit flag.
	 */
	public void save(boolean commit) {
		if (settings != null) {
			for (int i = 0; i < 2; i++) {
				settings.putBoolean(
						"KEY_MISSION_" + world + "_" + level + "_" + (i + 1),
						tasks[i].isDone(), false);
			}
			settings.putBoolean(
					("KEY_MISSION_" + world + "_" + level + "_") + 0,
					isCompleted(), commit);
			settings.putInt("KEY_MISSION_" + world + "_" + level
					+ "_WIN_COUNT", winCount, commit);
		}
		// The best score is submitted against itself, so the >= check always passes and the score
		// key is rewritten with commit whatever the commit argument was.
		submitScore(bestScore.getValue(), true);
	}

	/**
	 * Does nothing without settings. Task flags are restored through setDoneSilently so that
	 * loading does not fire onChosen and report wins again.
	 */
	public void load() {
		if (settings != null) {
			completed = settings.getBoolean("KEY_MISSION_" + world + "_"
					+ level + "_" + 0, false);
			for (int i = 0; i < 2; i++) {
				tasks[i].setDoneSilently(settings.getBoolean("KEY_MISSION_"
						+ world + "_" + level + "_" + (i + 1), false));

			}
			bestScore.setValue(settings.getInt("KEY_MISSION_" + world + "_"
					+ level + "_" + "SCORE", 0));

			winCount = settings.getInt("KEY_MISSION_" + world + "_" + level
					+ "_WIN_COUNT", 0);

			// Only world 0, level 0 defaults to unlocked when no "_LOCKED" key has been stored
			// yet.
			boolean defLocked = (world == 0 && level == 0) ? false : true;
			locked = settings.getBoolean("KEY_MISSION_" + world + "_" + level
					+ "_LOCKED", defLocked);
		}
	}

	/**
	 * MissionTask.markDone calls this with its task id (1 or 2), so the key written matches the
	 * "_1" or "_2" suffix that save and load use; the listener then gets one win.
	 */
	@Override
	public void onChosen(Object chose) {
		if (settings != null)
			settings.putBoolean("KEY_MISSION_" + world + "_" + level + "_"
					+ chose, true, true);
		if (listener != null)
			listener.onMissionWon(1);
	}

	/**
	 * Returns 0 to 3: one star for the main completion and one for each of the two tasks.
	 */
	public int getStarCount() {
		int stars = 0;
		if (isCompleted()) {
			stars++;
		}
		if (tasks[0].isDone()) {
			stars++;
		}
		if (tasks[1].isDone()) {
			stars++;
		}
		return stars;
	}

	/**
	 * @param taskIndex
	 *            - where 0 indicates the main task. The other two indexes are a
	 *            subtask.
	 * @return true if the task at the index is complete
	 */
	public boolean isTaskDone(int taskIndex) {
		boolean isDone = false;
		switch (taskIndex) {
		case 0:
			isDone = isCompleted();
			break;

		case 1:
			isDone = tasks[0].isDone();
			break;

		case 2:
			isDone = tasks[1].isDone();
			break;

		// Any index other than 0, 1 or 2 returns false.
		default:
			break;
		}
		return isDone;
	}

	/****************************************************/
	/****************** Interfaces ******************/
	/****************************************************/
	public interface MissionListener {
		public void onMissionWon(int times);

		public void onMissionFailed(int times);
	}

}
