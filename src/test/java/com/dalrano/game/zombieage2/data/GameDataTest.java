/*
 * Checks that coin and cash totals, including negative amounts for spending, are read back by a
 * second GameData.createInstance, with the context and the Fighter and Weapon tables set up first.
 */
package com.dalrano.game.zombieage2.data;

import static org.junit.Assert.assertEquals;

import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	@Test
	public void coinsAndCashSpentAndEarnedSurviveReload() throws Exception {
		Start.servers();
		// the activity sets RGame's context; the tables load as MainActivity.reloadStaticVariable does
		Robolectric.buildActivity(MainActivity.class).setup();
		Fighter.init();
		Weapon.init();
		GameData data = GameData.createInstance();
		data.addCoin(1000);
		data.addCash(40);
		data.addCoin(-300);
		data.addCash(-15);

		// Expects the net sums: 1000 - 300 = 700 coins and 40 - 15 = 25 cash.
		GameData reloaded = GameData.createInstance();
		assertEquals(700, reloaded.getCoinAmount());
		assertEquals(25, reloaded.getCashAmount());
	}
}
