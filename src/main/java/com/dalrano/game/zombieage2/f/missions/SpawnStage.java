/*
 * Mission handler for a stage in which progress grows with elapsed time while zombies spawn and
 * obstacles are placed one screen-wide section ahead of the player. getPhase compares progress
 * with targetValue. It updates a countdown title and spawns bosses at one third, two thirds and
 * four fifths, and at the target it drops a helicopter ahead of the camera. updateEnrage then runs
 * the ending: when the helicopter's hit test touches the player, the player is hidden and removed
 * from the zombie pool, the helicopter retreats, and StageEndCallback starts the death sequence.
 * killCount is used as a milestone counter running from 0 to 3.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;

public class SpawnStage extends MissionHandler {
	private int remaining;
	private Helicopter director;
	/**
	 * Index of the last section that has received obstacles; initMission resets it to 0.
	 */
	private int cameraSection;
	
	public SpawnStage() {
		super(0);
	}
	
	@Override
	public void setScreen(LevelScene screen) {
		this.player = screen.getPlayer();
		super.setScreen(screen);
	}
	
	@Override
	public void updateWait(float delta) {
	}
	
	@Override
	public void updateTransition(float delta) {
	}
	
	@Override
	public void initMission() {
		super.initMission();
		cameraSection = 0;
		// Half the time, one obstacle is placed between the middle of the first screen and 100
		// scaled units from its right edge.
		if (MathUtils.randomBoolean()) {
			ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR));
		}
	}
	
	@Override
	public void updateSpawning(float delta) {
		progress += delta;
		if (state == 3) {
			idleTime += delta;
			if (idleTime > idleLimit) {
				// show the hint when the player keeps moving forward but too slowly
				float newAnchorX = player.getX();
				float distance = newAnchorX - anchorX;
				anchorX = newAnchorX;
				// Progress is only checked once per idleLimit; the hint appears for forward
				// movement under 2.5 camera widths while below 90% of the target.
				if (distance > 0 && distance < RGame.CAMERA_WIDTH * 2.5f && progress < targetValue * 0.9f) {
					if (listener != null) {
						listener.setHintVisible(true);
					}
				}
				idleTime = 0;
			}
		}
		
		// checkEnrage runs every frame before the base spawning update.
		checkEnrage();
		super.updateSpawning(delta);
	}
	
	@Override
	public void updateEnrage(float delta) {
		// announced is set by onComplete, and it makes this branch hide and remove the scene
		// object and the player at once, then start the death sequence without the helicopter.
		if (announced) {
			if (scene != null) {
				scene.setState(4);
				ZombiePool.getInstance().unregister(scene);
				scene.setVisible(false);
			}
			player.setVisible(false);
			player.setState(4);
			ZombiePool.getInstance().unregister(player);
			active = true;
			screen.startDeathSequence(this);
			setState(5);
		} else {
			// The ending starts on the first frame the helicopter's hit test touches the player,
			// and from then on input is disabled and the player is hidden.
			if (!started && director.overlapsBullet(player)) {
				started = true;
				screen.onPauseChanged(false);
				player.setVelocity(0, 0);
				screen.setInputEnabled(false);
				player.resetIdle();
				player.setVisible(false);
				player.setState(4);
				ZombiePool.getInstance().unregister(player);
				if (!finished && scene != null) {
					if (SpritePool.getInstance().isAnyBusy()) {
						scene.setPosition(director.getTargetX(), director.getTargetY());
						scene.setState(4);
					}
				}
			}
			if (started) {
				if (!finished) {
					// The scene object's part of the ending is finished when no pooled sprite is
					// busy, when the helicopter is active, or when the helicopter touches the
					// scene object.
					if (!SpritePool.getInstance().isAnyBusy() || director.isActive() || director.overlapsBullet(scene)) {
						finished = true;
						if (scene != null) {
							scene.setState(4);
							ZombiePool.getInstance().unregister(scene);
							scene.setVisible(false);
						}
					}
				}
			}
			if (finished && started) {
				ZombiePool.getInstance().unregister(scene);
				ZombiePool.getInstance().unregister(player);
				active = true;
				// The retreat is given StageEndCallback, which starts the death sequence.
				director.retreat(new StageEndCallback(this));
				setState(5);
			}
			// Spawning keeps running during the ending, so progress keeps growing.
			updateSpawning(delta);
		}
	}
	
	@Override
	public int computePhase(float ... thresholds) {
		// Thresholds are ignored; the result is always 0.
		return 0;
	}
	
	@Override
	public void spawnZombie() {
		// No zombie is spawned while the pool already holds maxZombies.
		if (ZombiePool.getInstance().getAllZombies().size < maxZombies) {
			int type = rollSpawnType();
			Zombie2 zombie = ZombiePool.getInstance().spawnRandomZombie(type, zombieLevel, level.getType()); 
			// A null result is skipped; zombies spawned after enrage start enraged at 7.
			if (zombie != null && enraged) {
				zombie.enrage(7);
			}
		}
	}
	
	@Override
	public String getTitle() {
		return formatTime(remaining);
	}
	
	@Override
	public void onComplete() {
		// Setting announced switches updateEnrage to its first branch.
		announced = true;
		setState(4);
	}
	
	@Override
	public void updateIntro(float delta) {
	}
	
	@Override
	public int getPhase() {
		// Returns 3 once the target is reached, 2 on the frame the two-thirds milestone fires, 1
		// on the frame the one-third milestone fires, and 0 otherwise.
		int phase = 1;

		// place obstacles each time the player enters a new screen-wide section
		if (player.getX() > cameraSection * RGame.CAMERA_WIDTH) {
			cameraSection++;
			// The bounds are for the section after the one the player just entered. For example,
			// with CAMERA_WIDTH 800 and SCALE_FACTOR 1, entering section 0 raises cameraSection to
			// 1 and gives fv 950, lv 1450 and sv 1200. One obstacle then lands in 950..1450, or
			// two land in 950..1080 and 1320..1450, which keeps 240 units around the middle clear.
			float fv = cameraSection * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
			float lv = (cameraSection + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;
			float sv = (fv + lv) * 0.5f;
			if (MathUtils.randomBoolean()) {
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(fv, lv));
			} else {
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(fv, sv - 120 * RGame.SCALE_FACTOR));
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(120 * RGame.SCALE_FACTOR + sv, lv));
			}
		}
		
		if (progress >= targetValue) {
			director = HelicopterPool.getInstance().obtain();
			// The helicopter is dropped 200 scaled units right of the camera, and the camera is
			// then moved past it.
			float x = screen.getCameraX() + 200 * RGame.SCALE_FACTOR;
			director.drop(x, MathUtils.random(225, 275) * RGame.SCALE_FACTOR);
			
			lastProgress = RGame.CAMERA_WIDTH * 1.75f;
			
			screen.moveCamera(x + RGame.CAMERA_HALF_WIDTH * 1.75f);
			// Setting 3 also stops every boss milestone below from firing again.
			killCount = 3;
			phase = 3;
		} else {
			// The remaining amount is truncated: a target of 60 and progress of 12.7 give 47, and
			// the title changes only when this integer changes.
			int count = (int) (targetValue - progress);
			if (count != remaining) {
				remaining = count;
				if (listener != null) {
					listener.setTitle(formatTime(remaining));
				}
			}
			if (killCount == 0 && progress >= targetValue / 3.0f) {
				killCount = 1;
				// The first milestone spawns a boss only above difficulty 1.
				if (difficulty > 1) {
					spawnBoss3();
				}
			} else if (killCount == 1 && progress >= targetValue * 2.0f / 3.0f) {
				killCount = 2;
				// The second milestone spawns a boss at every difficulty except 2.
				if (difficulty != 2) {
					spawnBoss3();
				}
				phase = 2;
			} else {
				// Once killCount is 2, this spawns one more boss at 80% while difficulty is
				// above 1.
				if (killCount == 2 && progress >= targetValue * 4.0f / 5.0f && difficulty > 1) {
					killCount = 3;
					spawnBoss3();
				}
				phase = 0;
			}
		}
		return phase;
	}
}
