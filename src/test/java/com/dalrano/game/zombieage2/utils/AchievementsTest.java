package com.dalrano.game.zombieage2.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.rennovio.gime.kanccll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	/**
	 * Signed in, with district 1 unlocked, the wave-cleared event unlocks Newbie through GSActivity.unlockAchievement
	 * (recorded by the games stand-in); the next start's check (checkAll) saves it as DataSave x_0.
	 */
	@Test
	public void newbieUnlocksOnWaveClearedAndIsSavedOnTheNextStartCheck() throws Exception {
		MainActivity activity = Start.launch();
		activity.signInOnUiThread();
		Start.waitFor(activity::isSignedIn, 5);
		assertTrue(activity.isSignedIn());
		Achievement newbie = newbie();
		assertFalse(newbie.isCompleted());

		WorldProgress.get().getDistrict(1).setLocked(false);
		StatisticsManager.getInstance().onWaveCleared(WorldProgress.get().getCompletedCount());
		Start.idleMillis(200);
		String name = activity.getString(R.string.achievement_newbie);
		// The log message must match the whole text, including the achievement name read from
		// resources.
		assertTrue(ShadowLog.getLogsForTag("GamesClient(stand-in)").stream()
				.anyMatch(l -> l.msg.equals("achievement unlocked: " + name)));
		assertTrue(newbie.isUnlocked());

		// Newbie is looked up again after init rather than reused, so the check runs against
		// whatever achievements the manager holds now.
		StatisticsManager.init(activity);
		Start.idleMillis(200);
		assertTrue(DataSave.getInstance().isConditionMet(newbie()));
	}

	/**
	 * Reaches Newbie by reflection through StatisticsManager's private achievements field and then
	 * AchievementManager's private SparseArray, keyed by AchievementManager.NEWBIE. A missing key
	 * yields null, which the cast lets through, so callers then fail on null.
	 */
	private static Achievement newbie() throws Exception {
		Field f = StatisticsManager.class.getDeclaredField("achievements");
		f.setAccessible(true);
		Field a = AchievementManager.class.getDeclaredField("achievements");
		a.setAccessible(true);
		return (Achievement) ((SparseArray<?>) a.get(f.get(StatisticsManager.getInstance()))).get(AchievementManager.NEWBIE);
	}
}
