/*
 * Builds a bare AndEngine Engine and Scene without any activity and attaches a TouchButton that
 * runs a delay-then-scale sequence. It taps the button through the scene's touch handling and
 * advances time by stepping Robolectric's main looper. It checks that a tap made while the
 * sequence runs gives no click, and that the sequence ends at the expected time. After that, a tap
 * inside the button counts one click and a tap outside counts none.
 */
package com.dalrano.game.fw.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Test
	public void buttonIgnoresTapsWhileItsSequenceRunsInGameTimeThenClicks() {
		Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), new Camera(0, 0, 800, 480)));
		Scene scene = new Scene();
		TouchButton button = new TouchButton(100, 100, 80, 40, new TextureRegion(null, 0, 0, 80, 40), engine.getVertexBufferObjectManager());
		button.attachAndRegister(scene, scene);
		// Single-element arrays let the lambda and the anonymous listener change the counts, since
		// captured locals must be effectively final.
		final int[] clicks = { 0 }, finished = { 0 };
		button.setListener(b -> clicks[0]++);
		button.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> m, IEntity e) { }
			@Override public void onModifierFinished(IModifier<IEntity> m, IEntity e) { finished[0]++; }
		}, new DelayModifier(0.2f), new ScaleModifier(0.3f, 0.5f, 1f)));
		engine.setScene(scene);
		engine.start();

		tap(scene, 140, 120);
		// The sequence lasts 0.2 s delay plus 0.3 s scale, so 0.5 s: after 400 ms it has not
		// finished, and after 550 ms in all it has.
		idle(400);
		assertEquals(0, finished[0]);
		idle(150);
		assertEquals(1, finished[0]);
		// The ScaleModifier ends at its target scale of 1.
		assertEquals(1f, button.getScaleX(), 0f);
		// The first tap landed while the sequence was still running, so it gave no click.
		assertEquals(0, clicks[0]);

		tap(scene, 140, 120);
		// The button covers x 100 to 180 and y 100 to 140, so (140, 120) hits it and (300, 300)
		// misses.
		tap(scene, 300, 300);
		assertEquals(1, clicks[0]);
	}

	private static void tap(Scene scene, float x, float y) {
		// A click needs both a down and an up event at the same point.
		scene.onSceneTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN, 0, null));
		scene.onSceneTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP, 0, null));
	}

	private static void idle(long millis) {
		// idleFor moves the paused main looper's clock forward and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
