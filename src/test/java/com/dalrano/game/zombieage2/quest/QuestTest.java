/*
 * Builds the data singletons by hand in MainActivity's loading order, then feeds kills straight to
 * StatisticsManager to test the daily hunt. 199 type-0 kills and one type-1 kill leave the hunt
 * unfinished and unpaid. The 200th type-0 kill finishes it, and two saves pay its 2000-coin reward
 * once.
 */
package com.dalrano.game.zombieage2.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.pool.NotificationPool;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestTest {

	@Test
	public void dailyHuntKillsCompleteItAndTheSavePaysItsCoinsOnce() throws Exception {
		Start.servers();
		// the order of MainActivity's loading
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fighter.init();
		ZombieType.initTypes();
		Weapon.init();
		GameData data = GameData.createInstance();
		DataSave.initialize(activity);
		WorldProgress.init(activity);
		StatisticsManager.init(activity);
		// NotificationPool is given a bare Entity so quest events have somewhere to post
		// notifications without a scene.
		NotificationPool.create(new Entity());
		// server time has arrived, so the level start draws the first hunt: 200 zombies of type 0
		data.setCurrentMillis(System.currentTimeMillis());
		StatisticsManager stats = StatisticsManager.getInstance();
		stats.restartQuests();
		TimeScheduleQuest hunt = stats.getStats();
		int reward = hunt.getReward().getCurrent();

		for (int i = 0; i < 199; i++) {
			stats.onKill(0);
		}
		// The type-1 kill must not count: it leaves the hunt at 199 of 200, so the save that
		// follows pays nothing.
		stats.onKill(1);
		stats.saveProgress();
		assertEquals(0, data.getCoinAmount());
		stats.onKill(0);
		assertTrue(hunt.isDone());
		// Saving twice after completion checks that the reward is paid once: coins must equal
		// 2000, not 4000.
		stats.saveProgress();
		stats.saveProgress();
		assertEquals(2000, reward);
		assertEquals(reward, data.getCoinAmount());
	}
}
