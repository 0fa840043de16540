package com.dalrano.game.zombieage2.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;


import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HudTest {

	/** Tutorial level: dragging the move pad walks the player right; pressing fire plays the weapon's fire animation. */
	@Test
	public void movePadMovesThePlayerAndFireButtonFires() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		Hud hud = Start.hud(level);
		assertTrue(hud.fireEnabled);

		PlayerCharacter player = level.getPlayer();
		float x0 = player.getX();
		float[] pad = Start.onCamera(hud.moveControl);
		Start.touch(activity, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		Start.touch(activity, MotionEvent.ACTION_MOVE, pad[0] + 40, pad[1]);
		Start.idleMillis(1000);
		Start.touch(activity, MotionEvent.ACTION_UP, pad[0] + 40, pad[1]);
		assertTrue("player x " + x0 + " -> " + player.getX(), player.getX() > x0);

		String fireAnim = GameData.getInstance().getStats().getCurrentWeapon().getFireAnim();
		// The tutorial opens the fire button once the move hint has faded (step 1).
		Start.waitFor(() -> GameData.getInstance().getTutorialStep() >= 1, 10);
		// The hands play it even while a zombie's hit holds the body in get_hit1.
		assertNotEquals(fireAnim, player.getAnimator("HAND_RIGHT").getCurrentName());
		float[] fire = Start.onCamera(hud.fireButton);
		Start.touch(activity, MotionEvent.ACTION_DOWN, fire[0], fire[1]);
		assertEquals(fireAnim, player.getAnimator("HAND_RIGHT").getCurrentName());
		Start.touch(activity, MotionEvent.ACTION_UP, fire[0], fire[1]);
	}

	/** Tutorial level with weapons in slots 0 and 1: a tap on the weapon panel switches to the other, a second back. */
	@Test
	public void weaponPanelTapSwitchesToTheOtherWeaponAndBack() throws Exception {
		MainActivity activity = Start.launch();
		WeaponBag bag = GameData.getInstance().getStats();
		bag.getWeaponById(1).setOwned(true);
		bag.equipWeapon(1, 1);
		LevelScene level = Start.playTutorialLevel(activity);
		PlayerCharacter player = level.getPlayer();
		int first = player.getWeaponDef().getId();
		int other = first == 0 ? 1 : 0;
		float[] panel = Start.onHud(level, "weaponPanel");

		Start.tap(activity, panel[0], panel[1]);
		Start.idleMillis(1000);
		assertEquals(other, bag.getCurrentWeapon().getId());
		assertEquals(other, player.getWeaponDef().getId());
		Start.tap(activity, panel[0], panel[1]);
		Start.idleMillis(1000);
		assertEquals(first, bag.getCurrentWeapon().getId());
		assertEquals(first, player.getWeaponDef().getId());
	}

	/** Tutorial level: the melee button stays shut until a shot is fired (step 2); then a press hits a close zombie. */
	@Test
	public void afterFiringTheMeleeButtonOpensAndAPressHitsACloseZombie() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		Hud hud = Start.hud(level);
		float[] pad = Start.onCamera(hud.moveControl), fire = Start.onCamera(hud.fireButton), melee = Start.onCamera(hud.attackButton);
		Start.tap(activity, pad[0], pad[1]);
		Start.waitFor(() -> GameData.getInstance().getTutorialStep() >= 1, 10);
		Start.touch(activity, MotionEvent.ACTION_DOWN, melee[0], melee[1]);
		assertEquals(0, hud.attackButton.getCurrentTileIndex());
		Start.touch(activity, MotionEvent.ACTION_UP, melee[0], melee[1]);

		Start.tap(activity, fire[0], fire[1]);
		Start.waitFor(() -> GameData.getInstance().getTutorialStep() >= 2, 10);
		PlayerCharacter player = level.getPlayer();
		Zombie2 zombie = ZombiePool.getInstance().spawnZombieAt(0, 1, player.getX() + (player.isFacingRight() ? 15 : -15), player.getY(), 0, 0);
		Start.waitFor(() -> !zombie.isRising(), 5);
		int health = zombie.getHealth();
		Start.touch(activity, MotionEvent.ACTION_DOWN, melee[0], melee[1]);
		assertEquals(1, hud.attackButton.getCurrentTileIndex());
		Start.touch(activity, MotionEvent.ACTION_UP, melee[0], melee[1]);
		Start.idleMillis(1000);
		assertTrue(zombie.getHealth() < health);
	}

	/** Tutorial level: the bonus count on the weapon panel stays right-aligned at 150, where the HUD first put it. */
	@Test
	public void bonusCountStaysRightAlignedOnTheWeaponPanel() throws Exception {
		LevelScene level = Start.playTutorialLevel(Start.launch());
		Text bonus = (Text) Start.field(Start.hud(level), "bonusText");
		assertEquals(150 * RGame.SCALE_FACTOR, bonus.getX() + bonus.getWidth(), 0.5f);
	}

	/** Tutorial level: a zombie's bite lowers the health bar, which then shows the left part of its picture, not all of it squeezed. */
	@Test
	public void aBittenHerosHealthBarShowsOnlyTheLeftPartOfItsPicture() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		PlayerCharacter player = level.getPlayer();
		int hp = player.getHp();
		ZombiePool.getInstance().spawnZombieAt(0, 1, player.getX() + (player.isFacingRight() ? 15 : -15), player.getY(), 0, 0);
		Start.waitFor(() -> player.getHp() < hp, 20);
		Start.idleMillis(3000);
		Sprite fill = (Sprite) Start.field(Start.field(Start.hud(level), "healthBar"), "fill");
		assertTrue(fill.getWidth() < (Float) Start.field(fill, "fullWidth"));
		assertEquals(fill.getWidth(), fill.getTextureRegion().getWidth(), 0.01f);
	}
}
