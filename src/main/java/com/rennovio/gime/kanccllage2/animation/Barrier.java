/*
 * A pooled obstacle sprite with health, a hidden health bar and a damage path, plus repair that
 * runs while a player stands beside it. takeDamage either flashes and squashes the sprite, or at
 * zero health counts an objective, rolls loot, fires an explosion callback or smoke, and calls
 * dismantle. dismantle scatters pieces and returns the barrier to ObstaclePool. The anchors array
 * drives the anchor point, flip offset, z-order and crossing tests. Repair prices, fees, times and
 * materials grow with WorldProgress. reset must run on each reuse, and setMaxHealth must run
 * before damage or visuals, because the health ratio divides by maxHealth.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.hud.ProgressBar;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.HammerPool;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.pool.ItemPool;
import com.rennovio.gime.kanccllage2.pool.NotificationPool;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePiecePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class Barrier extends ArrowSprite implements Player.Damageable {
    /**
     * Tolerance below which segmentsIntersect treats its denominator and numerators as zero.
     */
    public static final float EPSILON = 1.0e-3f;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int MAX_ROWS = 5;
    public static final float REPAIR_INTERVAL = 0.5f;
    public static final int LEVEL_DIVISOR = 40;
    public static final int RELOAD_TIME = 60;
    /**
     * Base price per type, read at index type-1; entry [1] is also the level-scaling base for
     * every type's cost and fee.
     */
    public static final int[] REPAIR_COSTS = new int[] {80, 100, 120, 150, 190, 240, 300, 370, 460, 570, 700, 850, 1020, 1210, 1430, 1680, 1960, 2270, 2610, 2980};
    /**
     * Base repair time per type; entry [1] is the level-scaling base for all types.
     */
    public static final int[] REPAIR_TIMES = new int[] {32, 40, 48, 60, 76, 96, 120, 148, 180, 216, 256, 300, 352, 412, 480, 556, 640, 732, 832, 940};
    /**
     * Base material cost per type; entry [1] is the level-scaling base for all types.
     */
    public static final int[] REPAIR_MATERIALS = new int[] {48, 60, 72, 90, 114, 144, 180, 222, 270, 324, 384, 450, 528, 618, 720, 834, 960, 1098, 1248, 1410};
    public static final int NEAR_DISTANCE = 150;
    public static final int FAR_DISTANCE = 250;
    public static final int MAX_DISTANCE = 300;

    private boolean destroyed;
    /**
     * Filled only by setDistanceSquared and returned by getRank; it is never below 10.
     */
    private int level;
    private boolean enabled;
    private int health;
    private int maxHealth;
    private int type;
    private boolean locked;
    private boolean dropsLoot;
    private Cost cost;
    private boolean repairing;
    private float repairTimer;
    private float hintTimer;
    private Player attacker;
    private Rocket.RocketListener attackCallback;
    /**
     * Damage stage for TYPE_11, from 1 after reset up to 3; each step may drop an item.
     */
    private int stage;
    /**
     * Which of the three TYPE_9 images is showing: 0 at high health, 2 at low. It lets
     * updateVisuals skip setRegion when nothing changed.
     */
    private int imageStage;
    private int slot;
    private int lane;
    private int groupId;
    private SwingingSprite repairIcon;
    /**
     * Health added per repair tick; it is 0 unless setRepairing(true) computed it.
     */
    private int repairAmount;
    /**
     * One array shared by getAnchorBounds and getSpanBounds, so each call overwrites the previous
     * result.
     */
    private float[] scratchBounds;
    /**
     * Added to the anchor X while flipped horizontally; it takes anchors[4] on flip.
     */
    private float flipOffset;
    /**
     * Seconds of in-range time between repair ticks.
     */
    private float repairThreshold;
    /**
     * Layout: [0] anchor X offset, [1] anchor Y offset, [2] half-width, [3] half-height, [4] flip
     * X offset. All are relative to the sprite position.
     */
    private float[] anchors;
    private ProgressBar healthBar;

    /**
     * Six sizes from 220 to 440 in steps of 44, multiplied by the scale factor and truncated; a
     * factor of 1.5 gives 330 up to 660.
     */
    public static int[] scaledSizes;
    /**
     * Shared by all barriers so the repair hint shows once; every reset sets it back to true.
     */
    public static boolean hintPending;

    public static void initSizes() {
        scaledSizes = new int[] {
                (int)(RGame.SCALE_FACTOR * 220.0f),
                (int)(RGame.SCALE_FACTOR * 264.0f),
                (int)(RGame.SCALE_FACTOR * 308.0f),
                (int)(RGame.SCALE_FACTOR * 352.0f),
                (int)(RGame.SCALE_FACTOR * 396.0f),
                (int)(RGame.SCALE_FACTOR * 440.0f)};
    }

    /**
     * Starts at the origin; the position is set later through setPosition, which also moves the
     * health bar.
     */
    public Barrier(ITextureRegion texture, IEntity staging) {
        super(0.0f, 0.0f, texture, RGame.vbo);
        this.scratchBounds = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
        this.flipOffset = 0.0f;
        this.repairThreshold = REPAIR_INTERVAL;
        // Defaults put the anchor at bottom-centre with half-height 0 and no flip offset;
        // setAnchors replaces the whole array.
        this.anchors = new float[] {
            this.getWidth() * 0.5f,
            this.getHeight(),
            this.getWidth() * 0.5f,
            0.0f,
            0.0f
        };
        this.healthBar = new ProgressBar(
            0.0f,
            0.0f,
            TextureCache.findRegion("ai_life_frame.png"),
            TextureCache.findRegion("ai_life_red.png"),
            RGame.vbo);
        // The bar is a child, so it draws with the sprite; it stays hidden after construction and
        // after reset.
        this.attachChild(this.healthBar);
        this.healthBar.setVisible(false);
    }

    public void attachTo(IEntity father) {
        this.healthBar.attachTo(father);
    }

    /**
     * Prepares a pooled barrier for reuse. Clearing modifiers cancels any pending red flash or
     * squash, and the colour is set back to white at once. Health itself is reset by setMaxHealth,
     * not here.
     */
    public void reset(int type) {
        this.type = type;
        this.destroyed = false;
        this.clearEntityModifiers();
        this.setColor(1.0f, 1.0f, 1.0f);

        this.healthBar.setProgress(1.0f);
        this.healthBar.setVisible(false);

        this.stage = 1;
        // Only TYPE_9 tracks image stages. The region is not swapped here, so updateVisuals
        // resyncs the image once health changes.
        if (this.type == TYPE_9) {
            this.imageStage = 0;
        }

        // TYPE_12 starts disabled. Destroying a TYPE_9 barrier enables every barrier in its group.
        if (this.type == TYPE_12) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }

        hintPending = true;
    }

    /**
     * Piecewise-linear growth in units of base/40 (0x28 is 40). The slope per level is 2, 3, 5, 8,
     * 13, 20, then 30, switching after levels 7, 14, 21, 28, 35 and 42. The constants 2, 5, 10,
     * 18, 31 and 51 (times 7) are the sums of earlier slopes, so each segment continues from the
     * last. Integer division truncates each term. For example, level 10 with base 100 gives
     * 1400/40=35 plus 900/40=22, which is 57.
     */
    private int levelScaledValue(int level, int base) {
        return level <= 7
            ? 2 * base * level / 0x28
            : level <= 14
                ? 2 * 7 * base / 0x28
                    + (level - 7) * base * 3 / 0x28
                : level <= 21
                    ? 5 * 7 * base / 0x28
                        + (level - 14) * base * 5 / 0x28
                    : level <= 28
                        ? 10 * 7 * base / 0x28
                            + (level - 21) * base * 8 / 0x28
                        : level <= 35
                            ? 18 * 7 * base / 0x28
                                + (level - 28) * base * 13 / 0x28
                            : level <= 42
                                ? 31 * 7 * base / 0x28
                                    + (level - 35) * base * 20 / 0x28
                                : 51 * 7 * base / 0x28
                                    + (level - 42) * base * 30 / 0x28;
    }

    /**
     * Level is world progress plus 1. Type is clamped to 1..19, so the table index type-1 stays
     * within 0..18.
     */
    public int getRepairCost(int type) {
        int level = WorldProgress.getInstance().getProgress() + 1;
        if (type < 1) {
            type = 1;
        } else if (type >= REPAIR_COSTS.length) {
            type = REPAIR_COSTS.length - 1;
        }
        int base = REPAIR_COSTS[type - 1];
        // At progress 0, type 1 gives 80 plus 2*100*1/40=5, so 85, times 4 is 340.
        return (base + levelScaledValue(level, REPAIR_COSTS[1])) * 4;
    }

    public int getRepairFee(int type) {
        final int level = WorldProgress.getInstance().getProgress() + 1;
        if (type < 1) {
            type = 1;
        } else if (type >= REPAIR_COSTS.length) {
            type = REPAIR_COSTS.length - 1;
        }
        int base = REPAIR_COSTS[type - 1];
        // Same sum as getRepairCost but times 3; at progress 0, type 1 this is 255.
        return (base + levelScaledValue(level, REPAIR_COSTS[1])) * 3;
    }

    public int getRepairTime(int type) {
        int level = WorldProgress.getInstance().getProgress() + 1;
        if (type < 1) {
            type = 1;
        } else if (type >= REPAIR_TIMES.length) {
            type = REPAIR_TIMES.length - 1;
        }
        int base = REPAIR_TIMES[type - 1];
        // At progress 0, type 1 gives 32 plus 2*40/40=2, so 34.
        return base + levelScaledValue(level, REPAIR_TIMES[1]);
    }

    public int getMaterialCost(int type) {
        int level = WorldProgress.getInstance().getProgress() + 1;
        if (type < 1) {
            type = 1;
        } else if (type >= REPAIR_MATERIALS.length) {
            type = REPAIR_MATERIALS.length - 1;
        }
        int base = REPAIR_MATERIALS[type - 1];
        // At progress 0, type 1 gives 48 plus 2*60/40=3, so 51.
        return base + levelScaledValue(level, REPAIR_MATERIALS[1]);
    }

    public void setMaxHealth(int maxHealth) {
        // Setting the maximum also refills health, so it must run after reset and before any
        // damage.
        this.maxHealth = maxHealth;
        this.health = this.maxHealth;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getType() {
        return this.type;
    }

    public void setAttackCallback(Rocket.RocketListener rocketListener) {
        this.attackCallback = rocketListener;
    }

    public void setCost(Cost newCost) {
        this.cost = newCost;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        if (this.repairing && this.attacker != null) {
            // The player must be within 130 scaled units horizontally and less than anchors[3]
            // vertically. With the constructor's default anchors, index 3 is 0, so this test needs
            // setAnchors to supply a positive half-height.
            if (this.health < this.maxHealth
                && Math.abs(this.attacker.getX() - this.getAnchorX()) < 130.0f * RGame.SCALE_FACTOR
                && Math.abs(this.attacker.getY() - this.getAnchorY()) < this.anchors[3]) {

                this.repairTimer += dt;
                this.hintTimer += dt;

                if (this.repairIcon == null && this.health < this.maxHealth) {
                    // The static flag means only the first barrier to start repairing after a
                    // reset shows the notification.
                    if (Barrier.hintPending) {
                        Barrier.hintPending = false;
                        NotificationPool.get().enqueue("Stand next to the barriers to repair them", false);
                    }

                    this.repairIcon = HammerPool.getInstance().obtainHammer();
                    // The hammer goes 5 scaled units in from the left edge, with its bottom at the
                    // sprite's vertical middle. It sits 2 z-levels above the barrier.
                    this.repairIcon.setPosition(
                        this.getX() + 5.0f * RGame.SCALE_FACTOR,
                        this.getY() + this.getHeight() * 0.5f
                            - this.repairIcon.getHeight());
                    this.repairIcon.setZIndex(this.mZIndex + 2);
                    this.repairIcon.setSwinging(true);

                    SoundManager.playSound(0x16);
                } else if (this.health >= this.maxHealth && this.repairIcon != null) {
                    HammerPool.getInstance().releaseHammer(this.repairIcon);
                    this.repairIcon = null;
                }

                // Replays the sound about every 3 seconds while repair continues.
                if (this.health < this.maxHealth && this.hintTimer > 3.0f) {
                    SoundManager.playSound(0x16);
                    this.hintTimer = 0.0f;
                }

                if (this.repairTimer >= this.repairThreshold) {
                    // Each tick can overshoot, so health is clamped to maxHealth; both branches
                    // refresh the bar and TYPE_9 image.
                    this.health += this.repairAmount;
                    if (this.health >= this.maxHealth) {
                        this.health = this.maxHealth;
                        this.updateVisuals(true);
                    } else {
                        this.updateVisuals(true);
                    }
                    this.repairTimer = 0.0f;
                }
            } else if (this.repairIcon != null) {
                HammerPool.getInstance().releaseHammer(this.repairIcon);
                this.repairIcon = null;
            }
        }
    }

    public int getSlot() {
        return this.slot;
    }

    public void setLane(int newLane) {
        this.lane = newLane;
    }

    public int getLane() {
        return this.lane;
    }

    public void setSlot(int newSlot) {
        this.slot = newSlot;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int id) {
        this.groupId = id;
    }

    public void setRepairIcon(SwingingSprite sprite) {
        this.repairIcon = sprite;
    }

    /**
     * Passes bloodless as false, so smoke is spawned on destruction where the type allows it.
     */
    public int takeDamage(int damage, int spriteFlipped) {
        return takeDamage(damage, spriteFlipped, false);
    }

    /**
     * Returns 0 if the barrier survives and -1 if it is destroyed. Any damage above current health
     * drives health below zero and takes the destruction path, so a positive excess is never
     * returned. Negative damage raises health without a cap.
     */
    public int takeDamage(int damage, int spriteFlipped, boolean bloodless) {
        int excess = damage - this.health;
        if (excess <= 0) {
            excess = 0;
        }

        this.health -= damage;
        this.updateVisuals(true);

        // Destruction order: tutorial hook, objective 7 progress, then the destroyed flag,
        // type-specific effects and finally dismantle.
        if (this.health <= 0) {
            // BarrierResultCallback runs one second later, only before the tutorial ends and at
            // award step 3.
            if (!GameData.getInstance().isTutorialOver() && GameData.getInstance().getAwardStep() == 3) {
                HandManager.getInstance().scheduleReleaseByNameDelayed("t_20.png", 1.0f, new BarrierResultCallback(this));
            }

            Objective obj = MissionManager.getInstance().getCurrent().getObjective(7);
            if (obj != null) {
                obj.addProgress(1);
            }

            this.destroyed = true;

            if (this.type != TYPE_10 && this.type != TYPE_11 && this.type != TYPE_9) {
                if (this.dropsLoot) {
                    // A d100 roll picks the drop: 0-34 kind 1, 35-74 kind 2, 75-77 kind 0, 78-79
                    // kind 3, and 80-99 nothing. During the tutorial the roll is forced to 50, so
                    // kind 2 always drops.
                    int dice = MathUtils.random(0, 99);

                    if (!GameData.getInstance().isTutorialOver()) {
                        dice = 50;
                    }

                    if (dice < 35) {
                        // random(0, 2) is inclusive, so the amount is 50 with chance 1/3 and 25
                        // otherwise.
                        int diamondCount = 1 > MathUtils.random(0, 2) ? 50 : 25;
                        ItemPool.getInstance()
                            .spawnCoin(1, diamondCount, this.mX + this.anchors[0], this.mY + this.anchors[1]);
                    } else if (dice < 75) {
                        // The amount is about 1/21 of the mission score target, give or take 20
                        // percent. A target of 2100 gives 100 plus or minus 20, so 80 to 120.
                        int pennies = WorldProgress.getInstance().getCurrentMission().getScoreTarget() / 21;
                        int variance = pennies / 5;
                        pennies += MathUtils.random(-variance, variance);
                        ItemPool.getInstance()
                            .spawnCoin(2, pennies, this.mX + this.anchors[0], this.mY + this.anchors[1]);
                    } else if (dice < 78) {
                        ItemPool.getInstance()
                            .spawnCoin(0, GameData.getInstance().getBagStore().pickItem(), this.mX + this.anchors[0], this.mY + this.anchors[1]);
                    } else if (dice < 80) {
                        if (GameData.getInstance().getStore().getItem() != null) {
                            ItemPool.getInstance()
                                .spawnCoin(3, GameData.getInstance().getStore().getItem(), this.mX + this.anchors[0], this.mY + this.anchors[1]);
                        } else {
                            int pennies = WorldProgress.getInstance().getCurrentMission().getScoreTarget() / 21;
                            int variance = pennies / 5;
                            pennies += MathUtils.random(-variance, variance);
                            ItemPool.getInstance()
                                .spawnCoin(2, pennies, this.mX + this.anchors[0], this.mY + this.anchors[1]);
                        }
                    }
                }

                // With both a cost and a callback the barrier explodes and reports the cost's
                // price and base at its anchor. Otherwise it leaves smoke.
                if (this.cost != null && this.attackCallback != null) {
                    float scale = 1.25f;
                    ExplosionPool2.getInstance().spawnExpAnimation(true, scale, this.mX + this.anchors[0], this.mY + this.anchors[1], this.mZIndex + 1);
                    this.attackCallback.onExploded(
                        this.cost.getPrice(),
                        this.getAnchorX(), this.getAnchorY(),
                        this.cost.getBase(),
                        0.0f, 0.0f, true);
                } else {
                    if (!bloodless) {
                        // The smoke direction flag is true for zero or negative flip values.
                        boolean flipped = spriteFlipped <= 0;
                        ExplosionPool2.getInstance().spawnSmoke(0.0f, this.mX + this.anchors[0], this.mY + this.anchors[1], this.mZIndex, flipped);
                    }
                    SoundManager.playSound(0x2d);
                }
            } else if (this.type == TYPE_10) {
                if (this.cost != null && this.attackCallback != null) {
                    float scale = 1.5f;
                    ExplosionPool2.getInstance().spawnExpAnimation(true, scale, this.mX + this.anchors[0], this.mY + this.anchors[1], this.mZIndex + 1);
                    this.attackCallback.onExploded(
                        this.cost.getPrice(),
                        this.getAnchorX(), this.getAnchorY(),
                        this.cost.getBase(),
                        0.0f, 0.0f, true);
                    this.attackCallback.onRelease();
                }
            } else if (this.type == TYPE_11) {
                if (this.cost != null && this.attackCallback != null) {
                    float scale = 1.25f;
                    ExplosionPool2.getInstance().spawnExpAnimation(true, scale, this.mX + this.anchors[0], this.mY + this.anchors[1], this.mZIndex + 1);
                    this.attackCallback.onExploded(
                        this.cost.getPrice(),
                        this.getAnchorX(), this.getAnchorY(),
                        this.cost.getBase(),
                        0.0f, 0.0f, true);
                }

                int r = MathUtils.random(1, 2);
                for (int i = 0; i < r; ++i) {
                    ItemPool.getInstance().spawnTiledItemAligned(2, 1,
                        this.mX + this.anchors[0], this.mY + this.anchors[1]);
                }
            } else {
                if (!bloodless) {
                    ExplosionPool2.getInstance().spawnSmoke(0.0f, this.mX + this.anchors[0], this.mY + this.anchors[1], this.mZIndex,
                        spriteFlipped <= 0);
                }
                SoundManager.playSound(0x2d);
            }

            // Runs for every type; it spawns pieces and returns the barrier to the pool.
            this.dismantle(spriteFlipped);
            excess = -1;
        } else {
            // Stage thresholds are 2/3 and then 1/3 of maxHealth, and at most one stage advances
            // per hit. For max 90, health 50 moves stage 1 to 2, and the next threshold is 30.
            // random(0, 2) < 2 gives a 2/3 chance of an item.
            if (this.type == TYPE_11 && this.health < this.maxHealth * (3 - this.stage) / 3) {
                ++this.stage;
                if (2 > MathUtils.random(0, 2)) {
                    ItemPool.getInstance()
                        .spawnTiledItemAligned(2, 1, this.mX + this.anchors[0], this.mY + this.anchors[1]);
                }
            }

            this.setColor(new Color(Color.RED));
            // Clearing first stops flashes and squashes from stacking on rapid hits.
            // ColorResetListener turns the sprite white after 0.1 s.
            this.clearEntityModifiers();
            this.registerEntityModifier(new DelayModifier(0.1f, new ColorResetListener(this)));
            // Scales about the bottom-centre anchor, so the squash keeps the base planted over the
            // 0.2 s sequence.
            this.setScaleCenter(this.getWidth() * 0.5f, this.anchors[1]);
            this.registerEntityModifier(
                new SequenceEntityModifier(
                    new ScaleModifier(0.1f, 1.1f, 0.9f, 0.95f, 1.05f),
                    new ScaleModifier(0.1f, 0.9f, 1.0f, 1.05f, 1.0f)));
        }

        return excess;
    }

    /**
     * The bar shows health as a fraction of maxHealth. For TYPE_9, the ratio picks an image: 0.3
     * or less is stage 2, above 0.3 and below 0.7 is stage 1, and 0.7 or more is stage 0. Health
     * 40 of 100 gives 0.4, which selects barie_2 once.
     */
    public void updateVisuals(boolean showBar) {
        float ratio = this.health * 1.0f / this.maxHealth;
        if (showBar) {
            this.healthBar.setProgress(ratio);
        }

        if (this.type == TYPE_9) {
            if (this.imageStage != 2 && ratio <= 0.3f) {
                this.setRegion(TextureCache.findRegion("barie_3.png"));
                this.imageStage = 2;
            } else if (this.imageStage != 1 && ratio > 0.3f && ratio < 0.7f) {
                this.setRegion(TextureCache.findRegion("barie_2.png"));
                this.imageStage = 1;
            } else if (this.imageStage != 0 && ratio >= 0.7f) {
                this.setRegion(TextureCache.findRegion("barie_1.png"));
                this.imageStage = 0;
            }
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDropsLoot() {
        return this.dropsLoot;
    }

    public void setDropsLoot(boolean dropsLoot) {
        this.dropsLoot = dropsLoot;
    }

    @Override
    public void setDistanceSquared(double dist) {
        // The double is truncated and floored at 10: 3.7 becomes 10 and 25.9 becomes 25. getRank
        // returns it.
        this.level = (int)dist;
        if (this.level < 10) {
            this.level = 10;
        }
    }

    @Override
    public int getRank() {
        return this.level;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    @Override
    public void setFlippedHorizontal(boolean isFlipped) {
        if (isFlipped) {
            // Takes anchors[4] as the flip offset, which is 0 with the default anchors.
            this.flipOffset = this.anchors[4];
        } else {
            this.flipOffset = 0.0f;
        }
        super.setFlippedHorizontal(isFlipped);
    }

    public float getAnchorY() {
        return this.anchors[1] + this.mY;
    }

    public float getAnchorX() {
        // The anchor X includes the flip offset; anchor Y does not.
        return this.anchors[0] + this.mX + this.flipOffset;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Centres the bar horizontally over the sprite, with its bottom at the sprite's top edge.
        this.healthBar.setPosition(this.mX + this.getWidth() * 0.5f - this.healthBar.getTrackWidth() * 0.5f, this.mY - this.healthBar.getTrackHeight());
    }

    @Override
    public void setZIndex(int val) {
        // Adds anchors[1] minus anchors[3], so by default the sort key is the given value plus the
        // sprite height. The bar copies the final z.
        super.setZIndex((int)(val + this.anchors[1] - this.anchors[3]));
        this.healthBar.setZIndex(this.mZIndex);
    }

    public void setZIndexNoOffset(int index) {
        // Uses the given z directly, for callers that already computed it.
        super.setZIndex(index);
        this.healthBar.setZIndex(this.mZIndex);
    }

    public void setRepairing(boolean repairing) {
        this.repairing = repairing;
        if (this.repairing) {
            // The amount grows by 5 for every 49 steps of world progress: progress 0 gives 5, 49
            // gives 10, and 98 gives 15.
            this.repairAmount = WorldProgress.getInstance().getProgress() * 5 / 49 + 5;
        } else {
            this.repairAmount = 0;
        }
    }

    public void setAttacker(Player attacker) {
        this.attacker = attacker;
    }

    /**
     * Returns anchor X and Y in world terms plus the half-width and half-height. The array is
     * shared, so copy it before calling getSpanBounds.
     */
    public float[] getAnchorBounds() {
        this.scratchBounds[0] = this.anchors[0] + this.mX + this.flipOffset;
        this.scratchBounds[1] = this.anchors[1] + this.mY;
        this.scratchBounds[2] = this.anchors[2];
        this.scratchBounds[3] = this.anchors[3];
        return this.scratchBounds;
    }

    /**
     * Returns left, right, top and bottom of the anchor box, reusing the same scratch array.
     */
    public float[] getSpanBounds() {
        this.scratchBounds[0] = this.anchors[0] + this.mX - this.anchors[2] + this.flipOffset;
        this.scratchBounds[1] = this.anchors[0] + this.mX + this.anchors[2] + this.flipOffset;
        this.scratchBounds[2] = this.anchors[1] + this.mY - this.anchors[3];
        this.scratchBounds[3] = this.anchors[1] + this.mY + this.anchors[3];
        return this.scratchBounds;
    }

    public void setAnchors(float[] anchors) {
        // Keeps the caller's array, not a copy; it needs at least 5 entries in the layout
        // described on the field.
        this.anchors = anchors;
    }

    /**
     * Throws 5 to 7 debris pieces from the anchor. dir > 0 throws them left, dir < 0 throws them
     * right, and 0 gives a random spread that alternates sides. Each later piece starts with 50
     * more upward speed.
     */
    private void spawnPieces(int textureId, int maxIndex, int dir) {
        int count = MathUtils.random(5, 7);
        int dir2x = 1;
        for (int i = 1; i <= count; ++i) {
            BouncingSprite piece = ZombiePiecePool.getInstance().obtainPiece(0);
            // An exhausted pool or a missing texture skips the piece, so fewer pieces may appear
            // and the alternation does not flip.
            if (piece == null) {
                continue;
            }

            float velX = 0.0f;
            if (dir > 0) {
                velX = -MathUtils.random(100, 250);
            } else if (dir < 0) {
                velX = MathUtils.random(100, 250);
            }

            // The first maxIndex pieces use sequential images, such as "piece_32.png" for
            // textureId 3 and index 2. Extra pieces pick a random index from 1 to maxIndex-1.
            ITextureRegion region = i <= maxIndex
                ? TextureCache.findRegion(String.format("piece_%d%d.png", textureId, i))
                : TextureCache.findRegion(String.format("piece_%d%d.png", textureId, MathUtils.random(1, maxIndex - 1)));
            if (region == null) {
                continue;
            }

            piece.setRegion(region);
            piece.setZIndex(this.mZIndex);

            float startX = this.getAnchorX() + MathUtils.random(0, 10) * dir2x * RGame.SCALE_FACTOR;
            float startY = this.getY() + this.getHeight() * 0.4f + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR;
            // The distance from the start height down to the anchor Y, given to launch as the
            // ground distance.
            float groundDistance = this.getY() + this.anchors[1] - startY;

            if (velX == 0.0f) {
                piece.launch(
                    startX, startY,
                    RGame.SCALE_FACTOR * MathUtils.random(0, 350) * dir2x,
                    RGame.SCALE_FACTOR * (400 + i * 50 + MathUtils.random(-25, 75)),
                    0.0f, groundDistance);
            } else {
                piece.launch(
                    startX, startY,
                    (velX + RGame.SCALE_FACTOR * MathUtils.random(0, 250) * dir2x) * RGame.SCALE_FACTOR,
                    RGame.SCALE_FACTOR * (400 + i * 50 + MathUtils.random(-25, 75)),
                    0.0f, groundDistance);
            }

            dir2x *= -1;
        }
    }

    /**
     * Parametric test of segment 1-2 against segment 3-4. When the shared denominator is nonzero,
     * ua and ub locate the crossing along each segment, and both must lie in 0..1. For example,
     * (0,0)-(2,2) against (0,2)-(2,0) gives denom -8 and ua=ub=0.5, so true. The variable named
     * collinear holds the result for all cases.
     */
    public static boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        boolean collinear = false;
        float denom = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
        float ua = (x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3);
        float ub = (x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3);

        // If the denominator and both numerators are near zero, the segments are collinear and
        // this is treated as a hit.
        if (Math.abs(denom) < EPSILON && Math.abs(ua) < EPSILON && Math.abs(ub) < EPSILON) {
            collinear = true;
        } else if (Math.abs(denom) < EPSILON) {
            collinear = false;
        } else {
            ua /= denom;
            ub /= denom;
            collinear = !(ua < 0.0f) && !(ua > 1.0f) && !(ub < 0.0f) && !(ub > 1.0f);
        }

        return collinear;
    }

    /**
     * Tests a path against a vertical line through the anchor X. The line spans max(20 scaled
     * units, half-height) plus delta on each side of the anchor Y. With scale 1, half-height 15
     * and delta 5, it spans plus or minus 25.
     */
    public boolean crossesBarrier(float x1, float y1, float x2, float y2, float delta) {
        final float offset = Math.max(20.0f * RGame.SCALE_FACTOR, this.anchors[3]);
        final float x = this.getAnchorX();

        return segmentsIntersect(x1, y1, x2, y2,
            x, this.getAnchorY() - (offset + delta),
            x, this.getAnchorY() + (offset + delta));
    }

    public void dismantle(int dir) {
        // The hammer goes back to its pool before the barrier is released, so no hammer stays
        // attached to a pooled barrier.
        if (this.repairIcon != null) {
            HammerPool.getInstance().releaseHammer(this.repairIcon);
            this.repairIcon = null;
        }

        switch (this.getType()) {
            case Barrier.TYPE_0:
                this.spawnPieces(0, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_1:
                this.spawnPieces(1, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_2:
                this.spawnPieces(2, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_3:
                this.spawnPieces(3, 4, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_4:
                this.spawnPieces(4, 5, dir);
                ObstaclePool.get().release(this);
                break;
            // TYPE_5 reuses texture set 4, and TYPE_9, TYPE_10 and TYPE_11 use set 1. TYPE_12
            // spawns no pieces.
            case Barrier.TYPE_5:
                this.spawnPieces(4, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_6:
                this.spawnPieces(6, 3, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_7:
                this.spawnPieces(7, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_8:
                this.spawnPieces(8, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_9:
                {
                    this.spawnPieces(1, 5, dir);
                    ObstaclePool.get().release(this);

                    // Every barrier in the same group is enabled. Those with a higher slot are
                    // also re-layered by their slot gap. For example, this slot 2 and another slot
                    // 5 give 2 plus its Y, passed through setZIndex.
                    Array<Barrier> barriers = ObstaclePool.get().getBarriers();
                    int s = barriers.size;
                    for (int i = 0; i < s; ++i) {
                        Barrier barrier = barriers.get(i);
                        if (barrier.getGroupId() == this.groupId) {
                            int newZ = barrier.getSlot() - (this.slot + 1);
                            if (newZ >= 0) {
                                barrier.setZIndex(newZ + (int) barrier.getY());
                            }
                            barrier.setEnabled(true);
                        }
                    }
                } break;
            case Barrier.TYPE_10:
                this.spawnPieces(1, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_11:
                this.spawnPieces(1, 5, dir);
                ObstaclePool.get().release(this);
                break;
            case Barrier.TYPE_12:
                ObstaclePool.get().release(this);
                break;
        }
    }

    /**
     * Explosion payout: the price scales with world progress, and the base is passed through
     * unchanged to onExploded.
     */
    public static class Cost {
        private int scale;
        private int base;

        public Cost(int scale, int base) {
            this.scale = scale;
            this.base = base;
        }

        public int getPrice() {
            int level = WorldProgress.getInstance().getProgress();
            // Price is scale plus progress*scale/7, truncated; scale 70 at progress 14 gives 70
            // plus 140, so 210.
            return level * this.scale / 7 + this.scale;
        }

        public int getBase() {
            return this.base;
        }
    }
}
