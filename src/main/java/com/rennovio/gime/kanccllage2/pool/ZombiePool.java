/*
 * Keeps one pool and one active list for each of nine zombie type indices, plus a combined active
 * list. Spawn methods obtain a monster, add it to both lists, set its level, target and position,
 * and push it clear of live barriers from ObstaclePool. release undoes the list entries and
 * returns the monster to its pool. spawnRandomPosition picks a point and calls spawnAt, which
 * enforces the per-type caps and can start a ground-burst rise. create must run before getInstance
 * returns a pool, and screen must be set before any spawn.
 */
package com.rennovio.gime.kanccllage2.pool;

import static com.rennovio.gime.kanccllage2.actions.BaseActor.PLAYGROUND_BOTTOM_Y_BOUNDS;
import static com.rennovio.gime.kanccllage2.actions.BaseActor.PLAYGROUND_TOP_Y_BOUND;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.Target;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.SwitchableAnimatedSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ZombiePool {

	private static ZombiePool instance;
	private Pool<Monster>[] pools;
	private Array<Monster>[] activeByType;
	private Array<Monster> active;
	/**
	 * Caps per type index, used by spawnAt and, minus one, by init2 for prewarming. spawn does not
	 * consult them.
	 */
	private int[] maxPerType = new int[]{5, 4, 3, 3, 2, 2, 1, 1, 1};
	private Array<Target> entities;
	private Rocket.RocketListener listener;
	/**
	 * Package-private so that ZombieObjectPool can hand the scene to each monster it creates.
	 */
	GameScene screen;
	private Player activePlayer;

	@SuppressWarnings("unchecked")
	public ZombiePool(IEntity parent, EntityPool scene, GameScene screen) {
		pools = new Pool[9];
		activeByType = new Array[9];

		active = new Array<Monster>();
		for (int i = 0; i < activeByType.length; i++) {
			activeByType[i] = new Array<Monster>();
			pools[i] = new ZombieObjectPool(this, scene, parent, i);
		}
		entities = new Array<Target>();
		this.screen = screen;
	}

	public static ZombiePool getInstance() {
		return instance;
	}

	/**
	 * The singleton is replaced on every call. getInstance returns null until this has run.
	 */
	public static ZombiePool create(IEntity parent, EntityPool scene, GameScene screen) {
		instance = new ZombiePool(parent, scene, screen);
		return instance;
	}

	public void init2() {
		if (GameData.getInstance().isTutorialOver()) {
			for (int i = 0; i < 9; i++) {
				// This prewarms each pool with maxPerType - 1 monsters: 4+3+2+2+1+1 = 13 in all.
				// Types 6 to 8 have a cap of 1, so the loop runs zero times for them.
				for (int j = 0; j < maxPerType[i] - 1; j++) {
					DebugLog.info("ZombiePool::init() - obtain zombie idx = ", i);

					Monster mon = pools[i].obtain();
					active.add(mon);
					activeByType[i].add(mon);
				}
			}
		} else {
			// Just get zombie 0
			Monster mon = pools[0].obtain();
			active.add(mon);
			activeByType[0].add(mon);
		}

		// Releasing everything right away leaves the prewarmed monsters in the pools. It also
		// clears the registered entities.
		freeAll11();
	}

	public void register(Target entity) {
		// The check uses equals, so registering twice keeps one entry.
		if (!entities.contains(entity, false)) {
			entities.add(entity);
		}
		// Only a non-mech Player becomes activePlayer. spawnRandomPosition with nearPlayer needs
		// one to have been registered.
		if (entity instanceof Player) {
			Player p = (Player) entity;
			if (!p.isMechMode()) {
				this.activePlayer = p;
			}
		}
	}

	public void unregister(Target entity) {
		entities.removeValue(entity, false);
	}

	public Array<Target> getEntities() {
		return entities;
	}

	public void clearEntities() {
		entities.clear();
	}

	/**
	 * The listener's onFinish runs on every update call for as long as a listener is set.
	 */
	public void update() {
		if (listener != null) {
			listener.onFinish();
		}
	}

	public void setListener(Rocket.RocketListener listener) {
		this.listener = listener;
	}

	public Monster spawn(int idx, int level) {

		if (MathUtils.randomBoolean()) {
			SoundManager.playSound(10);
		} else {
			SoundManager.playSound(11);
		}

		UnitType t = UnitType.UNIT_TYPES[idx];
		Monster zombie = pools[idx].obtain();

		zombie.setColor(1, 1, 1);
		zombie.setIgnoreUpdate(false);
		zombie.setVisible(true);
		activeByType[idx].add(zombie);
		active.add(zombie);
		// spawn always places the zombie 75 * SCALE_FACTOR beyond the screen's right half edge.
		// Its y is the middle of the playground ±75 * SCALE_FACTOR.
		float right = screen.getHalfRight() + (75 * SCALE_FACTOR);
		float posX = right;
		float posY = (PLAYGROUND_BOTTOM_Y_BOUNDS + PLAYGROUND_TOP_Y_BOUND) / 2.0f
				+ MathUtils.random(-75, 75) * SCALE_FACTOR;

		// Adjust if overlapping with bombs
		float hW = RGame.getContext().getCamera().getCenterX();
		Array bombs = ObstaclePool.get().getAll();
		int sz = bombs.size;
		float hBoundX = 95f * SCALE_FACTOR; // rough estimate
		float hBoundY = 35f * SCALE_FACTOR; // rough estimate
		// This loop scans live barriers from the end and moves the spawn point only for the first
		// overlap found. The new point is not checked against other barriers.
		for (int i=sz-1; i>=0; i--) {
			Barrier rb = (Barrier) bombs.get(i);
			if (rb.isDestroyed()) continue;
			float[] bounds = rb.getAnchorBounds();
			// bounds[2] and bounds[3] serve as half extents around the anchor (bounds[0],
			// bounds[1]), widened by the zombie's rough half size.
			if (Math.abs(posX - bounds[0]) < (bounds[2] + hBoundX)
					&& Math.abs(posY - bounds[1]) < (bounds[3] + hBoundY)) {
				// overlapping
				if (bounds[0] > hW) {
					// The zombie is pushed to the barrier's far side from the camera center. With
					// anchor x 500, half width 40 and SCALE_FACTOR 1, a barrier right of center
					// gives posX = 635.
					posX = bounds[0] + hBoundX + bounds[2];
				} else {
					posX = bounds[0] - hBoundX - bounds[2];
				}
				break;
			}
		}
		zombie.setPosition(posX, posY);
		// Drawing order follows the y position.
		zombie.setZIndex((int) posY);
		t.setLevel(level);
		zombie.setTarget(t);
		zombie.clearEntityModifiers();
		zombie.setRising(false);
		zombie.setPosition(posX, posY);
		zombie.playIdleAnim();
		// dummy
		zombie.moveBy(0, 0);

		return zombie;
	}

	public Monster spawnAt(int idx, int level, float posX, float posY, float velX, float velY) {

		if (level > 0) {
			// Only for levels above 0, a sound plays 3 times in 8: ids 10, 11 and 70 each have a 1
			// in 8 chance.
			int rand = MathUtils.random(0, 7);
			if (rand == 0) {
				SoundManager.playSound(10);
			} else if (rand == 1) {
				SoundManager.playSound(11);
			} else if (rand == 2) {
				SoundManager.playSound(70);
			}
		}

		// When the requested type is at its cap, the first type among indices 0 to 5 that is below
		// its cap is used instead. If none is, no zombie is spawned and null is returned.
		if (activeByType[idx].size >= maxPerType[idx]) {
			DebugLog.info("ZombiePool::obtain() - max zombie ",
					UnitType.UNIT_TYPES[idx].getName());
			int i = 0;
			for (i = 0; i < 6; i++) {
				if (activeByType[i].size < maxPerType[i]) break;
			}
			// After a loop with no break, i equals 6, which is mapped to the "none found" value.
			if (i == 6) i = -1;
			if (i != -1) {
				idx = i;
			} else {
				return null;
			}
		}
		UnitType t = UnitType.UNIT_TYPES[idx];
		Monster zombie = pools[idx].obtain();
		activeByType[idx].add(zombie);
		active.add(zombie);
		t.setLevel(level);
		zombie.setTarget(t);

		zombie.setIgnoreUpdate(false);
		zombie.setVisible(true);
		zombie.clearEntityModifiers();
		zombie.setColor(1, 1, 1);

		// Adjust if overlapping with bombs
		float hW = RGame.getContext().getCamera().getCenterX();
		Array bombs = ObstaclePool.get().getAll();
		int sz = bombs.size;
		float hBoundX = 95f * SCALE_FACTOR; // rough estimate
		float hBoundY = 35f * SCALE_FACTOR; // rough estimate
		for (int i=sz-1; i>=0; i--) {
			Barrier rb = (Barrier) bombs.get(i);
			if (rb.isDestroyed()) continue;
			float[] bounds = rb.getAnchorBounds();
			if (Math.abs(posX - bounds[0]) < (bounds[2] + hBoundX)
					&& Math.abs(posY - bounds[1]) < (bounds[3] + hBoundY)) {
				// overlapping
				if (bounds[0] > hW) {
					posX = bounds[0] + hBoundX + bounds[2];
				} else {
					posX = bounds[0] - hBoundX - bounds[2];
				}
				break;
			}
		}

		zombie.setPosition(posX, posY);
		zombie.setZIndex((int) posY);

		// Types 0 to 3 whose body overlaps the visible half-screen span rise out of the ground.
		// Everything else simply walks with the given velocity.
		if ((idx == 0 || idx == 1 || idx == 2 || idx == 3)
				&& posX - zombie.getBodyWidth() * 0.5f < screen.getHalfRight()
				&& zombie.getBodyWidth() * 0.5f + posX > screen.getHalfLeft()) {
			// Spawning on screen: rise out of the ground
			// Play animation of sudden emergence
			zombie.setVisible(false);
			zombie.setRising(true);
			zombie.setFlipped(MathUtils.randomBoolean());
			// The explosion gets a three-frame tiled texture: a shared first frame, then two
			// frames for the current mission's ground type.
			SwitchableAnimatedSprite exp = ExplosionPool2.getInstance()
					.spawnExplosion(8, null);
			int typ = WorldProgress.getInstance().getCurrentMission().getGroundType();
			exp.setTiledTextureRegion(TextureCache.cacheTiledFromRegions("m" + typ, new ITextureRegion[]{
					TextureCache.findRegion("m08.png"),
					TextureCache.findRegion("m" + typ + "6.png"),
					TextureCache.findRegion("m" + typ + "7.png")
			}));
			exp.setPosition(posX - exp.getWidth() * 0.5f, posY - exp.getHeight() * 0.65f);
			// The explosion starts behind everything. ZombieFrameListener raises it to zI from
			// frame 1 on.
			exp.setZIndex(0);
			float z = zombie.getZIndex() + 10.0f * SCALE_FACTOR;
			int zI = (int) z;
			// Frame durations are 250, 250 and 100 ms. The listener reveals the zombie on frame 1,
			// so the zombie stays hidden for the first 250 ms.
			exp.animate(new long[]{250, 250, 100}, 0, new ZombieFrameListener(this, typ, zombie, posX, posY, exp, zI));

			// The explosion gets a 2.5 second DelayModifier that ends in an EntityFreeListener for
			// it.
			exp.registerEntityModifier(new DelayModifier(2.5f,
					new EntityFreeListener(this, exp)));

		} else {
			zombie.setRising(false);
			zombie.playIdleAnim();
			zombie.moveBy(velX, velY);
		}

		return zombie;
	}

	/**
	 * Same as spawnAt, but randomizes starting position by default.
	 */
	public Monster spawnRandom(int idx, int level, int keepX) {
		return spawnRandomPosition(idx, level, keepX, false);
	}

	public Monster spawnRandomPosition(int idx, int level, int keepX, boolean nearPlayer) {

		float posX = 0, posY = 0;
		float left = screen.getViewLeft();
		float hL = screen.getHalfLeft();
		float hR = screen.getHalfRight();
		float right = screen.getViewRight();

		float hW = screen.getCameraCenter();
		// When more than one entity is registered, half the time the spawn bands center on a
		// random entity's world x instead of the camera. With that entity at x 1000 and a camera
		// width of 800, left is 440, hL is 600, hR is 1400 and right is 1560.
		if (entities.size > 1 && MathUtils.randomBoolean()) {
			hW = entities.get(MathUtils.random(0, entities.size - 1)).getWorldX();
			left = hW - CAMERA_WIDTH * 0.7f;
			hL = hW - CAMERA_WIDTH * 0.5f;
			hR = hW + CAMERA_WIDTH * 0.5f;
			right = hW + CAMERA_WIDTH * 0.70f;
		}

		// sometimes spawn near the edge
		int p = 80; // Probability to spawn in the outer bands
		// p is the percent chance of the outer bands, between 0.5 and 0.7 camera widths from the
		// center. q is the percent chance of the left side.
		int q = 35; // Probability to choose the left side

		// keepX only matters here: values 4 and 5 lower the left-side chance to 25%.
		if (keepX == 5 || keepX == 4) {
			q = 25;
		}

		if (MissionManager.getInstance().getCurrent().getSpawnBalance() > 0.0f) {
			q = 50;
		}

		// Randomize x pos
		if (nearPlayer) {
			// nearPlayer overrides both chances: 60% outer band and always the right side.
			p = 60;
			q = 0; // only spawn on the right side
		}
		// The inner bands leave out 200 * SCALE_FACTOR on each side of the center.
		if (MathUtils.random(0, 99) < p) {
			if (q > MathUtils.random(0, 99)) {
				posX = MathUtils.random(left, hL);
			} else {
				posX = MathUtils.random(hR, right);
			}
		} else {
			if (q > MathUtils.random(0, 99)) {
				// The bands are passed to MathUtils.random as low and high bounds without checking
				// their order.
				posX = MathUtils.random(hL, hW - 200.0f * SCALE_FACTOR);
			} else {
				posX = MathUtils.random(hW + 200.0f * SCALE_FACTOR, hR);
			}
		}
		// Types 4 to 8 never appear inside the screen. A point between the camera center and a
		// half edge is moved 50 * SCALE_FACTOR past that edge.
		if (idx == 4 || idx == 5 || idx == 6 || idx == 7 || idx == 8) {
			// Swap in from side
			if (posX < screen.getHalfRight() + 50 * SCALE_FACTOR && posX > screen.getCameraCenter()) {
				posX = screen.getHalfRight() + 50 * SCALE_FACTOR;
			} else if (posX < screen.getCameraCenter() && posX > screen.getHalfLeft() - 50 * SCALE_FACTOR) {
				posX = screen.getHalfLeft() - 50 * SCALE_FACTOR;
			}
		}

		// Randomize y pos
		float hBx = PLAYGROUND_BOTTOM_Y_BOUNDS + (20 * SCALE_FACTOR);
		// The y range is the playground shrunk by 20 * SCALE_FACTOR at each end.
		float hBar = PLAYGROUND_TOP_Y_BOUND - (20 * SCALE_FACTOR);

		if (nearPlayer) {
			// Keep zombies near the player
			float minY = activePlayer.getY() - (100 * SCALE_FACTOR);
			float maxY = activePlayer.getY() + (100 * SCALE_FACTOR);
			// With nearPlayer, the range is clamped to the active player's y ±100 * SCALE_FACTOR.
			hBx = Math.max(hBx, minY);
			hBar = Math.min(hBar, maxY);
		}

		// The point goes to spawnAt with zero velocity, so caps and on-screen rising apply there.
		posY = MathUtils.random(hBx, hBar);
		return spawnAt(idx, level, posX, posY, 0, 0);
	}

	public void release(Monster zombie) {
		// Released monsters stay attached to the scene. They are parked far off-screen, stopped
		// and hidden.
		zombie.setPosition(10000, 10000);
		zombie.setVelocity(0, 0);
		zombie.setVisible(false);
		zombie.setState(-1);

		// Unregister
		if (activeByType[zombie.getTarget().getIndex()].removeValue(zombie, false)) {
			// The monster is returned to its pool only if it was in its type's active list, so
			// releasing it twice does not free it twice.
			pools[zombie.getTarget().getIndex()].free(zombie);
		}
		active.removeValue(zombie, false);
	}

	public Array<Monster> getZombies() {
		return active;
	}

	public Array<Monster> getAlive() {
		// A new array is built on each call and holds the active monsters that are not dead.
		Array<Monster> mm = new Array<Monster>();
		int sz = active.size;
		for (int i = 0; i < sz; i++) {
			Monster z = active.get(i);
			if (!z.isDead()) {
				mm.add(z);
			}
		}
		return mm;
	}

	public Array<Monster> getOnScreen() {
		Array<Monster> mm = new Array<Monster>();
		int sz = active.size;
		for (int i = 0; i < sz; i++) {
			Monster z = active.get(i);
			if (!z.isDead()) {
				// A monster counts as on screen when any part of its body width overlaps the span
				// between the half-left and half-right edges.
				if (z.getX() + z.getBodyWidth() * 0.5f > screen.getHalfLeft()
						&& z.getX() - z.getBodyWidth() * 0.5f < screen.getHalfRight()) {
					mm.add(z);
				}
			}
		}
		return mm;
	}

	public void freeAll11() {
		int counter = active.size;
		// The loop runs backwards because release removes each monster from active.
		for (int i = counter - 1; i >= 0; i--) {
			release(active.get(i));
		}
		DebugLog.info("ZombiePool::freeAll() size = ", counter);
		// Registered entities are dropped too, so register must be called again after this.
		entities.clear();
	}

	public void cullOffscreen() {
		float left = screen.getViewLeft();
		float right = screen.getViewRight();
		for (int i = active.size - 1; i >= 0; i--) {
			Monster m = active.get(i);
			// The comparisons are strict, so a monster exactly on a view edge keeps its current
			// hidden or shown state.
			if (!m.isHidden() && (m.getX() < left || m.getX() > right)) {
				// hide
				m.hide();
			} else if (m.isHidden() && m.getX() > left && m.getX() < right) {
				// reshow
				m.show();
			}
		}
	}
}
