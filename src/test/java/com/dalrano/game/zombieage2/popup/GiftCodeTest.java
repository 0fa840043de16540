package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.hud.NumberPad;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.Gift;
import com.dalrano.game.zombieage2.utils.GiftCodeCheckerTask;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** J19: gift code (40). The stand-in server refuses every code (status 1). */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeTest {

	/**
	 * Both fields are set again by open() in every test.
	 */
	private MainActivity activity;
	private GiftCodeScene scene;

	/** A returning player's Free on the map, then the Gift Code card: the gift code scene (40). */
	private void open() throws Exception {
		activity = Start.launch();
		OfferTest.tapCard(activity, OfferTest.openFreeStuff(activity), "Gift Code");
		Start.waitFor(() -> SceneManager.isCurrentScene(40), 10);
		scene = (GiftCodeScene) SceneManager.getScene3(40);
		// the send button takes touches once its slide-in has ended
		Start.waitFor(() -> scene.inputEnabled && scene.sendButton.getEntityModifierCount() == 0, 10);
	}

	private void tap(IEntity button) {
		float[] at = button.getSceneCenterCoordinates();
		Start.tap(activity, at[0], at[1]);
	}

	/** Taps the pad's keys by index: 0..8 are digits 1..9, 9 is digit 0. */
	private void enter(int... keys) throws Exception {
		// The pad is reached through the scene's codeInput field and its keys array.
		NumberPad pad = (NumberPad) Start.field(scene, "codeInput");
		IEntity[] buttons = (IEntity[]) Start.field(pad, "keys");
		for (int key : keys) {
			tap(buttons[key]);
		}
	}

	private String message() {
		try {
			return ((Text) Start.field(scene, "messageText")).getText().toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private int failures() {
		// The failure count is stored under "i"; with 0 as the default, nothing counted reads as
		// 0.
		return DataSave.getInstance().getStore().getInt("i", 0);
	}

	@Test
	public void sevenDigitsAndSendAreRefusedAndCountedAsAFailure() throws Exception {
		open();
		// Keys 0 to 6 enter the digits 1 to 7, a seven-digit code.
		enter(0, 1, 2, 3, 4, 5, 6);
		tap(scene.sendButton);
		// the checker calls back on its own thread: the count is written before the message
		Start.waitFor(() -> failures() == 1 && message().startsWith("Error"), 15);
		assertEquals(1, GiftCodeCheckerTask.getLastGift().getStatus());
		assertEquals("Error: This code is invalid\nPlease verify the code and\ntry again", message());
		assertEquals(1, failures());
		// The time of the last send is also saved, under "m".
		assertEquals(scene.lastSendTime, DataSave.getInstance().getStore().getLong("m", 0));
		// A single failure leaves Send enabled.
		assertTrue(scene.sendButton.isEnabled());
	}

	@Test
	public void sixIncompleteCodesLockSendingForAnHourWithoutAnyRequest() throws Exception {
		open();
		// each request replaces the last gift: an incomplete code or a locked Send must send none
		Gift before = GiftCodeCheckerTask.getLastGift();
		// Send with no digits entered: each tap counts one failure without a request.
		for (int i = 1; i <= 6; i++) {
			tap(scene.sendButton);
			final int n = i;
			Start.waitFor(() -> failures() == n, 10);
		}
		Start.idleMillis(100);
		assertEquals(6, failures());
		assertTrue(scene.lastSendTime > 0);
		assertEquals(scene.lastSendTime, DataSave.getInstance().getSessionStamp());
		// After the sixth failure Send is disabled; the pattern accepts any remainder from 50 to
		// 59 minutes, so the check does not hang on exact timing.
		assertFalse(scene.sendButton.isEnabled());
		assertTrue(message(), message().matches("(?s)Opps! You have entered\ninvalid code 5 times\ntry again in: 5\\dm\\d\\ds"));

		// a full code while locked: no request, nothing counted
		enter(0, 1, 2, 3, 4, 5, 6);
		tap(scene.sendButton);
		// This wait normally runs its full 3 s; it ends early only if a request was sent or a
		// failure was counted.
		Start.waitFor(() -> GiftCodeCheckerTask.getLastGift() != before || failures() != 6, 3);
		assertSame(before, GiftCodeCheckerTask.getLastGift());
		assertEquals(6, failures());
	}

	@Test
	public void offlineSendShowsNoConnectionAndCountsNothing() throws Exception {
		open();
		ConnectivityManager cm = (ConnectivityManager) RGame.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Going offline only after open() lets the scene load normally; only Send sees no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		enter(0, 1, 2, 3, 4, 5, 6);
		tap(scene.sendButton);
		Start.idleMillis(500);
		assertEquals("Error: Network connection\nnot found", message());
		// A send without a connection is not counted as a failure.
		assertEquals(0, failures());
	}
}
