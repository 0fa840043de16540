/*
 * Drives one mission at a time as a per-frame update handler. begin copies the mission's goal and
 * its two task slots. initMission then derives map level, difficulty, zombie caps, enrage point,
 * objective text and spawn timing from the mission's world, level and group. Each onUpdate
 * dispatches on state, and in states 3 to 5 it adds to elapsed time and writes that time into any
 * slot of type 8. Subclasses supply spawnZombie, getPhase and the remaining state updates, and
 * draw spawn kinds from rollSpawnType. The spawn thresholds and boss counters are static, so every
 * handler instance shares them.
 */
package com.dalrano.game.zombieage2.mission;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.actor.ZombieAi;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Rocket;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.MissionTask;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.data.boost.ScaledBoost;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.pool.ExplosivePool;
import com.dalrano.game.zombieage2.pool.NotificationPool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.engine.handler.IUpdateHandler;

public abstract class MissionHandler implements Mission, IUpdateHandler {
   public static final int STAGE_EARLY = 0;
   public static final int STAGE_MID = 1;
   public static final int STAGE_LATE = 2;
   public static final int STAGE_FINAL = 3;
   /**
    * onUpdate runs updateIntro for 0, updateWait for 1, updateTransition for 2, the phase-driven
    * spawning for 3, updateEnrage for 4 and updateBackground for 5.
    */
   public static final int STATE_INTRO = 0;
   public static final int STATE_WAIT = 1;
   public static final int STATE_SPAWN = 2;
   public static final int STATE_PROGRESS = 3;
   public static final int STATE_ENRAGE = 4;
   public static final int STATE_ESCAPE = 5;
   /**
    * Set from 0 to 3 by mapLevel bands in initMission; spawnBoss3 does nothing while it is 0 and
    * sets it to 0 once every boss limit is used up.
    */
   protected int difficulty;
   /**
    * Starts as world * 7 + level + 1 and is raised during play, which moves configureSpawns into
    * harder bands.
    */
   protected int mapLevel;
   protected boolean timed;
   protected boolean paused;
   protected float spawnPeriod;
   protected ZombieAi scene;
   protected Mission2 level;
   protected boolean enraged;
   /**
    * Fraction of targetValue at which checkEnrage fires, from 0.70 up to 1.0.
    */
   protected float enrageThreshold;
   protected int killCount;
   protected int type;
   protected int state;
   protected float targetValue;
   protected float progress;
   protected float elapsedTime;
   protected float rewardAmount;
   protected float idleTime;
   protected float idleLimit = 5.0F;
   /** Seconds of spawn bonus left; while above 0 spawns and rockets favour both sides equally. */
   protected float bonusTimer;
   protected boolean started;
   protected PlayerCharacter player;
   /**
    * Player x captured when the state becomes 3, or 0 when there is no player.
    */
   protected float anchorX;
   /**
    * Seconds per spawn phase in updateSpawning: 30 after initMission, 20 once state 4 is set.
    */
   private float phaseLength;
   protected int spawnTier;
   protected int zombieLevel;
   protected int maxZombies;
   protected int stage;
   private float spawnMultiplier;
   private float spawnInterval;
   /**
    * Index into the interval tables; starts at world / 2 and moves up one per finished phase after
    * the tutorial, stopping at the last entry.
    */
   private int spawnStep;
   /**
    * Randomised gap, in seconds, that spawnClock must exceed before the next spawnZombie call.
    */
   private float nextSpawnAt;
   private float spawnClock;
   private float phaseClock;
   /**
    * Phases completed; in state 4 its value mod 4 picks which limit to raise.
    */
   private int phaseCount;
   /**
    * Rocket timer for updateBackground, and the gap it must exceed before the next rocket.
    */
   private float flipClock;
   private float nextFlipAt;
   /**
    * Scaled insets that keep rocket targets away from the camera edges and the vertical limits.
    */
   private float spawnMarginX;
   private float spawnMarginY;
   /**
    * Scaled sizes passed to launchWithVelocity for every rocket.
    */
   private float spawnWidth;
   private float spawnHeight;
   /**
    * Cumulative cut points on a 0 to 99 roll for rollSpawnType; static, so configureSpawns in any
    * handler changes them for all handlers.
    */
   protected static int[] spawnThresholds = new int[]{100, 100, 100, 100, 100, 100};
   /**
    * How many bosses of each of the three kinds spawnBoss3 may place; bossSpawnCount counts those
    * placed and is zeroed by initMission.
    */
   protected static int[] bossLimits = new int[3];
   protected static int[] bossSpawnCount = new int[3];
   /**
    * Spawn gaps in seconds, indexed by spawnStep. The fast table, used when type is 3, shrinks
    * 0.075 per step down to 0.525, and the slow one shrinks 0.06 per step down to 0.72.
    */
   private static float[] spawnIntervalsFast = new float[]{1.5F, 1.425F, 1.35F, 1.275F, 1.2F, 1.125F, 1.05F, 0.975F, 0.9F, 0.825F, 0.75F, 0.675F, 0.6F, 0.525F};
   private static float[] spawnIntervalsSlow = new float[]{1.5F, 1.44F, 1.38F, 1.32F, 1.26F, 1.2F, 1.14F, 1.08F, 1.02F, 0.96F, 0.9F, 0.84F, 0.78F, 0.72F};
   /**
    * The two task goals shown for the mission, filled by begin and searched by type in findSlot.
    */
   protected Goal[] slots = new Goal[2];
   protected boolean finished;
   protected boolean active;
   protected float lastProgress;
   protected boolean warned;
   protected boolean announced;
   protected String objectiveText;
   protected boolean messageShown;
   protected LevelScene.Listener listener;
   public LevelScene screen;

   /**
    * Creates both slots up front so findSlot and onUpdate can read their types before begin
    * configures them.
    */
   public MissionHandler(int type) {
      this.type = type;
      this.state = 0;
      this.progress = 0.0F;

      for(int i = 0; i < 2; ++i) {
         this.slots[i] = new Goal(0, 0);
      }

   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public boolean isEnraged() {
      return this.enraged;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public boolean isTimed() {
      return this.timed;
   }

   /**
    * Slot 0 wins when both slots share the type; returns null when neither matches, which onUpdate
    * checks before writing progress.
    */
   public Goal findSlot(int slotType) {
      return this.slots[0].getType() == slotType ? this.slots[0] : (this.slots[1].getType() == slotType ? this.slots[1] : null);
   }

   public Goal[] getSlots() {
      return this.slots;
   }

   public int getType() {
      return this.type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public int getState() {
      return this.state;
   }

   /**
    * Besides storing the state, entering 4 shortens each spawn phase to 20 seconds and entering 3
    * records the player's x as anchorX.
    */
   public void setState(int state) {
      this.state = state;
      if(this.state == 4) {
         this.phaseLength = 20.0F;
      }

      if(this.state == 3) {
         if(this.player != null) {
            this.anchorX = this.player.getX();
         } else {
            this.anchorX = 0.0F;
         }
      }

   }

   public void setListener(LevelScene.Listener listener) {
      this.listener = listener;
   }

   public float getTargetValue() {
      return this.targetValue;
   }

   public float getProgress() {
      return this.progress;
   }

   public void setScreen(LevelScene screen) {
      this.screen = screen;
   }

   public void setScene(ZombieAi scene) {
      this.scene = scene;
   }

   public void onSlotChanged(int slotType, int value) {
   }

   public ZombieAi getScene() {
      return this.scene;
   }

   /**
    * Must run after begin has set level and targetValue, since both feed the values derived below.
    */
   @Override
   public void initMission() {
      this.announced = false;
      this.spawnClock = 0.0F;
      this.phaseClock = 0.0F;
      this.idleTime = 0.0F;
      this.elapsedTime = 0.0F;
      this.phaseCount = 0;
      this.spawnStep = 0;
      this.enraged = false;
      int world = this.level.getWorld();
      int levelInWorld = this.level.getLevel();
      // world / 2 picks the starting table row, so world 4 begins at index 2 (1.35s fast or 1.38s
      // slow).
      this.spawnStep = world / 2;
      // Example: world 2, level 3 gives mapLevel 2 * 7 + 3 + 1 = 18, which lands in difficulty 1
      // (13 to 30).
      this.mapLevel = world * 7 + levelInWorld + 1;
      if(this.mapLevel <= 12) {
         this.difficulty = 0;
      } else if(this.mapLevel > 12 && this.mapLevel <= 30) {
         this.difficulty = 1;
      } else if(this.mapLevel <= 42) {
         this.difficulty = 2;
      } else {
         this.difficulty = 3;
      }

      this.spawnTier = 1;
      this.spawnPeriod = 30.0F;
      int group = this.level.getGroup();
      byte earlyOffset = 6;
      byte lateOffset = 7;
      // Zombie cap from group: group 3 with mapLevel 18 gives (3 + 7) / 2 = 5, with integer
      // division dropping any half.
      if(this.mapLevel < 3) {
         this.maxZombies = (group + earlyOffset) / 2;
      } else {
         this.maxZombies = (group + lateOffset) / 2;
      }

      // Same example: 18 / 7 + 3 = 2 + 3 = 5.
      this.zombieLevel = this.mapLevel / 7 + group;
      // Enrage point in twentieths of the target value
      byte twentieths;
      // Groups 5 to 10 lower the enrage point by one twentieth each, from 0.95 to 0.70; any other
      // group keeps 1.0, so enrage waits for the full target. Group 8 gives 16 / 20 = 0.8.
      if(group == 5) {
         twentieths = 19;
         this.enrageThreshold = (float)twentieths / 20.0F;
      } else if(group == 6) {
         twentieths = 18;
         this.enrageThreshold = (float)twentieths / 20.0F;
      } else if(group == 7) {
         twentieths = 17;
         this.enrageThreshold = (float)twentieths / 20.0F;
      } else if(group == 8) {
         twentieths = 16;
         this.enrageThreshold = (float)twentieths / 20.0F;
      } else if(group == 9) {
         twentieths = 15;
         this.enrageThreshold = (float)twentieths / 20.0F;
      } else if(group == 10) {
         twentieths = 14;
         this.enrageThreshold = (float)twentieths / 20.0F;
      } else {
         twentieths = 20;
         this.enrageThreshold = (float)twentieths / 20.0F;
      }

      DebugLog.info("MissionHandler::init() - mEnragePoint = ", this.enrageThreshold);
      DebugLog.info("MissionHandler::init() - mZombieLevel = ", this.zombieLevel);
      DebugLog.info("MissionHandler::init() - mMapLevel = ", this.mapLevel);
      DebugLog.info("MissionHandler::init() - mMaxZombie = ", this.maxZombies);
      DebugLog.info("MissionHandler::init() - World.getInstance().getTotalMissions() = ", WorldProgress.get().getTotalMissions());
      // Sets spawn thresholds and boss limits from the mapLevel computed above.
      this.configureSpawns();
      this.phaseLength = 30.0F;
      this.killCount = 0;
      this.messageShown = false;
      int minutes;
      int seconds;
      // The text follows the mission data's type, not this handler's type; types 1 and 7, and any
      // type not listed, leave objectiveText as it was before this call.
      switch(this.level.getType()) {
      case 0:
         // Time goals: 90 seconds gives minutes 1 and seconds 30 and reads "1m 30s"; 120 reads "2
         // minutes" and 60 reads "1 minute".
         minutes = (int)this.targetValue / 60;
         seconds = (int)this.targetValue % 60;
         this.objectiveText = String.format("Survive in zombie invasion for %s!", new Object[]{seconds > 0?minutes + "m " + seconds + "s":minutes + (minutes > 1?" minutes":" minute")});
         break;
      case 1:
      case 7:
      default:
         break;
      case 2:
         this.objectiveText = String.format("Kill %d %s zombies!", new Object[]{Integer.valueOf((int)this.targetValue), ZombieType.forId(this.level.getZombieType()).getName()});
         break;
      case 3:
         minutes = (int)this.targetValue / 60;
         seconds = (int)this.targetValue % 60;
         this.objectiveText = String.format("Defend in %s until the chopper gets ready!", new Object[]{seconds > 0?minutes + "m " + seconds + "s":minutes + (minutes > 1?" minutes":" minute")});
         break;
      case 4:
         // Distance goals show targetValue divided by UnitBase.hitRadius, rounded up.
         this.objectiveText = String.format("Take the old man %dm to the chopper!", new Object[]{Integer.valueOf((int)Math.ceil((double)(this.targetValue / UnitBase.hitRadius)))});
         break;
      case 5:
         this.objectiveText = String.format("Moving forward %dm to escape!", new Object[]{Integer.valueOf((int)Math.ceil((double)(this.targetValue / UnitBase.hitRadius)))});
         break;
      case 6:
         this.objectiveText = String.format("Collect %d blue tokens!", new Object[]{Integer.valueOf((int)this.targetValue)});
         break;
      case 8:
         this.objectiveText = String.format("Blow up %d TNT boxes!", new Object[]{Integer.valueOf((int)this.targetValue)});
      }

      this.spawnMultiplier = 1.0F;
      // Type 3 handlers use the table that shrinks faster.
      if(this.type == 3) {
         this.spawnInterval = this.spawnMultiplier * spawnIntervalsFast[this.spawnStep];
      } else {
         this.spawnInterval = this.spawnMultiplier * spawnIntervalsSlow[this.spawnStep];
      }

      // The first gap is 1 second plus or minus 10%, whatever the table says; later gaps use
      // spawnInterval.
      this.nextSpawnAt = this.spawnMultiplier + MathUtils.random(-this.spawnMultiplier * 0.1F, this.spawnMultiplier * 0.1F);
      this.lastProgress = -1.0F;
      this.active = false;
      this.spawnMarginX = RGame.SCALE_FACTOR * 100.0F;
      this.spawnMarginY = RGame.SCALE_FACTOR * 50.0F;
      this.spawnWidth = RGame.SCALE_FACTOR * 1200.0F;
      this.spawnHeight = RGame.SCALE_FACTOR * 600.0F;
      this.nextFlipAt = MathUtils.random(0.5F, 1.0F);

      // Boss counts are static, so zeroing them here lets spawnBoss3 place bosses again in the new
      // mission.
      for(int i = 0; i < bossSpawnCount.length; ++i) {
         bossSpawnCount[i] = 0;
      }

   }

   /**
    * For a state outside 0 to 5 the frame does nothing.
    */
   @Override
   public void onUpdate(float delta) {
      switch(this.state) {
      case 0:
         this.updateIntro(delta);
         break;
      case 1:
         this.updateWait(delta);
         break;
      case 2:
         this.updateTransition(delta);
         break;
      case 3:
         // Only states 3 to 5 count elapsed time; intro, wait and transition frames do not.
         this.elapsedTime += delta;
         int phase = this.getPhase();
         // Phase 3 switches to the enrage state in place of spawning this frame, and setState(4)
         // also shortens later spawn phases to 20 seconds.
         if(phase == 3) {
            this.setState(4);
         } else if(phase != 3) {
            this.updateSpawning(delta);
            if(GameData.getInstance().isTutorialOver()) {
               // Each frame in which getPhase returns 1 raises the cap by one, to at most 10; each
               // frame returning 2 raises mapLevel and reloads the spawn tables.
               if(phase == 1) {
                  if(this.maxZombies < 10) {
                     ++this.maxZombies;
                  }

                  DebugLog.info("MissionHandler::onUpdate() - ONE_THIRD -> mMaxZombie = ", this.maxZombies);
               } else if(phase == 2) {
                  ++this.mapLevel;
                  this.configureSpawns();
                  DebugLog.info("MissionHandler::onUpdate() - TWO_THIRD -> mMapLevel = ", this.mapLevel);
               }

               // The objective notice is queued once per initMission, on the first such frame
               // after the tutorial is over.
               if(!this.messageShown) {
                  this.messageShown = true;
                  NotificationPool.getInstance().enqueue(this.objectiveText, false);
               }
            }
         }

         // A slot of type 8 tracks whole seconds elapsed, since the cast truncates 12.9 to 12.
         Goal progressSlot = this.findSlot(8);
         if(progressSlot != null) {
            progressSlot.setProgressBelowChecked((int)this.getElapsedTime());
         }
         break;
      case 4:
         this.updateEnrage(delta);
         this.elapsedTime += delta;
         Goal enrageSlot = this.findSlot(8);
         if(enrageSlot != null) {
            enrageSlot.setProgressBelowChecked((int)this.getElapsedTime());
         }
         break;
      case 5:
         this.updateBackground(delta);
         this.elapsedTime += delta;
         Goal escapeSlot = this.findSlot(8);
         if(escapeSlot != null) {
            escapeSlot.setProgressBelowChecked((int)this.getElapsedTime());
         }
      }

   }

   /**
    * Fires once per mission, since initMission clears enraged: with targetValue 100 and threshold
    * 0.85 it triggers when progress reaches 85. A threshold of exactly 1.0 (groups outside 5 to
    * 10) picks between the run-for-it and mission-complete notices; any lower threshold picks
    * between run-for-it and get-ready.
    */
   public void checkEnrage() {
      if(!this.enraged && this.progress >= this.enrageThreshold * this.targetValue) {
         this.enraged = true;
         if(this.enrageThreshold == 1.0F) {
            if(MathUtils.randomBoolean()) {
               NotificationPool.getInstance().enqueue("The zombies have gone mad, It\'s time to run for it!", false);
            } else {
               NotificationPool.getInstance().enqueue("Mission complete. Get in the Chopper to escape!", false);
            }
         } else if(MathUtils.randomBoolean()) {
            NotificationPool.getInstance().enqueue("The zombies have gone mad, It\'s time to run for it!", false);
         } else {
            NotificationPool.getInstance().enqueue("They have became enraged, get ready for it!", false);
         }
      }

   }

   /**
    * Drops a rocket every 0.4 to 0.6s, the first after 0.5 to 1s; nothing is launched while no
    * zombie is visible (the rocket goes back to its pool), but the timer still resets.
    */
   @Override
   public void updateBackground(float delta) {
      // Until the tutorial is over no rockets are fired and the timer does not advance.
      if(GameData.getInstance().isTutorialOver()) {
         this.flipClock += delta;
         if(this.flipClock > this.nextFlipAt) {
            this.flipClock = 0.0F;
            this.nextFlipAt = MathUtils.random(0.4F, 0.6F);
            Rocket rocket = ExplosivePool.getInstance().obtainReusable();
            rocket.setFlippedHorizontal(true);
            float centerX = RGame.getContext().getCamera().getCenterX();
            // Target area: the camera width inset by spawnMarginX on each side, and a vertical
            // band from detectRange plus one margin to chaseRange minus two margins.
            float minY = UnitBase.detectRange + this.spawnMarginY;
            float maxY = UnitBase.chaseRange - this.spawnMarginY * 2.0F;
            float minX = centerX - RGame.CAMERA_HALF_WIDTH + this.spawnMarginX;
            float maxX = centerX + RGame.CAMERA_HALF_WIDTH - this.spawnMarginX;
            Array zombies = ZombiePool.getInstance().getVisibleZombies();
            int count = zombies.size;
            if(count != 0) {
               float targetX;
               float targetY;
               // random(0, 3) is inclusive, so 3 of its 4 results aim near a random visible
               // zombie, offset up to 150 scaled units on each axis; the fourth picks any point in
               // the area.
               if(MathUtils.random(0, 3) < 3) {
                  if(count > 0) {
                     Zombie2 zombie = (Zombie2)zombies.get(MathUtils.random(0, count - 1));
                     targetX = zombie.getX() + (float)MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                     targetY = zombie.getY() + (float)MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                  } else {
                     targetX = MathUtils.random(minX, maxX);
                     targetY = MathUtils.random(minY, maxY);
                  }
               } else {
                  targetX = MathUtils.random(minX, maxX);
                  targetY = MathUtils.random(minY, maxY);
               }

               // Clamping keeps zombie-based targets that fall outside the area inside it.
               if(targetX < minX) {
                  targetX = minX;
               } else if(targetX > maxX) {
                  targetX = maxX;
               }

               if(targetY < minY) {
                  targetY = minY;
               } else if(targetY > maxY) {
                  targetY = maxY;
               }

               // The rocket starts offset from its target by twice chaseRange in x and one
               // chaseRange in y, then is launched toward the target.
               rocket.setPosition(targetX - UnitBase.chaseRange * 2.0F, targetY - UnitBase.chaseRange);
               // Horizontal speed comes from inventory item 8, which must be a ScaledBoost for
               // this cast to succeed.
               rocket.setVelocityX(((ScaledBoost)GameData.getInstance().getInventory().getItemById(8)).getScaledAmount());
               rocket.launchWithVelocity(targetX, targetY, this.spawnWidth, this.spawnHeight);
               // Depth ordering follows the target's y.
               rocket.setZIndex((int)targetY);
            } else {
               ExplosivePool.getInstance().recycleReusable(rocket);
            }
         }
      }

   }

   @Override
   public void reset() {
   }

   @Override
   public void begin(Mission2 mission) {
      this.started = false;
      this.finished = false;
      this.warned = false;
      this.paused = false;
      // timed mirrors whether the mission is already completed.
      this.timed = mission.isCompleted();
      MissionTask[] tasks = mission.getTasks();

      // Reads tasks 0 and 1, so the mission must carry at least two tasks.
      for(int i = 0; i < 2; ++i) {
         this.slots[i].configure(tasks[i].getType(), tasks[i].getTarget(), tasks[i].getExtra(), tasks[i].getDescription3(), tasks[i].isDone());
      }

      this.level = mission;
      this.progress = 0.0F;
      // Starts in state 1, so onUpdate runs updateWait first.
      this.setState(1);
      // targetValue and rewardAmount must be set before initMission, which builds the objective
      // text from targetValue.
      this.targetValue = mission.getGoal();
      this.rewardAmount = mission.getProgress();
      this.initMission();
   }

   @Override
   public void updateSpawning(float delta) {
      this.phaseClock += delta;
      // Inside a phase, a spawn happens whenever spawnClock passes nextSpawnAt, and the next gap
      // is spawnInterval plus or minus 10%: 1.38 gives 1.242 to 1.518 seconds.
      if(this.phaseClock < this.phaseLength) {
         this.spawnClock += delta;
         if(this.spawnClock > this.nextSpawnAt) {
            this.spawnClock = 0.0F;
            this.nextSpawnAt = this.spawnInterval + MathUtils.random(-this.spawnInterval * 0.1F, this.spawnInterval * 0.1F);
            this.spawnZombie();
         }
      } else {
         // Phase over: the clocks restart, so the frame that ends a phase spawns nothing.
         this.phaseClock = 0.0F;
         ++this.phaseCount;
         this.spawnClock = 0.0F;
         int step;
         if(GameData.getInstance().isTutorialOver()) {
            if(this.type == 3) {
               // Moves one step faster and stops at the last entry: slow step 2 (1.38s) becomes
               // 1.32s.
               if(this.spawnStep < spawnIntervalsFast.length - 1) {
                  ++this.spawnStep;
               }

               this.spawnInterval = this.spawnMultiplier * spawnIntervalsFast[this.spawnStep];
            } else {
               if(this.spawnStep < spawnIntervalsSlow.length - 1) {
                  ++this.spawnStep;
               }

               this.spawnInterval = this.spawnMultiplier * spawnIntervalsSlow[this.spawnStep];
            }

            // In state 4, each finished phase raises one limit, chosen by phaseCount mod 4: 0
            // raises the zombie cap (to at most 10), 1 the zombie level (up to the STATS_TABLE row
            // length), and 2 or 3 the map level, with fresh spawn tables.
            if(this.state == 4) {
               step = this.phaseCount % 4;
               if(step == 0) {
                  if(this.maxZombies < 10) {
                     ++this.maxZombies;
                  }

                  DebugLog.info("MissionSurvive::onSpawning() - mMaxZombie = ", this.maxZombies);
               } else if(step == 1) {
                  if(this.zombieLevel < ZombieType.STATS_TABLE[0].length) {
                     ++this.zombieLevel;
                  }

                  DebugLog.info("MissionSurvive::onSpawning() - mInfectionLevel = ", this.zombieLevel);
               } else {
                  ++this.mapLevel;
                  this.configureSpawns();
                  DebugLog.info("MissionSurvive::onSpawning() - mMapLevel = ", this.mapLevel);
               }
            }
         }
      }

   }

   public void spawnBoss3() {
      DebugLog.info("MissionHandler::spawnBoss()");
      // Difficulty 0 blocks bosses; it is 0 from initMission for mapLevel 12 or less, and it is
      // set to 0 below once every limit is reached.
      if(this.difficulty != 0) {
         boolean spawned = false;

         // Places at most one boss per call, taking the first kind whose count is under its limit.
         // At mapLevel 33 the limits are 1, 1, 0, so the first call spawns id 6, the second id 7,
         // and the third spawns none.
         for(int i = 0; i < 3; ++i) {
            if(bossSpawnCount[i] < bossLimits[i]) {
               ++bossSpawnCount[i];
               int bossId;
               if(i == 0) {
                  bossId = 6;
               } else if(i == 1) {
                  bossId = 7;
               } else {
                  bossId = 8;
               }

               Zombie2 boss = ZombiePool.getInstance().spawnZombieAtSide(bossId, this.zombieLevel);
               // The boss takes this handler's type as its state, and starts enraged if the
               // mission already is.
               boss.setState(this.type);
               if(this.enraged) {
                  boss.enrage(0);
               }

               DebugLog.info("MissionHandler::spawnBoss() - bossId = ", bossId);
               // setListener must have been called before a boss can spawn, since listener is used
               // here directly.
               this.listener.onBossSpawned();
               spawned = true;
               break;
            }
         }

         if(!spawned) {
            this.difficulty = 0;
         }

      }
   }

   /**
    * Resets all six thresholds to 100, then lowers the cut points by mapLevel in bands of three.
    * Thresholds left at 100 shut out the higher kinds: at mapLevel 3 or less index 0 stays 100, so
    * every roll gives kind 0. Boss kinds open from mapLevel 13, and all three at once from 43.
    */
   private void configureSpawns() {
      for(int i = 0; i < spawnThresholds.length; ++i) {
         spawnThresholds[i] = 100;
      }

      if(this.mapLevel <= 3) {
         spawnThresholds[0] = 100;
         bossLimits[0] = 0;
         bossLimits[1] = 0;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 6) {
         spawnThresholds[0] = 80;
         bossLimits[0] = 0;
         bossLimits[1] = 0;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 9) {
         spawnThresholds[0] = 70;
         spawnThresholds[1] = 95;
         bossLimits[0] = 0;
         bossLimits[1] = 0;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 12) {
         spawnThresholds[0] = 60;
         spawnThresholds[1] = 85;
         bossLimits[0] = 0;
         bossLimits[1] = 0;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 15) {
         spawnThresholds[0] = 55;
         spawnThresholds[1] = 80;
         spawnThresholds[2] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 0;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 18) {
         spawnThresholds[0] = 55;
         spawnThresholds[1] = 75;
         spawnThresholds[2] = 90;
         bossLimits[0] = 1;
         bossLimits[1] = 0;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 21) {
         spawnThresholds[0] = 50;
         spawnThresholds[1] = 75;
         spawnThresholds[2] = 90;
         bossLimits[0] = 0;
         bossLimits[1] = 1;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 24) {
         spawnThresholds[0] = 50;
         spawnThresholds[1] = 70;
         spawnThresholds[2] = 85;
         spawnThresholds[3] = 95;
         bossLimits[0] = 0;
         bossLimits[1] = 1;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 27) {
         spawnThresholds[0] = 45;
         spawnThresholds[1] = 70;
         spawnThresholds[2] = 85;
         spawnThresholds[3] = 95;
         bossLimits[0] = 0;
         bossLimits[1] = 0;
         bossLimits[2] = 1;
      } else if(this.mapLevel <= 30) {
         spawnThresholds[0] = 45;
         spawnThresholds[1] = 65;
         spawnThresholds[2] = 80;
         spawnThresholds[3] = 95;
         bossLimits[0] = 0;
         bossLimits[1] = 0;
         bossLimits[2] = 1;
      } else if(this.mapLevel <= 33) {
         spawnThresholds[0] = 40;
         spawnThresholds[1] = 65;
         spawnThresholds[2] = 80;
         spawnThresholds[3] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 1;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 36) {
         spawnThresholds[0] = 40;
         spawnThresholds[1] = 60;
         spawnThresholds[2] = 75;
         spawnThresholds[3] = 90;
         spawnThresholds[4] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 1;
         bossLimits[2] = 0;
      } else if(this.mapLevel <= 39) {
         spawnThresholds[0] = 40;
         spawnThresholds[1] = 60;
         spawnThresholds[2] = 75;
         spawnThresholds[3] = 90;
         spawnThresholds[4] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 0;
         bossLimits[2] = 1;
      } else if(this.mapLevel <= 42) {
         spawnThresholds[0] = 35;
         spawnThresholds[1] = 55;
         spawnThresholds[2] = 70;
         spawnThresholds[3] = 85;
         spawnThresholds[4] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 0;
         bossLimits[2] = 1;
      } else if(this.mapLevel <= 45) {
         spawnThresholds[0] = 35;
         spawnThresholds[1] = 55;
         spawnThresholds[2] = 70;
         spawnThresholds[3] = 85;
         spawnThresholds[4] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 1;
         bossLimits[2] = 1;
      } else {
         spawnThresholds[0] = 35;
         spawnThresholds[1] = 55;
         spawnThresholds[2] = 70;
         spawnThresholds[3] = 85;
         spawnThresholds[4] = 95;
         bossLimits[0] = 1;
         bossLimits[1] = 1;
         bossLimits[2] = 1;
      }

   }

   public abstract void spawnZombie();

   public abstract void onComplete();

   /**
    * Draws 0 to 99 and returns the index of the first threshold above the roll, or 0 when the roll
    * is below the first. With 50, 75, 90 and the rest at 100 (mapLevel 19 to 21), a roll of 30
    * gives 0, 60 gives 1, 80 gives 2 and 95 gives 3.
    */
   protected int rollSpawnType() {
      int spawnType = 0;
      int roll = MathUtils.random(0, 99);
      if(roll >= spawnThresholds[0]) {
         if(roll < spawnThresholds[1]) {
            spawnType = 1;
         } else if(roll < spawnThresholds[2]) {
            spawnType = 2;
         } else if(roll < spawnThresholds[3]) {
            spawnType = 3;
         } else if(roll < spawnThresholds[4]) {
            spawnType = 4;
         } else if(roll < spawnThresholds[5]) {
            spawnType = 5;
         }
      }

      return spawnType;
   }

   public Mission2 getLevel() {
      return this.level;
   }

   public int getStage() {
      return this.stage;
   }

   @Override
   public String getTitle() {
      return "";
   }

   /**
    * Reads level, which only begin assigns, so this needs begin to have run first.
    */
   @Override
   public String getDescription() {
      return this.level.getTitle();
   }

   /**
    * Splits the seconds into hours, minutes and seconds, and drops the seconds when hours are
    * shown: 3725 gives "1h 2m ", 65 gives "1m 5s", 60 gives "1m " and 0 gives "0s"; whole-hour and
    * whole-minute results keep a trailing space.
    */
   public static String formatTime(int totalSeconds) {
      StringBuilder builder = new StringBuilder();
      int hours = totalSeconds / 3600;
      int remainder = totalSeconds - hours * 3600;
      int minutes = remainder / 60;
      int seconds = remainder - minutes * 60;
      if(hours > 0) {
         builder.append(String.format("%dh ", new Object[]{Integer.valueOf(hours)}));
         if(minutes > 0) {
            builder.append(String.format("%dm ", new Object[]{Integer.valueOf(minutes)}));
         }
      } else if(minutes > 0) {
         builder.append(String.format("%dm ", new Object[]{Integer.valueOf(minutes)}));
         if(seconds > 0) {
            builder.append(String.format("%ds", new Object[]{Integer.valueOf(seconds)}));
         }
      } else {
         builder.append(String.format("%ds", new Object[]{Integer.valueOf(seconds)}));
      }

      return builder.toString();
   }

   public float getElapsedTime() {
      return this.elapsedTime;
   }

   public boolean isActive() {
      return this.active;
   }

   public float getBonusTimer() {
      return this.bonusTimer;
   }

   /**
    * Returns the same value as getBonusTimer.
    */
   public float getSpawnBonus() {
      return this.bonusTimer;
   }

   /**
    * initMission resets this to -1.
    */
   public float getLastProgress() {
      return this.lastProgress;
   }

   public void setLastProgress(float lastProgress) {
      this.lastProgress = lastProgress;
   }

}
