/*
 * Launches the game, waits for an AdView banner to appear in the activity's root layout and marks
 * the tutorial complete. It then switches scenes, letting 200 ms of looper time run after each
 * switch, and reads the banner's visibility.
 */
package com.dalrano.game.zombieage2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

	/**
	 * Returns the first direct child of the root layout that is an AdView, or null if there is
	 * none; views nested deeper are not searched.
	 */
	static View banner(MainActivity activity) {
		ViewGroup root = activity.getRootLayout();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof AdView) return root.getChildAt(i);
		}
		return null;
	}

	/** After the tutorial, settings (28) shows the banner; the shop (19) and the main menu (11) hide it. */
	@Test
	public void sceneChangesShowAndHideTheBanner() throws Exception {
		MainActivity activity = Start.launch();
		// The banner is added some time after launch, so the test waits up to 10 s for it.
		Start.waitFor(() -> banner(activity) != null, 10);
		GameData.getInstance().completeTutorial();

		SceneManager.showSceneById(28);
		Start.idleMillis(200);
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
		SceneManager.showSceneById(19);
		Start.idleMillis(200);
		assertEquals(View.INVISIBLE, banner(activity).getVisibility());
		// Returning to 28 first makes the final INVISIBLE come from 11 itself, not from state left
		// over after 19.
		SceneManager.showSceneById(28);
		Start.idleMillis(200);
		SceneManager.showSceneById(11);
		Start.idleMillis(200);
		assertEquals(View.INVISIBLE, banner(activity).getVisibility());
	}
}
