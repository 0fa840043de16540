package com.dalrano.game.zombieage2.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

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
