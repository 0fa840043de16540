package com.dalrano.game.zombieage2.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ExplosivePool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.entity.IEntity;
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
		LevelScene level = Start.playLevel(activity, 0, 6);
		assertEquals(4, MissionManager.getInstance().getCurrent().getLevel().getType());
		Start.idleMillis(3000);
		Start.tapOn(activity, (IEntity) Start.field(Start.hud(level), "pauseButton"));
		Start.waitFor(() -> level.getChildScene() == SceneManager.getScene3(14), 5);
		Start.idleMillis(1000);
		Start.tapField(activity, SceneManager.getScene3(14), "quitButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 20);

		Start.idleMillis(1500);
		Start.playFromMap(activity, 0, 3);
		assertEquals(6, MissionManager.getInstance().getCurrent().getLevel().getType());
		Start.idleMillis(5000);
		assertTrue(SceneManager.isCurrentScene(10));
		assertTrue(MissionManager.getInstance().getCurrent().getElapsedTime() > 4);
	}

	/** Tutorial level: a zombie spawned in front of the player dies to the fire button's shots. */
	@Test
	public void playerShootsAZombieDead() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		// The tutorial opens the fire button once the move pad has been touched (step 1).
		float[] pad = Start.onHud(level, "moveControl"), fire = Start.onHud(level, "fireButton");
		Start.tap(activity, pad[0], pad[1]);
		Start.waitFor(() -> GameData.getInstance().getTutorialStep() >= 1, 10);
		PlayerCharacter player = level.getPlayer();
		Zombie2 zombie = ZombiePool.getInstance().spawnZombieAt(0, 1, player.getX() + (player.isFacingRight() ? 150 : -150), player.getY(), 0, 0);
		int health = zombie.getHealth();
		int kills = GameData.getInstance().getKillCount();
		boolean woundedAlive = false;
		for (int shot = 0; shot < 20 && !zombie.isDead(); shot++) {
			Start.touch(activity, MotionEvent.ACTION_DOWN, fire[0], fire[1]);
			Start.idleMillis(250);
			Start.touch(activity, MotionEvent.ACTION_UP, fire[0], fire[1]);
			Start.idleMillis(250);
			woundedAlive |= !zombie.isDead() && zombie.getHealth() < health;
		}
		assertTrue(woundedAlive);
		assertTrue(zombie.isDead() && zombie.getHealth() <= 0);
		assertTrue(GameData.getInstance().getKillCount() > kills);
		Start.idleMillis(3000);
		assertTrue(SceneManager.isCurrentScene(10));
	}

	/**
	 * Tutorial level: a zombie shot just before it reaches the player plays its get_hit flinch out (about 75 ms),
	 * instead of cutting to idle the moment the player is in its reach.
	 */
	@Test
	public void aZombieShotAsItStepsUpPlaysItsFlinchOut() throws Exception {
		MathUtils.random.setSeed(1);
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		float[] pad = Start.onHud(level, "moveControl"), fire = Start.onHud(level, "fireButton");
		Start.tap(activity, pad[0], pad[1]);
		Start.waitFor(() -> GameData.getInstance().getTutorialStep() >= 1, 10);
		PlayerCharacter player = level.getPlayer();
		Zombie2 zombie = ZombiePool.getInstance().spawnZombieAt(0, 1, player.getX() + (player.isFacingRight() ? 150 : -150), player.getY(), 0, 0);
		// Fire once the zombie is under 2 px (a few frames of walking) short of its reach.
		for (int i = 0; i < 2000 && Math.abs(zombie.getX() - player.getX()) > zombie.getAttackRangeX() + 2; i++) {
			Start.idleMillis(5);
		}
		Start.touch(activity, MotionEvent.ACTION_DOWN, fire[0], fire[1]);
		Start.idleMillis(60);
		Start.touch(activity, MotionEvent.ACTION_UP, fire[0], fire[1]);
		String body = zombie.bodyAnimation.getCurrentName();
		assertTrue("60 ms after the shot the zombie shows " + body, body.equals(Zombie2.ANIM_GET_HIT1) || body.equals(Zombie2.ANIM_GET_HIT2));
		Start.waitFor(() -> zombie.hasTarget, 2);
		assertTrue(zombie.hasTarget);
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

	/** Two boxes break one after the other, as LevelScene and Barrier spawn their smoke: each smoke plays out and clears. */
	@Test
	public void smokeOfEachBrokenBoxClears() throws Exception {
		var activity = Start.launch();
		LevelScene level = Start.playLevel(activity, 0, 4);
		PlayerCharacter player = level.getPlayer();
		for (int box = 0; box < 2; box++) {
			CompositeSprite smoke = ExplosionPool2.getInstance().spawnSmoke(0, player.getX() + 100, player.getY(), player.getZIndex(), true);
			Start.waitFor(() -> !smoke.isVisible(), 10);
			assertFalse("smoke " + box + " still shows", smoke.isVisible());
		}
	}

	/** A barricade hit down to a quarter of its health shows its most broken look, and keeps it on the next hit. */
	@Test
	public void aBadlyHitBarricadeKeepsItsBrokenLook() throws Exception {
		var activity = Start.launch();
		LevelScene level = Start.playLevel(activity, 0, 4);
		ObstaclePool.getInstance().spawnBarrier(level.getPlayer(), level.getPlayer().getX() + 200);
		Barrier barricade = ObstaclePool.getInstance().getBarrierObstacles().peek();
		barricade.setMaxHealth(100);
		barricade.takeDamage(75, 1);
		assertEquals(TextureCache.getRegion("barie_3.png"), barricade.getTextureRegion());
		barricade.takeDamage(5, 1);
		assertEquals(TextureCache.getRegion("barie_3.png"), barricade.getTextureRegion());
	}

	/**
	 * District 13 level 1 survived by play and the chopper boarded: while no zombie is in sight during the escape, the
	 * chopper's rockets go back to their pool instead of piling up in it.
	 */
	@Test
	public void chopperRocketsGoBackWhenNoZombieIsInSight() throws Exception {
		var activity = Start.launch();
		MathUtils.random.setSeed(1);
		LevelScene level = Start.playLevel(activity, 0, 0);
		MissionHandler handler = MissionManager.getInstance().getCurrent();
		Start.fight(activity, level, -1, 100000, () -> handler.getState() != MissionHandler.STATE_PROGRESS);
		assertEquals(MissionHandler.STATE_ESCAPE, Start.boardChopper(activity, level));
		Start.waitFor(() -> ZombiePool.getInstance().getVisibleZombies().size == 0, 5);
		Array<?> rockets = (Array<?>) Start.field(ExplosivePool.getInstance(), "reusableSprites");
		int live = rockets.size;
		Start.idleMillis(2500);
		assertEquals(0, ZombiePool.getInstance().getVisibleZombies().size);
		assertNull(level.getChildScene());
		assertTrue("live rockets " + live + " -> " + rockets.size, rockets.size <= live);
	}
}
