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
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.hud.Hud;
import com.dalrano.game.zombieage2.hud.ItemSlot;
import com.dalrano.game.zombieage2.hud.MapNode;
import com.dalrano.game.zombieage2.map2.MapScene;
import com.dalrano.game.zombieage2.map2.MapSelectPanel;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.HomeScene;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.popup.MainMenuScreen;
import com.dalrano.game.zombieage2.popup.MissionCompletePopup;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.popup.ReadyScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.view.RenderSurfaceView;

import standin.GameServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
		// Sends the app's log to the console.
		ShadowLog.stream = System.out;
		GameConfig.debugMode = true;
		try {
			MainActivity activity = launch();
			String taps = System.getProperty("taps", "");
			// Entries are "x,y", split on ';'. Empty entries are skipped, so the default "" sends
			// no taps.
			for (String tap : taps.split(";")) {
				if (tap.trim().isEmpty()) {
					continue;
				}
				String[] xy = tap.split(",");
				// A malformed entry throws, which ends the run.
				tap(activity, Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
				idle(1);
			}
		} finally {
			// Cleared so that the next servers() call starts a new server.
			server.stop();
			server = null;
		}
	}

	/**
	 * Shared by every launch in this JVM; servers() starts it only while it is null.
	 */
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
		tapField(activity, SceneManager.getScene3(11), "readyButton");
		// The HUD's intro ends with the ready banner setting the mission running (state 3).
		waitFor(() -> SceneManager.isCurrentScene(10) && MissionManager.getInstance().getCurrent().getState() == 3, 60);
		idleMillis(1000);
		// waitFor does not fail on timeout, so null means the level never started.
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
		// A private field, read by reflection on each step.
		Field boundary = Helicopter.class.getDeclaredField("boundary");
		boundary.setAccessible(true);
		waitFor(() -> HelicopterPool.getInstance().getActiveHelicopters().size > 0, 30);
		float[] pad = onHud(level, "moveControl");
		// The pad stays pressed across the whole loop; only MOVE events steer.
		touch(activity, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		// At most 300 steps of 100 ms: 30 s of game time.
		for (int i = 0; i < 300 && handler.getState() == MissionHandler.STATE_ENRAGE; i++) {
			// Read again each step because the chopper moves; only the first active helicopter is
			// used.
			IEntity strip = (IEntity) boundary.get(HelicopterPool.getInstance().getActiveHelicopters().get(0));
			float[] box = player.getHitBox();
			// The target is the strip's x + 8 and its y + 125 scaled, less the hit box centre
			// taken from its two x and two y values.
			float dx = strip.getX() + 8 - (box[0] + box[1]) / 2, dy = strip.getY() + 125 * RGame.SCALE_FACTOR - (box[2] + box[3]) / 2;
			// At least 1, so nothing is divided by 0 when the player is already on target.
			float d = Math.max(1, (float) Math.hypot(dx, dy));
			// The pointer sits 15 units from the pad centre, toward the target. For dx=30, dy=40,
			// d is 50 and the offset is (9, 12).
			touch(activity, MotionEvent.ACTION_MOVE, pad[0] + 15 * dx / d, pad[1] + 15 * dy / d);
			idleMillis(100);
		}
		touch(activity, MotionEvent.ACTION_UP, pad[0], pad[1]);
		return handler.getState();
	}

	/** The camera centre of a control of the level's HUD, by its field in Hud. */
	public static float[] onHud(LevelScene level, String control) throws Exception {
		return onCamera((IEntity) field(hud(level), control));
	}

	/** A returning player's Ready on the main menu, past the daily lucky wheel if it shows: the district map (17). */
	public static void openMap(Activity activity) throws Exception {
		tapField(activity, SceneManager.getScene3(11), "readyButton");
		waitFor(() -> SceneManager.isCurrentScene(17) || SceneManager.isCurrentScene(18), 20);
		if (SceneManager.isCurrentScene(18)) {
			// A pending daily reward shows the lucky wheel first; its quit button goes on to the map.
			idleMillis(1500);
			tapField(activity, SceneManager.getScene3(18), "backButton");
			waitFor(() -> SceneManager.isCurrentScene(17), 20);
		}
		idleMillis(1500);
	}

	/** From the map (17), Deploy on the selected level: the loadout (20), once its buttons have slid in. */
	public static void deploy(Activity activity) throws Exception {
		tapCentre(activity, ((MapSelectPanel) field(SceneManager.getScene3(17), "rightPanel")).getDeployButton());
		waitFor(() -> SceneManager.isCurrentScene(20), 10);
		idleMillis(1500);
	}

	/** Ready on the loadout (20): the loading (26), then the level (10) once its mission runs. */
	public static LevelScene startMission(Activity activity) throws Exception {
		tapField(activity, SceneManager.getScene3(20), "startButton");
		waitFor(() -> SceneManager.isCurrentScene(10)
				&& MissionManager.getInstance().getCurrent().getState() == MissionHandler.STATE_PROGRESS, 60);
		return SceneManager.isCurrentScene(10) ? (LevelScene) SceneManager.getScene3(10) : null;
	}

	/**
	 * Launches over a returning player's save: District 13's first level won (best score 30), its third (kill 50)
	 * unlocked and current, 5 Med-Kits in the first boost slot.
	 */
	public static MainActivity launchAtKillLevel() throws Exception {
		// Written before launch, so the boot loads this save.
		RuntimeEnvironment.getApplication().getSharedPreferences("WORLD_GAME", 0).edit()
				.putBoolean("KEY_MISSION_0_0_0", true).putInt("KEY_MISSION_0_0_SCORE", 30)
				.putBoolean("KEY_MISSION_0_2_LOCKED", false).putInt("CURRENT_MISSION_IDX", 2).commit();
		MainActivity activity = launch();
		holdBoost(3, 5, 0);
		return activity;
	}

	/**
	 * From the main menu, the current kill level won by play: Ready, the map's Deploy, the loadout's Ready, the kill
	 * goal shot with the HUD's move pad and fire button, and the walk to the chopper; returns the result panel (16)
	 * once it shows over the level, after running atOpen.
	 */
	public static MissionCompletePopup winKillLevel(Activity activity, Runnable atOpen) throws Exception {
		openMap(activity);
		deploy(activity);
		LevelScene level = startMission(activity);
		waitFor(() -> hudFlag(level, "fireEnabled"), 10);
		MissionHandler handler = MissionManager.getInstance().getCurrent();
		// A box kind of -1 holds the line; 200 000 ms of game time is the limit.
		fight(activity, level, -1, 200000, () -> handler.getState() != MissionHandler.STATE_PROGRESS);
		assertEquals(MissionHandler.STATE_ESCAPE, boardChopper(activity, level));
		waitFor(() -> level.getChildScene() instanceof MissionCompletePopup, 30);
		// The result panel must be the registered scene 16, not another popup.
		assertSame(SceneManager.getScene3(16), level.getChildScene());
		atOpen.run();
		return (MissionCompletePopup) level.getChildScene();
	}

	/** Drags a sideways gallery, as a finger does, until the entity's centre shows inside its window. */
	public static void reveal(Activity activity, SlidingGallery<?> list, IEntity e) throws Exception {
		// The gallery's origin in scene coordinates, which is its window's left edge.
		float[] g = list.convertLocalToSceneCoordinates(0, 0);
		float w = (Float) field(list, "viewWidth"), y = g[1] + (Float) field(list, "viewHeight") / 2;
		for (int i = 0; i < 20; i++) {
			float x = e.getSceneCenterCoordinates()[0];
			// The centre must be strictly inside the window. At most 20 drags are made.
			if (x > g[0] && x < g[0] + w) {
				return;
			}
			// If the entity is past the right edge, the drag starts at 80% of the width and moves
			// left; otherwise it starts at 20% and moves right. Six 10% steps cover 60% of the
			// width: for w=500, 400 to 100.
			float from = x > g[0] ? 0.8f : 0.2f, step = x > g[0] ? -0.1f : 0.1f;
			touch(activity, MotionEvent.ACTION_DOWN, g[0] + w * from, y);
			for (int k = 1; k <= 6; k++) {
				idleMillis(50);
				touch(activity, MotionEvent.ACTION_MOVE, g[0] + w * (from + step * k), y);
			}
			touch(activity, MotionEvent.ACTION_UP, g[0] + w * (from + step * 6), y);
			// Lets the gallery settle before the next check.
			idleMillis(500);
		}
	}

	/** Taps the on-screen centre of the control held in owner's field (declared in its class or one it extends). */
	public static void tapField(Activity activity, Object owner, String name) throws Exception {
		tapCentre(activity, (IEntity) field(owner, name));
	}

	/** Taps an entity's on-screen centre: its scene centre less the camera's offset. */
	public static void tapCentre(Activity activity, IEntity e) {
		float[] at = onCamera(e);
		tap(activity, at[0], at[1]);
	}

	/** An entity's centre in camera coordinates (the HUD and overlays follow the camera, the scene does not). */
	public static float[] onCamera(IEntity e) {
		float[] c = e.getSceneCenterCoordinates();
		return new float[] {c[0] - RGame.getContext().getCamera().getXMin(), c[1] - RGame.getContext().getCamera().getYMin()};
	}

	/** The value of owner's field, declared in its class or one it extends. */
	public static Object field(Object owner, String name) throws Exception {
		// Walks up the superclasses. The first match, from the most derived class, wins when names
		// shadow.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(owner);
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * A returning player's way into a level: Ready on the main menu (past the daily lucky wheel if it shows), the
	 * level point on the district map, Deploy (a locked level is first unlocked with cash) and Ready on the loadout
	 * (20); returns the level (10) once its mission runs and the HUD takes input.
	 */
	public static LevelScene playLevel(MainActivity activity, int district, int index) throws Exception {
		// With 100 cash, a locked level can be unlocked on the way in.
		GameData.getInstance().completeTutorial();
		GameData.getInstance().addCash(100);
		openMap(activity);
		return playFromMap(activity, district, index);
	}

	/** On the map (17): the level point, Deploy (a locked level is first unlocked with cash) and the loadout's Ready. */
	public static LevelScene playFromMap(Activity activity, int district, int index) throws Exception {
		MapNode point = child(SceneManager.getScene3(17), MapScene.class).getPoint(district, index);
		float[] at = point.convertLocalToSceneCoordinates(point.getCenterX(), point.getCenterY());
		tap(activity, at[0], at[1]);
		idleMillis(500);
		// The first Deploy tap unlocks the level; deploy() then taps it again to go on.
		if (WorldProgress.get().getDistrict(district).getLevel(index).isLocked()) {
			tapOn(activity, child(SceneManager.getScene3(17), MapSelectPanel.class).getDeployButton());
		}
		deploy(activity);
		LevelScene level = startMission(activity);
		waitFor(() -> hudFlag(level, "fireEnabled"), 10);
		return level;
	}

	/**
	 * Plays the running level with the HUD's move pad and fire button until done holds, the player dies or the game
	 * time runs out: lines up with and shoots the zombie nearest in reach (with a box kind, only one close by), else
	 * walks up to and shoots the first box of the given Barrier kind, else walks right (shooting whatever blocks the
	 * way); uses a boost slot holding a Med-Kit when health runs low. A box kind below 0 holds the line.
	 */
	public static void fight(Activity activity, LevelScene level, int boxKind, long millis, BooleanSupplier done) throws Exception {
		PlayerCharacter p = level.getPlayer();
		// uptimeMillis advances as the looper idles, so millis is game time, not wall time.
		long end = SystemClock.uptimeMillis() + millis;
		while (SystemClock.uptimeMillis() < end && !done.getAsBoolean() && !p.isDead()) {
			// Below 40 hp, uses the Med-Kit slot while it still shows.
			if (p.getHp() < 40 && boostSlot(level, 3) != null) {
				tapOn(activity, boostSlot(level, 3));
			}
			Zombie2 near = null;
			for (Zombie2 z : ZombiePool.getInstance().getAllZombies()) {
				// Reach is 1.4 half camera widths across. The score weights vertical distance
				// fully and horizontal distance 0.3: a zombie 10 up and 100 across (40) beats one
				// 50 up and straight ahead (50).
				if (!z.isDead() && z.isVisible() && Math.abs(z.getX() - p.getX()) < RGame.CAMERA_HALF_WIDTH * 1.4f
						&& (near == null || Math.abs(z.getY() - p.getY()) + 0.3f * Math.abs(z.getX() - p.getX())
						< Math.abs(near.getY() - p.getY()) + 0.3f * Math.abs(near.getX() - p.getX()))) {
					near = z;
				}
			}
			Barrier box = null;
			for (Barrier b : ObstaclePool.getInstance().getActiveObstacles()) {
				// The leftmost intact box of the kind, by centre x.
				if (!b.isDestroyed() && b.getType() == boxKind && (box == null || b.getCenterX3() < box.getCenterX3())) {
					box = b;
				}
			}
			// With a box kind, only a zombie within a quarter of the camera width is fought.
			if (near != null && (boxKind < 0 || Math.abs(near.getX() - p.getX()) < RGame.CAMERA_WIDTH * 0.25f)) {
				Zombie2 z = near;
				// Lines up vertically first: starts beyond 4 units off, stops within 3, on death,
				// or after 0.6 s.
				if (Math.abs(z.getY() - p.getY()) > 4) {
					drag(activity, level, 0, z.getY() - p.getY(), 600, () -> z.isDead() || Math.abs(z.getY() - p.getY()) < 3);
				}
				if ((z.getX() > p.getX()) != p.isFacingRight()) {
					// A 40 ms nudge is enough to turn and face the zombie.
					drag(activity, level, z.getX() - p.getX(), 0, 40, () -> false);
				}
			} else if (box != null) {
				// Stands 0.3 camera widths left of the box, level with its centre, within 8 units.
				float x = box.getCenterX3() - RGame.CAMERA_WIDTH * 0.3f;
				if (Math.abs(x - p.getX()) + Math.abs(box.getCenterY() - p.getY()) > 8) {
					walkTo(activity, level, x, box.getCenterY(), 500);
					// Does not fire while still walking to the box.
					continue;
				}
				if (!p.isFacingRight()) {
					drag(activity, level, 1, 0, 40, () -> false);
				}
			} else {
				float x = p.getX();
				drag(activity, level, 1, 0, 500, () -> false);
				// Moving more than 2 units means the way is clear; otherwise something blocks it,
				// and the loop falls through to fire.
				if (p.getX() - x > 2) {
					continue;
				}
			}
			// Two shots, 250 ms apart.
			for (int i = 0; i < 2; i++) {
				tapOn(activity, (IEntity) field(hud(level), "fireButton"));
				idleMillis(250);
			}
		}
	}

	/** A returning player who holds count of the boost (id) in the loadout's boost slot (0 to 2). */
	public static void holdBoost(int id, int count, int slot) {
		GameData.getInstance().completeTutorial();
		GameData.getInstance().getInventory().getItemById(id).setElapsed(count);
		GameData.getInstance().getInventory().equipItem(id, slot);
	}

	/** The HUD's boost slot that holds the boost of the given id, or null. */
	public static IEntity boostSlot(LevelScene level, int boostId) throws Exception {
		for (Object slot : (Object[]) field(hud(level), "itemSlots")) {
			if (((ItemSlot) slot).isVisible() && ((ItemSlot) slot).getLevel() == boostId) {
				return (IEntity) slot;
			}
		}
		return null;
	}

	/** The level's HUD. */
	public static Hud hud(LevelScene level) {
		// The HUD is a child of layer 4.
		return child(level.getLayer(4), Hud.class);
	}

	private static boolean hudFlag(LevelScene level, String name) {
		try {
			// A missing HUD, a missing field or a null value gives false, so waitFor keeps polling
			// until the HUD is attached.
			return (Boolean) field(hud(level), name);
		} catch (Exception e) {
			return false;
		}
	}

	/** Walks the player with the HUD's move pad to (x, y) in the level, or as near as the given game time allows. */
	public static void walkTo(Activity activity, LevelScene level, float x, float y, long millis) throws Exception {
		PlayerCharacter p = level.getPlayer();
		long end = SystemClock.uptimeMillis() + millis;
		// Stops within 6 units (|dx| + |dy|). Each drag lasts at most 300 ms.
		while (SystemClock.uptimeMillis() < end && Math.abs(x - p.getX()) + Math.abs(y - p.getY()) > 6 && !p.isDead()) {
			drag(activity, level, x - p.getX(), y - p.getY(), 300, () -> Math.abs(x - p.getX()) + Math.abs(y - p.getY()) < 6);
		}
	}

	/**
	 * Holds the HUD's move pad toward (dx, dy) until done holds or the game time passes, then lets go. The pointer
	 * stays inside the pad's drag square: a move to the left goes to the square's left edge.
	 */
	private static void drag(Activity activity, LevelScene level, float dx, float dy, long millis, BooleanSupplier done) throws Exception {
		IEntity square = (IEntity) field(hud(level), "touchArea");
		float[] c = onCamera((IEntity) field(hud(level), "moveControl"));
		// dx and dy must not both be 0: n would be 0 and the pointer would be NaN.
		float n = (float) Math.sqrt(dx * dx + dy * dy);
		// Leftward moves go 1 unit inside the square's left edge; other moves go 8 units from the
		// pad centre. For dx=3, dy=-4, n is 5, giving (+4.8, -6.4).
		float x = dx < 0 ? onCamera(square)[0] - ((IAreaShape) square).getWidth() / 2 + 1 : c[0] + 8 * dx / n;
		float y = c[1] + 8 * dy / n;
		touch(activity, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(activity, MotionEvent.ACTION_MOVE, x, y);
		// Checks done every 20 ms of game time.
		for (long t = 0; t < millis && !done.getAsBoolean(); t += 20) {
			idleMillis(20);
		}
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Taps an entity's on-screen centre, then lets 0.3 s of game time run. */
	public static void tapOn(Activity activity, IEntity e) {
		tapCentre(activity, e);
		idleMillis(300);
	}

	/**
	 * Only direct children; returns the first of the type, or null.
	 */
	public static <T> T child(IEntity parent, Class<T> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				return type.cast(parent.getChildByIndex(i));
			}
		}
		return null;
	}

	/** Starts the game's servers on this machine (once) and points GameConfig's server settings at them. */
	public static void servers() throws Exception {
		if (server == null) {
			server = new GameServerStandIn().start();
		}
		// Configured again on every call, even when the server is already running.
		server.pointGameConfigAt();
	}

	/** Lets game time run until the main menu shows; the loading runs on a background thread in real time. */
	public static void boot() throws InterruptedException {
		// Up to 120 s of real time. Afterwards, 20 turns of 50 ms game time and 50 ms sleep let
		// the menu settle.
		waitFor(() -> SceneManager.getScene3(11) != null && SceneManager.isCurrentScene(11), 120);
		for (int i = 0; i < 20; i++) {
			idleMillis(50);
			Thread.sleep(50);
		}
	}

	/** Runs game time in 1/10 s steps, also giving background tasks real time, until the condition holds. */
	public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		// The deadline is in real time, and the method returns silently on timeout: callers check
		// the state themselves.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// 100 ms of game time for each 5 ms of real sleep.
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
		// The camera edges themselves count as on the camera.
		if (x < 0 || y < 0 || x > RGame.CAMERA_WIDTH || y > RGame.CAMERA_HEIGHT) {
			fail("touch off the camera (" + RGame.CAMERA_WIDTH + "x" + RGame.CAMERA_HEIGHT + ") at " + x + "," + y);
		}
		View view = findSurface(activity.getWindow().getDecorView());
		// Scales camera coordinates to the view's size. A view not yet laid out (width 0) uses 1.
		// For a view 1600 wide and a camera 800 wide, sx is 2.
		float sx = view.getWidth() > 0 ? view.getWidth() / (float) RGame.CAMERA_WIDTH : 1f;
		float sy = view.getHeight() > 0 ? view.getHeight() / (float) RGame.CAMERA_HEIGHT : 1f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		// Recycled only after dispatch, since the view reads the event during dispatchTouchEvent.
		event.recycle();
	}

	/**
	 * Depth-first; returns the first RenderSurfaceView found.
	 */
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
