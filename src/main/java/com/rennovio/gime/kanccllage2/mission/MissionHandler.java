/*
 * Runs a level's mission each frame as an engine update handler. setLevelInfo loads a mission
 * record, fills the two objective slots and calls reset2. reset2 derives the map level, zombie
 * cap, infection level, enrage point, spawn delays and the banner text. onUpdate then dispatches
 * on stage to per-frame hooks: setTargetCount paces obstacle spawns and raises difficulty each
 * interval, and updateMission fires rockets at on-screen zombies. Zombie-type thresholds and boss
 * allowances live in static arrays shared by every handler; updateSpawnTable rewrites them, and
 * rollZombieType and spawnBoss2 read them.
 */
package com.rennovio.gime.kanccllage2.mission;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.ShooterUnit;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Task;
import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.cards.boost.LevelBoost;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.rennovio.gime.kanccllage2.pool.NotificationPool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * A concrete subclass must supply spawnObstacle, onGameOver, getKind and getTimeLimit, and the
 * stage hooks onUpdate calls: setProgress, setElapsed, setSpawnRate and setChopperDelay.
 */
public abstract class MissionHandler implements Mission, IUpdateHandler {

    public static final int KILL_MISSION = 0;
    public static final int SURVIVE_MISSION = 1;
    public static final int DEFEND_MISSION = 2;
    public static final int ESCORT_MISSION = 3;
    public static final int ESCAPE_MISSION = 4;
    public static final int COLLECT_MISSION = 5;

    public static final int DIFFICULTY_EASY    = 0;
    public static final int DIFFICULTY_NORMAL  = 1;
    public static final int DIFFICULTY_HARD    = 2;
    public static final int DIFFICULTY_EXTREME = 3;

    // Cumulative percentage thresholds per zombie type, set from mapLevel
    protected static int[] zombieChances = { 100, 100, 100, 100, 100, 100 }; // current active chances
    protected static int[] bossCounts    = new int[3]; // bosses allowed per boss slot
    protected static int[] bossSpawned   = new int[3]; // bosses spawned per boss slot

    // mapStage: 0 up to mapLevel 12, 1 up to 30, 2 up to 42, else 3
    protected int mapLevel;
    protected int mapStage;
    /**
     * Fraction of maxTime at which checkEnrage fires, from 0.7 to 1.0 as set by reset2.
     */
    protected float enragePoint;
    protected int maxZombie;
    protected int infectionLevel;

    /**
     * Per-interval spawn delays in seconds, used when target is 3; setTargetCount moves one entry
     * down per completed interval.
     */
    private static float[] spawnIntervalsHard = {
        1.5F, 1.425F, 1.35F, 1.275F, 1.2F, 1.125F,
        1.05F, 0.975F, 0.9F, 0.825F, 0.75F, 0.675F, 0.6F, 0.525F
    };
    /**
     * Gentler delay table used for every target value other than 3.
     */
    private static float[] spawnIntervalsNormal = {
        1.5F, 1.44F, 1.38F, 1.32F, 1.26F, 1.2F,
        1.14F, 1.08F, 1.02F, 0.96F, 0.9F, 0.84F, 0.78F, 0.72F
    };

    // Protected fields
    protected int spawnStage;
    protected com.rennovio.gime.kanccllage2.cards.Mission levelInfo;
    /**
     * Goal value from the mission record, which reset2 reads as seconds, kill count, distance or
     * item count depending on the mission type.
     */
    protected float maxTime;
    protected float timeLimit;
    /**
     * Seconds counted by onUpdate in stages 3 to 5; reset2 zeroes it.
     */
    protected float elapsedTime;
    /**
     * Compared by checkEnrage against maxTime times enragePoint; setLevelInfo zeroes it.
     */
    protected float elapsed;
    protected int kind2;
    protected boolean started;
    protected boolean finished;
    protected boolean failed;
    protected Objective[] objectives;
    protected int target;
    protected int stage;
    protected Player player;
    protected float spawnTimer;
    protected float baseSpawnInterval;
    protected int spawnRate;
    protected float progress;
    protected boolean bossActive;
    protected String missionText;
    protected boolean zombieMessageShown;
    protected boolean enraged;
    /**
     * Player x captured when stage 3 begins.
     */
    protected float startX;
    protected ShooterUnit scene;
    protected boolean running;
    protected boolean completed;
    protected boolean spawnPaused;

    // Private fields
    private float spawnInterval;
    /**
     * Multiplier applied to every spawn delay; reset2 sets it to 1.0.
     */
    private float difficultyScale;
    private float spawnDelay;
    /**
     * Current index into the delay tables. It starts at chapter / 2 and is capped at the last
     * entry.
     */
    private int spawnIndex;
    /**
     * Seconds the spawn clock must exceed before the next spawnObstacle call.
     */
    private float nextSpawnTime;
    private float spawnAccumulator;
    private float intervalAccumulator;
    /**
     * Number of difficulty intervals completed since reset2; its remainder modulo 4 picks the
     * stage-4 escalation step.
     */
    private int intervalCount;
    /**
     * Seconds since the last rocket attempt, compared against chopperInterval.
     */
    private float chopperTimer;
    private float chopperInterval;
    /**
     * Horizontal and vertical insets from the camera edges that bound rocket targets.
     */
    private float chopperMinX;
    private float chopperMinY;
    /**
     * Launch-area width and height passed to each rocket's launchXY.
     */
    private float chopperWidth;
    private float chopperHeight;

    // Listeners / engine
    protected GameScene.GameListener listener;
    public GameScene engine;

    /**
     * Both objective slots get placeholder Objective(0, 0) instances up front, so getButton and
     * setLevelInfo can index them without null checks. A target of 3 selects the harder delay
     * table, and target is also passed to each spawned boss.
     */
    public MissionHandler(int target) {
        this.objectives = new Objective[2];
        this.target = target;
        this.stage  = 0;
        this.elapsed = 0.0F;
        for (int i = 0; i < 2; i++) {
            this.objectives[i] = new Objective(0, 0);
        }
    }

    public void setStarted(boolean value) {
        this.running = value;
    }

    public boolean isEnraged() {
        return this.enraged;
    }

    public boolean isStarted() {
        return this.running;
    }

    /**
     * Reports completed, which setLevelInfo copies from the mission record, not the finished
     * field.
     */
    public boolean isFinished() {
        return this.completed;
    }

    /**
     * Checks slot 0 before slot 1, so when both objectives share a kind the first one is returned.
     * Returns null when neither matches, which onUpdate checks before settling kind 8.
     */
    public Objective getButton(int kind) {
        return this.objectives[0].getKind() == kind ? this.objectives[0]
             : (this.objectives[1].getKind() == kind ? this.objectives[1] : null);
    }

    public Objective[] getButtons() {
        return this.objectives;
    }

    public int getTarget() {
        return this.target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getStage() {
        return this.stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
        // Entering stage 4 shortens the escalation interval from the 30 s set by reset2 to 20 s,
        // so setTargetCount raises difficulty sooner.
        if (this.stage == 4) {
            this.spawnInterval = 20.0F;
        }
        // Stage 3 records the player's current x as the start point, or 0 when no player is
        // attached.
        if (this.stage == 3) {
            if (this.player != null) {
                this.startX = this.player.getX();
            } else {
                this.startX = 0.0F;
            }
        }
    }

    public void setListener(GameScene.GameListener listener) {
        this.listener = listener;
    }

    public float getMaxTime() {
        return this.maxTime;
    }

    public float getElapsed() {
        return this.elapsed;
    }

    public void setEngine(GameScene engine) {
        this.engine = engine;
    }

    public void setScene(ShooterUnit scene) {
        this.scene = scene;
    }

    public void onEvent(int first, int second) {
        // no-op stub
    }

    public ShooterUnit getScene() {
        return this.scene;
    }

    /**
     * Rebuilds every per-run spawn and difficulty value from levelInfo and maxTime, so both must
     * be set beforehand; setLevelInfo assigns them before calling this.
     */
    @Override
    public void reset2() {
        // Reset counters
        this.spawnPaused      = false;
        this.elapsedTime      = 0.0F;
        this.spawnAccumulator = 0.0F;
        this.intervalAccumulator = 0.0F;
        this.spawnTimer       = 0.0F;
        this.intervalCount    = 0;
        this.spawnIndex       = 0;
        this.enraged          = false;

        // Read chapter and index
        int chapter = this.levelInfo.getChapter();
        int index = this.levelInfo.getIndex();

        // Starting index into the 14-entry delay tables, so chapter must stay below 28 or the
        // lookups below throw ArrayIndexOutOfBoundsException. For example, chapter 5 gives index
        // 2: 1.35 s on the hard table or 1.38 s on the normal one.
        this.spawnIndex = chapter / 2;

        // mapLevel from chapter and index
        this.mapLevel = chapter * 7 + index + 1;
        // Seven levels per chapter: chapter 1, index 4 gives mapLevel 12, the last level of stage
        // 0, while chapter 1, index 5 gives 13 and stage 1.
        if (this.mapLevel <= 12) {
            this.mapStage = 0;
        } else if (this.mapLevel > 12 && this.mapLevel <= 30) {
            this.mapStage = 1;
        } else if (this.mapLevel <= 42) {
            this.mapStage = 2;
        } else {
            this.mapStage = 3;
        }

        this.spawnRate         = 1;
        this.baseSpawnInterval = 30.0F;

        // maxZombie, infectionLevel and enragePoint scaled by reward
        int reward = this.levelInfo.getReward();
        // Zombie cap from reward, one lower before mapLevel 3, using integer division. Reward 5
        // gives (5 + 6) / 2 = 5 at mapLevel 2 and (5 + 7) / 2 = 6 from mapLevel 3 on.
        if (this.mapLevel < 3) {
            this.maxZombie = (reward + 6) / 2;
        } else {
            this.maxZombie = (reward + 7) / 2;
        }
        // Example: mapLevel 20 with reward 6 gives 20 / 7 + 6 = 2 + 6 = 8.
        this.infectionLevel = this.mapLevel / 7 + reward;
        // Rewards 5 to 10 move the enrage point earlier in 0.05 steps, from 95% down to 70% of
        // maxTime. Any other reward leaves it at 100%, which checkEnrage answers with its own pair
        // of notices.
        if (reward == 5) {
            this.enragePoint = 0.95F;
        } else if (reward == 6) {
            this.enragePoint = 0.9F;
        } else if (reward == 7) {
            this.enragePoint = 0.85F;
        } else if (reward == 8) {
            this.enragePoint = 0.8F;
        } else if (reward == 9) {
            this.enragePoint = 0.75F;
        } else if (reward == 10) {
            this.enragePoint = 0.7F;
        } else {
            this.enragePoint = 1.0F;
        }
        DebugLog.info("MissionHandler::init() - mEnragePoint = ", this.enragePoint);
        DebugLog.info("MissionHandler::init() - mZombieLevel = ", this.infectionLevel);
        DebugLog.info("MissionHandler::init() - mMapLevel = ", this.mapLevel);
        DebugLog.info("MissionHandler::init() - mMaxZombie = ", this.maxZombie);
        DebugLog.info("MissionHandler::init() - World.getInstance().getTotalMissions() = ",
            WorldProgress.getInstance().totalMissions());
        // Rewrites the shared spawn thresholds and boss allowances for this mapLevel; the
        // bossSpawned counts are zeroed further down.
        this.updateSpawnTable();
        // Restores the 30 s escalation interval even if the previous run had switched to stage 4's
        // 20 s.
        this.spawnInterval     = 30.0F;
        this.spawnStage        = 0;
        this.zombieMessageShown = false;

        // Build display string based on mission type
        switch (this.levelInfo.getType()) {
            case 0: {
                // Survive mission — maxTime = survive seconds
                int minutes = (int) this.maxTime / 60;
                int seconds = (int) this.maxTime % 60;
                this.missionText = String.format("Survive in zombie invasion for %s!",
                    seconds > 0
                        ? (new StringBuilder(String.valueOf(minutes))).append("m ").append(seconds).append("s").toString()
                        : (new StringBuilder(String.valueOf(minutes))).append(minutes > 1 ? " minutes" : " minute").toString());
                break;
            }
            case 2: {
                // Kill mission — maxTime = kill count
                this.missionText = String.format("Kill %d %s zombies!",
                    (int) this.maxTime,
                    UnitType.fromIndex(this.levelInfo.getZombieType()).getName());
                break;
            }
            case 3: {
                // Defend mission — maxTime = defend seconds
                int minutes = (int) this.maxTime / 60;
                int seconds = (int) this.maxTime % 60;
                this.missionText = String.format("Defend in %s until the chopper gets ready!",
                    seconds > 0
                        ? (new StringBuilder(String.valueOf(minutes))).append("m ").append(seconds).append("s").toString()
                        : (new StringBuilder(String.valueOf(minutes))).append(minutes > 1 ? " minutes" : " minute").toString());
                break;
            }
            // Distance is in world units. Dividing by the tile width and rounding up gives the
            // metres shown, so 10.2 tiles displays as 11m.
            case 4: {
                // Escort/Chase — maxTime = distance
                this.missionText = String.format("Take the old man %dm to the chopper!",
                    (int) Math.ceil(this.maxTime / BaseActor.TILE_WIDTH));
                break;
            }
            case 5: {
                // Distance race — maxTime = distance
                this.missionText = String.format("Moving forward %dm to escape!",
                    (int) Math.ceil(this.maxTime / BaseActor.TILE_WIDTH));
                break;
            }
            case 6: {
                // Collect mission — maxTime = collect count
                this.missionText = String.format("Collect %d blue tokens!",
                    (int) this.maxTime);
                break;
            }
            case 8: {
                // Obstacle Run — maxTime = TNT box count
                this.missionText = String.format("Blow up %d TNT boxes!",
                    (int) this.maxTime);
                break;
            }
        }
        // difficultyScale is 1.0 here, so spawnDelay is the raw table value; setTargetCount
        // multiplies by it again after each interval.
        this.difficultyScale = 1.0F;
        if (this.target == 3) {
            this.spawnDelay = this.difficultyScale * spawnIntervalsHard[this.spawnIndex];
        } else {
            this.spawnDelay = this.difficultyScale * spawnIntervalsNormal[this.spawnIndex];
        }
        // The first obstacle is timed from difficultyScale rather than spawnDelay, so it arrives
        // after 0.9 to 1.1 s whatever the table entry.
        float base = this.difficultyScale;
        float jitter = this.difficultyScale * 0.1F;
        this.nextSpawnTime = base + MathUtils.random(-jitter, jitter);
        // progress starts at -1 until a subclass or setProgress2 stores a value.
        this.progress      = -1.0F;
        this.bossActive    = false;
        // Rocket insets and launch-area size are given in base pixels and scaled to the device by
        // RGame.SCALE_FACTOR for updateMission.
        this.chopperMinX   = 100.0F  * RGame.SCALE_FACTOR;
        this.chopperMinY   = 50.0F   * RGame.SCALE_FACTOR;
        this.chopperWidth  = 1200.0F * RGame.SCALE_FACTOR;
        this.chopperHeight = 600.0F  * RGame.SCALE_FACTOR;
        // The first rocket waits 0.5 to 1 s; updateMission sets later waits to 0.4 to 0.6 s.
        this.chopperInterval = MathUtils.random(0.5F, 1.0F);
        // Boss spawn counts are static and shared by all handlers, so each reset clears them;
        // otherwise bosses from the previous run would use up this run's allowances.
        for (int i = 0; i < bossSpawned.length; i++) {
            bossSpawned[i] = 0;
        }
    }

    /**
     * The engine calls this every frame once MissionManager.start registers the handler. stage
     * selects the hook, and stages 3 to 5 also add delta to elapsedTime and pass its whole seconds
     * to any kind-8 objective.
     */
    @Override
    public void onUpdate(float delta) {
        switch (this.stage) {
            case 0: {
                this.setProgress(delta);
                break;
            }
            case 1: {
                this.setElapsed(delta);
                break;
            }
            case 2: {
                this.setSpawnRate(delta);
                break;
            }
            case 3: {
                this.elapsedTime += delta;
                // getKind comes from the subclass. A result of 3 switches to stage 4, whose
                // shorter interval takes effect from the next frame, and skips spawning for this
                // frame.
                int kind = this.getKind();
                if (kind == 3) {
                    this.setStage(4);
                } else {
                    this.setTargetCount(delta);
                    // Before the tutorial is over, spawning still runs, but the zombie cap, map
                    // level and banner stay unchanged.
                    if (GameData.getInstance().isTutorialOver()) {
                        // Kind 1 raises the zombie cap by one per call, stopping at 10. Kind 2
                        // advances mapLevel by one per call and rebuilds the spawn table.
                        if (kind == 1) {
                            if (this.maxZombie < 10) {
                                ++this.maxZombie;
                            }
                            DebugLog.info("MissionHandler::onUpdate() - ONE_THIRD -> mMaxZombie = ", this.maxZombie);
                        } else if (kind == 2) {
                            ++this.mapLevel;
                            this.updateSpawnTable();
                            DebugLog.info("MissionHandler::onUpdate() - TWO_THIRD -> mMapLevel = ", this.mapLevel);
                        }
                        // The banner is queued once per run; reset2 clears zombieMessageShown.
                        if (!this.zombieMessageShown) {
                            this.zombieMessageShown = true;
                            NotificationPool.get().enqueue(this.missionText, false);
                        }
                    }
                }
                // Elapsed time is truncated, so 12.9 s is sent as 12.
                Objective objective = this.getButton(8);
                if (objective != null) {
                    objective.settleAtEnd((int) this.getElapsedTime());
                }
                break;
            }
            case 4: {
                this.setChopperDelay(delta);
                this.elapsedTime += delta;
                Objective objective = this.getButton(8);
                if (objective != null) {
                    objective.settleAtEnd((int) this.getElapsedTime());
                }
                break;
            }
            case 5: {
                this.updateMission(delta);
                this.elapsedTime += delta;
                Objective objective = this.getButton(8);
                if (objective != null) {
                    objective.settleAtEnd((int) this.getElapsedTime());
                }
                break;
            }
        }
    }

    /**
     * Fires at most once per run. When elapsed reaches maxTime times enragePoint (for example 120
     * × 0.85 = 102 s at reward 7), it sets enraged and queues one of two randomly chosen notices.
     * reset2 clears enraged, and spawnBoss2 enrages any boss spawned after this point.
     */
    public void checkEnrage() {
        if (!this.enraged && this.elapsed >= this.maxTime * this.enragePoint) {
            this.enraged = true;
            if (this.enragePoint == 1.0F) {
                if (MathUtils.randomBoolean()) {
                    NotificationPool.get().enqueue("The zombies have gone mad, It's time to run for it!", false);
                } else {
                    NotificationPool.get().enqueue("Mission complete. Get in the Chopper to escape!", false);
                }
            } else if (MathUtils.randomBoolean()) {
                NotificationPool.get().enqueue("The zombies have gone mad, It's time to run for it!", false);
            } else {
                NotificationPool.get().enqueue("They have became enraged, get ready for it!", false);
            }
        }
    }

    /**
     * Runs in stage 5 after the tutorial. Each time the timer passes chopperInterval, it takes a
     * rocket from the pool and launches it at a point inside the camera view, inset by chopperMinX
     * and chopperMinY around the camera centre.
     */
    @Override
    public void updateMission(float delta) {
        if (GameData.getInstance().isTutorialOver()) {
            this.chopperTimer += delta;
            if (this.chopperTimer > this.chopperInterval) {
                this.chopperTimer = 0.0F;
                this.chopperInterval = MathUtils.random(0.4F, 0.6F);
                Rocket rocket = ExplosivePool.getInstance().obtainWave();
                rocket.setFlippedHorizontal(true);
                float centerX = RGame.getContext().getCamera().getCenterX();
                float minY = BaseActor.SPAWN_MIN_Y + this.chopperMinY;
                float maxY = BaseActor.SPAWN_SIZE - this.chopperMinY * 2.0F;
                float minX = centerX - RGame.CAMERA_HALF_WIDTH + this.chopperMinX;
                float maxX = centerX + RGame.CAMERA_HALF_WIDTH - this.chopperMinX;
                Array zombies = ZombiePool.getInstance().getOnScreen();
                int count = zombies.size;
                // With no zombies on screen, no rocket is aimed or launched this time, and the one
                // already taken from the pool is returned to it.
                if (count != 0) {
                    float targetX;
                    float targetY;
                    // MathUtils.random(0, 3) is inclusive, so values 0, 1 and 2 (a 3 in 4 chance)
                    // aim near a random on-screen zombie, offset by up to 150 scaled pixels on
                    // each axis. Otherwise the target is uniform within the inset area.
                    if (MathUtils.random(0, 3) < 3) {
                        if (count > 0) {
                            count = count - 1;
                            Monster zombie = (Monster) zombies.get(MathUtils.random(0, count));
                            targetX = zombie.getX() + MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                            targetY = zombie.getY() + MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                        } else {
                            targetX = MathUtils.random(minX, maxX);
                            targetY = MathUtils.random(minY, maxY);
                        }
                    } else {
                        targetX = MathUtils.random(minX, maxX);
                        targetY = MathUtils.random(minY, maxY);
                    }
                    // Clamps the target into the inset area and stores the result in minX and
                    // minY. With minX 100 and maxX 700, a target x of 50 becomes 100 and 750
                    // becomes 700.
                    if (!(targetX < minX)) {
                        minX = targetX > maxX ? maxX : targetX;
                    }
                    if (!(targetY < minY)) {
                        minY = targetY > maxY ? maxY : targetY;
                    }
                    // The rocket starts two spawn sizes left of the clamped target and one spawn
                    // size lower in y. launchXY then receives the clamped point and the scaled
                    // launch-area width and height.
                    float startY = minY - BaseActor.SPAWN_SIZE;
                    rocket.setPosition(minX - BaseActor.SPAWN_SIZE * 2.0F, startY);
                    // Horizontal speed comes from bag item 8, which must be a LevelBoost or the
                    // cast throws ClassCastException.
                    rocket.setVelocityX(((LevelBoost) GameData.getInstance().getBagStore().getItem(8)).getValue());
                    rocket.launchXY(minX, minY, this.chopperWidth, this.chopperHeight);
                    // Z-order follows the target y, so rockets aimed at larger y get larger
                    // z-indices.
                    rocket.setZIndex((int) minY);
                } else {
                    ExplosivePool.getInstance().recycleWave(rocket);
                }
            }
        }
    }

    @Override
    public void reset() {
        // no-op
    }

    /**
     * Loads a mission record. It copies the first two tasks into the objective slots, so the
     * record must hold at least two. It then resets the status flags and elapsed time and sets
     * stage 1. maxTime and timeLimit are read before reset2 because reset2 builds missionText from
     * maxTime.
     */
    @Override
    public void setLevelInfo(com.rennovio.gime.kanccllage2.cards.Mission mission) {
        this.finished  = false;
        this.failed    = false;
        this.started   = false;
        this.running   = false;
        // completed mirrors the record, so isFinished is already true for a mission finished
        // earlier.
        this.completed = mission.isCompleted();
        Task[] tasks = mission.getTasks();
        for (int i = 0; i < 2; i++) {
            this.objectives[i].configure(tasks[i].getType(),
                tasks[i].getTarget(),
                tasks[i].getLevel(),
                tasks[i].getDescription2(),
                tasks[i].isCompleted());
        }
        this.levelInfo   = mission;
        this.elapsed     = 0.0F;
        this.setStage(1);
        this.maxTime     = mission.getTargetValue();
        this.timeLimit   = mission.getProgress();
        this.reset2();
    }

    /**
     * Runs two clocks. intervalAccumulator marks difficulty intervals of spawnInterval seconds
     * (30, or 20 from stage 4). Within each interval, spawnAccumulator calls spawnObstacle
     * whenever it passes nextSpawnTime.
     */
    @Override
    public void setTargetCount(float delta) {
        this.intervalAccumulator += delta;
        if (this.intervalAccumulator < this.spawnInterval) {
            this.spawnAccumulator += delta;
            if (this.spawnAccumulator > this.nextSpawnTime) {
                this.spawnAccumulator = 0.0F;
                // The next spawn time is spawnDelay plus or minus 10%, so a 1.5 s delay gives 1.35
                // to 1.65 s.
                float jitter = this.spawnDelay * 0.1F;
                this.nextSpawnTime = this.spawnDelay + MathUtils.random(-jitter, jitter);
                this.spawnObstacle();
            }
        } else {
            // The frame that closes an interval spawns nothing and restarts the spawn clock, so
            // the first spawn of each interval waits a full nextSpawnTime.
            this.intervalAccumulator = 0.0F;
            ++this.intervalCount;
            this.spawnAccumulator = 0.0F;
            if (GameData.getInstance().isTutorialOver()) {
                // Moves one entry down the chosen table and stops at its last entry. The hard
                // table falls in 0.075 s steps from 1.5 s to 0.525 s, the normal one in 0.06 s
                // steps to 0.72 s.
                if (this.target == 3) {
                    if (this.spawnIndex < spawnIntervalsHard.length - 1) {
                        ++this.spawnIndex;
                    }
                    this.spawnDelay = this.difficultyScale * spawnIntervalsHard[this.spawnIndex];
                } else {
                    if (this.spawnIndex < spawnIntervalsNormal.length - 1) {
                        ++this.spawnIndex;
                    }
                    this.spawnDelay = this.difficultyScale * spawnIntervalsNormal[this.spawnIndex];
                }
                // In stage 4, escalation rotates over four intervals by intervalCount % 4. 0
                // raises the zombie cap up to 10, 1 raises infectionLevel up to the length of
                // UnitType.LEVEL_VALUES[0], and 2 and 3 both advance mapLevel. For example,
                // intervals 5, 6, 7 and 8 give infection, map, map, cap.
                if (this.stage == 4) {
                    int step = this.intervalCount % 4;
                    if (step == 0) {
                        if (this.maxZombie < 10) {
                            ++this.maxZombie;
                        }
                        DebugLog.info("MissionSurvive::onSpawning() - mMaxZombie = ", this.maxZombie);
                    } else if (step == 1) {
                        if (this.infectionLevel < UnitType.LEVEL_VALUES[0].length) {
                            ++this.infectionLevel;
                        }
                        DebugLog.info("MissionSurvive::onSpawning() - mInfectionLevel = ", this.infectionLevel);
                    } else {
                        ++this.mapLevel;
                        this.updateSpawnTable();
                        DebugLog.info("MissionSurvive::onSpawning() - mMapLevel = ", this.mapLevel);
                    }
                }
            }
        }
    }

    /**
     * Spawns at most one boss per call, from the first slot whose spawned count is below its
     * allowance from updateSpawnTable. Slots 0, 1 and 2 give boss ids 6, 7 and 8 at the current
     * infectionLevel. mapStage 0 makes the call return at once, which covers map levels up to 12
     * and the state after every slot is used up. listener must be set, because onCancel is called
     * after each spawn.
     */
    public void spawnBoss2() {
        DebugLog.info("MissionHandler::spawnBoss()");
        if (this.mapStage == 0) {
            return; // no bosses left to spawn
        }
        for (int slot = 0; slot < 3; slot++) {
            if (bossSpawned[slot] < bossCounts[slot]) {
                bossSpawned[slot]++;
                int bossId;
                if (slot == 0) {
                    bossId = 6;
                } else if (slot == 1) {
                    bossId = 7;
                } else {
                    bossId = 8;
                }
                Monster boss = ZombiePool.getInstance().spawn(bossId, this.infectionLevel);
                // target becomes the boss state, and a boss spawned after checkEnrage has fired
                // starts enraged.
                boss.setState(this.target);
                if (this.enraged) {
                    boss.enrage(0);
                }
                DebugLog.info("MissionHandler::spawnBoss() - bossId = ", bossId);
                this.listener.onCancel();
                return;
            }
        }
        // every boss slot is used up
        this.mapStage = 0;
    }

    /**
     * Updates zombie spawn chances and boss counts based on current mapLevel.
     */
    private void updateSpawnTable() {
        // Reset upper bounds for all zombie types
        for (int i = 0; i < zombieChances.length; i++) {
            // Resetting every threshold to 100 makes any type left unset by the branch below
            // unreachable, because every roll from 0 to 99 stops at the first 100.
            zombieChances[i] = 100;
        }

        // Thresholds change every three map levels. At mapLevel 20 they are 50, 75, 90, 100, 100,
        // 100: rollZombieType gives type 0 for rolls 0 to 49, 1 for 50 to 74, 2 for 75 to 89 and 3
        // for 90 to 99, and slot 1 allows one boss.
        if (mapLevel <= 3) {
            zombieChances[0] = 100;
            bossCounts[0] = 0;
            bossCounts[1] = 0;
            bossCounts[2] = 0;
        } else if (mapLevel <= 6) {
            zombieChances[0] = 80;
            bossCounts[0] = 0;
            bossCounts[1] = 0;
            bossCounts[2] = 0;
        } else if (mapLevel <= 9) {
            zombieChances[0] = 70;
            zombieChances[1] = 95;
            bossCounts[0] = 0;
            bossCounts[1] = 0;
            bossCounts[2] = 0;
        } else if (mapLevel <= 12) {
            zombieChances[0] = 60;
            zombieChances[1] = 85;
            bossCounts[0] = 0;
            bossCounts[1] = 0;
            bossCounts[2] = 0;
        } else if (mapLevel <= 15) {
            zombieChances[0] = 55;
            zombieChances[1] = 80;
            zombieChances[2] = 95;
            // Allowances change with mapLevel, but bossSpawned is not reset here, so a slot
            // already used this run stays used when its allowance returns.
            bossCounts[0] = 1;
            bossCounts[1] = 0;
            bossCounts[2] = 0;
        } else if (mapLevel <= 18) {
            zombieChances[0] = 55;
            zombieChances[1] = 75;
            zombieChances[2] = 90;
            bossCounts[0] = 1;
            bossCounts[1] = 0;
            bossCounts[2] = 0;
        } else if (mapLevel <= 21) {
            zombieChances[0] = 50;
            zombieChances[1] = 75;
            zombieChances[2] = 90;
            bossCounts[0] = 0;
            bossCounts[1] = 1;
            bossCounts[2] = 0;
        } else if (mapLevel <= 24) {
            zombieChances[0] = 50;
            zombieChances[1] = 70;
            zombieChances[2] = 85;
            zombieChances[3] = 95;
            bossCounts[0] = 0;
            bossCounts[1] = 1;
            bossCounts[2] = 0;
        } else if (mapLevel <= 27) {
            zombieChances[0] = 45;
            zombieChances[1] = 70;
            zombieChances[2] = 85;
            zombieChances[3] = 95;
            bossCounts[0] = 0;
            bossCounts[1] = 0;
            bossCounts[2] = 1;
        } else if (mapLevel <= 30) {
            zombieChances[0] = 45;
            zombieChances[1] = 65;
            zombieChances[2] = 80;
            zombieChances[3] = 95;
            bossCounts[0] = 0;
            bossCounts[1] = 0;
            bossCounts[2] = 1;
        } else if (mapLevel <= 33) {
            zombieChances[0] = 40;
            zombieChances[1] = 65;
            zombieChances[2] = 80;
            zombieChances[3] = 95;
            bossCounts[0] = 1;
            bossCounts[1] = 1;
            bossCounts[2] = 0;
        } else if (mapLevel <= 36) {
            zombieChances[0] = 40;
            zombieChances[1] = 60;
            zombieChances[2] = 75;
            zombieChances[3] = 90;
            zombieChances[4] = 95;
            bossCounts[0] = 1;
            bossCounts[1] = 1;
            bossCounts[2] = 0;
        } else if (mapLevel <= 39) {
            zombieChances[0] = 40;
            zombieChances[1] = 60;
            zombieChances[2] = 75;
            zombieChances[3] = 90;
            zombieChances[4] = 95;
            bossCounts[0] = 1;
            bossCounts[1] = 0;
            bossCounts[2] = 1;
        } else if (mapLevel <= 42) {
            zombieChances[0] = 35;
            zombieChances[1] = 55;
            zombieChances[2] = 70;
            zombieChances[3] = 85;
            zombieChances[4] = 95;
            bossCounts[0] = 1;
            bossCounts[1] = 0;
            bossCounts[2] = 1;
        } else if (mapLevel <= 45) {
            zombieChances[0] = 35;
            zombieChances[1] = 55;
            zombieChances[2] = 70;
            zombieChances[3] = 85;
            zombieChances[4] = 95;
            bossCounts[0] = 1;
            bossCounts[1] = 1;
            bossCounts[2] = 1;
        } else {
            // Max cap — same as 43-45
            zombieChances[0] = 35;
            zombieChances[1] = 55;
            zombieChances[2] = 70;
            zombieChances[3] = 85;
            zombieChances[4] = 95;
            bossCounts[0] = 1;
            bossCounts[1] = 1;
            bossCounts[2] = 1;
        }
    }

    /**
     * Roll a random zombie type based on current mapLevel chances.
     * Returns 0-5.
     */
    protected int rollZombieType() {
        // MathUtils.random(0, 99) is inclusive, giving 100 equally likely rolls. Because index 5
        // is always 100, rolls at or above threshold 4 (95 from mapLevel 34) give type 5. At
        // mapLevel 5 the thresholds are 80, 100 and so on, so rolls 80 to 99, one in five, give
        // type 1.
        int roll = MathUtils.random(0, 99);
        int type = 0;
        if (roll >= zombieChances[0]) {
            if (roll < zombieChances[1]) {
                type = 1;
            } else if (roll < zombieChances[2]) {
                type = 2;
            } else if (roll < zombieChances[3]) {
                type = 3;
            } else if (roll < zombieChances[4]) {
                type = 4;
            } else if (roll < zombieChances[5]) {
                type = 5;
            }
        }
        return type;
    }

    public com.rennovio.gime.kanccllage2.cards.Mission getLevelInfo() {
        return this.levelInfo;
    }

    public int getKind2() {
        return this.kind2;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return this.levelInfo.getDescription();
    }

    public abstract void spawnObstacle();

    public abstract void onGameOver();

    /**
     * Splits seconds into hours, minutes and seconds and shows at most two units. 3725 gives "1h
     * 2m " (seconds dropped, trailing space kept), 65 gives "1m 5s", 60 gives "1m " and 0 gives
     * "0s".
     */
    public static String formatTime(int totalSeconds) {
        StringBuilder builder = new StringBuilder();
        int hours = totalSeconds / 3600;
        int rest = totalSeconds - hours * 3600;
        int minutes = rest / 60;
        int seconds = rest - minutes * 60;
        if (hours > 0) {
            builder.append(String.format("%dh ", new Object[]{hours}));
            if (minutes > 0) {
                builder.append(String.format("%dm ", new Object[]{minutes}));
            }
        } else if (minutes > 0) {
            builder.append(String.format("%dm ", new Object[]{minutes}));
            if (seconds > 0) {
                builder.append(String.format("%ds", new Object[]{seconds}));
            }
        } else {
            builder.append(String.format("%ds", new Object[]{seconds}));
        }
        return builder.toString();
    }

    public float getElapsedTime() {
        return this.elapsedTime;
    }

    public boolean isBossActive() {
        return this.bossActive;
    }

    public float getProgress() {
        return this.progress;
    }

    /**
     * Stores progress directly; unlike the setProgress hook, it takes a value, not a frame delta.
     */
    public void setProgress2(float progress) {
        this.progress = progress;
    }
}
