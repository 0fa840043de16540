package com.dalrano.game.zombieage2;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.hud.Hud;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.popup.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.view.RenderSurfaceView;

import standin.GameServerStandIn;

import static org.junit.Assert.fail;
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
		try {
			MainActivity activity = launch();
			String taps = System.getProperty("taps", "");
			for (String tap : taps.split(";")) {
				if (tap.trim().isEmpty()) {
					continue;
				}
				String[] xy = tap.split(",");
				tap(activity, Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
				idle(1);
			}
		} finally {
			server.stop();
			server = null;
		}
	}

	private static GameServerStandIn server;

	/**
	 * Starts the game's servers on this machine (once) and points the settings at them, then builds MainActivity as
	 * Android does and lets game time run until the main menu (11) shows.
	 */
	public static MainActivity launch() throws Exception {
		servers();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		boot();
		return activity;
	}

	/** A new player's Ready on the main menu: the tutorial loading, then the level (10) once its intro has ended. */
	public static LevelScene playTutorialLevel(MainActivity activity) throws Exception {
		Field ready = MainMenuScreen.class.getDeclaredField("readyButton");
		ready.setAccessible(true);
		float[] at = ((IEntity) ready.get(SceneManager.getScene3(11))).getSceneCenterCoordinates();
		tap(activity, at[0], at[1]);
		// The HUD's intro ends with the ready banner setting the mission running (state 3).
		waitFor(() -> SceneManager.isCurrentScene(10) && MissionManager.getInstance().getCurrent().getState() == 3, 60);
		idleMillis(1000);
		return SceneManager.isCurrentScene(10) ? (LevelScene) SceneManager.getScene3(10) : null;
	}

	/**
	 * Once the goal is met (STATE_ENRAGE), drags the HUD's move pad towards the chopper's pickup strip until the player
	 * is aboard; returns the mission's state after (STATE_ESCAPE once aboard).
	 */
	public static int boardChopper(Activity activity, LevelScene level) throws Exception {
		MissionHandler handler = MissionManager.getInstance().getCurrent();
		waitFor(() -> handler.getState() == MissionHandler.STATE_ENRAGE, 5);
		PlayerCharacter player = level.getPlayer();
		Field boundary = Helicopter.class.getDeclaredField("boundary");
		boundary.setAccessible(true);
		waitFor(() -> HelicopterPool.getInstance().getActiveHelicopters().size > 0, 30);
		float[] pad = onHud(level, "moveControl");
		touch(activity, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		for (int i = 0; i < 300 && handler.getState() == MissionHandler.STATE_ENRAGE; i++) {
			IEntity strip = (IEntity) boundary.get(HelicopterPool.getInstance().getActiveHelicopters().get(0));
			float[] box = player.getHitBox();
			float dx = strip.getX() + 8 - (box[0] + box[1]) / 2, dy = strip.getY() + 125 * RGame.SCALE_FACTOR - (box[2] + box[3]) / 2;
			float d = Math.max(1, (float) Math.hypot(dx, dy));
			touch(activity, MotionEvent.ACTION_MOVE, pad[0] + 15 * dx / d, pad[1] + 15 * dy / d);
			idleMillis(100);
		}
		touch(activity, MotionEvent.ACTION_UP, pad[0], pad[1]);
		return handler.getState();
	}

	/** The camera centre of a control of the level's HUD, by its field in Hud. */
	public static float[] onHud(LevelScene level, String control) throws Exception {
		for (int i = 0; i < level.getLayer(4).getChildCount(); i++) {
			if (level.getLayer(4).getChildByIndex(i) instanceof Hud) {
				Field f = Hud.class.getDeclaredField(control);
				f.setAccessible(true);
				float[] c = ((IEntity) f.get(level.getLayer(4).getChildByIndex(i))).getSceneCenterCoordinates();
				Camera camera = RGame.getContext().getCamera();
				return new float[] {c[0] - camera.getXMin(), c[1] - camera.getYMin()};
			}
		}
		return null;
	}

	/** Starts the game's servers on this machine (once) and points GameConfig's server settings at them. */
	public static void servers() throws Exception {
		if (server == null) {
			server = new GameServerStandIn().start();
		}
		server.pointGameConfigAt();
	}

	/** Lets game time run until the main menu shows; the loading runs on a background thread in real time. */
	public static void boot() throws InterruptedException {
		waitFor(() -> SceneManager.getScene3(11) != null && SceneManager.isCurrentScene(11), 120);
		for (int i = 0; i < 20; i++) {
			idleMillis(50);
			Thread.sleep(50);
		}
	}

	/** Runs game time in 1/10 s steps, also giving background tasks real time, until the condition holds. */
	public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idleMillis(100);
			Thread.sleep(5);
		}
	}

	public static void idleMillis(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void idle(int seconds) {
		idleMillis(seconds * 1000L);
	}

	/** Sends a tap at camera coordinates to the activity's RenderSurfaceView. */
	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Sends one touch action at camera coordinates to the RenderSurfaceView, in its own view coordinates; a point
	 * off the camera fails the test, since a player cannot touch it.
	 */
	public static void touch(Activity activity, int action, float x, float y) {
		if (x < 0 || y < 0 || x > RGame.CAMERA_WIDTH || y > RGame.CAMERA_HEIGHT) {
			fail("touch off the camera (" + RGame.CAMERA_WIDTH + "x" + RGame.CAMERA_HEIGHT + ") at " + x + "," + y);
		}
		View view = findSurface(activity.getWindow().getDecorView());
		float sx = view.getWidth() > 0 ? view.getWidth() / (float) RGame.CAMERA_WIDTH : 1f;
		float sy = view.getHeight() > 0 ? view.getHeight() / (float) RGame.CAMERA_HEIGHT : 1f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static View findSurface(View view) {
		if (view instanceof RenderSurfaceView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findSurface(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
