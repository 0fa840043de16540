/*
 * Drives the player-controlled hero: it turns input into movement, handles shooting and melee with
 * the current weapon, takes damage, applies boosts and switches to and from the war machine form.
 * Input handlers (move, onFirePressed, onFireReleased, meleeAttack) set flags such as firing,
 * busy, canAct and weaponMode. onAction runs every frame: it applies queued damage, counts down
 * boost and effect timers, collects pickups and crates, keeps held weapons firing and moves an
 * active camera pan forward. setPosition pushes the hero out of barriers and scenery, clamps it to
 * the level and camera bounds, and moves the camera. initDimensions must run before the hero is
 * placed, and setup must run before input arrives, because setup loads the skeleton that supplies
 * the four animator tracks every animation call uses.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.Crate;
import com.rennovio.gime.kanccllage2.animation.Debris;
import com.rennovio.gime.kanccllage2.animation.Pickup;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.rennovio.gime.kanccllage2.animation.Scenery;
import com.rennovio.gime.kanccllage2.animation.ShakeSprite;
import com.rennovio.gime.kanccllage2.animation.Shell;
import com.rennovio.gime.kanccllage2.animation.SkeletonData;
import com.rennovio.gime.kanccllage2.cards.CharacterData;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.WeaponBag;
import com.rennovio.gime.kanccllage2.cards.boost.AirStrikeBoost;
import com.rennovio.gime.kanccllage2.cards.boost.AmmoBoost;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.cards.boost.CoinBoost;
import com.rennovio.gime.kanccllage2.cards.boost.DamageBoost;
import com.rennovio.gime.kanccllage2.cards.boost.HealBoost;
import com.rennovio.gime.kanccllage2.cards.boost.SpeedBoost;
import com.rennovio.gime.kanccllage2.cards.boost.WarMachineBoost;
import com.rennovio.gime.kanccllage2.cards.weapon.BlastGun;
import com.rennovio.gime.kanccllage2.cards.weapon.BurstGun;
import com.rennovio.gime.kanccllage2.cards.weapon.CompactGun;
import com.rennovio.gime.kanccllage2.cards.weapon.FlameGun;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.cards.weapon.HeavyGun;
import com.rennovio.gime.kanccllage2.cards.weapon.SiegeGun;
import com.rennovio.gime.kanccllage2.cards.weapon.SpreadGun;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.pool.AlertPool;
import com.rennovio.gime.kanccllage2.pool.BarrierPool;
import com.rennovio.gime.kanccllage2.pool.CompanionPool;
import com.rennovio.gime.kanccllage2.pool.DebrisPool;
import com.rennovio.gime.kanccllage2.pool.EffectPool;
import com.rennovio.gime.kanccllage2.pool.ItemPool;
import com.rennovio.gime.kanccllage2.pool.OldManPool;
import com.rennovio.gime.kanccllage2.pool.RocketPool;
import com.rennovio.gime.kanccllage2.pool.SceneryPool;
import com.rennovio.gime.kanccllage2.pool.ShellPool;
import com.rennovio.gime.kanccllage2.pool.TrailPool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.utils.EffectManager;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.FlippableSprite;
import com.renrira.game.fw.animation.GameWorld;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import java.util.Iterator;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class Player extends BaseActor implements WeaponBag.GunSelectListener
{
    /**
     * Values for blockDirection. setPosition and move compare blockDirection against the literals
     * 1 to 4, so these constants must keep those values: move slides toward smaller x for 1,
     * larger x for 2, smaller y for 3 and larger y for 4.
     */
    protected static final int BLOCK_LEFT = 1;
    protected static final int BLOCK_RIGHT = 2;
    protected static final int BLOCK_TOP = 3;
    protected static final int BLOCK_BOTTOM = 4;

    /**
     * Animation names in the skeleton data. Most calls in this class pass the same strings as
     * literals. The variants ending in 2 are played while altStance or secondaryAttack is set, and
     * the plain ones otherwise.
     */
    protected static final String ANIM_WALK = "walk";
    protected static final String ANIM_WALK_START = "walk_start";
    protected static final String ANIM_WALK_END = "walk_end";
    protected static final String ANIM_IDLE = "idle";
    protected static final String ANIM_WALK2 = "walk2";
    protected static final String ANIM_WALK_START2 = "walk_start2";
    protected static final String ANIM_WALK_END2 = "walk_end2";
    protected static final String ANIM_IDLE2 = "idle2";
    protected static final String ANIM_GET_HIT1 = "get_hit1";
    protected static final String ANIM_GET_HIT2 = "get_hit2";
    protected static final String ANIM_FIRE_GUN = "fire_gun";
    protected static final String ANIM_FIRE_MELEE = "fire_melee";

    /**
     * Base angle in degrees for each of the five pellets in fireSpread and fireWideSpread. Index 2
     * fires straight ahead. Each pellet gets up to ±1.5 degrees of jitter, and the angle is
     * mirrored to 180 minus the angle when facing left, so pellet 0 at -12 becomes 192.
     */
    protected static final float[] AIM_ANGLES = {-12f, -6f, 0f, 6f, 12f};
    /**
     * Tracer scale per pellet. fireSpread draws with NEAR_SCALES and fireWideSpread with
     * FAR_SCALES, whichever accuracy roll was made, and each scale gets ±0.1 of jitter, so the
     * centre pellet in fireSpread draws at 0.7 to 0.9.
     */
    protected static final float[] NEAR_SCALES = {0.65f, 0.40f, 0.80f, 0.40f, 0.65f};
    protected static final float[] FAR_SCALES = {0.55f, 0.30f, 0.725f, 0.30f, 0.55f};

    /**
     * Health pool of the war machine form, kept apart from health. In warMachineMode takeDamage
     * subtracts from bossHealth only, and leaves the form once it reaches zero or less.
     * enterWarMachine fills both fields from the boost.
     */
    protected int bossHealth;
    protected int bossMaxHealth;
    protected float targetX;
    protected float targetY;
    /**
     * Compared against 6 when a type 2 crate is opened, to add mission progress. setup resets it
     * to -1 so no crate counts until setMissionType is called.
     */
    protected int missionType;
    /**
     * Last raw input passed to move. refreshMovement replays it, so a change in moveScale,
     * slowdown, stun or boost speed takes effect without waiting for new input.
     */
    protected float lastMoveX;
    protected float lastMoveY;
    /**
     * Damage queued by takeDamage and subtracted from health at the start of the next onAction.
     * isDead already counts it, so the hero counts as dead as soon as the queued damage reaches
     * health, one frame before health itself drops.
     */
    protected int pendingDamage;
    protected int lastDamageType;
    protected boolean switchingWeapon;
    /**
     * Skeleton part named w12, looked up in setup. While spinTimer runs, spinEffect copies this
     * part's position and rotation each frame.
     */
    protected FlippableSprite spinPart;
    /**
     * Set only while blockTimer is running, when a horizontal push-out comes from a destructible
     * barrier. Each setPosition call clears it first, so it describes the latest move only.
     */
    protected boolean collidedWithObstacle;
    /**
     * Direction the hero is sliding around a barrier, chosen in setPosition. When contact is lost,
     * blockTimer holds the old direction for 0.05 s, and onAction clears it when the timer runs
     * out. In mech mode move forces velocity along it unless ignoreBlock is set.
     */
    protected int blockDirection;
    protected float blockTimer;
    protected boolean ignoreBlock;
    /**
     * Multipliers move applies to input before capping at max speed. setPosition sets the axis
     * along a wall to 3 (Y when pushed out sideways, X when pushed out vertically), so sliding
     * along an obstacle is faster. For example dx 100 times 3 gives 300, capped to a maxSpeedX of
     * 250.
     */
    protected float moveScaleX = 1.0F;
    protected float moveScaleY = 1.0F;
    /**
     * Extra melee reach used by equipGun: if a live zombie is within melee range plus this
     * distance, the draw animation is skipped and the gun can fire at once. It is 50 units scaled
     * by SCALE_FACTOR.
     */
    protected float aggroRange;
    protected boolean attacking;
    protected boolean attackReleased;
    /**
     * Cooldown for the pain voice in takeDamage. Each sound resets it to a random 1.5 to 2.5 s,
     * and onAction counts it down.
     */
    protected float hitCooldown;
    protected PlayerCharacter characterData;
    protected GunData currentWeapon;
    /**
     * Seconds since the last shot or swing, added to every frame in onAction. It is compared
     * against fireInterval, or against bossFireInterval and bossMeleeGate in the war machine form.
     * equipGun and equipMelee set it to the interval so the first attack after a switch is ready
     * at once.
     */
    protected float fireTimer;
    /**
     * Time left for spinEffect to stay visible. Fire mode 6 sets it to 3 s, and onAction hides the
     * effect when it expires.
     */
    protected float spinTimer;
    /**
     * Adds up fireTimer while fire is pressed with no ammo. The out-of-ammo alert and sound play
     * only after it passes 0.75 s, so holding the button does not repeat them every interval.
     */
    protected float ammoWarnTimer;
    protected float fireInterval;
    /**
     * Attack sub-states for fire modes 4 and 5. They select the animation variants ending in 2 and
     * keep idle or walk animations off the body and left hand while set. onFireReleased,
     * onGunSelected and the war machine switches clear all three.
     */
    protected boolean altStance;
    protected boolean secondaryAttack;
    protected boolean specialAttack;
    /**
     * Animation played on attack, and the skeleton part whose transform gives the muzzle, shell
     * and trail positions. updateWeaponParts sets them for guns and melee, and fire sets them
     * again on every shot.
     */
    protected String attackAnimName;
    protected String attackRegionName;
    /**
     * Boxed flag from the weapon's isFrontHand or the character's melee front-hand setting. It
     * decides which hand track gets the fire listener, and the sign of the z offset for shells,
     * trails and war machine shells. updateWeaponParts must set it before fire, ejectShell or
     * drawTrail unbox it.
     */
    protected Boolean mirrorOnFire;
    /**
     * The four animator tracks of the current skeleton. loadSkeleton fetches them again whenever a
     * skeleton is loaded, so they always belong to the human or war machine skeleton currently
     * shown.
     */
    protected AnimatedSprite2.Animator bodyTrack;
    protected AnimatedSprite2.Animator footTrack;
    protected AnimatedSprite2.Animator handLeftTrack;
    protected AnimatedSprite2.Animator handRightTrack;
    /**
     * Stagger time after a hit, 0.25 to 0.35 s. While it is positive and the hero is not a war
     * machine, move cuts velocity to a quarter and skips walk speed scaling. When it ends during
     * motion, onAction replays the input.
     */
    protected float hitStunTimer;
    /**
     * Time left on the coin boost. When it runs out, onAction puts the global coin multiplier back
     * to 1.
     */
    private float restoreTimer;

    /**
     * Time left on the air strike boost. While it runs, onAction launches a rocket whenever
     * dropElapsed passes dropInterval.
     */
    private float dropTimer;

    /**
     * Time since the last air strike rocket. It resets to 0 on each launch.
     */
    private float dropElapsed;

    /**
     * Random gap before the next air strike rocket. The first gap is 0.3 to 0.5 s, and each launch
     * picks a new one of 0.2 to 0.6 s.
     */
    private float dropInterval;

    /**
     * While set, takeDamage ignores all damage and returns 0. shieldTimer clears it when it
     * expires.
     */
    private boolean shielded;

    private float shieldTimer;

    /**
     * Knockback values from the weapon, the melee data or the war machine setup, passed to zombie
     * takeHit and takeSpreadHit calls.
     */
    private int knockbackDistance;

    private int attackKnockback;

    /**
     * Movement and idle gate. move returns false and stopMoving does nothing while it is false.
     * Melee swings and the war machine transform clear it, and equip, release and finish paths set
     * it again.
     */
    private boolean canAct = true;
    /**
     * Half width and half height of the hero's hit box. They are also the gaps kept to barrier
     * edges on push-out. initDimensions sets them, and they stay 0 until then.
     */
    private static int wallMargin;
    private static int floorMargin;
    /**
     * Flame, spark, spin and glow sprites created in the constructor and attached to the world
     * root. Their own code places them in world coordinates next to the hero.
     */
    AnimatedSprite flameEffect;
    ShakeSprite sparkEffect;
    private AnimatedSprite spinEffect;
    Sprite glowEffect;
    /**
     * Number of flame shots since the trigger was pressed. The flame sprite appears only on the
     * second shot (stage 1). Release, turning around, weapon change and melee reset it.
     */
    private int flameStage;
    /**
     * Number of beam shots since the trigger was pressed. Stage 0 starts the spark and glow
     * animations, and later shots only shake the spark.
     */
    int sparkStage;
    /**
     * Set to 0.1 s when the beam starts and counted down in onAction. Release and weapon change
     * use it as the delay before the spark is stopped.
     */
    private float glowTimer;
    /**
     * Camera pan state. panBase is the starting centre X, panDistance the signed offset to travel,
     * panProgress the offset reached so far and panSpeed the signed rate per second.
     * applyCameraPan places the camera at panBase plus the offset.
     */
    private float panProgress = 0.0F;
    private float panDistance;
    private float panSpeed;
    private float panBase;
    private boolean panActive;
    /**
     * Set while the war machine transform or exit sequence runs. isTransforming also requires
     * warMachineMode, and fire, meleeAttack and onFirePressed refuse to act while it is set.
     */
    boolean transforming = false;
    int bossArmorValue;
    private int machineDamage;
    /**
     * When set, setPosition clamps the hero to the camera limits and moves the camera, and
     * setFacingRight starts pans. Both call the listener without a null check, so a listener must
     * be set first.
     */
    private boolean cameraFollow;
    HeroListener listener;
    /**
     * Receives onExplode calls for area damage: mode 8 shots, blast impacts and the war machine's
     * exit blast.
     */
    private Rocket.RocketListener projectileSpawner;
    /**
     * Held-trigger flag. While it is set, onAction fires each time the interval passes, and move
     * adds 0.2 to the slowdown.
     */
    boolean firing;
    /**
     * regenTimer adds up time. Each time it reaches a full second, regenAmount health is restored,
     * capped at max health.
     */
    private float regenTimer;
    private int regenAmount;
    /**
     * Fire interval and melee interval of the war machine form, both taken from the
     * WarMachineBoost.
     */
    private float bossFireInterval;
    private float bossMeleeGate;
    /**
     * Reported by isInvulnerable together with invulnerableTimer. The pickup boost of type 2 sets
     * the timer.
     */
    private boolean forceInvulnerable;
    /**
     * Timers for the damage and speed boosts. When they expire, onAction restores powerMultiplier
     * to 1 and speedBonus to the character's base value.
     */
    private float powerTimer;
    private float speedTimer;
    private float invulnerableTimer;
    private float speedBonus = 0.0F;
    float powerMultiplier = 1.0F;
    /**
     * Scratch arrays reused for every local-to-scene transform. Each shot overwrites them, so
     * their values are only valid right after the transform call.
     */
    protected float[] muzzleLocal = new float[2];
    protected float[] muzzleWorld = new float[2];

    protected boolean warMachineMode = false;
    protected boolean mechMode = false;

    /**
     * Offsets that place the flame, spark and glow sprites relative to the hero. initDimensions
     * scales them by SCALE_FACTOR.
     */
    static float flameOffsetX;
    static float flameOffsetY;
    static float sparkOffsetX;
    static float sparkOffsetY;
    static float glowOffsetX;
    static float glowOffsetY;
    /**
     * Reused array returned by getHitBox. Every caller gets the same array, which the next call
     * overwrites.
     */
    private float[] hitBox = new float[4];
    /**
     * Width passed to intersects when finding targets along a shot line. updateWeaponParts sets it
     * from accuracy and weapon class, and enterWarMachine fixes it at 10 units scaled.
     */
    private float spreadTolerance;
    /**
     * Set when a weapon pickup is collected. exitWarMachine then equips the newest gun instead of
     * restoring the old parts.
     */
    private boolean pickedWeapon;
    /**
     * Gun damage multiplier: 1 plus the character's damage bonus divided by 100, so a bonus of 25
     * gives 1.25. Melee damage does not use it.
     */
    float damageBonus = 1.0F;
    /**
     * Per-pellet damage shares for the spread shots, filled again on every shot from hitDamage.
     */
    private int[] nearShotCounts = new int[5];
    private int[] farShotCounts = new int[5];
    /**
     * Animations that follow the hero. setPosition moves each one to the hero's position, and the
     * heal boost adds its effect here.
     */
    protected Array<MultiSpriteAnimation> effects;
    protected Camera camera;
    /**
     * Per-pellet Y offsets of the spread shot lines. The near set spans ±40 scaled units and the
     * far set ±60. They are null until initDimensions runs.
     */
    protected static float[] spreadOffsetsNear;

    protected static float[] spreadOffsetsFar;
    /**
     * How far the camera centre sits behind the hero (leftRange) or ahead of it (rightRange),
     * depending on facing. They are set by setCameraOffsets.
     */
    private float leftRange;
    private float rightRange;
    /**
     * Counts up each frame and wraps to 0 after 2 s.
     */
    private float idleTimer;
    /**
     * Right camera limit. setCameraLimit with keepPrevious stores the new limit in cameraTargetX
     * but locks the camera to cameraPrevX. panToPlayer or turning right unlocks it.
     */
    private float cameraTargetX;
    private float cameraPrevX;
    private boolean cameraLocked;

    /**
     * Builds the hero with no weapon mode (-1) and creates the effect sprites from cached texture
     * regions, so those regions must be loaded first. setState(1) runs before spinEffect exists,
     * which works only because setState touches spinEffect for states 3 and 4 alone.
     */
    public Player(GameWorld world, IEntity entity)
    {
        super(world);
        weaponMode = -1;
        setState(1);
        effects = new Array<>();
        TiledTextureRegion flameRegion = TextureCache.createTiledRegion("flame1",
                new ITextureRegion[]{TextureCache.getRegion("f6.png"), TextureCache.getRegion("f7.png"),
                        TextureCache.getRegion("f8.png")});
        flameEffect = new FlameSprite(this, 0.0F, 0.0F, flameRegion, RGame.vbo);
        flameEffect.setScale(1.5F);
        flameEffect.animate(100L);
        // Scaling about the left edge's midpoint lets the flame stretch away from the muzzle while
        // its origin stays put.
        flameEffect.setScaleCenter(0.0F, flameEffect.getHeightScaled() / 2.0F);
        flameEffect.setVisible(false);
        world.getRoot().attachChild(flameEffect);
        sparkEffect = new SparkSprite(this, TextureCache.getRegion("l1.png"), RGame.vbo);
        sparkEffect.setScaleCenter(0.0F, sparkEffect.getHeightScaled() / 2.0F);
        sparkEffect.setVisible(false);
        world.getRoot().attachChild(sparkEffect);
        TiledTextureRegion spinRegion = TextureCache.createTiledRegion("xoay",
                new ITextureRegion[]{TextureCache.getRegion("w15_1.png"), TextureCache.getRegion("w15_2.png"),
                        TextureCache.getRegion("w15_3.png")});
        spinEffect = new AnimatedSprite(0.0F, 0.0F, spinRegion, RGame.vbo);
        spinEffect.animate(85L);
        spinEffect.setVisible(false);
        // Rotating about the centre lets onAction copy the spin part's rotation without shifting
        // the sprite.
        spinEffect.setRotationCenter(spinEffect.getWidth() * 0.5F, spinEffect.getHeight() * 0.5F);
        world.getRoot().attachChild(spinEffect);
        glowEffect = new GlowSprite(this, 0.0F, 0.0F, TextureCache.getRegion("l5.png"), RGame.vbo);
        glowEffect.setVisible(false);
        // 770 and 771 are the OpenGL constants GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, so the
        // glow uses ordinary alpha blending at half alpha.
        glowEffect.setBlendFunction(770, 771);
        glowEffect.setAlpha(0.5F);
        glowEffect.setScaleCenterX(0.0F);
        world.getRoot().attachChild(glowEffect);
        camera = RGame.getContext().getCamera();
        mechMode = false;
        // Camera and aggroRange are read here, so RGame's context and SCALE_FACTOR must be ready
        // before construction.
        aggroRange = 50.0F * RGame.SCALE_FACTOR;
    }

    /**
     * Scales every resolution-dependent static by SCALE_FACTOR. It must run before any hero is
     * positioned or fires. Otherwise the margins are 0 and the spread offset arrays are null. For
     * example, with SCALE_FACTOR 1.5, wallMargin is 60 and floorMargin is 15.
     */
    public static void initDimensions()
    {
        spreadOffsetsNear = new float[]{-40.0F * RGame.SCALE_FACTOR, -20.0F * RGame.SCALE_FACTOR, 0.0F,
                20.0F * RGame.SCALE_FACTOR, RGame.SCALE_FACTOR * 40.0F};
        spreadOffsetsFar = new float[]{-60.0F * RGame.SCALE_FACTOR, -30.0F * RGame.SCALE_FACTOR, 0.0F,
                30.0F * RGame.SCALE_FACTOR, RGame.SCALE_FACTOR * 60.0F};
        wallMargin = (int) (RGame.SCALE_FACTOR * 40.0F);
        floorMargin = (int) (10.0F * RGame.SCALE_FACTOR);
        flameOffsetX = 80.0F * RGame.SCALE_FACTOR;
        flameOffsetY = 115.0F * RGame.SCALE_FACTOR;
        sparkOffsetX = 65.0F * RGame.SCALE_FACTOR;
        sparkOffsetY = 95.0F * RGame.SCALE_FACTOR;
        glowOffsetX = 0.0F;
        glowOffsetY = RGame.SCALE_FACTOR * 60.0F;
    }

    public void setListener(HeroListener listener)
    {
        this.listener = listener;
    }

    public void setRocketListener(Rocket.RocketListener projectileSpawner)
    {
        this.projectileSpawner = projectileSpawner;
    }

    public boolean isInvulnerable()
    {
        return invulnerableTimer > 0.0F || forceInvulnerable;
    }

    public void setForceInvulnerable(boolean forceInvulnerable)
    {
        this.forceInvulnerable = forceInvulnerable;
    }

    public boolean isWarMachineMode()
    {
        return warMachineMode;
    }

    /**
     * Hides the spin effect when entering state 3 (the state die sets and isDead checks) or state
     * 4, then delegates to the base class.
     */
    @Override
    public void setState(int state)
    {
        switch (state)
        {
            case 3:
            case 4:
                spinEffect.setVisible(false);
                break;
            default:
                break;
        }
        super.setState(state);
    }

    public GunData getCurrentWeapon()
    {
        return currentWeapon;
    }

    /**
     * Loads a skeleton and then fetches the four animator tracks again by name, since the old
     * tracks belong to the previous skeleton. Shadow parts get z-index 10. Every track starts the
     * idle loop, so the hero never shows a frame without an animation.
     */
    @Override
    public void loadSkeleton(SkeletonData skeleton, TexturePackTextureRegionLibrary library)
    {
        super.loadSkeleton(skeleton, library);
        for (int i = 0; i < parts.size; i++)
        {
            FlippableSprite part = parts.get(i);
            if (part != null && part.getPartName().contains("shadow"))
            {
                part.setZIndex(10);
            }
        }
        bodyTrack = getAnimator("BODY");
        footTrack = getAnimator("FOOT");
        handLeftTrack = getAnimator("HAND_LEFT");
        handRightTrack = getAnimator("HAND_RIGHT");
        bodyTrack.play("idle", true);
        footTrack.play("idle", true);
        handLeftTrack.play("idle", true);
        handRightTrack.play("idle", true);
    }

    /**
     * Orders the effects around the hero's z-index: glow two below, flame and spark one below,
     * spin one above. It also moves the pooled trails to match the mech mode state.
     */
    @Override
    public void setZIndex(int zIndex)
    {
        flameEffect.setZIndex(zIndex - 1);
        sparkEffect.setZIndex(zIndex - 1);
        glowEffect.setZIndex(zIndex - 2);
        spinEffect.setZIndex(zIndex + 1);
        TrailPool.getInstance().updateZIndex(zIndex, mechMode);
        TrailPool.getInstance().updatePosition(getX(), getY(), mechMode);
        super.setZIndex(zIndex);
    }

    @Override
    public void setFacingRight(boolean right)
    {
        // Turning around pans the camera towards the side the hero now faces.
        if (facingRight != right && cameraFollow)
        {
            // Locked camera turning right: pan from the current centre to the right look-ahead
            // point (mX plus rightRange) and unlock. For example, centre 800 and target 1300 give
            // panBase 800 and panDistance 500.
            if (cameraLocked && right)
            {
                panActive = true;
                panSpeed = RGame.SCALE_FACTOR * 200.0F;
                panProgress = camera.getCenterX();
                panDistance = mX + rightRange;
                panBase = panProgress;
                panDistance -= panProgress;
                panProgress = 0.0F;
                cameraLocked = false;
            }
            else
            {
                // Valid camera centres lie between the left limit and the right limit, each moved
                // inward by half the screen width.
                float minCenter = listener.getLeftLimit(mX) + RGame.CAMERA_HALF_WIDTH;
                float maxCenter = getCameraLimit() - RGame.CAMERA_HALF_WIDTH;
                panActive = true;
                panSpeed = RGame.SCALE_FACTOR * 200.0F;
                if (right)
                {
                    // Start point of the pan. If no pan is running it is the old look-ahead point
                    // behind the hero. If one is running, it is the camera position already
                    // reached (panBase plus panProgress).
                    if (panProgress == 0.0F)
                    {
                        panProgress = mX - leftRange;
                    }
                    else
                    {
                        panProgress += panBase;
                    }
                    panDistance = mX + rightRange;
                    // Clamping the target to the valid centre range resets the start to the real
                    // camera centre, so the pan does not jump. For example, with mX 1000,
                    // leftRange 100, rightRange 300 and no pan running, it starts at 900 and moves
                    // 400 toward 1300.
                    if (panProgress <= minCenter)
                    {
                        panProgress = camera.getCenterX();
                    }
                    if (panDistance < minCenter)
                    {
                        panDistance = minCenter;
                        panProgress = camera.getCenterX();
                    }
                    if (panDistance > maxCenter)
                    {
                        panDistance = maxCenter;
                        panProgress = camera.getCenterX();
                    }
                }
                else
                {
                    if (panProgress == 0.0F)
                    {
                        panProgress = mX + rightRange;
                    }
                    else
                    {
                        panProgress += panBase;
                    }
                    panDistance = mX - leftRange;
                    if (panDistance > maxCenter)
                    {
                        panDistance = maxCenter;
                        panProgress = camera.getCenterX();
                    }
                    if (panDistance < minCenter)
                    {
                        panDistance = minCenter;
                        panProgress = camera.getCenterX();
                    }
                    if (panProgress > maxCenter)
                    {
                        panProgress = maxCenter;
                    }
                }
                // Turns start and target into a base and a signed distance. The speed takes the
                // sign of the distance, so onAction can tell the end by comparing panProgress with
                // panDistance. A zero distance gives a negative speed, and that pan ends on the
                // next frame.
                panBase = panProgress;
                panDistance -= panProgress;
                panProgress = 0.0F;
                if (panDistance > 0.0F)
                {
                    panSpeed *= 1.0F;
                }
                else
                {
                    panSpeed *= -1.0F;
                }
            }
        }
        super.setFacingRight(right);
        // The flame, spark and glow are placed in world coordinates, so turning around mirrors
        // them and moves them to the other side of the hero. Off to the left, their own width is
        // subtracted so they still start at the muzzle.
        if (flameEffect != null && flameEffect.isVisible())
        {
            boolean facing = isFacingRight();
            flameEffect.setFlippedHorizontal(!facing);
            if (facing)
            {
                flameEffect.setPosition(getX() + flameOffsetX, getY() - flameOffsetY);
            }
            else
            {
                flameEffect.setPosition(getX() - flameOffsetX - flameEffect.getWidthScaled(), getY() - flameOffsetY);
            }
        }
        if (sparkEffect != null && sparkEffect.isVisible())
        {
            boolean facing = isFacingRight();
            sparkEffect.setFlippedHorizontal(!facing);
            if (facing)
            {
                sparkEffect.setAnchor(getX() + sparkOffsetX, getY() - sparkOffsetY);
            }
            else
            {
                sparkEffect.setAnchor(getX() - sparkOffsetX - sparkEffect.getWidthScaled(), getY() - sparkOffsetY);
            }
        }
        if (glowEffect != null && glowEffect.isVisible())
        {
            if (facingRight)
            {
                glowEffect.setPosition(mX + glowOffsetX, mY - glowOffsetY - glowEffect.getHeight() * 0.5F);
            }
            else
            {
                glowEffect.setPosition(mX - glowOffsetX - glowEffect.getWidthScaled(),
                        mY - glowOffsetY - glowEffect.getHeight() * 0.5F);
            }
        }
    }

    /**
     * Resolves a requested position against barriers, scenery, the camera limits and minY or maxY
     * before applying it. Two boxes overlap when none of the four gaps is positive. The hero is
     * pushed out only on the side it moves toward, and only when the overlap is at most 10 units
     * deep. For example, box right edge 130, barrier left edge 120 and moving right give gapRight
     * -10, so x becomes 120 minus wallMargin.
     */
    @Override
    public void setPosition(float x, float y)
    {
        boolean followX = true;
        Array barriers = BarrierPool.getInstance().getBarriers();
        int index = barriers.size;
        float[] box = getHitBox();
        float previousScaleX = moveScaleX;
        float previousScaleY = moveScaleY;
        moveScaleX = 1.0F;
        moveScaleY = 1.0F;
        collidedWithObstacle = false;
        // Push the hero out of barriers and pick the direction to slide around them.
        if (blockTimer <= 0.0F)
        {
            // With no hold timer running, this pass also picks blockDirection. Barriers are
            // scanned from the last one, and most branches stop at the first barrier that pushes.
            int previousDirection = blockDirection;
            blockDirection = 0;
            index--;
            for (; index >= 0; index--)
            {
                Barrier barrier = (Barrier) barriers.get(index);
                if (!barrier.isDestroyed())
                {
                    float[] bounds = barrier.getBounds();
                    float gapLeft = box[0] - bounds[1];
                    float gapRight = bounds[0] - box[1];
                    float gapTop = box[2] - bounds[3];
                    float gapBottom = bounds[2] - box[3];
                    if (!(gapLeft > 0.0F) && !(gapRight > 0.0F) && !(gapTop > 0.0F) && !(gapBottom > 0.0F))
                    {
                        // Blocked while moving left. Barriers of type other than 12 keep an
                        // existing vertical slide, or pick 4 when moving toward larger y and 3
                        // otherwise. Type 12 barriers use their slide side only if slidable: side
                        // 0 gives 4, side 2 gives 3, and anything else follows the fallback, 0
                        // giving 3.
                        if (velocityX < 0.0F && gapLeft <= 0.0F && gapLeft >= -10.0F)
                        {
                            x = wallMargin + bounds[1];
                            moveScaleY = 3.0F;
                            followX = false;
                            if (barrier.getType() != 12)
                            {
                                if (previousDirection != 3 && previousDirection != 4)
                                {
                                    if (velocityY > 0.0F)
                                    {
                                        blockDirection = 4;
                                        break;
                                    }
                                    blockDirection = 3;
                                    break;
                                }
                                blockDirection = previousDirection;
                                break;
                            }
                            if (barrier.isSlidable())
                            {
                                if (barrier.getSlideSide() == 0)
                                {
                                    blockDirection = 4;
                                    break;
                                }
                                if (barrier.getSlideSide() == 2)
                                {
                                    blockDirection = 3;
                                    break;
                                }
                                if (barrier.getSlideFallback() == 0)
                                {
                                    blockDirection = 3;
                                    break;
                                }
                                blockDirection = 4;
                            }
                            break;
                        }
                        // Blocked while moving right. The direction is chosen by the same rules as
                        // the left case.
                        if (velocityX > 0.0F && gapRight <= 0.0F && gapRight >= -10.0F)
                        {
                            x = bounds[0] - wallMargin;
                            moveScaleY = 3.0F;
                            followX = false;
                            if (barrier.getType() != 12)
                            {
                                if (previousDirection != 3 && previousDirection != 4)
                                {
                                    if (velocityY > 0.0F)
                                    {
                                        blockDirection = 4;
                                    }
                                    else
                                    {
                                        blockDirection = 3;
                                    }
                                }
                                else
                                {
                                    blockDirection = previousDirection;
                                }
                            }
                            else if (barrier.isSlidable())
                            {
                                if (barrier.getSlideSide() == 0)
                                {
                                    blockDirection = 4;
                                }
                                else if (barrier.getSlideSide() == 2)
                                {
                                    blockDirection = 3;
                                }
                                else if (barrier.getSlideFallback() == 0)
                                {
                                    blockDirection = 3;
                                }
                                else
                                {
                                    blockDirection = 4;
                                }
                            }
                        }
                        else
                        {
                            // Blocked vertically. The hero is set floorMargin from the barrier
                            // edge, X sliding speeds up unless a horizontal push already set Y,
                            // and a horizontal slide direction is kept or chosen from velocityX.
                            if (velocityY < 0.0F && gapTop <= 0.0F && gapTop >= -10.0F)
                            {
                                y = bounds[3] + floorMargin;
                                if (moveScaleY == 1.0F)
                                {
                                    moveScaleX = 3.0F;
                                }
                                if (previousDirection != 2 && previousDirection != 1)
                                {
                                    if (velocityX > 0.0F)
                                    {
                                        blockDirection = 2;
                                        break;
                                    }
                                    blockDirection = 1;
                                    break;
                                }
                                blockDirection = previousDirection;
                                break;
                            }
                            if (velocityY > 0.0F && gapBottom <= 0.0F && gapBottom >= -10.0F)
                            {
                                y = bounds[2] - floorMargin;
                                if (moveScaleY == 1.0F)
                                {
                                    moveScaleX = 3.0F;
                                }
                                if (previousDirection != 2 && previousDirection != 1)
                                {
                                    if (velocityX > 0.0F)
                                    {
                                        blockDirection = 2;
                                        break;
                                    }
                                    blockDirection = 1;
                                    break;
                                }
                                blockDirection = previousDirection;
                                break;
                            }
                        }
                    }
                }
            }
            // Contact was lost this frame. The previous slide direction is kept for 0.05 s, so a
            // hero sliding past a corner does not stop at once. onAction clears it when blockTimer
            // runs out.
            if (blockDirection == 0 && previousDirection > 0)
            {
                blockTimer = 0.05F;
                blockDirection = previousDirection;
            }
        }
        else
        {
            // While the hold timer runs, barriers still push the hero out but blockDirection is
            // left unchanged. Horizontal contact with destructible barriers is flagged in
            // collidedWithObstacle.
            index--;
            for (; index >= 0; index--)
            {
                Barrier barrier = (Barrier) barriers.get(index);
                if (!barrier.isDestroyed())
                {
                    float[] bounds = barrier.getBounds();
                    float gapLeft = box[0] - bounds[1];
                    float gapRight = bounds[0] - box[1];
                    float gapTop = box[2] - bounds[3];
                    float gapBottom = bounds[2] - box[3];
                    if (!(gapLeft > 0.0F) && !(gapRight > 0.0F) && !(gapTop > 0.0F) && !(gapBottom > 0.0F))
                    {
                        if (velocityX < 0.0F && gapLeft <= 0.0F && gapLeft >= -10.0F)
                        {
                            x = wallMargin + bounds[1];
                            moveScaleY = 3.0F;
                            followX = false;
                            if (barrier.isDestructible())
                            {
                                collidedWithObstacle = true;
                            }
                            break;
                        }
                        if (velocityX > 0.0F && gapRight <= 0.0F && gapRight >= -10.0F)
                        {
                            x = bounds[0] - wallMargin;
                            moveScaleY = 3.0F;
                            followX = false;
                            if (barrier.isDestructible())
                            {
                                collidedWithObstacle = true;
                            }
                        }
                        else
                        {
                            if (velocityY < 0.0F && gapTop <= 0.0F && gapTop >= -10.0F)
                            {
                                y = bounds[3] + floorMargin;
                                if (moveScaleY == 1.0F)
                                {
                                    moveScaleX = 3.0F;
                                }
                                break;
                            }
                            if (velocityY > 0.0F && gapBottom <= 0.0F && gapBottom >= -10.0F)
                            {
                                y = bounds[2] - floorMargin;
                                if (moveScaleY == 1.0F)
                                {
                                    moveScaleX = 3.0F;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Scenery uses the same push-out rules without slide directions. In mech mode, scenery
        // overlapping the hero is faded and non-overlapping scenery is restored.
        Array sceneryItems = SceneryPool.getInstance().getItems();
        for (int i = sceneryItems.size - 1; i >= 0; i--)
        {
            Scenery scenery = (Scenery) sceneryItems.get(i);
            if (!scenery.isRemoved())
            {
                float[] bounds = scenery.getBounds();
                float gapLeft = box[0] - bounds[1];
                float gapRight = bounds[0] - box[1];
                float gapTop = box[2] - bounds[3];
                float gapBottom = bounds[2] - box[3];
                if (!(gapLeft > 0.0F) && !(gapRight > 0.0F) && !(gapTop > 0.0F) && !(gapBottom > 0.0F))
                {
                    if (mechMode)
                    {
                        scenery.setFaded(true);
                    }
                    if (velocityX < 0.0F && gapLeft <= 0.0F && gapLeft >= -10.0F)
                    {
                        x = bounds[1] + wallMargin;
                        moveScaleY = 3.0F;
                        followX = false;
                        break;
                    }
                    if (velocityX > 0.0F && gapRight <= 0.0F && gapRight >= -10.0F)
                    {
                        x = bounds[0] - wallMargin;
                        moveScaleY = 3.0F;
                        followX = false;
                        break;
                    }
                    if (velocityY < 0.0F && gapTop <= 0.0F && gapTop >= -10.0F)
                    {
                        y = bounds[3] + floorMargin;
                        moveScaleX = 3.0F;
                        break;
                    }
                    if (velocityY > 0.0F && gapBottom <= 0.0F && gapBottom >= -10.0F)
                    {
                        y = bounds[2] - floorMargin;
                        moveScaleX = 3.0F;
                        break;
                    }
                }
                else if (mechMode)
                {
                    scenery.setFaded(false);
                }
            }
        }
        // Keeps the hero 30% of its body width inside the camera limits. The camera centre is the
        // look-ahead point, clamped to the valid range. When a wall stopped X movement, the
        // current centre is kept so the camera does not drift.
        if (cameraFollow)
        {
            float leftLimit = listener.getLeftLimit(x);
            float rightLimit = getCameraLimit();
            float margin = getBodyWidth() * 0.3F;
            float minCenter = leftLimit + RGame.CAMERA_HALF_WIDTH;
            float cameraX = rightLimit - RGame.CAMERA_HALF_WIDTH;
            if (x < leftLimit + margin)
            {
                x = leftLimit + margin;
                moveScaleY = 3.0F;
            }
            if (x > rightLimit - margin)
            {
                x = rightLimit - margin;
                moveScaleY = 3.0F;
            }
            if (followX)
            {
                float center;
                if (facingRight)
                {
                    center = rightRange + x;
                }
                else
                {
                    center = x - leftRange;
                }
                if (center < minCenter)
                {
                    center = minCenter;
                }
                // Takes the smaller of the look-ahead centre and the right-most valid centre.
                if (!(center > cameraX))
                {
                    cameraX = center;
                }
            }
            else
            {
                cameraX = camera.getCenterX();
            }
            // Camera Y is the hero's Y minus 80 scaled units, clamped to the range from half the
            // screen height minus 100 up to half the screen height. With SCALE_FACTOR 1 and a half
            // height of 240, y 400 gives 240 and y 200 gives 140.
            updateCamera(cameraX, Math.max(Math.min(y - 80.0F * RGame.SCALE_FACTOR, RGame.CAMERA_HALF_HEIGHT),
                    RGame.CAMERA_HALF_HEIGHT - 100.0F * RGame.SCALE_FACTOR), followX);
        }
        if (y < minY)
        {
            y = minY;
            moveScaleX = 3.0F;
        }
        else if (y > maxY)
        {
            y = maxY;
            moveScaleX = 3.0F;
        }
        // Input is replayed only when a scale changed, so velocity follows the new scale in this
        // frame and unchanged frames avoid extra animation calls.
        if (moveScaleX != previousScaleX || moveScaleY != previousScaleY)
        {
            refreshMovement();
        }
        int effectCount = effects.size;
        for (int i = 0; i < effectCount; i++)
        {
            effects.get(i).setPosition(x, y);
        }
        super.setPosition(x, y);
    }

    /**
     * Right camera limit in use. While locked, the earlier limit stays in use, and the limit
     * passed to setCameraLimit takes effect only after unlocking.
     */
    public float getCameraLimit()
    {
        return cameraLocked ? cameraPrevX : cameraTargetX;
    }

    /**
     * Starts a pan from the current camera centre to the hero's right look-ahead point and unlocks
     * the camera. It matches the locked turn-right case in setFacingRight.
     */
    public void panToPlayer()
    {
        panActive = true;
        panSpeed = 200.0F * RGame.SCALE_FACTOR;
        panProgress = camera.getCenterX();
        panDistance = mX + rightRange;
        panBase = panProgress;
        panDistance -= panProgress;
        panProgress = 0.0F;
        cameraLocked = false;
    }

    /**
     * With keepPrevious, the old target becomes the limit in use and the camera locks, so the new
     * limit waits for a pan. Without it, both fields take the new limit at once.
     */
    public void setCameraLimit(float limit, boolean keepPrevious)
    {
        if (keepPrevious)
        {
            cameraPrevX = this.cameraTargetX;
            this.cameraTargetX = limit;
            cameraLocked = true;
        }
        else
        {
            cameraLocked = false;
            cameraPrevX = limit;
            this.cameraTargetX = limit;
        }
    }

    public void setCameraOffsets(float leftRange, float rightRange)
    {
        this.leftRange = leftRange;
        this.rightRange = rightRange;
    }

    /**
     * While a pan runs, only Y follows the hero. If X is free, panBase moves so that panBase plus
     * panDistance equals the new centre, so the pan still ends on the moving hero. For example,
     * centreX 1300 and distance 400 give base 900.
     */
    public void updateCamera(float centerX, float centerY, boolean followX)
    {
        if (panActive)
        {
            if (!followX)
            {
                camera.setCenter(camera.getCenterX(), centerY);
            }
            else
            {
                panBase = centerX - panDistance;
                camera.setCenter(camera.getCenterX(), centerY);
            }
        }
        else
        {
            camera.setCenter(centerX, centerY);
            if (listener != null)
            {
                listener.onCameraMoved(centerX);
            }
        }
    }

    /**
     * Moves the camera to panBase plus the given offset and reports the new centre to the
     * listener.
     */
    public void applyCameraPan(float offset)
    {
        float centerX = panBase + offset;
        camera.setCenter(centerX, camera.getCenterY());
        if (listener != null)
        {
            listener.onCameraMoved(centerX);
        }
    }

    /**
     * Prepares the hero for a run. It loads the human skeleton so the tracks exist, resolves gun,
     * weapon, costume and skin parts, and equips the current gun through onGunSelected. It then
     * resets health, boosts, timers and attack flags, so it must run before any input.
     */
    public void setup(CharacterData character, WeaponBag bag)
    {
        super.setCharacter(character);
        pickedWeapon = false;
        spreadTolerance = 0.0F;
        characterData = (PlayerCharacter) character;
        // For example, a character damage bonus of 20 gives a gun damage multiplier of 1.2.
        damageBonus = characterData.getDamageBonus() / 100.0F + 1.0F;
        regenAmount = characterData.getRegenRate();
        damage = characterData.getMeleeDamage();
        currentWeapon = bag.getCurrentGun();
        warMachineMode = false;
        transforming = false;
        loadSkeleton((SkeletonData) DataCache.get("gfx/game/mc.json"), textureLibrary);
        assignWeaponParts(bag);
        applyCostume();
        spinPart = getPart("w12");
        String[] partNames = characterData.getWeaponPartNames();
        for (int i = 0; i < partNames.length; i++)
        {
            characterData.setWeaponPartIndex(getPartIndex(partNames[i]), i);
        }
        getPart(characterData.getSkinPart()).setRegion(TextureCache.getRegion(characterData.getSkinTexture()));
        weaponMode = 0;
        // onGunSelected starts the draw animation and sets busy. The resets below clear busy and
        // shooting again, so the hero can act while the draw plays.
        onGunSelected(currentWeapon);
        targetX = 0.0F;
        targetY = Float.MAX_VALUE;
        missionType = -1;
        setState(1);
        canAct = true;
        secondaryAttack = false;
        shooting = false;
        busy = false;
        shielded = false;
        moveScaleX = 1.0F;
        moveScaleY = 1.0F;
        ammoWarnTimer = 0.0F;
        spinEffect.setVisible(false);
        health = characterData.getMaxHealth();
        if (listener != null && !warMachineMode)
        {
            listener.onHealthChanged(health, health, false);
        }
        forceInvulnerable = false;
        restoreTimer = 0.0F;
        dropTimer = 0.0F;
        dropElapsed = 0.0F;
        shieldTimer = 0.0F;
        invulnerableTimer = 0.0F;
        regenTimer = 0.0F;
        speedTimer = 0.0F;
        powerTimer = 0.0F;
        // The coin multiplier lives in GameData and is global, so a coin boost from an earlier run
        // ends here.
        GameData.getInstance().setCoinMultiplier(1);
        powerMultiplier = 1.0F;
        speedBonus = characterData.getSpeedBonus();
        pendingDamage = 0;
        collidedWithObstacle = false;
        blockDirection = 0;
        blockTimer = 0.0F;
        switchingWeapon = false;
        attacking = false;
        attackReleased = false;
        clearEntityModifiers();
    }

    public int getHealth()
    {
        return health;
    }

    public void setMissionType(int missionType)
    {
        this.missionType = missionType;
    }

    public void setTarget(float targetX, float targetY)
    {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /**
     * Looks up each gun part's index in the currently loaded skeleton and stores it in the
     * GunData. The indices are only valid for that skeleton, which is why setup calls this right
     * after loading it.
     */
    protected void assignWeaponParts(WeaponBag bag)
    {
        Array guns = bag.getGuns();
        for (int i = 0; i < guns.size; i++)
        {
            GunData gun = (GunData) guns.get(i);
            String[] partNames = gun.getPartNames();
            for (int j = 0; j < partNames.length; j++)
            {
                gun.setPartIndex(getPartIndex(partNames[j]), j);
            }
        }
    }

    public void setCameraFollow(boolean cameraFollow)
    {
        this.cameraFollow = cameraFollow;
    }

    @Override
    public CharacterData getCharacter()
    {
        return characterData;
    }

    /**
     * Three paths. The war machine swings when not transforming and its melee interval has passed.
     * If a gun is out, the hero switches to melee: it swings at once when a zombie is in reach,
     * and otherwise plays the draw animation with a sound chosen by melee type. Already in melee,
     * it swings when the interval has passed and no animation holds busy.
     */
    @Override
    public void meleeAttack()
    {
        if (!isDead())
        {
            if (warMachineMode)
            {
                if (!transforming && !(fireTimer < bossMeleeGate))
                {
                    fireTimer = 0.0F;
                    canAct = false;
                    busy = true;
                    setVelocity(0.0F, 0.0F);
                    MachineMeleeListener meleeListener = new MachineMeleeListener(this);
                    handRightTrack.play("fire_melee", true, 0, meleeListener);
                    handLeftTrack.play("fire_melee", true, 0);
                    bodyTrack.play("fire_melee", true, 0, 0);
                    footTrack.play("fire_melee", true, 0, 0);
                }
            }
            else if (weaponMode != 1)
            {
                weaponMode = 1;
                // The extra range is zero here, so only zombies inside the plain melee reach skip
                // the draw animation.
                if (hasMeleeTarget(0.0F))
                {
                    equipMelee(false);
                    fireTimer = 0.0F;
                    canAct = false;
                    busy = true;
                    setVelocity(0.0F, 0.0F);
                    stopMoving();
                    playMeleeAttack();
                }
                else
                {
                    busy = true;
                    shooting = false;
                    if (characterData.getMeleeType() == 1)
                    {
                        SoundManager.play(30);
                    }
                    else
                    {
                        SoundManager.play(34);
                    }
                    equipMelee(true);
                }
            }
            else if (!(fireTimer < fireInterval) && !busy)
            {
                fireTimer = 0.0F;
                canAct = false;
                busy = true;
                setVelocity(0.0F, 0.0F);
                stopMoving();
                playMeleeAttack();
            }
        }
    }

    public boolean isMechMode()
    {
        return mechMode;
    }

    /**
     * Reports whether any live zombie is within melee reach plus extraRange. With weapon id 18
     * only a quarter of the extra range counts, so an aggroRange of 50 scaled units adds 12.5.
     */
    protected boolean hasMeleeTarget(float extraRange)
    {
        if (currentWeapon.getWeaponId() == 18)
        {
            extraRange *= 0.25F;
        }
        for (Zombie zombie : ZombiePool.getInstance().getZombies())
        {
            if (!zombie.isDead() && inMeleeRange(zombie, extraRange) != 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 when the zombie is ahead of the hero within melee range plus extraRange, and
     * within meleeHeight above or below mY. Otherwise it returns 0. The sign flip measures
     * distance in the facing direction. For example, facing right with mX 100 and the zombie at
     * 160 gives 60, while a zombie behind gives a negative value and is rejected.
     */
    private int inMeleeRange(Zombie zombie, float extraRange)
    {
        int result = 1;
        float distance = (isFacingRight() ? -1 : 1) * (mX - zombie.getX());
        if (distance >= 0.0F && distance <= characterData.getMeleeRange() + extraRange)
        {
            float bottom = mY + characterData.getMeleeHeight();
            float top = mY - characterData.getMeleeHeight();
            if (top > zombie.getY() || bottom < zombie.getY())
            {
                result = 0;
            }
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Resolves costume part indices for the loaded skeleton, then hides and shows parts. Entries
     * of -1 are skipped. The shown list is applied last, so a part in both lists ends up visible.
     */
    public void applyCostume()
    {
        if (characterData != null)
        {
            String[] partNames = characterData.getCostumePartNames();
            for (int i = 0; i < partNames.length; i++)
            {
                characterData.setCostumePart(partNames[i], getPartIndex(partNames[i]), i);
            }
            int[] hiddenParts = characterData.getHiddenParts();
            for (int i = 0; i < hiddenParts.length; i++)
            {
                if (hiddenParts[i] != -1)
                {
                    parts.get(hiddenParts[i]).shown = false;
                }
            }
            int[] shownParts = characterData.getShownParts();
            for (int i = 0; i < shownParts.length; i++)
            {
                if (shownParts[i] != -1)
                {
                    parts.get(shownParts[i]).shown = true;
                }
            }
        }
    }

    /**
     * Plays the walk-end intro into idle on the feet and body, at normal speed. The body keeps an
     * attack animation that is still playing. During a special attack only the feet stop, with
     * nothing queued. The hands go idle only if no shot or busy animation is playing. Nothing
     * happens while canAct is false.
     */
    @Override
    public void stopMoving()
    {
        if (canAct)
        {
            bodyTrack.setSpeed(bodyTrack.getDefaultSpeed());
            footTrack.setSpeed(footTrack.getDefaultSpeed());
            if (altStance)
            {
                footTrack.playWithIntro("idle2", "walk_end2");
                footTrack.setQueued("idle2");
                if (!bodyTrack.getName().equals(attackAnimName))
                {
                    bodyTrack.playWithIntro("idle2", "walk_end2");
                    bodyTrack.setQueued("idle2");
                }
            }
            else if (specialAttack)
            {
                footTrack.playWithIntro("idle", "walk_end");
            }
            else
            {
                footTrack.playWithIntro("idle", "walk_end");
                footTrack.setQueued("idle");
                if (!secondaryAttack && !bodyTrack.getName().equals(attackAnimName))
                {
                    bodyTrack.playWithIntro("idle", "walk_end");
                    bodyTrack.setQueued("idle");
                }
            }
            if (!shooting && !busy)
            {
                playHandsIdle();
            }
        }
    }

    /**
     * Plays idle on all four tracks without intros, using the variants ending in 2 in altStance.
     */
    public void playIdle()
    {
        if (altStance)
        {
            footTrack.play("idle2");
            bodyTrack.play("idle2", true);
            handLeftTrack.play("idle2", true);
            handRightTrack.play("idle2", true);
        }
        else
        {
            footTrack.play("idle");
            bodyTrack.play("idle", true);
            handLeftTrack.play("idle", true);
            handRightTrack.play("idle", true);
        }
    }

    /**
     * Stops the hero and plays the plain idle set, whatever altStance is.
     */
    public void forceIdle()
    {
        setVelocity(0.0F, 0.0F);
        footTrack.play("idle");
        bodyTrack.play("idle", true);
        handLeftTrack.play("idle", true);
        handRightTrack.play("idle", true);
    }

    /**
     * Runs move again with the last input, so new scales or penalties apply without new input.
     */
    public void refreshMovement()
    {
        move(lastMoveX, lastMoveY);
    }

    /**
     * Turns input into velocity and keeps the animations in step. It returns false without changes
     * when canAct is false or the hero is dead. Each axis is scaled by moveScale and capped at max
     * speed.
     */
    @Override
    public boolean move(float dx, float dy)
    {
        boolean moved = true;
        if (canAct && !isDead())
        {
            this.lastMoveX = dx;
            this.lastMoveY = dy;
            if (dx > 0.0F)
            {
                dx = Math.min(moveScaleX * dx, maxSpeedX);
            }
            else if (dx < 0.0F)
            {
                dx = Math.max(moveScaleX * dx, -maxSpeedX);
            }
            if (dy > 0.0F)
            {
                dy = Math.min(moveScaleY * dy, maxSpeedY);
            }
            else if (dy < 0.0F)
            {
                dy = Math.max(moveScaleY * dy, -maxSpeedY);
            }
            // In mech mode a blocked hero keeps sliding around the barrier.
            if (mechMode && !ignoreBlock && blockDirection > 0)
            {
                // In mech mode a slide direction replaces the input on one axis with full speed,
                // so the hero keeps moving around the barrier even with no input on that axis.
                if (blockDirection == 3)
                {
                    dy = -maxSpeedY;
                }
                else if (blockDirection == 4)
                {
                    dy = maxSpeedY;
                }
                else if (blockDirection == 2)
                {
                    dx = maxSpeedX;
                }
                else if (blockDirection == 1)
                {
                    dx = -maxSpeedX;
                }
            }
            boolean right;
            if (dx > 0.0F)
            {
                right = true;
            }
            else
            {
                right = false;
            }
            // Input with no X component keeps the current facing. Turning resets the flame, since
            // its sprite is placed for one side only.
            if (dx != 0.0F && right != facingRight)
            {
                setFacingRight(right);
                flameStage = 0;
                flameEffect.setVisible(false);
            }
            // Walk animations start only when the hero was standing still. From a settled idle the
            // walk-start intro plays. Otherwise walking starts on the foot track's frame, so body
            // and feet stay in step.
            if (velocityX == 0.0F && velocityY == 0.0F)
            {
                if (footTrack.getName().equals("idle") && !footTrack.isTransitioning())
                {
                    footTrack.playWithIntro("walk", "walk_start");
                }
                else
                {
                    footTrack.play("walk", true);
                }
                footTrack.setQueued("walk");
                if (!altStance && !secondaryAttack)
                {
                    if (!specialAttack && !bodyTrack.getName().equals("get_hit1")
                            && !bodyTrack.getName().equals(attackAnimName))
                    {
                        if (bodyTrack.getName().equals("idle") && !bodyTrack.isTransitioning())
                        {
                            bodyTrack.playWithIntro("walk", "walk_start");
                        }
                        else
                        {
                            bodyTrack.play("walk", true, footTrack.getFrame(), -1);
                        }
                        bodyTrack.setQueued("walk");
                    }
                }
                else
                {
                    if (!bodyTrack.getName().equals("get_hit2") && !bodyTrack.getName().equals(attackAnimName))
                    {
                        if (bodyTrack.getName().equals("idle2") && !bodyTrack.isTransitioning())
                        {
                            bodyTrack.playWithIntro("walk2", "walk_start2");
                        }
                        else
                        {
                            bodyTrack.play("walk2", true, footTrack.getFrame(), -1);
                        }
                        bodyTrack.setQueued("walk2");
                    }
                    footTrack.setQueued("walk2");
                }
                if (!shooting && !busy && !bodyTrack.getName().equals("get_hit1")
                        && !bodyTrack.getName().equals("get_hit2"))
                {
                    playHandsWalk();
                }
            }
            float slowdown;
            // Slowdown is the weapon's speed penalty, plus 0.2 while firing, 0.5 in altStance or 0
            // in melee, minus speedBonus. It is capped at -0.4, so the hero can be at most 40%
            // faster, and movement rule 1 removes it. For example, penalty 0.1 while firing with
            // bonus 0.1 gives 0.2, so the hero moves at 80% speed.
            if (!warMachineMode && hitStunTimer <= 0.0F)
            {
                float weaponPenalty = currentWeapon.getSpeedPenalty();
                float firingPenalty = firing ? weaponPenalty + 0.2F : weaponPenalty;
                float stancePenalty = altStance ? 0.5F : firingPenalty;
                slowdown = (weaponMode == 1 ? 0.0F : stancePenalty) - speedBonus;
                if (slowdown < -0.4F)
                {
                    slowdown = -0.4F;
                }
                if (MissionManager.getInstance().getMission().getMovementRule() == 1)
                {
                    slowdown = 0.0F;
                }
                // Animation speed follows the same factor, so the steps match the ground covered.
                // The body and hands change speed only while they play a walk.
                float speed = bodyTrack.getDefaultSpeed() * (1.0F - slowdown);
                if (bodyTrack.getName().equals("walk") || bodyTrack.getName().equals("walk2"))
                {
                    bodyTrack.setSpeed(speed);
                    handLeftTrack.setSpeed(speed);
                    handRightTrack.setSpeed(speed);
                }
                footTrack.setSpeed(speed);
            }
            else
            {
                slowdown = 0.0F;
            }
            // Hit stun moves the hero at a quarter of the input, and the war machine at three
            // quarters without slowdown.
            if (hitStunTimer > 0.0F && !warMachineMode)
            {
                setVelocity(dx / 4.0F, dy / 4.0F);
            }
            else if (warMachineMode)
            {
                setVelocity(0.75F * dx, 0.75F * dy);
            }
            else
            {
                setVelocity((1.0F - slowdown) * dx, (1.0F - slowdown) * dy);
            }
        }
        else
        {
            moved = false;
        }
        return moved;
    }

    /**
     * Puts the hands back to idle at default speed. The right hand always returns to the plain
     * idle. The left hand uses the variant ending in 2 in altStance, and during a special or
     * secondary attack it keeps its attack animation.
     */
    protected void playHandsIdle()
    {
        handLeftTrack.setSpeed(handLeftTrack.getDefaultSpeed());
        handRightTrack.setSpeed(handRightTrack.getDefaultSpeed());
        if (altStance)
        {
            handLeftTrack.playWithIntro("idle2", "walk_end2");
            handLeftTrack.setQueued("idle2");
        }
        else if (!specialAttack && !secondaryAttack)
        {
            handLeftTrack.playWithIntro("idle", "walk_end");
            handLeftTrack.setQueued("idle");
        }
        handRightTrack.playWithIntro("idle", "walk_end");
        handRightTrack.setQueued("idle");
    }

    /**
     * Starts the hand walk cycle. The left hand follows the foot frame and the right hand the body
     * frame, so each hand stays in step with the track it is drawn on. In altStance the left hand
     * only leaves a settled idle2.
     */
    private void playHandsWalk()
    {
        handLeftTrack.setSpeed(handLeftTrack.getDefaultSpeed());
        handRightTrack.setSpeed(handRightTrack.getDefaultSpeed());
        if (!altStance && !secondaryAttack)
        {
            if (specialAttack)
            {
                if (handLeftTrack.getName().equals("idle") && !handLeftTrack.isTransitioning())
                {
                    handLeftTrack.playWithIntro("walk", "walk_start");
                }
            }
            else if (handLeftTrack.getName().equals("idle") && !handLeftTrack.isTransitioning())
            {
                handLeftTrack.playWithIntro("walk", "walk_start");
            }
            else
            {
                handLeftTrack.play("walk", true, footTrack.getFrame(), -1);
            }
        }
        else if (handLeftTrack.getName().equals("idle2") && !handLeftTrack.isTransitioning())
        {
            handLeftTrack.playWithIntro("walk2", "walk_start2");
        }
        if (handRightTrack.getName().equals("idle") && !handRightTrack.isTransitioning())
        {
            handRightTrack.playWithIntro("walk", "walk_start");
        }
        else
        {
            handRightTrack.play("walk", true, bodyTrack.getFrame(), -1);
        }
    }

    @Override
    public void preAction(float delta) {}

    /**
     * One frame of hero logic. Queued damage is applied first, so a hero who dies from it skips
     * every other step this frame.
     */
    @Override
    public void onAction(float delta)
    {
        applyPendingDamage();
        if (!isDead())
        {
            // When the hold runs out, blockDirection is cleared, so mech mode stops forcing a
            // slide.
            if (blockTimer > 0.0F)
            {
                blockTimer -= delta;
                if (blockTimer <= 0.0F)
                {
                    blockDirection = 0;
                }
            }
            if (hitCooldown > 0.0F)
            {
                hitCooldown -= delta;
            }
            fireTimer += delta;
            idleTimer += delta;
            if (idleTimer > 2.0F)
            {
                idleTimer = 0.0F;
            }
            if (spinTimer > 0.0F)
            {
                spinTimer -= delta;
                if (spinTimer <= 0.0F)
                {
                    spinEffect.setVisible(false);
                }
                else if (spinPart.isVisible())
                {
                    spinEffect.setPosition(spinPart.getX(), spinPart.getY());
                    spinEffect.setFlippedHorizontal(facingRight);
                    spinEffect.setRotation(spinPart.getRotation());
                }
            }
            if (glowTimer > 0.0F)
            {
                glowTimer -= delta;
            }
            if (hitStunTimer > 0.0F)
            {
                hitStunTimer -= delta;
                // Once the stagger ends during motion, the input is replayed so full speed
                // returns.
                if (hitStunTimer < 0.0F && (velocityX != 0.0F || velocityY != 0.0F))
                {
                    refreshMovement();
                }
            }
            if (shieldTimer > 0.0F)
            {
                shieldTimer -= delta;
                if (shieldTimer <= 0.0F)
                {
                    shielded = false;
                }
            }
            // When the damage boost ends, damage is worked out again from base values: melee from
            // meleeDamage alone, guns from weapon damage times damageBonus.
            if (powerTimer > 0.0F)
            {
                powerTimer -= delta;
                if (powerTimer <= 0.0F)
                {
                    powerMultiplier = 1.0F;
                    if (weaponMode == 1)
                    {
                        damage = characterData.getMeleeDamage();
                    }
                    else if (weaponMode == 0)
                    {
                        damage = (int) (currentWeapon.getDamage() * damageBonus);
                    }
                }
            }
            if (restoreTimer > 0.0F)
            {
                restoreTimer -= delta;
                if (restoreTimer <= 0.0F)
                {
                    GameData.getInstance().setCoinMultiplier(1);
                }
            }
            // Air strike boost: drop rockets near zombies, the screen or the hero.
            if (dropTimer > 0.0F)
            {
                dropTimer -= delta;
                dropElapsed += delta;
                if (dropElapsed > dropInterval)
                {
                    // Each rocket picks a new random gap and a target. Roll 0 or 1 aims near a
                    // random active zombie, within ±150 scaled units, or at a random screen point
                    // if none are active. Roll 2 or 3 picks a screen point. Roll 4 picks a point
                    // near the hero, except on map type 3.
                    dropInterval = MathUtils.random(0.2F, 0.6F);
                    dropElapsed = 0.0F;
                    Rocket rocket = RocketPool.getInstance().obtain();
                    rocket.setFlippedHorizontal(true);
                    float centerX = RGame.getContext().getCamera().getCenterX();
                    float top = BaseActor.minY + 25.0F * RGame.SCALE_FACTOR;
                    float bottom = BaseActor.maxY - 25.0F * RGame.SCALE_FACTOR;
                    float left = centerX - RGame.CAMERA_HALF_WIDTH;
                    float rightEdge = RGame.CAMERA_HALF_WIDTH + centerX;
                    // Map type 3 swaps the screen span for a fixed X range from half the screen
                    // width plus 150 scaled units to 1.5 screen widths.
                    if (MissionManager.getInstance().getMission().getMapType() == 3)
                    {
                        rightEdge = RGame.CAMERA_WIDTH * 1.5F;
                        left = RGame.CAMERA_HALF_WIDTH + 150.0F * RGame.SCALE_FACTOR;
                    }
                    float sideChance = 60.0F;
                    if (MissionManager.getInstance().getMission().getSupportRate() > 0.0F)
                    {
                        sideChance = 50.0F;
                    }
                    int roll = MathUtils.random(0, 4);
                    float strikeX;
                    float strikeY;
                    if (roll < 2)
                    {
                        Array zombies = ZombiePool.getInstance().getActiveZombies();
                        int size = zombies.size;
                        if (size > 0)
                        {
                            Zombie zombie = (Zombie) zombies.get(MathUtils.random(0, size - 1));
                            strikeX = zombie.getX() + MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                            strikeY = zombie.getY() + MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                        }
                        else
                        {
                            // The left half of the span is chosen when a roll of 0 to 99 is above
                            // sideChance. With sideChance 60 that happens 39 times in 100, and 49
                            // in 100 when the mission has a support rate.
                            strikeX = sideChance < MathUtils.random(0, 99) ? MathUtils.random(left, centerX)
                                    : MathUtils.random(centerX, rightEdge);
                            strikeY = MathUtils.random(top, bottom);
                        }
                    }
                    else if (roll < 4)
                    {
                        strikeX = sideChance < MathUtils.random(0, 99) ? MathUtils.random(left, centerX)
                                : MathUtils.random(centerX, rightEdge);
                        strikeY = MathUtils.random(top, bottom);
                    }
                    else if (MissionManager.getInstance().getMission().getMapType() == 3)
                    {
                        strikeX = sideChance < MathUtils.random(0, 99) ? MathUtils.random(left, centerX)
                                : MathUtils.random(centerX, rightEdge);
                        strikeY = MathUtils.random(top, bottom);
                    }
                    else
                    {
                        strikeX = sideChance < MathUtils.random(0, 99)
                                ? mX + MathUtils.random(-100, 0) * RGame.SCALE_FACTOR
                                : mX + MathUtils.random(0, 200) * RGame.SCALE_FACTOR;
                        strikeY = mY + MathUtils.random(-100, 100) * RGame.SCALE_FACTOR;
                    }
                    // Clamps the strike point into the span, reusing left and top as the result:
                    // below left keeps left, above the right edge becomes the right edge, and
                    // anything else stays as rolled. The same is done for Y with top and bottom.
                    if (!(strikeX < left))
                    {
                        if (strikeX > rightEdge)
                        {
                            left = rightEdge;
                        }
                        else
                        {
                            left = strikeX;
                        }
                    }
                    if (!(strikeY < top))
                    {
                        if (strikeY > bottom)
                        {
                            top = bottom;
                        }
                        else
                        {
                            top = strikeY;
                        }
                    }
                    // The rocket starts one maxY above and two maxY left of the target, and its
                    // z-index equals the target Y so it is layered with actors at that depth.
                    float startY = top - BaseActor.maxY;
                    rocket.setPosition(left - 2.0F * BaseActor.maxY, startY);
                    rocket.setDamage(((AirStrikeBoost) GameData.getInstance().getBoosts().getBoost(8)).getDamage());
                    rocket.strike(left, top, 1200.0F * RGame.SCALE_FACTOR, 600.0F * RGame.SCALE_FACTOR);
                    rocket.setZIndex((int) top);
                }
            }
            if (speedTimer > 0.0F)
            {
                speedTimer -= delta;
                if (speedTimer <= 0.0F)
                {
                    speedBonus = characterData.getSpeedBonus();
                }
            }
            // Once per full second, regenAmount health is added, capped at max health. The timer
            // is reset to 0 rather than reduced by 1, so any extra fraction of a second is
            // dropped. The war machine does not regenerate.
            if (regenAmount > 0 && !warMachineMode)
            {
                regenTimer += delta;
                if (regenTimer >= 1.0F)
                {
                    health += regenAmount;
                    int maxHealth = characterData.getMaxHealth();
                    if (health > maxHealth)
                    {
                        health = maxHealth;
                    }
                    if (listener != null)
                    {
                        listener.onHealthChanged(health, maxHealth, false);
                    }
                    regenTimer = 0.0F;
                }
            }
            // Invulnerability countdown, pickups and crates run only outside mech mode.
            if (!mechMode)
            {
                if (invulnerableTimer > 0.0F)
                {
                    invulnerableTimer -= delta;
                }
                ItemPool itemPool = ItemPool.getInstance();
                Array pickups = itemPool.getPickups();
                float[] box = getHitBox();
                for (int i = pickups.size - 1; i >= 0; i--)
                {
                    Pickup pickup = (Pickup) pickups.get(i);
                    if (!pickup.isTaken() && pickup.isReady())
                    {
                        float[] bounds = pickup.getBounds();
                        // Standard box overlap test between the hero's hit box and the pickup
                        // bounds. Type 0 carries a Boost, type 3 a GunData added to the bag, and
                        // any other type goes to collectItem.
                        if (!(box[0] > bounds[1]) && !(box[1] < bounds[0]) && !(box[2] > bounds[3])
                                && !(box[3] < bounds[2]))
                        {
                            if (pickup.getType() == 0)
                            {
                                applyBoost((Boost) pickup.getContent(), true);
                            }
                            else if (pickup.getType() == 3)
                            {
                                GameData.getInstance().getWeaponBag().addGun((GunData) pickup.getContent(), !warMachineMode);
                                pickedWeapon = true;
                                SoundManager.play(16);
                            }
                            else
                            {
                                collectItem(pickup.getType(), pickup.getValue(), pickup.getAmount());
                            }
                            pickup.take();
                        }
                    }
                }
                Array crates = itemPool.getCrates();
                int index = crates.size - 1;
                float rangeX = RGame.SCALE_FACTOR * 80.0F;
                float rangeY = RGame.SCALE_FACTOR * 40.0F;
                for (; index >= 0; index--)
                {
                    Crate crate = (Crate) crates.get(index);
                    // A crate opens when the hero is within 80 scaled units of its centre
                    // horizontally and 40 of its bottom edge vertically. Type 1 counts for quests,
                    // type 2 adds mission progress in mission type 6, and any other type pays
                    // coins.
                    if (!crate.isOpened() && Math.abs(mX - (crate.getX() + crate.getWidth() * 0.5F)) < rangeX
                            && Math.abs(mY - (crate.getY() + crate.getHeight())) < rangeY)
                    {
                        if (crate.getType() == 1)
                        {
                            QuestManager.getInstance().countCratePickup(1);
                            SoundManager.play(24);
                        }
                        else if (crate.getType() == 2)
                        {
                            DebugLog.log("SHero::onAction() - mTypeMission = ", missionType);
                            if (missionType == 6)
                            {
                                MissionManager.getInstance().getMission().addProgress(0, 1);
                            }
                            SoundManager.play(24);
                        }
                        else
                        {
                            collectItem(2, 0, crate.getValue());
                        }
                        crate.open();
                    }
                }
            }
            if (firing)
            {
                // Held fire. When the interval has passed, the hero fires and the interval is
                // subtracted. Leftover time is capped at half an interval and then jittered by
                // ±20%, so a long frame cannot queue a burst. For example, interval 0.2 with 0.45
                // s elapsed leaves 0.25, which is capped to 0.1 before jitter.
                if (warMachineMode)
                {
                    if (fireTimer >= bossFireInterval)
                    {
                        fire();
                        fireTimer -= bossFireInterval;
                        if (fireTimer >= bossFireInterval * 0.5F)
                        {
                            fireTimer = bossFireInterval * 0.5F;
                        }
                        fireTimer += MathUtils.random(-bossFireInterval * 0.2F, bossFireInterval * 0.2F);
                    }
                }
                else if (fireTimer >= fireInterval)
                {
                    if (currentWeapon.getAmmo() > 0)
                    {
                        fire();
                        fireTimer -= fireInterval;
                        if (fireTimer >= fireInterval * 0.5F)
                        {
                            fireTimer = fireInterval * 0.5F;
                        }
                        fireTimer += MathUtils.random(-fireInterval * 0.2F, fireInterval * 0.2F);
                    }
                    else
                    {
                        // With no ammo, held fire stops as if the trigger had been released.
                        firing = false;
                        onFireReleased();
                        fireTimer = 0.0F;
                    }
                }
            }
            if (panActive)
            {
                // Advances the pan and snaps to the exact end once it is reached or passed in the
                // direction of panSpeed, then ends the pan.
                panProgress += panSpeed * delta;
                if (panSpeed > 0.0F)
                {
                    if (panProgress >= panDistance)
                    {
                        applyCameraPan(panDistance);
                        panProgress = 0.0F;
                        panActive = false;
                        return;
                    }
                }
                else if (panProgress <= panDistance)
                {
                    applyCameraPan(panDistance);
                    panProgress = 0.0F;
                    panActive = false;
                    return;
                }
                applyCameraPan(panProgress);
            }
        }
    }

    @Override
    public void postAction(float delta) {}

    @Override
    public void lateAction(float delta) {}

    /**
     * Ends an attack when the trigger is released. Mode 4 fires one last shot in altStance, or in
     * a secondary attack makes the next shot ready and plays the release animation with a
     * listener. Mode 5 plays its release with a listener. Mode 7 hides the flame. Mode 10 stops
     * the spark after glowTimer if a shot is still showing. All attack sub-states and firing are
     * then cleared.
     */
    public void onFireReleased()
    {
        attacking = false;
        attackReleased = true;
        if (warMachineMode)
        {
            firing = false;
        }
        else if (!isDead())
        {
            switch (currentWeapon.getFireMode())
            {
                case 4:
                    canAct = true;
                    if (altStance)
                    {
                        fire();
                        break;
                    }
                    if (secondaryAttack)
                    {
                        fireTimer = fireInterval;
                        SecondaryReleaseListener releaseListener = new SecondaryReleaseListener(this);
                        handLeftTrack.play(currentWeapon.getSpecialAnimation(), true, 2, 0, releaseListener);
                        handLeftTrack.setRepeatCount(-1);
                    }
                    break;
                case 5:
                    canAct = true;
                    if (specialAttack)
                    {
                        SpecialReleaseListener releaseListener = new SpecialReleaseListener(this);
                        handLeftTrack.play(currentWeapon.getSpecialAnimation(), true, 1, 0, releaseListener);
                        handLeftTrack.setRepeatCount(-1);
                    }
                    break;
                case 7:
                    flameEffect.setVisible(false);
                    flameEffect.clearEntityModifiers();
                    flameStage = 0;
                    break;
                case 10:
                    sparkStage = 0;
                    if (shooting)
                    {
                        registerEntityModifier(new DelayModifier(glowTimer, new SparkStopListener(this)));
                    }
                    break;
                default:
                    break;
            }
            altStance = false;
            specialAttack = false;
            secondaryAttack = false;
            firing = false;
        }
    }

    /**
     * Starts an attack. The war machine fires if ready and keeps firing. Otherwise, if a gun is
     * not out, equipGun(false) is tried: it returns false while its draw animation plays (only a
     * sound plays then), and true when a zombie is near, in which case busy is clear and the shot
     * below goes ahead.
     */
    public void onFirePressed()
    {
        attacking = true;
        attackReleased = false;
        if (!transforming && !isDead())
        {
            if (warMachineMode)
            {
                if (fireTimer >= bossFireInterval)
                {
                    fire();
                    fireTimer = 0.0F;
                }
                firing = true;
                if (velocityX != 0.0F || velocityY != 0.0F)
                {
                    refreshMovement();
                }
            }
            else
            {
                canAct = true;
                secondaryAttack = false;
                if (weaponMode != 0 && !equipGun(false))
                {
                    SoundManager.play(16);
                }
                else if (!busy)
                {
                    // Empty gun. A disposable gun is dropped from the bag. Otherwise wait time is
                    // added up, and an alert shows only after more than 0.75 s.
                    if (currentWeapon != null && currentWeapon.getAmmo() <= 0)
                    {
                        if (currentWeapon.isDisposable())
                        {
                            GameData.getInstance().getWeaponBag().discardEmpty();
                        }
                        else if (fireTimer >= fireInterval)
                        {
                            ammoWarnTimer += fireTimer;
                            fireTimer = 0.0F;
                            if (ammoWarnTimer > 0.75F)
                            {
                                AlertPool.getInstance()
                                        .show(2, "Out of Ammo!", mX, mY - getBodyHeight() + 25.0F * RGame.SCALE_FACTOR);
                                ammoWarnTimer = 0.0F;
                                if (currentWeapon.getWeaponId() == 18)
                                {
                                    SoundManager.play(65);
                                }
                                else
                                {
                                    SoundManager.play(18);
                                }
                            }
                        }
                    }
                    else
                    {
                        // Modes 0, 2, 8, 11 and unlisted modes fire once per press when ready.
                        // Modes 1, 3, 6, 7 and 10 set firing so onAction keeps firing, and replay
                        // input so the firing penalty applies. Mode 4 starts the secondary attack
                        // and mode 5 the special attack.
                        switch (currentWeapon.getFireMode())
                        {
                            case 0:
                            case 2:
                            case 8:
                            case 11:
                                if (fireTimer >= fireInterval)
                                {
                                    fire();
                                    fireTimer = 0.0F;
                                }
                                break;
                            case 1:
                            case 3:
                            case 6:
                            case 7:
                            case 10:
                                firing = true;
                                if (velocityX == 0.0F && velocityY == 0.0F)
                                {
                                    break;
                                }
                                refreshMovement();
                                break;
                            case 4:
                                if (fireTimer >= fireInterval)
                                {
                                    startSecondaryAttack();
                                    fireTimer = 0.0F;
                                }
                                break;
                            case 5:
                                startSpecialAttack();
                                break;
                            default:
                                if (fireTimer >= fireInterval)
                                {
                                    fire();
                                    fireTimer = 0.0F;
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets specialAttack and plays the weapon's special animation on the left hand with a
     * listener, and once on the body.
     */
    public void startSpecialAttack()
    {
        specialAttack = true;
        handLeftTrack.play(currentWeapon.getSpecialAnimation(), true, 0, new SpecialAttackListener(this));
        bodyTrack.playOnce(currentWeapon.getSpecialAnimation(), 0);
    }

    /**
     * Plays the weapon's special animation at double speed on the left hand and the body. For mode
     * 4 it first switches to the secondary attack state and clears shooting.
     */
    public void startSecondaryAttack()
    {
        if (currentWeapon.getFireMode() == 4)
        {
            altStance = false;
            secondaryAttack = true;
            shooting = false;
        }
        handLeftTrack.setSpeed(handLeftTrack.getDefaultSpeed() * 2.0F);
        bodyTrack.setSpeed(bodyTrack.getDefaultSpeed() * 2.0F);
        handLeftTrack.play(currentWeapon.getSpecialAnimation(), true, 0, new SecondaryAttackListener(this));
        bodyTrack.playOnce(currentWeapon.getSpecialAnimation(), 0);
    }

    /**
     * Fires one shot if not busy, transforming or dead. The war machine takes its muzzle at (-3,
     * 32) scaled in the hand1_wm part, spawns a flash and a shell, and gives the shot listener
     * machineDamage times powerMultiplier times damageBonus. The hit itself is resolved in that
     * listener.
     */
    public void fire()
    {
        if (!busy && !transforming && !isDead())
        {
            shooting = true;
            if (warMachineMode)
            {
                int shotDamage = (int) (machineDamage * powerMultiplier * damageBonus);
                muzzleLocal[0] = -3.0F * RGame.SCALE_FACTOR;
                muzzleLocal[1] = 32.0F * RGame.SCALE_FACTOR;
                getPart("hand1_wm").getLocalToSceneTransformation().transform(muzzleLocal);
                AnimatedSprite flash = EffectPool.getInstance()
                        .spawnMuzzleFlash(muzzleLocal[0], muzzleLocal[1], 70, 0.9F, facingRight,
                                mZIndex + (int) (10.0F * RGame.SCALE_FACTOR));
                float flashY = flash.getY() + flash.getHeight() * 0.5F;
                muzzleWorld[0] = 75.0F * RGame.SCALE_FACTOR;
                muzzleWorld[1] = 15.0F * RGame.SCALE_FACTOR;
                Shell shell = ShellPool.getInstance().obtain(0);
                getPart("hand1_wm").getLocalToSceneTransformation().transform(muzzleWorld);
                if (shell != null)
                {
                    shell.setZIndex(getZIndex() * 10);
                    float shellX = muzzleWorld[0];
                    float shellY = muzzleWorld[1];
                    boolean flip = !facingRight;
                    shell.eject(shellX, shellY, flip,
                            (mirrorOnFire.booleanValue() ? 20 : -20) * RGame.SCALE_FACTOR + mY - muzzleWorld[1]);
                }
                MachineShotListener shotListener = new MachineShotListener(this, shotDamage, flashY);
                handRightTrack.play("fire_gun", true, 0, null);
                handLeftTrack.play("fire_gun", true, 0, shotListener);
                bodyTrack.play("fire_gun", true, 0);
                playFireSound(6);
            }
            else
            {
                // The normal path spends ammo, updates the weapon display and plays the mode's
                // sound. Modes 0, 1, 2, 3 and 6 only reset effects here, while modes 4, 5, 7, 8,
                // 9, 10 and 12 resolve their hit inside this switch.
                int direction;
                if (facingRight)
                {
                    direction = 1;
                }
                else
                {
                    direction = -1;
                }
                attackAnimName = currentWeapon.getFireAnimation();
                attackRegionName = currentWeapon.getMuzzlePart();
                consumeAmmo();
                if (listener != null)
                {
                    listener.onWeaponChanged(currentWeapon);
                }
                playFireSound(currentWeapon.getFireMode());
                switch (currentWeapon.getFireMode())
                {
                    case 0:
                    case 1:
                    case 3:
                    case 6:
                        if (currentWeapon.getFireMode() == 6)
                        {
                            spinEffect.setVisible(true);
                            if (spinPart.isVisible())
                            {
                                spinEffect.setPosition(spinPart.getX(), spinPart.getY());
                                spinEffect.setFlippedHorizontal(facingRight);
                                spinEffect.setRotation(spinPart.getRotation());
                            }
                            spinTimer = 3.0F;
                        }
                        flameEffect.setVisible(false);
                        sparkEffect.setVisible(false);
                        glowEffect.setVisible(false);
                        break;
                    case 2:
                        flameEffect.setVisible(false);
                        sparkEffect.setVisible(false);
                        glowEffect.setVisible(false);
                        break;
                    case 4:
                        {
                            firePiercing(damage, attackRegionName);
                            spawnMuzzleFlash(attackRegionName);
                            ejectShell(attackRegionName, 4);
                            flameEffect.setVisible(false);
                            sparkEffect.setVisible(false);
                            glowEffect.setVisible(false);
                            break;
                        }
                    case 5:
                        fireShockwave(damage, attackRegionName);
                        break;
                    case 7:
                        fireFlame(5);
                        break;
                    case 8:
                        {
                            // Mode 8 explodes 10 scaled units short of the nearest target on the
                            // line. With no target it explodes at attackRange ahead, and
                            // projectileSpawner deals 200 scaled units of area damage.
                            Target target = findNearestTarget();
                            float hitX;
                            if (target == null)
                            {
                                hitX = mX + direction * attackRange;
                            }
                            else if (target instanceof Zombie)
                            {
                                hitX = ((Zombie) target).getX() - direction * 10 * RGame.SCALE_FACTOR;
                            }
                            else if (target instanceof Barrier)
                            {
                                hitX = ((Barrier) target).getHitX() - direction * 10 * RGame.SCALE_FACTOR;
                            }
                            else
                            {
                                hitX = mX + direction * attackRange;
                            }
                            EffectPool.getInstance().spawnExplosion(true, 1.0F, hitX, this.mY, mZIndex + 1);
                            if (projectileSpawner != null)
                            {
                                projectileSpawner.onExplode(damage, hitX, this.mY, RGame.SCALE_FACTOR * 200.0F, 0.0F,
                                        0.0F, false);
                            }
                            break;
                        }
                    case 9:
                        {
                            spawnMuzzleFlash(attackRegionName);
                            fireBlast(damage, attackRegionName);
                            break;
                        }
                    case 10:
                        fireBeam(attackRegionName);
                        break;
                    case 12:
                        {
                            // The rocket launches from (0, 9) scaled in the muzzle part's space.
                            // Facing right, its width is subtracted so its nose is at the muzzle,
                            // and it flies at 1500 scaled units toward the target X.
                            float strikeX = findTargetX() - direction * 10 * RGame.SCALE_FACTOR;
                            float[] launch = {0.0F, 9.0F * RGame.SCALE_FACTOR};
                            getPart(attackRegionName).getLocalToSceneTransformation().transform(launch);
                            Rocket rocket = RocketPool.getInstance().obtain();
                            rocket.setFlippedHorizontal(facingRight);
                            rocket.setPosition(launch[0] - (facingRight ? rocket.getWidth() : 0.0F), launch[1]);
                            rocket.setDamage(damage);
                            rocket.launch(strikeX, this.mY, direction * 1500 * RGame.SCALE_FACTOR);
                            rocket.setZIndex(mZIndex);
                            break;
                        }
                    default:
                        break;
                }
                // Mode 5 plays only its special animation. Other modes play the fire animation on
                // the hands and, unless the hero is flinching, on the body.
                if (currentWeapon.getFireMode() != 5)
                {
                    playFireAnimation();
                    if (!isDead() && !bodyTrack.getName().equals("get_hit1"))
                    {
                        bodyTrack.play(attackAnimName, true, 0);
                    }
                }
            }
        }
    }

    protected int consumeAmmo()
    {
        return currentWeapon.consumeAmmo();
    }

    /**
     * Applies queued damage once per frame. At zero health or below, health is set to 0, death
     * blood spawns and die runs. Otherwise blood appears at a random height of 65 to 80 scaled
     * units. The listener is told in both cases.
     */
    protected void applyPendingDamage()
    {
        if (pendingDamage > 0)
        {
            health -= pendingDamage;
            pendingDamage = 0;
            if (health <= 0)
            {
                health = 0;
                float offset = 65.0F * RGame.SCALE_FACTOR;
                EffectManager.spawnDeathBlood(mX, mY - offset, offset, mZIndex + 5, lastDamageType);
                die();
            }
            else
            {
                float offset = MathUtils.random(65, 80) * RGame.SCALE_FACTOR;
                EffectManager.spawnBlood(mX, mY - offset, offset, mZIndex + 5, lastDamageType);
            }
            if (listener != null)
            {
                listener.onHealthChanged(health, characterData.getMaxHealth(), true);
            }
        }
    }

    /**
     * Plays the death voice, hides every effect, sets state 3 (which makes isDead true) and plays
     * dead on all tracks at default speed. The body track's listener follows up the death
     * animation.
     */
    protected void die()
    {
        if (characterData.hasAltVoice())
        {
            SoundManager.play(44);
        }
        else
        {
            SoundManager.play(67);
        }
        setVelocity(0.0F, 0.0F);
        flameEffect.setVisible(false);
        sparkEffect.setVisible(false);
        glowEffect.setVisible(false);
        spinEffect.setVisible(false);
        setState(3);
        bodyTrack.setSpeed(bodyTrack.getDefaultSpeed());
        footTrack.setSpeed(footTrack.getDefaultSpeed());
        handLeftTrack.setSpeed(handLeftTrack.getDefaultSpeed());
        handRightTrack.setSpeed(handRightTrack.getDefaultSpeed());
        parts.get(getPartIndex("hand12")).shown = true;
        bodyTrack.play("dead", true, 0, new DeathAnimationListener(this));
        footTrack.play("dead", true, 0);
        handLeftTrack.play("dead", true, 0);
        handRightTrack.play("dead", true, 0);
    }

    /**
     * Plays the fire animation on both hands. The listener goes to the left hand when mirrorOnFire
     * is set, and otherwise to the right hand, flagged for fire mode 11. Weapon 25 hides its w22_1
     * part for the shot.
     */
    private void playFireAnimation()
    {
        LeftHandFireListener leftListener = null;
        handLeftTrack.setSpeed(handLeftTrack.getDefaultSpeed());
        handRightTrack.setSpeed(handRightTrack.getDefaultSpeed());
        bodyTrack.setSpeed(bodyTrack.getDefaultSpeed());
        if (currentWeapon.getWeaponId() == 25)
        {
            parts.get(getPartIndex("w22_1")).shown = false;
        }
        RightHandFireListener rightListener;
        if (mirrorOnFire)
        {
            leftListener = new LeftHandFireListener(this);
            rightListener = null;
        }
        else
        {
            boolean lastShot = currentWeapon.getFireMode() == 11;
            rightListener = new RightHandFireListener(this, lastShot);
        }
        handRightTrack.play(attackAnimName, true, 0, rightListener);
        handLeftTrack.play(attackAnimName, true, 0, leftListener);
    }

    /**
     * Plays the melee animation on all tracks at 1.75 times the body's default speed, truncated to
     * an int: a default of 30 gives 52. The right-hand listener follows up the swing.
     */
    protected void playMeleeAttack()
    {
        int speed = (int) (bodyTrack.getDefaultSpeed() * 1.75F);
        bodyTrack.setSpeed((float) speed);
        footTrack.setSpeed((float) speed);
        handRightTrack.setSpeed((float) speed);
        handLeftTrack.setSpeed((float) speed);
        canAct = false;
        MeleeAttackListener meleeListener = new MeleeAttackListener(this);
        handRightTrack.play(attackAnimName, true, 0, meleeListener);
        handLeftTrack.play(attackAnimName, true, 0);
        bodyTrack.play(attackAnimName, true, 0);
        footTrack.play(attackAnimName, true, 0);
    }

    /**
     * Returns from an attack. An empty disposable gun is dropped, and canAct is left as it was.
     * Otherwise a standing hero goes back to idle, and a moving one rejoins the walk on the foot
     * frame, which is clamped to the valid frame range. A walk-start intro plays when the feet are
     * not already walking.
     */
    protected void finishAttack()
    {
        if (currentWeapon != null && currentWeapon.isDisposable() && currentWeapon.getAmmo() <= 0)
        {
            GameData.getInstance().getWeaponBag().discardEmpty();
        }
        else
        {
            canAct = true;
            if (getVelocityX() == 0.0F && getVelocityY() == 0.0F)
            {
                handRightTrack.play("idle", true, -1);
                handLeftTrack.play("idle", true, -1);
                bodyTrack.play("idle", true, -1);
            }
            else
            {
                if (!footTrack.getName().equals("walk") && !footTrack.getName().equals("walk2")
                        || footTrack.isTransitioning())
                {
                    int frame = Math.min(Math.max(footTrack.getFrame(), 0), footTrack.getFrameCount());
                    bodyTrack.playWithIntro("walk", "walk_start", frame);
                    handLeftTrack.playWithIntro("walk", "walk_start", frame);
                    handRightTrack.playWithIntro("walk", "walk_start", frame);
                    bodyTrack.setQueued("walk");
                }
                else
                {
                    bodyTrack.play("walk", true, footTrack.getFrame(), -1);
                    handRightTrack.play("walk", true, footTrack.getFrame(), -1);
                    handLeftTrack.play("walk", true, footTrack.getFrame(), -1);
                }
                refreshMovement();
            }
        }
    }

    /**
     * Finishes the attack only when no altStance, secondary or special attack is running, since
     * those have their own release handling.
     */
    protected void finishAttackIfIdle()
    {
        if (!altStance && !secondaryAttack && !specialAttack)
        {
            finishAttack();
        }
    }

    /**
     * Lets callers outside the instance, such as the listener classes, reset the hero to idle.
     */
    static void resetToIdle(Player player)
    {
        player.returnToIdle();
    }

    /**
     * Resets all tracks to the foot track's default speed, clears busy and shooting, allows
     * movement and plays idle from frame 0.
     */
    private void returnToIdle()
    {
        float speed = footTrack.getDefaultSpeed();
        footTrack.setSpeed(speed);
        bodyTrack.setSpeed(speed);
        handRightTrack.setSpeed(speed);
        handLeftTrack.setSpeed(speed);
        busy = false;
        shooting = false;
        canAct = true;
        footTrack.play("idle", true, 0, -1);
        handRightTrack.play("idle", true, 0, -1);
        handLeftTrack.play("idle", true, 0, -1);
        bodyTrack.play("idle", true, 0, -1);
    }

    /**
     * Places the weapon's muzzle offset in the named part's scene space, spawns a flash there and
     * returns the flash's vertical centre for use as the hit height.
     */
    protected float spawnMuzzleFlash(String partName)
    {
        int[] offset = currentWeapon.getMuzzleOffset();
        muzzleLocal[0] = offset[0];
        muzzleLocal[1] = offset[1];
        getPart(partName).getLocalToSceneTransformation().transform(muzzleLocal);
        AnimatedSprite flash = EffectPool.getInstance().spawnMuzzleFlash(muzzleLocal[0], muzzleLocal[1],
                currentWeapon.getAccuracy(), currentWeapon.getFlashScale(), facingRight, mZIndex);
        float flashY = flash.getY();
        return flash.getHeight() * 0.5F + flashY;
    }

    /**
     * Ejects a shell from the weapon's shell offset in the part's scene space. A dual-wield gun
     * layers it 100 scaled units above or below the hero by ejectsBackward. Otherwise mirrorOnFire
     * decides, so with mirrorOnFire false the shell goes behind.
     */
    protected void ejectShell(String partName, int shellType)
    {
        int[] offset = currentWeapon.getShellOffset();
        muzzleWorld[0] = offset[0];
        muzzleWorld[1] = offset[1];
        Shell shell = ShellPool.getInstance().obtain(shellType);
        if (shell != null)
        {
            getPart(partName).getLocalToSceneTransformation().transform(muzzleWorld);
            shell.setZIndex((currentWeapon.isDualWield()
                    ? (int) ((!currentWeapon.ejectsBackward() ? 100 : -100) * RGame.SCALE_FACTOR)
                    : (int) ((!mirrorOnFire.booleanValue() ? -100 : 100) * RGame.SCALE_FACTOR)) + getZIndex());
            shell.setFlippedHorizontal(facingRight);
            float shellX = muzzleWorld[0] + (facingRight ? -shell.getWidth() : 0.0F);
            float shellY = muzzleWorld[1];
            boolean flip = !facingRight;
            shell.eject(shellX, shellY, flip,
                    (mirrorOnFire.booleanValue() ? 5 : -5) * RGame.SCALE_FACTOR + mY - muzzleWorld[1]);
        }
    }

    protected void drawTrail(float length, float angle, float x, float y, float scale)
    {
        drawTrail(length, angle, x, y, scale, -10);
    }

    // A zero length draws a flying tracer; any other length draws a beam up to the hit point.
    protected void drawTrail(float length, float angle, float x, float y, float scale, int minZIndex)
    {
        // A negative minZIndex keeps the trail at its own z-index, 10 scaled units above the hero
        // in the war machine or ±10 by mirrorOnFire. A non-negative one raises the trail at least
        // to that z-index, so it draws over the target hit.
        UncoloredSprite trail = TrailPool.getInstance().obtain();
        if (minZIndex < 0)
        {
            if (warMachineMode)
            {
                trail.setZIndex((int) (getZIndex() + 10.0F * RGame.SCALE_FACTOR));
            }
            else
            {
                float zIndex = getZIndex();
                trail.setZIndex((int) ((mirrorOnFire.booleanValue() ? 10 : -10) * RGame.SCALE_FACTOR + zIndex));
            }
        }
        else
        {
            int zIndex;
            if (warMachineMode)
            {
                zIndex = (int) (getZIndex() + 10.0F * RGame.SCALE_FACTOR);
            }
            else
            {
                float ownZIndex = getZIndex();
                zIndex = (int) ((mirrorOnFire.booleanValue() ? 10 : -10) * RGame.SCALE_FACTOR + ownZIndex);
            }
            trail.setZIndex(Math.max(zIndex, minZIndex));
        }
        if (length == 0.0F)
        {
            // A tracer is the texture scaled in width. Below scale 1 its height is random between
            // scale and full, and after 0.01 s it moves 450 times scale scaled units along its
            // angle in 0.06 s while its height shrinks to 0.6 over 0.6 s.
            trail.setWidth(trail.getTextureRegion().getWidth() * scale);
            if (scale < 1.0F)
            {
                trail.setHeight(trail.getTextureRegion().getHeight() * MathUtils.random(scale, 1.0F));
            }
            else
            {
                trail.setHeight(trail.getTextureRegion().getHeight());
            }
            trail.setRotationCenter(0.0F, trail.getHeight() * 0.5F);
            trail.setRotation(angle);
            trail.setPosition(x, y - trail.getHeight() * 0.5F);
            trail.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.01F),
                    new ParallelEntityModifier(new MoveModifier(0.06F, trail.getX(),
                            trail.getX() + 450.0F * scale * RGame.SCALE_FACTOR * MathUtils.cosDeg(trail.getRotation()),
                            trail.getY(),
                            trail.getY() + RGame.SCALE_FACTOR * scale * 450.0F * MathUtils.sinDeg(trail.getRotation()),
                            new TrailMoveListener(this, trail))), new ScaleModifier(0.6F, 1.0F, 1.0F, 1.0F, 0.6F)));
        }
        else
        {
            // A beam stops 70 scaled units short of the hit and is drawn only when longer than
            // 150. Its width is capped at the texture width and it keeps the texture's aspect
            // ratio. For example, length 400 at scale 1 gives a beam of 330. Short beams go
            // straight back to the pool.
            float beamLength = length - 70.0F * RGame.SCALE_FACTOR;
            if (Math.abs(beamLength) > 150.0F * RGame.SCALE_FACTOR)
            {
                if (beamLength > trail.getTextureRegion().getWidth())
                {
                    beamLength = trail.getTextureRegion().getWidth();
                }
                trail.setWidth(Math.abs(beamLength));
                trail.setHeight(Math.abs(beamLength) * trail.getTextureRegion().getHeight()
                        / trail.getTextureRegion().getWidth());
                trail.setRotationCenter(0.0F, trail.getHeight() * 0.5F);
                trail.setRotation(angle);
                trail.setPosition(x, y - trail.getHeight() * 0.5F);
                trail.registerEntityModifier(new DelayModifier(0.05F, new TrailFadeListener(this, trail)));
            }
            else
            {
                TrailPool.getInstance().recycle(trail);
            }
        }
    }

    /**
     * Flame attack. Barriers on the line get damage at once. Zombies are handled by seven
     * FlameHitListener ticks, tick i firing after i times 0.05 to 0.06 s, so the last falls at
     * 0.30 to 0.36 s. The current weapon is cast to FlameGun, so fire mode 7 must belong to a
     * FlameGun.
     */
    public void fireFlame(int level)
    {
        float x = getX();
        float y = getY();
        Array<Target> targets = findBarriers(x, y,
                facingRight ? this.currentWeapon.getRange() + x : x - this.currentWeapon.getRange(), y);
        int size = targets.size;
        if (size > 0)
        {
            for (int i = 0; i < size; i++)
            {
                Target target = targets.get(i);
                if (target instanceof Barrier)
                {
                    Barrier barrier = (Barrier) target;
                    barrier.damage(damage, barrier.getHitX() - x > 0.0F ? 1 : -1);
                }
            }
        }
        // The first shot after a reset hides the flame. The second shows it and grows it from 0.4
        // to 0.8 wide over 0.2 s. Later shots leave it as it is.
        if (flameStage > 0)
        {
            if (flameStage == 1)
            {
                flameEffect.setVisible(true);
                flameEffect.setScale(0.4F, 0.7F);
                if (flameEffect != null && flameEffect.isVisible())
                {
                    boolean facing = isFacingRight();
                    flameEffect.setFlippedHorizontal(!facing);
                    if (facing)
                    {
                        flameEffect.setPosition(getX() + flameOffsetX, getY() - flameOffsetY);
                    }
                    else
                    {
                        flameEffect.setPosition(getX() - flameOffsetX - flameEffect.getWidthScaled(), getY() - flameOffsetY);
                    }
                }
                flameEffect.clearEntityModifiers();
                flameEffect.registerEntityModifier(new ScaleModifier(0.2F, 0.4F, 0.8F, 0.7F, 0.8F,
                        new FlameScaleListener(this)));
            }
        }
        else
        {
            flameEffect.setVisible(false);
            flameEffect.clearEntityModifiers();
        }
        flameStage++;
        for (int i = 0; i < 7; i++)
        {
            FlameGun flameGun = (FlameGun) this.currentWeapon;
            int hitDamage = damage;
            float burnTime = flameGun.getBurnTime();
            int burnDamage = flameGun.getBurnDamage();
            registerEntityModifier(new DelayModifier(i * MathUtils.random(0.05F, 0.06F),
                    new FlameHitListener(this, i, hitDamage, burnTime, burnDamage)));
        }
    }

    /**
     * Beam attack. Every zombie and destructible barrier on the line takes full damage. The first
     * beam shot starts the spark and the looping glow pulse, and later shots only shake the spark.
     */
    public void fireBeam(String partName)
    {
        float x = getX();
        float y = getY();
        Array<Target> targets = findTargets(x, y, facingRight ? currentWeapon.getRange() + x : x - currentWeapon.getRange(), y);
        int size = targets.size;
        if (size > 0)
        {
            size--;
            for (; size >= 0; size--)
            {
                Target target = targets.get(size);
                if (target instanceof Barrier)
                {
                    Barrier barrier = (Barrier) target;
                    barrier.damage(damage, barrier.getHitX() - x > 0.0F ? 1 : -1);
                }
                else if (target instanceof Zombie)
                {
                    Zombie zombie = (Zombie) target;
                    zombie.damage(damage, zombie.getX() - x > 0.0F ? 1 : -1);
                }
            }
        }
        if (sparkStage == 0)
        {
            sparkEffect.setVisible(true);
            if (sparkEffect != null && sparkEffect.isVisible())
            {
                boolean facing = isFacingRight();
                sparkEffect.setFlippedHorizontal(!facing);
                if (facing)
                {
                    sparkEffect.setAnchor(getX() + sparkOffsetX, getY() - sparkOffsetY);
                }
                else
                {
                    sparkEffect.setAnchor(getX() - sparkOffsetX - sparkEffect.getWidthScaled(), getY() - sparkOffsetY);
                }
            }
            sparkEffect.clearEntityModifiers();
            sparkEffect.registerEntityModifier(new ScaleModifier(0.1F, 1.2F, 1.2F, 2.0F, 0.75F,
                    new SparkScaleListener(this)));
            if (!glowEffect.isVisible())
            {
                glowEffect.setVisible(true);
                glowEffect.clearEntityModifiers();
                glowEffect.registerEntityModifier(new AlphaModifier(0.1F, 0.75F, 0.5F));
                glowEffect.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1F, 3.0F, 5.0F, 3.0F, 1.0F),
                        new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05F, 5.0F, 5.5F, 0.8F,
                                1.1F), new ScaleModifier(0.1F, 5.5F, 5.0F, 1.1F, 0.8F)))));
            }
            else
            {
                glowEffect.setAlpha(0.5F);
                glowEffect.clearEntityModifiers();
                glowEffect.registerEntityModifier(new AlphaModifier(0.1F, glowEffect.getAlpha(), 0.5F));
                glowEffect.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05F,
                        5.0F, 5.5F, 0.8F, 1.1F), new ScaleModifier(0.1F, 5.5F, 5.0F, 1.1F, 0.8F))));
            }
            if (facingRight)
            {
                glowEffect.setPosition(mX + glowOffsetX, mY - glowOffsetY - glowEffect.getHeight() * 0.5F);
            }
            else
            {
                glowEffect.setPosition(mX - glowOffsetX - glowEffect.getWidthScaled(),
                        mY - glowOffsetY - glowEffect.getHeight() * 0.5F);
            }
            glowTimer = 0.1F;
        }
        else
        {
            sparkEffect.shake(0.2F);
        }
        sparkStage++;
    }

    /**
     * Collects live zombies and intact destructible barriers whose shape meets the line within
     * spreadTolerance. Each gets a distance of dx squared plus half of dy, squared, so vertical
     * offset counts less: dx 30 and dy 40 give 1300. The list is sorted with
     * TargetDistanceComparator, and callers take index 0 as the target hit first. A new Array is
     * made on every call.
     */
    private Array<Target> findTargets(float fromX, float fromY, float toX, float toY)
    {
        Array found = new Array<>();
        Array zombies = ZombiePool.getInstance().getZombies();
        int size = zombies.size;
        for (int i = 0; i < size; i++)
        {
            Zombie zombie = (Zombie) zombies.get(i);
            if (!zombie.isDead() && zombie.intersects(fromX, fromY, toX, toY, spreadTolerance))
            {
                float dx = zombie.getX() - getX();
                float dy = zombie.getY() - getY();
                zombie.setDistance(dx * dx + dy * dy * 0.5F * 0.5F);
                found.add(zombie);
            }
        }
        Array barriers = BarrierPool.getInstance().getBarriers();
        int barrierCount = barriers.size;
        for (int i = 0; i < barrierCount; i++)
        {
            Barrier barrier = (Barrier) barriers.get(i);
            if (!barrier.isDestroyed() && barrier.isDestructible()
                    && barrier.intersects(fromX, fromY, toX, toY, spreadTolerance))
            {
                float dx = barrier.getHitX() - getX();
                float dy = barrier.getHitY() - getY();
                barrier.setDistance(dx * dx + dy * dy * 0.5F * 0.5F);
                found.add(barrier);
            }
        }
        if (found.size > 1)
        {
            found.sort(new TargetDistanceComparator(this));
        }
        return found;
    }

    /**
     * Same as findTargets but for barriers only, sorted with BarrierDistanceComparator.
     */
    private Array<Target> findBarriers(float fromX, float fromY, float toX, float toY)
    {
        Array found = new Array<>();
        Array barriers = BarrierPool.getInstance().getBarriers();
        int size = barriers.size;
        for (int i = 0; i < size; i++)
        {
            Barrier barrier = (Barrier) barriers.get(i);
            if (!barrier.isDestroyed() && barrier.isDestructible()
                    && barrier.intersects(fromX, fromY, toX, toY, spreadTolerance))
            {
                float dx = barrier.getHitX() - getX();
                float dy = barrier.getHitY() - getY();
                barrier.setDistance(dx * dx + dy * dy * 0.5F * 0.5F);
                found.add(barrier);
            }
        }
        if (found.size > 1)
        {
            found.sort(new BarrierDistanceComparator(this));
        }
        return found;
    }

    /**
     * Melee swing. Every live zombie and destructible barrier in reach is hit. Zombies are pushed
     * 100 scaled units away from the hero, with hit type 4 or 5 by melee type. A miss plays a
     * different sound from a hit.
     */
    public void meleeSweep(int hitDamage)
    {
        Iterator<Zombie> iterator = ZombiePool.getInstance().getZombies().iterator();
        Array hits = new Array<>();
        while (iterator.hasNext())
        {
            Zombie zombie = iterator.next();
            if (!zombie.isDead() && reachesZombie(zombie) != 0)
            {
                hits.add(zombie);
            }
        }
        Array barriers = BarrierPool.getInstance().getBarriers();
        for (int i = barriers.size - 1; i >= 0; i--)
        {
            Barrier barrier = (Barrier) barriers.get(i);
            if (barrier.isDestructible() && 1 == reachesBarrier(barrier))
            {
                hits.add(barrier);
            }
        }
        int size = hits.size;
        int push = (int) (100.0F * RGame.SCALE_FACTOR);
        for (int i = 0; i < size; i++)
        {
            Target target = (Target) hits.get(i);
            if (target instanceof Zombie)
            {
                Zombie zombie = (Zombie) target;
                int direction;
                if (zombie.getX() - getX() > 0.0F)
                {
                    direction = 1;
                }
                else
                {
                    direction = -1;
                }
                if (characterData.getMeleeType() == 1)
                {
                    zombie.takeHit(hitDamage, push, 4, direction, 100, 0.0F);
                }
                else
                {
                    zombie.takeHit(hitDamage, push, 5, direction, 100, 0.0F);
                }
            }
            else
            {
                Barrier barrier = (Barrier) target;
                barrier.damage(hitDamage, barrier.getHitX() - getX() > 0.0F ? 1 : -1);
            }
        }
        if (size == 0)
        {
            SoundManager.play(30);
        }
        else if (characterData.getMeleeType() == 1)
        {
            SoundManager.play(59);
        }
        else
        {
            SoundManager.play(62);
        }
    }

    public void fireBlast(int hitDamage, String partName)
    {
        float x = getX();
        float y = getY();
        // The shot line runs one screen width ahead. Spread is (100 minus accuracy capped at 100)
        // / 2 plus 15, so accuracy 80 gives an end Y of ±25 scaled units. 57.295776 is 180 over
        // pi, which turns the atan2 result into degrees.
        float endX = facingRight ? RGame.CAMERA_WIDTH + x : x - RGame.CAMERA_WIDTH;
        int accuracy = characterData.getAccuracy() + currentWeapon.getAccuracy();
        int spread = (100 - (accuracy <= 100 ? accuracy : 100)) / 2 + 15;
        float endY = y + MathUtils.random(-spread, spread) * RGame.SCALE_FACTOR;
        float angle = MathUtils.atan2(endY - y, RGame.CAMERA_WIDTH) * 57.295776F;
        float trailAngle = !facingRight ? 180.0F - angle : angle;
        if (warMachineMode)
        {
            muzzleWorld[0] = -3.0F;
            muzzleWorld[1] = 32.0F;
        }
        else
        {
            int[] offset = currentWeapon.getMuzzleOffset();
            muzzleWorld[0] = offset[0];
            muzzleWorld[1] = offset[1];
        }
        getPart(partName).getLocalToSceneTransformation().transform(muzzleWorld);
        float startX = muzzleWorld[0];
        float startY = muzzleWorld[1];
        float gap = 20.0F * RGame.SCALE_FACTOR;
        Array<Target> targets = findTargets(x, y, endX, endY);
        int zIndex;
        float length;
        float impactX;
        // The impact lands 20 scaled units before the nearest target, and the beam length is
        // measured to the target's near edge. With no target the impact X is 0, so no explosion
        // spawns and a tracer is drawn instead.
        if (targets.size > 0)
        {
            Target target = targets.get(0);
            if (target instanceof Zombie)
            {
                Zombie zombie = (Zombie) target;
                if (facingRight)
                {
                    length = Math.abs(zombie.getX() - (getX() + gap));
                    impactX = zombie.getX() - gap;
                }
                else
                {
                    length = Math.abs(zombie.getX() - (getX() - gap));
                    impactX = zombie.getX() + gap;
                }
                zIndex = zombie.getZIndex() + 1;
            }
            else if (target instanceof Barrier)
            {
                Barrier barrier = (Barrier) target;
                if (facingRight)
                {
                    length = Math.abs(barrier.getX() - getX());
                    impactX = barrier.getHitX() - gap;
                }
                else
                {
                    length = Math.abs(barrier.getX() + barrier.getWidth() - getX());
                    impactX = barrier.getHitX() + gap;
                }
                zIndex = barrier.getZIndex() + 1;
            }
            else
            {
                impactX = 0.0F;
                zIndex = -1;
                length = 0.0F;
            }
        }
        else
        {
            impactX = 0.0F;
            zIndex = -1;
            length = 0.0F;
        }
        if (impactX > 0.0F)
        {
            EffectPool.getInstance().spawnImpact(impactX, mY, mZIndex, !facingRight);
            if (projectileSpawner != null)
            {
                // The blast deals area damage of radius 175 scaled units with the BlastGun's blast
                // power, so this mode must belong to a BlastGun.
                projectileSpawner.onExplode(damage, impactX, mY, RGame.SCALE_FACTOR * 175.0F,
                        ((BlastGun) currentWeapon).getBlastPower(), 0.0F, false);
            }
        }
        drawTrail(Math.abs(length), trailAngle, startX, startY, 1.0F, zIndex);
    }

    /**
     * Single bullet that hits only the nearest target on its line. The war machine uses a fixed
     * accuracy of 70, which gives a spread of 30. A hitY of 0 means the muzzle's scene Y is used
     * as the hit height.
     */
    public void fireBullet(int hitDamage, String partName, float hitY)
    {
        float x = getX();
        float y = getY();
        float endX = facingRight ? RGame.CAMERA_WIDTH + x : x - RGame.CAMERA_WIDTH;
        int accuracy = characterData.getAccuracy() + currentWeapon.getAccuracy();
        int cappedAccuracy = accuracy > 100 ? 100 : accuracy;
        int spread = (100 - (warMachineMode ? 70 : cappedAccuracy)) / 2 + 15;
        float endY = y + MathUtils.random(-spread, spread) * RGame.SCALE_FACTOR;
        float angle = MathUtils.atan2(endY - y, RGame.CAMERA_WIDTH) * 57.295776F;
        float trailAngle = !facingRight ? 180.0F - angle : angle;
        if (warMachineMode)
        {
            muzzleWorld[0] = -3.0F;
            muzzleWorld[1] = 32.0F;
        }
        else
        {
            int[] offset = currentWeapon.getMuzzleOffset();
            muzzleWorld[0] = offset[0];
            muzzleWorld[1] = offset[1];
        }
        getPart(partName).getLocalToSceneTransformation().transform(muzzleWorld);
        float startX = muzzleWorld[0];
        if (hitY == 0.0F)
        {
            hitY = muzzleWorld[1];
        }
        float length = 0.0F;
        int zIndex = -1;
        Array<Target> targets = findTargets(x, y, endX, endY);
        if (targets.size > 0)
        {
            Target target = targets.get(0);
            if (target instanceof Zombie)
            {
                Zombie zombie = (Zombie) target;
                int direction;
                if (zombie.getX() - getX() > 0.0F)
                {
                    direction = 1;
                }
                else
                {
                    direction = -1;
                }
                int weaponId = currentWeapon.getWeaponId();
                // Hit type 1 is a chance by weapon group: ids 9, 15 and 11 get it when a roll of 0
                // to 3 is above 1 (2 in 4), and ids 16, 21, 27, 23 and 28 when it is above 2 (1 in
                // 4). All remaining cases pass type 0.
                if (weaponId != 24 && weaponId != 17 && !warMachineMode)
                {
                    if (weaponId != 16 && weaponId != 21 && weaponId != 27 && weaponId != 23 && weaponId != 28)
                    {
                        if (weaponId != 9 && weaponId != 15 && weaponId != 11)
                        {
                            zombie.takeHit(hitDamage, knockbackDistance, 0, direction, attackKnockback, hitY);
                        }
                        else if (1 < MathUtils.random(0, 3))
                        {
                            zombie.takeHit(hitDamage, knockbackDistance, 1, direction, attackKnockback, hitY);
                        }
                        else
                        {
                            zombie.takeHit(hitDamage, knockbackDistance, 0, direction, attackKnockback, hitY);
                        }
                    }
                    else if (2 < MathUtils.random(0, 3))
                    {
                        zombie.takeHit(hitDamage, knockbackDistance, 1, direction, attackKnockback, hitY);
                    }
                    else
                    {
                        zombie.takeHit(hitDamage, knockbackDistance, 0, direction, attackKnockback, hitY);
                    }
                }
                else if (3 < MathUtils.random(0, 3))
                {
                    zombie.takeHit(hitDamage, knockbackDistance, 1, direction, attackKnockback, hitY);
                }
                else
                {
                    zombie.takeHit(hitDamage, knockbackDistance, 0, direction, attackKnockback, hitY);
                }
                // The tracer stops 20 scaled units before the zombie. For a barrier it stops at
                // the near edge.
                length = facingRight ? Math.abs(zombie.getX() - (getX() + 20.0F * RGame.SCALE_FACTOR))
                        : Math.abs(zombie.getX() - (getX() - 20.0F * RGame.SCALE_FACTOR));
                zIndex = zombie.getZIndex() + 1;
            }
            else if (target instanceof Barrier)
            {
                Barrier barrier = (Barrier) target;
                length = facingRight ? Math.abs(barrier.getX() - getX())
                        : Math.abs(barrier.getX() + barrier.getWidth() - getX());
                barrier.damage(hitDamage, barrier.getHitX() - x > 0.0F ? 1 : -1);
                zIndex = barrier.getZIndex() + 1;
            }
        }
        drawTrail(Math.abs(length), trailAngle, startX, hitY, 1.0F, zIndex);
    }

    /**
     * Piercing shot along the weapon range. It hits up to four targets nearest-first, each taking
     * 25% less than the first: 100 damage gives 100, 75, 50 and 25. The trail is always a flying
     * tracer.
     */
    public void firePiercing(int hitDamage, String partName)
    {
        float x = getX();
        float y = getY();
        float endX = facingRight ? attackRange + x : x - attackRange;
        int accuracy = characterData.getAccuracy() + currentWeapon.getAccuracy();
        int spread = (100 - (accuracy > 100 ? 100 : accuracy)) / 2 + 15;
        float endY = y + MathUtils.random(-spread, spread) * RGame.SCALE_FACTOR;
        float angle = MathUtils.atan2(endY - y, RGame.CAMERA_WIDTH) * 57.295776F;
        float trailAngle = !facingRight ? 180.0F - angle : angle;
        int[] offset = currentWeapon.getMuzzleOffset();
        muzzleWorld[0] = offset[0];
        muzzleWorld[1] = offset[1];
        getPart(partName).getLocalToSceneTransformation().transform(muzzleWorld);
        float startX = muzzleWorld[0];
        float startY = muzzleWorld[1];
        Array<Target> targets = findTargets(x, y, endX, endY);
        int size = targets.size;
        int hitCount = size > 4 ? 4 : size;
        int hitIndex = 0;
        for (int i = 0; i < hitCount; i++)
        {
            Target target = targets.get(i);
            int reducedDamage = (int) (hitDamage * (1.0F - hitIndex * 0.25F));
            if (reducedDamage < 0)
            {
                break;
            }
            hitIndex++;
            if (target instanceof Zombie)
            {
                Zombie zombie = (Zombie) target;
                int direction = zombie.getX() - getX() > 0.0F ? 1 : -1;
                zombie.takeHit(reducedDamage, knockbackDistance, 1, direction, attackKnockback, startY);
            }
            else if (target instanceof Barrier)
            {
                Barrier barrier = (Barrier) target;
                barrier.damage(reducedDamage, barrier.getHitX() - x > 0.0F ? 1 : -1);
            }
        }
        drawTrail(0.0F, trailAngle, startX, startY, 1.0F);
    }

    /**
     * Flat shockwave within attackRange. Every zombie and barrier on the line takes full damage,
     * and zombies get hit type 4 or 5 at random.
     */
    public void fireShockwave(int hitDamage, String partName)
    {
        float x = getX();
        float y = getY();
        float endX = facingRight ? attackRange + x : x - attackRange;
        float angle = MathUtils.atan2(y - y, RGame.CAMERA_WIDTH) * 57.295776F;
        if (!facingRight)
        {
            float mirroredAngle = 180.0F - angle;
        }
        Array<Target> targets = findTargets(x, y, endX, y);
        int size = targets.size;
        for (int i = 0; i < size; i++)
        {
            Target target = targets.get(i);
            if (target instanceof Zombie)
            {
                Zombie zombie = (Zombie) target;
                int direction = zombie.getX() - getX() > 0.0F ? 1 : -1;
                zombie.takeHit(hitDamage, knockbackDistance, MathUtils.randomBoolean() ? 4 : 5, direction,
                        attackKnockback, 0.0F);
            }
            else if (target instanceof Barrier)
            {
                Barrier barrier = (Barrier) target;
                barrier.damage(hitDamage, barrier.getHitX() - x > 0.0F ? 1 : -1);
            }
        }
    }

    /**
     * Five-pellet shot whose line reaches two thirds of a screen ahead. When a roll of 0 to 99 is
     * below accuracy, the tight set (offsets ±40, shares 1/10, 1/5, 1/2) is used, and otherwise
     * the wide set (±60, shares 1/8, 1/4, 3/8). For example, 40 damage splits into 4, 8, 20, 8, 4
     * or 5, 10, 15, 10, 5.
     */
    public void fireSpread(int hitDamage, String partName)
    {
        nearShotCounts[0] = hitDamage / 10;
        nearShotCounts[1] = hitDamage / 5;
        nearShotCounts[2] = hitDamage / 2;
        nearShotCounts[3] = hitDamage / 5;
        nearShotCounts[4] = hitDamage / 10;
        farShotCounts[0] = hitDamage / 8;
        farShotCounts[1] = hitDamage / 4;
        farShotCounts[2] = hitDamage * 3 / 8;
        farShotCounts[3] = hitDamage / 4;
        farShotCounts[4] = hitDamage / 8;
        float x = getX();
        float y = getY();
        float endX = facingRight ? RGame.CAMERA_WIDTH * 2.0F / 3.0F + x : x - RGame.CAMERA_WIDTH * 2.0F / 3.0F;
        int[] offset = currentWeapon.getMuzzleOffset();
        muzzleWorld[0] = offset[0];
        muzzleWorld[1] = offset[1];
        getPart(partName).getLocalToSceneTransformation().transform(muzzleWorld);
        float startX = muzzleWorld[0];
        float startY = muzzleWorld[1];
        int accuracy = characterData.getAccuracy() + currentWeapon.getAccuracy();
        int tight = MathUtils.random(0, 99) < accuracy ? 1 : 0;
        // Spread hits push a quarter as far. knockbackDistance is divided as an int before the
        // conversion, so 10 gives 2.
        float push = knockbackDistance / 4;
        for (int pellet = 0; pellet < 5; pellet++)
        {
            float angle = AIM_ANGLES[pellet] + MathUtils.random(-1.5F, 1.5F);
            if (!facingRight)
            {
                angle = 180.0F - angle;
            }
            int pelletDamage;
            float pelletY;
            if (tight != 0)
            {
                float baseY = spreadOffsetsNear[pellet] + y;
                pelletY = MathUtils.random(-3, 3) + baseY;
                pelletDamage = nearShotCounts[pellet];
            }
            else
            {
                float baseY = spreadOffsetsFar[pellet] + y;
                pelletY = MathUtils.random(-5, 5) + baseY;
                pelletDamage = farShotCounts[pellet];
            }
            Array targets = findTargets(x, y, endX, pelletY);
            int size = targets.size;
            // Each pellet hits up to three targets, each after the first taking 33% less: 20 gives
            // 20, 13 and 6.
            int hitCount = size > 3 ? 3 : size;
            int hitIndex = 0;
            for (int i = 0; i < hitCount; i++)
            {
                Target target = (Target) targets.get(i);
                int reducedDamage = (int) (pelletDamage * (1.0F - hitIndex * 0.33F));
                if (reducedDamage < 0)
                {
                    break;
                }
                hitIndex++;
                if (target instanceof Zombie)
                {
                    Zombie zombie = (Zombie) target;
                    // Zombies farther than 75 scaled units from the muzzle are hit at a height
                    // that follows the pellet's angle: facing right at 12 degrees, 200 units away
                    // gives a hit about 42.5 units lower than the muzzle. Nearer zombies are hit
                    // at muzzle height.
                    float hitY = MathUtils.cosDeg(angle) != 0.0F
                            ? Math.abs(zombie.getX() - startX) < 75.0F * RGame.SCALE_FACTOR ? startY
                            : startY + Math.abs(zombie.getX() - startX) * MathUtils.sinDeg(angle) / MathUtils.cosDeg(angle)
                            : startY;
                    zombie.takeSpreadHit(reducedDamage, push, 1, zombie.getX() - getX() > 0.0F ? 1 : -1,
                            attackKnockback, hitY);
                }
                else if (target instanceof Barrier)
                {
                    Barrier barrier = (Barrier) target;
                    barrier.damage(reducedDamage, barrier.getHitX() - x > 0.0F ? 1 : -1);
                }
            }
            drawTrail(0.0F, angle, startX, startY, NEAR_SCALES[pellet] + MathUtils.random(-0.1F, 0.1F));
        }
    }

    /**
     * Same damage split, target lines and hit heights as fireSpread. Only the tracer scales
     * differ, taken from FAR_SCALES.
     */
    public void fireWideSpread(int hitDamage, String partName)
    {
        nearShotCounts[0] = hitDamage / 10;
        nearShotCounts[1] = hitDamage / 5;
        nearShotCounts[2] = hitDamage / 2;
        nearShotCounts[3] = hitDamage / 5;
        nearShotCounts[4] = hitDamage / 10;
        farShotCounts[0] = hitDamage / 8;
        farShotCounts[1] = hitDamage / 4;
        farShotCounts[2] = hitDamage * 3 / 8;
        farShotCounts[3] = hitDamage / 4;
        farShotCounts[4] = hitDamage / 8;
        float x = getX();
        float y = getY();
        float endX = facingRight ? RGame.CAMERA_WIDTH * 2.0F / 3.0F + x : x - RGame.CAMERA_WIDTH * 2.0F / 3.0F;
        int[] offset = currentWeapon.getMuzzleOffset();
        muzzleWorld[0] = offset[0];
        muzzleWorld[1] = offset[1];
        getPart(partName).getLocalToSceneTransformation().transform(muzzleWorld);
        float startX = muzzleWorld[0];
        float startY = muzzleWorld[1];
        int accuracy = characterData.getAccuracy() + currentWeapon.getAccuracy();
        int tight = MathUtils.random(0, 99) < accuracy ? 1 : 0;
        for (int pellet = 0; pellet < 5; pellet++)
        {
            float angle = AIM_ANGLES[pellet] + MathUtils.random(-1.5F, 1.5F);
            if (!facingRight)
            {
                angle = 180.0F - angle;
            }
            int pelletDamage;
            float pelletY;
            if (tight != 0)
            {
                float baseY = spreadOffsetsNear[pellet] + y;
                pelletY = MathUtils.random(-3, 3) + baseY;
                pelletDamage = nearShotCounts[pellet];
            }
            else
            {
                float baseY = spreadOffsetsFar[pellet] + y;
                pelletY = MathUtils.random(-5, 5) + baseY;
                pelletDamage = farShotCounts[pellet];
            }
            float push = knockbackDistance / 4;
            Array targets = findTargets(x, y, endX, pelletY);
            int size = targets.size;
            int hitCount = size > 3 ? 3 : size;
            int hitIndex = 0;
            for (int i = 0; i < hitCount; i++)
            {
                Target target = (Target) targets.get(i);
                int reducedDamage = (int) (pelletDamage * (1.0F - hitIndex * 0.33F));
                if (reducedDamage < 0)
                {
                    break;
                }
                hitIndex++;
                if (target instanceof Zombie)
                {
                    Zombie zombie = (Zombie) target;
                    float hitY = MathUtils.cosDeg(angle) != 0.0F
                            ? Math.abs(zombie.getX() - startX) < 75.0F * RGame.SCALE_FACTOR ? startY
                            : startY + Math.abs(zombie.getX() - startX) * MathUtils.sinDeg(angle) / MathUtils.cosDeg(angle)
                            : startY;
                    zombie.takeSpreadHit(reducedDamage, push, 1, zombie.getX() - getX() > 0.0F ? 1 : -1,
                            attackKnockback, hitY);
                }
                else if (target instanceof Barrier)
                {
                    Barrier barrier = (Barrier) target;
                    barrier.damage(reducedDamage, barrier.getHitX() - x > 0.0F ? 1 : -1);
                }
            }
            drawTrail(0.0F, angle, startX, startY, FAR_SCALES[pellet] + MathUtils.random(-0.1F, 0.1F));
        }
    }

    /**
     * Dead in state 3, or as soon as queued damage reaches current health.
     */
    @Override
    public boolean isDead()
    {
        return state == 3 || health - pendingDamage <= 0;
    }

    /**
     * Takes a hit. A shielded or hidden hero ignores it. A dead one only sprays blood half the
     * time. While transforming in the war machine the full amount is returned unapplied, and every
     * other path returns 0.
     */
    @Override
    public int takeDamage(int amount, int attackerType, float force, int damageType)
    {
        if (!shielded && isVisible())
        {
            if (isDead())
            {
                if (MathUtils.randomBoolean())
                {
                    float offset = getBodyHeight() * MathUtils.random(1.0F, 1.25F) / 4.0F;
                    if (facingRight)
                    {
                        EffectManager.spawnBlood(mX + MathUtils.random(30, 60) * RGame.SCALE_FACTOR,
                                mY - offset, offset, mZIndex + 5, damageType);
                    }
                    else
                    {
                        EffectManager.spawnBlood(mX - MathUtils.random(30, 60) * RGame.SCALE_FACTOR,
                                mY - offset, offset, mZIndex + 5, damageType);
                    }
                }
            }
            else
            {
                if (isTransforming())
                {
                    return amount;
                }
                // The war machine loses bossHealth, and at zero or less it leaves the form. No
                // stagger or pending damage applies.
                if (warMachineMode)
                {
                    bossHealth -= amount;
                    if (listener != null)
                    {
                        listener.onHealthChanged(bossHealth, bossMaxHealth, false);
                    }
                    if (bossHealth <= 0)
                    {
                        listener.onBoostActivated(null, false);
                        exitWarMachine();
                    }
                    return 0;
                }
                // The pain voice plays at most once per cooldown. Which voice set is used depends
                // on hasAltVoice.
                if (hitCooldown <= 0.0F)
                {
                    if (characterData.hasAltVoice())
                    {
                        if (MathUtils.randomBoolean())
                        {
                            SoundManager.play(46);
                        }
                        else
                        {
                            SoundManager.play(68);
                        }
                    }
                    else if (MathUtils.randomBoolean())
                    {
                        SoundManager.play(47);
                    }
                    else
                    {
                        SoundManager.play(69);
                    }
                    hitCooldown = MathUtils.random(1.5F, 2.5F);
                }
                // Outside state 4, damage is queued for the next onAction and the hero staggers.
                // If the queue now meets or passes health, extra blood spawns and the listener
                // hears of the fatal hit. In state 4 only blood is shown.
                if (getState() != 4)
                {
                    hitStunTimer = MathUtils.random(0.25F, 0.35F);
                    pendingDamage += amount;
                    this.lastDamageType = damageType;
                    if (health <= pendingDamage)
                    {
                        float offset = getBodyHeight() * MathUtils.random(1.3F, 1.5F) / 3.0F;
                        EffectManager.spawnBlood(mX + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR,
                                mY - offset, offset, mZIndex + 5, damageType);
                        if (listener != null)
                        {
                            listener.onFatalHit(1);
                        }
                    }
                    // The flinch plays only when no shot or busy animation is running. It does not
                    // restart within the first four frames of the same flinch. Returning early
                    // there still leaves the damage queued.
                    if (!busy && !shooting)
                    {
                        if (!altStance && !secondaryAttack)
                        {
                            if (!specialAttack)
                            {
                                if (bodyTrack.getName().equals("get_hit1") && bodyTrack.getFrame() < 4)
                                {
                                    return 0;
                                }
                                hitStunTimer = 0.25F;
                                bodyTrack.play("get_hit1", true, 0, new HitListener(this));
                                handRightTrack.play("get_hit1", true, 0);
                                handLeftTrack.play("get_hit1", true, 0);
                            }
                        }
                        else
                        {
                            if (bodyTrack.getName().equals("get_hit2") && bodyTrack.getFrame() < 4)
                            {
                                return 0;
                            }
                            hitStunTimer = 0.25F;
                            bodyTrack.setSpeed(bodyTrack.getDefaultSpeed());
                            handLeftTrack.setSpeed(handLeftTrack.getDefaultSpeed());
                            bodyTrack.play("get_hit2", true, 0, new AltHitListener(this));
                            if (altStance)
                            {
                                handLeftTrack.play("get_hit2", true, 0);
                            }
                        }
                    }
                }
                else
                {
                    float offset = getBodyHeight() * MathUtils.random(1.3F, 1.5F) / 3.0F;
                    EffectManager.spawnBlood(mX + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR,
                            mY - offset, offset, mZIndex + 5, damageType);
                }
            }
            amount = 0;
        }
        else
        {
            amount = 0;
        }
        return amount;
    }

    /**
     * Called when the bag selects a gun. It ends the old weapon's flame or beam effects, clears
     * all attack flags and equips the new gun with ignoreTargets set, so the draw animation always
     * plays. A null gun is ignored.
     */
    @Override
    public void onGunSelected(GunData gun)
    {
        if (gun != null)
        {
            canAct = true;
            if (this.currentWeapon != null)
            {
                switch (this.currentWeapon.getFireMode())
                {
                    case 7:
                        flameEffect.setVisible(false);
                        flameStage = 0;
                        break;
                    case 10:
                        sparkStage = 0;
                        registerEntityModifier(new DelayModifier(glowTimer, new WeaponChangeSparkListener(this)));
                        break;
                    default:
                        break;
                }
            }
            altStance = false;
            specialAttack = false;
            secondaryAttack = false;
            firing = false;
            shooting = false;
            this.currentWeapon = gun;
            weaponMode = 0;
            equipGun(true);
        }
    }

    /**
     * Hides every bag gun's parts, then shows either the current gun's parts or the melee parts. A
     * gun also sets the fire animation, muzzle part, hand flag and textures, and works out
     * spreadTolerance. Afterwards all tracks are refreshed and any motion is replayed so the speed
     * penalties match.
     */
    public void updateWeaponParts(boolean gunMode)
    {
        Array guns = GameData.getInstance().getWeaponBag().getGuns();
        for (int i = 0; i < guns.size; i++)
        {
            int[] partIds = ((GunData) guns.get(i)).getPartIds();
            for (int j = 0; j < partIds.length; j++)
            {
                if (partIds[j] != -1 && parts.get(partIds[j]) != null)
                {
                    parts.get(partIds[j]).shown = false;
                }
            }
        }
        if (gunMode)
        {
            int[] meleeParts = characterData.getMeleeParts();
            for (int i = 0; i < meleeParts.length; i++)
            {
                if (meleeParts[i] != -1 && parts.get(meleeParts[i]) != null)
                {
                    parts.get(meleeParts[i]).shown = false;
                }
            }
            int[] visibleParts = currentWeapon.getVisiblePartIds();
            for (int i = 0; i < visibleParts.length; i++)
            {
                if (visibleParts[i] != -1 && parts.get(visibleParts[i]) != null)
                {
                    parts.get(visibleParts[i]).shown = true;
                }
            }
            attackAnimName = currentWeapon.getFireAnimation();
            attackRegionName = currentWeapon.getMuzzlePart();
            mirrorOnFire = currentWeapon.isFrontHand();
            if (currentWeapon.isDualWield())
            {
                ITextureRegion region = TextureCache.getRegion(currentWeapon.getTextureName());
                getPart(currentWeapon.getLeftPart()).setRegion(region);
                getPart(currentWeapon.getRightPart()).setRegion(region);
            }
            else
            {
                getPart(attackRegionName).setRegion(TextureCache.getRegion(currentWeapon.getTextureName()));
            }
            // Lower combined accuracy widens the line used to pick up targets.
            int accuracy = characterData.getAccuracy() + currentWeapon.getAccuracy();
            // Tolerance steps: accuracy up to 50 gives 1, up to 100 gives 10. Above 100 it is 10
            // plus a fifth of the excess in ints, so 130 gives 16.
            if (accuracy <= 50)
            {
                spreadTolerance = 1.0F;
            }
            else if (accuracy <= 60)
            {
                spreadTolerance = 2.0F;
            }
            else if (accuracy <= 70)
            {
                spreadTolerance = 3.0F;
            }
            else if (accuracy <= 80)
            {
                spreadTolerance = 5.0F;
            }
            else if (accuracy <= 90)
            {
                spreadTolerance = 7.0F;
            }
            else if (accuracy <= 100)
            {
                spreadTolerance = 10.0F;
            }
            else
            {
                accuracy -= 100;
                spreadTolerance = accuracy / 5 + 10;
            }
            // Class bonus: CompactGun and BlastGun add 5, SpreadGun, BurstGun and FlameGun add 10,
            // HeavyGun and SiegeGun add 20, and a wide spread adds 5 more. For example, accuracy
            // 75 on a HeavyGun gives 25 before scaling.
            if (!(currentWeapon instanceof CompactGun) && !(currentWeapon instanceof BlastGun))
            {
                if (!(currentWeapon instanceof SpreadGun) && !(currentWeapon instanceof BurstGun)
                        && !(currentWeapon instanceof FlameGun))
                {
                    if (currentWeapon instanceof HeavyGun || currentWeapon instanceof SiegeGun)
                    {
                        spreadTolerance += 20.0F;
                    }
                }
                else
                {
                    spreadTolerance += 10.0F;
                }
            }
            else
            {
                spreadTolerance += 5.0F;
            }
            if (currentWeapon.hasWideSpread())
            {
                spreadTolerance += 5.0F;
            }
            spreadTolerance *= RGame.SCALE_FACTOR;
        }
        else
        {
            int[] meleeParts = characterData.getMeleeParts();
            for (int i = 0; i < meleeParts.length; i++)
            {
                if (meleeParts[i] != -1 && parts.get(meleeParts[i]) != null)
                {
                    parts.get(meleeParts[i]).shown = true;
                }
            }
            attackAnimName = characterData.getMeleeAnimation();
            mirrorOnFire = characterData.isMeleeFrontHand();
        }
        handLeftTrack.refresh();
        handRightTrack.refresh();
        bodyTrack.refresh();
        footTrack.refresh();
        if (getVelocityX() != 0.0F || getVelocityY() != 0.0F)
        {
            refreshMovement();
        }
    }

    public String getAttackAnimation()
    {
        return attackAnimName;
    }

    /**
     * Switches to the current gun and loads its interval, the mech interval in mech mode, along
     * with knockback, range and damage. Damage is gun damage times powerMultiplier times
     * damageBonus, truncated: 30 times 1.5 times 1.25 gives 56. It returns true when a zombie is
     * within aggroRange and targets are not ignored, skipping the draw animation. Otherwise it
     * plays the draw animation with busy set and returns false.
     */
    public boolean equipGun(boolean ignoreTargets)
    {
        boolean targetNearby;
        if (currentWeapon != null && !isDead())
        {
            weaponMode = 0;
            altStance = false;
            specialAttack = false;
            busy = true;
            switchingWeapon = true;
            spinEffect.setVisible(false);
            if (mechMode)
            {
                fireInterval = currentWeapon.getMechFireInterval();
            }
            else
            {
                fireInterval = currentWeapon.getFireInterval();
            }
            knockbackDistance = currentWeapon.getForce();
            attackKnockback = currentWeapon.getKnockback();
            damage = (int) (currentWeapon.getDamage() * powerMultiplier * damageBonus);
            fireTimer = fireInterval;
            attackRange = currentWeapon.getRange();
            attackHeight = currentWeapon.getRangeHeight();
            if (listener != null)
            {
                listener.onWeaponChanged(currentWeapon);
            }
            updateWeaponParts(true);
            if (currentWeapon.getWeaponId() == 25)
            {
                parts.get(getPartIndex("w22_1")).shown = false;
            }
            if (hasMeleeTarget(aggroRange) && !ignoreTargets)
            {
                busy = false;
                if (currentWeapon.getWeaponId() == 25 && currentWeapon.getAmmo() > 0)
                {
                    parts.get(getPartIndex("w22_1")).shown = true;
                }
                targetNearby = true;
            }
            else
            {
                handRightTrack.play(currentWeapon.getDrawAnimation(), true, 0, new WeaponSwitchListener(this));
                handLeftTrack.play(currentWeapon.getDrawAnimation(), true, 0);
                bodyTrack.play(currentWeapon.getDrawAnimation(), true, 0);
                targetNearby = false;
            }
        }
        else
        {
            targetNearby = false;
        }
        return targetNearby;
    }

    /**
     * Switches to melee, hides every gun effect and loads the melee stats. Melee damage uses
     * powerMultiplier but not damageBonus. Without an animation the hero can act at once. With
     * one, busy stays set until MeleeSwitchListener, which is attached to the draw animation.
     */
    protected void equipMelee(boolean animate)
    {
        weaponMode = 1;
        shooting = false;
        firing = false;
        flameStage = 0;
        sparkStage = 0;
        flameEffect.setVisible(false);
        sparkEffect.setVisible(false);
        glowEffect.setVisible(false);
        spinEffect.setVisible(false);
        fireInterval = characterData.getMeleeInterval();
        fireTimer = fireInterval;
        attackRange = characterData.getMeleeRange();
        attackHeight = characterData.getMeleeHeight();
        damage = (int) (characterData.getMeleeDamage() * powerMultiplier);
        knockbackDistance = characterData.getMeleeForce();
        attackKnockback = characterData.getMeleeKnockback();
        updateWeaponParts(false);
        if (animate)
        {
            handRightTrack.playOnce(characterData.getMeleeDrawAnimation(), 0, new MeleeSwitchListener(this));
            handLeftTrack.playOnce(characterData.getMeleeDrawAnimation(), 0);
            bodyTrack.playOnce(characterData.getMeleeDrawAnimation(), 0);
        }
        else
        {
            busy = false;
            canAct = true;
        }
    }

    /**
     * Nearest target on a flat line within attackRange, or null.
     */
    private Target findNearestTarget()
    {
        float x = getX();
        float y = getY();
        Array<Target> targets = findTargets(x, y, facingRight ? attackRange + x : x - attackRange, y);
        return targets.size > 0 ? targets.get(0) : null;
    }

    /**
     * X of the nearest target on a flat line within attackRange: a zombie's X or a barrier's hit
     * X. With no target it returns the point attackRange ahead of the hero.
     */
    private float findTargetX()
    {
        float x = getX();
        float y = getY();
        Array<Target> targets = findTargets(x, y, facingRight ? attackRange + x : x - attackRange, y);
        if (targets.size > 0)
        {
            Target target = targets.get(0);
            if (target instanceof Zombie)
            {
                return ((Zombie) target).getX();
            }
            if (target instanceof Barrier)
            {
                return ((Barrier) target).getHitX();
            }
        }
        return (facingRight ? 1 : -1) * attackRange + mX;
    }

    /**
     * Applies a boost. Boosts used from the panel rather than picked up also count toward quests
     * and complete a matching type 2 objective. Types 0 and 1 add ammo to the bag and to live
     * companions. Type 2 sets the invulnerability timer. Types 4 to 8 start speed, damage, coin,
     * shield and air strike timers, and type 9 enters the war machine.
     */
    public void applyBoost(Boost boost, boolean picked)
    {
        int index = 0;
        if (!isDead())
        {
            if (!picked)
            {
                QuestManager.getInstance().countBoostUsed(boost.getType());
                Objective objective = MissionManager.getInstance().getMission().getObjective(2);
                if (objective != null && objective.getBoostType() == boost.getType())
                {
                    objective.complete();
                }
            }
            listener.onBoostActivated(boost, picked);
            playBoostSound(boost.getType());
            switch (boost.getType())
            {
                case 0:
                case 1:
                    {
                        int ammo = ((AmmoBoost) boost).getAmmo();
                        GameData.getInstance().getWeaponBag().addAmmo(ammo);
                        GunData gun = GameData.getInstance().getWeaponBag().getCurrentGun();
                        if (listener != null)
                        {
                            listener.onWeaponChanged(gun);
                        }
                        Array companions = CompanionPool.getInstance().getCompanions();
                        int size = companions.size;
                        for (int i = 0; i < size; i++)
                        {
                            Companion companion = (Companion) companions.get(i);
                            if (!companion.isDead())
                            {
                                companion.addAmmo(ammo);
                            }
                        }
                        break;
                    }
                case 2:
                    invulnerableTimer = boost.getDuration();
                    break;
                case 3:
                    {
                        // Heal adds the boost's ratio of max health, capped: ratio 0.3 with max
                        // 200 and health 100 gives 160. Live companions and old men are healed
                        // with half the ratio.
                        int maxHealth = characterData.getMaxHealth();
                        health = (int) (((HealBoost) boost).getRatio() * maxHealth) + health;
                        if (health >= maxHealth)
                        {
                            health = maxHealth;
                        }
                        if (listener != null && !warMachineMode)
                        {
                            listener.onHealthChanged(health, maxHealth, false);
                        }
                        MultiSpriteAnimation healEffect = EffectPool.getInstance().obtain(3);
                        effects.add(healEffect);
                        healEffect.setPosition(mX, mY);
                        healEffect.play("active", 0, new HealEffectListener(this, healEffect));
                        Array companions = CompanionPool.getInstance().getCompanions();
                        int size = companions.size;
                        for (int i = 0; i < size; i++)
                        {
                            Companion companion = (Companion) companions.get(i);
                            if (!companion.isDead())
                            {
                                companion.heal(((HealBoost) boost).getRatio() / 2.0F);
                            }
                        }
                        Array oldMen = OldManPool.getInstance().getOldMen();
                        int oldManCount = oldMen.size;
                        for (; index < oldManCount; index++)
                        {
                            OldMan oldMan = (OldMan) oldMen.get(index);
                            if (!oldMan.isDead())
                            {
                                oldMan.heal(((HealBoost) boost).getRatio() / 2.0F);
                            }
                        }
                        break;
                    }
                case 4:
                    // The speed boost adds to the character's base bonus rather than to the
                    // current value, so a second boost renews it instead of stacking.
                    speedBonus = ((SpeedBoost) boost).getBonus() + characterData.getSpeedBonus();
                    speedTimer = boost.getDuration();
                    if (velocityX == 0.0F && velocityY == 0.0F)
                    {
                        break;
                    }
                    refreshMovement();
                    break;
                case 5:
                    {
                        DamageBoost damageBoost = (DamageBoost) boost;
                        powerMultiplier = damageBoost.getMultiplier();
                        if (weaponMode == 1)
                        {
                            damage = (int) (characterData.getMeleeDamage() * powerMultiplier);
                        }
                        else
                        {
                            damage = (int) (currentWeapon.getDamage() * powerMultiplier * damageBonus);
                        }
                        powerTimer = damageBoost.getDuration();
                        break;
                    }
                case 6:
                    GameData.getInstance().setCoinMultiplier(((CoinBoost) boost).getMultiplier());
                    restoreTimer = boost.getDuration();
                    break;
                case 7:
                    shielded = true;
                    shieldTimer = boost.getDuration();
                    break;
                case 8:
                    dropTimer = boost.getDuration();
                    dropInterval = MathUtils.random(0.3F, 0.5F);
                    dropElapsed = 0.0F;
                    break;
                case 9:
                    enterWarMachine((WarMachineBoost) boost);
                    if (listener != null)
                    {
                        listener.onMachineToggled(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Type 1 adds ammo to the bag and to live companions. Type 2 adds coins and counts them for
     * quests. Other types do nothing.
     */
    public void collectItem(int type, int value, int amount)
    {
        if (type == 1)
        {
            GameData.getInstance().getWeaponBag().addAmmo(amount);
            if (listener != null)
            {
                listener.onWeaponChanged(currentWeapon);
            }
            Array companions = CompanionPool.getInstance().getCompanions();
            int size = companions.size;
            for (int i = 0; i < size; i++)
            {
                Companion companion = (Companion) companions.get(i);
                if (!companion.isDead())
                {
                    companion.addAmmo(amount);
                }
            }
            SoundManager.play(16);
            return;
        }
        if (type == 2)
        {
            GameData.getInstance().addCoins(amount);
            QuestManager.getInstance().countCoins(amount);
            SoundManager.play(24);
        }
    }

    /**
     * True only during the transform or exit sequence of the war machine form.
     */
    public boolean isTransforming()
    {
        return transforming && warMachineMode;
    }

    /**
     * Swaps in the war machine skeleton and freezes the hero while the transform animation plays
     * at twice base speed. TransformListener on the body track follows up the transform. Boss
     * health, armour, damage and intervals come from the boost. Calling it while already in the
     * form does nothing.
     */
    public void enterWarMachine(WarMachineBoost boost)
    {
        if (!warMachineMode)
        {
            listener.setWeaponPanelVisible(false);
            listener.onTransformStart();
            loadSkeleton((SkeletonData) DataCache.get("gfx/game/war_machine.json"), textureLibrary);
            setZIndex(mZIndex);
            applyCostume();
            pickedWeapon = false;
            warMachineMode = true;
            transforming = true;
            canAct = false;
            setVelocity(0.0F, 0.0F);
            stopMoving();
            altStance = false;
            specialAttack = false;
            secondaryAttack = false;
            firing = false;
            flameStage = 0;
            sparkStage = 0;
            flameEffect.setVisible(false);
            sparkEffect.setVisible(false);
            glowEffect.setVisible(false);
            spinEffect.setVisible(false);
            knockbackDistance = (int) (50.0F * RGame.SCALE_FACTOR);
            attackKnockback = 30;
            spreadTolerance = 10.0F * RGame.SCALE_FACTOR;
            bodyTrack.setSpeed(getBaseSpeed() * 2.0F);
            footTrack.setSpeed(getBaseSpeed() * 2.0F);
            handLeftTrack.setSpeed(getBaseSpeed() * 2.0F);
            handRightTrack.setSpeed(getBaseSpeed() * 2.0F);
            bodyTrack.playOnce("transform", 0, new TransformListener(this));
            footTrack.playOnce("transform", 0);
            handLeftTrack.playOnce("transform", 0);
            handRightTrack.playOnce("transform", 0);
            bossMeleeGate = boost.getMeleeInterval();
            bossFireInterval = boost.getFireInterval();
            attackRange = characterData.getMeleeRange() + 25.0F * RGame.SCALE_FACTOR;
            bossMaxHealth = boost.getHealth();
            bossHealth = bossMaxHealth;
            if (listener != null)
            {
                listener.onHealthChanged(bossHealth, bossMaxHealth, false);
            }
            bossArmorValue = boost.getArmor();
            machineDamage = boost.getDamage();
        }
    }

    /**
     * Leaves the war machine. An explosion deals six times machineDamage in a radius of 300 scaled
     * units, and 6 to 9 debris pieces fly out, alternating sides. The human skeleton is loaded
     * again, the previous weapon comes back (or the newest bag gun if one was picked up), and
     * onGunSelected equips it again.
     */
    public void exitWarMachine()
    {
        if (warMachineMode)
        {
            altStance = false;
            specialAttack = false;
            secondaryAttack = false;
            firing = false;
            transforming = true;
            listener.setWeaponPanelVisible(false);
            listener.onMachineToggled(false);
            if (projectileSpawner != null)
            {
                projectileSpawner.onExplode(machineDamage * 6, mX, mY, 300.0F * RGame.SCALE_FACTOR, 0.0F, 0.0F, false);
            }
            int pieceCount = MathUtils.random(6, 9);
            String[] pieceTextures = {"piece_71.png", "piece_72.png", "piece_73.png", "piece_24.png", "piece_21.png",
                    "piece_44.png", "piece_43.png", "g_2.png"};
            int side = 1;
            for (int i = 1; i <= pieceCount; i++)
            {
                Debris debris = DebrisPool.getInstance().obtain(0);
                if (debris != null)
                {
                    debris.setRegion(TextureCache.getRegion(pieceTextures[MathUtils.random(0, pieceTextures.length - 1)]));
                    debris.setZIndex(mZIndex);
                    float height = (MathUtils.random(0, 20) + 50) * RGame.SCALE_FACTOR;
                    // Each piece gets a random horizontal speed of up to 300 scaled units on
                    // alternating sides and an upward speed of 400 to 800.
                    debris.launch(getCenterX(), getY() - height, MathUtils.random(0, 300) * side * RGame.SCALE_FACTOR,
                            MathUtils.random(400, 800) * RGame.SCALE_FACTOR, 0.0F, height);
                    side *= -1;
                }
            }
            MultiSpriteAnimation explosion = EffectPool.getInstance().spawnExplosion(false, 1.0F, mX, mY, mZIndex + 1);
            explosion.setScale(1.2F);
            explosion.play("explosion", 0, new MachineExplosionListener(this));
            canAct = false;
            setVelocity(0.0F, 0.0F);
            stopMoving();
            loadSkeleton((SkeletonData) DataCache.get("gfx/game/mc.json"), textureLibrary);
            setZIndex(mZIndex);
            applyCostume();
            if (weaponMode == 1)
            {
                attackRange = characterData.getMeleeRange();
                if (!pickedWeapon)
                {
                    updateWeaponParts(false);
                }
                else
                {
                    GameData.getInstance().getWeaponBag().equipLatest();
                }
            }
            else
            {
                if (!pickedWeapon)
                {
                    updateWeaponParts(true);
                }
                else
                {
                    GameData.getInstance().getWeaponBag().equipLatest();
                }
                attackRange = currentWeapon.getRange();
            }
            pickedWeapon = false;
            if (listener != null)
            {
                listener.onHealthChanged(health, characterData.getMaxHealth(), false);
            }
            onGunSelected(currentWeapon);
        }
    }

    /**
     * Sets the character level, works out damage again for the current weapon mode and refills
     * health to the new maximum.
     */
    public void setLevel(int level)
    {
        characterData.setLevel(level);
        if (weaponMode == 1)
        {
            damage = (int) (characterData.getMeleeDamage() * powerMultiplier);
        }
        else
        {
            damage = (int) (currentWeapon.getDamage() * powerMultiplier * damageBonus);
        }
        health = characterData.getMaxHealth();
        if (listener != null && !warMachineMode)
        {
            listener.onHealthChanged(health, characterData.getMaxHealth(), false);
        }
    }

    /**
     * Box of wallMargin by floorMargin around the hero's feet, as [left, right, top, bottom]: mX
     * 500 with a margin of 40 gives 460 to 540. The shared array is overwritten on each call.
     */
    public float[] getHitBox()
    {
        hitBox[0] = mX - wallMargin;
        hitBox[1] = mX + wallMargin;
        hitBox[2] = mY - floorMargin;
        hitBox[3] = mY + floorMargin;
        return hitBox;
    }

    /**
     * Hides the flame, spark and glow and stops their animations even when the hero is being
     * shown. A later shot brings them back.
     */
    @Override
    public void setVisible(boolean visible)
    {
        flameEffect.setVisible(false);
        sparkEffect.setVisible(false);
        glowEffect.setVisible(false);
        flameEffect.clearEntityModifiers();
        sparkEffect.clearEntityModifiers();
        glowEffect.clearEntityModifiers();
        super.setVisible(visible);
    }

    /**
     * Picks a firing sound by fire mode, and within modes 0, 1 and 3 by weapon id. Modes without a
     * case play nothing.
     */
    private void playFireSound(int fireMode)
    {
        switch (fireMode)
        {
            case 0:
                if (currentWeapon.getWeaponId() == 0)
                {
                    SoundManager.play(1);
                    break;
                }
                if (currentWeapon.getWeaponId() == 6)
                {
                    SoundManager.play(54);
                    break;
                }
                SoundManager.play(55);
                break;
            case 1:
                if (currentWeapon.getWeaponId() == 11)
                {
                    SoundManager.play(53);
                    break;
                }
                SoundManager.play(2);
                break;
            case 2:
                SoundManager.play(3);
                break;
            case 3:
                if (currentWeapon.getWeaponId() != 9 && currentWeapon.getWeaponId() != 15)
                {
                    if (currentWeapon.getWeaponId() == 3)
                    {
                        SoundManager.play(39);
                        break;
                    }
                    if (currentWeapon.getWeaponId() == 23)
                    {
                        SoundManager.play(42);
                        break;
                    }
                    if (currentWeapon.getWeaponId() != 21 && currentWeapon.getWeaponId() != 27)
                    {
                        SoundManager.play(4);
                        break;
                    }
                    SoundManager.play(52);
                    break;
                }
                SoundManager.play(21);
                break;
            case 4:
                SoundManager.play(5);
                break;
            case 5:
                SoundManager.play(28);
                break;
            case 6:
                SoundManager.play(6);
                break;
            case 7:
                SoundManager.play(8);
                break;
            case 9:
                SoundManager.play(29);
                break;
            case 10:
                SoundManager.play(27);
                break;
            case 12:
                SoundManager.play(26);
                break;
            default:
                break;
        }
    }

    /**
     * Plays a pickup sound for boost types 0 to 4. Other types play none here.
     */
    private void playBoostSound(int boostType)
    {
        switch (boostType)
        {
            case 0:
            case 1:
                SoundManager.play(58);
                break;
            case 2:
                SoundManager.play(35);
                break;
            case 3:
                SoundManager.play(33);
                break;
            case 4:
                SoundManager.play(36);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the raw mX field.
     */
    @Override
    public float getX()
    {
        return mX;
    }

    /**
     * Callbacks the hero makes to its owner for camera moves, health, weapon and boost changes,
     * fatal hits and the war machine form. getLeftLimit supplies the left camera limit at a given
     * X. Several call sites use the listener without a null check.
     */
    public interface HeroListener
    {
        void onCameraMoved(float centerX);

        void onFatalHit(int count);

        void onHealthChanged(int health, int maxHealth, boolean damaged);

        void onWeaponChanged(GunData gun);

        void onBoostActivated(Boost boost, boolean picked);

        void onMachineToggled(boolean active);

        float getLeftLimit(float x);

        void onTransformStart();

        void setWeaponPanelVisible(boolean visible);

        void refresh();
    }

    /**
     * Something a shot can hit. findTargets stores the weighted squared distance here before
     * sorting, and Zombie and Barrier are the implementations handled in this class.
     */
    public interface Target
    {
        void setDistance(double distance);

        int getKind();
    }

    /**
     * Named group of part indices with an enabled flag. The index array is sized at construction.
     */
    class PartGroup
    {
        public String name;
        public boolean enabled;
        public int[] indices;

        public PartGroup(String name, int size, boolean enabled)
        {
            this.name = name;
            this.enabled = enabled;
            indices = new int[size];
        }
    }
}
