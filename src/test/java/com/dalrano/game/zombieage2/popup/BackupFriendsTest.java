/*
 * Tests the friends list that the loadout opens, both online and offline. openLoadout takes a
 * returning player from the map's Deploy to the loadout (20). The friends button is tapped inside
 * that scene's pauseFrameTop object, and SelectCharScene (23) then attaches NetworkErrorScene as
 * its child. Online, the test waits until the alert detaches and the list's item pool refills;
 * offline, it taps the alert's panel to go back. card reads the friend data of a list item by
 * index.
 */
package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BackupFriendsTest {

	/**
	 * Signed in, the loadout's (20) Friends with server time not synced attaches NetworkErrorScene (33) on 23; online it
	 * fetches the server time and reloads the list with the two VIP fighters; back returns to 20.
	 */
	@Test
	public void friendsWaitsForServerTimeThenListsTheTwoVipFightersAndBackReturnsToLoadout() throws Exception {
		MainActivity activity = Start.launch();
		// Sign-in runs on the UI thread, and the test polls until the activity reports it is
		// signed in.
		activity.signInOnUiThread();
		Start.waitFor(activity::isSignedIn, 5);
		GameData.getInstance().setTimeSynced(true); // as onLostFocus marks it: a new fetch is needed

		openLoadout(activity);
		// The friends button belongs to the pauseFrameTop object rather than to the scene, so
		// tapField is given that object.
		Start.tapField(activity, Start.field(SceneManager.getScene3(20), "pauseFrameTop"), "friendsButton");
		Start.idleMillis(200);
		assertTrue(SceneManager.isCurrentScene(23));
		SelectCharScene scene = (SelectCharScene) SceneManager.getScene3(23);
		assertTrue(scene.getChildScene() instanceof NetworkErrorScene);
		assertEquals(33, ((NetworkErrorScene) scene.getChildScene()).getSceneId());

		// The item pool is read once and refills in place when the list reloads.
		ZombiePool<?> items = ((SlidingGallery<?>) Start.field(scene, "friendsList")).getItems();
		// All three conditions are needed: the alert has detached, three items exist, and card 1
		// already holds data, since the pool can reach three before its entries are filled. The
		// longer limit leaves room for the server-time fetch.
		Start.waitFor(() -> !scene.hasChildScene() && items.size() == 3 && card(items, 1) != null, 20);
		// A completed server-time fetch clears the flag that was set before the test opened the
		// list.
		assertFalse(GameData.getInstance().isTimeSynced());
		assertFalse(scene.hasChildScene());
		assertEquals(3, items.size());
		assertEquals(FriendCard.vipKeyFor(0), card(items, 0).getFriendId());
		// Only the first two items are checked against the VIP keys 0 and 1; the third item is not
		// examined.
		assertEquals(FriendCard.vipKeyFor(1), card(items, 1).getFriendId());

		// The idle lets the scene settle so the back tap is not dropped.
		Start.idleMillis(1000);
		Start.tapOn(activity, (TouchButton) Start.field(scene, "backButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		assertTrue(SceneManager.isCurrentScene(20));
	}

	/** Offline, 23 attaches NetworkErrorScene (33) without waiting; its back button leaves to the loadout (20). */
	@Test
	public void offlineFriendsShowsTheNetworkErrorWhoseBackLeavesToLoadout() throws Exception {
		MainActivity activity = Start.launch();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		openLoadout(activity);
		Start.tapField(activity, Start.field(SceneManager.getScene3(20), "pauseFrameTop"), "friendsButton");
		Start.idleMillis(200);
		assertTrue(SceneManager.isCurrentScene(23));
		SelectCharScene scene = (SelectCharScene) SceneManager.getScene3(23);
		NetworkErrorScene alert = (NetworkErrorScene) scene.getChildScene();
		// Offline, the alert shows without its waiting state.
		assertFalse((Boolean) Start.field(alert, "waiting"));

		// The alert's panel serves as the back button.
		TouchButton back = alert.panel;
		// 23 drops all touches, its child's too, until its own intro has ended (isShown).
		Start.waitFor(() -> scene.isShown && back.getEntityModifierCount() == 0, 5);
		Start.tapOn(activity, back);
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		assertTrue(SceneManager.isCurrentScene(20));
	}

	/** A returning player's map (17) Deploy: the loadout (20). */
	private static void openLoadout(MainActivity activity) throws Exception {
		// Completing the tutorial makes this a returning player, whose Deploy on the map leads to
		// the loadout.
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.deploy(activity);
	}

	/**
	 * This can return null while an item has no friend data yet, and the first test's wait relies
	 * on that.
	 */
	private static FriendCard card(ZombiePool<?> items, int i) {
		return ((SelectCharScene.CharItem) items.obtainAt(i)).getFriendData();
	}
}
