package com.dalrano.game.zombieage2.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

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

	static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static void tap(MainActivity activity, IEntity e) {
		float[] at = e.getSceneCenterCoordinates();
		Start.tap(activity, at[0], at[1]);
		Start.idleMillis(300);
	}

	/** Main menu Option opens settings (28). */
	static HomeScene2 openSettings(MainActivity activity) throws Exception {
		Start.idleMillis(1000);
		tap(activity, (IEntity) field(MainMenuScreen.class, SceneManager.getScene3(11), "optionButton"));
		HomeScene2 home = (HomeScene2) SceneManager.getScene3(28);
		Start.waitFor(() -> ready(home), 5);
		assertTrue(SceneManager.isCurrentScene(28));
		return home;
	}

	static boolean ready(HomeScene2 home) {
		try {
			return (Boolean) field(HomeScene2.class, home, "ready");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static SharedPreferences prefs(MainActivity activity, String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Sound, music and weather taps turn each off and save it; Credits opens 27, whose back returns to 28. */
	@Test
	public void togglesSaveTheirSettingsAndCreditsReturnToSettings() throws Exception {
		MainActivity activity = Start.launch();
		HomeScene2 home = openSettings(activity);
		SettingsScene settings = (SettingsScene) field(HomeScene2.class, home, "optionsButton");

		tap(activity, (IEntity) field(SettingsScene.class, settings, "soundToggle"));
		assertFalse(SoundManager.isSoundEnabled());
		assertFalse(prefs(activity, "base_ref").getBoolean("gf_sound", true));
		tap(activity, (IEntity) field(SettingsScene.class, settings, "musicToggle"));
		assertFalse(SoundManager.isMusicEnabled());
		assertFalse(prefs(activity, "base_ref").getBoolean("gf_music", true));
		tap(activity, (IEntity) field(SettingsScene.class, settings, "musicToggle"));
		assertTrue(SoundManager.isMusicEnabled());
		assertTrue(prefs(activity, "base_ref").getBoolean("gf_music", false));
		tap(activity, (IEntity) field(SettingsScene.class, settings, "weatherToggle"));
		assertFalse(prefs(activity, "GAME_DATA").getBoolean("WEATHER_ENABLE", true));

		tap(activity, (IEntity) field(HomeScene2.class, home, "creditButton"));
		assertTrue(SceneManager.isCurrentScene(27));
		CreditsScene credits = (CreditsScene) SceneManager.getScene3(27);
		IEntity back = (IEntity) field(com.dalrano.game.zombieage2.popup.BaseMenuScreen.class, credits, "panel");
		Start.waitFor(() -> back.getEntityModifierCount() == 0, 5);
		tap(activity, back);
		assertTrue(SceneManager.isCurrentScene(28));
	}

	/** HD Graphic opens the restart dialog (43): No puts the toggle back; Yes flips the saved setting and restarts. */
	@Test
	public void hdDialogNoRevertsTheToggleAndYesSavesAndRestarts() throws Exception {
		MainActivity activity = Start.launch();
		HomeScene2 home = openSettings(activity);
		SettingsScene settings = (SettingsScene) field(HomeScene2.class, home, "optionsButton");
		boolean hd = activity.getGameRef().isGraphEnabled();
		assertTrue(activity.getGameRef().isHdSupported());
		assertEquals(hd, settings.hdToggle.isOn());

		HdRestartDialog dialog = SceneManager.findScene(HdRestartDialog.class);
		IEntity no = (IEntity) field(com.dalrano.game.zombieage2.popup.BaseMenuScreen.class, dialog, "panel");
		tap(activity, settings.hdToggle);
		assertTrue(home.getChildScene() == dialog);
		assertEquals(!hd, settings.hdToggle.isOn());
		Start.waitFor(() -> no.getEntityModifierCount() == 0, 5);
		tap(activity, no);
		assertEquals(hd, settings.hdToggle.isOn());

		Start.waitFor(() -> home.getChildScene() == null, 5);
		tap(activity, settings.hdToggle);
		Start.waitFor(() -> no.getEntityModifierCount() == 0, 5);
		tap(activity, (IEntity) field(HdRestartDialog.class, dialog, "yesButton"));
		assertEquals(!hd, prefs(activity, "base_ref").getBoolean("options_graph", hd));
		assertTrue(activity.isFinishing());
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
}
