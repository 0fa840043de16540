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
}
