/*
 * Checks that a secure string reads back as an int from a fresh store, that a put with false waits
 * for commitIfChanged, and that a missing secure key returns the default.
 */
package com.dalrano.game.framework.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

	@Test
	public void secureValueSurvivesReloadAndDeferredWriteWaitsForCommit() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsStore store = new PrefsStore(context, "GAME_DATA");
		store.putSecureString("COIN_GAME", "1500", true);
		store.putInt("KEY", 7, false);
		// The deferred write still reads as the default here.
		assertEquals(0, store.getInt("KEY", 0));
		store.commitIfChanged();

		PrefsStore reloaded = new PrefsStore(context, "GAME_DATA");
		assertEquals(1500, reloaded.getSecureInt("COIN_GAME", 0));
		assertEquals(7, reloaded.getInt("KEY", 0));
		assertEquals(42, reloaded.getSecureInt("MISSING", 42));
	}
}
