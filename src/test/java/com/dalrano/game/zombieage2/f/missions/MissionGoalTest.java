package com.dalrano.game.zombieage2.f.missions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionGoalTest {

	@Test
	public void killCollectAndDefendMissionsReachTheirGoalAndCallTheChopper() throws Exception {
		Start.launch();
		// the tutorial level: kill 2 zombies of type 0, each death reported as LevelScene.onDeath does
		MissionHandler kill = play();
		assertEquals(KillMission.class, kill.getClass());
		// Two type-0 kills, with a type-1 kill between them, have to reach the goal of 2.
		GameData.getInstance().onKill(ZombieType.forId(0));
		GameData.getInstance().onKill(ZombieType.forId(1));
		GameData.getInstance().onKill(ZombieType.forId(0));
		assertReached(kill, 2f);

		GameData.getInstance().completeTutorial();
		// District 13, level 4: collect 10 blue tokens, each reported as PlayerCharacter's pickup does
		WorldProgress.get().selectMission(0, 3);
		MissionHandler collect = play();
		assertEquals(CollectMission.class, collect.getClass());
		for (int i = 0; i < 10; i++) {
			// Ten pickups, one call each, for the goal of 10.
			MissionManager.getInstance().getCurrent().onSlotChanged(0, 1);
		}
		assertReached(collect, 10f);

		// District 13, level 5: hold out 150 s; the engine's frame calls, without the zombies'
		// (an idle player does not survive 150 s of them)
		WorldProgress.get().selectMission(0, 4);
		MissionHandler defend = play();
		assertEquals(Boundary.class, defend.getClass());
		// 298 frames of 0.5 s make 149 s, one second short of 150, so the mission must still be in
		// progress; assertReached then waits for the engine's own frames to pass 150.
		for (int i = 0; i < 298; i++) {
			defend.onUpdate(0.5f);
		}
		assertEquals(MissionHandler.STATE_PROGRESS, defend.getState());
		assertReached(defend, 150f);
	}

	/** Starts the selected level as ReadyScene's Ready does, and lets it run until the level shows. */
	private static MissionHandler play() throws InterruptedException {
		SceneManager.showSceneById(26);
		((LevelScene) SceneManager.getScene3(10)).exitToMenu();
		// the HUD's "ready" banner sets the mission running when the level's intro ends
		Start.waitFor(() -> SceneManager.isCurrentScene(10)
				&& MissionManager.getInstance().getCurrent().getState() == MissionHandler.STATE_PROGRESS, 60);
		MissionHandler handler = MissionManager.getInstance().getCurrent();
		assertEquals(MissionHandler.STATE_PROGRESS, handler.getState());
		return handler;
	}

	private static void assertReached(MissionHandler handler, float goal) throws InterruptedException {
		// A reached goal moves the mission to STATE_ENRAGE; the target must equal the goal
		// exactly.
		Start.waitFor(() -> handler.getState() == MissionHandler.STATE_ENRAGE, 5);
		assertEquals(goal, handler.getTargetValue(), 0f);
		assertTrue(handler.getProgress() >= goal);
		assertEquals(MissionHandler.STATE_ENRAGE, handler.getState());
	}

	/** Lucky Se7en (District 13, level 4): a lucky box shot open drops blue tokens that count when walked over. */
	@Test
	public void luckySevenCountsTokensFromBrokenLuckyBoxes() throws Exception {
		MainActivity activity = Start.launch();
		Start.holdBoost(3, 5, 1);
		LevelScene level = Start.playLevel(activity, 0, 3);
		MissionHandler collect = MissionManager.getInstance().getCurrent();
		assertEquals(CollectMission.class, collect.getClass());
		// One-element arrays, so the fight's condition lambda can write to them. spot holds the
		// box's centre x, centre y and the progress before it broke.
		Barrier[] box = new Barrier[1];
		float[] spot = new float[3];
		Start.fight(activity, level, 11, 90000, () -> {
			Array<Barrier> lucky = ObstaclePool.getInstance().getLuckyObstacles();
			// Only the first lucky box seen is tracked; later boxes are ignored.
			if (box[0] == null && lucky.size > 0) {
				box[0] = lucky.first();
			}
			// Refreshed on every check while the box is still listed, so spot ends up holding
			// where it was and the progress just before it broke.
			if (box[0] != null && lucky.contains(box[0], true)) {
				spot[0] = box[0].getCenterX3();
				spot[1] = box[0].getCenterY();
				spot[2] = collect.getProgress();
			}
			// The tracked box leaving the lucky list means it was shot open.
			return box[0] != null && !lucky.contains(box[0], true);
		});
		assertTrue("a lucky box was shot open; player dead: " + level.getPlayer().isDead(),
				box[0] != null && !ObstaclePool.getInstance().getLuckyObstacles().contains(box[0], true));
		// The tokens drop where the box stood, so walking there picks them up.
		Start.walkTo(activity, level, spot[0], spot[1], 5000);
		Start.waitFor(() -> collect.getProgress() > spot[2], 3);
		assertTrue(collect.getProgress() > spot[2]);
	}

	/**
	 * Blow Up (District 13, level 6): a TNT box shot open counts on the goal and its label. One box, not three: a box
	 * shows from the third screen crossed after the last one, takes 13 pistol hits and the zombies keep coming, so
	 * the scripted player needs 1.5 to 5 minutes of game time a box; three took it 15 minutes, past its Med-Kits.
	 */
	@Test
	public void blowUpCountsTntBoxesShotOpen() throws Exception {
		MainActivity activity = Start.launch();
		// Boost 3 is the Med-Kit that the loop below taps.
		Start.holdBoost(3, 99, 1);
		LevelScene level = Start.playLevel(activity, 0, 5);
		MissionHandler blowUp = MissionManager.getInstance().getCurrent();
		assertEquals(MissionSprint.class, blowUp.getClass());
		// A 10-minute wall-clock limit, apart from the fight's own timing.
		long end = SystemClock.uptimeMillis() + 600000;
		while (blowUp.getProgress() < 1 && !level.getPlayer().isDead() && SystemClock.uptimeMillis() < end) {
			// a Med-Kit before the zombies around can take the rest of the health in one round of fight
			if (level.getPlayer().getHp() < 70 && Start.boostSlot(level, 3) != null) {
				Start.tapOn(activity, Start.boostSlot(level, 3));
			}
			// A very short round, so the health check above runs between rounds.
			Start.fight(activity, level, 10, 1, () -> blowUp.getProgress() >= 1);
		}
		assertEquals(1f, blowUp.getProgress(), 0f);
		// One box of the three counts as "1/3" on the label.
		assertEquals("1/3", ((Text) Start.field(Start.field(level, "spawner"), "missionText")).getText().toString());
	}
}
