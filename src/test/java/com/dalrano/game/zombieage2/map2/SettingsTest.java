/*
 * Tests the options screen that the main menu opens: the sound, music and weather toggles, the
 * credits round trip, and the HD restart dialog. The package-level helpers open the screen and
 * wait for its ready flag, then read the saved values from the same SharedPreferences files the
 * game writes, "base_ref" and "GAME_DATA". Each toggle tap is checked twice, once in the live
 * state (SoundManager or the toggle itself) and once in the stored preference. The settings panel
 * is read from the home scene's field named optionsButton.
 */
package com.dalrano.game.zombieage2.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;


import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.fw.widget.ToggleSprite;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.popup.CreditsScene;
import com.dalrano.game.zombieage2.popup.HdRestartDialog;
import com.dalrano.game.zombieage2.popup.HomeScene2;
import com.dalrano.game.zombieage2.popup.MainMenuScreen;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Main menu Option opens settings (28). */
	static HomeScene2 openSettings(MainActivity activity) throws Exception {
		// The pause lets the main menu finish starting up before its option button is tapped.
		Start.idleMillis(1000);
		Start.tapOn(activity, (IEntity) Start.field(SceneManager.getScene3(11), "optionButton"));
		HomeScene2 home = (HomeScene2) SceneManager.getScene3(28);
		// The screen ignores taps until its ready field becomes true, so the toggles are not
		// touched before then.
		Start.waitFor(() -> ready(home), 5);
		assertTrue(SceneManager.isCurrentScene(28));
		return home;
	}

	/**
	 * The reflective read is wrapped so a checked exception can't escape the waitFor lambda; it is
	 * rethrown unchecked.
	 */
	static boolean ready(HomeScene2 home) {
		try {
			return (Boolean) Start.field(home, "ready");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The private mode flag opens the app's own file by name, which is the same store the game
	 * saves to.
	 */
	static SharedPreferences prefs(MainActivity activity, String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Sound, music and weather taps turn each off and save it; Credits opens 27, whose back returns to 28. */
	@Test
	public void togglesSaveTheirSettingsAndCreditsReturnToSettings() throws Exception {
		MainActivity activity = Start.launch();
		HomeScene2 home = openSettings(activity);
		SettingsScene settings = (SettingsScene) Start.field(home, "optionsButton");

		Start.tapOn(activity, (IEntity) Start.field(settings, "soundToggle"));
		assertFalse(SoundManager.isSoundEnabled());
		// The default given is true, so reading false proves the key was actually written as
		// false.
		assertFalse(prefs(activity, "base_ref").getBoolean("gf_sound", true));
		Start.tapOn(activity, (IEntity) Start.field(settings, "musicToggle"));
		assertFalse(SoundManager.isMusicEnabled());
		assertFalse(prefs(activity, "base_ref").getBoolean("gf_music", true));
		// A second tap on the music toggle turns music back on, and the check below reads with a
		// default of false, so only a stored true passes.
		Start.tapOn(activity, (IEntity) Start.field(settings, "musicToggle"));
		assertTrue(SoundManager.isMusicEnabled());
		assertTrue(prefs(activity, "base_ref").getBoolean("gf_music", false));
		Start.tapOn(activity, (IEntity) Start.field(settings, "weatherToggle"));
		assertFalse(prefs(activity, "GAME_DATA").getBoolean("WEATHER_ENABLE", true));

		Start.tapOn(activity, (IEntity) Start.field(home, "creditButton"));
		assertTrue(SceneManager.isCurrentScene(27));
		CreditsScene credits = (CreditsScene) SceneManager.getScene3(27);
		// The credits panel is the back target; it can only be tapped once its entity modifiers
		// have all finished.
		IEntity back = (IEntity) Start.field(credits, "panel");
		Start.waitFor(() -> back.getEntityModifierCount() == 0, 5);
		Start.tapOn(activity, back);
		assertTrue(SceneManager.isCurrentScene(28));
	}

	/** HD Graphic opens the restart dialog (43): No puts the toggle back; Yes flips the saved setting and restarts. */
	@Test
	public void hdDialogNoRevertsTheToggleAndYesSavesAndRestarts() throws Exception {
		MainActivity activity = Start.launch();
		HomeScene2 home = openSettings(activity);
		SettingsScene settings = (SettingsScene) Start.field(home, "optionsButton");
		// The starting HD value is captured so the test works whichever way the setting begins.
		boolean hd = activity.getGameRef().isGraphEnabled();
		assertTrue(activity.getGameRef().isHdSupported());
		assertEquals(hd, settings.hdToggle.isOn());

		// The dialog is looked up before the tap because the same instance is attached as the home
		// scene's child, which the next assertion checks.
		HdRestartDialog dialog = SceneManager.findScene(HdRestartDialog.class);
		IEntity no = (IEntity) Start.field(dialog, "panel");
		Start.tapOn(activity, settings.hdToggle);
		assertTrue(home.getChildScene() == dialog);
		// The toggle flips as soon as it is tapped, before any choice is made, and choosing No
		// puts it back.
		assertEquals(!hd, settings.hdToggle.isOn());
		Start.waitFor(() -> no.getEntityModifierCount() == 0, 5);
		Start.tapOn(activity, no);
		assertEquals(hd, settings.hdToggle.isOn());

		// The dialog has to detach first, otherwise the second tap on the toggle would not reopen
		// it.
		Start.waitFor(() -> home.getChildScene() == null, 5);
		Start.tapOn(activity, settings.hdToggle);
		Start.waitFor(() -> no.getEntityModifierCount() == 0, 5);
		Start.tapOn(activity, (IEntity) Start.field(dialog, "yesButton"));
		// The default passed is the old value, so only a stored opposite value makes the check
		// pass.
		assertEquals(!hd, prefs(activity, "base_ref").getBoolean("options_graph", hd));
		assertTrue(activity.isFinishing());
		// A restart shows up as the activity finishing plus a new activity started.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
}
