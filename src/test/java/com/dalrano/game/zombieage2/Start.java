package com.dalrano.game.zombieage2;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.GameServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity as Android would, with the game's servers on this machine.
 * mvn -q test -Dtest=Start [-Dtaps="x,y;x,y"] (camera coordinates; one second of game time after each tap).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		GameConfig.debugMode = true;
		GameServerStandIn server = new GameServerStandIn().start();
		server.pointGameConfigAt();
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			boot();
			String taps = System.getProperty("taps", "");
			for (String tap : taps.split(";")) {
				if (tap.trim().isEmpty()) {
					continue;
				}
				String[] xy = tap.split(",");
				tap(controller.get(), Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
				idle(1);
			}
		} finally {
			server.stop();
		}
	}

	/** Lets game time run until the main menu shows; the loading runs on a background thread in real time. */
	static void boot() throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		while (!(SceneManager.getScene3(11) != null && SceneManager.isCurrentScene(11)) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Sends a tap at camera coordinates to the activity's view, scaled to the view's size. */
	static void tap(MainActivity activity, float x, float y) {
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		float sx = view.getWidth() > 0 ? view.getWidth() / (float) RGame.CAMERA_WIDTH : 1f;
		float sy = view.getHeight() > 0 ? view.getHeight() / (float) RGame.CAMERA_HEIGHT : 1f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x * sx, y * sy, 0);
		View target = ((android.view.ViewGroup) view).getChildAt(0);
		target.dispatchTouchEvent(down);
		target.dispatchTouchEvent(up);
	}
}
