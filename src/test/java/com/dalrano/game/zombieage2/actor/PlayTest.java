package com.dalrano.game.zombieage2.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.hud.MapNode;
import com.dalrano.game.zombieage2.map2.MapScene;
import com.dalrano.game.zombieage2.map2.MapSelectPanel;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * A returning player quits a Babysitter level (District 13 level 7, its grandpa back in the pool) from the pause
	 * overlay, then deploys Lucky Se7en (level 4): game time runs on in it.
	 */
	@Test
	public void aLevelAfterAQuitBabysitterLevelRunsOn() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		GameData.getInstance().addCash(100);
		tap(activity, SceneManager.getScene3(11), "readyButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17) || SceneManager.isCurrentScene(18), 20);
		if (SceneManager.isCurrentScene(18)) {
			Start.idleMillis(1500);
			tap(activity, SceneManager.getScene3(18), "backButton");
		}
		deploy(activity, 6);
		assertEquals(4, MissionManager.getInstance().getCurrent().getLevel().getType());
		LevelScene level = (LevelScene) SceneManager.getScene3(10);
		Start.idleMillis(3000);
		float[] pause = Start.onHud(level, "pauseButton");
		Start.tap(activity, pause[0], pause[1]);
		Start.waitFor(() -> level.getChildScene() == SceneManager.getScene3(14), 5);
		Start.idleMillis(1000);
		tap(activity, SceneManager.getScene3(14), "quitButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 20);

		deploy(activity, 3);
		assertEquals(6, MissionManager.getInstance().getCurrent().getLevel().getType());
		Start.idleMillis(5000);
		assertTrue(SceneManager.isCurrentScene(10));
		assertTrue(MissionManager.getInstance().getCurrent().getElapsedTime() > 4);
	}

	/** On the map: taps level point idx of District 13, Deploy (a first tap unlocks it for cash), then the loadout's Ready. */
	private static void deploy(MainActivity activity, int idx) throws Exception {
		Start.idleMillis(1500);
		Scene map = SceneManager.getScene3(17);
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildByIndex(i) instanceof MapScene) {
				MapNode point = ((MapScene) map.getChildByIndex(i)).getPoint(0, idx);
				tap(activity, point.convertLocalToSceneCoordinates(point.getCenterX(), point.getCenterY()));
			}
		}
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildByIndex(i) instanceof MapSelectPanel) {
				IEntity deploy = ((MapSelectPanel) map.getChildByIndex(i)).getDeployButton();
				tap(activity, deploy);
				if (!SceneManager.isCurrentScene(20)) tap(activity, deploy);
			}
		}
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 10);
		Start.idleMillis(1500);
		tap(activity, SceneManager.getScene3(20), "startButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(10) && MissionManager.getInstance().getCurrent().getState() == 3, 60);
		assertEquals(idx, WorldProgress.get().getMissionIdx());
	}

	/** Taps a scene's button found by its field (in the scene's class or a superclass). */
	private static void tap(MainActivity activity, Object scene, String name) throws Exception {
		for (Class<?> c = scene.getClass(); ; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				tap(activity, (IEntity) f.get(scene));
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
	}

	/** Taps an entity's centre on the camera, then lets half a second of game time run. */
	private static void tap(MainActivity activity, IEntity e) {
		tap(activity, e.getSceneCenterCoordinates());
	}

	private static void tap(MainActivity activity, float[] c) {
		Start.tap(activity, c[0] - RGame.getContext().getCamera().getXMin(), c[1] - RGame.getContext().getCamera().getYMin());
		Start.idleMillis(500);
	}

	/** Tutorial level: a zombie spawned in front of the player dies to the fire button's shots. */
	@Test
	public void playerShootsAZombieDead() throws Exception {
		LevelScene level = Start.playTutorialLevel(Start.launch());
		assertTrue(level != null);
		PlayerCharacter player = level.getPlayer();
		Zombie2 zombie = ZombiePool.getInstance().spawnZombieAt(0, 1, player.getX() + (player.isFacingRight() ? 150 : -150), player.getY(), 0, 0);
		int health = zombie.getHealth();
		int kills = GameData.getInstance().getKillCount();
		boolean woundedAlive = false;
		for (int shot = 0; shot < 20 && !zombie.isDead(); shot++) {
			level.onAttackStart();
			Start.idleMillis(250);
			level.onAttackStop();
			Start.idleMillis(250);
			woundedAlive |= !zombie.isDead() && zombie.getHealth() < health;
		}
		assertTrue(woundedAlive);
		assertTrue(zombie.isDead() && zombie.getHealth() <= 0);
		assertEquals(kills + 1, GameData.getInstance().getKillCount());
		Start.idleMillis(3000);
		assertTrue(SceneManager.isCurrentScene(10));
	}

	/** Lone Survivor (District 13, level 5) played with the move pad and fire button: after 30 s zombies still come and die. */
	@Test
	public void zombiesKeepComingInLoneSurvivor() throws Exception {
		var activity = Start.launch();
		LevelScene level = Start.playLevel(activity, 0, 4);
		Start.fight(activity, level, -1, 30000, () -> false);
		int kills = GameData.getInstance().getKillCount();
		assertTrue(!level.getPlayer().isDead());
		Start.fight(activity, level, -1, 15000, () -> GameData.getInstance().getKillCount() > kills);
		assertTrue("kills after 30 s: " + kills, GameData.getInstance().getKillCount() > kills);
	}

	/** Atk-Gloves used from a HUD boost slot ("Deal extra damage for 30 seconds") still raise the damage 20 s later. */
	@Test
	public void atkGlovesLastTheirStatedTime() throws Exception {
		var activity = Start.launch();
		Start.holdBoost(5, 1, 1);
		LevelScene level = Start.playLevel(activity, 0, 4);
		PlayerCharacter player = level.getPlayer();
		Start.tapOn(activity, Start.boostSlot(level, 5));
		assertEquals(1.25f, player.damageMultiplier, 0.001f);
		Start.fight(activity, level, -1, 20000, () -> false);
		assertTrue(!player.isDead());
		assertEquals(1.25f, player.damageMultiplier, 0.001f);
	}

	/** The Iron Suit from a HUD boost slot: once transformed, the fire button's shots kill zombies while the suit is on. */
	@Test
	public void ironSuitShootsZombiesDead() throws Exception {
		var activity = Start.launch();
		Start.holdBoost(9, 1, 1);
		LevelScene level = Start.playLevel(activity, 0, 4);
		PlayerCharacter player = level.getPlayer();
		Start.tapOn(activity, Start.boostSlot(level, 9));
		Start.waitFor(() -> player.warMachineMode && !player.warMachineTransition, 10);
		int kills = GameData.getInstance().getKillCount();
		Start.fight(activity, level, -1, 15000, () -> GameData.getInstance().getKillCount() > kills);
		assertTrue(player.warMachineMode);
		assertTrue(GameData.getInstance().getKillCount() > kills);
	}
}
