package com.dalrano.game.zombieage2.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.popup.MainMenuScreen;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Tutorial level: a zombie spawned in front of the player dies to the fire button's shots. */
	@Test
	public void playerShootsAZombieDead() throws Exception {
		MainActivity activity = Start.launch();
		Field ready = MainMenuScreen.class.getDeclaredField("readyButton");
		ready.setAccessible(true);
		float[] at = ((IEntity) ready.get(SceneManager.getScene3(11))).getSceneCenterCoordinates();
		Start.tap(activity, at[0], at[1]);
		Start.waitFor(() -> SceneManager.isCurrentScene(10), 60);
		assertTrue(SceneManager.isCurrentScene(10));

		LevelScene level = (LevelScene) SceneManager.getScene3(10);
		PlayerCharacter player = level.getPlayer();
		Zombie2 zombie = ZombiePool.getInstance().spawnZombieAt(0, 1, player.getX() + (player.isFacingRight() ? 150 : -150), player.getY(), 0, 0);
		int health = zombie.getHealth();
		int kills = GameData.getInstance().getKillCount();
		for (int shot = 0; shot < 20 && !zombie.isDead(); shot++) {
			level.onAttackStart();
			Start.idleMillis(250);
			level.onAttackStop();
			Start.idleMillis(250);
			assertTrue(zombie.getHealth() < health);
		}
		assertTrue(zombie.isDead() && zombie.getHealth() <= 0);
		assertEquals(kills + 1, GameData.getInstance().getKillCount());
		Start.idleMillis(3000);
		assertTrue(SceneManager.isCurrentScene(10));
	}
}
