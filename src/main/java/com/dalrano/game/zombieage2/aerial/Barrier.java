/*
 * Models a destructible obstacle sprite that is reused from a pool. reset prepares it for a kind,
 * setMaxHealth fills its health, and setActive with setTarget let it heal while the player stands
 * beside it. Hits go through applyDamage, which flashes and squashes the sprite and refreshes the
 * life bar and kind-9 texture through updateVisualState. On zero health it pays out loot or a
 * detonation before onDestroyed scatters debris and releases the barrier to ObstaclePool. The
 * static hintPending flag is shared by every barrier, and the cost helpers scale fixed tables by
 * world progress.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.hud.ProgressBar;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.HammerPool;
import com.dalrano.game.zombieage2.pool.HandEffectPool;
import com.dalrano.game.zombieage2.pool.ItemPool;
import com.dalrano.game.zombieage2.pool.NotificationPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.ZombiePiecePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class Barrier extends BaseSprite implements PlayerCharacter.Target {
	
	/**
	 * Scales a base growth value with world progress using integer division: for growth 14 at
	 * progress 3, getValue gives 14*3/7 + 14 = 20. The bonus is handed unchanged to onDetonate.
	 */
	public static class LevelStat {
		private int growth;
		private int bonus;
		
		public LevelStat(int growth, int bonus) {
			this.growth = growth;
			this.bonus = bonus;
		}
		
		public int getValue() {
			int level = WorldProgress.get().getProgress();
			
			return (growth * level / 7) + growth;
		}
		
		public int getBonus() {
			return bonus;
		}
	}
	
	/**
	 * Tolerance used by segmentsIntersect to treat a near-zero cross product as parallel segments.
	 */
	public static final float EPSILON = 0.001f;
	
	public static final int  PIECE_TYPE_0 = 0;
	public static final int  PIECE_TYPE_1 = 1;
	public static final int  PIECE_TYPE_2 = 2;
	
	/**
	 * Kinds with special handling: 9 swaps damage textures and re-enables collision for its group
	 * when broken, 10 and 11 can explode, 11 also drops items, and 12 starts non-collidable and
	 * leaves no debris.
	 */
	public static final int  BARRIER_KIND_0 = 0;
	public static final int  BARRIER_KIND_1 = 1;
	public static final int  BARRIER_KIND_2 = 2;
	public static final int  BARRIER_KIND_3 = 3;
	public static final int  BARRIER_KIND_4 = 4;
	public static final int  BARRIER_KIND_5 = 5;
	public static final int  BARRIER_KIND_6 = 6;
	public static final int  BARRIER_KIND_7 = 7;
	public static final int  BARRIER_KIND_8 = 8;
	public static final int  BARRIER_KIND_9 = 9;
	public static final int  BARRIER_KIND_10 = 10;
	public static final int  BARRIER_KIND_11 = 11;
	public static final int  BARRIER_KIND_12 = 12;

	public static final int  MAX_PIECES = 5;
	
	/**
	 * Shared by all barriers: any reset sets it, and the first barrier to start a repair clears
	 * it, so the notification shows at most once until the next reset.
	 */
	public static boolean hintPending = false;
	
	public static final float HALF = 0.5f;
	
	public static final int   FORMULA_DIVISOR = 40;
	public static final int   DURATION_FRAMES = 60;
	public static final int   RANGE_PX        = 150;
	public static final int   THROW_RANGE     = 250;
	public static final int   MAX_FORCE       = 300;
	
	/**
	 * Indexed by level - 1 after clamping; both getUpgradeCost and getRepairCost read it, and
	 * entry 1 is also the base fed to calcLevelHealth.
	 */
	public static final int[] UPGRADE_COST_TABLE = {
		80, 100, 120, 150, 190,
		240, 300, 370, 460, 570,
		700, 850, 1020, 1210, 1430,
		1680, 1960, 2270, 2610, 2980
	};
	
	/**
	 * Read by getRebuildCost; entry 1 (40) is the base for its progress term.
	 */
	public static final int[] REPAIR_COST_TABLE = {
		32, 40, 48, 60, 76,
		96, 120, 148, 180, 216,
		256, 300, 352, 412, 480,
		556, 640, 732, 832, 940
	};

	public static final int[] BUILD_COST_TABLE = {	
		48, 60, 72, 90, 114,
		144, 180, 222, 270, 324,
		384, 450, 528, 618, 720,
		834, 960, 1098, 1248, 1410
	};
	
	private int health;
	private int maxHealth;
	private int type;
	private boolean destroyed;
	/**
	 * Sort weight set by setSortDistance and returned by getCount; never below 10.
	 */
	private int weight;
	private boolean locked;
	private boolean dropsLoot;
	private LevelStat levelStat;
	
	/**
	 * Six spans from 220 to 440 in steps of 44, multiplied by RGame.SCALE_FACTOR; null until
	 * initScaledSpans runs.
	 */
	public static int[] scaledSpans;
	
	private boolean active;
	/**
	 * Seconds spent in range toward the next repair tick; not cleared when the player walks away,
	 * so a partial wait carries over.
	 */
	private float repairTimer;
	/**
	 * Drives the repeating hammer sound every 3 seconds while repairing.
	 */
	private float hintTimer;
	
	private PlayerCharacter target;
	
	private Rocket.RocketListener damageHandler;
	
	/**
	 * For kind 11: starts at 1 on reset and rises as health crosses 2/3 and then 1/3 of maxHealth.
	 */
	private int crackStage;
	/**
	 * Kind 9 texture in use (0 barie_1, 1 barie_2, 2 barie_3), letting updateVisualState skip
	 * swaps when the band is unchanged.
	 */
	private int textureState;
	private int slot;
	private int lane;
	private boolean collidable;
	private int group;
	
	/**
	 * Hammer taken from HammerPool while repairing; every path that stops repairing releases it
	 * and sets it back to null.
	 */
	private SwayingSprite repairIndicator;
	
	private int repairStep;
	
	/**
	 * Five offsets: [0] and [1] locate the center from the sprite origin, [2] and [3] are half
	 * width and half height, and [4] is the extra x shift used when flipped.
	 */
	private float[] bounds;
	/**
	 * Scratch array returned by getRect and getExtents; each call overwrites the previous result,
	 * so callers must copy values before calling either again.
	 */
	private float[] boundsBuffer = new float[4];
	private float flipOffset = 0.0f;
	
	/**
	 * Seconds between repair ticks.
	 */
	private float repairThreshold = HALF;
	
	private ProgressBar lifeBar;
	
	/**
	 * Default bounds put the center at the bottom middle with zero half-height and no flip shift;
	 * the life bar starts hidden.
	 */
	public Barrier(ITextureRegion tex, IEntity at) {
		super(0, 0, tex, RGame.vbo);
		bounds = new float[] { getWidth() * HALF, getHeight(), getWidth() * HALF, 0.0f, 0.0f };
		
		lifeBar = new ProgressBar(
				0.0f, 
				0.0f, 
				TextureCache.getRegion("ai_life_frame.png"), 
				TextureCache.getRegion("ai_life_red.png"), 
				RGame.vbo);
		attachChild(lifeBar);
		
		lifeBar.setVisible(false);
	}
	
	/**
	 * Must run after RGame.SCALE_FACTOR is set, since the spans are truncated to int at that
	 * moment.
	 */
	public static void initScaledSpans() {
		scaledSpans = new int[] {
			(int)(RGame.SCALE_FACTOR * 220),
			(int)(RGame.SCALE_FACTOR * 264),
			(int)(RGame.SCALE_FACTOR * 308),
			(int)(RGame.SCALE_FACTOR * 352),
			(int)(RGame.SCALE_FACTOR * 396),
			(int)(RGame.SCALE_FACTOR * 440)
		};
	}
	
	public void attachEntity(IEntity entity) {
		lifeBar.attachTo(entity);
	}
	
	/**
	 * Prepares a pooled instance for reuse. Health is not touched here, so setMaxHealth must
	 * follow, and clearing modifiers stops any flash or squash left running from the previous use.
	 */
	public void reset(int type) {
		this.type = type;
		
		destroyed = false;

		clearEntityModifiers();
		
		setColor(1.0f, 1.0f, 1.0f);
		
		lifeBar.setFill(1.0f);
		lifeBar.setVisible(false);
		
		crackStage = 1;
		
		if(this.type == BARRIER_KIND_9) {
			textureState = 0;
		}
		
		if(type == BARRIER_KIND_12) {
			collidable = false;
		} else {
			collidable = true;
		}
		
		// Re-arms the shared repair hint for every barrier, not just this one.
		hintPending = true;
	}
	
	/**
	 * Piecewise linear in level over bands of seven levels whose slope grows (2, 3, 5, 8, 13, 20,
	 * 30 times base, over 40). Each band's constant equals the previous band's end, so base 100
	 * gives 35 at level 7 from both the first and second formulas. Level 10 with base 100 gives
	 * 100*3*3/40 = 22 plus 1400/40 = 35, totalling 57.
	 */
	private int calcLevelHealth(int level, int base) {
		if(level <= 7) {
			return (base * 2) * level / FORMULA_DIVISOR;
		} else if(level <= 14) {
			return (base * 3) * (level - 7) / FORMULA_DIVISOR +
				(base * 7 * 2) / FORMULA_DIVISOR;
		} else if(level <= 21) {
			return (base * 5) * (level - 14) / FORMULA_DIVISOR +
				(base * 7 * 5) / FORMULA_DIVISOR;
		} else if(level <= 28) {
			return (base * 8) * (level - 21) / FORMULA_DIVISOR +
				(base * 7 * 10) / FORMULA_DIVISOR;
		} else if(level <= 35) {
			return (base * 13) * (level - 28) / FORMULA_DIVISOR +
				(base * 7 * 18) / FORMULA_DIVISOR;
		} else if(level <= 42) {
			return (base * 20) * (level - 35) / FORMULA_DIVISOR +
				(base * 7 * 31) / FORMULA_DIVISOR;
		} else {
			return (base * 30) * (level - 42) / FORMULA_DIVISOR +
				(base * 7 * 51) / FORMULA_DIVISOR;
		}
	}
	
	/**
	 * Level is clamped into 1..length-1 and picks a table entry, while progress adds
	 * calcLevelHealth on entry 1. At progress 9 (charLevel 10) and level 1 this gives 4 * (57 +
	 * 80) = 548.
	 */
	public int getUpgradeCost(int level) {
		int tmp;
		int charLevel = WorldProgress.get().getProgress() + 1;
		
		if(level < 1) {
			level = 1;
		} else if(level >= UPGRADE_COST_TABLE.length) {
			level = UPGRADE_COST_TABLE.length - 1;
		}
		
		tmp = UPGRADE_COST_TABLE[level - 1];
		
		return 4 * (calcLevelHealth(charLevel, UPGRADE_COST_TABLE[1]) + tmp);
	}
	
	/**
	 * Same clamping, table and progress term as getUpgradeCost, scaled by 3 instead of 4: level 1
	 * at progress 9 gives 3 * 137 = 411.
	 */
	public int getRepairCost(int level) {
		int charLevel = WorldProgress.get().getProgress() + 1;
		int tmp;
		
		if(level < 1) {
			level = 1;
		} else if(level >= UPGRADE_COST_TABLE.length) {
			level = UPGRADE_COST_TABLE.length - 1;
		}
		
		tmp = UPGRADE_COST_TABLE[level - 1];
		
		return 3 * (calcLevelHealth(charLevel, UPGRADE_COST_TABLE[1]) + tmp);
	}
	
	/**
	 * Unscaled sum of the progress term on base 40 and the clamped table entry: progress 9, level
	 * 1 gives 9 + 14 = 23, plus 32, totalling 55.
	 */
	public int getRebuildCost(int level) {
		int charLevel = WorldProgress.get().getProgress() + 1;
		int tmp;
		
		if(level < 1) {
			level = 1;
		} else if(level >= REPAIR_COST_TABLE.length) {
			level = REPAIR_COST_TABLE.length - 1;
		}
		
		tmp = REPAIR_COST_TABLE[level - 1];
		
		return (calcLevelHealth(charLevel, REPAIR_COST_TABLE[1]) + tmp);
	}
	
	/**
	 * Unscaled like getRebuildCost but on base 60: progress 9, level 1 gives 13 + 21 = 34, plus
	 * 48, totalling 82.
	 */
	public int getBuildCost(int level) {
		int charLevel = WorldProgress.get().getProgress() + 1;
		int tmp;
		
		if(level < 1) {
			level = 1;
		} else if(level >= BUILD_COST_TABLE.length) {
			level = BUILD_COST_TABLE.length - 1;
		}
		
		tmp = BUILD_COST_TABLE[level - 1];

		return (calcLevelHealth(charLevel, BUILD_COST_TABLE[1]) + tmp);
	}

	/**
	 * Sets both values, so it also fully heals; updateVisualState divides by maxHealth, so this
	 * must run before damage arrives.
	 */
	public void setMaxHealth(int val) {
		maxHealth = val;
		health = maxHealth;
	}
	
	public void setCollidable(boolean val) {
		collidable = val;
	}
	
	public boolean isCollidable() {
		return collidable;
	}
	
	public int getType() {
		return type;
	}
	
	public void setDamageHandler(Rocket.RocketListener handler) {
		damageHandler = handler;
	}
	
	public void setLevelStat(LevelStat stat) {
		levelStat = stat;
	}
	
	/**
	 * Heals only while active, with a target set and health below max, and with the target within
	 * 130 scaled pixels of the center horizontally and within bounds[3] vertically. Each failing
	 * check releases the hammer, and once health reaches max the next frame takes the outer else
	 * and returns it.
	 */
	@Override
	protected void onManagedUpdate(float deltaTime) {
		super.onManagedUpdate(deltaTime);
		
		if(active) {
			if(target != null) {
				if(health < maxHealth) {
					if(Math.abs(target.getX() - getCenterX3()) < (130.0f * RGame.SCALE_FACTOR)) {
						// With the default bounds[3] of 0 this check never passes, so a barrier
						// needs setBounds with a non-zero half-height to be repairable.
						if(Math.abs(target.getY() - getCenterY()) < bounds[3]) {
							repairTimer += deltaTime;
							hintTimer += deltaTime;
							
							// The hammer is fetched once and kept while repair continues; the
							// first barrier to fetch one also consumes the shared hint.
							if(repairIndicator == null && health < maxHealth) {
								if(hintPending) {
									hintPending = false;
									NotificationPool.getInstance().enqueue("Stand next to the barriers to repair them", false);
								}
								
								repairIndicator = HammerPool.getInstance().obtain();
								
								repairIndicator.setPosition(getX()+(5.0f * RGame.SCALE_FACTOR),
										getY()+(getHeight()*0.5f)-repairIndicator.getHeight());
								
								repairIndicator.setZIndex(mZIndex+2);
								repairIndicator.setSwaying(true);
								
								SoundManager.playSound(22);
							} else if(health >= maxHealth && repairIndicator != null) {
								HammerPool.getInstance().release(repairIndicator);
								repairIndicator = null;
							}
							
							if(health < maxHealth && hintTimer > 3.0f) {
								SoundManager.playSound(22);
								hintTimer = 0.0f;
							}
							
							// Each tick adds repairStep and clamps to maxHealth: with step 5 and
							// max 100, health 98 becomes 103 and is set back to 100.
							if(repairTimer >= repairThreshold) {
								health += repairStep;
								
								if(health < maxHealth) {
									updateVisualState(true);
								} else {
									// Fully restored
									health = maxHealth;
									
									updateVisualState(true);
								}
								
								repairTimer = 0.0f;
							}
						} else {
							if(repairIndicator != null) {
								HammerPool.getInstance().release(repairIndicator);
								repairIndicator = null;
							}
						}
					} else {
						if(repairIndicator != null) {
							HammerPool.getInstance().release(repairIndicator);
							repairIndicator = null;
						}
					}
				} else {
					if(repairIndicator != null) {
						HammerPool.getInstance().release(repairIndicator);
						repairIndicator = null;
					}
				}
			}
		}
	}
	
	public int getSlot() {
		return slot;
	}
	
	public void setLane(int lane) {
		this.lane = lane;
	}
	
	public int getLane() {
		return lane;
	}
	
	public void setSlot(int slot) {
		this.slot = slot;
	}
	
	public int getGroup() {
		return group;
	}
	
	public void setGroup(int group) {
		this.group = group;
	}
	
	public void setRepairIndicator(SwayingSprite indicator) {
		this.repairIndicator = indicator;
	}
	
	
	
	// returns -1 when this hit destroys the barrier, 0 otherwise
	public int takeDamage(int amount, int direction) {
		return applyDamage(amount, direction, false);
	}
	
	// The extra flag suppresses the smoke effect
	public int applyDamage(int amount, int direction, boolean counterEffect) {
		boolean newSmokeVersion = false;
		// Overflow past the remaining health; it ends as 0 whenever the barrier survives and is
		// replaced by -1 on destruction.
		int ret = amount - health;
		
		if(ret <= 0) {
			ret = 0;
		}
		
		health -= amount;
		
		// Runs before the destroy check, so the bar and kind-9 texture reflect the hit even when
		// the barrier breaks.
		updateVisualState(true);
		
		if(health <= 0) {
			if(!GameData.getInstance().isTutorialOver()) {
				if(GameData.getInstance().getTutorialStep() == 3) {
					HandEffectPool.getInstance().fadeOutDelayed("t_20.png", 1.0f, new TipDismissListener(this));
				}
			}
			
			// Counts each destroyed barrier toward the current mission's goal in slot 7, if that
			// goal exists.
			Goal missionGoal = MissionManager.getInstance().getCurrent().findSlot(7);
			
			if(missionGoal != null) {
				missionGoal.addProgress(1);
			}
			
			destroyed = true;
			
			// Kinds 9 to 11 skip the loot roll.
			if(type == BARRIER_KIND_10 || type == BARRIER_KIND_11 || type == BARRIER_KIND_9) {
				if(type == BARRIER_KIND_10) {
					if(levelStat != null && damageHandler != null) {
						// Kind 10 detonates only when both levelStat and damageHandler are set;
						// otherwise it breaks with no smoke or sound.
						ExplosionPool2.getInstance().spawnExpBlast(true, 1.5F, mX+bounds[0], mY+bounds[1], mZIndex+1);
						damageHandler.onDetonate(levelStat.getValue(), getCenterX3(), getCenterY(), levelStat.getBonus(), 0.0f, 0.0f, true);
						damageHandler.onImpact();
					}
				} else if(type == BARRIER_KIND_11) {
					if(levelStat != null && damageHandler != null) {
						ExplosionPool2.getInstance().spawnExpBlast(true, 1.25F, mX+bounds[0], mY+bounds[1], mZIndex+1);
						damageHandler.onDetonate(levelStat.getValue(), getCenterX3(), getCenterY(), levelStat.getBonus(), 0.0f, 0.0f, true);
					}
					
					// One or two items (both bounds inclusive), dropped even without a detonation.
					int count = MathUtils.random(1, 2);
					for(int i = 0; i < count; i++) {
						ItemPool.getInstance().obtainItemCentered(2, 1, mX+bounds[0], mY+bounds[1]);
					}
				} else {
					if(!counterEffect) {
						// The last argument is true only when direction is zero or negative.
						ExplosionPool2.getInstance().spawnSmoke(0, mX+bounds[0], mY+bounds[1], mZIndex, direction <= 0 ? true : newSmokeVersion);
					}
					
					SoundManager.playSound(45);
				}
			} else {
				if(dropsLoot) {
					// Loot roll out of 100: 0-34 gives a small coin, 35-74 a scaled coin, 75-77 a
					// random inventory item, 78-79 the upgrade offer, and 80-99 nothing. During
					// the tutorial the roll is forced to 50, so a scaled coin always drops.
					int rand = MathUtils.random(0, 99);
					
					if(!GameData.getInstance().isTutorialOver()) {
						rand = 50;
					}
					
					if(rand < 35) {
						// Value is 50 when random(0,2) returns 0, a one-in-three chance, and 25
						// otherwise.
						ItemPool.getInstance().obtainCoin(1, (1 > MathUtils.random(0, 2) ? (50) : (25)), mX+bounds[0], mY+bounds[1]);
					} else if(rand < 75) {
						// Reward is the mission target over 21, spread by a fifth either way: a
						// target of 2100 gives 100 and a random amount from 80 to 120.
						int totalReward = WorldProgress.get().getCurrentMission().getFullTarget() / 21;
						int band = totalReward / 5;
						int reward = totalReward + MathUtils.random(-band, band);
						
						ItemPool.getInstance().obtainCoin(2, reward, mX+bounds[0], mY+bounds[1]);
					} else if(rand < 78) {
						ItemPool.getInstance().obtainCoin(0, GameData.getInstance().getInventory().rollRandomItem(), mX+bounds[0], mY+bounds[1]);
					} else if(rand < 80) {
						// Falls back to the scaled coin when no upgrade is on offer.
						if(GameData.getInstance().getStats().getUpgradeOffer() != null) {
							ItemPool.getInstance().obtainCoin(3, GameData.getInstance().getStats().getUpgradeOffer(), mX+bounds[0], mY+bounds[1]);
						} else {
							int totalReward = WorldProgress.get().getCurrentMission().getFullTarget() / 21;
							int band = totalReward / 5;
							int reward = totalReward + MathUtils.random(-band, band);
							
							ItemPool.getInstance().obtainCoin(2, reward, mX+bounds[0], mY+bounds[1]);
						}
					}
				}
				
				// For the remaining kinds, a levelStat together with a handler makes the barrier
				// blast; without them it only smokes.
				if(levelStat != null && damageHandler != null) {
					ExplosionPool2.getInstance().spawnExpBlast(true, 1.25F, mX+bounds[0], mY+bounds[1], mZIndex+1);
					damageHandler.onDetonate(levelStat.getValue(), getCenterX3(), getCenterY(), levelStat.getBonus(), 0.0f, 0.0f, true);
				} else {
					if(!counterEffect) {
						ExplosionPool2.getInstance().spawnSmoke(0, mX+bounds[0], mY+bounds[1], mZIndex, direction <= 0 ? true : newSmokeVersion);
					}
					
					SoundManager.playSound(45);
				}
			}
			
			// Spawns debris and returns this instance to ObstaclePool, so it must not be used
			// again until reset.
			onDestroyed(direction);
			
			ret = -1;
		} else {
			// Kind 11 cracks at 2/3 and then at 1/3 of maxHealth, moving at most one stage per
			// hit, and each crack drops an item two times in three. With max 90 the thresholds are
			// 60 and then 30; at stage 3 the threshold is 0, which a live barrier never goes
			// below.
			if(type == BARRIER_KIND_11) {
				if(health < (maxHealth * (3 - crackStage)) / 3) {
					crackStage++;

					if(2 > MathUtils.random(0, 2)) {
						ItemPool.getInstance().obtainItemCentered(2, 1, mX+bounds[0], mY+bounds[1]);
					}
				}
			}
			
			// notification to user
			setColor(new Color(Color.RED));
			
			// Clearing first restarts the flash and squash on rapid hits; the delay's listener
			// restores white after 0.1 s.
			clearEntityModifiers();
			registerEntityModifier(new DelayModifier(0.1f, new ColorResetListener(this)));
			
			// Scales about the horizontal middle at height bounds[1], which by default is the
			// bottom edge.
			setScaleCenter(getWidth()*HALF, bounds[1]);
			registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.1f, 1.1f, 0.9f, 0.95f, 1.05f),
				new ScaleModifier(0.1f, 0.9f, 1.0f, 1.05f, 1.0f)
			));
		}
		
		return ret;
	}
	
	public void updateVisualState(boolean updateBar) {
		// Ratio of remaining health; for example, 45 of 150 is 0.3, which selects barie_3 for kind
		// 9 because the first test is inclusive.
		float percent = ((health * 1.0f) / (maxHealth * 1.0f));

		if(updateBar) {
			lifeBar.setFill(percent);
		}
		
		if(type == BARRIER_KIND_9) {
			// Each branch is guarded by textureState, so the region changes only when the band
			// changes, not on every repair tick.
			if(textureState != 2 && percent <= 0.3f) {
				setRegion(TextureCache.getRegion("barie_3.png"));
				textureState = 2;
			} else if(textureState != 1 && percent > 0.3f && percent < 0.7f) {
				setRegion(TextureCache.getRegion("barie_2.png"));
				textureState = 1;
			} else if(textureState != 0 && percent >= 0.7f) {
				setRegion(TextureCache.getRegion("barie_1.png"));
				textureState = 0;
			}
		}
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isDropsLoot() {
		return dropsLoot;
	}
	
	public void setDropsLoot(boolean drops) {
		dropsLoot = drops;
	}
	
	/**
	 * Truncates the distance to int with a floor of 10: 3.7 becomes 10, and 42.9 becomes 42.
	 */
	@Override
	public void setSortDistance(double value) {
		weight = (int) value;
		
		if(weight < 10) {
			weight = 10;
		}
	}

	@Override
	public int getCount() {
		return weight;
	}
	
	public boolean isDestroyed() {
		return destroyed;
	}
	
	public void setDestroyed(boolean destroyed) {
		this.destroyed = destroyed;
	}
	
	/**
	 * When flipped, every center and rect getter shifts x by bounds[4].
	 */
	@Override
	public void setFlippedHorizontal(boolean flipped) {
		if(flipped) {
			flipOffset = bounds[4];
		} else {
			flipOffset = 0;
		}
		
		super.setFlippedHorizontal(flipped);
	}
	
	public float getCenterY() {
		return bounds[1]+mY;
	}
	
	public float getCenterX3() {
		return bounds[0]+mX+flipOffset;
	}
	
	/**
	 * Keeps the life bar centered horizontally over the sprite and offset from mY by the bar's own
	 * height.
	 */
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		
		lifeBar.setPosition(mX+(getWidth()*HALF)-(lifeBar.getFrontWidth()*HALF),
				mY-lifeBar.getFrontHeight());
	}
	
	@Override
	public void setZIndex(int zindex) {
		// Shift the z-order by the vertical offsets of the bounds
		super.setZIndex((int) (zindex + bounds[1] - bounds[3]));
		
		// Example: with the default bounds, bounds[1] is the height, so zindex 300 on an 80-tall
		// barrier becomes 380; the life bar takes the same final value.
		lifeBar.setZIndex(mZIndex);
	}
	
	/**
	 * Uses zindex unchanged, skipping the bounds offset that setZIndex adds.
	 */
	public void setZIndexRaw(int zindex) {
		super.setZIndex(zindex);
		
		lifeBar.setZIndex(mZIndex);
	}
	
	/**
	 * Repair per tick grows with progress: 5 at progress 0, 6 at 10 and 10 at 49. Inactive
	 * barriers get 0 and are skipped by onManagedUpdate anyway.
	 */
	public void setActive(boolean active) {
		this.active = active;
		
		if(this.active) {
			repairStep = 5 + ((5 * WorldProgress.get().getProgress()) / 49);
		} else {
			repairStep = 0;
		}
	}
	
	public void setTarget(PlayerCharacter target) {
		this.target = target;
	}
	
	/**
	 * Center in world coordinates plus half width and half height, written into the shared buffer.
	 */
	public float[] getRect() {
		boundsBuffer[0] = bounds[0]+mX+flipOffset;
		boundsBuffer[1] = bounds[1]+mY;

		boundsBuffer[2] = bounds[2];
		boundsBuffer[3] = bounds[3];
		
		return boundsBuffer;
	}
	
	/**
	 * Left, right, top and bottom edges in world coordinates, written into the same buffer getRect
	 * uses.
	 */
	public float[] getExtents() {
		boundsBuffer[0] = bounds[0]+mX-bounds[2]+flipOffset;
		boundsBuffer[1] = bounds[0]+mX+bounds[2]+flipOffset;
		
		boundsBuffer[2] = bounds[1]+mY-bounds[3];
		boundsBuffer[3] = bounds[1]+mY+bounds[3];
		
		return boundsBuffer;
	}
	
	/**
	 * Stored by reference and must hold five values, since setFlippedHorizontal reads index 4.
	 */
	public void setBounds(float[] bounds) {
		this.bounds = bounds;
	}
	
	/**
	 * Scatters 5 to 7 pooled debris pieces thrown away from the hit: a positive direction gives a
	 * negative horizontal speed, a negative direction a positive one, and zero just sprays. Pieces
	 * past the range reuse a random earlier image, so fileno 3, range 4 and six pieces load
	 * piece_31 to piece_34 and then two picks from piece_31 to piece_33.
	 */
	private void spawnPieces(int fileno, int range, int direction) {
		float f;
		int numPieces = MathUtils.random(5, 7);
		int sideFactor = 1;
		BouncingItem temp;
		ITextureRegion tempReg;

		for(int i = 1; i <= numPieces; i++) {
			temp = ZombiePiecePool.getInstance().obtain(0);
			
			// An exhausted pool or a missing image skips that piece.
			if(temp != null) {
				if(direction > 0) {
					f = -(MathUtils.random(100, THROW_RANGE));
				} else if(direction < 0) {
					f = MathUtils.random(100, THROW_RANGE);
				} else {
					f = 0.0f;
				}
				
				// use the numbered piece, or a random earlier one once past the range
				if(i <= range) {
					String fpath =  String.format("piece_%d%d.png", fileno, i);
					tempReg = TextureCache.getRegion(fpath);
				} else {
					String fpath = String.format("piece_%d%d.png", fileno, MathUtils.random(1, range - 1));
					tempReg = TextureCache.getRegion(fpath);
				}
				
				if(tempReg != null) {
					temp.setRegion(tempReg);
					
					temp.setZIndex(mZIndex);
					
					// sideFactor flips sign after each launched piece, alternating offsets and
					// sideways speeds left and right; the fourth launch argument grows by 50
					// scaled units per piece index.
					float px = getCenterX3() + (MathUtils.random(0, 10) * sideFactor * RGame.SCALE_FACTOR);
					float py = getY() + getHeight()*0.4f + MathUtils.random(-10, 10)*RGame.SCALE_FACTOR;
					// Vertical gap between the spawn point and the barrier's center y, passed to
					// launch.
					float off = (getY()+bounds[1]) - py;
					
					if(f == 0.0f) {
						temp.launch(
								px, 
								py, 
								RGame.SCALE_FACTOR * (MathUtils.random(0, 350) * sideFactor), 
								(RGame.SCALE_FACTOR * ((i * 50) + 400 + MathUtils.random(-25, 75))),
								0.0f, off);
					} else {
						temp.launch(
								px, 
								py, 
								(f + RGame.SCALE_FACTOR * MathUtils.random(0, 250) * sideFactor) * RGame.SCALE_FACTOR, 
								(RGame.SCALE_FACTOR * ((i * 50) + 400 + MathUtils.random(-25, 75))),
								0.0f, off);
					}

					sideFactor *= -1;
				}
			}
		}
	}
		
	
	// Check if two line segments are intersect;
	public static boolean segmentsIntersect(float x1,float y1,float x2,float y2, float x3,float y3, float x4, float y4) {
	  // fTmp0 is the cross product of the two directions, and fTA and fTB are the fractions along
	  // the first and second segment where the lines meet. For (0,0)-(2,2) against (0,2)-(2,0),
	  // fTmp0 is -8 and fTmp1 and fTmp2 are both -4, so both fractions are 0.5 and the segments
	  // cross at (1,1).
	  float fTmp0 = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
	  float fTmp1 = (x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3);
	  float fTmp2 = (x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3);
	  if (Math.abs(fTmp0) < EPSILON) {
	    if (Math.abs(fTmp1) < EPSILON && Math.abs(fTmp2) < EPSILON) {
	      return true;		// parallel lines in same line
	    } else {
	      return false;		// parallel lines not in same line
	    }
	  } else {
	    float fTA = fTmp1 / fTmp0;
	    float fTB = fTmp2 / fTmp0;
	    if (fTA < 0 || fTA > 1 || fTB < 0 || fTB > 1) {
	      return false;		// lines have no common point
	    } else {
	      return true;
	    }
	  }
	}
	
	public boolean isHit(float lx1, float ly1, float lx2, float ly2, float OFFSET) {
		boolean ret;
		float target;
		
		target = getCenterX3();
		
		float test = bounds[3];

		// The floor keeps barriers with a zero half-height, such as the default bounds, hittable.
		if(test < (20.0f * RGame.SCALE_FACTOR)) {
			test = (20.0f * RGame.SCALE_FACTOR);
		}
		
		// test the line against a vertical segment through the barrier's x position,
		// reaching bounds[3] (at least 20 scaled units) plus OFFSET each way
		ret = segmentsIntersect(lx1, ly1, lx2, ly2, target, getCenterY()-(test+OFFSET), target, getCenterY()+(test+OFFSET));
		
		return ret;
	}
	
	/**
	 * Returns any held hammer to HammerPool before the barrier itself goes back to ObstaclePool.
	 */
	public void onDestroyed(int direction) {
		if(repairIndicator != null) {
			HammerPool.getInstance().release(repairIndicator);
			repairIndicator = null;
		}
		
		// Kind 5 reuses kind 4's pieces, kinds 9 to 11 use type 1's pieces, and kind 12 spawns
		// nothing.
		switch(getType()) {
			case 0: spawnPieces(PIECE_TYPE_0, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 1: spawnPieces(PIECE_TYPE_1, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 2: spawnPieces(PIECE_TYPE_2, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 3: spawnPieces(BARRIER_KIND_3, 4, direction); ObstaclePool.getInstance().release(this); break;
			case 4: spawnPieces(BARRIER_KIND_4, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 5: spawnPieces(BARRIER_KIND_4, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 6: spawnPieces(BARRIER_KIND_6, 3, direction); ObstaclePool.getInstance().release(this); break;
			case 7: spawnPieces(BARRIER_KIND_7, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 8: spawnPieces(BARRIER_KIND_8, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 9: {
					spawnPieces(PIECE_TYPE_1, 5, direction);
					ObstaclePool.getInstance().release(this);
					
					// After a kind-9 barrier breaks, every barrier in its group becomes
					// collidable, and those in later slots get a z of their y plus their distance
					// past the next slot. For example, slot 2 breaking puts slot 5 at y + 2,
					// passed through the overridden setZIndex.
					Array<Barrier> barriers = ObstaclePool.getInstance().getBarrierObstacles();
					int count = barriers.size;
					Barrier b;
					
					for(int i = 0; i < count; i++) {
						b = barriers.get(i);
						
						if(b.getGroup() == group) {
							int rem = b.getSlot() - (this.slot + 1);
							
							if(rem >= 0) {
								b.setZIndex((int) b.getY() + rem);
							}
							
							b.setCollidable(true);
						}
					}
				}
				break;
			case 10: spawnPieces(PIECE_TYPE_1, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 11: spawnPieces(PIECE_TYPE_1, 5, direction); ObstaclePool.getInstance().release(this); break;
			case 12: ObstaclePool.getInstance().release(this); break;
		}
	}
}
