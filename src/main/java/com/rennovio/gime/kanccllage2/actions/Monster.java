/*
 * Runs one pooled enemy unit in an AndEngine scene with libGDX helpers. setTarget configures it
 * from a UnitType each time it is reused. Each frame onManagedUpdate advances shaking, elite
 * smoke, regeneration, the enrage pulse and the fire, burn, freeze and blind timers, then applies
 * a queued hit or runs either free AI (updateAi) or a leftward lane walk toward a base
 * (startRise2). Hits arrive through takeHit, receiveDamage, queueHit and the apply methods; each
 * lowers health, may start a knockback tween and calls die at zero, which picks death visuals,
 * grants drops and quest progress, and usually releases the unit to ZombiePool. BODY and FOOT
 * animators are always driven in pairs.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.rennovio.gime.kanccllage2.hud.ProgressBar;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.scroll.MissionDefend;
import com.rennovio.gime.kanccllage2.utils.EffectManager;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.Explosion;
import com.renrira.game.fw.animation.FlippableSprite;
import com.renrira.game.fw.animation.SwitchableAnimatedSprite;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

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
 * Instances are pooled. load must run before setTarget, because setTarget and the update loop use
 * bodyAnim and feetAnim directly. initStatTables must run before any death that reads
 * DEATH_EFFECT_OFFSETS.
 */
public class Monster extends AnimatedSprite2 implements Controllable, TargetListener {
	public static final String ANIM_DEAD6 = "dead6";
	public static final String ANIM_DEAD7 = "dead7";
	public static final String ANIM_GET_FROZEN = "get_frozen";
	/**
	 * Values of die()'s mode argument; die dispatches on the raw integers 0 to 7 rather than on
	 * these names.
	 */
	public static final int DIE_MODE_HIT = 0;
	public static final int DIE_MODE_KNOCK = 1;
	public static final int DIE_MODE_HEAVY = 2;
	public static final int DIE_MODE_FALL = 3;
	public static final int DIE_MODE_SLASH = 4;
	public static final int DIE_MODE_BLAST = 5;
	public static final int DIE_MODE_BURN = 6;
	public static final int DIE_MODE_PIERCE = 7;
	public static final String BODY_LAYER_NAME = "BODY";
	public static final String FOOT_LAYER_NAME = "FOOT";
	/**
	 * setState treats only the value 3 specially (it clears isActive), so each of these three
	 * values leaves the monster active.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_INVALID = -1;
	public static final int STATE_ACTIVE = 1;
	/**
	 * Values held in direction; 0 means no steering override is in effect.
	 */
	protected static final int DIR_LEFT = 1;
	protected static final int DIR_RIGHT = 2;
	protected static final int DIR_UP = 3;
	protected static final int DIR_DOWN = 4;
	public static final String IDLE_ANIM = "idle";
	public static final String WALK_START_ANIM = "walk_start";
	public static final String WALK_ANIM = "walk";
	public static final String RUN_ANIM = "run";
	public static final String WALK_END_ANIM = "walk_end";
	public static final String ATTACK_START_ANIM = "attack_start";
	public static final String ATTACK_ANIM = "attack";
	public static final String ATTACK2_ANIM = "attack2";
	public static final String ATTACK_END_ANIM = "attack_end";
	public static final String HIT1_ANIM = "get_hit1";
	public static final String HIT2_ANIM = "get_hit2";
	public static final String BLIND_ANIM = "get_blind";
	public static final String BURNED1_ANIM = "get_burned1";
	public static final String BURNED2_ANIM = "get_burned2";
	public static final String DEAD1_ANIM = "dead1";
	public static final String DEAD2_ANIM = "dead2";
	public static final String DEAD3_ANIM = "dead3";
	public static final String DEAD4_ANIM = "dead4";
	public static final String DEAD5_ANIM = "dead5";
	/**
	 * Built and scaled by initStatTables and null until then; each table has nine rows, and die()
	 * indexes DEATH_EFFECT_OFFSETS by the unit type id.
	 */
	public static int[][] KNOCKBACK_OFFSETS;
	public static int[][] DAMAGE_TABLE;
	public static int[][][] DEATH_EFFECT_OFFSETS;
	/**
	 * Steering direction picked by updateAi while sliding around an obstacle; moveBy applies it
	 * only when isFixedDirection is true.
	 */
	protected int direction;
	/**
	 * Seconds to keep the previous steering direction after contact with an obstacle ends;
	 * updateAi sets it to 0.1 and clears direction when it runs out.
	 */
	protected float turnTimer;
	/**
	 * Seconds since the last attack reset, grown every frame and compared with getAttackDelay().
	 */
	float attackTimer;
	/**
	 * True while the AI has committed to attacking target; it is cleared whenever a status effect
	 * ends, so a new target is looked up.
	 */
	boolean isEngaged;
	float freezeTimer;
	int type;
	private boolean isHitLocked;
	private boolean isAttackLocked;
	private float attackRangeX;
	private float attackRangeY;
	/**
	 * Seconds between attacks, returned by getAttackDelay; canAttack and startRise2 switch it to
	 * 2.5 for type 3's long-range attack.
	 */
	private float attackRange;
	/**
	 * Unit chosen by findNearestTarget for free AI; target2 is the barrier attacked during the
	 * lane walk.
	 */
	Target target;
	private float speedX;
	private float speedY;
	/**
	 * Movement multipliers reset to 1 on every AI tick and raised to 3 after a push out of an
	 * obstacle; moveBy scales dx by pushScaleY and dy by pushScaleX.
	 */
	private float pushScaleY = 1.0F;
	private float pushScaleX = 1.0F;
	private int maxHealth;
	int health;
	int attackDamage;
	Barrier target2;
	UnitType stats;
	/**
	 * Value given to setDistanceSquared, truncated and floored at 10 scaled units, and read back
	 * through getRank.
	 */
	private int knockbackDistance;
	private IEntityModifier flashModifier;
	float blindTimer;
	private DeathListener deathListener;
	float fireTimer;
	float burnTimer;
	private float burnTickTimer;
	private int burnDamage;
	private boolean isEnraged;
	private boolean isFixedDirection;
	private boolean isElite;
	private boolean isDead;
	/**
	 * Health restored every half second; only elite types get a nonzero rate.
	 */
	private int regenRate;
	private float regenTimer;
	private float smokeTimer;
	private float smokeInterval = 0.25F;
	private float flashTimer;
	private float flashTime;
	int runPhase;
	/**
	 * Countdown in seconds to enraging, rolled in setTarget and ticked only while not enraged.
	 */
	private float actionTimer;
	private TimerHandler aiTimer;
	boolean spawnFlag = false;
	/**
	 * Scratch array shared by getBounds and getBoundsExpanded; each call overwrites it, so callers
	 * must copy values before calling either method again.
	 */
	private float[] bounds = new float[4];
	/**
	 * Collision half extents used for bounds and obstacle push-out; setTarget replaces these
	 * defaults with per-type values.
	 */
	private float halfWidth = 40.0F * RGame.SCALE_FACTOR;
	private float halfHeight = 15.0F * RGame.SCALE_FACTOR;
	private float originX;
	private float originY;
	private boolean isBurning;
	boolean isRising;
	boolean isKnockedBack = false;
	private boolean isActive;
	/**
	 * Hit accumulated by queueHit and passed to takeHit on the next update, then zeroed.
	 */
	private int pendingSide;
	private int pendingKind;
	private int pendingSource;
	private float pendingKnockback;
	private float pendingStun;
	private int pendingDamage;
	/**
	 * Seconds a hidden monster has spent without a target or stunned; past one second it is moved
	 * back into play.
	 */
	private float aggroTimer;
	private int state;
	/**
	 * Shake state: the monster jitters horizontally around originX/originY until shakeTimer passes
	 * shakeDuration.
	 */
	private boolean isShaking;
	private float shakeDuration;
	private float shakeStrength;
	private float shakeTimer;
	/**
	 * Pooled fire animation from ExplosionPool2; ending a burn, reset, respawn and death each stop
	 * it and hand it back to the pool before clearing the reference.
	 */
	private SwitchableAnimatedSprite burnEffect;
	AnimatedSprite2.Animator bodyAnim;
	AnimatedSprite2.Animator feetAnim;
	private ProgressBar healthBar;
	String moveAnim;
	String attackAnim;

	/**
	 * The health bar is attached to the given entity and also added as a child, so it follows this
	 * sprite; the repeating 1.5 s timer is handed a CountdownTimerCallback bound to this monster.
	 */
	public Monster(EntityPool pool, IEntity entity) {
		super(pool);
		this.healthBar = new ProgressBar(0.0F, 0.0F, TextureCache.findRegion("ai_life_frame.png"), TextureCache.findRegion("ai_life_red.png"), RGame.vbo);
		this.healthBar.attachTo(entity);
		this.attachChild(this.healthBar);
		this.runPhase = 0;
		this.actionTimer = 0.0F;
		this.aiTimer = new TimerHandler(1.5F, true, new CountdownTimerCallback(this));
		this.registerUpdateHandler(this.aiTimer);
	}

	/**
	 * Builds the static tables from literals and then multiplies every entry by
	 * RGame.SCALE_FACTOR, truncating to int. Fresh arrays are created on each call, so calling it
	 * again does not compound the scaling.
	 */
	public static void initStatTables() {
		KNOCKBACK_OFFSETS = new int[][]{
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

		DAMAGE_TABLE = new int[][]{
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

		// Each row is a unit type id and holds one {x, y} pair per death animation dead1 to dead7
		// (index 0 to 6). die() mirrors x when the sprite is flipped. Row 4 is all zeros: type 4
		// never reaches that lookup, because die sends it to the explosion branch or to mode 2's
		// ash branch.
		int[][][] offsets = new int[9][][];
		offsets[0] = new int[][]{{30, -65}, {58, -65}, {30, -70}, {30, -85}, {15, -65}, {30, -75}, {-20, -70}};
		offsets[1] = new int[][]{{20, -87}, {73, -57}, {20, -68}, {20, -68}, {15, -57}, {20, -68}, {-10, -68}};
		offsets[2] = new int[][]{{35, -62}, {35, -62}, {10, -103}, {10, -103}, {15, -63}, {5, -103}, {-35, -103}};
		offsets[3] = new int[][]{{17, -82}, {50, -53}, {17, -53}, {30, -74}, {15, -53}, {5, -80}, {-20, -74}};
		offsets[4] = new int[][]{new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2]};
		offsets[5] = new int[][]{{15, -46}, {59, -46}, {-12, -46}, {35, -46}, {15, -40}, {-12, -46}, {-40, -46}};
		offsets[6] = new int[][]{{40, -66}, {48, -66}, {20, -106}, {25, -106}, {0, -70}, {15, -106}, {-40, -105}};
		offsets[7] = new int[][]{{37, -60}, {40, -60}, {15, -105}, {55, -105}, {0, -70}, {10, -105}, {-24, -105}};
		offsets[8] = new int[][]{{37, -60}, {40, -60}, {15, -105}, {55, -105}, {0, -70}, {10, -105}, {-24, -105}};
		DEATH_EFFECT_OFFSETS = offsets;

		// The cast truncates after scaling, for example 85 at a scale of 1.5 becomes 127.
		for (int row = 0; row < KNOCKBACK_OFFSETS.length; ++row) {
			for (int column = 0; column < KNOCKBACK_OFFSETS[row].length; ++column) {
				KNOCKBACK_OFFSETS[row][column] = (int) (KNOCKBACK_OFFSETS[row][column] * RGame.SCALE_FACTOR);
			}
		}

		for (int row = 0; row < DEATH_EFFECT_OFFSETS.length; ++row) {
			for (int column = 0; column < DEATH_EFFECT_OFFSETS[row].length; ++column) {
				for (int axis = 0; axis < DEATH_EFFECT_OFFSETS[row][column].length; ++axis) {
					DEATH_EFFECT_OFFSETS[row][column][axis] = (int) (DEATH_EFFECT_OFFSETS[row][column][axis] * RGame.SCALE_FACTOR);
				}
			}
		}
	}

	@Override
	public void load(SpriteSheetLoader loader, TexturePackTextureRegionLibrary library) {
		super.load(loader, library);

		for (int i = 0; i < this.sprites.size; ++i) {
			FlippableSprite sprite = this.sprites.get(i);
			if (sprite != null && sprite.getName().contains("shadow")) {
				sprite.setZIndex(10);
			}
		}

		this.feetAnim = this.getAnimator("FOOT");
		this.bodyAnim = this.getAnimator("BODY");
	}

	@Override
	public void setDistanceSquared(double distance) {
		this.knockbackDistance = (int) distance;
		if (this.knockbackDistance < RGame.SCALE_FACTOR * 10.0F) {
			this.knockbackDistance = (int) (RGame.SCALE_FACTOR * 10.0F);
		}

	}

	@Override
	public int getRank() {
		return this.knockbackDistance;
	}

	public float getAttackRangeX() {
		return this.attackRangeX;
	}

	/**
	 * Fixed horizontal reach, used for type 3's ranged attack in canAttack and for when that type
	 * engages a barrier in startRise2.
	 */
	public float getLongRange() {
		return 400.0F;
	}

	public float getAttackRangeY() {
		return this.attackRangeY;
	}

	public boolean isDead() {
		return this.isDead;
	}

	public boolean isFrozen() {
		return this.freezeTimer > 0.0F;
	}

	/**
	 * The visible band is the camera width widened by half the sprite's base width on each side.
	 * With the camera centered at 640, a width of 1280 and a base width of 100, the monster counts
	 * as off screen when x < -50 or x > 1330. Only x is tested.
	 */
	public boolean isOffScreen() {
		float centerX = RGame.getContext().getCamera().getCenterX();
		float minX = centerX - RGame.CAMERA_WIDTH * 0.5F - this.getBaseWidth() * 0.5F;
		float maxX = centerX + RGame.CAMERA_WIDTH * 0.5F + this.getBaseWidth() * 0.5F;
		return this.mX < minX || this.mX > maxX;
	}

	public float getAttackDelay() {
		return this.attackRange;
	}

	public boolean isBurning() {
		return this.isBurning;
	}

	/**
	 * Only state 3 makes isActive false, which sends the update loop to startRise2 instead of
	 * updateAi; any other value turns free AI back on.
	 */
	public void setState(int state) {
		this.state = state;
		if (this.state == 3) {
			this.isActive = false;
		} else {
			this.isActive = true;
		}
	}

	public boolean isRising() {
		return this.isRising;
	}

	public void setRising(boolean rising) {
		this.isRising = rising;
	}

	public int getHealth() {
		return this.health;
	}

	public boolean isElite() {
		return this.isElite;
	}

	public void setDeathListener(DeathListener listener) {
		this.deathListener = listener;
	}

	/**
	 * The origin is captured only when no shake is running, so a restart mid-shake keeps jittering
	 * around the original spot rather than a displaced one. Duration and strength are replaced and
	 * the timer restarts.
	 */
	public void startShake(float duration, float strength) {
		if (!this.isShaking) {
			this.originX = this.getX();
			this.originY = this.getY();
			this.isShaking = true;
		}

		this.shakeDuration = duration;
		this.shakeStrength = strength;
		this.shakeTimer = 0.0F;
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		if (!this.isDead && !this.isRising) {
			if (this.isShaking) {
				this.shakeTimer += secondsElapsed;
				if (this.shakeStrength > 0.0F) {
					// Strength shrinks each frame by strength × dt / duration; with duration 0.5
					// and dt 0.05 it loses 10% per frame, so the jitter fades out.
					this.shakeStrength -= this.shakeStrength * secondsElapsed / this.shakeDuration;
				}

				// When the shake ends the monster snaps back to the stored origin, which also
				// undoes any y change made during the shake.
				if (this.shakeTimer > this.shakeDuration) {
					this.isShaking = false;
					this.shakeTimer = 0.0F;
					this.setPosition(this.originX, this.originY);
				} else {
					// Only x is jittered, by a random amount up to the current strength on a
					// random side of originX.
					int sign = Math.random() < 0.5D ? -1 : 1;
					this.setX((float) (this.originX + Math.random() * this.shakeStrength * sign));
				}
			}

			if (this.isElite) {
				this.smokeTimer += secondsElapsed;
				// Each elite spawns a smoke puff at random intervals between 0.15 and 0.3 s,
				// rerolled after every puff.
				if (this.smokeTimer > this.smokeInterval) {
					this.smokeTimer = 0.0F;
					this.smokeInterval = MathUtils.random(0.15F, 0.3F);
					Explosion smoke = ExplosivePool.getInstance().obtainSmokeSprite();
					smoke.setVariant(MathUtils.random(30, 90));
					smoke.setZIndex(this.getZIndex() + (int) (MathUtils.random(-5, 15) * RGame.SCALE_FACTOR));
					smoke.setScale(MathUtils.random(0.5F, 0.75F));
					smoke.setAlpha(MathUtils.random(0.7F, 0.8F));
					// The puff is centred within 40% of the base width around the monster and
					// raised between a quarter and 85% of the base height above its feet.
					smoke.setPosition(this.mX + MathUtils.random(-this.getBaseWidth() * 0.4F, this.getBaseWidth() * 0.4F) - smoke.getWidthScaled() * 0.5F,
							this.mY - this.getBaseHeight() * 0.25F - MathUtils.random(0.0F, this.getBaseHeight() * 0.6F));
					// Rises 50 to 70 scaled units over 1.5 s while growing to peakScale and
					// shrinking again; the fade to zero alpha hands the sprite to an
					// EntityRecycleListener when done.
					smoke.registerEntityModifier(new MoveYModifier(1.5F, smoke.getY(), smoke.getY() - MathUtils.random(50, 70) * RGame.SCALE_FACTOR, EaseQuadOut.getInstance()));
					float peakScale = MathUtils.random(0.8F, 1.0F);
					smoke.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(MathUtils.random(0.6F, 0.7F), smoke.getScaleX(), peakScale), new ScaleModifier(MathUtils.random(0.6F, 0.7F), peakScale, MathUtils.random(0.3F, 0.5F))));
					smoke.registerEntityModifier(new AlphaModifier(MathUtils.random(1.2F, 1.4F), smoke.getAlpha(), 0.0F, new EntityRecycleListener(this), EaseQuadOut.getInstance()));
				}
			}

			if (this.regenRate > 0) {
				this.regenTimer += secondsElapsed;
				// Regeneration ticks every 0.5 s and is capped at maxHealth; for example a rate of
				// 10 takes 395 of 400 to 400, not 405.
				if (this.regenTimer > 0.5F) {
					this.regenTimer = 0.0F;
					this.health += this.regenRate;
					if (this.health > this.maxHealth) {
						this.health = this.maxHealth;
					}

					this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
				}
			}

			// count down to enraging; a burning monster only gets flagged
			if (!this.isEnraged && this.actionTimer > 0.0F) {
				this.actionTimer -= secondsElapsed;
				if (this.actionTimer <= 0.0F) {
					if (!(this.burnTimer > 0.0F) && !(this.fireTimer > 0.0F)) {
						this.enrage(5);
					} else {
						this.isEnraged = true;
					}
				}
			}

			// enraged monsters pulse red
			if (this.isEnraged) {
				this.flashTime += secondsElapsed;
				float tint;
				// flashTime forms a one-second triangle wave: tint climbs from 0 to 1 over the
				// first half and falls back over the second. At 0.25 s tint is 0.5, giving color
				// (1, 0.5, 0.5); at 0.5 s it is 1, plain white.
				if (this.flashTime > 1.0F) {
					this.flashTime = 0.0F;
					tint = 0.0F;
				} else if (this.flashTime < 0.5F) {
					tint = this.flashTime * 2.0F;
				} else {
					tint = (1.0F - this.flashTime) * 2.0F;
				}

				this.flashTimer += secondsElapsed;
				// The color is written only every 0.1 s, and never while frozen, burning or on
				// fire, so those effects keep their own look.
				if (this.flashTimer > 0.1F) {
					if (this.freezeTimer <= 0.0F && this.burnTimer <= 0.0F && this.fireTimer <= 0.0F) {
						this.setColor(1.0F, tint, tint);
					}

					this.flashTimer = 0.0F;
				}
			}

			// attackTimer keeps counting during stuns, so an attack can fire immediately after a
			// status effect ends.
			this.attackTimer += secondsElapsed;
			boolean stunned;
			if (this.fireTimer > 0.0F) {
				this.fireTimer -= secondsElapsed;
				// When fire runs out the animation falls back to a burn that is still running. If
				// not frozen, it then falls back to blind and re-applies enrage(5). isEngaged is
				// cleared so the AI looks up a target again.
				if (this.fireTimer <= 0.0F) {
					if (this.burnTimer > 0.0F) {
						int startFrame = MathUtils.random(0, 5);
						this.feetAnim.play("get_burned1", startFrame, -1);
						this.bodyAnim.play("get_burned1", startFrame, -1);
					}

					if (!(this.freezeTimer > 0.0F)) {
						if (this.blindTimer > 0.0F) {
							this.setVelocity(0.0F, 0.0F);
							this.feetAnim.play("get_blind");
							this.bodyAnim.play("get_blind");
						}

						if (this.isEnraged) {
							this.enrage(5);
						}
					}

					this.isEngaged = false;
				}

				stunned = true;
			} else {
				stunned = false;
			}

			if (this.burnTimer > 0.0F) {
				// Burn deals burnDamage every 0.5 s while burnTimer runs; a 3 s burn with
				// burnDamage 4 ticks about six times for about 24 health.
				this.burnTickTimer += secondsElapsed;
				this.burnTimer -= secondsElapsed;
				if (this.burnTickTimer >= 0.5F) {
					this.burnTickTimer = 0.0F;
					this.isBurning = false;
					this.health -= this.burnDamage;
					this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
					if (this.health <= 0) {
						// A burn tick that empties health kills with mode 2 and no direction, and
						// returns at once, skipping the rest of the frame.
						this.die(2, false, 0);
						return;
					}
				}

				// When the burn ends the flame effect goes back to its pool. A fire still running
				// picks get_burned1 for stats id 5 and get_burned2 for the others, then the same
				// blind and enrage fallbacks as for fire apply.
				if (this.burnTimer <= 0.0F) {
					this.isBurning = false;
					this.burnTickTimer = 0.0F;
					if (this.burnEffect != null) {
						this.burnEffect.stopAnimation();
						ExplosionPool2.getInstance().freeAnimation(this.burnEffect);
						this.burnEffect = null;
					}

					if (this.fireTimer > 0.0F) {
						int startFrame = MathUtils.random(0, 5);
						if (this.stats.getId() == 5) {
							this.feetAnim.play("get_burned1", startFrame, -1);
							this.bodyAnim.play("get_burned1", startFrame, -1);
						} else {
							this.feetAnim.play("get_burned2", startFrame, -1);
							this.bodyAnim.play("get_burned2", startFrame, -1);
						}
					}

					if (!(this.freezeTimer > 0.0F)) {
						if (this.blindTimer > 0.0F) {
							this.setVelocity(0.0F, 0.0F);
							this.feetAnim.play("get_blind");
							this.bodyAnim.play("get_blind");
						}

						if (this.isEnraged) {
							this.enrage(5);
						}
					}

					this.isEngaged = false;
				}

				stunned = true;
			}

			if (this.freezeTimer > 0.0F) {
				this.freezeTimer -= secondsElapsed;
				// In the last 0.75 s of a freeze a shake starts that lasts the remaining time, so
				// the monster trembles until the ice breaks.
				if (this.freezeTimer <= 0.75F && !this.isShaking) {
					this.startShake(this.freezeTimer, MathUtils.random(2.0F, 2.5F) * RGame.SCALE_FACTOR);
				}

				// Thawing cancels burn, fire and blind, spawns ice fragments toward the facing
				// side, and plays get_hit2 once with a FreezeEndListener on the body layer.
				if (this.freezeTimer <= 0.0F) {
					this.burnTimer = 0.0F;
					this.fireTimer = 0.0F;
					this.blindTimer = 0.0F;
					float size = this.getBaseHeight() / 2.0F;
					EffectManager.spawnIceBreak(this.getX(), this.getY() - size, size, this.mZIndex, !this.flippedHorizontal ? 1 : -1);
					SoundManager.playSound(66);
					this.bodyAnim.play("get_hit2", true, 0, new FreezeEndListener(this));
					this.feetAnim.play("get_hit2", true, 0);
					if (this.isEnraged) {
						this.enrage(5);
					}

					this.isEngaged = false;
				}

				stunned = true;
			}

			// Blind overrides the stunned value computed above: it is true while blind runs and
			// false on the frame blind ends, even when an earlier timer set it.
			if (this.blindTimer > 0.0F) {
				this.blindTimer -= secondsElapsed;
				if (this.blindTimer <= 0.0F) {
					this.isEngaged = false;
					stunned = false;
				} else {
					stunned = true;
				}
			}

			// A queued hit replaces AI for this frame. The pending values go to takeHit in the
			// order damage, knockback, kind, source, side, stun, and are cleared afterward so each
			// queued batch is applied once.
			if (this.pendingDamage > 0) {
				this.takeHit(this.pendingDamage, this.pendingKnockback, this.pendingKind, this.pendingSource, this.pendingSide, this.pendingStun);
				this.pendingDamage = 0;
				this.pendingKnockback = 0.0F;
				this.pendingSide = 0;
				this.pendingSource = 0;
				this.pendingKind = 0;
				this.pendingStun = 0.0F;
			} else {
				String currentAnim = this.bodyAnim.getCurrentName();
				// Movement logic waits while either hit reaction animation plays on the body
				// layer.
				if (!currentAnim.equals("get_hit1") && !currentAnim.equals("get_hit2")) {
					MissionHandler mission = MissionManager.getInstance().getCurrent();
					if (this.isActive) {
						// a hidden monster without a target gets moved back into play after a second
						if ((this.target == null || stunned) && this.hidden && !mission.isBossActive()) {
							this.aggroTimer += secondsElapsed;
							// Respawn waits until freeze, burn and fire are over and then clears
							// every status. Elites are moved just past the right camera edge at a
							// random height near the middle of the arena. Other types are released
							// to ZombiePool and replaced by a fresh spawn of the same id and
							// level, enraged with phase 7 if the mission is enraged. The early
							// return skips the rest of the frame for the released instance.
							if (this.aggroTimer > 1.0F && this.freezeTimer <= 0.0F && this.burnTimer <= 0.0F && this.fireTimer <= 0.0F) {
								this.freezeTimer = 0.0F;
								this.blindTimer = 0.0F;
								this.isBurning = false;
								this.burnTimer = 0.0F;
								this.fireTimer = 0.0F;
								if (this.burnEffect != null) {
									this.burnEffect.stopAnimation();
									ExplosionPool2.getInstance().freeAnimation(this.burnEffect);
									this.burnEffect = null;
								}

								if (this.isElite) {
									this.setPosition(
											RGame.getContext().getCamera().getCenterX() + RGame.CAMERA_HALF_WIDTH + 80.0F * RGame.SCALE_FACTOR,
											(Arena.MIN_Y + Arena.MAX_Y) / 2.0F + MathUtils.random(-50, 50) * RGame.SCALE_FACTOR
									);
								} else {
									ZombiePool.getInstance().release(this);
									Monster spawned = ZombiePool.getInstance().spawnRandomPosition(this.stats.getId(), this.stats.getLevel(), MissionManager.getInstance().getCurrent().getTarget(), !stunned);
									if (spawned != null && MissionManager.getInstance().getCurrent().isEnraged()) {
										spawned.enrage(7);
									}
								}

								this.aggroTimer = 0.0F;
								return;
							}
						}

						if (!stunned) {
							this.updateAi(secondsElapsed);
						}
					} else if (!stunned) {
						this.startRise2();
					}
				}
			}
		}
	}

	@Override
	public float getSpeedX() {
		return this.mX;
	}

	@Override
	public float getSpeedY() {
		return this.mY;
	}

	@Override
	public void setTarget(UnitType unitType) {
		this.pushScaleY = 1.0F;
		this.pushScaleX = 1.0F;
		this.stats = unitType;
		this.type = this.stats.getId();
		this.isDead = false;
		this.isEngaged = false;
		this.attackDamage = this.stats.rollCapacity();
		this.maxHealth = unitType.getMaxHealth2();
		// Health varies by up to 5% either way: a base of 400 gives variance 20 and a result from
		// 380 to 420.
		int variance = this.maxHealth / 20;
		this.maxHealth = MathUtils.random(-variance, variance) + this.maxHealth;
		this.health = this.maxHealth;
		this.attackRangeX = this.stats.getChaseRange();
		this.attackRangeY = this.stats.getWanderRange();
		this.attackRange = unitType.getScale();
		this.attackTimer = 0.0F;
		// speedX is up to 10% below the spread, so a spread of 100 gives 90 to 100; speedY is 1.8
		// to 2 times smaller, about 45 to 55.
		this.speedX = unitType.getSpread() - MathUtils.random(0.0F, unitType.getSpread() * 0.1F);
		this.speedY = this.speedX / MathUtils.random(1.8F, 2.0F);
		this.burnTimer = 0.0F;
		this.blindTimer = 0.0F;
		this.isBurning = false;
		this.fireTimer = 0.0F;
		this.burnTickTimer = 0.0F;
		this.freezeTimer = 0.0F;
		this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
		this.healthBar.setProgress(1.0F);
		this.target = null;
		this.target2 = null;
		// Ids 0, 2 and 3 are drawn at 95% scale; every other id at full size.
		if (unitType.getId() != 0 && unitType.getId() != 3 && unitType.getId() != 2) {
			this.setScale(1.0F);
		} else {
			this.setScale(0.95F);
		}

		this.setVelocity(0.0F, 0.0F);
		this.isRising = false;
		// Collision half extents come from stats.getMaxHealth() and stats.getArmor() as they
		// stand.
		this.halfWidth = this.stats.getMaxHealth();
		this.halfHeight = this.stats.getArmor();
		this.healthBar.setVisible(false);
		this.spawnFlag = false;
		this.aggroTimer = 0.0F;
		this.isActive = true;
		this.isKnockedBack = false;
		this.pendingDamage = 0;
		this.pendingKnockback = 0.0F;
		this.pendingSide = 0;
		this.pendingSource = 0;
		this.pendingKind = 0;
		// Types 6, 7 and 8 are elite: they regenerate maxHealth2/300 every half second (3000 gives
		// 10) and always steer around obstacles. Types 5 and 1 also steer; the rest only do so
		// once enraged.
		if (this.type != 6 && this.type != 7 && this.type != 8) {
			this.isElite = false;
			this.regenRate = 0;
			this.isFixedDirection = false;
			if (this.type == 5 || this.type == 1) {
				this.isFixedDirection = true;
			}
		} else {
			this.isElite = true;
			this.regenRate = this.stats.getMaxHealth2() / 300;
			this.isFixedDirection = true;
		}

		this.runPhase = 0;
		// Elites enrage after 30 to 40 s, type 2 after 15 to 17.5 s, and every other type after
		// 12.5 to 15 s.
		if (this.isElite) {
			this.actionTimer = MathUtils.random(30, 40);
		} else if (this.type == 2) {
			this.actionTimer = MathUtils.random(15.0F, 17.5F);
		} else {
			this.actionTimer = MathUtils.random(12.5F, 15.0F);
		}

		this.direction = 0;
		this.turnTimer = 0.0F;
		// Clearing modifiers cancels any knockback tween left from a previous life, which matches
		// resetting isKnockedBack above.
		this.clearEntityModifiers();
		this.isEnraged = false;
		this.moveAnim = "walk";
		if (this.flashModifier != null) {
			this.unregisterEntityModifier(this.flashModifier);
			this.flashModifier = null;
		}

		if (this.stats.getId() == 3) {
			this.attackAnim = "attack2";
		} else {
			this.attackAnim = "attack";
		}

		this.isShaking = false;
		this.shakeDuration = 0.0F;
		this.shakeStrength = 0.0F;
		if (this.burnEffect != null) {
			this.burnEffect.stopAnimation();
			ExplosionPool2.getInstance().freeAnimation(this.burnEffect);
			this.burnEffect = null;
		}

		this.hidden = false;
	}

	public void onEmptyHit(int value) {
	}

	public float getSpeedX2() {
		return this.speedX;
	}

	public float getSpeedY2() {
		return this.speedY;
	}

	@Override
	public UnitType getTarget() {
		return this.stats;
	}

	@Override
	public void stop() {
		if (this.target != null) {
			this.setFlippedHorizontal(this.target.getTargetX() - this.getX() > 0.0F);
		}

		// Type 4 dies in place with mode 3 and no reward, which takes die's explosion branch.
		if (this.type == 4) {
			ZombiePool.getInstance().update();
			this.die(3, true, 0);
		} else if (this.type == 3 && this.attackAnim.equals("attack2")) {
			if (!this.bodyAnim.getCurrentName().equals(this.attackAnim)) {
				this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
				this.feetAnim.setFps(this.feetAnim.getFrameDuration());
				this.feetAnim.play(this.attackAnim, 0);
				this.bodyAnim.play(this.attackAnim, 0, new AttackFrameListener(this));
				this.attackTimer = 0.0F;
				return;
			}
		} else if (!this.bodyAnim.getCurrentName().equals("attack")) {
			this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
			this.feetAnim.setFps(this.feetAnim.getFrameDuration());
			this.feetAnim.playChained("attack", "attack_start", 0, -1);
			this.bodyAnim.playChained("attack", "attack_start", 0, -1, new AttackListener(this));
			this.feetAnim.setCurrentName("attack");
			this.bodyAnim.setCurrentName("attack");
		}

	}

	/**
	 * Barrier counterpart of stop used by the lane walk. Type 4 explodes without reward and drops
	 * its barrier. Type 3 fires attack2 with a FrameEffectListener. Others play the chained melee
	 * attack with a MoveAndSoundListener that holds the barrier.
	 */
	private void attackTarget(Barrier barrier) {
		if (this.type != 3) {
			if (this.type == 4) {
				ZombiePool.getInstance().update();
				this.die(3, true, 0);
				this.target2 = null;
			} else {
				this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
				this.feetAnim.setFps(this.feetAnim.getFrameDuration());
				if (!this.bodyAnim.getCurrentName().endsWith("attack")) {
					this.feetAnim.playChained("attack", "attack_start", 0, -1);
					this.bodyAnim.playChained("attack", "attack_start", 0, -1, new MoveAndSoundListener(this, barrier));
					this.feetAnim.setCurrentName("attack");
					this.bodyAnim.setCurrentName("attack");
				}
			}
		} else if (!this.bodyAnim.getCurrentName().equals("attack2")) {
			this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
			this.feetAnim.setFps(this.feetAnim.getFrameDuration());
			this.feetAnim.play("attack2", 0);
			this.bodyAnim.play("attack2", 0, new FrameEffectListener(this, barrier));
			this.attackTimer = 0.0F;
		}

	}

	@Override
	public void startAttack() {
		if (!this.isDead && !this.isRising) {
			if (this.isEnraged) {
				this.bodyAnim.setFps(this.bodyAnim.getFrameDuration() * 1.25F);
				this.feetAnim.setFps(this.feetAnim.getFrameDuration() * 1.25F);
			} else {
				this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
				this.feetAnim.setFps(this.feetAnim.getFrameDuration());
			}

			if (!this.isHitLocked && !this.isAttackLocked && !this.bodyAnim.getCurrentName().equals("get_hit1") && !this.bodyAnim.getCurrentName().equals("get_hit2")) {
				this.bodyAnim.play("idle");
				this.feetAnim.play("idle");
			}

		}
	}

	public void hide2() {
		this.bodyAnim.play("idle", true);
		this.feetAnim.play("idle", true);
	}

	/**
	 * Plays rise on both layers with a MoveAnimationListener on the body. isRising stays true
	 * until setRising(false) is called, and while it is true updates, movement and every damage
	 * method are ignored.
	 */
	public void startRise() {
		this.isRising = true;
		this.bodyAnim.play("rise", true, 0, new MoveAnimationListener(this));
		this.feetAnim.play("rise", true, 0);
		SoundManager.playSound(25);
	}

	@Override
	public boolean moveBy(float dx, float dy) {
		boolean moved = false;
		if (!this.isDead && !this.isRising && !this.isKnockedBack) {
			if (this.isEnraged) {
				this.bodyAnim.setFps(this.bodyAnim.getFrameDuration() * 1.25F);
				this.feetAnim.setFps(this.feetAnim.getFrameDuration() * 1.25F);
			} else {
				this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
				this.feetAnim.setFps(this.feetAnim.getFrameDuration());
			}

			// After a push out of an obstacle the multipliers are 3, so the following step moves
			// harder before the clamp below limits it.
			dx *= this.pushScaleY;
			dy *= this.pushScaleX;
			// while steering around an obstacle the chosen direction overrides the input
			if (this.isFixedDirection && this.direction > 0) {
				if (this.direction == 3) {
					dy = -this.speedY;
				} else if (this.direction == 4) {
					dy = this.speedY;
				} else if (this.direction == 2) {
					dx = this.speedX;
				} else if (this.direction == 1) {
					dx = -this.speedX;
				}
			}

			// Clamp to the rolled speeds: with speedX 90 a request of 150 becomes 90 and -150
			// becomes -90.
			if (dx > this.speedX) {
				dx = this.speedX;
			} else if (dx < -this.speedX) {
				dx = -this.speedX;
			}

			if (dy > this.speedY) {
				dy = this.speedY;
			} else if (dy < -this.speedY) {
				dy = -this.speedY;
			}

			if (!this.isHitLocked && !this.isAttackLocked) {
				this.setVelocity(dx, dy);
				boolean facingRight;
				// A dx of zero counts as not facing right, so vertical-only movement unflips the
				// sprite.
				if (dx > 0.0F) {
					facingRight = true;
				} else {
					facingRight = false;
				}

				if (facingRight != this.flippedHorizontal) {
					this.setFlippedHorizontal(facingRight);
				}

				if (dx != 0.0F || dy != 0.0F) {
					this.feetAnim.play(this.moveAnim);
					// Stats id 5 always plays the move animation on the body; other ids keep a
					// running hit reaction on the body while only the feet walk.
					if (this.stats.getId() == 5) {
						this.bodyAnim.play(this.moveAnim);
					} else if (!this.bodyAnim.getCurrentName().equals("get_hit1") && !this.bodyAnim.getCurrentName().equals("get_hit2")) {
						this.bodyAnim.play(this.moveAnim);
					}
				}

				moved = true;
			}
		}

		return moved;
	}

	@Override
	public void setZIndex(int zIndex) {
		this.healthBar.setZIndex(zIndex);
		super.setZIndex(zIndex);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		this.healthBar
			.setX(x - this.healthBar.getTrackWidth() / 2.0F - (this.flippedHorizontal ? 1 : -1) * 10 * RGame.SCALE_FACTOR);
		if (this.burnEffect != null) {
			this.burnEffect.setX(this.mX - this.burnEffect.getWidth() / 2.0F);
		}

	}

	@Override
	public void setY(float y) {
		super.setY(y);
		this.healthBar.setY(this.mY - this.baseHeight);
		if (this.burnEffect != null) {
			this.burnEffect.setZIndex(this.mZIndex - 1);
			this.burnEffect.setY(this.mY - this.burnEffect.getHeight());
		}

		this.setZIndex((int) this.mY);
	}

	@Override
	public void setPosition(float x, float y) {
		if (y < Arena.MIN_Y) {
			y = Arena.MIN_Y;
		} else if (y > Arena.MAX_Y) {
			y = Arena.MAX_Y;
		}

		super.setPosition(x, y);
		this.healthBar
			.setPosition(this.mX - this.healthBar.getTrackWidth() / 2.0F - (this.flippedHorizontal ? 1 : -1) * 10 * RGame.SCALE_FACTOR, this.mY - this.baseHeight);
		if (this.burnEffect != null) {
			this.burnEffect.setPosition(this.mX - this.burnEffect.getWidth() / 2.0F, this.mY - this.burnEffect.getHeight());
		}

		this.setZIndex((int) this.mY);
	}

	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			this.healthBar.setVisible(false);
		}

		super.setVisible(visible);
	}

	@Override
	public void hide() {
		this.hidden = true;
		if (this.isElite) {
			this.speedX = this.stats.getSpread() * 1.5F;
			this.speedY = this.speedX / MathUtils.random(1.8F, 2.0F);
		}

	}

	@Override
	public void show() {
		this.hidden = false;
		if (this.isElite) {
			this.speedX = this.stats.getSpread() - MathUtils.random(0.0F, this.stats.getSpread() * 0.1F);
			this.speedY = this.speedX / MathUtils.random(1.8F, 2.0F);
		}

	}

	/**
	 * Kills the monster: mode selects the death visuals and quest credit, noReward skips drops,
	 * the listener and quests, and hitDirection's sign picks which way effects and the body face.
	 * isDead is set before any effect runs, so re-entrant hits are ignored. Most modes release the
	 * unit to ZombiePool at once; modes 0, 1, 4, 5 and 7 play a death animation whose body
	 * listener is a DelayedRestartListener.
	 */
	private void die(int mode, boolean noReward, int hitDirection) {
		this.setVelocity(0.0F, 0.0F);
		this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
		this.feetAnim.setFps(this.feetAnim.getFrameDuration());
		this.healthBar.setVisible(false);
		if (!noReward) {
			if (!GameData.getInstance().isTutorialOver()) {
				// During the tutorial, award step 4 schedules the release of a named hand card
				// after one second, and step 7 reports a kill count of 8 to GameData.
				if (GameData.getInstance().getAwardStep() == 4) {
					HandManager.getInstance().scheduleReleaseByNameDelayed("t_18.png", 1.0F, new ResultEventListener(this));
				} else if (GameData.getInstance().getAwardStep() == 7) {
					GameData.getInstance().onKillCountChanged(8);
				}
			}

			if (this.deathListener != null) {
				this.deathListener.onDeath(this);
			}

			int reward;
			// Enraged kills pay 25% more, truncated; a roll of 10 becomes 12.
			if (this.isEnraged) {
				reward = (int) (this.stats.getRollReward() * 1.25F);
			} else {
				reward = this.stats.getRollReward();
			}

			// Drops are delayed 0.25 to 0.75 s through a modifier on the parent, so they still
			// fire after this unit is released.
			if (reward > 0) {
				float dropX = this.mX;
				float dropY = this.mY + 10.0F * RGame.SCALE_FACTOR;
				int dropZ = (int) (this.mZIndex + 10.0F * RGame.SCALE_FACTOR);
				this.getParent().registerEntityModifier(new DelayModifier(MathUtils.random(0.25F, 0.75F), new Effect0FinishListener(this, reward, dropX, dropY, dropZ)));
			} else {
				// Without a regular reward, rolls 0 to 2 of 0 to 999 (0.3%) give one kind of drop.
				// In missions whose target is 6, rolls 3 to 49 (another 4.7%) give a second kind.
				int roll = MathUtils.random(0, 999);
				if (roll < 3) {
					float dropX = this.mX;
					float dropY = this.mY + 10.0F * RGame.SCALE_FACTOR;
					int dropZ = (int) (this.mZIndex + 10.0F * RGame.SCALE_FACTOR);
					this.getParent().registerEntityModifier(new DelayModifier(0.5F, new Effect1FinishListener(this, dropX, dropY, dropZ)));
				} else if (MissionManager.getInstance().getCurrent().getTarget() == 6 && roll < 50) {
					float dropX = this.mX;
					float dropY = this.mY + 10.0F * RGame.SCALE_FACTOR;
					int dropZ = (int) (this.mZIndex + 10.0F * RGame.SCALE_FACTOR);
					this.getParent().registerEntityModifier(new DelayModifier(0.5F, new Effect2FinishListener(this, dropX, dropY, dropZ)));
				}
			}
		}

		if (this.burnEffect != null) {
			this.burnEffect.stopAnimation();
			ExplosionPool2.getInstance().freeAnimation(this.burnEffect);
			this.burnEffect = null;
		}

		this.isDead = true;
		DelayedRestartListener restartListener = new DelayedRestartListener(this);
		float effectSize = this.getBaseHeight() * 2.0F / 3.0F;
		float effectX = this.getX();
		float effectY = this.getY() - effectSize;
		if (this.type == 4 && mode != 2) {
			// the bomber explodes and damages everything within an ellipse around it
			EffectManager.spawnGoreBurst(effectX, effectY, effectSize, this.mZIndex, 0);
			ExplosionPool2.getInstance().spawnExpAnimation(true, 1.0F, this.mX, this.mY, this.mZIndex + 1);
			Array targets = ZombiePool.getInstance().getEntities();
			int targetCount = targets.size;
			// The blast is an ellipse, twice as wide as it is tall. At scale 1 radiusSquared is
			// 20000 (about 141 units across) for a rewarded death and 40000 (200 units) for a
			// suicide explosion.
			int radiusSquared = (int) ((!noReward ? 20000 : 40000) * (RGame.SCALE_FACTOR * RGame.SCALE_FACTOR));

			// Iterating from the end keeps indices valid if a victim's hit removes it from the
			// array.
			for (int i = targetCount - 1; i >= 0; --i) {
				Target victim = (Target) targets.get(i);
				float victimX = victim.getTargetX();
				float victimY = victim.getTargetY();
				float dx = victimX - this.mX;
				float dy = victimY - this.mY;
				// Normalised elliptical distance: 1 is the edge. A victim 70 units right and level
				// scores 4900 / 20000 = 0.245, and one 50 units below scores 4·2500 / 20000 = 0.5.
				float distance = dx * dx / radiusSquared + dy * (4.0F * dy) / radiusSquared;
				if (distance <= 1.0F) {
					int damage;
					// Rings at a quarter, half and three quarters of the radius (0.0625, 0.25 and
					// 0.5625 squared) deal full, 2/3, 1/2 and 1/3 of attackDamage; the 0.245
					// example above takes 2/3.
					if (distance <= 0.0625D) {
						damage = this.attackDamage;
					} else if (distance <= 0.25F) {
						damage = this.attackDamage * 2 / 3;
					} else if (distance <= 0.5625F) {
						damage = this.attackDamage / 2;
					} else {
						damage = this.attackDamage / 3;
					}

					victim.hit(damage, 1, 0.0F, victim.getTargetX() - this.getX() > 0.0F ? 1 : -1);
				}
			}

			// Only locked barriers inside the same ellipse are damaged, always by the full
			// attackDamage, pushed away from the blast side.
			Array barriers = ObstaclePool.getInstance().getBarriers();
			int barrierCount = barriers.size;

			for (int i = 0; i < barrierCount; ++i) {
				Barrier barrier = (Barrier) barriers.get(i);
				if (barrier.isLocked()) {
					float barrierX = barrier.getAnchorX();
					float barrierY = barrier.getAnchorY();
					float dx = barrierX - this.mX;
					float dy = barrierY - this.mY;
					if (dx * dx / radiusSquared + dy * (4.0F * dy) / radiusSquared <= 1.0F) {
						int side = barrier.getAnchorX() - this.getX() > 0.0F ? 1 : -1;
						barrier.takeDamage(this.attackDamage, side);
					}
				}
			}

			ZombiePool.getInstance().release(this);
			SoundManager.playSound(12);
		} else {
			switch (mode) {
				case 0:
				case 1:
				case 4:
				case 5:
				case 7: {
					String deathAnim;
					int deathIndex;
					// Mode 0 chooses by contact with an obstacle in the wide check: on one side
					// always dead3, on the other dead1, otherwise dead1, dead2 or dead3 with equal
					// odds. deathIndex is the matching index into DEATH_EFFECT_OFFSETS.
					if (mode == 0) {
						int contact = this.countContacts(true);
						if (contact == 1) {
							deathAnim = "dead3";
							deathIndex = 2;
						} else if (contact == -1) {
							deathAnim = "dead1";
							deathIndex = 0;
						} else {
							int roll = MathUtils.random(0, 2);
							if (roll == 0) {
								deathAnim = "dead1";
								deathIndex = 0;
							} else if (roll == 1) {
								deathAnim = "dead2";
								deathIndex = 1;
							} else {
								deathAnim = "dead3";
								deathIndex = 2;
							}
						}
					} else if (mode != 1 && mode != 7) {
						if (mode == 4) {
							int contact = this.countContacts(false);
							if (contact == 1) {
								deathAnim = "dead3";
								deathIndex = 2;
							} else if (contact == -1) {
								deathAnim = "dead6";
								deathIndex = 5;
							} else if (MathUtils.randomBoolean()) {
								deathAnim = "dead3";
								deathIndex = 2;
							} else {
								deathAnim = "dead6";
								deathIndex = 5;
							}
						} else if (this.countContacts(false) == 1) {
							deathAnim = "dead3";
							deathIndex = 2;
						} else if (MathUtils.randomBoolean()) {
							deathAnim = "dead5";
							deathIndex = 4;
						} else {
							deathAnim = "dead6";
							deathIndex = 5;
						}
					} else {
						int contact = this.countContacts(true);
						if (contact == 1) {
							deathAnim = "dead3";
							deathIndex = 2;
						} else if (contact == -1) {
							if (MathUtils.random(0, 2) == 0) {
								deathAnim = "dead1";
								deathIndex = 0;
							} else {
								deathAnim = "dead4";
								deathIndex = 3;
							}
						} else if (mode == 7) {
							if (hitDirection > 0 && !this.flippedHorizontal || hitDirection < 0 && this.flippedHorizontal) {
								if (MathUtils.random(0, 2) < 2) {
									deathAnim = "dead4";
									deathIndex = 3;
								} else if (this.type == 3) {
									deathAnim = "dead1";
									deathIndex = 0;
								} else {
									deathAnim = "dead3";
									deathIndex = 2;
								}
							} else {
								deathAnim = "dead7";
								deathIndex = 6;
							}
						} else {
							int roll = MathUtils.random(0, 3);
							if (roll == 0) {
								deathAnim = "dead1";
								deathIndex = 0;
							} else if (roll == 1) {
								deathAnim = "dead2";
								deathIndex = 1;
							} else if (roll == 2) {
								deathAnim = "dead4";
								deathIndex = 3;
							} else {
								deathAnim = "dead3";
								deathIndex = 2;
							}
						}
					}

					// A frozen body also throws ice fragments in the hit direction.
					if (this.freezeTimer > 0.0F) {
						float size = this.getBaseHeight() / 2.0F;
						EffectManager.spawnIceBreak(this.getX(), this.getY() - size, size, this.mZIndex, hitDirection);
					}

					// Except for mode 7, which chose its animation from the current facing, the
					// body turns so it falls away from the hit.
					if (mode != 7) {
						if (hitDirection > 0) {
							this.setFlippedHorizontal(false);
						} else if (hitDirection < 0) {
							this.setFlippedHorizontal(true);
						}
					}

					// The offset is mirrored with facing, and its negated y doubles as the effect
					// size. Type 0 with dead1 at scale 1 ({30, -65}) puts blood at x+30 (x-30 when
					// flipped) and y-65 with size 65.
					float offsetY = -DEATH_EFFECT_OFFSETS[this.type][deathIndex][1];
					float baseX = this.getX();
					float bloodX = (this.flippedHorizontal
						? -DEATH_EFFECT_OFFSETS[this.type][deathIndex][0]
						: DEATH_EFFECT_OFFSETS[this.type][deathIndex][0]) + baseX;
					float bloodY = this.getY() - offsetY;
					// dead3, dead4 and dead7 get a splash, dead5 and dead6 a pool, and dead1 and
					// dead2 a spray, except that dead1 on stats id 3 uses the splash.
					if (!deathAnim.equals("dead3") && !deathAnim.equals("dead7") && !deathAnim.equals("dead4")) {
						if (!deathAnim.equals("dead5") && !deathAnim.equals("dead6")) {
							if (deathAnim.equals("dead1") && this.stats.getId() == 3) {
								EffectManager.spawnBloodSplash(bloodX, bloodY, offsetY, this.mZIndex, hitDirection);
							} else {
								EffectManager.spawnBloodSpray(bloodX, bloodY, offsetY, this.mZIndex, hitDirection);
							}
						} else {
							EffectManager.spawnBloodPool(bloodX, bloodY, offsetY, this.mZIndex, hitDirection);
						}
					} else {
						EffectManager.spawnBloodSplash(bloodX, bloodY, offsetY, this.mZIndex, hitDirection);
					}

					// The feet layer gets a PieceFlyListener carrying deathIndex and the body the
					// restart listener, so both ends are observed.
					this.feetAnim.play(deathAnim, 0, new PieceFlyListener(this, deathIndex));
					this.bodyAnim.play(deathAnim, 0, restartListener);
					// For animations other than dead3 and dead4, a roll of 0 to 6 plays sound 12
					// on 0 and 1, sound 20 on 2, sound 43 on 3, and nothing on 4 to 6; dead3 and
					// dead4 play sound 12 half the time.
					if (!deathAnim.equalsIgnoreCase("dead3") && !deathAnim.equalsIgnoreCase("dead4")) {
						int roll = MathUtils.random(0, 6);
						if (roll < 2) {
							SoundManager.playSound(12);
						} else if (roll == 2) {
							SoundManager.playSound(20);
						} else if (roll == 3) {
							SoundManager.playSound(43);
						}
					} else if (MathUtils.randomBoolean()) {
						SoundManager.playSound(12);
					}
					break;
				}
				case 2: {
					// Mode 2 leaves ash, a burn effect and smoke facing the hit side, and releases
					// the unit immediately with no death animation.
					EffectPool2.getInstance().spawnAsh(this.mX, this.mY);
					EffectManager.spawnBurnDeath(this.mX, this.mY - this.getBaseHeight() * 0.5F, this.getBaseHeight() * 0.5F, this.mZIndex, hitDirection);
					ExplosionPool2.getInstance().spawnSmoke(1.0F, this.mX, this.mY, this.mZIndex + 1, hitDirection <= 0);
					ZombiePool.getInstance().release(this);
					SoundManager.playSound(37);
					break;
				}
				case 3: {
					float size = this.getBaseHeight() / 2.0F;
					float x = this.getX();
					float y = this.getY() - size;
					// Mode 3 bursts apart with a look chosen by status: charred while burn or fire
					// is active, icy while frozen, otherwise gore.
					if (!(this.burnTimer > 0.0F) && !(this.fireTimer > 0.0F)) {
						if (this.freezeTimer > 0.0F) {
							EffectManager.spawnIceShatter(x, y, size, this.mZIndex, hitDirection);
						} else {
							EffectManager.spawnGoreBurst(x, y, size, this.mZIndex, hitDirection);
						}
					} else {
						EffectManager.spawnCharredBurst(x, y, size, this.mZIndex, hitDirection);
					}

					ZombiePool.getInstance().release(this);
					break;
				}
				case 6: {
					float size = this.getBaseHeight() / 2.0F;
					EffectManager.spawnIceShatter(this.getX(), this.getY() - size, size, this.mZIndex, hitDirection);
					ZombiePool.getInstance().release(this);
					SoundManager.playSound(66);
					break;
				}
				default:
					break;
			}
		}

		// Quest credit by mode: 2 calls onBossKilled, 0 and 1 call onKill, 6 calls onScoreGained,
		// 4 and 5 advance objective 10 and call onSlashKill, and 3 and 7 call onLevelComplete,
		// each with the stats id.
		if (!noReward) {
			if (mode != 3 && mode != 7) {
				if (mode == 2) {
					QuestManager.getInstance().onBossKilled(this.stats.getId());
				} else if (mode != 4 && mode != 5) {
					if (mode == 6) {
						QuestManager.getInstance().onScoreGained(this.stats.getId());
					} else {
						QuestManager.getInstance().onKill(this.stats.getId());
					}
				} else {
					Objective objective = MissionManager.getInstance().getCurrent().getButton(10);
					if (objective != null) {
						objective.addProgress(1);
					}

					QuestManager.getInstance().onSlashKill(this.stats.getId());
				}
			} else {
				QuestManager.getInstance().onLevelComplete(this.stats.getId());
			}
		}
	}

	@Override
	public int applyHit(int damage, float knockback, int kind, int hitDirection, int chance) {
		return 0;
	}

	/**
	 * Applies an immediate hit. chance is the percent odds of knockback, kind is passed on to die
	 * as the death mode, the sign of hitDirection sets push and effect direction, and hitY, when
	 * positive, sets where blood appears. Ignored while dead or rising.
	 */
	public void takeHit(int damage, float knockback, int kind, int hitDirection, int chance, float hitY) {
		if (!this.isDead && !this.isRising) {
			// A quarter-second tint from red back to white, skipped while enraged or under a
			// status tint so their color is kept.
			if (!this.isEnraged && this.freezeTimer <= 0.0F && this.burnTimer <= 0.0F && this.fireTimer <= 0.0F) {
				this.registerEntityModifier(
					new ColorModifier(
						0.25F, 1.0F, 1.0F, 0.0F, 1.0F, 0.0F, 1.0F
					)
				);
			}

			this.health -= damage;
			this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
			// The normal hit path runs unless the monster is burning and now has no health; that
			// case dies with mode 2.
			if (!(this.burnTimer > 0.0F) && !(this.burnTimer > 0.0F) || this.health > 0) {
				float push;
				// Knockback happens when a roll of 0 to 99 is at most chance, so chance 30 gives
				// 31% odds; push is then 75 to 100% of knockback.
				if (MathUtils.random(0, 99) > chance) {
					push = 0.0F;
				} else {
					push = MathUtils.random(3.0F * knockback / 4.0F, knockback);
					// Push is scaled by stats id. For other kinds ids 6 to 8 keep 40% only when
					// the push beats a roll of 0 to 240. For kinds 4 and 5 ids 6, 7 and 8 keep
					// 60%, 50% and 40%. Ids 2, 3 and 4 are reduced in both cases.
					if (kind != 4 && kind != 5) {
						if (this.stats.getId() == 2) {
							push *= 0.6F;
						} else if (this.stats.getId() != 3 && this.stats.getId() != 4) {
							if (this.stats.getId() == 6 || this.stats.getId() == 7 || this.stats.getId() == 8) {
								if (push > MathUtils.random(0, 240)) {
									push *= 0.4F;
								} else {
									push = 0.0F;
								}
							}
						} else {
							push *= 0.8F;
						}
					} else if (this.stats.getId() == 2) {
						push *= 0.75F;
					} else if (this.stats.getId() != 3 && this.stats.getId() != 4) {
						if (this.stats.getId() == 6) {
							push *= 0.6F;
						} else if (this.stats.getId() == 7) {
							push *= 0.5F;
						} else if (this.stats.getId() == 8) {
							push *= 0.4F;
						}
					} else {
						push *= 0.9F;
					}

					int contact;
					// A living monster checks for an obstacle within the push (at least half its
					// width); a dying one is pushed half as far and checks a longer reach for kind
					// 1.
					if (this.health > 0) {
						contact = this.findTargetAhead(Math.max(push, this.getBaseWidth() / 2.0F));
					} else {
						push = 0.5F * push;
						if (kind == 1) {
							contact = this.findTargetAhead(120.0F * RGame.SCALE_FACTOR + push + this.getBaseHeight());
						} else {
							contact = this.findTargetAhead(this.getBaseHeight());
						}
					}

					// no knockback into an obstacle
					if (contact * hitDirection > 0) {
						push = 0.0F;
					}
				}

				// Only one knockback tween runs at a time. Its duration grows with distance: at
				// scale 1 a push of 320 takes 320/640 + 0.2 = 0.7 s, easing out, with an
				// IdleRecoveryListener at the end.
				if (!this.isKnockedBack && push != 0.0F) {
					this.setVelocity(0.0F, 0.0F);
					this.isKnockedBack = true;
					float startX = this.getX();
					float duration = Math.abs(push) / 640.0F * RGame.SCALE_FACTOR + 0.2F;
					this.registerEntityModifier(new MoveXModifier(duration, startX, startX + hitDirection * push, new IdleRecoveryListener(this), EaseExponentialOut.getInstance()));
				}

				if (this.health <= 0) {
					this.die(kind, false, hitDirection);
				} else {
					// The blood height is measured from the feet to the hit point, jittered by ±10
					// scaled units and clamped to 20 to 80% of the base height. With base height
					// 100, a hit 95 above the feet becomes 80.
					if (hitY > 0.0F) {
						if (this.burnTimer <= 0.0F && this.fireTimer <= 0.0F) {
							float height = this.getY() - hitY + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR;
							if (height < this.getBaseHeight() * 0.2F) {
								height = this.getBaseHeight() * 0.2F;
							} else if (height > this.getBaseHeight() * 0.8F) {
								height = this.getBaseHeight() * 0.8F;
							}

							EffectManager.spawnHitBlood(this.getX(), this.getY() - height, height, this.mZIndex + 10, hitDirection, false);
						} else {
							float height = this.getY() - hitY + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR;
							if (height < this.getBaseHeight() * 0.2F) {
								height = this.getBaseHeight() * 0.2F;
							} else if (height > this.getBaseHeight() * 0.8F) {
								height = this.getBaseHeight() * 0.8F;
							}

							EffectManager.spawnBurnHit(this.getX(), this.getY() - height, height, this.mZIndex + 1, hitDirection);
						}
					} else {
						float height = MathUtils.random(this.getBaseHeight() / 2.0F, this.getBaseHeight() * 3.0F / 4.0F);
						EffectManager.spawnHitBlood(this.getX(), this.getY() - height, height, this.mZIndex + 10, hitDirection, false);
					}

					// A hit reaction plays only with no status effect active, and then when there
					// was a push or, without one, by stats id. Id 6 reacts on 5 rolls in 6, id 7
					// on 4 in 6, id 8 on 3 in 6, and every other id always.
					if (!(this.blindTimer > 0.0F)
						&& !(this.freezeTimer > 0.0F)
						&& !(this.burnTimer > 0.0F)
						&& !(this.fireTimer > 0.0F)
						&& (push != 0.0F || (this.stats.getId() == 6
							? 1 <= MathUtils.random(0, 5)
							: this.stats.getId() == 7 ? 2 <= MathUtils.random(0, 5) : this.stats.getId() != 8 || 3 <= MathUtils.random(0, 5)))) {
						this.isAttackLocked = false;
						this.isHitLocked = false;
						this.attackTimer = 0.0F;
						this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
						this.feetAnim.setFps(this.feetAnim.getFrameDuration());
						HitRecoveryListener recoveryListener = new HitRecoveryListener(this);
						// Type 5 always uses get_hit1 on both layers and stops; other types only
						// animate the feet when they are standing still.
						if (this.type == 5) {
							this.bodyAnim.play("get_hit1", true, 0, recoveryListener);
							this.feetAnim.play("get_hit1", true, 0);
							this.setVelocity(0.0F, 0.0F);
						} else if (MathUtils.randomBoolean()) {
							this.bodyAnim.play("get_hit1", true, 0, recoveryListener);
							if (this.getVelocityX() == 0.0F && this.getVelocityY() == 0.0F) {
								this.feetAnim.play("get_hit1", true, 0);
							}
						} else {
							this.bodyAnim.play("get_hit2", true, 0, recoveryListener);
							if (this.type == 5 || this.getVelocityX() == 0.0F && this.getVelocityY() == 0.0F) {
								this.feetAnim.play("get_hit2", true, 0);
							}
						}
					}
				}
			} else {
				this.die(2, false, hitDirection);
			}
		}

	}

	/**
	 * Collects hits that arrive within one frame so the next update applies them as one takeHit.
	 * Damage adds up without limit, knockback adds up to a cap of 120 scaled units (two 80 pushes
	 * at scale 1 give 120), and kind, source and side come from the latest hit. The first stun
	 * value is kept and each later one replaces it half the time.
	 */
	public void queueHit(int damage, float knockback, int kind, int source, int side, float stun) {
		if (!this.isDead && !this.isRising) {
			this.pendingDamage += damage;
			this.pendingKnockback += knockback;
			if (this.pendingKnockback > RGame.SCALE_FACTOR * 120.0F) {
				this.pendingKnockback = RGame.SCALE_FACTOR * 120.0F;
			}

			this.pendingSide = side;
			this.pendingKind = kind;
			this.pendingSource = source;
			if (this.pendingStun == 0.0F) {
				this.pendingStun = stun;
			} else if (MathUtils.randomBoolean()) {
				this.pendingStun = stun;
			}

		}
	}

	/**
	 * Applies damage and returns the overflow, the part above remaining health, or the whole
	 * damage when dead or rising. The sign of knockback gives both the push direction and the side
	 * passed to die, with 0 for no knockback.
	 */
	public int receiveDamage(int damage, float knockback, float sourceX) {
		int overflow;
		if (!this.isDead && !this.isRising) {
			this.bodyAnim.setFps(this.bodyAnim.getFrameDuration());
			this.feetAnim.setFps(this.feetAnim.getFrameDuration());
			this.isAttackLocked = false;
			this.isHitLocked = false;
			// Overflow is measured before health drops: health 30 and damage 50 return 20, while
			// damage 20 returns 0.
			int excess = damage - this.health;
			overflow = excess < 0 ? 0 : excess;
			this.health -= damage;
			this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
			int side = knockback > 0.0F ? 1 : -1;
			if (knockback == 0.0F) {
				side = 0;
			}

			if (!(this.burnTimer > 0.0F) && !(this.burnTimer > 0.0F) || this.health > 0) {
				this.attackTimer = 0.0F;
				boolean wasKnockedBack = this.isKnockedBack;
				// Push is 75 to 100% of knockback, scaled down for ids 2, 3, 4, 6, 7 and 8 as for
				// kinds 4 and 5 in takeHit.
				float push = MathUtils.random(3.0F * knockback / 4.0F, knockback);
				if (this.stats.getId() == 2) {
					push *= 0.75F;
				} else if (this.stats.getId() != 3 && this.stats.getId() != 4) {
					if (this.stats.getId() == 6) {
						push *= 0.6F;
					} else if (this.stats.getId() == 7) {
						push *= 0.5F;
					} else if (this.stats.getId() == 8) {
						push *= 0.4F;
					}
				} else {
					push *= 0.9F;
				}

				// A living monster is not pushed toward the source: being right of the source with
				// negative knockback, or left with positive, cancels the push.
				if (this.health > 0) {
					float dx = this.mX - sourceX;
					if (dx > 0.0F && knockback < 0.0F) {
						push = 0.0F;
					} else if (dx < 0.0F && knockback > 0.0F) {
						push = 0.0F;
					}
				} else {
					// A dying monster is not pushed in mission type 5. In type 3 only a positive
					// push survives, halved. Elsewhere the push is halved. Any freeze, burn or
					// fire cancels it.
					int missionType = MissionManager.getInstance().getCurrent().getTarget();
					if (missionType == 5) {
						push = 0.0F;
					} else if (missionType == 3) {
						if (push < 0.0F) {
							push = 0.0F;
						} else {
							push *= 0.5F;
						}
					} else {
						push *= 0.5F;
					}

					if (this.freezeTimer > 0.0F || this.burnTimer > 0.0F || this.fireTimer > 0.0F) {
						push = 0.0F;
					}
				}

				if (!this.isKnockedBack && push != 0.0F) {
					this.setVelocity(0.0F, 0.0F);
					this.isKnockedBack = true;
					float endX = this.getX() + push;
					float duration = Math.abs(push) / (640.0F * RGame.SCALE_FACTOR) + 0.2F;
					this.registerEntityModifier(
						new MoveXModifier(duration, this.getX(), endX, new IdleRestartListener(this), EaseExponentialOut.getInstance())
					);
				}

				// No push, or knockback stronger than 100 scaled units, bursts the body (mode 3).
				// Between 80 and 100 it bursts half the time and otherwise uses mode 7, and weaker
				// knockback always uses mode 7.
				if (this.health <= 0) {
					if (push == 0.0F) {
						this.die(3, false, side);
					} else {
						float strength = Math.abs(knockback);
						if (strength > 100.0F * RGame.SCALE_FACTOR) {
							this.die(3, false, side);
						} else if (strength > 80.0F * RGame.SCALE_FACTOR) {
							if (MathUtils.randomBoolean()) {
								this.die(3, false, side);
							} else {
								this.die(7, false, side);
							}
						} else {
							this.die(7, false, side);
						}
					}
				} else {
					if (this.burnTimer <= 0.0F && this.fireTimer <= 0.0F) {
						float height = MathUtils.random(this.getBaseHeight() / 2.0F, this.getBaseHeight() * 3.0F / 4.0F);
						EffectManager.spawnHitBlood(this.getX(), this.getY() - height, height, this.mZIndex + 10, push >= 0.0F ? 1 : -1, false);
					}

					if (!(this.blindTimer > 0.0F) && !(this.freezeTimer > 0.0F) && !(this.burnTimer > 0.0F) && !(this.fireTimer > 0.0F)) {
						// If a push started this time, the hit animation plays without a listener;
						// otherwise a HitAnimationListener is attached and a second blood effect
						// is spawned.
						if (push != 0.0F && !wasKnockedBack) {
							if (MathUtils.randomBoolean()) {
								this.bodyAnim.play("get_hit1", 0);
							} else if (this.type == 5) {
								this.bodyAnim.play("get_hit1", 0);
							} else {
								this.bodyAnim.play("get_hit2", 0);
							}
						} else {
							HitAnimationListener hitListener = new HitAnimationListener(this);
							if (MathUtils.randomBoolean()) {
								this.bodyAnim.play("get_hit1", 0, hitListener);
							} else if (this.type == 5) {
								this.bodyAnim.play("get_hit1", 0, hitListener);
							} else {
								this.bodyAnim.play("get_hit2", 0, hitListener);
							}

							float height = MathUtils.random(this.getBaseHeight() / 2.0F, this.getBaseHeight() * 3.0F / 4.0F);
							EffectManager.spawnHitBlood(this.getX(), this.getY() - height, height, this.mZIndex + 10, knockback >= 0.0F ? 1 : -1, false);
						}
					}
				}
			} else {
				this.die(2, false, side);
			}
		} else {
			overflow = damage;
		}

		return overflow;
	}

	/**
	 * Tests the segment from (x1, y1) to (x2, y2) against a vertical segment through the monster's
	 * x. Its half length is extraHeight scaled plus 1.25 times halfHeight, divided by 1.5 for
	 * stats id 5. With halfHeight 20 and extraHeight 10 at scale 1 it spans y ± 35. Never true
	 * while rising or dead.
	 */
	public boolean overlapsRect(float x1, float y1, float x2, float y2, float extraHeight) {
		boolean overlaps;
		if (!this.isRising() && !this.isDead()) {
			float range = RGame.SCALE_FACTOR * extraHeight + this.halfHeight * 1.25F;
			if (this.stats.getId() == 5) {
				range /= 1.5F;
			}

			overlaps = Barrier.segmentsIntersect(x1, y1, x2, y2, this.getX(), this.getY() - range, this.getX(), this.getY() + range);
		} else {
			overlaps = false;
		}

		return overlaps;
	}

	/**
	 * Besides answering, this sets attackAnim and, for type 3, attackRange. Type 3 farther than
	 * attackRangeX but within 400 picks attack2 with a 2.5 s delay and is in range only once
	 * attackTimer reaches it; closer it picks melee with the stats delay. The vertical gap must
	 * not exceed attackRangeY, and invisible or null candidates fail.
	 */
	public boolean canAttack(Target candidate) {
		boolean inRange = false;
		if (candidate != null && candidate.isVisible()) {
			float distanceX = Math.abs(candidate.getTargetX() - this.getSpeedX());
			if (!(Math.abs(candidate.getTargetY() - this.getSpeedY()) > this.getAttackRangeY())) {
				if (this.type == 3) {
					if (!(distanceX > this.getLongRange())) {
						if (distanceX > this.getAttackRangeX()) {
							this.attackAnim = "attack2";
							this.attackRange = 2.5F;
							if (this.attackTimer >= this.attackRange) {
								inRange = true;
							}
						} else {
							this.attackRange = this.stats.getScale();
							this.attackAnim = "attack";
							inRange = true;
						}
					}
				} else {
					this.attackAnim = "attack";
					if (!(distanceX > this.getAttackRangeX())) {
						inRange = true;
					}
				}
			}
		}

		return inRange;
	}

	/**
	 * A looser check than canAttack that keeps the engagement alive: it allows 10 extra scaled
	 * units vertically and 30 horizontally, ignores visibility, and resets attackAnim to melee.
	 */
	public boolean isTargetInRange(Target candidate) {
		boolean inRange = false;
		if (candidate != null) {
			float distanceX = Math.abs(candidate.getTargetX() - this.getSpeedX());
			if (!(Math.abs(candidate.getTargetY() - this.getSpeedY()) > this.getAttackRangeY() + 10.0F * RGame.SCALE_FACTOR)) {
				this.attackAnim = "attack";
				if (!(distanceX > this.getAttackRangeX() + 30.0F * RGame.SCALE_FACTOR)) {
					inRange = true;
				}
			}
		}

		return inRange;
	}

	/**
	 * True for a barrier that is not destroyed and lies within attackRangeX horizontally and
	 * attackRangeY vertically.
	 */
	public boolean isPlatformInRange(Barrier barrier) {
		boolean inRange = false;
		if (barrier != null && !barrier.isDestroyed()) {
			float distanceX = Math.abs(barrier.getAnchorX() - this.getSpeedX());
			float distanceY = Math.abs(barrier.getAnchorY() - this.getSpeedY());
			if (!(distanceX > this.getAttackRangeX()) && !(distanceY > this.getAttackRangeY())) {
				inRange = true;
			}
		}

		return inRange;
	}

	/**
	 * Picks the closest pooled unit by dx² + 4·dy², so vertical distance weighs double. A unit 100
	 * right and 50 down scores 20000, the same as one about 141 straight right. The search reaches
	 * 1.5 camera widths and Arena.MAX_DISTANCE. When isSightLimited() holds and the monster is
	 * left of the camera centre, it reaches only half a camera width and half that distance.
	 * Returns null when nothing qualifies.
	 */
	public Target findNearestTarget() {
		float bestDistance = 2.14748365E9F;
		Target nearest = null;
		Array<Target> targets = ZombiePool.getInstance().getEntities();
		float maxDistanceX = 1.5F * RGame.CAMERA_WIDTH;
		float maxDistanceY = Arena.MAX_DISTANCE;
		if (this.isSightLimited() && this.mX < RGame.getContext().getCamera().getCenterX()) {
			maxDistanceX = RGame.CAMERA_HALF_WIDTH;
			maxDistanceY *= 0.5F;
		}

		for (int i = 0; i < targets.size; ++i) {
			float distanceX = Math.abs(this.mX - targets.get(i).getTargetX());
			float distanceY = Math.abs(this.mY - targets.get(i).getTargetY());
			float distance = distanceX * distanceX + distanceY * distanceY * 4.0F;
			if (!(distanceX > maxDistanceX) && !(distanceY > maxDistanceY) && distance < bestDistance) {
				nearest = targets.get(i);
				bestDistance = distance;
			}
		}

		return nearest;
	}

	/**
	 * Asks GameData.getVelocityVector for a velocity along the angle to the destination, using
	 * speedX and speedY, and passes it to moveBy. Nothing happens during knockback.
	 */
	public void seekPlatform(Target destination) {
		if (!this.isKnockedBack) {
			float dx = destination.getTargetX() - this.getSpeedX();
			float[] velocity = GameData.getVelocityVector(MathUtils.atan2(destination.getTargetY() - this.getSpeedY(), dx), this.speedX, this.speedY);
			this.moveBy(velocity[0], velocity[1]);
		}
	}

	// walks left toward the defended base and attacks a barrier in its lane
	private void startRise2() {
		boolean found = false;
		// Type 3 engages when within getLongRange() of MissionDefend.baseX and uses a 2.5 s attack
		// delay; other types engage within attackRangeX. Farther away the monster only walks left
		// at speedX.
		if (this.type == 3) {
			this.attackRange = 2.5F;
			if (this.getX() - MissionDefend.baseX <= this.getLongRange()) {
				if (this.target2 == null) {
					// The barrier chosen is the first whose vertical span (span[2] to span[3])
					// contains the monster's y. Finding one stops the walk and idles until the
					// delay has passed.
					Array barriers = ObstaclePool.getInstance().getBarriers();
					int count = barriers.size;
					for (int i = 0; i < count; ++i) {
						float[] span = ((Barrier) barriers.get(i)).getSpanBounds();
						if (this.getY() >= span[2] && this.getY() <= span[3]) {
							this.target2 = (Barrier) barriers.get(i);
							this.setVelocity(0.0F, 0.0F);
							this.startAttack();
							found = true;
							break;
						}
					}

					// With no barrier in the lane it keeps walking left, and once past baseX it
					// switches to free AI by setting isActive.
					if (!found) {
						this.moveBy(-this.getSpeedX2(), 0.0F);
						if (this.getX() < MissionDefend.baseX) {
							this.isActive = true;
						}

						this.target2 = null;
					}
				} else if (this.target2.isDestroyed() || !this.target2.isVisible()) {
					this.target2 = null;
				}
			} else {
				this.target2 = null;
				this.moveBy(-this.getSpeedX2(), 0.0F);
			}
		} else if (this.getX() - MissionDefend.baseX <= this.getAttackRangeX()) {
			if (this.target2 == null) {
				Array barriers = ObstaclePool.getInstance().getBarriers();
				int count = barriers.size;
				for (int i = 0; i < count; ++i) {
					float[] span = ((Barrier) barriers.get(i)).getSpanBounds();
					if (this.getY() >= span[2] && this.getY() <= span[3]) {
						this.target2 = (Barrier) barriers.get(i);
						this.setVelocity(0.0F, 0.0F);
						this.startAttack();
						found = true;
						break;
					}
				}

				if (!found) {
					this.moveBy(-this.getSpeedX2(), 0.0F);
					if (this.getX() < MissionDefend.baseX) {
						this.isActive = true;
					}

					this.target2 = null;
				}
			} else if (this.target2.isDestroyed() || !this.target2.isVisible()) {
				this.target2 = null;
			}
		} else {
			this.target2 = null;
			this.moveBy(-this.getSpeedX2(), 0.0F);
		}

		// The barrier is attacked only after attackTimer exceeds the current delay.
		if (this.target2 != null && this.attackTimer > this.getAttackDelay()) {
			this.attackTarget(this.target2);
		}
	}

	/**
	 * Free-roaming AI for one frame. It first resolves overlap with obstacles and picks a steering
	 * direction, then counts down turnTimer. Then it either continues an engagement or looks for
	 * the nearest target and attacks or walks toward it.
	 */
	private void updateAi(float secondsElapsed) {
		Array obstacles = ObstaclePool.getInstance().getAll();
		int count = obstacles.size;
		this.pushScaleY = 1.0F;
		this.pushScaleX = 1.0F;
		float[] ownBounds = this.getBounds();
		float tolerance = RGame.SCALE_FACTOR * 20.0F;
		if (this.turnTimer <= 0.0F) {
			// push out of an overlapping obstacle and pick a direction to walk around it
			int lastDirection = this.direction;
			this.direction = 0;
			for (int i = count - 1; i >= 0; --i) {
				Barrier barrier = (Barrier) obstacles.get(i);
				if (!barrier.isDestroyed()) {
					float[] span = barrier.getSpanBounds();
					// Each gap is the space between the monster's bounds and the obstacle span on
					// one side; all four at or below zero means they overlap.
					float gapLeft = ownBounds[0] - span[1];
					float gapRight = span[0] - ownBounds[1];
					float gapTop = ownBounds[2] - span[3];
					float gapBottom = span[2] - ownBounds[3];
					if (!(gapLeft > 0.0F) && !(gapRight > 0.0F) && !(gapTop > 0.0F) && !(gapBottom > 0.0F)) {
						// Only a shallow overlap (up to 20 scaled units) on the side the monster
						// is moving into is resolved: it is set flush against the obstacle and its
						// next step is tripled.
						if (this.velocityX < 0.0F && gapLeft <= 0.0F && gapLeft >= -tolerance) {
							this.setX(span[1] + this.halfWidth);
							this.pushScaleX = 3.0F;
							// For type 12 obstacles the detour depends on the obstacle: none while
							// it is not enabled; slot 0 sends the monster down (direction 4) and
							// slot 2 up (3), otherwise lane 0 goes up and other lanes down.
							if (barrier.getType() == 12) {
								if (barrier.isEnabled()) {
									if (barrier.getSlot() == 0) {
										this.direction = 4;
									} else if (barrier.getSlot() == 2) {
										this.direction = 3;
									} else if (barrier.getLane() == 0) {
										this.direction = 3;
									} else {
										this.direction = 4;
									}
								}
							} else if (lastDirection != 3 && lastDirection != 4) {
								if (this.velocityY > 0.0F) {
									if (!(barrier.getType() == 9 && barrier.getSlot() == 2)) {
										this.direction = 4;
									}
								} else if (!(barrier.getType() == 9 && barrier.getSlot() == 0)) {
									this.direction = 3;
								}
							} else {
								this.direction = lastDirection;
							}
							break;
						}

						if (this.velocityX > 0.0F && gapRight <= 0.0F && gapRight >= -tolerance) {
							this.setX(span[0] - this.halfWidth);
							this.pushScaleX = 3.0F;
							if (barrier.getType() == 12) {
								if (barrier.isEnabled()) {
									if (barrier.getSlot() == 0) {
										this.direction = 4;
									} else if (barrier.getSlot() == 2) {
										this.direction = 3;
									} else if (barrier.getLane() == 0) {
										this.direction = 3;
									} else {
										this.direction = 4;
									}
								}
							} else if (lastDirection != 3 && lastDirection != 4) {
								if (this.velocityY > 0.0F) {
									if (!(barrier.getType() == 9 && barrier.getSlot() == 2)) {
										this.direction = 4;
									}
								} else if (!(barrier.getType() == 9 && barrier.getSlot() == 0)) {
									this.direction = 3;
								}
							} else {
								this.direction = lastDirection;
							}
							break;
						}

						// Hitting an obstacle from above or below chooses a horizontal detour from
						// the horizontal velocity, keeping one already under way.
						if (this.velocityY < 0.0F && gapTop <= 0.0F && gapTop >= -tolerance) {
							this.setY(span[3] + this.halfHeight);
							this.pushScaleY = 3.0F;
							if (lastDirection != 2 && lastDirection != 1) {
								if (this.velocityX > 0.0F) {
									this.direction = 2;
								} else {
									this.direction = 1;
								}
							} else {
								this.direction = lastDirection;
							}
							break;
						}

						if (this.velocityY > 0.0F && gapBottom <= 0.0F && gapBottom >= -tolerance) {
							this.setY(span[2] - this.halfHeight);
							this.pushScaleY = 3.0F;
							if (lastDirection != 2 && lastDirection != 1) {
								if (this.velocityX > 0.0F) {
									this.direction = 2;
								} else {
									this.direction = 1;
								}
							} else {
								this.direction = lastDirection;
							}
							break;
						}
					}
				}
			}

			// Once contact ends, the last direction is kept for 0.1 s so the monster clears the
			// corner before steering stops.
			if (this.direction == 0 && lastDirection > 0) {
				this.turnTimer = 0.1F;
				this.direction = lastDirection;
			}
		} else {
			// While turnTimer runs the direction is held and obstacles only push the monster out.
			for (int i = count - 1; i >= 0; --i) {
				Barrier barrier = (Barrier) obstacles.get(i);
				if (!barrier.isDestroyed()) {
					float[] span = barrier.getSpanBounds();
					float gapLeft = ownBounds[0] - span[1];
					float gapRight = span[0] - ownBounds[1];
					float gapTop = ownBounds[2] - span[3];
					float gapBottom = span[2] - ownBounds[3];
					if (!(gapLeft > 0.0F) && !(gapRight > 0.0F) && !(gapTop > 0.0F) && !(gapBottom > 0.0F)) {
						if (this.velocityX < 0.0F && gapLeft <= 0.0F && gapLeft >= -tolerance) {
							this.setX(span[1] + this.halfWidth);
							this.pushScaleX = 3.0F;
							break;
						}

						if (this.velocityX > 0.0F && gapRight <= 0.0F && gapRight >= -tolerance) {
							this.setX(span[0] - this.halfWidth);
							this.pushScaleX = 3.0F;
							break;
						}

						if (this.velocityY < 0.0F && gapTop <= 0.0F && gapTop >= -tolerance) {
							this.setY(span[3] + this.halfHeight);
							this.pushScaleY = 3.0F;
							break;
						}

						if (this.velocityY > 0.0F && gapBottom <= 0.0F && gapBottom >= -tolerance) {
							this.setY(span[2] - this.halfHeight);
							this.pushScaleY = 3.0F;
							break;
						}
					}
				}
			}
		}

		if (this.turnTimer > 0.0F) {
			this.turnTimer -= secondsElapsed;
			if (this.turnTimer <= 0.0F) {
				this.direction = 0;
			}
		}

		// While engaged, stop fires once the delay has passed. Otherwise the engagement ends when
		// no attack animation is playing and canAttack fails.
		if (this.isEngaged) {
			if (this.attackTimer > this.getAttackDelay()) {
				this.stop();
			} else {
				String currentAnim = this.bodyAnim.getCurrentName();
				if (!currentAnim.equals("attack") && !currentAnim.equals("attack2") && !this.canAttack(this.target)) {
					this.isEngaged = false;
				}
			}
		} else {
			this.target = this.findNearestTarget();
			if (this.target != null) {
				// A target in reach engages and halts movement. Type 4 calls stop immediately,
				// which makes it explode, and others attack once the delay has passed.
				if (this.canAttack(this.target)) {
					this.startAttack();
					this.isEngaged = true;
					this.setVelocity(0.0F, 0.0F);
					if (this.type == 4) {
						this.stop();
					} else if (this.attackTimer > this.getAttackDelay()) {
						this.stop();
					}
				} else if (this.stats.getId() == 5) {
					if (!this.bodyAnim.getCurrentName().equals("get_hit1") && !this.bodyAnim.getCurrentName().equals("get_hit2")) {
						this.seekPlatform(this.target);
					}
				} else {
					this.seekPlatform(this.target);
				}

				this.aggroTimer = 0.0F;
			} else {
				// Without any target the monster halts and idles.
				this.setVelocity(0.0F, 0.0F);
				this.startAttack();
			}
		}

	}

	/**
	 * Subtracts damage and starts blind for 85 to 100% of duration, halved for types 5 to 8 and
	 * three quarters for type 1. Duration 4 gives 3.4 to 4 s, or 2.55 to 3 s for type 1. While
	 * burning, neither the death check nor the blind animation runs here.
	 */
	public void applyBlind(float damage, float duration) {
		if (!this.isDead && !this.isRising) {
			this.health = (int) (this.health - damage);
			this.blindTimer = MathUtils.random(0.85F, 1.0F) * duration;
			if (this.type != 6 && this.type != 7 && this.type != 8 && this.type != 5) {
				if (this.type == 1) {
					this.blindTimer *= 0.75F;
				}
			} else {
				this.blindTimer *= 0.5F;
			}

			if (!(this.burnTimer > 0.0F) && !(this.burnTimer > 0.0F)) {
				if (this.health <= 0) {
					this.die(3, false, 0);
				} else {
					this.isAttackLocked = false;
					this.isHitLocked = false;
					this.setVelocity(0.0F, 0.0F);
					int startFrame = MathUtils.random(0, 5);
					this.feetAnim.play("get_blind", startFrame, -1);
					this.bodyAnim.play("get_blind", startFrame, -1);
				}
			}
		}

	}

	/**
	 * Starts or refreshes burning. Damage is applied at once; tickDamage is applied every half
	 * second for 85 to 100% of duration, three quarters of that for types 4, 6, 7 and 8. A fresh
	 * burn also resets the tick timer and spawns the flame effect once. source is passed on to die
	 * and the burn effect as the direction.
	 */
	public void applyBurn(int damage, int tickDamage, float duration, int source) {
		if (!this.isDead && !this.isRising) {
			this.pendingSource = source;
			this.isBurning = true;
			this.isAttackLocked = false;
			this.isHitLocked = false;
			this.setVelocity(0.0F, 0.0F);
			int startFrame = MathUtils.random(0, 5);
			this.feetAnim.play("get_burned1", startFrame, -1);
			this.bodyAnim.play("get_burned1", startFrame, -1);
			if (this.burnTimer > 0.0F) {
				this.burnDamage = tickDamage;
				this.burnTimer = MathUtils.random(0.85F, 1.0F) * duration;
				if (this.type == 6 || this.type == 7 || this.type == 8 || this.type == 4) {
					this.burnTimer *= 0.75F;
				}

				this.health -= damage;
				this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
				if (this.health <= 0) {
					this.die(2, false, source);
				} else {
					float height = MathUtils.random(this.getBaseHeight() / 2.0F, this.getBaseHeight() * 3.0F / 4.0F);
					EffectManager.spawnBurnHit(this.getX(), this.getY() - height, height, this.mZIndex + 1, source);
				}
			} else {
				this.health -= damage;
				this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
				if (this.health <= 0) {
					this.die(2, false, source);
				} else {
					float height = MathUtils.random(this.getBaseHeight() / 2.0F, this.getBaseHeight() * 3.0F / 4.0F);
					EffectManager.spawnBurnHit(this.getX(), this.getY() - height, height, this.mZIndex + 1, source);
					this.burnDamage = tickDamage;
					this.burnTimer = MathUtils.random(0.85F, 1.0F) * duration;
					if (this.type == 6 || this.type == 7 || this.type == 8 || this.type == 4) {
						this.burnTimer *= 0.75F;
					}

					this.burnTickTimer = 0.0F;
					if (this.burnEffect == null) {
						this.burnEffect = ExplosionPool2.getInstance().spawnExplosion(10, null);
						this.burnEffect.setZIndex(this.mZIndex - 1);
						this.burnEffect.setPosition(this.mX - this.burnEffect.getWidth() / 2.0F, this.mY - this.burnEffect.getHeight());
						this.burnEffect.animate(100L);
					}
				}
			}
		}

	}

	/**
	 * Applies a direct burn hit. After the damage it sets a short burn of 0.6 to 0.75 s (less for
	 * types 4, 6, 7 and 8) with burnDamage 0, so the burn animation and stun run without extra
	 * damage.
	 */
	public void takeBurnDamage(int damage, int hitDirection) {
		if (!this.isDead && !this.isRising) {
			this.isAttackLocked = false;
			this.isHitLocked = false;
			this.setVelocity(0.0F, 0.0F);
			int startFrame = MathUtils.random(0, 5);
			if (this.type != 5) {
				this.feetAnim.play("get_burned2", startFrame, -1);
				this.bodyAnim.play("get_burned2", startFrame, -1);
			} else {
				this.feetAnim.play("get_burned1", startFrame, -1);
				this.bodyAnim.play("get_burned1", startFrame, -1);
			}

			this.health -= damage;
			this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
			if (this.health <= 0) {
				this.die(2, false, hitDirection);
			} else {
				float height = MathUtils.random(this.getBaseHeight() / 2.0F, this.getBaseHeight() * 3.0F / 4.0F);
				EffectManager.spawnBurnHit(this.getX(), this.getY() - height, height, this.mZIndex + 1, hitDirection);
				this.burnTimer = MathUtils.random(0.6F, 0.75F);
				if (this.type == 6 || this.type == 7 || this.type == 8 || this.type == 4) {
					this.burnTimer *= 0.75F;
				}

				this.burnDamage = 0;
			}
		}

	}

	/**
	 * Freezes in place and optionally damages. Elites 6 to 8 have duration cut to 75%, and the
	 * timer is then reduced by up to a quarter: 4 gives 3 to 4 s, or 2.25 to 3 for elites. A kill
	 * uses mode 6, which shatters the body. An enraged monster's pulse color is reset to white
	 * first.
	 */
	public void applyFreeze(int damage, float duration, int hitDirection) {
		if (!this.isDead && !this.isRising) {
			if (this.isEnraged) {
				this.setColor(1.0F, 1.0F, 1.0F);
			}

			this.isAttackLocked = false;
			this.isHitLocked = false;
			this.feetAnim.play("get_frozen", 0);
			this.bodyAnim.play("get_frozen", 0);
			this.setVelocity(0.0F, 0.0F);
			if (this.type == 6 || this.type == 7 || this.type == 8) {
				duration *= 0.75F;
			}

			this.freezeTimer = duration - MathUtils.random(0.0F, 0.25F * duration);
			if (damage > 0) {
				this.health -= damage;
				this.healthBar.setProgress(this.health * 1.0F / this.maxHealth);
				if (this.health <= 0) {
					this.die(6, false, hitDirection);
				}
			}
		}

	}

	/**
	 * moveAnim becomes run for type 4 on every call. The speed and damage boosts apply only on the
	 * first call. Type 4 triples both speeds and records phase in runPhase; others gain 25% speed.
	 * Both reroll attackDamage and raise it by 25%. Steering is enabled.
	 */
	public void enrage(int phase) {
		if (this.type == 4) {
			this.moveAnim = "run";
		} else {
			this.moveAnim = "walk";
		}

		if (!this.isEnraged) {
			this.flashTime = 0.0F;
			this.flashTimer = 0.0F;
			this.isEnraged = true;
			this.isFixedDirection = true;
			if (this.type == 4) {
				this.runPhase = phase;
				this.speedX *= 3.0F;
				this.speedY *= 3.0F;
				this.attackDamage = (int) (this.stats.rollCapacity() * 1.25F);
			} else {
				this.runPhase = 0;
				this.speedX *= 1.25F;
				this.speedY *= 1.25F;
				this.attackDamage = (int) (this.stats.rollCapacity() * 1.25F);
			}
		}

	}

	/**
	 * Contact check used by die to choose a death animation, relative to facing, with half the
	 * base width as the near reach.
	 */
	private int countContacts(boolean wideRange) {
		return this.findContact(wideRange, true, this.getBaseWidth() * 0.5F);
	}

	// returns the side of the first obstacle within range: 1, -1, or 0 if none
	private int findContact(boolean wideRange, boolean relative, float range) {
		Array obstacles = ObstaclePool.getInstance().getAll();
		int count = obstacles.size;
		float x = this.getX();
		float y = this.getY();
		// The near check needs the obstacle within its half width plus range horizontally, and
		// within anchor[3] plus halfHeight vertically. Obstacles are scanned from the end and the
		// first match wins.
		if (!wideRange) {
			for (int i = count - 1; i >= 0; --i) {
				Barrier barrier = (Barrier) obstacles.get(i);
				if (!barrier.isDestroyed()) {
					float[] anchor = barrier.getAnchorBounds();
					if (Math.abs(x - anchor[0]) <= barrier.getWidth() * 0.5F + range && Math.abs(y - anchor[1]) <= anchor[3] + this.halfHeight) {
						// In relative mode the sign flips with facing, so a result of 1 means the
						// same side of the body whatever the sprite's direction.
						if (relative) {
							if (this.isFlippedHorizontal()) {
								return x > anchor[0] ? 1 : -1;
							}
							return x > anchor[0] ? -1 : 1;
						}
						return x > anchor[0] ? -1 : 1;
					}
				}
			}
		} else {
			// The wide check uses a fixed reach of 285 scaled units instead of range.
			float wideDistance = RGame.SCALE_FACTOR * 285.0F;

			for (int i = count - 1; i >= 0; --i) {
				Barrier barrier = (Barrier) obstacles.get(i);
				if (!barrier.isDestroyed()) {
					float[] anchor = barrier.getAnchorBounds();
					float dx = anchor[0] - x;
					if (Math.abs(dx) <= barrier.getWidth() * 0.5F + wideDistance && Math.abs(y - anchor[1]) <= anchor[3] + this.halfHeight) {
						if (relative) {
							if (this.isFlippedHorizontal()) {
								return dx < 0.0F ? 1 : -1;
							}
							return dx < 0.0F ? -1 : 1;
						}
						return dx < 0.0F ? -1 : 1;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Non-relative near check: -1 when the obstacle lies to the left, 1 to the right, 0 when none
	 * is within range. takeHit compares this with the hit direction.
	 */
	private int findTargetAhead(float range) {
		return this.findContact(false, false, range);
	}

	/**
	 * Returns the shared scratch array as [left, right, top, bottom] around the current position.
	 */
	public float[] getBounds() {
		this.bounds[0] = this.mX - this.halfWidth;
		this.bounds[1] = this.mX + this.halfWidth;
		this.bounds[2] = this.mY - this.halfHeight;
		this.bounds[3] = this.mY + this.halfHeight;
		return this.bounds;
	}

	/**
	 * Same as getBounds widened by extraX and extraY on each side, written into the same shared
	 * array.
	 */
	public float[] getBoundsExpanded(float extraX, float extraY) {
		this.bounds[0] = this.mX - this.halfWidth - extraX;
		this.bounds[1] = this.mX + this.halfWidth + extraX;
		this.bounds[2] = this.mY - this.halfHeight - extraY;
		this.bounds[3] = this.mY + this.halfHeight + extraY;
		return this.bounds;
	}

	/**
	 * Notified from die only when the death grants rewards, before drops are scheduled.
	 */
	public interface DeathListener {
		void onDeath(Monster monster);
	}
}
