/*
 * Drives one pooled zombie in an AndEngine scene. Each frame onManagedUpdate runs shake, smoke,
 * regeneration, the enrage countdown and the fire, burn, freeze and blind timers, applies at most
 * one queued hit, and then runs either updateAi (obstacle sliding, target search, attack) or
 * seekSurvivor, chosen by canMove from setState. Damage arrives through takeHit, queueHit,
 * applyDamage, applyBlind, applyBurn, applyFireDamage and applyFreeze, and each of these can call
 * die. die chooses the death animation and effects, pays out drops, runs the area blast for type
 * 4, records statistics, and either plays an animation whose listener finishes the death or
 * releases the zombie to ZombiePool at once. applyData must run before initFromSpec because it
 * caches the animators, initTables must run before any death reads DEATH_EFFECT_OFFSETS, and
 * initFromSpec resets all per-life state each time the zombie is reused.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.ExplosionSprite;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SwappableTiledSprite;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.mission.Mission;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.f.missions.Boundary;
import com.dalrano.game.zombieage2.pool.EffectPool2;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ExplosivePool;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.hud.ProgressBar;
import com.dalrano.game.zombieage2.utils.EffectPlayer;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Positions of the health bar and of the pooled burn effect are not inherited from this group's
 * transform. setX, setY and setPosition push them by hand, so any new way of moving the zombie
 * must go through those overrides.
 */
public class Zombie2 extends AnimatedSpriteGroup implements ZombieController, PlayerCharacter.Target {
    /**
     * The three status animation names sit beside the older ANIM_ constants further down. All of
     * them are played on the body and foot animators.
     */
    public static final String ANIM_DEAD6 = "dead6";
    public static final String ANIM_DEAD7 = "dead7";
    public static final String ANIM_GET_FROZEN = "get_frozen";
    /**
     * Second index into DEATH_EFFECT_OFFSETS, also passed to HitEffectListener. die pairs the
     * animations with these values: dead1 with 0, dead2 with 1, dead3 with 2, dead4 with 3, dead5
     * with 4, dead6 with 5 and dead7 with 6.
     */
    public static final int DEATH_KIND_0 = 0;
    public static final int DEATH_KIND_1 = 1;
    public static final int DEATH_KIND_2 = 2;
    public static final int DEATH_KIND_3 = 3;
    public static final int DEATH_KIND_4 = 4;
    public static final int DEATH_KIND_5 = 5;
    public static final int DEATH_KIND_6 = 6;
    public static final int DEATH_KIND_7 = 7;
    
    /**
     * Slot names resolved to the two Animator fields in applyData. Most state changes play the
     * same animation name on both slots so that legs and body stay in step.
     */
    public static final String BODY_SLOT = "BODY";
    public static final String FOOT_SLOT = "FOOT";
    /**
     * Nine rows of seven ints, rebuilt and multiplied by RGame.SCALE_FACTOR in initTables. The
     * null static arrays are only usable after that call.
     */
    public static int[][] HIT_OFFSETS;
    /**
     * Built in initTables like the other tables, but unlike HIT_OFFSETS and DEATH_EFFECT_OFFSETS
     * its values are not multiplied by the scale factor.
     */
    public static int[][] ATTACK_RANGE_TABLE;
    /**
     * Indexed as [zombieType][death kind][0 = x offset, 1 = negated height]. Example with scale 1:
     * type 0 with DEATH_KIND_2 gives {30, -70}, so die places the gore effect 30 px to the right
     * (30 px left when flipped), at a height of 70 px above the feet.
     */
    public static int[][][] DEATH_EFFECT_OFFSETS;
    
    /**
     * Facing values as signs: negative for left and positive for right, with zero for none.
     */
    public static final int FACING_NONE = 0;
    public static final int FACING_LEFT = -1;
    public static final int FACING_RIGHT = 1;
    
    /**
     * Values of moveDirection, where 0 means no forced direction. updateAi picks one while sliding
     * along an obstacle, and moveBy then replaces the matching velocity axis with full speed.
     * DIR_DOWN yields a negative Y velocity and DIR_UP a positive one.
     */
    protected static final int DIR_LEFT = 1;
    protected static final int DIR_RIGHT = 2;
    protected static final int DIR_DOWN = 3;
    protected static final int DIR_UP = 4;
    
    /**
     * Animation names passed to the body and foot animators. moveAnimation holds either ANIM_WALK
     * or ANIM_RUN, and attackAnimation holds either ANIM_ATTACK or ANIM_ATTACK2.
     */
    public static final String ANIM_IDLE = "idle";
    public static final String ANIM_WALK_START = "walk_start";
    public static final String ANIM_WALK = "walk";
    public static final String ANIM_RUN = "run";
    public static final String ANIM_WALK_END = "walk_end";
    public static final String ANIM_ATTACK_START = "attack_start";
    public static final String ANIM_ATTACK = "attack";
    public static final String ANIM_ATTACK2 = "attack2";
    public static final String ANIM_ATTACK_END = "attack_end";
    public static final String ANIM_GET_HIT1 = "get_hit1";
    public static final String ANIM_GET_HIT2 = "get_hit2";
    public static final String ANIM_GET_BLIND = "get_blind";
    public static final String ANIM_GET_BURNED1 = "get_burned1";
    public static final String ANIM_GET_BURNED2 = "get_burned2";
    public static final String ANIM_DEAD1 = "dead1";
    public static final String ANIM_DEAD2 = "dead2";
    public static final String ANIM_DEAD3 = "dead3";
    public static final String ANIM_DEAD4 = "dead4";
    public static final String ANIM_DEAD5 = "dead5";
    
    /**
     * Forced steering direction chosen in updateAi and applied in moveBy only while forceMove is
     * set.
     */
    protected int moveDirection;
    /**
     * While positive, updateAi keeps the current moveDirection and only snaps against obstacles.
     * It counts down by the frame time and clears moveDirection when it runs out.
     */
    protected float moveDirectionTimer;
    /**
     * Grows every unpaused frame, even during status effects. Attacks fire once it exceeds
     * getAttackDelay(), and attacks and hits set it back to zero.
     */
    float attackCooldownTimer;
    
    /**
     * True while the zombie has committed to attacking target. The fire, burn, freeze and blind
     * endings clear it so that the AI searches again.
     */
    boolean hasTarget;
    /**
     * Seconds the cooldown must exceed before attacking. It starts from spec.getKnockback(), and
     * type 3 switches it to 2.5 for its ranged throw.
     */
    private float attackDelay;
    Unit target;
    /**
     * Per-axis speed caps used to clamp velocity in moveBy. maxSpeedY is maxSpeedX divided by a
     * random 1.8 to 2.0.
     */
    private float maxSpeedX;
    private float maxSpeedY;
    /**
     * Velocity multipliers applied in moveBy. updateAi resets both to 1 each tick and raises the
     * axis along an obstacle face to 3, so the zombie slides around the obstacle faster than it
     * walks into it.
     */
    private float avoidMulX;
    private float avoidMulY;
    ZombieType spec;
    /**
     * Set through setSortDistance with a floor of 10 scaled pixels and returned by getCount.
     */
    private int attackRange;
    /**
     * Status countdowns in seconds. Any positive value among blindTimer, burnTimer, fireTimer and
     * frozenTimer sets cannotMove in onManagedUpdate.
     */
    float blindTimer;
    float burnTimer;
    /**
     * Accumulates frame time while burning; each time it reaches 0.5 s, one burnDamage tick is
     * subtracted from health.
     */
    private float burnTickTimer;
    /**
     * Health lost per 0.5 s burn tick. applyFireDamage sets it to 0, so that short burn deals no
     * tick damage.
     */
    private int burnDamage;
    /**
     * Set by applyBurn and cleared on the first burn tick, so isBurning() reports only a freshly
     * applied burn.
     */
    private boolean burning;
    float fireTimer;
    float frozenTimer;
    int zombieType;
    /**
     * While either lock is set, moveBy and updateAnimation return early. Hit and status handlers
     * clear both before they play their own animations.
     */
    private boolean isHitLocked;
    private boolean isAnimLocked;
    /**
     * Horizontal and vertical reach taken from spec.getMoveSpeed() and spec.getAttackDelay() in
     * initFromSpec. They are compared against absolute distances between feet anchors.
     */
    private float attackRangeX;
    private float attackRangeY;
    /**
     * Once set, update, movement, animation and every damage entry point do nothing until
     * initFromSpec clears it.
     */
    private boolean dead;
    /**
     * While rising, onManagedUpdate, moveBy, updateAnimation and the damage methods return early.
     * startRising sets it.
     */
    boolean rising;
    /**
     * Set by suspend and cleared by resume. It is one of the conditions for the stuck-zombie
     * recovery in onManagedUpdate.
     */
    boolean suspended;
    LevelScene scene;
    /**
     * Damage dealt by the type 4 blast in die. It is rolled in initFromSpec and re-rolled at 125%
     * by enrage.
     */
    int attackDamage;
    /**
     * Can go below zero; every damage path checks health <= 0 after subtracting, and the health
     * bar is filled from health divided by maxHealth.
     */
    int health;
    /**
     * Pooled looping fire sprite from ExplosionPool2. It is returned to the pool when the burn
     * ends, on death and in initFromSpec, and it follows the zombie through the position setters.
     */
    private SwappableTiledSprite burnEffect;
    private int maxHealth;
    private ProgressBar healthBar;
    /**
     * Half extents of the collision box built by getBounds. initFromSpec overwrites the
     * constructor defaults with spec.getSightRange() and spec.getNoiseRange().
     */
    private float halfWidth;
    private float halfHeight;
    /**
     * One shared array. getBounds and getExpandedBounds both fill and return it, so a later call
     * overwrites any result a caller still holds.
     */
    private float bounds[] = new float[4];
    /**
     * Only state 3 is checked; setState turns it into canMove = false.
     */
    private int state;
    /**
     * Barrier that seekSurvivor has locked onto and attacks through attackSurvivor. It is dropped
     * when the barrier is destroyed or hidden.
     */
    Barrier grabbedSurvivor;
    Animator footAnimation;
    Animator bodyAnimation;
    String attackAnimation;
    String moveAnimation;
    /**
     * Modifier removed in initFromSpec so that it cannot run on the next life of a pooled zombie.
     */
    private IEntityModifier pendingModifier;
    int buffLevel;
    /**
     * Seconds left until the automatic enrage in onManagedUpdate. It only counts down while the
     * zombie is not enraged.
     */
    private float enrageTimer;
    /**
     * Repeating 1.5 s timer registered once in the constructor; it stays with the object across
     * pool reuse.
     */
    private TimerHandler idleTimer;
    boolean isPaused = false;
    boolean isKnockedBack = false;
    /**
     * Time spent stuck without a usable target while suspended. After one second the zombie is
     * repositioned or replaced.
     */
    private float attackWaitTimer;
    /**
     * True runs updateAi; false runs seekSurvivor. seekSurvivor switches it back to true once the
     * zombie passes Boundary.leftEdge.
     */
    private boolean canMove;
    /**
     * True for zombie types 6, 7 and 8, which get smoke, regeneration, forced steering and a
     * longer enrage delay.
     */
    private boolean isSpecial;
    /**
     * Lets moveBy apply moveDirection. It is on for types 1, 5, 6, 7 and 8 and for every enraged
     * zombie.
     */
    private boolean forceMove;
    /**
     * Health added every 0.5 s, capped at maxHealth.
     */
    private int regenRate;
    private float regenTimer;
    /**
     * Smoke puffs for special zombies: smokeTimer counts up to smokeInterval, which is re-rolled
     * between 0.15 and 0.3 s after each puff.
     */
    private float smokeTimer;
    private float smokeInterval = 0.25F;
    /**
     * Horizontal jitter state. shakeBaseX/Y hold the resting position, which is restored when
     * shakeElapsed passes shakeDuration.
     */
    private boolean isShaking;
    private float shakeDuration;
    private float shakeStrength;
    private float shakeElapsed;
    private float shakeBaseX;
    private float shakeBaseY;
    /**
     * Enraged tint: blinkTimer drives a one-second pulse, and colorTimer limits color updates to
     * one every 0.1 s.
     */
    private float blinkTimer;
    private float colorTimer;
    private DeathListener deathListener;
    /**
     * Hit accumulated by queueHit and applied through takeHit on the next onManagedUpdate. The
     * fields are zeroed after use.
     */
    private int pendingDamage;
    private float pendingKnockback;
    private int pendingKind;
    private int pendingDirection;
    private int pendingSource;
    private float pendingStun;
    /**
     * Set by enrage, or directly when the enrage countdown expires during fire or burn. While set,
     * animations play 1.25 times faster and the red blink runs.
     */
    private boolean isEnraged;
    
    /**
     * Creates the health bar and the default 40 by 15 half extents in scaled pixels, and registers
     * the idle timer. spec, the animators and health stay unset until applyData and initFromSpec
     * run.
     */
    public Zombie2(SpriteLayer spriteLayer, IEntity entity) {
        super(spriteLayer);
        
        this.healthBar = new ProgressBar(0.0F, 0.0F, TextureCache.getRegion("ai_life_frame.png"), TextureCache.getRegion("ai_life_red.png"), RGame.vbo);
        this.halfWidth = 40.0F * RGame.SCALE_FACTOR;
        this.halfHeight = 15.0F * RGame.SCALE_FACTOR;
        this.avoidMulX = 1.0F;
        this.avoidMulY = 1.0F;
        this.healthBar.attachTo(entity);
        this.attachChild(healthBar);
        this.buffLevel = 0;
        this.enrageTimer = 0.0F;
        this.idleTimer = new TimerHandler(1.5F, true, new CountdownTimerCallback(this));
        this.registerUpdateHandler(this.idleTimer);
    }
    
    /**
     * Builds the three static tables and scales two of them. Each call rebuilds from the literals
     * before scaling, so calling it again does not compound the factor.
     */
    public static void initTables() {
        HIT_OFFSETS = new int[][] {
            {80, 0, -80, 200, 0, 100, -180},
            {150, 30, -85, 200, 40, -75, -175},
            {130, -80, -100, 170, 60, 60, -200},
            {100, 20, -80, 200, 40, -40, -175},
            {80, 0, -80, 200, 0, 50, -200},
            {-30, 50, -40, 110, 0, -40, -140},
            {130, -80, -100, 170, 60, 60, -200},
            {180, -100, -100, 280, -20, 10, -220},
            {180, -100, -100, 280, -20, 10, -220}
        };
        ATTACK_RANGE_TABLE = new int[][] {
            {13, 13, 18, 16, 25, 19, 14},
            {14, 15, 20, 14, 22, 20, 15},
            {20, 20, 22, 15, 25, 18, 15},
            {15, 16, 16, 15, 25, 20, 15},
            {13, 13, 13, 13, 22, 20, 13},
            {20, 20, 15, 15, 15, 18, 15},
            {20, 20, 22, 15, 25, 18, 15},
            {20, 20, 22, 15, 25, 18, 15},
            {20, 20, 22, 15, 25, 18, 15}
        };
        DEATH_EFFECT_OFFSETS = new int[][][] {
            {{30, -65}, {58, -65}, {30, -70}, {30, -85}, {15, -65}, {30, -75}, {-20, -70}},
            {{20, -87}, {73, -57}, {20, -68}, {20, -68}, {15, -57}, {20, -68}, {-10, -68}},
            {{35, -62}, {35, -62}, {10, -103}, {10, -103}, {15, -63}, {5, -103}, {-35, -103}},
            {{17, -82}, {50, -53}, {17, -53}, {30, -74}, {15, -53}, {5, -80}, {-20, -74}},
            {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}},
            {{15, -46}, {59, -46}, {-12, -46}, {35, -46}, {15, -40}, {-12, -46}, {-40, -46}},
            {{40, -66}, {48, -66}, {20, -106}, {25, -106}, {0, -70}, {15, -106}, {-40, -105}},
            {{37, -60}, {40, -60}, {15, -105}, {55, -105}, {0, -70}, {10, -105}, {-24, -105}},
            {{37, -60}, {40, -60}, {15, -105}, {55, -105}, {0, -70}, {10, -105}, {-24, -105}}
        };
        // scale the offset tables to the screen
        for (int i = 0; i < HIT_OFFSETS.length; i++) {
            // Compound assignment on an int narrows the float product back to int by truncation.
            // For example, 85 at SCALE_FACTOR 1.5 becomes 127, not 127.5.
            for (int j = 0; j < HIT_OFFSETS[i].length; j++) {
                HIT_OFFSETS[i][j] *= RGame.SCALE_FACTOR;
            }
        }
        // Each [x, y] pair of every death kind is scaled, including the all-zero row for type 4,
        // which has no death animation.
        for (int i = 0; i < DEATH_EFFECT_OFFSETS.length; i++) {
            for (int j = 0; j < DEATH_EFFECT_OFFSETS[i].length; j++) {
                for (int k = 0; k < DEATH_EFFECT_OFFSETS[i][j].length; k++) {
                    DEATH_EFFECT_OFFSETS[i][j][k] *= RGame.SCALE_FACTOR;
                }
            }
        }
    }
    
    @Override
    public void applyData(GroupedTextureSet groupedTextureRegions, TexturePackTextureRegionLibrary texturePackTextureRegionLibrary) {
        // super.applyData fills sprites and the animators, so it must come first. Shadow sprites
        // are raised to z-index 10, and sprite slots may be null.
        super.applyData(groupedTextureRegions, texturePackTextureRegionLibrary);
        for (int i = 0; i < sprites.size; i++) {
            FlippableSprite flippableSprite = sprites.get(i);
            if (flippableSprite != null) {
                if (flippableSprite.getLabel().contains("shadow")) {
                    flippableSprite.setZIndex(10);
                }
            }
        }
        // Caches the two animators that every later animation call uses; initFromSpec reads
        // bodyAnimation, so it depends on this having run.
        footAnimation = getAnimator(FOOT_SLOT);
        bodyAnimation = getAnimator(BODY_SLOT);
    }
    
    @Override
    public void setSortDistance(double value) {
        // Stores value truncated to int, with a floor of 10 scaled pixels. Example at scale 1.5:
        // value 8 is below (int) 15.0, so attackRange becomes 15.
        attackRange = (int) value;
        if (attackRange < 10.0F * RGame.SCALE_FACTOR) {
            attackRange = (int) (10.0F * RGame.SCALE_FACTOR);
        }
    }
    
    @Override
    public int getCount() {
        return attackRange;
    }
    
    public float getAttackRangeX() {
        return attackRangeX;
    }
    
    /**
     * Fixed 400 with no scale factor. isInAttackRange and seekSurvivor use it as the reach of the
     * type 3 ranged attack.
     */
    public float getSightRange() {
        return 400.0F;
    }
    
    public float getAttackRangeY() {
        return attackRangeY;
    }
    
    public boolean isDead() {
        return dead;
    }
    
    public boolean isFrozen() {
        return frozenTimer > 0.0F;
    }
    
    /**
     * Only X is tested. The visible band is the camera width widened by half the zombie's width on
     * each side. Example: center 400, CAMERA_WIDTH 800, width 100 gives -50 to 850.
     */
    public boolean isOffScreen() {
        float cameraCenterX = RGame.getContext().getCamera().getCenterX();
        float cameraLeftEdge = cameraCenterX - RGame.CAMERA_WIDTH * 0.5F - getWidth() * 0.5F;
        float cameraRightEdge = cameraCenterX + RGame.CAMERA_WIDTH * 0.5F + getWidth() * 0.5F;
        if (mX < cameraLeftEdge || mX > cameraRightEdge) {
            return true;
        } else {
            return false;
        }
    }
    
    public float getAttackDelay() {
        return attackDelay;
    }
    
    public boolean isBurning() {
        return burning;
    }
    
    /**
     * Only state 3 stops normal movement; every other value turns canMove back on.
     */
    public void setState(int state) {
        this.state = state;
        if (this.state == 3) {
            this.canMove = false;
        } else {
            this.canMove = true;
        }
    }
    
    public boolean isRising() {
        return rising;
    }
    
    public boolean isSuspended() {
        return suspended;
    }
    
    public void setScene(LevelScene scene) {
        this.scene = scene;
    }
    
    public void setRising(boolean rising) {
        this.rising = rising;
    }
    
    public int getHealth() {
        return health;
    }
    
    public boolean isSpecial() {
        return isSpecial;
    }
    
    public void setDeathListener(DeathListener deathListener) {
        this.deathListener = deathListener;
    }
    
    /**
     * The rest position is captured only when no shake is running, so a shake that restarts during
     * another still returns to the original spot. Duration and strength always restart.
     */
    public void startShake(float shakeDuration, float shakeStrength) {
        if (!isShaking) {
            shakeBaseX = getX();
            shakeBaseY = getY();
            isShaking = true;
        }
        this.shakeDuration = shakeDuration;
        this.shakeStrength = shakeStrength;
        this.shakeElapsed = 0.0F;
    }
    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        boolean cannotMove = false;
        // super runs first so that animations and modifiers, including death animations and
        // knockback tweens, keep advancing even when the rest of the update is skipped.
        super.onManagedUpdate(pSecondsElapsed);
        if (dead || this.rising) {
            return;
        } else {
            // Strength decays by strength times dt over duration each frame. Example: strength 4,
            // duration 0.5, dt 0.1 gives 3.2 after one frame. Only X jitters; the base X and Y are
            // restored when the time runs out.
            if (isShaking) {
                shakeElapsed += pSecondsElapsed;
                if (shakeStrength > 0) {
                    shakeStrength -= (shakeStrength * pSecondsElapsed) / shakeDuration;
                }
                if (shakeElapsed > shakeDuration) {
                    isShaking = false;
                    shakeElapsed = 0;
                    setPosition(shakeBaseX, shakeBaseY);
                } else {
                    // Picks a random side, then a random distance up to the current strength,
                    // measured from the fixed base X rather than the last jittered X.
                    int left = Math.random() < 0.5 ? -1 : 1;
                    setX((float) (shakeBaseX + Math.random() * shakeStrength * left));
                }
            }
            // Each smoke puff comes from ExplosivePool and gets three modifiers at once: a 1.5 s
            // rise, a grow-then-shrink scale sequence, and a fade whose RecycleEntityListener
            // handles the puff once it is transparent.
            if (isSpecial) {
                smokeTimer += pSecondsElapsed;
                if (smokeTimer > smokeInterval) {
                    smokeTimer = 0.0F;
                    smokeInterval = MathUtils.random(0.15F, 0.3F);
                    ExplosionSprite explosionSprite = ExplosivePool.getInstance().obtainSmoke();
                    explosionSprite.setSpin(MathUtils.random(30, 90));
                    explosionSprite.setZIndex(getZIndex() + (int) (MathUtils.random(-5, 15) * RGame.SCALE_FACTOR));
                    explosionSprite.setScale(MathUtils.random(0.5F, 0.75F));
                    explosionSprite.setAlpha(MathUtils.random(0.7F, 0.8F));
                    float randX = MathUtils.random(-getWidth() * 0.4F, getWidth() * 0.4F);
                    float randY = MathUtils.random(0.0F, getHeight2() * 0.6F);
                    // The puff is placed within 40% of the width around mX and between 25% and 85%
                    // of getHeight2() above the feet, centred by its scaled width.
                    explosionSprite.setPosition(mX + randX - explosionSprite.getWidthScaled() * 0.5F, mY - getHeight2() * 0.25F - randY);
                    float buffer = MathUtils.random(50, 70) * RGame.SCALE_FACTOR;
                    explosionSprite.registerEntityModifier(
                            new MoveYModifier(1.5F, explosionSprite.getY(), explosionSprite.getY() - buffer, EaseQuadOut.getInstance())
                    );
                    float peakScale = MathUtils.random(0.8F, 1.0F);
                    explosionSprite.registerEntityModifier(
                            new SequenceEntityModifier(
                                    new IEntityModifier[]{
                                            new ScaleModifier(MathUtils.random(0.6F, 0.7F), explosionSprite.getScaleX(), peakScale),
                                            new ScaleModifier(MathUtils.random(0.6F, 0.7F), peakScale, MathUtils.random(0.3F, 0.5F))
                                    }
                            )
                    );
                    explosionSprite.registerEntityModifier(
                            new AlphaModifier(
                                    MathUtils.random(1.2F, 1.4F),
                                    explosionSprite.getAlpha(),
                                    0.0F,
                                    new RecycleEntityListener(this),
                                    EaseQuadOut.getInstance()
                            )
                    );
                }
            }
            // Regeneration runs before the status checks, so it also works while burning or
            // frozen. Example: spec health 3000 gives regenRate 10, which is 20 health per second.
            if (regenRate > 0) {
                regenTimer += pSecondsElapsed;
                if (regenTimer > 0.5F) {
                    regenTimer = 0.0F;
                    health += regenRate;
                    if (health > maxHealth) {
                        health = maxHealth;
                    }
                    // The health bar is refreshed only on a regeneration tick.
                    float healthRatio = health * 1.0F / maxHealth;
                    healthBar.setFill(healthRatio);
                }
            }
            // When the countdown expires during fire or burn, isEnraged is set directly without
            // calling enrage, so the speed and damage boost is skipped at that moment.
            if (!isEnraged && enrageTimer > 0.0F) {
                enrageTimer -= pSecondsElapsed;
                if (enrageTimer <= 0.0F) {
                    if (burnTimer > 0.0F || fireTimer > 0.0F) {
                        isEnraged = true;
                    } else {
                        enrage(5);
                    }
                }
            }
            // Triangle pulse over one second: blinkTimer 0.25 and 0.75 both give 0.5, and 0.5
            // gives 1. Green and blue follow the pulse while red stays at 1, so the tint swings
            // between red and white.
            if (isEnraged) {
                blinkTimer += pSecondsElapsed;
                float blinkColor;
                if (blinkTimer > 1.0F) {
                    blinkTimer = 0.0F;
                    blinkColor = 0.0F;
                } else if (blinkTimer < 0.5F) {
                    blinkColor = blinkTimer * 2.0F;
                } else {
                    blinkColor = (1.0F - blinkTimer) * 2.0F;
                }
                colorTimer += pSecondsElapsed;
                if (colorTimer > 0.1F) {
                    // The enraged tint is not applied while frozen, burning or on fire.
                    if (frozenTimer <= 0.0F && burnTimer <= 0.0F && fireTimer <= 0.0F) {
                        setColor(1.0F, blinkColor, blinkColor);
                    }
                    colorTimer = 0.0F;
                }
            }
            attackCooldownTimer += pSecondsElapsed;
            // Fire ends by resuming the burn loop if a burn is still running, then blind or enrage
            // handling if not frozen. In every case hasTarget is cleared so that the AI reacquires
            // a target.
            if (fireTimer > 0.0F) {
                cannotMove = true;
                fireTimer -= pSecondsElapsed;
                if (fireTimer <= 0.0F) {
                    if (burnTimer > 0.0F) {
                        // A random start frame from 0 to 5 keeps several burning zombies from
                        // animating in unison.
                        int offset = MathUtils.random(0, 5);
                        footAnimation.play(ANIM_GET_BURNED1, offset, -1);
                        bodyAnimation.play(ANIM_GET_BURNED1, offset, -1);
                    }
                    if (frozenTimer <= 0.0F) {
                        if (blindTimer > 0.0F) {
                            setVelocity(0.0F, 0.0F);
                            footAnimation.play(ANIM_GET_BLIND);
                            bodyAnimation.play(ANIM_GET_BLIND);
                        }
                        // enrage(5) always resets moveAnimation, but when isEnraged is already set
                        // it returns before changing speed or damage.
                        if (isEnraged) {
                            enrage(5);
                        }
                    }
                    hasTarget = false;
                }
            }
            // Each 0.5 s tick subtracts burnDamage. Example: a 2 s burn with burnDamage 10 deals
            // about four ticks, 40 damage, depending on frame timing. A lethal tick ends the frame
            // through die(2).
            if (burnTimer > 0.0F) {
                cannotMove = true;
                burnTickTimer += pSecondsElapsed;
                burnTimer -= pSecondsElapsed;
                if (burnTickTimer >= 0.5F) {
                    burnTickTimer = 0.0F;
                    burning = false;
                    health -= burnDamage;
                    float healthRatio = health * 1.0F / maxHealth;
                    healthBar.setFill(healthRatio);
                    if (health <= 0) {
                        die(2, false, 0);
                        return;
                    }
                }
                // When the burn runs out, the fire sprite returns to ExplosionPool2. Then the fire
                // loop plays if fire remains (type 5 uses get_burned1), followed by the same blind
                // and enrage handling as the fire ending.
                if (burnTimer <= 0.0F) {
                    burning = false;
                    burnTickTimer = 0.0F;
                    if (burnEffect != null) {
                        burnEffect.stopAnimation();
                        ExplosionPool2.getInstance().freeExplosion(burnEffect);
                        burnEffect = null;
                    }
                    if (fireTimer > 0.0F) {
                        int offset = MathUtils.random(0, 5);
                        if (spec.getId() == 5) {
                            footAnimation.play(ANIM_GET_BURNED1, offset, -1);
                            bodyAnimation.play(ANIM_GET_BURNED1, offset, -1);
                        } else {
                            footAnimation.play(ANIM_GET_BURNED2, offset, -1);
                            bodyAnimation.play(ANIM_GET_BURNED2, offset, -1);
                        }
                    }
                    if (frozenTimer <= 0.0F) {
                        if (blindTimer > 0.0F) {
                            setVelocity(0.0F, 0.0F);
                            footAnimation.play(ANIM_GET_BLIND);
                            bodyAnimation.play(ANIM_GET_BLIND);
                        }
                        if (isEnraged) {
                            enrage(5);
                        }
                    }
                    hasTarget = false;
                }
            }
            // Freeze blocks movement. In its last 0.75 s a shake starts that lasts the remaining
            // freeze time, so the zombie trembles before it thaws.
            if (frozenTimer > 0.0F) {
                cannotMove = true;
                frozenTimer -= pSecondsElapsed;
                if (frozenTimer <= 0.75F && !isShaking) {
                    startShake(frozenTimer, MathUtils.random(2.0F, 2.5F) * RGame.SCALE_FACTOR);
                }
                // Thawing clears burn, fire and blind together, spawns the ice break, and plays
                // get_hit2 with AnimationEndHandler on the body as the recovery animation.
                if (frozenTimer <= 0.0F) {
                    burnTimer = 0.0F;
                    fireTimer = 0.0F;
                    blindTimer = 0.0F;
                    float effectHeight = getHeight2() / 2.0F;
                    EffectPlayer.expIceBreak2(getX(), getY() - effectHeight, effectHeight, mZIndex, !flippedHorizontal ? 1 : -1);
                    SoundManager.playSound(66);
                    bodyAnimation.play(ANIM_GET_HIT2, true, 0, new AnimationEndHandler(this));
                    footAnimation.play(ANIM_GET_HIT2, true, 0);
                    if (isEnraged) {
                        enrage(5);
                    }
                    hasTarget = false;
                }
            }
            // When blindness ends, movement is allowed again within this same frame.
            if (blindTimer > 0.0F) {
                cannotMove = true;
                blindTimer -= pSecondsElapsed;
                if (blindTimer <= 0.0F) {
                    hasTarget = false;
                    cannotMove = false;
                }
            }
            // At most one queued hit per frame, and it replaces the AI step for that frame. The
            // pending fields map onto takeHit as direction to knockbackDirection, source to
            // hitType, kind to blockChance and stun to knockbackDistance.
            if (pendingDamage > 0) {
                takeHit(pendingDamage, pendingKnockback, pendingDirection, pendingSource, pendingKind, pendingStun);
                pendingDamage = 0;
                pendingKnockback = 0.0F;
                pendingKind = 0;
                pendingSource = 0;
                pendingDirection = 0;
                pendingStun = 0.0F;
            } else {
                // The AI waits while a flinch animation is playing.
                String currentBodyAnimationName = bodyAnimation.getCurrentName();
                if (!currentBodyAnimationName.equals(ANIM_GET_HIT1) && !currentBodyAnimationName.equals(ANIM_GET_HIT2)) {
                    // a zombie that stays stuck for a while is moved back into play or respawned
                    Mission mission = MissionManager.getInstance().getCurrent();
                    // Recovery needs all of these: canMove, no target or blocked movement,
                    // suspended, an inactive current mission, and more than one second of waiting
                    // with no fire, burn or freeze.
                    if (canMove) {
                        if ((target == null || cannotMove) && suspended && !mission.isActive()) {
                            attackWaitTimer += pSecondsElapsed;
                            if (attackWaitTimer > 1.0F && frozenTimer <= 0.0F && burnTimer <= 0.0F && fireTimer <= 0.0F) {
                                frozenTimer = 0.0F;
                                blindTimer = 0.0F;
                                burning = false;
                                burnTimer = 0.0F;
                                fireTimer = 0.0F;
                                if (burnEffect != null) {
                                    burnEffect.stopAnimation();
                                    ExplosionPool2.getInstance().freeExplosion(burnEffect);
                                    burnEffect = null;
                                }
                                // A special zombie is not released but teleported 80 scaled pixels
                                // beyond the right camera edge, midway between the two lane limits
                                // plus up to 50 scaled pixels either way. setPosition then clamps
                                // Y.
                                if (isSpecial) {
                                    float y = (UnitBase.detectRange + UnitBase.chaseRange) / 2.0F + MathUtils.random(-50, 50) * RGame.SCALE_FACTOR;
                                    setPosition(RGame.getContext().getCamera().getCenterX() + RGame.CAMERA_HALF_WIDTH + 80.0F * RGame.SCALE_FACTOR, y);
                                } else {
                                    // Other zombies go back to the pool and are replaced by a
                                    // random zombie of the same id and level. The replacement is
                                    // enraged when the mission is. The early return keeps the
                                    // released object from running AI.
                                    ZombiePool.getInstance().releaseZombie(this);
                                    Zombie2 zombie = ZombiePool.getInstance().spawnRandomZombieInLane(
                                            spec.getId(),
                                            spec.getLevel(),
                                            MissionManager.getInstance().getCurrent().getType(),
                                            !cannotMove
                                    );
                                    if (zombie != null && MissionManager.getInstance().getCurrent().isEnraged()) {
                                        zombie.enrage(7);
                                    }
                                }
                                attackWaitTimer = 0.0F;
                                return;
                            }
                        }
                        // updateAi runs only when no status effect blocked movement this frame.
                        if (!cannotMove) {
                            updateAi(pSecondsElapsed);
                        }
                    } else if (!cannotMove) {
                        seekSurvivor();
                    }
                }
            }
        }
    }
    
    /**
     * The anchor mX, mY is the feet point used by every range and distance check in this class.
     */
    @Override
    public float getCenterX2() {
        return mX;
    }
    
    @Override
    public float getCenterY() {
        return mY;
    }
    
    @Override
    public void initFromSpec(ZombieType spec) {
        avoidMulX = 1.0F;
        avoidMulY = 1.0F;
        this.spec = spec;
        zombieType = this.spec.getId();
        dead = false;
        hasTarget = false;
        // The blast damage comes from spec.rollHealth(), while health comes from spec.getHealth().
        attackDamage = this.spec.rollHealth();
        int basePower = spec.getHealth();
        // Health varies by up to 5% either way, using integer division. Example: base 1000 gives
        // 950 to 1050, while base 19 gives a variance of 0.
        int healthVariance = basePower / 20;
        maxHealth = basePower;
        maxHealth += MathUtils.random(-healthVariance, healthVariance);
        this.health = maxHealth;
        attackRangeX = this.spec.getMoveSpeed();
        attackRangeY = this.spec.getAttackDelay();
        attackDelay = spec.getKnockback();
        attackCooldownTimer = 0.0F;
        // Speed is spec.getSplashRadius() minus up to 10%. Example: 100 gives maxSpeedX between 90
        // and 100 and maxSpeedY about 45 to 55.6.
        maxSpeedX = spec.getSplashRadius() - MathUtils.random(0.0F, spec.getSplashRadius() * 0.1F);
        maxSpeedY = maxSpeedX / MathUtils.random(1.8F, 2.0F);
        burnTimer = 0.0F;
        blindTimer = 0.0F;
        burning = false;
        fireTimer = 0.0F;
        burnTickTimer = 0.0F;
        frozenTimer = 0.0F;
        bodyAnimation.setFps(bodyAnimation.getBaseFps());
        healthBar.setFill(1.0F);
        target = null;
        grabbedSurvivor = null;
        // Ids 0, 2 and 3 are drawn at 95% size; all others at full size.
        if (spec.getId() != 0 && spec.getId() != 3 && spec.getId() != 2) {
            setScale(1.0F);
        } else {
            setScale(0.95F);
        }
        setVelocity(0.0F, 0.0F);
        rising = false;
        halfWidth = this.spec.getSightRange();
        halfHeight = this.spec.getNoiseRange();
        healthBar.setVisible(false);
        isPaused = false;
        attackWaitTimer = 0.0F;
        canMove = true;
        isKnockedBack = false;
        pendingDamage = 0;
        pendingKnockback = 0.0F;
        pendingKind = 0;
        pendingSource = 0;
        pendingDirection = 0;
        // Specials regenerate a three-hundredth of spec health every half second and always steer.
        // Types 5 and 1 also use forced steering.
        if (zombieType == 6 || zombieType == 7 || zombieType == 8) {
            isSpecial = true;
            regenRate = this.spec.getHealth() / 300;
            forceMove = true;
        } else {
            isSpecial = false;
            regenRate = 0;
            forceMove = false;
            if (zombieType == 5 || zombieType == 1) {
                forceMove = true;
            }
        }
        buffLevel = 0;
        // Seconds until the automatic enrage: 30 to 40 for specials, 15 to 17.5 for type 2, and
        // 12.5 to 15 otherwise.
        if (isSpecial) {
            enrageTimer = MathUtils.random(30, 40);
        } else if (zombieType == 2) {
            enrageTimer = MathUtils.random(15.0F, 17.5F);
        } else {
            enrageTimer = MathUtils.random(12.5F, 15.0F);
        }
        moveDirection = 0;
        moveDirectionTimer = 0.0F;
        // Clearing modifiers drops any knockback tween from the previous life. isKnockedBack was
        // reset above, so the new zombie is not left unable to move.
        clearEntityModifiers();
        isEnraged = false;
        moveAnimation = ANIM_WALK;
        if (pendingModifier != null) {
            unregisterEntityModifier(pendingModifier);
            pendingModifier = null;
        }
        // Type 3 starts in ranged mode; isInAttackRange switches it to melee when a target is
        // close.
        if (this.spec.getId() == 3) {
            attackAnimation = ANIM_ATTACK2;
        } else {
            attackAnimation = ANIM_ATTACK;
        }
        isShaking = false;
        shakeDuration = 0.0F;
        shakeStrength = 0.0F;
        // Returns a fire sprite still held from the previous life so that it does not stay
        // attached to nothing.
        if (burnEffect != null) {
            burnEffect.stopAnimation();
            ExplosionPool2.getInstance().freeExplosion(burnEffect);
            burnEffect = null;
        }
        suspended = false;
    }
    
    public void onAttackHit(int damage) {
        
    }
    
    public float getMaxSpeedX() {
        return maxSpeedX;
    }
    
    public float getMaxSpeedY() {
        return maxSpeedY;
    }
    
    @Override
    public ZombieType getSpec() {
        return spec;
    }
    
    @Override
    public void attack() {
        if (target != null) {
            setFlippedHorizontal(target.getX2() - getX() > 0.0F);
        }
        // Type 4 attacks by exploding. die is called with isExploding true, so no reward, tutorial
        // step or statistic is recorded.
        if (zombieType == 4) {
            ZombiePool.getInstance().notifyListener();
            die(3, true, 0);
            return;
        } else if (zombieType == 3 && attackAnimation.equals(ANIM_ATTACK2)) {
            if (!bodyAnimation.getCurrentName().equals(attackAnimation)) {
                bodyAnimation.setFps(bodyAnimation.getBaseFps());
                footAnimation.setFps(footAnimation.getBaseFps());
                footAnimation.play(attackAnimation, 0);
                bodyAnimation.play(attackAnimation, 0, new ProjectileThrowListener(this));
                attackCooldownTimer = 0.0F;
            }
        } else {
            // Melee goes through attack_start into a looping attack. The current name is set at
            // once so that later calls during the start phase do not restart it. The cooldown is
            // left untouched in this branch.
            if (!bodyAnimation.getCurrentName().equals(ANIM_ATTACK)) {
                bodyAnimation.setFps(bodyAnimation.getBaseFps());
                footAnimation.setFps(footAnimation.getBaseFps());
                footAnimation.transitionTo(ANIM_ATTACK, ANIM_ATTACK_START, 0, -1);
                bodyAnimation.transitionTo(ANIM_ATTACK, ANIM_ATTACK_START, 0, -1, new AttackSoundListener(this));
                footAnimation.setCurrentName(ANIM_ATTACK);
                bodyAnimation.setCurrentName(ANIM_ATTACK);
            }
        }
    }
    
    /**
     * Attack against a barrier, mirroring attack: type 3 uses its throw with
     * ZombieAnimationListener, type 4 explodes and drops the barrier, and the rest loop the melee
     * attack with AttackMoveListener.
     */
    private void attackSurvivor(Barrier survivor) {
        if (zombieType == 3) {
            if (!bodyAnimation.getCurrentName().equals(ANIM_ATTACK2)) {
                bodyAnimation.setFps(bodyAnimation.getBaseFps());
                footAnimation.setFps(footAnimation.getBaseFps());
                footAnimation.play(ANIM_ATTACK2, 0);
                bodyAnimation.play(ANIM_ATTACK2, 0, new ZombieAnimationListener(this, survivor));
                attackCooldownTimer = 0.0F;
            }
        } else if (zombieType == 4) {
            ZombiePool.getInstance().notifyListener();
            die(3, true, 0);
            grabbedSurvivor = null;
        } else {
            bodyAnimation.setFps(bodyAnimation.getBaseFps());
            footAnimation.setFps(footAnimation.getBaseFps());
            // endsWith matches "attack" but not "attack2" or "attack_start", so the melee
            // transition begins only when the body is not already in the attack loop.
            if (!bodyAnimation.getCurrentName().endsWith(ANIM_ATTACK)) {
                footAnimation.transitionTo(ANIM_ATTACK, ANIM_ATTACK_START, 0, -1);
                bodyAnimation.transitionTo(ANIM_ATTACK, ANIM_ATTACK_START, 0, -1, new AttackMoveListener(this, survivor));
                footAnimation.setCurrentName(ANIM_ATTACK);
                bodyAnimation.setCurrentName(ANIM_ATTACK);
            }
        }
    }
    
    @Override
    public void updateAnimation() {
        if (dead || rising) {
            return;
        }
        if (isEnraged) {
            bodyAnimation.setFps(bodyAnimation.getBaseFps() * 1.25F);
            footAnimation.setFps(footAnimation.getBaseFps() * 1.25F);
        } else {
            bodyAnimation.setFps(bodyAnimation.getBaseFps());
            footAnimation.setFps(footAnimation.getBaseFps());
        }
        if (isHitLocked || isAnimLocked) {
            return;
        }
        String currentBodyAnimationName = bodyAnimation.getCurrentName();
        if (currentBodyAnimationName.equals(ANIM_GET_HIT1) || currentBodyAnimationName.equals(ANIM_GET_HIT2)) {
            return;
        }
        bodyAnimation.play(ANIM_IDLE);
        footAnimation.play(ANIM_IDLE);
    }
    
    public void playIdle() {
        bodyAnimation.play(ANIM_IDLE, true);
        footAnimation.play(ANIM_IDLE, true);
    }
    
    /**
     * ZombieFacingListener on the body's rise animation is the hook that ends the rise; the foot
     * animation has no listener.
     */
    public void startRising() {
        rising = true;
        bodyAnimation.play("rise", true, 0, new ZombieFacingListener(this));
        footAnimation.play("rise", true, 0);
        SoundManager.playSound(25);
    }
    
    @Override
    public boolean moveBy(float velocityX, float velocityY) {
        if (dead || rising || isKnockedBack) {
            return false;
        } else {
            if (isEnraged) {
                bodyAnimation.setFps(bodyAnimation.getBaseFps() * 1.25F);
                footAnimation.setFps(footAnimation.getBaseFps() * 1.25F);
            } else {
                bodyAnimation.setFps(bodyAnimation.getBaseFps());
                footAnimation.setFps(footAnimation.getBaseFps());
            }
            // The avoid multipliers from updateAi are applied before forced steering, which then
            // replaces one axis with full speed.
            float currentVelocityX = velocityX * avoidMulX;
            float currentVelocityY = avoidMulY * velocityY;
            if (forceMove && moveDirection > 0) {
                if (moveDirection == DIR_DOWN) {
                    currentVelocityY = -maxSpeedY;
                } else if (moveDirection == DIR_UP) {
                    currentVelocityY = maxSpeedY;
                } else if (moveDirection == DIR_RIGHT) {
                    currentVelocityX = maxSpeedX;
                } else if (moveDirection == DIR_LEFT) {
                    currentVelocityX = -maxSpeedX;
                }
            }
            float maxSpeedX = this.maxSpeedX;
            float maxSpeedY = this.maxSpeedY;
            // Each axis is clamped on its own, so a diagonal move can exceed either cap in total
            // length. Example: maxSpeedX 100, maxSpeedY 50 and input (150, -80) give (100, -50).
            if (currentVelocityX > maxSpeedX) {
                currentVelocityX = maxSpeedX;
            } else if (currentVelocityX < -maxSpeedX) {
                currentVelocityX = -maxSpeedX;
            }
            if (currentVelocityY > maxSpeedY) {
                currentVelocityY = maxSpeedY;
            } else if (currentVelocityY < -maxSpeedY) {
                currentVelocityY = -maxSpeedY;
            }
            if (isHitLocked || isAnimLocked) {
                return false;
            } else {
                setVelocity(currentVelocityX, currentVelocityY);
                boolean flipHorizontally;
                // Zero X velocity counts as facing left, so a purely vertical move turns the
                // zombie to face left.
                if (currentVelocityX > 0.0F) {
                    flipHorizontally = true;
                } else {
                    flipHorizontally = false;
                }
                if (flipHorizontally != flippedHorizontal) {
                    setFlippedHorizontal(flipHorizontally);
                }
                if (currentVelocityX != 0.0F || currentVelocityY != 0.0F) {
                    footAnimation.play(moveAnimation);
                    // Type 5 always plays the move animation on its body. Other types keep a
                    // flinch showing on the body while their legs walk.
                    if (spec.getId() == 5) {
                        bodyAnimation.play(moveAnimation);
                    } else {
                        if (!bodyAnimation.getCurrentName().equals(ANIM_GET_HIT1) && !bodyAnimation.getCurrentName().equals(ANIM_GET_HIT2)) {
                            bodyAnimation.play(moveAnimation);
                        }
                    }
                }
                return true;
            }
        }
    }
    
    @Override
    public void setZIndex(int zIndex) {
        healthBar.setZIndex(zIndex);
        super.setZIndex(zIndex);
    }
    
    @Override
    public void setX(float x) {
        super.setX(x);
        // The bar is centred on mX and shifted 10 scaled pixels: left when flippedHorizontal is
        // true, right otherwise.
        float posX = x - healthBar.getFrontWidth() / 2.0F;
        float scale = flippedHorizontal ? 1.0F : -1.0F;
        posX -= scale * 10.0F * RGame.SCALE_FACTOR;
        healthBar.setX(posX);
        if (burnEffect != null) {
            burnEffect.setX(mX - burnEffect.getWidth() / 2.0F);
        }
    }
    
    @Override
    public void setY(float y) {
        super.setY(y);
        // The bar sits height above the feet. The burn sprite goes one z-index below the zombie,
        // and z-index equals Y, so z-order follows Y.
        healthBar.setY(mY - height);
        if (burnEffect != null) {
            burnEffect.setZIndex(mZIndex - 1);
            burnEffect.setY(mY - burnEffect.getHeight());
        }
        setZIndex((int) mY);
    }
    
    @Override
    public void setPosition(float x, float y) {
        // Y is clamped to the band from UnitBase.detectRange to UnitBase.chaseRange. Only this
        // setter clamps; setX and setY do not. Example: a Y above chaseRange lands on chaseRange.
        if (y < UnitBase.detectRange) {
            y = UnitBase.detectRange;
        } else if (y > UnitBase.chaseRange) {
            y = UnitBase.chaseRange;
        }
        super.setPosition(x, y);
        healthBar.setPosition(
                mX - healthBar.getFrontWidth() / 2.0F - (flippedHorizontal ? 1 : -1) * 10 * RGame.SCALE_FACTOR,
                mY - height
        );
        if (burnEffect != null) {
            burnEffect.setPosition(mX - burnEffect.getWidth() / 2.0F, mY - burnEffect.getHeight());
        }
        setZIndex((int) mY);
    }
    
    @Override
    public void setVisible(boolean visible) {
        // Hiding also hides the health bar, but showing does not show it again; initFromSpec
        // starts the bar hidden.
        if (!visible) {
            healthBar.setVisible(false);
        }
        super.setVisible(visible);
    }
    
    @Override
    public void suspend() {
        suspended = true;
        if (isSpecial) {
            maxSpeedX = spec.getSplashRadius() * 1.5F;
            maxSpeedY = maxSpeedX / MathUtils.random(1.8F, 2.0F);
        }
    }
    
    @Override
    public void resume() {
        suspended = false;
        if (isSpecial) {
            maxSpeedX = spec.getSplashRadius() - MathUtils.random(0.0F, spec.getSplashRadius() * 0.1F);
            maxSpeedY = maxSpeedX / MathUtils.random(1.8F, 2.0F);
        }
    }
    
    /**
     * deathType picks the animation or effect branch and the statistic. isExploding marks the type
     * 4 self-detonation, which skips rewards and statistics. knockbackDirection is a sign that
     * orients effects and facing.
     */
    void die(int deathType, boolean isExploding, int knockbackDirection) {
        setVelocity(0.0F, 0.0F);
        bodyAnimation.setFps(bodyAnimation.getBaseFps());
        footAnimation.setFps(footAnimation.getBaseFps());
        healthBar.setVisible(false);
        if (!isExploding) {
            // Tutorial hooks run only for non-exploding deaths before the tutorial is over: step 4
            // fades out a hint through ResultCallbackHandler, and step 7 advances to step 8.
            if (!GameData.getInstance().isTutorialOver()) {
                if (GameData.getInstance().getTutorialStep() == 4) {
                    HandEffectPool.getInstance().fadeOutDelayed("t_18.png", 1.0F, new ResultCallbackHandler(this));
                } else if (GameData.getInstance().getTutorialStep() == 7) {
                    GameData.getInstance().setTutorialStep(8);
                }
            }
            // The listener is called before dead is set and before the death animation starts.
            if (deathListener != null) {
                deathListener.onDeath(this);
            }
            int rewardAmount;
            // The enraged reward is 125% truncated. Example: rollDamage 10 gives 12.
            if (isEnraged) {
                rewardAmount = (int) (spec.rollDamage() * 1.25F);
            } else {
                rewardAmount = spec.rollDamage();
            }
            // The drop is scheduled as a delayed modifier on the parent, not on this zombie, whose
            // modifiers are cleared by initFromSpec when it is reused.
            if (rewardAmount > 0) {
                float dropX = mX;
                float dropY = mY + 10.0F * RGame.SCALE_FACTOR;
                int dropZIndex = (int) (mZIndex + 10.0F * RGame.SCALE_FACTOR);
                float delay = MathUtils.random(0.25F, 0.75F);
                getParent().registerEntityModifier(
                        new DelayModifier(
                                delay,
                                new FxSpawnListener(this, rewardAmount, dropX, dropY, dropZIndex)
                        )
                );
            } else {
                // Without a reward roll, 3 rolls in 1000 spawn FxSpawnOneListener. In mission type
                // 6, rolls 3 to 49 spawn FxSpawnTwoListener instead, so about 5% of deaths drop
                // there.
                int dropRoll = MathUtils.random(0, 999);
                if (dropRoll < 3) {
                    float dropX = mX;
                    float dropY = mY + 10.0F * RGame.SCALE_FACTOR;
                    int dropZIndex = (int) (mZIndex + 10.0F * RGame.SCALE_FACTOR);
                    getParent().registerEntityModifier(new DelayModifier(0.5F, new FxSpawnOneListener(this, dropX, dropY, dropZIndex)));
                } else if (MissionManager.getInstance().getCurrent().getType() == 6 && dropRoll < 50) {
                    float dropX = mX;
                    float dropY = mY + 10.0F * RGame.SCALE_FACTOR;
                    int dropZIndex = (int) (mZIndex + 10.0F * RGame.SCALE_FACTOR);
                    getParent().registerEntityModifier(new DelayModifier(0.5F, new FxSpawnTwoListener(this, dropX, dropY, dropZIndex)));
                }
            }
        }
        if (burnEffect != null) {
            burnEffect.stopAnimation();
            ExplosionPool2.getInstance().freeExplosion(burnEffect);
            burnEffect = null;
        }
        // dead is set before the animation starts, so the update and damage guards stop everything
        // from here on.
        dead = true;
        DelayedResetListener animationEndListener = new DelayedResetListener(this);
        float blastHeight = getHeight2() * 2.0F / 3.0F;
        float blastX = getX();
        float blastY = getY() - blastHeight;
        // Type 4 blasts unless it died from burning (deathType 2). The blast hurts tracked units
        // and locked barriers and releases this zombie at once.
        if (zombieType == 4 && deathType != 2) {
            EffectPlayer.spawnBlastDebris(blastX, blastY, blastHeight, mZIndex, 0);
            ExplosionPool2.getInstance().spawnExpBlast(true, 1.0F, mX, mY, mZIndex + 1);
            Array units = ZombiePool.getInstance().getTrackedEntities();
            int unitCount = units.size;
            int blastBase;
            if (!isExploding) {
                blastBase = 20000;
            } else {
                blastBase = 40000;
            }
            // Squared blast radius in scaled pixels: base 20000 for a kill and 40000 for a
            // self-detonation. At scale 1 the kill radius is about 141 px horizontally.
            int blastRadiusSq = (int) (blastBase * (RGame.SCALE_FACTOR * RGame.SCALE_FACTOR));
            for (int i = unitCount - 1; i >= 0; i--) {
                Unit unit = (Unit) units.get(i);
                float unitX = unit.getX2();
                float unitY = unit.getY2();
                float diffX = unitX - mX;
                float diffY = unitY - mY;
                // Normalized elliptical distance with Y weighted by 4, so vertical reach is half
                // the horizontal. Example: 20000 base, dx 100, dy 20 gives 0.5 + 0.08 = 0.58.
                float dist = diffX * diffX / blastRadiusSq + diffY * (4.0F * diffY) / blastRadiusSq;
                if (dist <= 1.0F) {
                    int damage;
                    // Bands by fraction of the radius: within a quarter deals full attackDamage,
                    // within half deals 2/3, within three quarters deals 1/2, and up to the edge
                    // deals 1/3. With attackDamage 90 that is 90, 60, 45, 30.
                    if (dist <= 0.0625) {
                        damage = attackDamage;
                    } else if (dist <= 0.25F) {
                        damage = attackDamage * 2 / 3;
                    } else if (dist <= 0.5625F) {
                        damage = attackDamage / 2;
                    } else {
                        damage = attackDamage / 3;
                    }
                    // Hits each unit inside the ellipse, with the sign pointing away from the
                    // blast centre.
                    unit.spawnAt(damage, 1, 0.0F, unit.getX2() - getX() > 0.0F ? 1 : -1);
                }
            }
            Array obstacles = ObstaclePool.getInstance().getBarrierObstacles();
            int obstacleCount = obstacles.size;
            for (int i = 0; i < obstacleCount; i++) {
                Barrier barrier = (Barrier) obstacles.get(i);
                // Only locked barriers are tested, and each one inside the ellipse takes full
                // attackDamage with no distance falloff.
                if (barrier.isLocked()) {
                    float barrierX = barrier.getCenterX3();
                    float barrierY = barrier.getCenterY();
                    float diffX = barrierX - mX;
                    float diffY = barrierY - mY;
                    float dist = diffX * diffX / blastRadiusSq + diffY * (4.0F * diffY) / blastRadiusSq;
                    if (dist <= 1.0F) {
                        int dir = barrier.getCenterX3() - getX() > 0.0F ? 1 : -1;
                        barrier.takeDamage(attackDamage, dir);
                    }
                }
            }
            // This type is released to the pool right away and plays no death animation, so
            // DelayedResetListener is never triggered for it.
            ZombiePool.getInstance().releaseZombie(this);
            SoundManager.playSound(12);
        } else {
            // Deaths 0, 1, 4, 5 and 7 play a death animation that finishes through
            // DelayedResetListener. Deaths 2, 3 and 6 spawn effects and release to the pool at
            // once.
            switch (deathType) {
                case 0:
                case 1:
                case 4:
                case 5:
                case 7: {
                    String deadAnim;
                    int deadAnimIndex;
                    // A wide scan for a nearby obstacle, flipped by facing, forces dead3 on side 1
                    // and dead1 on side -1. With nothing near, the three animations are equally
                    // likely.
                    if (deathType == 0) {
                        int side = findSurvivorSide(true);
                        if (side == 1) {
                            deadAnim = ANIM_DEAD3;
                            deadAnimIndex = DEATH_KIND_2;
                        } else if (side == -1) {
                            deadAnim = ANIM_DEAD1;
                            deadAnimIndex = DEATH_KIND_0;
                        } else {
                            int rand = MathUtils.random(0, 2);
                            if (rand == 0) {
                                deadAnim = ANIM_DEAD1;
                                deadAnimIndex = DEATH_KIND_0;
                            } else if (rand == 1) {
                                deadAnim = ANIM_DEAD2;
                                deadAnimIndex = DEATH_KIND_1;
                            } else {
                                deadAnim = ANIM_DEAD3;
                                deadAnimIndex = DEATH_KIND_2;
                            }
                        }
                    } else if (deathType != 1 && deathType != 7) {
                        if (deathType == 4) {
                            int side = findSurvivorSide(false);
                            if (side == 1) {
                                deadAnim = ANIM_DEAD3;
                                deadAnimIndex = DEATH_KIND_2;
                            } else if (side == -1) {
                                deadAnim = ANIM_DEAD6;
                                deadAnimIndex = DEATH_KIND_5;
                            } else if (MathUtils.randomBoolean()) {
                                deadAnim = ANIM_DEAD3;
                                deadAnimIndex = DEATH_KIND_2;
                            } else {
                                deadAnim = ANIM_DEAD6;
                                deadAnimIndex = DEATH_KIND_5;
                            }
                        } else {
                            int side = findSurvivorSide(false);
                            if (side == 1) {
                                deadAnim = ANIM_DEAD3;
                                deadAnimIndex = DEATH_KIND_2;
                            } else if (MathUtils.randomBoolean()) {
                                deadAnim = ANIM_DEAD5;
                                deadAnimIndex = DEATH_KIND_4;
                            } else {
                                deadAnim = ANIM_DEAD6;
                                deadAnimIndex = DEATH_KIND_5;
                            }
                        }
                    } else {
                        int side = findSurvivorSide(true);
                        if (side == 1) {
                            deadAnim = ANIM_DEAD3;
                            deadAnimIndex = DEATH_KIND_2;
                        } else if (side == -1) {
                            if (MathUtils.random(0, 2) == 0) {
                                deadAnim = ANIM_DEAD1;
                                deadAnimIndex = DEATH_KIND_0;
                            } else {
                                deadAnim = ANIM_DEAD4;
                                deadAnimIndex = DEATH_KIND_3;
                            }
                        } else if (deathType == 7) {
                            // With no obstacle, death 7 checks whether the knockback sign opposes
                            // flippedHorizontal (which moveBy sets while moving right). If so, it
                            // plays dead4 two times in three, otherwise dead1 for type 3 and dead3
                            // for the rest. If not, it plays dead7.
                            if ((knockbackDirection > 0 && !flippedHorizontal) || (knockbackDirection < 0 && flippedHorizontal)) {
                                if (MathUtils.random(0, 2) < 2) {
                                    deadAnim = ANIM_DEAD4;
                                    deadAnimIndex = DEATH_KIND_3;
                                } else {
                                    if (zombieType == 3) {
                                        deadAnim = ANIM_DEAD1;
                                        deadAnimIndex = DEATH_KIND_0;
                                    } else {
                                        deadAnim = ANIM_DEAD3;
                                        deadAnimIndex = DEATH_KIND_2;
                                    }
                                }
                            } else {
                                deadAnim = ANIM_DEAD7;
                                deadAnimIndex = DEATH_KIND_6;
                            }
                        } else {
                            // Death 1 with no obstacle nearby picks evenly among dead1, dead2,
                            // dead4 and dead3.
                            int rand = MathUtils.random(0, 3);
                            if (rand == 0) {
                                deadAnim = ANIM_DEAD1;
                                deadAnimIndex = DEATH_KIND_0;
                            } else if (rand == 1) {
                                deadAnim = ANIM_DEAD2;
                                deadAnimIndex = DEATH_KIND_1;
                            } else if (rand == 2) {
                                deadAnim = ANIM_DEAD4;
                                deadAnimIndex = DEATH_KIND_3;
                            } else {
                                deadAnim = ANIM_DEAD3;
                                deadAnimIndex = DEATH_KIND_2;
                            }
                        }
                    }
                    // A frozen zombie also shatters its ice along with the gore.
                    if (frozenTimer > 0.0F) {
                        float effectHeight = getHeight2() / 2.0F;
                        EffectPlayer.expIceBreak2(getX(), getY() - effectHeight, effectHeight, mZIndex, knockbackDirection);
                    }
                    // Except for death 7, the body is turned so that the knockback sign decides
                    // facing: positive clears the flip and negative sets it. A zero sign keeps the
                    // current facing.
                    if (deathType != 7) {
                        if (knockbackDirection > 0) {
                            setFlippedHorizontal(false);
                        } else if (knockbackDirection < 0) {
                            setFlippedHorizontal(true);
                        }
                    }
                    // Offsets come from DEATH_EFFECT_OFFSETS by type and kind. Example at scale 1,
                    // type 1 kind 1 unflipped: x = getX() + 73, height 57, so the effect starts 57
                    // px above the feet.
                    float deathEffectHeight = -DEATH_EFFECT_OFFSETS[zombieType][deadAnimIndex][1];
                    float deathEffectX = getX();
                    float dx;
                    if (flippedHorizontal) {
                        dx = -DEATH_EFFECT_OFFSETS[zombieType][deadAnimIndex][0];
                    } else {
                        dx = DEATH_EFFECT_OFFSETS[zombieType][deadAnimIndex][0];
                    }
                    deathEffectX += dx;
                    float deathEffectY = getY() - deathEffectHeight;
                    // dead3, dead4 and dead7 use the alternate splatter, dead5 and dead6 the plain
                    // splatter, dead1 on type 3 the alternate splatter, and the rest a double
                    // chunk scatter.
                    if (!deadAnim.equals(ANIM_DEAD3) && !deadAnim.equals(ANIM_DEAD7) && !deadAnim.equals(ANIM_DEAD4)) {
                        if (deadAnim.equals(ANIM_DEAD5) || deadAnim.equals(ANIM_DEAD6)) {
                            EffectPlayer.spawnSplatter(deathEffectX, deathEffectY, deathEffectHeight, mZIndex, knockbackDirection);
                        } else if (deadAnim.equals(ANIM_DEAD1) && spec.getId() == 3) {
                            EffectPlayer.spawnSplatterAlt(deathEffectX, deathEffectY, deathEffectHeight, mZIndex, knockbackDirection);
                        } else {
                            EffectPlayer.spawnDoubleChunkScatter(deathEffectX, deathEffectY, deathEffectHeight, mZIndex, knockbackDirection);
                        }
                    } else {
                        EffectPlayer.spawnSplatterAlt(deathEffectX, deathEffectY, deathEffectHeight, mZIndex, knockbackDirection);
                    }
                    // The foot animation carries HitEffectListener with the chosen kind; the body
                    // animation carries the listener that completes the death after the animation.
                    footAnimation.play(deadAnim, 0, new HitEffectListener(this, deadAnimIndex));
                    bodyAnimation.play(deadAnim, 0, animationEndListener);
                    // dead3 and dead4 play sound 12 half the time. Other animations roll 0 to 6:
                    // two values give sound 12, one gives 20, one gives 43, and three are silent.
                    if (deadAnim.equalsIgnoreCase(ANIM_DEAD3) || deadAnim.equalsIgnoreCase(ANIM_DEAD4)) {
                        if (MathUtils.randomBoolean()) {
                            SoundManager.playSound(12);
                        }
                    } else {
                        int rand = MathUtils.random(0, 6);
                        if (rand < 2) {
                            SoundManager.playSound(12);
                        } else if (rand == 2) {
                            SoundManager.playSound(20);
                        } else if (rand == 3) {
                            SoundManager.playSound(43);
                        }
                    }
                    break;
                }
                // Burned to ash: ash, sparks and smoke are spawned and the zombie is released to
                // the pool immediately, with no death animation.
                case 2: {
                    EffectPool2.getInstance().spawnAsh(mX, mY);
                    EffectPlayer.spawnSparkBurst(mX, mY - getHeight2() * 0.5F, getHeight2() * 0.5F, mZIndex, knockbackDirection);
                    ExplosionPool2.getInstance().spawnSmoke(1.0F, mX, mY, mZIndex + 1, knockbackDirection <= 0);
                    ZombiePool.getInstance().releaseZombie(this);
                    SoundManager.playSound(37);
                    break;
                }
                // Exploded: the debris effect depends on state, smoke when burning or on fire, a
                // burst when frozen, and blast debris otherwise, followed by immediate release.
                case 3: {
                    float effectHeight = getHeight2() / 2.0F;
                    float effectX = getX();
                    float effectY = getY() - effectHeight;
                    if (burnTimer > 0.0F || fireTimer > 0.0F) {
                        EffectPlayer.spawnExplosionSmoke(effectX, effectY, effectHeight, mZIndex, knockbackDirection);
                    } else if (frozenTimer > 0.0F) {
                        EffectPlayer.spawnExplosionBurst(effectX, effectY, effectHeight, mZIndex, knockbackDirection);
                    } else {
                        EffectPlayer.spawnBlastDebris(effectX, effectY, effectHeight, mZIndex, knockbackDirection);
                    }
                    ZombiePool.getInstance().releaseZombie(this);
                    break;
                }
                // Shattered by freezing damage: a burst effect, sound 66 and immediate release.
                case 6: {
                    float effectHeight = getHeight2() / 2.0F;
                    EffectPlayer.spawnExplosionBurst(getX(), getY() - effectHeight, effectHeight, mZIndex, knockbackDirection);
                    ZombiePool.getInstance().releaseZombie(this);
                    SoundManager.playSound(66);
                    break;
                }
                default:
                    break;
            }
        }
        // Statistics for non-exploding deaths: 2 calls onBomb, 6 onCoinsCollected, 4 and 5 add one
        // to mission goal slot 10 and call onHeadshot, 3 and 7 call onSurvive, and every other
        // type calls onKill.
        if (!isExploding) {
            if (deathType != 3 && deathType != 7) {
                if (deathType == 2) {
                    StatisticsManager.getInstance().onBomb(spec.getId());
                } else if (deathType != 4 && deathType != 5) {
                    if (deathType == 6) {
                        StatisticsManager.getInstance().onCoinsCollected(spec.getId());
                    } else {
                        StatisticsManager.getInstance().onKill(spec.getId());
                    }
                } else {
                    Goal goal = MissionManager.getInstance().getCurrent().findSlot(10);
                    if (goal != null) {
                        goal.addProgress(1);
                    }
                    StatisticsManager.getInstance().onHeadshot(spec.getId());
                }
            } else {
                StatisticsManager.getInstance().onSurvive(spec.getId());
            }
        }
    }
    
    @Override
    public int getDefense(int damage, float knockback, int knockbackDirection, int burnEffectOffset, int source) {
        return 0;
    }
    
    /**
     * Immediate hit. knockbackDirection also serves as the deathType passed to die, hitType is the
     * push sign, blockChance decides whether knockback applies, and knockbackDistance is the world
     * Y where hit sparks appear.
     */
    public void takeHit(int damage, float knockback, int knockbackDirection, int hitType, int blockChance, float knockbackDistance) {
        if (dead || rising) {
            return;
        }
        // Flashes from red back to white over 0.25 s, unless an enraged or status tint is active.
        if (!isEnraged && frozenTimer <= 0.0F && burnTimer <= 0.0F && fireTimer <= 0.0F) {
            registerEntityModifier(new ColorModifier(0.25F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F));
        }
        if (damage - health < 0) {
        }
        health -= damage;
        float healthRatio = health * 1.0F / maxHealth;
        healthBar.setFill(healthRatio);
        // A lethal hit while burning always ends as the ash death, whatever knockbackDirection
        // asks for.
        if ((burnTimer > 0.0F || burnTimer > 0.0F) && health <= 0) {
            die(2, false, hitType);
            return;
        }
        // A roll from 0 to 99 keeps knockback only when it does not exceed blockChance. Example:
        // blockChance 30 keeps it on 31 of 100 rolls.
        if (MathUtils.random(0, 99) > blockChance) {
            knockback = 0.0F;
        } else {
            // Kept knockback is 75% to 100% of the requested push, then reduced by zombie id. The
            // table used for knockbackDirection 4 or 5 differs from the table used for all other
            // directions.
            knockback = MathUtils.random(3.0F * knockback / 4.0F, knockback);
            if (knockbackDirection == 4 || knockbackDirection == 5) {
                if (spec.getId() == 2) {
                    knockback *= 0.75F;
                } else if (spec.getId() == 3 || spec.getId() == 4) {
                    knockback *= 0.9F;
                } else if (spec.getId() == 6) {
                    knockback *= 0.6F;
                } else if (spec.getId() == 7) {
                    knockback *= 0.5F;
                } else if (spec.getId() == 8) {
                    knockback *= 0.4F;
                }
            } else {
                if (spec.getId() == 2) {
                    knockback *= 0.6F;
                } else if (spec.getId() == 3 || spec.getId() == 4) {
                    knockback *= 0.8F;
                } else if (spec.getId() == 6 || spec.getId() == 7 || spec.getId() == 8) {
                    // Against other directions, specials resist: the push survives only if it
                    // beats a random 0 to 240, and then only at 40%.
                    if (knockback > MathUtils.random(0, 240)) {
                        knockback *= 0.4F;
                    } else {
                        knockback = 0.0F;
                    }
                }
            }
            // A nearby obstacle on the side the push points toward cancels the push. A dead
            // zombie's push is halved and checked over a longer reach when knockbackDirection is
            // 1.
            int direction;
            if (health > 0) {
                direction = scanForSurvivorNear(Math.max(knockback, getWidth() / 2.0F));
            } else {
                knockback = 0.5F * knockback;
                if (knockbackDirection == 1) {
                    direction = scanForSurvivorNear(120.0F * RGame.SCALE_FACTOR + knockback + getHeight2());
                } else {
                    direction = scanForSurvivorNear(getHeight2());
                }
            }
            // The scan returns -1 when the zombie is right of the obstacle. A matching negative
            // hitType gives a positive product, so pushes into an obstacle are dropped.
            if (direction * hitType > 0) {
                knockback = 0.0F;
            }
        }
        // Only one knockback tween runs at a time. isKnockedBack stays set until
        // IdleResumeListener clears it, and moveBy refuses to move meanwhile.
        if (!isKnockedBack && knockback != 0) {
            // Duration is |knockback| / 640 times the scale factor, plus 0.2 s. Example: knockback
            // 64 at scale 1 gives 0.3 s with exponential ease-out.
            setVelocity(0.0F, 0.0F);
            isKnockedBack = true;
            float startX = getX();
            float duration = Math.abs(knockback) / 640.0F * RGame.SCALE_FACTOR + 0.2F;
            registerEntityModifier(new MoveXModifier(duration, startX, startX + hitType * knockback, new IdleResumeListener(this), EaseExponentialOut.getInstance()));
        }
        // Death uses knockbackDirection as the death type and hitType as the effect direction.
        if (health <= 0) {
            die(knockbackDirection, false, hitType);
        } else {
            if (knockbackDistance > 0.0F) {
                if (burnTimer > 0.0F || fireTimer > 0.0F) {
                    // Spark height is the distance from the feet to knockbackDistance, jittered by
                    // 10 scaled pixels and clamped to 20% to 80% of getHeight2(). Example: Y 500,
                    // knockbackDistance 440, height 100 gives about 60.
                    float buffer = getY() - knockbackDistance + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR;
                    if (buffer < getHeight2() * 0.2F) {
                        buffer = getHeight2() * 0.2F;
                    } else if (buffer > getHeight2() * 0.8F) {
                        buffer = getHeight2() * 0.8F;
                    }
                    EffectPlayer.spawnRandomSparks(getX(), getY() - buffer, buffer, mZIndex + 1, hitType);
                } else {
                    float buffer = getY() - knockbackDistance + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR;
                    if (buffer < getHeight2() * 0.2F) {
                        buffer = getHeight2() * 0.2F;
                    } else if (buffer > getHeight2() * 0.8F) {
                        buffer = getHeight2() * 0.8F;
                    }
                    EffectPlayer.spawnKnockbackSprite(getX(), getY() - buffer, buffer, mZIndex + 10, hitType, false);
                }
            } else {
                // Without a hit point, the sprite appears at a random 50% to 75% of the zombie's
                // height.
                float buffer = MathUtils.random(getHeight2() / 2.0F, getHeight2() * 3.0F / 4.0F);
                EffectPlayer.spawnKnockbackSprite(getX(), getY() - buffer, buffer, mZIndex + 10, hitType, false);
            }
            // A flinch plays only with no status effect, and either when knockback remains or by
            // chance: type 6 five in six, type 7 four in six, type 8 one in two, and every other
            // type always.
            if (!(blindTimer > 0.0F)
                    && !(frozenTimer > 0.0F)
                    && !(burnTimer > 0.0F)
                    && !(fireTimer > 0.0F)
                    && (
                    knockback != 0
                            || (
                            spec.getId() == 6
                                    ? 1 <= MathUtils.random(0, 5)
                                    : spec.getId() == 7 ? 2 <= MathUtils.random(0, 5) : spec.getId() != 8 || 3 <= MathUtils.random(0, 5)
                    )
            )) {
                isAnimLocked = false;
                isHitLocked = false;
                attackCooldownTimer = 0.0F;
                bodyAnimation.setFps(bodyAnimation.getBaseFps());
                footAnimation.setFps(footAnimation.getBaseFps());
                // The flinch resets the cooldown, and AnimationEndHandler on the body decides what
                // follows it.
                AnimationEndHandler hitEndCallback = new AnimationEndHandler(this);
                // Type 5 always flinches with get_hit1 on both slots and stops. Others pick
                // randomly, and their legs join the flinch only when standing still.
                if (zombieType == 5) {
                    bodyAnimation.play(ANIM_GET_HIT1, true, 0, hitEndCallback);
                    footAnimation.play(ANIM_GET_HIT1, true, 0);
                    setVelocity(0.0F, 0.0F);
                } else if (MathUtils.randomBoolean()) {
                    bodyAnimation.play(ANIM_GET_HIT1, true, 0, hitEndCallback);
                    if (getVelocityX() == 0.0F && getVelocityY() == 0.0F) {
                        footAnimation.play(ANIM_GET_HIT1, true, 0);
                    }
                } else {
                    bodyAnimation.play(ANIM_GET_HIT2, true, 0, hitEndCallback);
                    if (zombieType == 5 || getVelocityX() == 0.0F && getVelocityY() == 0.0F) {
                        footAnimation.play(ANIM_GET_HIT2, true, 0);
                    }
                }
            }
        }
    }
    
    /**
     * Merges hits from the same frame into one takeHit call on the next update, so several
     * simultaneous hits give one flinch and one knockback.
     */
    public void queueHit(int damage, float knockback, int knockbackDirection, int hitType, int blockChance, float knockbackDistance) {
        if (dead || rising) {
            return;
        }
        // Damage and knockback add up, with knockback capped at 120 scaled pixels. Example at
        // scale 1: pushes of 80 and 70 give 120.
        pendingDamage += damage;
        pendingKnockback += knockback;
        if (pendingKnockback > 120.0F * RGame.SCALE_FACTOR) {
            pendingKnockback = 120.0F * RGame.SCALE_FACTOR;
        }
        // Kind, direction and source keep only the latest hit.
        pendingKind = blockChance;
        pendingDirection = knockbackDirection;
        pendingSource = hitType;
        // The first non-zero hit point is kept, and each later one replaces it half the time.
        if (pendingStun == 0.0F) {
            pendingStun = knockbackDistance;
        } else if (MathUtils.randomBoolean()) {
            pendingStun = knockbackDistance;
        }
    }
    
    /**
     * Immediate hit that returns the damage beyond the remaining health. knockback is a signed
     * push, and knockbackDirection is the world X the hit came from.
     */
    public int applyDamage(int damage, float knockback, float knockbackDirection) {
        if (dead || rising) {
            return damage;
        }
        bodyAnimation.setFps(bodyAnimation.getBaseFps());
        footAnimation.setFps(footAnimation.getBaseFps());
        isAnimLocked = false;
        isHitLocked = false;
        // Overkill is never negative. Example: health 30 and damage 50 return 20, and health ends
        // at -20.
        int overkill = damage - health;
        if (overkill < 0) {
            overkill = 0;
        }
        health -= damage;
        float healthRatio = health * 1.0F / maxHealth;
        healthBar.setFill(healthRatio);
        // The push sign becomes the death effect direction; a zero push gives 0.
        int direction = knockback > 0.0F ? 1 : -1;
        if (knockback == 0.0F) {
            direction = 0;
        }
        if ((burnTimer > 0.0F || burnTimer > 0.0F) && health <= 0) {
            die(2, false, direction);
            return overkill;
        }
        attackCooldownTimer = 0.0F;
        boolean wasKnockedBack = isKnockedBack;
        // Distance is 75% to 100% of the push, reduced by zombie id the same way as the takeHit
        // table for directions 4 and 5.
        float distance = MathUtils.random(3.0F * knockback / 4.0F, knockback);
        if (spec.getId() == 2) {
            distance *= 0.75F;
        } else if (spec.getId() == 3 || spec.getId() == 4) {
            distance *= 0.9F;
        } else if (spec.getId() == 6) {
            distance *= 0.6F;
        } else if (spec.getId() == 7) {
            distance *= 0.5F;
        } else if (spec.getId() == 8) {
            distance *= 0.4F;
        }
        // A living zombie is only pushed away from the hit origin. Example: mX 300, source 250 and
        // a negative push give distance 0.
        if (health > 0) {
            float diff = mX - knockbackDirection;
            if (diff > 0.0F && knockback < 0.0F) {
                distance = 0.0F;
            } else if (diff < 0.0F && knockback > 0.0F) {
                distance = 0.0F;
            }
        } else {
            // For a killing hit the slide is cut: mission type 5 removes it, type 3 keeps only
            // positive pushes at half, and the rest halve it. Any status effect removes it
            // entirely.
            int missionType = MissionManager.getInstance().getCurrent().getType();
            if (missionType == 5) {
                distance = 0.0F;
            } else if (missionType == 3) {
                if (distance < 0.0F) {
                    distance = 0.0F;
                } else {
                    distance = 0.5F * distance;
                }
            } else {
                distance = 0.5F * distance;
            }
            if (frozenTimer > 0.0F || burnTimer > 0.0F || fireTimer > 0.0F) {
                distance = 0.0F;
            }
        }
        // Duration here divides by the scaled speed: |distance| / (640 times scale) plus 0.2 s.
        // Example: 64 at scale 1 gives 0.3 s. IdleResumeModifierListener ends the tween.
        if (!isKnockedBack && distance != 0) {
            setVelocity(0.0F, 0.0F);
            isKnockedBack = true;
            float targetX = getX() + distance;
            float duration = (Math.abs(distance) / (640.0F * RGame.SCALE_FACTOR)) + 0.2F;
            registerEntityModifier(new MoveXModifier(duration, getX(), targetX, new IdleResumeModifierListener(this), EaseExponentialOut.getInstance()));
        }
        // A killing hit with no slide explodes (death 3). Otherwise the raw push decides: above
        // 100 scaled pixels explodes, above 80 is a coin flip between 3 and 7, and below that is
        // the knockdown death 7.
        if (health <= 0) {
            if (distance == 0) {
                die(3, false, direction);
            } else {
                float abs = Math.abs(knockback);
                if (abs > 100.0F * RGame.SCALE_FACTOR) {
                    die(3, false, direction);
                } else if (abs > 80.0F * RGame.SCALE_FACTOR) {
                    if (MathUtils.randomBoolean()) {
                        die(3, false, direction);
                    } else {
                        die(7, false, direction);
                    }
                } else {
                    die(7, false, direction);
                }
            }
            return overkill;
        }
        // The hit sprite points the way of the slide and is skipped while burning or on fire.
        if (burnTimer <= 0.0F && fireTimer <= 0.0F) {
            float randomY = MathUtils.random(getHeight2() / 2.0F, getHeight2() * 3.0F / 4.0F);
            EffectPlayer.spawnKnockbackSprite(getX(), getY() - randomY, randomY, mZIndex + 10, distance >= 0.0F ? 1 : -1, false);
        }
        // Neither flinch branch sets an end handler that resumes AI; updateAnimation and the next
        // AI tick pick up after the flinch name changes.
        if (!(blindTimer > 0.0F) && !(frozenTimer > 0.0F) && !(burnTimer > 0.0F) && !(fireTimer > 0.0F)) {
            // If this hit started a new knockback, the flinch plays with no end callback.
            // Otherwise FrameClampListener runs when the flinch ends.
            if (distance != 0.0F && !wasKnockedBack) {
                if (MathUtils.randomBoolean()) {
                    bodyAnimation.play(ANIM_GET_HIT1, 0);
                } else {
                    if (zombieType == 5) {
                        bodyAnimation.play(ANIM_GET_HIT1, 0);
                    } else {
                        bodyAnimation.play(ANIM_GET_HIT2, 0);
                    }
                }
            } else {
                // On the second branch a second hit sprite is spawned, pointed by the sign of the
                // raw push.
                FrameClampListener slowdownCallback = new FrameClampListener(this);
                if (MathUtils.randomBoolean()) {
                    bodyAnimation.play(ANIM_GET_HIT1, 0, slowdownCallback);
                } else if (zombieType == 5) {
                    bodyAnimation.play(ANIM_GET_HIT1, 0, slowdownCallback);
                } else {
                    bodyAnimation.play(ANIM_GET_HIT2, 0, slowdownCallback);
                }
                float offset = MathUtils.random(getHeight2() / 2.0F, getHeight2() * 3.0F / 4.0F);
                EffectPlayer.spawnKnockbackSprite(getX(), getY() - offset, offset, mZIndex + 10, knockback >= 0.0F ? 1 : -1, false);
            }
        }
        return overkill;
    }
    
    /**
     * Tests the segment from (sx1, sy1) to (sx2, sy2) against a vertical segment through the
     * zombie's X. Its half-length is width scaled plus 1.25 times halfHeight, and a third shorter
     * for type 5. Example at scale 1: width 10, halfHeight 15 gives 28.75.
     */
    public boolean overlapsRect(float sx1, float sy1, float sx2, float sy2, float width) {
        if (isRising() || isDead()) {
            return false;
        } else {
            float yOffset = RGame.SCALE_FACTOR * width + halfHeight * 1.25F;
            if (spec.getId() == 5) {
                yOffset /= 1.5F;
            }
            return Barrier.segmentsIntersect(sx1, sy1, sx2, sy2, getX(), getY() - yOffset, getX(), getY() + yOffset);
        }
    }
    
    /**
     * Checks the vertical gap first and then the horizontal gap. For type 3 it also switches
     * attackAnimation and attackDelay between ranged and melee as a side effect. Null or invisible
     * units are never in range.
     */
    public boolean isInAttackRange(Unit unit) {
        boolean inRange = false;
        if (unit != null && unit.isVisible()) {
            float diffX = unit.getX2();
            float centerX2 = getCenterX2();
            float distX = Math.abs(diffX - centerX2);
            diffX = unit.getY2();
            centerX2 = getCenterY();
            float distY = Math.abs(diffX - centerX2);
            if (distY > getAttackRangeY()) {
                return false;
            } else {
                if (zombieType == 3) {
                    // Type 3 beyond sight range stays out of range. Between attackRangeX and sight
                    // range it is ranged with a fixed 2.5 s delay, counted only once the cooldown
                    // is ready. Within attackRangeX it is melee with the spec delay.
                    if (distX > getSightRange()) {
                    } else if (distX > getAttackRangeX()) {
                        attackAnimation = ANIM_ATTACK2;
                        attackDelay = 2.5F;
                        if (attackCooldownTimer >= attackDelay) {
                            inRange = true;
                        }
                    } else {
                        attackDelay = spec.getKnockback();
                        attackAnimation = ANIM_ATTACK;
                        inRange = true;
                    }
                } else {
                    attackAnimation = ANIM_ATTACK;
                    if (distX > getAttackRangeX()) {
                    } else {
                        inRange = true;
                    }
                }
                return inRange;
            }
        }
        return false;
    }
    
    /**
     * Looser check than isInAttackRange: 10 extra scaled pixels vertically and 30 horizontally, no
     * visibility test, and attackAnimation always reset to melee.
     */
    public boolean isNearEnemy(Unit unit) {
        boolean nearEnemy = false;
        if (unit != null) {
            float diffX = unit.getX2();
            float centerX2 = getCenterX2();
            float distX = Math.abs(diffX - centerX2);
            diffX = unit.getY2();
            centerX2 = getCenterY();
            float distY = Math.abs(diffX - centerX2);
            if (distY > getAttackRangeY() + 10.0F * RGame.SCALE_FACTOR) {
                return false;
            } else {
                attackAnimation = ANIM_ATTACK;
                if (distX > getAttackRangeX() + 30.0F * RGame.SCALE_FACTOR) {
                } else {
                    nearEnemy = true;
                }
                return nearEnemy;
            }
        }
        return false;
    }
    
    /**
     * Uses the barrier's getCenterX3() and getCenterY() against both attack reaches. Destroyed or
     * null barriers never count.
     */
    public boolean isNearSurvivor(Barrier survivor) {
        boolean nearSurvivor = false;
        if (survivor != null && !survivor.isDestroyed()) {
            float diffX = survivor.getCenterX3();
            float centerX2 = getCenterX2();
            float distX = Math.abs(diffX - centerX2);
            diffX = survivor.getCenterY();
            centerX2 = getCenterY();
            float distY = Math.abs(diffX - centerX2);
            if (distX > getAttackRangeX()) {
            } else if (distY > getAttackRangeY()) {
            } else {
                nearSurvivor = true;
            }
            return nearSurvivor;
        }
        return false;
    }
    
    /**
     * Picks the closest tracked unit by dx² + 4dy², which counts vertical distance double. Units
     * beyond 1.5 camera widths horizontally or UnitBase.retreatRange vertically are skipped.
     */
    public Unit findNearestEnemy() {
        float minDistSq = 2147483647.0F;
        Unit nearest = null;
        Array targets = ZombiePool.getInstance().getTrackedEntities();
        float maxHorizontalDistance = 1.5F * RGame.CAMERA_WIDTH;
        float maxVerticalDistance = UnitBase.retreatRange;
        // A rising zombie on the left half of the camera only looks half a screen sideways and
        // half as far vertically.
        if (isRising()) {
            if (mX < RGame.getContext().getCamera().getCenterX()) {
                maxHorizontalDistance = RGame.CAMERA_HALF_WIDTH;
                maxVerticalDistance *= 0.5F;
            }
        }
        for (int i = 0; i < targets.size; i++) {
            float diffX = Math.abs(mX - ((Unit) targets.get(i)).getX2());
            float diffY = Math.abs(mY - ((Unit) targets.get(i)).getY2());
            float distSq = diffX * diffX + diffY * diffY * 4.0F;
            if (diffX > maxHorizontalDistance) {
                continue;
            }
            if (diffY > maxVerticalDistance) {
                continue;
            }
            if (distSq >= minDistSq) {
                continue;
            }
            nearest = (Unit) targets.get(i);
            minDistSq = distSq;
        }
        return nearest;
    }
    
    /**
     * Aims along atan2 of the offset and converts the angle into per-axis velocity with
     * GameData.computeVelocity. moveBy then applies the avoid multipliers, steering and clamps.
     * Nothing happens during knockback.
     */
    public void moveTowards(Unit target) {
        if (!isKnockedBack) {
            float diffX = target.getX2();
            float centerX2 = getCenterX2();
            diffX = diffX - centerX2;
            float diffY = target.getY2();
            centerX2 = getCenterY();
            diffY = diffY - centerX2;
            float angle = MathUtils.atan2(diffY, diffX);
            float[] velocity = GameData.computeVelocity(angle, maxSpeedX, maxSpeedY);
            moveBy(velocity[0], velocity[1]);
        }
    }
    
    /**
     * Walks left until within reach of Boundary.leftEdge: type 3 uses the 400 sight range with a
     * fixed 2.5 s delay, and the rest use attackRangeX. It then locks onto the first barrier whose
     * Y band contains the zombie, and attacks each time the cooldown passes attackDelay.
     */
    private void seekSurvivor() {
        boolean foundSurvivor = false;
        
        if (zombieType == 3) {
            attackDelay = 2.5F;
            if (getX() - Boundary.leftEdge <= getSightRange()) {
                if (grabbedSurvivor == null) {
                    Array obstacles = ObstaclePool.getInstance().getBarrierObstacles();
                    int obstaclesCount = obstacles.size;
                    for (int i = 0; i < obstaclesCount; i++) {
                        float[] obstacleBounds = ((Barrier) obstacles.get(i)).getExtents();
                        // The band comes from extents[2] to extents[3], and the first barrier
                        // found wins even if several overlap.
                        if (getY() >= obstacleBounds[2] && getY() <= obstacleBounds[3]) {
                            grabbedSurvivor = (Barrier) obstacles.get(i);
                            setVelocity(0.0F, 0.0F);
                            updateAnimation();
                            foundSurvivor = true;
                            break;
                        }
                    }
                    // With no barrier in this lane, the zombie keeps walking left. Once it passes
                    // the edge, canMove returns to true so that onManagedUpdate switches back to
                    // updateAi.
                    if (!foundSurvivor) {
                        moveBy(-getMaxSpeedX(), 0.0F);
                        if (getX() < Boundary.leftEdge) {
                            canMove = true;
                        }
                        grabbedSurvivor = null;
                    }
                } else if (grabbedSurvivor.isDestroyed() || !grabbedSurvivor.isVisible()) {
                    grabbedSurvivor = null;
                }
            } else {
                grabbedSurvivor = null;
                moveBy(-getMaxSpeedX(), 0.0F);
            }
        } else {
            if (getX() - Boundary.leftEdge <= getAttackRangeX()) {
                if (grabbedSurvivor == null) {
                    Array obstacles = ObstaclePool.getInstance().getBarrierObstacles();
                    int obstaclesCount = obstacles.size;
                    for (int i = 0; i < obstaclesCount; i++) {
                        float[] obstacleBounds = ((Barrier) obstacles.get(i)).getExtents();
                        if (getY() >= obstacleBounds[2] && getY() <= obstacleBounds[3]) {
                            grabbedSurvivor = (Barrier) obstacles.get(i);
                            setVelocity(0.0F, 0.0F);
                            updateAnimation();
                            foundSurvivor = true;
                            break;
                        }
                    }
                    if (!foundSurvivor) {
                        moveBy(-getMaxSpeedX(), 0.0F);
                        if (getX() < Boundary.leftEdge) {
                            canMove = true;
                        }
                        grabbedSurvivor = null;
                    }
                } else if (grabbedSurvivor.isDestroyed() || !grabbedSurvivor.isVisible()) {
                    grabbedSurvivor = null;
                }
            } else {
                grabbedSurvivor = null;
                moveBy(-getMaxSpeedX(), 0.0F);
            }
        }
        // The cooldown here is compared against the current attackDelay, which is the fixed 2.5 s
        // for type 3.
        if (grabbedSurvivor != null && attackCooldownTimer > getAttackDelay()) {
            attackSurvivor(grabbedSurvivor);
        }
    }
    
    /**
     * Resolves obstacle contact, then targeting. Obstacles are scanned from the end of the active
     * list, and the first contact stops the scan.
     */
    private void updateAi(float pSecondsElapsed) {
        
        Array obstacles = ObstaclePool.getInstance().getActiveObstacles();
        int index = obstacles.size;
        avoidMulX = 1.0F;
        avoidMulY = 1.0F;
        // The shared bounds array stays unchanged through the loop because nothing in it calls
        // getBounds or getExpandedBounds again.
        float[] bounds = getBounds();
        float epsilon = 20.0F * RGame.SCALE_FACTOR;
        // With no steering timer running, contact both snaps the zombie out of the obstacle and
        // chooses a new steering direction.
        if (moveDirectionTimer <= 0.0F) {
            int lastMoveDirection = moveDirection;
            moveDirection = 0;
            index--;
            while (index >= 0) {
                Barrier obstacle = (Barrier) obstacles.get(index);
                if (!obstacle.isDestroyed()) {
                    float[] obstacleBounds = obstacle.getExtents();
                    float diffLeft = bounds[0] - obstacleBounds[1];
                    float diffRight = obstacleBounds[0] - bounds[1];
                    float diffBottom = bounds[2] - obstacleBounds[3];
                    float diffTop = obstacleBounds[2] - bounds[3];
                    // Boxes overlap when none of the four gaps is positive. A contact face is
                    // taken only when moving toward it and sunk in by at most epsilon. Example at
                    // scale 1: moving left with diffLeft -12 snaps X to the obstacle's right edge
                    // plus halfWidth.
                    if (!(diffLeft > 0.0F) && !(diffRight > 0.0F) && !(diffBottom > 0.0F) && !(diffTop > 0.0F)) {
                        if (velocityX < 0.0F && diffLeft <= 0.0F && diffLeft >= -epsilon) {
                            setX(obstacleBounds[1] + halfWidth);
                            avoidMulY = 3.0F;
                            // Side contact with an obstacle other than type 12 keeps a previous
                            // vertical choice, or else follows the current vertical velocity. For
                            // type 9 obstacles it does not steer up at slot 2 or down at slot 0.
                            if (obstacle.getType() != 12) {
                                if (lastMoveDirection != DIR_DOWN && lastMoveDirection != DIR_UP) {
                                    if (velocityY > 0.0F) {
                                        if (obstacle.getType() != 9 || obstacle.getSlot() != 2) {
                                            moveDirection = DIR_UP;
                                        }
                                    } else if (obstacle.getType() != 9 || obstacle.getSlot() != 0) {
                                        moveDirection = DIR_DOWN;
                                    }
                                } else {
                                    moveDirection = lastMoveDirection;
                                }
                            } else if (obstacle.isCollidable()) {
                                if (obstacle.getSlot() == 0) {
                                    moveDirection = DIR_UP;
                                } else if (obstacle.getSlot() == 2) {
                                    moveDirection = DIR_DOWN;
                                } else if (obstacle.getLane() == 0) {
                                    moveDirection = DIR_DOWN;
                                } else {
                                    moveDirection = DIR_UP;
                                }
                            }
                            break;
                        } else if (velocityX > 0.0F && diffRight <= 0.0F && diffRight >= -epsilon) {
                            setX(obstacleBounds[0] - halfWidth);
                            avoidMulY = 3.0F;
                            if (obstacle.getType() != 12) {
                                if (lastMoveDirection != DIR_DOWN && lastMoveDirection != DIR_UP) {
                                    if (velocityY > 0.0F) {
                                        if (obstacle.getType() != 9 || obstacle.getSlot() != 2) {
                                            moveDirection = DIR_UP;
                                        }
                                    } else if (obstacle.getType() != 9 || obstacle.getSlot() != 0) {
                                        moveDirection = DIR_DOWN;
                                    }
                                } else {
                                    moveDirection = lastMoveDirection;
                                }
                            } else if (obstacle.isCollidable()) {
                                if (obstacle.getSlot() == 0) {
                                    moveDirection = DIR_UP;
                                } else if (obstacle.getSlot() == 2) {
                                    moveDirection = DIR_DOWN;
                                } else if (obstacle.getLane() == 0) {
                                    moveDirection = DIR_DOWN;
                                } else {
                                    moveDirection = DIR_UP;
                                }
                            }
                            break;
                        } else if (velocityY < 0.0F && diffBottom <= 0.0F && diffBottom >= -epsilon) {
                            setY(obstacleBounds[3] + halfHeight);
                            avoidMulX = 3.0F;
                            if (lastMoveDirection != DIR_LEFT && lastMoveDirection != DIR_RIGHT) {
                                if (velocityX > 0.0F) {
                                    moveDirection = DIR_RIGHT;
                                } else {
                                    moveDirection = DIR_LEFT;
                                }
                            } else {
                                moveDirection = lastMoveDirection;
                            }
                            break;
                        } else if (velocityY > 0.0F && diffTop <= 0.0F && diffTop >= -epsilon) {
                            setY(obstacleBounds[2] - halfHeight);
                            avoidMulX = 3.0F;
                            if (lastMoveDirection != DIR_LEFT && lastMoveDirection != DIR_RIGHT) {
                                if (velocityX > 0.0F) {
                                    moveDirection = DIR_RIGHT;
                                } else {
                                    moveDirection = DIR_LEFT;
                                }
                            } else {
                                moveDirection = lastMoveDirection;
                            }
                            break;
                        }
                    }
                }
                index--;
            }
            // Losing contact keeps the old steering for 0.1 s more. This is the only place
            // moveDirectionTimer is set.
            if (moveDirection == 0 && lastMoveDirection > 0) {
                moveDirectionTimer = 0.1F;
                moveDirection = lastMoveDirection;
            }
        } else {
            // While the steering timer runs, contact only snaps position and boosts the slide
            // axis; the direction stays fixed.
            index--;
            while (index >= 0) {
                Barrier obstacle = (Barrier) obstacles.get(index);
                if (!obstacle.isDestroyed()) {
                    float[] obstacleBounds = obstacle.getExtents();
                    float diffLeft = bounds[0] - obstacleBounds[1];
                    float diffRight = obstacleBounds[0] - bounds[1];
                    float diffBottom = bounds[2] - obstacleBounds[3];
                    float diffTop = obstacleBounds[2] - bounds[3];
                    if (!(diffLeft > 0.0F) && !(diffRight > 0.0F) && !(diffBottom > 0.0F) && !(diffTop > 0.0F)) {
                        if (velocityX < 0.0F && diffLeft <= 0.0F && diffLeft >= -epsilon) {
                            setX(obstacleBounds[1] + halfWidth);
                            avoidMulY = 3.0F;
                            break;
                        } else if (velocityX > 0.0F && diffRight <= 0.0F && diffRight >= -epsilon) {
                            setX(obstacleBounds[0] - halfWidth);
                            avoidMulY = 3.0F;
                            break;
                        } else if (velocityY < 0.0F && diffBottom <= 0.0F && diffBottom >= -epsilon) {
                            setY(obstacleBounds[3] + halfHeight);
                            avoidMulX = 3.0F;
                            break;
                        } else if (velocityY > 0.0F && diffTop <= 0.0F && diffTop >= -epsilon) {
                            setY(obstacleBounds[2] - halfHeight);
                            avoidMulX = 3.0F;
                            break;
                        }
                    }
                }
                index--;
            }
        }
        if (moveDirectionTimer > 0.0F) {
            moveDirectionTimer -= pSecondsElapsed;
            if (moveDirectionTimer <= 0.0F) {
                moveDirection = 0;
            }
        }
        // An engaged zombie attacks whenever the cooldown passes. Between attacks it drops the
        // target once out of range, but not in the middle of an attack animation.
        if (hasTarget) {
            if (attackCooldownTimer > getAttackDelay()) {
                attack();
            } else {
                String currentAnimationName = bodyAnimation.getCurrentName();
                if (!currentAnimationName.equals(ANIM_ATTACK) && !currentAnimationName.equals(ANIM_ATTACK2)) {
                    if (!isInAttackRange(target)) {
                        hasTarget = false;
                    }
                }
            }
        } else {
            // A new target in range stops the zombie and attacks at once (type 4 ignores the
            // cooldown). A target out of range is chased, except that type 5 does not chase while
            // flinching.
            target = findNearestEnemy();
            if (target != null) {
                if (isInAttackRange(target)) {
                    updateAnimation();
                    hasTarget = true;
                    setVelocity(0.0F, 0.0F);
                    if (zombieType == 4) {
                        this.attack();
                    } else if (attackCooldownTimer > getAttackDelay()) {
                        this.attack();
                    }
                } else {
                    if (spec.getId() == 5) {
                        String currentAnimationName = bodyAnimation.getCurrentName();
                        if (!currentAnimationName.equals(ANIM_GET_HIT1) && !currentAnimationName.equals(ANIM_GET_HIT2)) {
                            moveTowards(target);
                        }
                    } else {
                        moveTowards(target);
                    }
                }
                // Having any target restarts the stuck timer used by the recovery in
                // onManagedUpdate.
                attackWaitTimer = 0.0F;
            } else {
                setVelocity(0.0F, 0.0F);
                this.updateAnimation();
            }
        }
    }
    
    /**
     * damage is a float subtracted and then truncated to int. Blindness lasts 85% to 100% of
     * blindTime, halved for types 5, 6, 7 and 8 and cut to 75% for type 1. Example: blindTime 4 on
     * type 6 gives 1.7 to 2.0 s.
     */
    public void applyBlind(float damage, float blindTime) {
        if (!dead && !rising) {
            health = (int) ((float) health - damage);
            blindTimer = MathUtils.random(0.85F, 1.0F) * blindTime;
            if (zombieType == 6 || zombieType == 7 || zombieType == 8 || zombieType == 5) {
                blindTimer *= 0.5F;
            } else if (zombieType == 1) {
                blindTimer *= 0.75F;
            }
            // While burning, the blind timer is still set but the blind animation and the death
            // check wait until later.
            if (burnTimer <= 0.0F && burnTimer <= 0.0F) {
                if (health <= 0) {
                    die(3, false, 0);
                } else {
                    isAnimLocked = false;
                    isHitLocked = false;
                    setVelocity(0.0F, 0.0F);
                    int offset = MathUtils.random(0, 5);
                    footAnimation.play(ANIM_GET_BLIND, offset, -1);
                    bodyAnimation.play(ANIM_GET_BLIND, offset, -1);
                }
            }
        }
    }
    
    /**
     * Plays the burn animation at once. A running burn only refreshes damage per tick and duration
     * and keeps its tick timer. A new burn also restarts the tick timer and spawns the fire
     * sprite. Duration is 85% to 100%, cut to 75% for types 4, 6, 7 and 8.
     */
    public void applyBurn(int damage, int burnDamage, float burnDuration, int burnEffectOffset) {
        if (dead || rising) {
            return;
        }
        // The burn's effect direction is stored in pendingSource.
        pendingSource = burnEffectOffset;
        burning = true;
        isAnimLocked = false;
        isHitLocked = false;
        setVelocity(0.0F, 0.0F);
        int offset = MathUtils.random(0, 5);
        footAnimation.play(ANIM_GET_BURNED1, offset, -1);
        bodyAnimation.play(ANIM_GET_BURNED1, offset, -1);
        if (burnTimer > 0.0F) {
            this.burnDamage = burnDamage;
            burnTimer = MathUtils.random(0.85F, 1.0F) * burnDuration;
            if (zombieType == 6 || zombieType == 7 || zombieType == 8 || zombieType == 4) {
                burnTimer *= 0.75F;
            }
            health -= damage;
            float healthRatio = health * 1.0F / maxHealth;
            healthBar.setFill(healthRatio);
            if (health <= 0) {
                die(2, false, burnEffectOffset);
            } else {
                float offsetY = MathUtils.random(getHeight2() / 2.0F, getHeight2() * 3.0F / 4.0F);
                EffectPlayer.spawnRandomSparks(getX(), getY() - offsetY, offsetY, mZIndex + 1, burnEffectOffset);
            }
        } else {
            health -= damage;
            float healthRatio = health * 1.0F / maxHealth;
            healthBar.setFill(healthRatio);
            // A lethal initial hit kills by ash before any burn state or sprite is created.
            if (health <= 0) {
                die(2, false, burnEffectOffset);
            } else {
                float offsetY = MathUtils.random(getHeight2() / 2.0F, getHeight2() * 3.0F / 4.0F);
                EffectPlayer.spawnRandomSparks(getX(), getY() - offsetY, offsetY, mZIndex + 1, burnEffectOffset);
                this.burnDamage = burnDamage;
                burnTimer = MathUtils.random(0.85F, 1.0F) * burnDuration;
                if (zombieType == 6 || zombieType == 7 || zombieType == 8 || zombieType == 4) {
                    burnTimer *= 0.75F;
                }
                burnTickTimer = 0.0F;
                // Only one fire sprite exists at a time. It is placed behind the zombie at its
                // feet, animated at 100 ms per frame, and then tracked by the position setters.
                if (burnEffect == null) {
                    burnEffect = ExplosionPool2.getInstance().spawnExplosion(10, null);
                    burnEffect.setZIndex(mZIndex - 1);
                    burnEffect.setPosition(mX - burnEffect.getWidth() / 2.0F, mY - burnEffect.getHeight());
                    burnEffect.animate(100L);
                }
            }
        }
    }
    
    /**
     * Instant fire damage that sets burnTimer, not fireTimer, to 0.6 to 0.75 s with zero tick
     * damage. Movement stops briefly and the burn ending runs without extra damage. Type 5 uses
     * the get_burned1 loop.
     */
    public void applyFireDamage(int damage, int burnEffectOffset) {
        if (dead || rising) {
            return;
        }
        isAnimLocked = false;
        isHitLocked = false;
        setVelocity(0.0F, 0.0F);
        int offset = MathUtils.random(0, 5);
        if (zombieType != 5) {
            footAnimation.play(ANIM_GET_BURNED2, offset, -1);
            bodyAnimation.play(ANIM_GET_BURNED2, offset, -1);
        } else {
            footAnimation.play(ANIM_GET_BURNED1, offset, -1);
            bodyAnimation.play(ANIM_GET_BURNED1, offset, -1);
        }
        health -= damage;
        float healthRatio = health * 1.0F / maxHealth;
        healthBar.setFill(healthRatio);
        if (health <= 0) {
            die(2, false, burnEffectOffset);
        } else {
            float offsetY = MathUtils.random(getHeight2() / 2.0F, getHeight2() * 3.0F / 4.0F);
            EffectPlayer.spawnRandomSparks(getX(), getY() - offsetY, offsetY, mZIndex + 1, burnEffectOffset);
            // Types 4, 6, 7 and 8 get 75% of that time. Example: 0.7 s becomes 0.525 s.
            burnTimer = MathUtils.random(0.6F, 0.75F);
            if (zombieType == 6 || zombieType == 7 || zombieType == 8 || zombieType == 4) {
                burnTimer *= 0.75F;
            }
            burnDamage = 0;
        }
    }
    
    /**
     * Freezing resets the enraged tint to white, clears the locks and plays the freeze animation.
     * onManagedUpdate then counts frozenTimer down to the thaw.
     */
    public void applyFreeze(int damage, float freezeDuration, int freezeEffectOffset) {
        if (dead || rising) {
            return;
        }
        if (isEnraged) {
            setColor(1.0F, 1.0F, 1.0F);
        }
        isAnimLocked = false;
        isHitLocked = false;
        footAnimation.play(ANIM_GET_FROZEN, 0);
        bodyAnimation.play(ANIM_GET_FROZEN, 0);
        setVelocity(0.0F, 0.0F);
        // Duration is cut to 75% for specials, then reduced by up to another 25%. Example: 4 s
        // gives 3 to 4 s, or 2.25 to 3 s for type 6.
        if (zombieType == 6 || zombieType == 7 || zombieType == 8) {
            freezeDuration *= 0.75F;
        }
        frozenTimer = freezeDuration;
        frozenTimer -= MathUtils.random(0.0F, 0.25F * freezeDuration);
        // Zero or negative damage freezes without touching health; a lethal amount shatters
        // through die(6).
        if (damage > 0) {
            health -= damage;
            float healthRatio = health * 1.0F / maxHealth;
            healthBar.setFill(healthRatio);
            if (health <= 0) {
                die(6, false, freezeEffectOffset);
            }
        }
    }
    
    /**
     * Sets the move animation every time it is called, but boosts only once per life, guarded by
     * isEnraged. healAmount is stored as buffLevel only for type 4.
     */
    public void enrage(int healAmount) {
        if (zombieType == 4) {
            moveAnimation = ANIM_RUN;
        } else {
            moveAnimation = ANIM_WALK;
        }
        if (isEnraged) {
            return;
        }
        blinkTimer = 0.0F;
        colorTimer = 0.0F;
        isEnraged = true;
        forceMove = true;
        // Type 4 runs at triple speed and others at 1.25 times, so maxSpeedX 100 becomes 300 or
        // 125. Both re-roll attackDamage at 125% of spec.rollHealth(), truncated.
        if (zombieType == 4) {
            buffLevel = healAmount;
            maxSpeedX *= 3.0F;
            maxSpeedY *= 3.0F;
            attackDamage = (int) (spec.rollHealth() * 1.25F);
        } else {
            buffLevel = 0;
            maxSpeedX *= 1.25F;
            maxSpeedY *= 1.25F;
            attackDamage = (int) (spec.rollHealth() * 1.25F);
        }
    }
    
    /**
     * Wide search with facing correction. The range passed here is not used, since the wide branch
     * always uses 285 scaled pixels.
     */
    private int findSurvivorSide(boolean facing) {
        return scanForSurvivor(facing, true, getWidth() * 0.5F);
    }
    
    // returns the side (1 or -1) of the first live obstacle within range, 0 if none
    private int scanForSurvivor(boolean isWideSearch, boolean isFacingCheck, float range) {
        Array obstacles = ObstaclePool.getInstance().getActiveObstacles();
        int obstacleCount = obstacles.size;
        float zombieX = getX();
        float zombieY = getY();
        int side = 0;
        // Plain mode compares getX() with extents[0]; the facing check reverses the sign when
        // isFacingRight() is true.
        if (!isWideSearch) {
            for (int i = obstacleCount - 1; i >= 0; i--) {
                Barrier obstacle = (Barrier) obstacles.get(i);
                if (!obstacle.isDestroyed()) {
                    float[] footprint = obstacle.getExtents();
                    if (Math.abs(zombieX - footprint[0]) <= obstacle.getWidth() * 0.5F + range && Math.abs(zombieY - footprint[1]) <= footprint[3] + halfHeight) {
                        if (!isFacingCheck) {
                            side = zombieX > footprint[0] ? -1 : 1;
                        } else if (isFacingRight()) {
                            side = zombieX > footprint[0] ? 1 : -1;
                        } else {
                            side = zombieX > footprint[0] ? -1 : 1;
                        }
                        break;
                    }
                }
            }
        } else {
            // Wide mode swaps the range argument for a fixed 285 scaled pixels but uses the same
            // vertical test and sign rules.
            float wideRange = RGame.SCALE_FACTOR * 285.0F;
            for (int i = obstacleCount - 1; i >= 0; i--) {
                Barrier obstacle = (Barrier) obstacles.get(i);
                if (!obstacle.isDestroyed()) {
                    float[] footprint = obstacle.getExtents();
                    float offsetX = footprint[0] - zombieX;
                    if (Math.abs(offsetX) <= obstacle.getWidth() * 0.5F + wideRange && Math.abs(zombieY - footprint[1]) <= footprint[3] + halfHeight) {
                        if (!isFacingCheck) {
                            side = offsetX < 0.0F ? -1 : 1;
                        } else if (isFacingRight()) {
                            side = offsetX < 0.0F ? 1 : -1;
                        } else {
                            side = offsetX < 0.0F ? -1 : 1;
                        }
                        break;
                    }
                }
            }
        }
        return side;
    }
    
    /**
     * Plain search with no facing correction. takeHit uses it to cancel knockback toward a nearby
     * obstacle.
     */
    private int scanForSurvivorNear(float range) {
        return scanForSurvivor(false, false, range);
    }
    
    /**
     * Fills the shared array as [left, right, bottom, top] around the feet anchor. Example: mX
     * 100, mY 300, halfWidth 40, halfHeight 15 give 60, 140, 285, 315.
     */
    public float[] getBounds() {
        bounds[0] = mX - halfWidth;
        bounds[1] = mX + halfWidth;
        bounds[2] = mY - halfHeight;
        bounds[3] = mY + halfHeight;
        return bounds;
    }
    
    /**
     * Same layout grown by padding on each side, written into the same shared array, so it
     * overwrites any earlier getBounds result.
     */
    public float[] getExpandedBounds(float paddingX, float paddingY) {
        bounds[0] = mX - halfWidth - paddingX;
        bounds[1] = mX + halfWidth + paddingX;
        bounds[2] = mY - halfHeight - paddingY;
        bounds[3] = mY + halfHeight + paddingY;
        return bounds;
    }
    
    /**
     * Called from die only for deaths that are not self-detonations, before dead is set.
     */
    public interface DeathListener {
        void onDeath(Zombie2 zombie);
    }
    
}
