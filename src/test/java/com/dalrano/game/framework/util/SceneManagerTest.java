/*
 * Runs the launched game through scene switches with SceneManager and checks which of the two
 * registered music tracks is playing after each one. The tracks are added to slots 0 and 1 right
 * after launch. Each check first waits up to five seconds of game time, since playback changes
 * only after the switch has been handled.
 */
package com.dalrano.game.framework.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrano.game.zombieage2.Start;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

	/** Scene changes reach MainActivity.onChangeScene, which picks the music: menu theme (slot 0) or in-game theme (slot 1, e.g. 34). */
	@Test
	public void switchingAndBackTellTheActivityWhichSceneIsCurrent() throws Exception {
		// Returns once the main menu (11) is the current scene.
		Start.launch();
		Music menu = SoundManager.addMusic2(0, "menu_theme.ogg");
		Music ingame = SoundManager.addMusic2(1, "ingame_theme.ogg");
		Start.waitFor(menu::isPlaying, 5);
		assertTrue(menu.isPlaying());

		SceneManager.showSceneById(34);
		Start.waitFor(ingame::isPlaying, 5);
		assertTrue(SceneManager.isCurrentScene(34));
		assertTrue(ingame.isPlaying());
		// The switch must also stop the previous track, not only start the new one.
		assertFalse(menu.isPlaying());
		SceneManager.showSceneById(11);
		Start.waitFor(menu::isPlaying, 5);
		assertTrue(menu.isPlaying());
		assertFalse(ingame.isPlaying());

		// A dialog over 11 switches to its theme; back() hands the parent's id (11) on.
		SceneManager.getScene3(34).attachScene(SceneManager.getScene3(11), false, false, null);
		Start.waitFor(ingame::isPlaying, 5);
		assertTrue(ingame.isPlaying());
		// back() on the dialog detaches it from 11, which the final null check confirms.
		SceneManager.getScene3(34).back();
		Start.waitFor(menu::isPlaying, 5);
		assertTrue(menu.isPlaying());
		assertFalse(ingame.isPlaying());
		assertNull(SceneManager.getScene3(11).getChildScene());
	}
}
