/*
 * Starts a GameServerStandIn before each test, points the game config at it, then launches
 * MainActivity with Robolectric. It checks two server paths. In the first, a TimeFetchTask sets
 * GameData's clock. In the second, a BankView purchase ends with a "Purchase failed" toast and
 * leaves cash and coins unchanged. Background tasks post their results to the main looper, so
 * waiting alternates looper steps with short real sleeps.
 */
package com.dalrano.game.zombieage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;
import com.dalrano.game.zombieage2.utils.TimeFetchTask;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerServicesTest {
	/**
	 * Each test gets its own started server, which stopServer stops afterwards.
	 */
	private GameServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = new GameServerStandIn().start();
		// This runs before startGame, so the activity is built with the config already pointing at
		// this server.
		server.pointGameConfigAt();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void serverTimeFetchSetsGameClock() throws Exception {
		MainActivity activity = startGame();
		// as MainActivity.setConfig and onGainFocus start it
		new TimeFetchTask(new ServerTimeCallback(activity)).execute(0);
		waitFor(() -> !GameData.getInstance().isTimeSynced());
		long millis = GameData.getInstance().getCurrentMillis();
		// The clock must hold whole seconds; for example, 1700000000000 passes and 1700000000500
		// does not.
		assertEquals(0, millis % 1000);
		// The fetched time must lie within 60 s of this machine's clock.
		assertTrue(Math.abs(millis - System.currentTimeMillis()) < 60_000);
	}

	@Test
	public void purchaseEndsUnpaidAndPaysNothing() throws Exception {
		startGame();
		GameData data = GameData.getInstance();
		// The balances are read before the purchase so they can be compared after it fails.
		int cash = data.getCashAmount();
		int coins = data.getCoinAmount();
		BankView.purchase3(StoreItem.ALL_ITEMS.get(0), BankView.getPromoListener());
		waitFor(() -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(cash, data.getCashAmount());
		assertEquals(coins, data.getCoinAmount());
	}

	private static MainActivity startGame() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> GameData.getInstance() != null);
		// Once GameData exists, 10 s of looper time lets the remaining startup work that was
		// posted run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return activity;
	}

	/** Steps the main looper until the condition holds (background tasks post their results there). */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 10 s of real time: 10,000,000,000 ns.
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.call()) {
			// The condition is checked before the deadline, so a condition that holds on the last
			// pass still succeeds.
			assertTrue("timed out", System.nanoTime() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The real sleep gives background threads time to finish and post their results.
			Thread.sleep(20);
		}
	}
}
