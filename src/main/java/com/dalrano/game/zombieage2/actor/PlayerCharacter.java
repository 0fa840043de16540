/*
 * Drives the player's hero. Pad input becomes scaled, capped velocity and walk animations. Each
 * proposed position is checked against barriers, helicopters and the play band, and the camera is
 * steered while auto-scroll is on. A per-frame update (setTargetX, which takes the frame time)
 * applies queued damage, counts down timers, collects pickups, repeats held attacks and advances
 * camera pans. Attack input flows through onAttackPress, onAttackEnd and stop into fire, which
 * dispatches on weapon type to hit-scan, fan, flame, blast and rocket helpers that share
 * collectTargets; incoming hits from spawnAt only queue damage, and the war-machine mode swaps the
 * sprite set, health pool and intervals until destroyed.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.BouncingItem;
import com.dalrano.game.zombieage2.aerial.Coin;
import com.dalrano.game.zombieage2.aerial.Debris;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.aerial.PickupSprite;
import com.dalrano.game.zombieage2.aerial.Rocket;
import com.dalrano.game.zombieage2.aerial.ShakingSprite;
import com.dalrano.game.zombieage2.data.Combatant;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WeaponBag;
import com.dalrano.game.zombieage2.data.boost.AmountBoost;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.data.boost.CapBoost;
import com.dalrano.game.zombieage2.data.boost.CompositeBoost;
import com.dalrano.game.zombieage2.data.boost.MultiplierBoost;
import com.dalrano.game.zombieage2.data.boost.RateBoost;
import com.dalrano.game.zombieage2.data.boost.ScaleBoost;
import com.dalrano.game.zombieage2.data.boost.ScaledBoost;
import com.dalrano.game.zombieage2.upgrade.ArmorUpgrade;
import com.dalrano.game.zombieage2.upgrade.BasicUpgrade;
import com.dalrano.game.zombieage2.upgrade.HealthUpgrade;
import com.dalrano.game.zombieage2.upgrade.MineUpgrade;
import com.dalrano.game.zombieage2.upgrade.RangeUpgrade;
import com.dalrano.game.zombieage2.upgrade.RateUpgrade;
import com.dalrano.game.zombieage2.upgrade.SpeedUpgrade;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ExplosivePool;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ItemPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.OldManPool;
import com.dalrano.game.zombieage2.pool.ShellPool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.TextAlertPool;
import com.dalrano.game.zombieage2.pool.EffectPool2;
import com.dalrano.game.zombieage2.pool.ZombiePiecePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.utils.EffectPlayer;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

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

/**
 * Extends UnitBase for the sprite group, velocity, range and damage fields, and listens to a
 * WeaponBag so a weapon switch reaches onWeaponChanged; the four animator tracks, the busy,
 * attacking and canAct flags and fireCooldown are read and written by many methods here, so the
 * order in which they are set matters.
 */
public class PlayerCharacter extends UnitBase implements WeaponBag.WeaponChangeListener {

    /**
     * State codes passed to setState. STATE_DEAD and STATE_HIT also hide the spin overlay, isDead
     * treats STATE_DEAD as dead whatever hp says, and spawnAt only shows a flash while the state
     * is STATE_HIT.
     */
    protected static final int STATE_SPAWN = 1;
    protected static final int STATE_WALK2 = 2;
    protected static final int STATE_DEAD = 3;
    protected static final int STATE_HIT = 4;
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
     * Vertical offsets added to the hero's y to aim the five fan pellets, for the tight and the
     * wide pattern. Both stay null until initStatics runs, so it must run before castFan or
     * fireFan.
     */
    protected static float[] aimOffsetsNear;
    protected static float[] aimOffsetsFar;
    /**
     * Half of the hero's collision box on each axis, used by getHitBox and as the push-out
     * distance when setPosition stops the hero at an obstacle edge.
     */
    private static int bodyHalfWidth;
    private static int bodyHalfHeight;
    /**
     * Distances from the hero's anchor to the flame, blast and glow overlays; the x offset is
     * mirrored to the other side, less the overlay's width, when the hero faces left.
     */
    static float flameOffsetX;
    static float flameOffsetY;
    static float blastOffsetX;
    static float blastOffsetY;
    static float glowOffsetX;
    static float glowOffsetY;

    /**
     * Per-pellet fan data in pellet order: the angle in degrees from straight ahead, and the
     * tracer scale for castFan (A) and fireFan (B); the centre pellet flies straight and draws
     * largest.
     */
    protected static final float[] spreadAngles = { -12.0F, -6.0F, 0.0F, 6.0F, 12.0F };
    protected static final float[] spreadScalesA = { 0.65F, 0.4F, 0.8F, 0.4F, 0.65F };
    protected static final float[] spreadScalesB = { 0.55F, 0.3F, 0.725F, 0.3F, 0.55F };

    /**
     * Health in normal mode. During the war machine, hits drain warHp instead and this value is
     * sent to the HUD again when the machine ends.
     */
    protected int hp;
    /**
     * Which attack is equipped: 0 after equipWeapon, 1 after equipDefault (the unit's own attack),
     * -1 until setFighter runs. Damage recalculation in levelUp, the power buff and boost 5
     * branches on it.
     */
    protected int attackSlot;
    /**
     * Health pool of the war machine, set from the boost in startWarMachine; reaching zero in
     * spawnAt ends the machine.
     */
    protected int warHp;
    protected int warMaxHp;
    protected float aimX;
    protected float aimY;
    protected int missionType;
    /**
     * Last raw pad input accepted by canMoveTo, kept so reapplyInput can rebuild the velocity when
     * speed scales, buffs or stagger change without new input.
     */
    protected float inputX;
    protected float inputY;
    /**
     * Damage queued by spawnAt and subtracted from hp at the next applyPendingDamage. isDead
     * already counts it, so the hero reads as dead from the moment a lethal hit is queued.
     */
    protected int pendingDamage;
    /**
     * Kind of the last queued hit, forwarded to the blood effects when the damage is applied.
     */
    protected int hitType;
    protected boolean weaponDrawn;
    protected FlippableSprite aimSprite;
    /**
     * Set by setPosition when the hero presses sideways into a barrier that is not locked while
     * the wall grace timer runs; cleared at the start of every setPosition.
     */
    protected boolean stuck;
    /**
     * Slide direction from the last barrier contact. While transformed, canMoveTo reads 1 as
     * forced -x, 2 as +x, 3 as -y and 4 as +y movement; 0 means no contact.
     */
    protected int wallSide;
    /**
     * Grace period after barrier contact ends, during which the previous wallSide is kept.
     * setTargetX counts it down and clears wallSide when it runs out.
     */
    protected float wallTimer;
    protected boolean wallHeld;
    protected boolean attackPressed;
    protected boolean attackReleased;
    /**
     * Minimum gap between hurt sounds; each sound sets it to a random 1.5 to 2.5 seconds.
     */
    protected float hitSoundTimer;
    protected Fighter unitDef;
    protected Weapon weaponDef;
    /**
     * Seconds since the last shot, grown by dt every tick. An attack may start once it reaches
     * fireInterval, or warFireInterval and warMeleeInterval in the war machine.
     */
    protected float fireCooldown;
    /**
     * Time the spin overlay keeps tracking the aim sprite after a type 6 shot.
     */
    protected float spinTimer;
    /**
     * Cooldown time gathered over repeated presses with an empty, non-temporary weapon; the "Out
     * of Ammo!" alert shows when it passes 0.75 seconds.
     */
    protected float ammoWarnTimer;
    protected float fireInterval;
    /**
     * Pose flags for two-handed, alternate and special attacks. They choose the idle, walk and
     * hurt animation variants, and onAttackEnd, onWeaponChanged and both war-machine switches
     * clear them.
     */
    protected boolean twoHanded;
    protected boolean altMode;
    protected boolean specialMode;
    /**
     * Animation played when firing or striking, taken from the weapon or, in the default slot,
     * from the unit data.
     */
    protected String fireAnim;
    /**
     * Name of the sprite whose scene transform gives the muzzle and shell points for the current
     * weapon.
     */
    protected String meleeAnim;
    /**
     * Boxed flag unboxed in the fire, shell and tracer paths; refreshWeaponVisuals sets it, so it
     * must have run before the first shot.
     */
    protected Boolean mirrored;
    /**
     * Animators for the body, feet and each hand, fetched in applyData. Every animation method
     * assumes applyData has run, and the war-machine switches replace them with the other sprite
     * set's tracks.
     */
    protected AnimatedSpriteGroup.Animator bodyTrack;
    protected AnimatedSpriteGroup.Animator footTrack;
    protected AnimatedSpriteGroup.Animator leftHandTrack;
    protected AnimatedSpriteGroup.Animator rightHandTrack;
    /**
     * Remaining hit stagger. While positive, canMoveTo quarters the velocity and skips the weight
     * slowdown; ending while moving restores full speed.
     */
    protected float knockbackTimer;
    /**
     * Remaining time of the global score multiplier from boost 6; at zero the multiplier returns
     * to 1.
     */
    private float buffTimer;
    /**
     * Air strike timing from boost 8: skillTimer is the remaining duration, skillAccum the time
     * since the last rocket and skillInterval the random wait before the next.
     */
    private float skillTimer;
    private float skillAccum;
    private float skillInterval;
    /**
     * Set by boost 7; spawnAt drops every hit while it is true, until invulnerableTimer runs out.
     */
    private boolean invulnerable;
    private float invulnerableTimer;
    /**
     * Knockback strength and chance handed to zombie hits, taken from the weapon, the unit or
     * fixed war-machine values.
     */
    private int knockbackForce;
    private int knockbackChance;
    /**
     * Number of castBurst calls since the flame began; the flame overlay is shown on the second
     * call and hidden while the count is 0.
     */
    private int flameFrame;
    /**
     * Number of castBlast calls since the blast began; at 0 the blast and glow are shown, later
     * calls only shake the blast sprite.
     */
    int blastFrame;
    /**
     * Delay before BlastEndListener runs once a blast stops; castBlast sets it to 0.1 seconds.
     */
    private float delayAfterFire;
    /**
     * Camera pan state: camBase is the absolute x the pan starts from, camTarget the offset to
     * reach, camScrollPos the offset reached so far and camSpeed the signed rate. setTargetX
     * advances the pan while camScrolling is set.
     */
    private float camTarget;
    private float camSpeed;
    private float camBase;
    private boolean camScrolling;
    /**
     * Values copied from the war-machine boost; warDamage is the base damage per shot and, times
     * six, the blast when the machine is destroyed.
     */
    int warExtra;
    private int warDamage;
    /**
     * When false, setPosition skips the horizontal clamp and every camera move, and turning does
     * not start a pan.
     */
    private boolean autoScroll;
    /**
     * HUD receiver. Turning while auto-scroll is on, applyPickup, startWarMachine and
     * endWarMachine call it without a null check, so it must be set before those paths run.
     */
    HeroListener hudListener;
    /**
     * Receives area-damage requests through onDetonate for the type 8 blast, ice shots and the
     * war-machine explosion; every call site checks it for null.
     */
    private Rocket.RocketListener explosionFx;
    /**
     * Hold-to-fire flag; while set, setTargetX fires again each time the cooldown passes, and
     * canMoveTo adds 0.2 to the weight lag.
     */
    boolean attackQueued;
    /**
     * Regeneration: hp gains regenPerTick each time regenAccum collects a full second, outside the
     * war machine.
     */
    private float regenAccum;
    private int regenPerTick;
    /**
     * Shot and melee intervals for the war machine, taken from the boost.
     */
    private float warFireInterval;
    private float warMeleeInterval;
    /**
     * Manual block from setBlocking; counts as shielded like shieldTimer.
     */
    private boolean blocking;
    /**
     * Remaining time of the damage multiplier from boost 5; at zero damage is rebuilt without it.
     */
    private float powerBuffTimer;
    /**
     * Remaining time of the speed boost from boost 4; at zero speedBonus returns to the unit's own
     * value.
     */
    private float speedBuffTimer;
    /**
     * Remaining shield time from boost 2; it only counts down while not transformed.
     */
    private float shieldTimer;
    /**
     * Extra tolerance passed to the target overlap tests, set from accuracy in
     * refreshWeaponVisuals and to 10 scaled pixels in the war machine.
     */
    private float hitRange;
    /**
     * Set when a temporary weapon is picked up, so endWarMachine reselects the temporary slot
     * instead of restoring the weapon visuals.
     */
    private boolean hasPickupWeapon;
    /**
     * Camera offsets from the hero: the camera follows aimFront to the right of the hero when
     * facing right and aimBack to the left when facing left.
     */
    private float aimBack;
    private float aimFront;
    private float cycleTimer;
    /**
     * Right edge of the scrollable area. setCameraCenter with keepPrevious saves the old edge and
     * sets cameraLocked, and getCameraLimit keeps using the saved edge while locked.
     */
    private float cameraLimit;
    private float savedCameraLimit;
    private boolean cameraLocked;
    /**
     * Scratch points for muzzle and hand positions; each fire helper fills them with local offsets
     * and then maps them to scene space in place.
     */
    protected float[] aimPoint = new float[2];
    protected float[] handPoint = new float[2];
    /**
     * Subtracted from the weight lag in canMoveTo, so a larger value walks faster; it is the
     * unit's base value plus any speed boost.
     */
    private float speedBonus = 0.0F;
    /**
     * Multiplier from boost 5, folded into damage each time damage is rebuilt.
     */
    float damageMultiplier = 1.0F;
    /**
     * When false, canMoveTo ignores input and kill leaves the tracks alone. Attacks, swaps and
     * war-machine switches clear it; resetAfterFire, resumeWalk, onWeaponChanged, onAttackPress
     * and others set it again.
     */
    private boolean canAct = true;
    private float camScrollPos = 0.0F;
    protected boolean warMachineMode = false;
    boolean warMachineTransition = false;
    protected boolean transformMode = false;
    /**
     * Returned by getHitBox and overwritten on every call, so a caller must read it before the
     * next call.
     */
    private float[] tmpBounds = new float[4];
    /**
     * Unit damage bonus as a factor: a bonus of 20 percent gives 1.2.
     */
    float damageScale = 1.0F;
    /**
     * Per-axis speed factor, reset to 1 in each setPosition and set to 3 on the free axis when the
     * other is blocked, so the hero slides fast along walls; canMoveTo still caps at maxSpeedX and
     * maxSpeedY.
     */
    protected float speedScaleX = 1.0F;
    protected float speedScaleY = 1.0F;
    /**
     * Per-pellet damage for the tight and wide fan patterns, refilled on each fan shot.
     */
    private int[] spreadCountNear = new int[5];
    private int[] spreadCountFar = new int[5];
    /**
     * Effects that follow the hero; setPosition moves each one to the hero's new position.
     */
    protected Array<CompositeSprite> spawnedEffects;
    /**
     * Overlays for the flame, blast, weapon spin and glow. They are attached to the layer's
     * container, so their position, flip and draw order are set by hand here.
     */
    AnimatedSprite flameSprite;
    ShakingSprite blastSprite;
    private AnimatedSprite spinSprite;
    Sprite glowSprite;
    protected Camera camera;
    /**
     * Extra reach for the quick-swap test in equipWeapon: 50 pixels at scale 1.
     */
    protected float meleeReach;

    /**
     * Builds, hides and attaches the four overlays to the layer's container. The hero starts in
     * STATE_SPAWN with no attack slot (-1), and it cannot move or fire until setFighter loads its
     * sprites and weapon.
     */
    public PlayerCharacter(final SpriteLayer layer, final IEntity entity) {
        super(layer);
        attackSlot = -1;
        setState(STATE_SPAWN);
        spawnedEffects = new Array<CompositeSprite>();
        // Three frames cached under one key and cycled every 100 ms; the scale centre on the left
        // edge at mid height makes later scaling grow away from the hero.
        final TiledTextureRegion flameRegion = TextureCache.cacheTiledFromRegions("flame1", new ITextureRegion[] { TextureCache.getRegion("f6.png"), TextureCache.getRegion("f7.png"), TextureCache.getRegion("f8.png") });
        (flameSprite = new OverlaySprite(this, 0.0f, 0.0f, flameRegion, RGame.vbo)).setScale(1.5f);
        flameSprite.animate(100L);
        flameSprite.setScaleCenter(0.0f, flameSprite.getHeightScaled() / 2.0f);
        flameSprite.setVisible(false);
        layer.getContainer().attachChild(flameSprite);
        (blastSprite = new FollowSprite(this, TextureCache.getRegion("l1.png"), RGame.vbo)).setScaleCenter(0.0f, blastSprite.getHeightScaled() / 2.0f);
        blastSprite.setVisible(false);
        layer.getContainer().attachChild(blastSprite);
        // Three frames every 85 ms; the rotation centre in the middle lets it copy the aim
        // sprite's rotation while spinning.
        final TiledTextureRegion spinRegion = TextureCache.cacheTiledFromRegions("xoay", new ITextureRegion[] { TextureCache.getRegion("w15_1.png"), TextureCache.getRegion("w15_2.png"), TextureCache.getRegion("w15_3.png") });
        (spinSprite = new AnimatedSprite(0.0f, 0.0f, spinRegion, RGame.vbo)).animate(85L);
        spinSprite.setVisible(false);
        spinSprite.setRotationCenter(spinSprite.getWidth() * 0.5f, spinSprite.getHeight() * 0.5f);
        layer.getContainer().attachChild(spinSprite);
        (glowSprite = new MarkerSprite(this, 0.0f, 0.0f, TextureCache.getRegion("l5.png"), RGame.vbo)).setVisible(false);
        // Standard source-alpha blending at half opacity; a scale centre x of 0 keeps the left
        // edge fixed while castBlast stretches the glow.
        glowSprite.setBlendFunction(770, 771);
        glowSprite.setAlpha(0.5f);
        glowSprite.setScaleCenterX(0.0f);
        layer.getContainer().attachChild(glowSprite);
        camera = RGame.getContext().getCamera();
        transformMode = false;
        meleeReach = 50.0f * RGame.SCALE_FACTOR;
        // The walk is capped at the move pad's full deflection (UnitBase's attackRange and meleeRange).
        maxSpeedX = UnitBase.attackRange;
        maxSpeedY = UnitBase.meleeRange;
    }

    /**
     * Fills the scaled pixel constants; RGame.SCALE_FACTOR must be set first, and this must run
     * before any hero moves or fires. At a scale of 1.5 the hit box half sizes are 60 and 15, a
     * box of 120 by 30 pixels.
     */
    public static void initStatics() {
        aimOffsetsNear = new float[] { -40.0F * RGame.SCALE_FACTOR, -20.0F * RGame.SCALE_FACTOR, 0.0F, 20.0F * RGame.SCALE_FACTOR, RGame.SCALE_FACTOR * 40.0F };
        aimOffsetsFar = new float[] { -60.0F * RGame.SCALE_FACTOR, -30.0F * RGame.SCALE_FACTOR, 0.0F, 30.0F * RGame.SCALE_FACTOR, RGame.SCALE_FACTOR * 60.0F };
        bodyHalfWidth = (int)(RGame.SCALE_FACTOR * 40.0F);
        bodyHalfHeight = (int)(10.0F * RGame.SCALE_FACTOR);
        PlayerCharacter.flameOffsetX = 80.0F * RGame.SCALE_FACTOR;
        PlayerCharacter.flameOffsetY = 115.0F * RGame.SCALE_FACTOR;
        PlayerCharacter.blastOffsetX = 65.0F * RGame.SCALE_FACTOR;
        PlayerCharacter.blastOffsetY = 95.0F * RGame.SCALE_FACTOR;
        PlayerCharacter.glowOffsetX = 0.0f;
        PlayerCharacter.glowOffsetY = RGame.SCALE_FACTOR * 60.0f;
    }

    public void setListener(final HeroListener mListener) {
        hudListener = mListener;
    }

    public void setRocketListener(final Rocket.RocketListener mListener) {
        explosionFx = mListener;
    }

    /**
     * Shielded while boost shield time remains or a manual block is on.
     */
    public boolean isShielded() {
        return shieldTimer > 0.0f || blocking;
    }

    public void setBlocking(final boolean mEnabled) {
        blocking = mEnabled;
    }

    public boolean isWarMachine() {
        return warMachineMode;
    }

    /**
     * Entering the dead or hit state hides the spin overlay first; any other state passes straight
     * to UnitBase.
     */
    @Override
    public void setState(final int mState) {
        switch (mState) {
            default: {
                super.setState(mState);
                break;
            }
            case STATE_DEAD:
            case STATE_HIT: {
                spinSprite.setVisible(false);
                super.setState(mState);
                break;
            }
        }
    }

    public Weapon getWeaponDef() {
        return weaponDef;
    }

    /**
     * Reloads the sprite group from data, lifts every sprite whose label contains "shadow" to z
     * 10, then fetches the four tracks by part name and starts them looping idle. setFighter,
     * startWarMachine and endWarMachine call it to swap between sprite sets.
     */
    @Override
    public void applyData(final GroupedTextureSet data, final TexturePackTextureRegionLibrary library) {
        super.applyData(data, library);
        for (int i = 0; i < sprites.size; ++i) {
            final FlippableSprite sprite = sprites.get(i);
            if (sprite != null && sprite.getLabel().contains("shadow")) {
                sprite.setZIndex(10);
            }
        }
        bodyTrack = getAnimator("BODY");
        footTrack = getAnimator("FOOT");
        leftHandTrack = getAnimator("HAND_LEFT");
        rightHandTrack = getAnimator("HAND_RIGHT");
        bodyTrack.play("idle", true);
        footTrack.play("idle", true);
        leftHandTrack.play("idle", true);
        rightHandTrack.play("idle", true);
    }

    /**
     * Keeps the overlays beside the hero in draw order: flame and blast one below, glow two below,
     * spin one above; the effect pool receives the same z and the hero's position.
     */
    @Override
    public void setZIndex(final int mZIndex) {
        flameSprite.setZIndex(mZIndex - 1);
        blastSprite.setZIndex(mZIndex - 1);
        glowSprite.setZIndex(mZIndex - 2);
        spinSprite.setZIndex(mZIndex + 1);
        EffectPool2.getInstance().setZIndexAll(mZIndex, transformMode);
        EffectPool2.getInstance().shiftZombies(getX(), getY(), transformMode);
        super.setZIndex(mZIndex);
    }

    /**
     * Turning while auto-scroll is on starts a camera pan toward the view for the new facing;
     * after UnitBase flips the sprites, any visible overlay is moved to the new side.
     */
    @Override
    public void setFlippedHorizontal(final boolean mFlippedHorizontal) {
        boolean defaultFlip = false;
        if (flippedHorizontal != mFlippedHorizontal && autoScroll) {
            // A locked camera turning right pans from its current centre to aimFront right of the
            // hero and unlocks. Centre 500, mX 400, aimFront 200: camBase 500, camTarget 100, and
            // setTargetX moves the camera 200 scaled pixels per second until it reaches 600.
            if (cameraLocked && mFlippedHorizontal) {
                camScrolling = true;
                camSpeed = RGame.SCALE_FACTOR * 200.0f;
                camScrollPos = camera.getCenterX();
                camTarget = mX + aimFront;
                camBase = camScrollPos;
                camTarget -= camScrollPos;
                camScrollPos = 0.0f;
                cameraLocked = false;
            }
            else {
                // Pan limits keep half a screen inside the left bound and inside the camera limit.
                float minCam = hudListener.getLeftBound(mX) + RGame.CAMERA_HALF_WIDTH;
                float maxCam = getCameraLimit() - RGame.CAMERA_HALF_WIDTH;
                camScrolling = true;
                camSpeed = RGame.SCALE_FACTOR * 200.0f;
                if (mFlippedHorizontal) {
                    // camScrollPos is 0 only when no pan is running, so a new pan starts where the
                    // left-facing camera sits; mid-pan it holds an offset, and adding camBase
                    // turns it back into an absolute x.
                    if (camScrollPos == 0.0f) {
                        camScrollPos = mX - aimBack;
                    }
                    else {
                        camScrollPos += camBase;
                    }
                    camTarget = mX + aimFront;
                    // A start or target outside the limits is clamped, and the pan then restarts
                    // from the real camera centre.
                    if (camScrollPos <= minCam) {
                        camScrollPos = camera.getCenterX();
                    }
                    if (camTarget < minCam) {
                        camTarget = minCam;
                        camScrollPos = camera.getCenterX();
                    }
                    if (camTarget > maxCam) {
                        camTarget = maxCam;
                        camScrollPos = camera.getCenterX();
                    }
                }
                else {
                    // Mirror case for turning left: the pan starts where the right-facing camera
                    // sits and ends aimBack left of the hero.
                    if (camScrollPos == 0.0f) {
                        camScrollPos = mX + aimFront;
                    }
                    else {
                        camScrollPos += camBase;
                    }
                    camTarget = mX - aimBack;
                    if (camTarget > maxCam) {
                        camTarget = maxCam;
                        camScrollPos = camera.getCenterX();
                    }
                    if (camTarget < minCam) {
                        camTarget = minCam;
                        camScrollPos = camera.getCenterX();
                    }
                    // A start past the right limit is clamped to it.
                    if (camScrollPos > maxCam) {
                        camScrollPos = maxCam;
                    }
                }
                // The pan is stored relative to its start: camBase is the start and camTarget the
                // distance, and the speed takes the distance's sign so the pan can run either way.
                camBase = camScrollPos;
                camTarget -= camScrollPos;
                camScrollPos = 0.0f;
                if (camTarget > 0.0f) {
                    camSpeed *= 1.0F;
                }
                else {
                    camSpeed *= -1.0F;
                }
            }
        }
        super.setFlippedHorizontal(mFlippedHorizontal);
        // A visible flame sits flameOffsetX ahead of the hero; facing left it is placed that far
        // behind the anchor less its own scaled width, so it still extends away from the body.
        if (flameSprite != null && flameSprite.isVisible()) {
            final boolean facingRight = isFacingRight();
            flameSprite.setFlippedHorizontal(!facingRight);
            if (facingRight) {
                flameSprite.setPosition(getX() + PlayerCharacter.flameOffsetX, getY() - PlayerCharacter.flameOffsetY);
            }
            else {
                flameSprite.setPosition(getX() - PlayerCharacter.flameOffsetX - flameSprite.getWidthScaled(), getY() - PlayerCharacter.flameOffsetY);
            }
        }
        if (blastSprite != null && blastSprite.isVisible()) {
            final boolean facingRight = isFacingRight();
            blastSprite.setFlippedHorizontal(!facingRight ? true : defaultFlip);
            if (facingRight) {
                blastSprite.setBasePosition(getX() + PlayerCharacter.blastOffsetX, getY() - PlayerCharacter.blastOffsetY);
            }
            else {
                blastSprite.setBasePosition(getX() - PlayerCharacter.blastOffsetX - blastSprite.getWidthScaled(), getY() - PlayerCharacter.blastOffsetY);
            }
        }
        if (glowSprite != null && glowSprite.isVisible()) {
            if (flippedHorizontal) {
                glowSprite.setPosition(mX + PlayerCharacter.glowOffsetX, mY - PlayerCharacter.glowOffsetY - glowSprite.getHeight() * 0.5f);
            }
            else {
                glowSprite.setPosition(mX - PlayerCharacter.glowOffsetX - glowSprite.getWidthScaled(), mY - PlayerCharacter.glowOffsetY - glowSprite.getHeight() * 0.5f);
            }
        }
    }

    /**
     * Checks a proposed position before committing it. Each obstacle overlapping the hit box and
     * entered by at most 10 pixels on the side the hero moves toward pushes the hero back to its
     * edge and triples the speed on the free axis so the hero slides. Horizontal contact also
     * stops camera follow. The result is clamped to the auto-scroll bounds and the vertical band,
     * the camera moves, input is re-applied when a scale changed, and following effects move
     * along.
     */
    @Override
    public void setPosition(float newX, float newY) {
        boolean cameraFollows = true;
        Array barriers = ObstaclePool.getInstance().getActiveObstacles();
        int count = barriers.size;

        // The box comes from the current position, before the move; the old scales are kept to
        // detect a change at the end.
        float[] bounds = getHitBox();
        float prevScaleX = speedScaleX;
        float prevScaleY = speedScaleY;
        speedScaleX = 1.0F;
        speedScaleY = 1.0F;
        stuck = false;

        // Normal scan: contact sets wallSide. While the grace timer runs, the other branch only
        // pushes back and flags stuck.
        if (wallTimer <= 0.0F) {
            int prevWall = wallSide;
            wallSide = 0;
            // Scans from the last obstacle; a left, top or bottom contact ends the scan, while a
            // right contact lets it continue.
            count--;
            for (; count >= 0; count--) {
                Barrier barrier = (Barrier)barriers.get(count);
                if (barrier.isDestroyed()) {
                    continue;
                }

                float[] barrierBounds = barrier.getExtents();
                float gapA = bounds[0] - barrierBounds[1];
                float gapB = barrierBounds[0] - bounds[1];
                float gapC = bounds[2] - barrierBounds[3];
                float gapD = barrierBounds[2] - bounds[3];
                // A positive gap on any side means no overlap: with the hero box spanning x 100 to
                // 180 and a barrier from 200 to 260, the gap 200 - 180 = 20 skips the barrier.
                if (gapA > 0.0F || gapB > 0.0F || gapC > 0.0F || gapD > 0.0F) {
                    continue;
                }

                // Moving left into the barrier's right edge puts the hero's left edge on it: with
                // that edge at 300 and a half width of 40, newX becomes 340.
                if (velocityX < 0.0F && gapA <= 0.0F && gapA >= -10.0F) {
                    float wallX = barrierBounds[1];
                    newX = bodyHalfWidth + wallX;
                    speedScaleY = 3.0F;
                    cameraFollows = false;
                    // A collidable type 12 barrier picks the slide from its slot, then its lane; a
                    // type 12 barrier that is not collidable leaves wallSide at 0. Other barriers
                    // keep an earlier vertical slide or follow the vertical movement, 4 for
                    // positive y and 3 otherwise.
                    if (barrier.getType() == 12) {
                        if (barrier.isCollidable()) {
                            if (barrier.getSlot() == 0) {
                                wallSide = 4;
                            }
                            else if (barrier.getSlot() == 2) {
                                wallSide = 3;
                            }
                            else if (barrier.getLane() == 0) {
                                wallSide = 3;
                            }
                            else {
                                wallSide = 4;
                            }
                        }
                    }
                    else if (prevWall == 3 || prevWall == 4) {
                        wallSide = prevWall;
                    }
                    else if (velocityY > 0.0F) {
                        wallSide = 4;
                    }
                    else {
                        wallSide = 3;
                    }
                    break;
                }

                // Pushing into a barrier on the right does not stop the scan.
                if (velocityX > 0.0F && gapB <= 0.0F && gapB >= -10.0F) {
                    // Mirror of the left case: the hero's right edge is placed on the barrier's
                    // left edge, with the same slide rules.
                    newX = barrierBounds[0] - bodyHalfWidth;
                    speedScaleY = 3.0F;
                    cameraFollows = false;
                    if (barrier.getType() == 12) {
                        if (barrier.isCollidable()) {
                            if (barrier.getSlot() == 0) {
                                wallSide = 4;
                                cameraFollows = false;
                            }
                            else if (barrier.getSlot() == 2) {
                                wallSide = 3;
                                cameraFollows = false;
                            }
                            else if (barrier.getLane() == 0) {
                                wallSide = 3;
                                cameraFollows = false;
                            }
                            else {
                                wallSide = 4;
                                cameraFollows = false;
                            }
                        }
                    }
                    else if (prevWall == 3 || prevWall == 4) {
                        wallSide = prevWall;
                        cameraFollows = false;
                    }
                    else if (velocityY > 0.0F) {
                        wallSide = 4;
                        cameraFollows = false;
                    }
                    else {
                        wallSide = 3;
                        cameraFollows = false;
                    }
                    continue;
                }

                // Moving toward negative y into the barrier's far edge puts the box edge on it; x
                // speed is tripled only if y speed was not already, so one contact boosts at most
                // one axis.
                if (velocityY < 0.0F && gapC <= 0.0F && gapC >= -10.0F) {
                    newY = barrierBounds[3] + bodyHalfHeight;
                    if (speedScaleY == 1.0F) {
                        speedScaleX = 3.0F;
                    }
                    // Horizontal slides keep an earlier 1 or 2, otherwise follow the x movement, 2
                    // for moving right.
                    if (prevWall == 2 || prevWall == 1) {
                        wallSide = prevWall;
                    }
                    else if (velocityX > 0.0F) {
                        wallSide = 2;
                    }
                    else {
                        wallSide = 1;
                    }
                    break;
                }

                // Mirror for moving toward positive y onto the barrier's near edge.
                if (velocityY > 0.0F && gapD <= 0.0F && gapD >= -10.0F) {
                    newY = barrierBounds[2] - bodyHalfHeight;
                    if (speedScaleY == 1.0F) {
                        speedScaleX = 3.0F;
                    }
                    if (prevWall == 2 || prevWall == 1) {
                        wallSide = prevWall;
                    }
                    else if (velocityX > 0.0F) {
                        wallSide = 2;
                    }
                    else {
                        wallSide = 1;
                    }
                    break;
                }
            }

            // Contact just ended: the previous side is kept for 0.05 seconds so a one-frame gap
            // does not drop the slide.
            if (wallSide == 0 && prevWall > 0) {
                wallTimer = 0.05f;
                wallSide = prevWall;
            }
        }
        else {
            // Grace branch: the same push-back, but wallSide is left alone, and sideways contact
            // with a barrier that is not locked sets stuck.
            count--;
            for (; count >= 0; count--) {
                Barrier barrier = (Barrier)barriers.get(count);
                if (barrier.isDestroyed()) {
                    continue;
                }
                float[] barrierBounds = barrier.getExtents();
                float gapA = bounds[0] - barrierBounds[1];
                float gapB = barrierBounds[0] - bounds[1];
                float gapC = bounds[2] - barrierBounds[3];
                float gapD = barrierBounds[2] - bounds[3];
                if (gapA > 0.0F || gapB > 0.0F || gapC > 0.0F || gapD > 0.0F) {
                    continue;
                }
                if (velocityX < 0.0F && gapA <= 0.0F && gapA >= -10.0F) {
                    float wallX = barrierBounds[1];
                    newX = bodyHalfWidth + wallX;
                    speedScaleY = 3.0F;
                    cameraFollows = false;
                    if (!barrier.isLocked()) {
                        stuck = true;
                    }
                    break;
                }
                if (velocityX > 0.0F && gapB <= 0.0F && gapB >= -10.0F) {
                    newX = barrierBounds[0] - bodyHalfWidth;
                    speedScaleY = 3.0F;
                    cameraFollows = false;
                    if (!barrier.isLocked()) {
                        stuck = true;
                        cameraFollows = false;
                    }
                    continue;
                }
                if (velocityY < 0.0F && gapC <= 0.0F && gapC >= -10.0F) {
                    newY = barrierBounds[3] + bodyHalfHeight;
                    if (speedScaleY == 1.0F) {
                        speedScaleX = 3.0F;
                    }
                    break;
                }
                if (velocityY > 0.0F && gapD <= 0.0F && gapD >= -10.0F) {
                    newY = barrierBounds[2] - bodyHalfHeight;
                    if (speedScaleY == 1.0F) {
                        speedScaleX = 3.0F;
                    }
                    break;
                }
            }
        }
        // Helicopters block the same way but set no slide; busy ones are skipped. While
        // transformed, each helicopter is activated while it overlaps the hero and deactivated
        // while it does not.
        Array helis = HelicopterPool.getInstance().getActiveHelicopters();
        for (int i1 = helis.size - 1; i1 >= 0; i1--) {
            Helicopter heli = (Helicopter)helis.get(i1);
            if (heli.isBusy()) {
                continue;
            }
            float[] heliBounds = heli.getBounds();
            float gapA = bounds[0] - heliBounds[1];
            float gapB = heliBounds[0] - bounds[1];
            float gapC = bounds[2] - heliBounds[3];
            float gapD = heliBounds[2] - bounds[3];
            if (gapA > 0.0F || gapB > 0.0F || gapC > 0.0F || gapD > 0.0F) {
                if (transformMode) {
                    heli.setActive(false);
                }
                continue;
            }
            if (transformMode) {
                heli.setActive(true);
            }
            if (velocityX < 0.0F && gapA <= 0.0F && gapA >= -10.0F) {
                newX = heliBounds[1] + bodyHalfWidth;
                speedScaleY = 3.0F;
                cameraFollows = false;
                break;
            }
            if (velocityX > 0.0F && gapB <= 0.0F && gapB >= -10.0F) {
                newX = heliBounds[0] - bodyHalfWidth;
                speedScaleY = 3.0F;
                cameraFollows = false;
                break;
            }
            if (velocityY < 0.0F && gapC <= 0.0F && gapC >= -10.0F) {
                newY = heliBounds[3] + bodyHalfHeight;
                speedScaleX = 3.0F;
                break;
            }
            if (velocityY > 0.0F && gapD <= 0.0F && gapD >= -10.0F) {
                newY = heliBounds[2] - bodyHalfHeight;
                speedScaleX = 3.0F;
                break;
            }
        }
        if (autoScroll) {
            // Keeps the hero 30 percent of its body width inside the left bound and the camera
            // limit; touching either edge triples y speed as a wall would.
            float minX = hudListener.getLeftBound(newX);
            float limitX = getCameraLimit();
            float margin = getBodyWidth() * 0.3f;
            float camLeftLimit = minX + RGame.CAMERA_HALF_WIDTH;
            float camRightLimit = limitX - RGame.CAMERA_HALF_WIDTH;

            if (newX < minX + margin) {
                newX = minX + margin;
                speedScaleY = 3.0f;
            }
            if (newX > limitX - margin) {
                newX = limitX - margin;
                speedScaleY = 3.0f;
            }

            // The camera x is the facing offset from the new position, clamped to the limits, and
            // camRightLimit is reused to hold that chosen x; a blocked move leaves the camera x
            // where it is.
            if (cameraFollows) {
                float camX;
                if (flippedHorizontal) {
                    camX = aimFront + newX;
                }
                else {
                    camX = newX - aimBack;
                }
                if (camX < camLeftLimit) {
                    camX = camLeftLimit;
                }
                if (!(camX > camRightLimit)) {
                    camRightLimit = camX;
                }
            }
            else {
                camRightLimit = camera.getCenterX();
            }

            // Camera y is the hero's y less 80 scaled pixels, kept within 100 scaled pixels below
            // the default centre: at scale 1 with a half height of 240, newY 300 gives 220 and
            // newY 100 gives 140.
            moveCamera(camRightLimit, Math.max(Math.min(newY - 80.0f * RGame.SCALE_FACTOR, RGame.CAMERA_HALF_HEIGHT), RGame.CAMERA_HALF_HEIGHT - 100.0f * RGame.SCALE_FACTOR), cameraFollows);
        }

        // Vertical play band from UnitBase; touching it boosts x speed so the hero slides along
        // it.
        if (newY < minY) {
            newY = minY;
            speedScaleX = 3.0F;
        }
        else if (newY > maxY) {
            newY = maxY;
            speedScaleX = 3.0F;
        }

        // Velocity depends on the scales, so it is rebuilt from the last input whenever a scale
        // changed.
        if (speedScaleX != prevScaleX || speedScaleY != prevScaleY) {
            reapplyInput();
        }

        int size1 = spawnedEffects.size;
        for (int i1 = 0; i1 < size1; ++i1) {
            spawnedEffects.get(i1).setPosition(newX, newY);
        }
        super.setPosition(newX, newY);
    }

    /**
     * While locked, the edge saved before the lock stays in force.
     */
    public float getCameraLimit() {
        return cameraLocked ? savedCameraLimit : cameraLimit;
    }

    /**
     * Pans from the current camera centre to aimFront right of the hero and unlocks the camera,
     * like a locked right-facing turn.
     */
    public void resetCameraScroll() {
        camScrolling = true;
        camSpeed = 200.0f * RGame.SCALE_FACTOR;
        camScrollPos = camera.getCenterX();
        camTarget = mX + aimFront;
        camBase = camScrollPos;
        camTarget -= camScrollPos;
        camScrollPos = 0.0f;
        cameraLocked = false;
    }

    /**
     * With keepPrevious the new limit is stored but the old one stays in force through
     * getCameraLimit until the lock ends; without it both are replaced at once.
     */
    public void setCameraCenter(final float limit, final boolean keepPrevious) {
        if (keepPrevious) {
            savedCameraLimit = cameraLimit;
            cameraLimit = limit;
            cameraLocked = true;
        }
        else {
            cameraLocked = false;
            savedCameraLimit = limit;
            cameraLimit = limit;
        }
    }

    public void setAimOffsets(final float mBack, final float mFront) {
        aimBack = mBack;
        aimFront = mFront;
    }

    /**
     * While a pan runs only y is applied, and a following call moves camBase so the pan ends at n
     * (camBase + camTarget = n). With no pan both axes are set and the HUD gets the new x.
     */
    public void moveCamera(final float n, final float n2, final boolean b) {
        if (camScrolling) {
            if (!b) {
                camera.setCenter(camera.getCenterX(), n2);
            }
            else {
                camBase = n - camTarget;
                camera.setCenter(camera.getCenterX(), n2);
            }
        }
        else {
            camera.setCenter(n, n2);
            if (hudListener != null) {
                hudListener.onCameraMoved(n);
            }
        }
    }

    /**
     * The argument is an offset from camBase; the sum is the absolute x given to the camera and
     * the HUD.
     */
    public void panCamera(final float n) {
        final float n2 = camBase + n;
        camera.setCenter(n2, camera.getCenterY());
        if (hudListener != null) {
            hudListener.onCameraMoved(n2);
        }
    }

    /**
     * Full reset for a new run with the given unit and weapon bag. Sprite data must load before
     * any sprite lookup, and the weapon and hair slots must resolve before onWeaponChanged equips
     * the current weapon with a forced swap animation. Afterwards every timer, buff and flag
     * returns to its starting value, the HUD gets full health, and pending entity modifiers are
     * cleared.
     */
    public void setFighter(final Combatant unit, final WeaponBag bag) {
        super.setWeapon(unit);
        hasPickupWeapon = false;
        hitRange = 0.0F;
        unitDef = (Fighter) unit;
        damageScale = unitDef.getDamageBonus() / 100.0F + 1.0F;
        regenPerTick = unitDef.getRegen();
        damage = unitDef.getDamage();
        weaponDef = bag.getCurrentWeapon();
        warMachineMode = false;
        warMachineTransition = false;
        this.applyData((GroupedTextureSet)DataCache.get("gfx/game/mc.json"), textureLibrary);
        applyWeaponSlots(bag);
        refreshSlots();
        aimSprite = findSprite("w12");
        final String[] outfitNames = unitDef.getOutfitNames();
        for (int i = 0; i < outfitNames.length; ++i) {
            unitDef.setAppearanceSlot(indexOfSprite(outfitNames[i]), i);
        }
        // The sprite named by the unit's hair texture takes the unit's image.
        this.findSprite(unitDef.getHairTexture()).setTextureRegion(TextureCache.getRegion(unitDef.getImageName()));
        attackSlot = 0;
        this.onWeaponChanged(weaponDef);
        aimX = 0.0f;
        aimY = Float.MAX_VALUE;
        missionType = -1;
        setState(STATE_SPAWN);
        canAct = true;
        altMode = false;
        attacking = false;
        busy = false;
        invulnerable = false;
        speedScaleX = 1.0F;
        speedScaleY = 1.0F;
        ammoWarnTimer = 0.0f;
        spinSprite.setVisible(false);
        hp = unitDef.getHealth();
        if (hudListener != null && !warMachineMode) {
            hudListener.onHpChanged(hp, hp, false);
        }
        blocking = false;
        buffTimer = 0.0f;
        skillTimer = 0.0f;
        skillAccum = 0.0f;
        invulnerableTimer = 0.0f;
        shieldTimer = 0.0f;
        regenAccum = 0.0f;
        speedBuffTimer = 0.0f;
        powerBuffTimer = 0.0f;
        // The global score multiplier is reset here because buffTimer is cleared and would no
        // longer reset it.
        GameData.getInstance().setMultiplier(1);
        damageMultiplier = 1.0F;
        speedBonus = unitDef.getSpeedMultiplier();
        pendingDamage = 0;
        stuck = false;
        wallSide = 0;
        wallTimer = 0.0f;
        weaponDrawn = false;
        attackPressed = false;
        attackReleased = false;
        // Removes delayed callbacks left from the last run, such as blast ends and flame pops.
        clearEntityModifiers();
    }

    public int getHp() {
        return hp;
    }

    public void setMissionType(final int missionType) {
        this.missionType = missionType;
    }

    public int getMissionType() {
        return missionType;
    }

    public void setAim(final float aimX, final float aimY) {
        this.aimX = aimX;
        this.aimY = aimY;
    }

    protected void applyWeaponSlots(final WeaponBag bag) {
        Array weapons = bag.getWeapons();
        for (int i = 0; i < weapons.size; i++) {
            Weapon weapon = (Weapon) weapons.get(i);
            final String[] appearanceNames = weapon.getAppearanceNames();
            for (int j = 0; j < appearanceNames.length; j++) {
                weapon.setAppearanceSlot(this.indexOfSprite(appearanceNames[j]), j);
            }
        }
    }

    public void setAutoScroll(final boolean mEnabled) {
        autoScroll = mEnabled;
    }

    @Override
    public Combatant getWeapon() {
        return unitDef;
    }

    /**
     * Handles the unit's own attack. In the war machine it starts a melee once warMeleeInterval
     * has passed. Otherwise the first press switches to slot 1: with a zombie in range it switches
     * silently and strikes at once, else it plays a sound and the swap animation. Later presses
     * strike once the cooldown has passed and nothing else is running.
     */
    @Override
    public void stop() {
        if (!isDead()) {
            if (warMachineMode) {
                if (!warMachineTransition && fireCooldown >= warMeleeInterval) {
                    fireCooldown = 0.0f;
                    canAct = false;
                    busy = true;
                    setVelocity(0.0F, 0.0F);
                    final FrameTriggerListener meleeListener = new FrameTriggerListener(this);
                    rightHandTrack.play("fire_melee", true, 0, meleeListener);
                    leftHandTrack.play("fire_melee", true, 0);
                    bodyTrack.play("fire_melee", true, 0, 0);
                    footTrack.play("fire_melee", true, 0, 0);
                }
            }
            else if (attackSlot != 1) {
                attackSlot = 1;
                if (this.hasTargetInRange(0.0f)) {
                    equipDefault(false);
                    fireCooldown = 0.0f;
                    canAct = false;
                    busy = true;
                    setVelocity(0.0F, 0.0F);
                    kill();
                    playMeleeAnim();
                }
                else {
                    busy = true;
                    attacking = false;
                    if (unitDef.getType() == 1) {
                        SoundManager.playSound(30);
                    }
                    else {
                        SoundManager.playSound(34);
                    }
                    this.equipDefault(true);
                }
            }
            else if (fireCooldown >= fireInterval && !busy) {
                fireCooldown = 0.0f;
                canAct = false;
                busy = true;
                setVelocity(0.0F, 0.0F);
                kill();
                playMeleeAnim();
            }
        }
    }

    public boolean isTransformMode() {
        return transformMode;
    }

    /**
     * Tests each live zombie with rangeHit; for weapon id 18 only a quarter of the extra reach
     * counts.
     */
    protected boolean hasTargetInRange(float extraRange) {
        if (weaponDef.getId() == 18) {
            extraRange *= 0.25f;
        }
        for (Zombie2 zombie : ZombiePool.getInstance().getAllZombies()) {
            if (!zombie.isDead() && this.rangeHit(zombie, extraRange) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 when the zombie is ahead, within the unit's range plus the extra reach, and within
     * the unit's spread of the hero's y. Facing right, the distance is zombie x less hero x: hero
     * 100, zombie 250 and range 200 give 150, a hit; a zombie behind gives a negative distance.
     */
    private int rangeHit(final Zombie2 zombie, final float extraRange) {
        int hit = 1;
        final float distance = (isFacingRight() ? -1 : 1) * (mX - zombie.getX());
        if (distance >= 0.0F && distance <= unitDef.getRange() + extraRange) {
            final float top = mY + unitDef.getSpread();
            final float bottom = mY - unitDef.getSpread();
            final float zombieY = zombie.getY();
            final float zombieY2 = zombie.getY();
            if (bottom > zombieY || top < zombieY2) {
                hit = 0;
            }
        }
        else {
            hit = 0;
        }
        return hit;
    }

    /**
     * Resolves the unit's hair slots to sprite indexes, hides the sprites in the value list, then
     * shows those in the item list; a sprite in both lists ends visible because showing runs last.
     */
    public void refreshSlots() {
        if (unitDef != null) {
            final String[] hairSlots = unitDef.getHairSlots();
            for (int i = 0; i < hairSlots.length; ++i) {
                unitDef.setHairItem(hairSlots[i], this.indexOfSprite(hairSlots[i]), i);
            }
            final int[] hairValues = unitDef.getHairValues();
            for (int j = 0; j < hairValues.length; ++j) {
                if (hairValues[j] != -1) {
                    sprites.get(hairValues[j]).active = false;
                }
            }
            final int[] hairItems = unitDef.getHairItems();
            for (int k = 0; k < hairItems.length; ++k) {
                if (hairItems[k] != -1) {
                    sprites.get(hairItems[k]).active = true;
                }
            }
        }
    }

    /**
     * Eases the tracks back to idle at base speed through the walk-end transitions. The body is
     * left alone while it plays the fire animation, the arms only follow when no attack or swap is
     * running, and nothing happens while the hero cannot act.
     */
    @Override
    public void kill() {
        if (canAct) {
            bodyTrack.setFps(bodyTrack.getBaseFps());
            footTrack.setFps(footTrack.getBaseFps());
            if (this.twoHanded) {
                footTrack.transitionTo("idle2", "walk_end2");
                footTrack.setCurrentName("idle2");
                if (!bodyTrack.getCurrentName().equals(fireAnim)) {
                    bodyTrack.transitionTo("idle2", "walk_end2");
                    bodyTrack.setCurrentName("idle2");
                }
            }
            else if (specialMode) {
                footTrack.transitionTo("idle", "walk_end");
            }
            else {
                footTrack.transitionTo("idle", "walk_end");
                footTrack.setCurrentName("idle");
                if (!altMode && !bodyTrack.getCurrentName().equals(fireAnim)) {
                    bodyTrack.transitionTo("idle", "walk_end");
                    bodyTrack.setCurrentName("idle");
                }
            }
            if (!attacking && !busy) {
                updateArmIdle();
            }
        }
    }

    /**
     * Plays the idle set that matches the two-handed pose.
     */
    public void playIdleAnim() {
        if (this.twoHanded) {
            footTrack.play("idle2");
            bodyTrack.play("idle2", true);
            leftHandTrack.play("idle2", true);
            rightHandTrack.play("idle2", true);
        }
        else {
            footTrack.play("idle");
            bodyTrack.play("idle", true);
            leftHandTrack.play("idle", true);
            rightHandTrack.play("idle", true);
        }
    }

    /**
     * Stops the hero and plays the one-handed idle set whatever the pose.
     */
    public void resetIdle() {
        setVelocity(0.0F, 0.0F);
        footTrack.play("idle");
        bodyTrack.play("idle", true);
        leftHandTrack.play("idle", true);
        rightHandTrack.play("idle", true);
    }

    /**
     * Reruns canMoveTo with the last input so new scales, buffs or stagger take effect.
     */
    public void reapplyInput() {
        this.canMoveTo(inputX, inputY);
    }

    /**
     * Turns pad input into velocity. Each axis is multiplied by its speed scale and capped: dx 5,
     * scale 3 and maxSpeedX 10 give 10. Input is recorded only when the hero can act and is alive;
     * otherwise nothing changes and false is returned.
     */
    @Override
    public boolean canMoveTo(float dx, float dy) {
        boolean moved = true;
        if (canAct && !isDead()) {
            inputX = dx;
            inputY = dy;

            if (dx > 0.0F) {
                dx = Math.min(speedScaleX * dx, maxSpeedX);
            }
            else if (dx < 0.0F) {
                dx = Math.max(speedScaleX * dx, -maxSpeedX);
            }
            if (dy > 0.0F) {
                dy = Math.min(speedScaleY * dy, maxSpeedY);
            }
            else if (dy < 0.0F) {
                dy = Math.max(speedScaleY * dy, -maxSpeedY);
            }
            // While transformed, sliding along a wall forces movement along it.
            if (transformMode && !wallHeld && wallSide > 0) {
                if (wallSide == 3) {
                    dy = -maxSpeedY;
                }
                else if (wallSide == 4) {
                    dy = maxSpeedY;
                }
                else if (wallSide == 2) {
                    dx = maxSpeedX;
                }
                else if (wallSide == 1) {
                    dx = -maxSpeedX;
                }
            }
            // Facing follows the sign of dx; a zero dx keeps the current facing. Turning hides the
            // flame and resets its frame counter.
            final boolean facingRight = dx > 0.0F;
            if (dx != 0.0F && facingRight != flippedHorizontal) {
                setFlippedHorizontal(facingRight);
                flameFrame = 0;
                flameSprite.setVisible(false);
            }
            // Starting from rest begins the walk cycle, through walk_start if idle is still
            // running; the body follows unless it is hurt or firing, in step with the feet.
            if (velocityX == 0.0F && velocityY == 0.0F) {
                if (footTrack.getCurrentName().equals("idle") && !footTrack.isFinished()) {
                    footTrack.transitionTo("walk", "walk_start");
                }
                else {
                    footTrack.play("walk", true);
                }
                footTrack.setCurrentName("walk");
                if (twoHanded || altMode) {
                    if (!bodyTrack.getCurrentName().equals("get_hit2") && !bodyTrack.getCurrentName().equals(fireAnim)) {
                        if (bodyTrack.getCurrentName().equals("idle2") && !bodyTrack.isFinished()) {
                            bodyTrack.transitionTo("walk2", "walk_start2");
                        }
                        else {
                            bodyTrack.play("walk2", true, footTrack.getFrameIndex(), -1);
                        }
                        bodyTrack.setCurrentName("walk2");
                    }
                    footTrack.setCurrentName("walk2");
                }
                else if (!specialMode && !bodyTrack.getCurrentName().equals("get_hit1") && !bodyTrack.getCurrentName().equals(fireAnim)) {
                    if (bodyTrack.getCurrentName().equals("idle") && !bodyTrack.isFinished()) {
                        bodyTrack.transitionTo("walk", "walk_start");
                    }
                    else {
                        bodyTrack.play("walk", true, footTrack.getFrameIndex(), -1);
                    }
                    bodyTrack.setCurrentName("walk");
                }
                if (!attacking && !busy && !bodyTrack.getCurrentName().equals("get_hit1") && !bodyTrack.getCurrentName().equals("get_hit2")) {
                    updateArmWalk();
                }
            }
            // Weight slows walking. The lag is the weapon weight, plus 0.2 while holding fire, or
            // 0.5 in a two-handed attack, or 0 in the default slot, less speedBonus, floored at
            // -0.4. Weight 0.3 with held fire and a bonus of 0.1 gives 0.4, so animation runs at
            // 0.6 of base speed and velocity is multiplied by 0.6; mission type 1 removes the lag.
            float armLag;
            if (!warMachineMode && knockbackTimer <= 0.0F) {
                float baseLag = weaponDef.getWeight();
                float lagWithBuff = attackQueued ? baseLag + 0.2F : baseLag;
                float lagSet = twoHanded ? 0.5F : lagWithBuff;
                armLag = (attackSlot == 1 ? 0.0F : lagSet) - speedBonus;
                if (armLag < -0.4F) {
                    armLag = -0.4F;
                }
                if (MissionManager.getInstance().getCurrent() != null && MissionManager.getInstance().getCurrent().getType() == 1) {
                    armLag = 0.0F;
                }
                float armSpeed = bodyTrack.getBaseFps() * (1.0F - armLag);
                // Body and hands take the new rate only while walking, so fire and hurt animations
                // keep their own speed; the feet always take it.
                if (bodyTrack.getCurrentName().equals("walk") || bodyTrack.getCurrentName().equals("walk2")) {
                    bodyTrack.setFps(armSpeed);
                    leftHandTrack.setFps(armSpeed);
                    rightHandTrack.setFps(armSpeed);
                }
                footTrack.setFps(armSpeed);
            }
            else {
                armLag = 0.0F;
            }
            // A stagger quarters the velocity; the war machine always moves at 0.75 of the input.
            if (knockbackTimer > 0.0F && !warMachineMode) {
                setVelocity(dx / 4.0F, dy / 4.0F);
            }
            else if (warMachineMode) {
                setVelocity(0.75F * dx, 0.75F * dy);
            }
            else {
                setVelocity((1.0F - armLag) * dx, (1.0F - armLag) * dy);
            }
        }
        else {
            moved = false;
        }
        return moved;
    }

    /**
     * Hands return to base speed and ease to idle; the left hand is left alone in the special or
     * alternate pose.
     */
    protected void updateArmIdle() {
        leftHandTrack.setFps(leftHandTrack.getBaseFps());
        rightHandTrack.setFps(rightHandTrack.getBaseFps());
        if (twoHanded) {
            leftHandTrack.transitionTo("idle2", "walk_end2");
            leftHandTrack.setCurrentName("idle2");
        }
        else if (!specialMode && !altMode) {
            leftHandTrack.transitionTo("idle", "walk_end");
            leftHandTrack.setCurrentName("idle");
        }
        rightHandTrack.transitionTo("idle", "walk_end");
        rightHandTrack.setCurrentName("idle");
    }

    /**
     * Starts the hands walking: the left hand syncs to the foot frame and the right hand to the
     * body frame so the swing stays in step.
     */
    private void updateArmWalk() {
        leftHandTrack.setFps(leftHandTrack.getBaseFps());
        rightHandTrack.setFps(rightHandTrack.getBaseFps());
        if (twoHanded || altMode) {
            if (leftHandTrack.getCurrentName().equals("idle2") && !leftHandTrack.isFinished()) {
                leftHandTrack.transitionTo("walk2", "walk_start2");
            }
        }
        else if (specialMode) {
            if (leftHandTrack.getCurrentName().equals("idle") && !leftHandTrack.isFinished()) {
                leftHandTrack.transitionTo("walk", "walk_start");
            }
        }
        else if (leftHandTrack.getCurrentName().equals("idle") && !leftHandTrack.isFinished()) {
            leftHandTrack.transitionTo("walk", "walk_start");
        }
        else {
            leftHandTrack.play("walk", true, footTrack.getFrameIndex(), -1);
        }
        if (rightHandTrack.getCurrentName().equals("idle") && !rightHandTrack.isFinished()) {
            rightHandTrack.transitionTo("walk", "walk_start");
        }
        else {
            rightHandTrack.play("walk", true, bodyTrack.getFrameIndex(), -1);
        }
    }

    @Override
    public void setSpeed(final float n) {
    }

    /**
     * Per-frame update; the parameter is the frame time in seconds. Queued damage is applied
     * first, so a lethal hit skips the rest of the update for that frame.
     */
    @Override
    public void setTargetX(final float dt) {
        applyPendingDamage();
        if (!isDead()) {
            if (wallTimer > 0.0f) {
                wallTimer -= dt;
                if (wallTimer <= 0.0f) {
                    wallSide = 0;
                }
            }
            if (hitSoundTimer > 0.0f) {
                hitSoundTimer -= dt;
            }
            // fireCooldown has no upper bound here; the hold-fire code below limits what carries
            // over after each shot.
            fireCooldown += dt;
            cycleTimer += dt;
            if (cycleTimer > 2.0f) {
                cycleTimer = 0.0f;
            }
            if (spinTimer > 0.0f) {
                spinTimer -= dt;
                if (spinTimer <= 0.0f) {
                    spinSprite.setVisible(false);
                }
                else if (aimSprite.isVisible()) {
                    spinSprite.setPosition(aimSprite.getX(), aimSprite.getY());
                    spinSprite.setFlippedHorizontal(flippedHorizontal);
                    spinSprite.setRotation(aimSprite.getRotation());
                }
            }
            if (delayAfterFire > 0.0f) {
                delayAfterFire -= dt;
            }
            if (knockbackTimer > 0.0f) {
                knockbackTimer -= dt;
                // When the stagger ends while moving, velocity is rebuilt at full speed.
                if (knockbackTimer < 0.0f && (velocityX != 0.0F || velocityY != 0.0F)) {
                    this.reapplyInput();
                }
            }
            if (invulnerableTimer > 0.0f) {
                invulnerableTimer -= dt;
                if (invulnerableTimer <= 0.0f) {
                    invulnerable = false;
                }
            }
            if (powerBuffTimer > 0.0f) {
                powerBuffTimer -= dt;
                // When the power buff ends, damage is rebuilt for the current slot with the
                // multiplier back at 1.
                if (powerBuffTimer <= 0.0f) {
                    damageMultiplier = 1.0F;
                    if (attackSlot == 1) {
                        damage = unitDef.getDamage();
                    }
                    else if (attackSlot == 0) {
                        damage = (int)(weaponDef.getAttack() * damageScale);
                    }
                }
            }
            if (buffTimer > 0.0f) {
                buffTimer -= dt;
                if (buffTimer <= 0.0f) {
                    GameData.getInstance().setMultiplier(1);
                }
            }
            // While the air strike lasts, one rocket drops each time skillAccum passes the current
            // random interval.
            if (skillTimer > 0.0f) {
                skillTimer -= dt;
                skillAccum += dt;
                if (skillAccum > skillInterval) {
                    // Air strike: drop a rocket near a zombie, the screen or the hero.
                    skillInterval = MathUtils.random(0.2f, 0.6f);
                    skillAccum = 0.0f;
                    final Rocket rocket = ExplosivePool.getInstance().obtainReusable();
                    rocket.setFlippedHorizontal(true);
                    final float centerX = RGame.getContext().getCamera().getCenterX();
                    final float minTargetY = UnitBase.minY + 25.0f * RGame.SCALE_FACTOR;
                    final float maxTargetY = UnitBase.maxY - 25.0f * RGame.SCALE_FACTOR;
                    float minTargetX = centerX - RGame.CAMERA_HALF_WIDTH;
                    float maxTargetX = RGame.CAMERA_HALF_WIDTH + centerX;
                    // Stage 3 uses a fixed target range instead of the visible screen.
                    if (MissionManager.getInstance().getCurrent().getStage() == 3) {
                        maxTargetX = RGame.CAMERA_WIDTH * 1.5F;
                        minTargetX = RGame.CAMERA_HALF_WIDTH + 150.0f * RGame.SCALE_FACTOR;
                    }
                    // A target falls in the left half when a roll of 0 to 99 beats leftChance: 39
                    // rolls in 100 at 60, and 49 at 50 while a bonus timer runs.
                    float leftChance = 60.0F;
                    if (MissionManager.getInstance().getCurrent().getBonusTimer() > 0.0f) {
                        leftChance = 50.0F;
                    }
                    // Patterns 0 and 1, two in five, aim within 150 scaled pixels of a random live
                    // zombie; 2 and 3 pick a random screen spot; 4 aims near the hero except on
                    // stage 3. With no zombie alive the screen rule is used.
                    final int pattern = MathUtils.random(0, 4);
                    float targetX;
                    float targetY;
                    if (pattern < 2) {
                        final Array zombies = ZombiePool.getInstance().getAliveZombies();
                        final int size = zombies.size;
                        if (size > 0) {
                            final Zombie2 zombie = (Zombie2) zombies.get(MathUtils.random(0, size - 1));
                            targetX = zombie.getX() + MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                            targetY = zombie.getY() + MathUtils.random(-150, 150) * RGame.SCALE_FACTOR;
                        }
                        else {
                            targetX = leftChance < MathUtils.random(0, 99) ? MathUtils.random(minTargetX, centerX) : MathUtils.random(centerX, maxTargetX);
                            targetY = MathUtils.random(minTargetY, maxTargetY);
                        }
                    }
                    else if (pattern < 4) {
                        targetX = leftChance < MathUtils.random(0, 99) ? MathUtils.random(minTargetX, centerX) : MathUtils.random(centerX, maxTargetX);
                        targetY = MathUtils.random(minTargetY, maxTargetY);
                    }
                    else if (MissionManager.getInstance().getCurrent().getStage() == 3) {
                        targetX = leftChance < MathUtils.random(0, 99) ? MathUtils.random(minTargetX, centerX) : MathUtils.random(centerX, maxTargetX);
                        targetY = MathUtils.random(minTargetY, maxTargetY);
                    }
                    else {
                        targetX = leftChance < MathUtils.random(0, 99) ? mX + MathUtils.random(-100, 0) * RGame.SCALE_FACTOR : mX + MathUtils.random(0, 200) * RGame.SCALE_FACTOR;
                        targetY = mY + MathUtils.random(-100, 100) * RGame.SCALE_FACTOR;
                    }
                    // The strike point is clamped into the target box on both axes.
                    float strikeX = minTargetX;
                    if (!(targetX < minTargetX)) {
                        if (targetX > maxTargetX) {
                            strikeX = maxTargetX;
                        }
                        else {
                            strikeX = targetX;
                        }
                    }
                    float strikeY = minTargetY;
                    if (!(targetY < minTargetY)) {
                        if (targetY > maxTargetY) {
                            strikeY = maxTargetY;
                        }
                        else {
                            strikeY = targetY;
                        }
                    }
                    // The rocket starts maxY less in y and twice maxY less in x than the strike
                    // point, so it comes in on a steady diagonal.
                    final float startY = strikeY - UnitBase.maxY;
                    rocket.setPosition(strikeX - 2.0f * UnitBase.maxY, startY);
                    // The value comes from inventory item 8's scaled amount; fire passes weapon
                    // damage to the same setType call.
                    rocket.setType(((ScaledBoost) GameData.getInstance().getInventory().getItemById(8)).getScaledAmount());
                    rocket.launchWithVelocity(strikeX, strikeY, 1200.0f * RGame.SCALE_FACTOR, 600.0f * RGame.SCALE_FACTOR);
                    rocket.setZIndex((int)strikeY);
                }
            }
            if (speedBuffTimer > 0.0f) {
                speedBuffTimer -= dt;
                if (speedBuffTimer <= 0.0f) {
                    speedBonus = unitDef.getSpeedMultiplier();
                }
            }
            // Regeneration with 3 per tick, hp 98 and a maximum of 100 reaches 100 after one
            // second, not 101.
            if (regenPerTick > 0 && !warMachineMode) {
                regenAccum += dt;
                if (regenAccum >= 1.0f) {
                    hp += regenPerTick;
                    final int maxHealth = unitDef.getHealth();
                    if (hp > maxHealth) {
                        hp = maxHealth;
                    }
                    if (hudListener != null) {
                        hudListener.onHpChanged(hp, maxHealth, false);
                    }
                    regenAccum = 0.0f;
                }
            }
            // Outside transform mode the shield counts down and pickups are collected.
            if (!transformMode) {
                if (shieldTimer > 0.0f) {
                    shieldTimer -= dt;
                }
                final ItemPool itemPool = ItemPool.getInstance();
                final Array pickups = itemPool.getActiveCoins();
                final float[] box = getHitBox();
                // Ready pickups touching the hit box are applied and dismissed: kind 0 is a boost,
                // kind 3 a temporary weapon and other kinds go to applyPowerUp. The scan runs
                // backward so dismissing one, should it remove it from the list, does not skip the
                // next.
                for (int i = pickups.size - 1; i >= 0; --i) {
                    final PickupSprite pickup = (PickupSprite) pickups.get(i);
                    if (!pickup.isDismissing() && pickup.isReady()) {
                        final float[] bounds = pickup.getBounds();
                        if (!(box[0] > bounds[1]) && !(box[1] < bounds[0]) && !(box[2] > bounds[3]) && !(box[3] < bounds[2])) {
                            if (pickup.getKind() == 0) {
                                applyPickup((BoostItem) pickup.getData(), true);
                            }
                            else if (pickup.getKind() == 3) {
                                GameData.getInstance().getStats().setTempWeapon((Weapon) pickup.getData(), !warMachineMode);
                                hasPickupWeapon = true;
                                SoundManager.playSound(16);
                            }
                            else {
                                applyPowerUp(pickup.getKind(), pickup.getRow(), pickup.getColumn());
                            }
                            pickup.dismiss();
                        }
                    }
                }
                // A coin is taken when the hero's anchor is within 80 by 40 scaled pixels of its
                // bottom centre: type 1 counts a collectible, type 2 advances a type 6 mission,
                // and other types add their value as bonus coins.
                final Array collectibles = itemPool.getActiveItems();
                final float reachX = RGame.SCALE_FACTOR * 80.0F;
                final float reachY = RGame.SCALE_FACTOR * 40.0F;
                for (int j = collectibles.size - 1; j >= 0; --j) {
                    final Coin collectible = (Coin) collectibles.get(j);
                    if (!collectible.isAnimating() && Math.abs(mX - (collectible.getX() + collectible.getWidth() * 0.5f)) < reachX
                            && Math.abs(mY - (collectible.getY() + collectible.getHeight())) < reachY) {
                        if (collectible.getType() == 1) {
                            StatisticsManager.getInstance().addCollectible(1);
                            SoundManager.playSound(24);
                        }
                        else if (collectible.getType() == 2) {
                            DebugLog.info("SHero::onAction() - mTypeMission = ", missionType);
                            if (missionType == 6) {
                                MissionManager.getInstance().getCurrent().onSlotChanged(0, 1);
                            }
                            SoundManager.playSound(24);
                        }
                        else {
                            applyPowerUp(2, 0, collectible.getValue());
                        }
                        collectible.collect();
                    }
                }
            }
            // Held fire: each shot subtracts one interval, limits the carry to half an interval
            // and jitters it by up to 20 percent. Interval 0.5 and cooldown 0.9 leave 0.4, capped
            // to 0.25 and landing between 0.15 and 0.35. An empty weapon ends the attack instead.
            if (attackQueued) {
                if (warMachineMode) {
                    if (fireCooldown >= warFireInterval) {
                        fire();
                        fireCooldown -= warFireInterval;
                        if (fireCooldown >= warFireInterval * 0.5F) {
                            fireCooldown = warFireInterval * 0.5F;
                        }
                        fireCooldown += MathUtils.random(-warFireInterval * 0.2F, warFireInterval * 0.2F);
                    }
                }
                else if (fireCooldown >= fireInterval) {
                    if (weaponDef.getAmmo() > 0) {
                        fire();
                        fireCooldown -= fireInterval;
                        if (fireCooldown >= fireInterval * 0.5F) {
                            fireCooldown = fireInterval * 0.5F;
                        }
                        fireCooldown += MathUtils.random(-fireInterval * 0.2F, fireInterval * 0.2F);
                    }
                    else {
                        attackQueued = false;
                        onAttackEnd();
                        fireCooldown = 0.0f;
                    }
                }
            }
            // The pan offset advances by camSpeed times dt; on reaching or passing the target the
            // camera snaps there and the pan ends.
            if (camScrolling) {
                camScrollPos += camSpeed * dt;
                if (camSpeed > 0.0f) {
                    if (camScrollPos >= camTarget) {
                        panCamera(camTarget);
                        camScrollPos = 0.0f;
                        camScrolling = false;
                        return;
                    }
                }
                else if (camScrollPos <= camTarget) {
                    panCamera(camTarget);
                    camScrollPos = 0.0f;
                    camScrolling = false;
                    return;
                }
                panCamera(camScrollPos);
            }
        }
    }

    @Override
    public void setY2(final float n) {
    }

    @Override
    public void setAngle(final float n) {
    }

    /**
     * Attack release. Outside the war machine each weapon type tidies its own effect: type 4
     * finishes a two-handed shot or reverses the alternate animation, type 5 reverses the special,
     * type 7 hides the flame, type 10 schedules the blast end after delayAfterFire. The pose flags
     * and hold flag then clear.
     */
    public void onAttackEnd() {
        attackPressed = false;
        attackReleased = true;
        if (this.warMachineMode) {
            attackQueued = false;
        }
        else if (!this.isDead()) {
            switch (this.weaponDef.getType()) {
                case 4: {
                    canAct = true;
                    if (this.twoHanded) {
                        this.fire();
                        break;
                    }
                    if (this.altMode) {
                        fireCooldown = fireInterval;
                        final WalkStartListener altListener = new WalkStartListener(this);
                        leftHandTrack.play(this.weaponDef.getSpecialAnim(), true, 2, 0, altListener);
                        leftHandTrack.setDirection(-1);
                    }
                    break;
                }
                case 5: {
                    canAct = true;
                    if (this.specialMode) {
                        final AttackStartListener specialListener = new AttackStartListener(this);
                        leftHandTrack.play(this.weaponDef.getSpecialAnim(), true, 1, 0, specialListener);
                        leftHandTrack.setDirection(-1);
                    }
                    break;
                }
                case 7: {
                    flameSprite.setVisible(false);
                    flameSprite.clearEntityModifiers();
                    flameFrame = 0;
                    break;
                }
                case 10: {
                    blastFrame = 0;
                    if (attacking) {
                        this.registerEntityModifier(new DelayModifier(delayAfterFire, new BlastEndListener(this)));
                    }
                    break;
                }
                default:
                    break;
            }
            this.twoHanded = false;
            specialMode = false;
            altMode = false;
            attackQueued = false;
        }
    }

    /**
     * Attack press. The war machine fires at once when ready and keeps firing while held.
     * Otherwise a press outside slot 0 first equips the weapon and stops if the swap animation
     * must play; an empty weapon drops a temporary slot or builds toward the ammo alert; then the
     * type picks a single shot, a special or alternate animation, or hold-to-fire.
     */
    public void onAttackPress() {
        attackPressed = true;
        attackReleased = false;
        if (!this.warMachineTransition && !this.isDead()) {
            if (this.warMachineMode) {
                if (fireCooldown >= warFireInterval) {
                    this.fire();
                    fireCooldown = 0.0f;
                }
                attackQueued = true;
                if (velocityX != 0.0F || velocityY != 0.0F) {
                    this.reapplyInput();
                }
            }
            else {
                canAct = true;
                altMode = false;
                if (attackSlot != 0) {
                    if (!this.equipWeapon(false)) {
                        SoundManager.playSound(16);
                        return;
                    }
                }
                if (busy) {
                    return;
                }
                if (this.weaponDef != null && this.weaponDef.getAmmo() <= 0) {
                    if (this.weaponDef.isTemporary()) {
                        GameData.getInstance().getStats().clearTempSlot();
                    }
                    else if (fireCooldown >= fireInterval) {
                        // The alert waits until 0.75 seconds of cooldown has gathered over
                        // repeated empty presses, then resets.
                        ammoWarnTimer += fireCooldown;
                        fireCooldown = 0.0f;
                        if (ammoWarnTimer > 0.75f) {
                            TextAlertPool.getInstance().showAlert(2, "Out of Ammo!", mX, mY - this.getBodyHeight() + 25.0f * RGame.SCALE_FACTOR);
                            ammoWarnTimer = 0.0f;
                            if (weaponDef.getId() == 18) {
                                SoundManager.playSound(65);
                            }
                            else {
                                SoundManager.playSound(18);
                            }
                        }
                    }
                    return;
                }
                switch (this.weaponDef.getType()) {
                    default: {
                        if (fireCooldown >= fireInterval) {
                            this.fire();
                            fireCooldown = 0.0f;
                        }
                        break;
                    }
                    case 5: {
                        this.playSpecialAnim();
                        break;
                    }
                    case 0:
                    case 2:
                    case 8:
                    case 11: {
                        if (fireCooldown >= fireInterval) {
                            this.fire();
                            fireCooldown = 0.0f;
                        }
                        break;
                    }
                    case 4: {
                        if (fireCooldown >= fireInterval) {
                            this.playAltAttack();
                            fireCooldown = 0.0f;
                        }
                        break;
                    }
                    case 1:
                    case 3:
                    case 6:
                    case 7:
                    case 10: {
                        // Held types only queue the attack and let setTargetX fire; reapplying
                        // input while moving adds the hold-fire slowdown.
                        attackQueued = true;
                        if (velocityX == 0.0F && velocityY == 0.0F) {
                            return;
                        }
                        this.reapplyInput();
                        break;
                    }
                }
            }
        }
    }

    /**
     * The left hand and body play the weapon's special animation, and ClearFlagsListener ends it.
     */
    public void playSpecialAnim() {
        specialMode = true;
        leftHandTrack.play(this.weaponDef.getSpecialAnim(), true, 0, new ClearFlagsListener(this));
        bodyTrack.play(this.weaponDef.getSpecialAnim(), 0);
    }

    /**
     * Runs the special animation at double speed; for type 4 it switches to the alternate pose.
     */
    public void playAltAttack() {
        if (this.weaponDef.getType() == 4) {
            this.twoHanded = false;
            this.altMode = true;
            attacking = false;
        }
        leftHandTrack.setFps(leftHandTrack.getBaseFps() * 2.0F);
        bodyTrack.setFps(bodyTrack.getBaseFps() * 2.0F);
        leftHandTrack.play(this.weaponDef.getSpecialAnim(), true, 0, new ResetAnimListener(this));
        bodyTrack.play(this.weaponDef.getSpecialAnim(), 0);
    }

    /**
     * Fires one shot unless busy, transforming or dead. The war machine shoots from fixed points
     * on its gun hand and leaves the damage to HandAnimListener with the flash height. A weapon
     * spends ammo, updates the HUD, plays its sound and runs its type's effect, then plays the
     * fire animation unless the type is 5.
     */
    public void fire() {
        float shotX = 0.0F;
        if (!busy && !warMachineTransition && !this.isDead()) {
            attacking = true;
            if (this.warMachineMode) {
                // War-machine shot damage: warDamage 40 with multiplier 1.5 and damageScale 1.2
                // gives 72.
                final int shotDamage = (int)(this.warDamage * this.damageMultiplier * this.damageScale);
                this.aimPoint[0] = -3.0F * RGame.SCALE_FACTOR;
                this.aimPoint[1] = 32.0F * RGame.SCALE_FACTOR;
                this.findSprite("hand1_wm").getLocalToSceneTransformation().transform(this.aimPoint);
                final AnimatedSprite gunFire = ExplosionPool2.getInstance().spawnGunFire(this.aimPoint[0], this.aimPoint[1], 70, 0.9F, flippedHorizontal, mZIndex + (int)(10.0F * RGame.SCALE_FACTOR));
                final float flashY = gunFire.getY() + gunFire.getHeight() * 0.5f;
                this.handPoint[0] = 75.0F * RGame.SCALE_FACTOR;
                this.handPoint[1] = 15.0F * RGame.SCALE_FACTOR;
                final Debris shell = ShellPool.getInstance().obtain(0);
                this.findSprite("hand1_wm").getLocalToSceneTransformation().transform(this.handPoint);
                if (shell != null) {
                    shell.setZIndex(getZIndex() * 10);
                    final float shellX = this.handPoint[0];
                    final float shellY = this.handPoint[1];
                    final boolean toLeft = !flippedHorizontal;
                    shell.launch(shellX, shellY, toLeft, (this.mirrored.booleanValue() ? 20 : -20) * RGame.SCALE_FACTOR + this.mY - this.handPoint[1]);
                }
                final HandAnimListener handAnimListener = new HandAnimListener(this, shotDamage, flashY);
                rightHandTrack.play("fire_gun", true, 0, null);
                leftHandTrack.play("fire_gun", true, 0, handAnimListener);
                bodyTrack.play("fire_gun", true, 0);
                playFireSound(6);
            }
            else {
                // dir is +1 facing right and -1 facing left; it offsets blasts and rockets 10
                // scaled pixels back toward the hero.
                int dir;
                if (flippedHorizontal) {
                    dir = 1;
                } else {
                    dir = -1;
                }
                fireAnim = this.weaponDef.getFireAnim();
                meleeAnim = this.weaponDef.getSpriteName();
                this.consumeAmmo();
                if (hudListener != null) {
                    hudListener.onWeaponChanged(weaponDef);
                }
                this.playFireSound(this.weaponDef.getType());
                switch (this.weaponDef.getType()) {
                    case 0:
                    case 1:
                    case 3:
                    case 6: {
                        // Type 6 shows the spinning weapon for 3 seconds; setTargetX keeps it on
                        // the aim sprite.
                        if (this.weaponDef.getType() == 6) {
                            spinSprite.setVisible(true);
                            if (aimSprite.isVisible()) {
                                spinSprite.setPosition(aimSprite.getX(), aimSprite.getY());
                                spinSprite.setFlippedHorizontal(flippedHorizontal);
                                spinSprite.setRotation(aimSprite.getRotation());
                            }
                            spinTimer = 3.0f;
                        }
                        flameSprite.setVisible(false);
                        blastSprite.setVisible(false);
                        glowSprite.setVisible(false);
                        break;
                    }
                    case 2: {
                        flameSprite.setVisible(false);
                        blastSprite.setVisible(false);
                        glowSprite.setVisible(false);
                        break;
                    }
                    case 4: {
                        this.firePiercing(this.damage, meleeAnim);
                        this.spawnMuzzleFlash(meleeAnim);
                        this.ejectShell(meleeAnim, 4);
                        flameSprite.setVisible(false);
                        blastSprite.setVisible(false);
                        glowSprite.setVisible(false);
                        break;
                    }
                    case 5: {
                        this.fireLine(this.damage, meleeAnim);
                        break;
                    }
                    case 7: {
                        this.castBurst(5);
                        break;
                    }
                    case 8: {
                        // Type 8 blasts 10 scaled pixels short of the first target, or rangeX
                        // ahead with none, and asks for area damage in 200 scaled pixels.
                        final Target nearestTarget = this.findNearestTarget();
                        float blastX;
                        if (nearestTarget == null) {
                            blastX = mX + dir * rangeX;
                        }
                        else if (nearestTarget instanceof Zombie2) {
                            blastX = ((Zombie2)nearestTarget).getX() - dir * 10 * RGame.SCALE_FACTOR;
                        }
                        else if (nearestTarget instanceof Barrier) {
                            blastX = ((Barrier)nearestTarget).getCenterX3() - dir * 10 * RGame.SCALE_FACTOR;
                        }
                        else {
                            blastX = mX + dir * rangeX;
                        }
                        ExplosionPool2.getInstance().spawnExpBlast(true, 1.0F, blastX, this.mY, mZIndex + 1);
                        if (explosionFx != null) {
                            explosionFx.onDetonate(damage, blastX, this.mY, RGame.SCALE_FACTOR * 200.0F, 0.0F, 0.0F, false);
                        }
                        break;
                    }
                    case 9: {
                        this.spawnMuzzleFlash(meleeAnim);
                        this.fireAtTarget(this.damage, meleeAnim);
                        break;
                    }
                    case 10: {
                        this.castBlast(meleeAnim);
                        break;
                    }
                    // Type 12 launches a rocket from a point on the weapon sprite toward the first
                    // target's x at 1500 scaled pixels per second, carrying damage.
                    case 12: {
                        final float targetX = getTargetX() - dir * 10 * RGame.SCALE_FACTOR;
                        final float[] spawnPoint = { 0.0f, 9.0F * RGame.SCALE_FACTOR };
                        this.findSprite(meleeAnim).getLocalToSceneTransformation().transform(spawnPoint);
                        Rocket rocket = ExplosivePool.getInstance().obtainReusable();
                        rocket.setFlippedHorizontal(flippedHorizontal);
                        rocket.setPosition(spawnPoint[0] - (flippedHorizontal ? rocket.getWidth() : shotX), spawnPoint[1]);
                        rocket.setType(damage);
                        rocket.launchAt(targetX, this.mY, dir * 1500 * RGame.SCALE_FACTOR);
                        rocket.setZIndex(mZIndex);
                        break;
                    }
                    default:
                        break;
                }
                if (this.weaponDef.getType() != 5) {
                    this.playFireAnimation();
                    if (!this.isDead() && !this.bodyTrack.getCurrentName().equals("get_hit1")) {
                        this.bodyTrack.play(this.fireAnim, true, 0);
                    }
                }
            }
        }
    }

    protected int consumeAmmo() {
        return this.weaponDef.useAmmo();
    }

    /**
     * Applies damage queued by spawnAt. Reaching 0 clamps hp, scatters chunks 65 scaled pixels up
     * and calls die; otherwise a flash appears 65 to 80 scaled pixels up. The HUD is told with its
     * flag set.
     */
    protected void applyPendingDamage() {
        if (pendingDamage > 0) {
            hp -= pendingDamage;
            pendingDamage = 0;
            if (hp <= 0) {
                hp = 0;
                final float n = 65.0F * RGame.SCALE_FACTOR;
                EffectPlayer.spawnChunkScatter(mX, mY - n, n, mZIndex + 5, hitType);
                this.die();
            }
            else {
                final float n2 = MathUtils.random(65, 80) * RGame.SCALE_FACTOR;
                EffectPlayer.spawnHitFlash(mX, mY - n2, n2, mZIndex + 5, hitType);
            }
            if (hudListener != null) {
                hudListener.onHpChanged(hp, unitDef.getHealth(), true);
            }
        }
    }

    /**
     * Stops the hero, hides overlays, enters STATE_DEAD, resets track speeds and plays the death
     * animation; the hand12 sprite is shown, and EffectSpawnListener is handed to the body's death
     * animation.
     */
    protected void die() {
        if (unitDef.getType() == 1) {
            SoundManager.playSound(44);
        }
        else {
            SoundManager.playSound(67);
        }
        this.setVelocity(0.0F, 0.0F);
        flameSprite.setVisible(false);
        blastSprite.setVisible(false);
        glowSprite.setVisible(false);
        spinSprite.setVisible(false);
        this.setState(STATE_DEAD);
        bodyTrack.setFps(bodyTrack.getBaseFps());
        footTrack.setFps(footTrack.getBaseFps());
        leftHandTrack.setFps(leftHandTrack.getBaseFps());
        rightHandTrack.setFps(rightHandTrack.getBaseFps());
        sprites.get(this.indexOfSprite("hand12")).active = true;
        bodyTrack.play("dead", true, 0, new EffectSpawnListener(this));
        footTrack.play("dead", true, 0);
        leftHandTrack.play("dead", true, 0);
        rightHandTrack.play("dead", true, 0);
    }

    /**
     * Plays the fire animation on both hands at base speed. Mirrored weapons hand ActionListener
     * to the left hand, others hand ProjectileListener to the right, flagged for type 11; weapon
     * id 25 hides its w22_1 sprite on each shot.
     */
    private void playFireAnimation() {
        ActionListener gunFireEnd = null;
        leftHandTrack.setFps(leftHandTrack.getBaseFps());
        rightHandTrack.setFps(rightHandTrack.getBaseFps());
        bodyTrack.setFps(bodyTrack.getBaseFps());
        if (weaponDef.getId() == 25) {
            sprites.get(indexOfSprite("w22_1")).active = false;
        }
        ProjectileListener fireEnd;
        if (mirrored) {
            gunFireEnd = new ActionListener(this);
            fireEnd = null;
        }
        else {
            boolean isSpecial = weaponDef.getType() == 11;
            fireEnd = new ProjectileListener(this, isSpecial);
        }

        rightHandTrack.play(fireAnim, true, 0, fireEnd);
        leftHandTrack.play(fireAnim, true, 0, gunFireEnd);
    }

    /**
     * Melee runs at 1.75 times base speed truncated to whole frames per second: base 12 gives 21.
     * StrikeListener on the right hand ends it.
     */
    protected void playMeleeAnim() {
        int speedFps = (int)(bodyTrack.getBaseFps() * 1.75f);
        bodyTrack.setFps((float) speedFps);
        footTrack.setFps((float) speedFps);
        rightHandTrack.setFps((float) speedFps);
        leftHandTrack.setFps((float) speedFps);
        canAct = false;
        final StrikeListener meleeEndListener = new StrikeListener(this);
        rightHandTrack.play(this.fireAnim, true, 0, meleeEndListener);
        leftHandTrack.play(this.fireAnim, true, 0);
        bodyTrack.play(this.fireAnim, true, 0);
        footTrack.play(this.fireAnim, true, 0);
    }

    /**
     * Runs when an attack animation ends. An empty temporary weapon is dropped from its slot and
     * canAct is left as it was. Otherwise the hero may act again and returns to idle or to the
     * walk cycle, synced to the foot frame clamped to the track length, and input is reapplied.
     */
    protected void resumeWalk() {
        if (this.weaponDef != null && this.weaponDef.isTemporary() && this.weaponDef.getAmmo() <= 0) {
            GameData.getInstance().getStats().clearTempSlot();
        }
        else {
            canAct = true;
            if (this.getVelocityX() == 0.0F && this.getVelocityY() == 0.0F) {
                this.rightHandTrack.play("idle", true, -1);
                this.leftHandTrack.play("idle", true, -1);
                this.bodyTrack.play("idle", true, -1);
            }
            else {
                if (!footTrack.getCurrentName().equals("walk") && !footTrack.getCurrentName().equals("walk2") || footTrack.isFinished()) {
                    final int frame = Math.min(Math.max(footTrack.getFrameIndex(), 0), footTrack.getTotalFrames());
                    this.bodyTrack.transitionTo("walk", "walk_start", frame);
                    this.leftHandTrack.transitionTo("walk", "walk_start", frame);
                    this.rightHandTrack.transitionTo("walk", "walk_start", frame);
                    this.bodyTrack.setCurrentName("walk");
                }
                else {
                    this.bodyTrack.play("walk", true, footTrack.getFrameIndex(), -1);
                    this.rightHandTrack.play("walk", true, footTrack.getFrameIndex(), -1);
                    this.leftHandTrack.play("walk", true, footTrack.getFrameIndex(), -1);
                }
                this.reapplyInput();
            }
        }
    }

    /**
     * Resumes walking only when no pose flag is set.
     */
    protected void updateWalkIfIdle() {
        if (!this.twoHanded && !this.altMode && !this.specialMode) {
            this.resumeWalk();
        }
    }

    // Lets the animation listeners return the hero to idle.
    static void clearAttackState(final PlayerCharacter player) {
        player.resetAfterFire();
    }

    /**
     * Returns from an attack to a plain idle: every track at the foot's base speed, flags cleared,
     * idle from frame 0.
     */
    private void resetAfterFire() {
        float fps = footTrack.getBaseFps();
        footTrack.setFps(fps);
        bodyTrack.setFps(fps);
        rightHandTrack.setFps(fps);
        leftHandTrack.setFps(fps);
        busy = false;
        attacking = false;
        canAct = true;
        this.footTrack.play("idle", true, 0, -1);
        this.rightHandTrack.play("idle", true, 0, -1);
        this.leftHandTrack.play("idle", true, 0, -1);
        this.bodyTrack.play("idle", true, 0, -1);
    }

    /**
     * The weapon's aim offset, mapped through the named sprite's transform, is the flash point;
     * returns the flash's vertical centre.
     */
    protected float spawnMuzzleFlash(final String s) {
        final int[] aimOffsets = weaponDef.getAimOffsets();
        aimPoint[0] = aimOffsets[0];
        aimPoint[1] = aimOffsets[1];
        findSprite(s).getLocalToSceneTransformation().transform(aimPoint);
        final AnimatedSprite gunFire = ExplosionPool2.getInstance().spawnGunFire(aimPoint[0], aimPoint[1], weaponDef.getHitChance(), weaponDef.getFlashScale(), flippedHorizontal, mZIndex);
        final float y = gunFire.getY();
        return gunFire.getHeight() * 0.5f + y;
    }

    /**
     * Ejects one pooled shell of the given type from the weapon's hand offset, or nothing when the
     * pool returns null. Dual weapons set its z 100 scaled above or below the hero by handedness,
     * others by mirrored.
     */
    protected void ejectShell(final String s, final int type) {
        final int[] handOffsets = weaponDef.getHandOffsets();
        handPoint[0] = handOffsets[0];
        handPoint[1] = handOffsets[1];
        final Debris shell = ShellPool.getInstance().obtain(type);
        if (shell != null) {
            findSprite(s).getLocalToSceneTransformation().transform(handPoint);
            int n2;
            if (weaponDef.isDualWield()) {
                if (!weaponDef.isLeftHanded()) {
                    n2 = 100;
                }
                else {
                    n2 = -100;
                }
                shell.setZIndex((int)(n2 * RGame.SCALE_FACTOR) + getZIndex());
            }
            else {
                int n3;
                if (mirrored.booleanValue()) {
                    n3 = 100;
                }
                else {
                    n3 = -100;
                }
                shell.setZIndex((int)(n3 * RGame.SCALE_FACTOR) + getZIndex());
            }
            shell.setFlippedHorizontal(flippedHorizontal);
            final float n4 = handPoint[0] + (flippedHorizontal ? (-shell.getWidth()) : 0.0f);
            final float n5 = handPoint[1];
            final boolean b = !this.flippedHorizontal;
            final float my = this.mY;
            int n6;
            if (this.mirrored.booleanValue()) {
                n6 = 5;
            }
            else {
                n6 = -5;
            }
            shell.launch(n4, n5, b, n6 * RGame.SCALE_FACTOR + my - this.handPoint[1]);
        }
    }

    /**
     * A minZIndex of -10 means no z floor.
     */
    protected void spawnShot(final float distance, final float rotation, final float x, final float y, final float scale) {
        this.spawnShot(distance, rotation, x, y, scale, -10);
    }

    /**
     * Draws a tracer. Distance 0 gives a loose tracer that, after 0.01 seconds, travels 450 times
     * scale scaled pixels along the rotation in 0.06 seconds, detached by SpriteDetachListener.
     * Otherwise a beam 70 scaled pixels shorter than the distance is drawn only if longer than 150
     * scaled pixels, capped at the texture width and removed after 0.05 seconds: at scale 1,
     * distance 300 draws 230 pixels, 200 releases the sprite.
     */
    protected void spawnShot(final float distance, final float rotation, final float x, final float y, final float scale, final int minZIndex) {
        final UncoloredSprite tracer = EffectPool2.getInstance().obtainUncoloredSprite();
        if (minZIndex < 0) {
            if (warMachineMode) {
                tracer.setZIndex((int)(getZIndex() + 10.0F * RGame.SCALE_FACTOR));
            }
            else {
                final float zIndex = getZIndex();
                tracer.setZIndex((int)((mirrored.booleanValue() ? 10 : -10) * RGame.SCALE_FACTOR + zIndex));
            }
        }
        else {
            int zIndex;
            if (warMachineMode) {
                zIndex = (int)(getZIndex() + 10.0F * RGame.SCALE_FACTOR);
            }
            else {
                final float baseZIndex = getZIndex();
                zIndex = (int)((mirrored.booleanValue() ? 10 : -10) * RGame.SCALE_FACTOR + baseZIndex);
            }
            tracer.setZIndex(Math.max(zIndex, minZIndex));
        }
        if (distance == 0.0f) {
            tracer.setWidth(tracer.getTextureRegion().getWidth() * scale);
            if (scale < 1.0F) {
                tracer.setHeight(tracer.getTextureRegion().getHeight() * MathUtils.random(scale, 1.0F));
            }
            else {
                tracer.setHeight(tracer.getTextureRegion().getHeight());
            }
            tracer.setRotationCenter(0.0f, tracer.getHeight() * 0.5f);
            tracer.setRotation(rotation);
            tracer.setPosition(x, y - tracer.getHeight() * 0.5f);
            tracer.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.01f),
                    new ParallelEntityModifier(new MoveModifier(0.06F, tracer.getX(),
                    tracer.getX() + 450.0F * scale * RGame.SCALE_FACTOR * MathUtils.cosDeg(tracer.getRotation()),
                    tracer.getY(),
                    tracer.getY() + RGame.SCALE_FACTOR * scale * 450.0F * MathUtils.sinDeg(tracer.getRotation()),
                    new SpriteDetachListener(this, tracer))), new ScaleModifier(0.6f, 1.0f, 1.0f, 1.0f, 0.6f)));
        }
        else {
            float length = distance - 70.0F * RGame.SCALE_FACTOR;
            if (Math.abs(length) > 150.0F * RGame.SCALE_FACTOR) {
                if (length > tracer.getTextureRegion().getWidth()) {
                    length = tracer.getTextureRegion().getWidth();
                }
                tracer.setWidth(Math.abs(length));
                tracer.setHeight(Math.abs(length) * tracer.getTextureRegion().getHeight() / tracer.getTextureRegion().getWidth());
                tracer.setRotationCenter(0.0f, tracer.getHeight() * 0.5f);
                tracer.setRotation(rotation);
                tracer.setPosition(x, y - tracer.getHeight() * 0.5f);
                tracer.registerEntityModifier(new DelayModifier(0.05F, new SpriteRemoveListener(this, tracer)));
            }
            else {
                EffectPool2.getInstance().releaseUncoloredSprite(tracer);
            }
        }
    }

    /**
     * Flame burst. Barriers within the weapon's x range ahead take damage at once; zombies are
     * left to seven PopupSpawnListener callbacks staggered 0.05 to 0.06 seconds apart, each given
     * the damage, multiplier and level value at cast time. The weapon must be a RangeUpgrade, as
     * the cast requires.
     */
    public void castBurst(final int power) {
        boolean defaultTrue = true;
        final float x = getX();
        final float y = getY();
        Array<Target> targets = collectBarriers(x, y, flippedHorizontal ? this.weaponDef.getRangeX() + x : x - this.weaponDef.getRangeX(), y);
        int size = targets.size;
        if (size > 0) {
            for (int i2 = 0; i2 < size; ++i2) {
                final Target target = targets.get(i2);
                if (target instanceof Barrier) {
                    final Barrier barrier = (Barrier)target;
                    barrier.takeDamage(damage, (barrier.getCenterX3() - x > 0.0F) ? 1 : -1);
                }
            }
        }
        // The first call leaves the flame hidden; the second shows it at 0.4 by 0.7, grows it to
        // 0.8 over 0.2 seconds and hands FlameEndListener the end; later calls leave it running.
        if (this.flameFrame > 0) {
            if (this.flameFrame == 1) {
                flameSprite.setVisible(true);
                flameSprite.setScale(0.4F, 0.7F);
                if (flameSprite != null && flameSprite.isVisible()) {
                    final boolean facingRight = isFacingRight();
                    flameSprite.setFlippedHorizontal(facingRight ? false : defaultTrue);
                    if (facingRight) {
                        flameSprite.setPosition(getX() + PlayerCharacter.flameOffsetX, getY() - PlayerCharacter.flameOffsetY);
                    }
                    else {
                        flameSprite.setPosition(getX() - PlayerCharacter.flameOffsetX - flameSprite.getWidthScaled(), getY() - PlayerCharacter.flameOffsetY);
                    }
                }
                flameSprite.clearEntityModifiers();
                this.flameSprite.registerEntityModifier(new ScaleModifier(0.2F, 0.4F, 0.8F, 0.7F, 0.8F, new FlameEndListener(this)));
            }
        }
        else {
            flameSprite.setVisible(false);
            flameSprite.clearEntityModifiers();
        }
        ++this.flameFrame;
        for (int i2 = 0; i2 < 7; ++i2) {
            final RangeUpgrade rangeUpgrade = (RangeUpgrade)this.weaponDef;
            final int damageNow = this.damage;
            final float multiplier = rangeUpgrade.getMultiplier();
            final int levelValue = rangeUpgrade.getLevelValue();
            this.registerEntityModifier(new DelayModifier(i2 * MathUtils.random(0.05F, 0.06F), new PopupSpawnListener(this, i2, damageNow, multiplier, levelValue)));
        }
    }

    /**
     * Blast beam: each call hits every target in range ahead, barriers through takeDamage and
     * zombies through fire damage. The first call shows the blast and glow and sets
     * delayAfterFire; later calls only shake the blast.
     */
    public void castBlast(String anchor) {
        float x = getX();
        float y = getY();
        Array<Target> targets = collectTargets(x, y, flippedHorizontal ? weaponDef.getRangeX() + x : x - weaponDef.getRangeX(), y);
        int size = targets.size;
        if (size > 0) {
            size--;
            for (; size >= 0; size--) {
                Target target = targets.get(size);
                if (target instanceof Barrier) {
                    Barrier barrier = (Barrier) target;
                    barrier.takeDamage(this.damage, (barrier.getCenterX3() - x > 0.0f ? 1 : -1));
                } else if (target instanceof Zombie2) {
                    Zombie2 zombie2 = (Zombie2) target;
                    zombie2.applyFireDamage(this.damage, (zombie2.getX() - x > 0.0f ? 1 : -1));
                }
            }
        }
        if (blastFrame == 0) {
            blastSprite.setVisible(true);
            if (blastSprite != null && blastSprite.isVisible()) {
                boolean facing = isFacingRight();
                blastSprite.setFlippedHorizontal(!facing);
                if (facing) {
                    blastSprite.setBasePosition(getX() + PlayerCharacter.blastOffsetX, getY() - PlayerCharacter.blastOffsetY);
                } else {
                    blastSprite.setBasePosition(getX() - PlayerCharacter.blastOffsetX - blastSprite.getWidthScaled(), getY() - PlayerCharacter.blastOffsetY);
                }
            }
            blastSprite.clearEntityModifiers();
            // The blast pulses over 0.1 seconds and LoopPulseListener takes over; a new glow fades
            // from 0.75 to 0.5, widens from 3 to 5 times, then loops a small pulse, while an
            // existing glow restarts the loop.
            blastSprite.registerEntityModifier(new ScaleModifier(0.1f, 1.2f, 1.2f, 2.0f, 0.75f, new LoopPulseListener(this)));
            if (!glowSprite.isVisible()) {
                glowSprite.setVisible(true);
                glowSprite.clearEntityModifiers();
                glowSprite.registerEntityModifier(new AlphaModifier(0.1f, 0.75f, 0.5f));
                glowSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 3.0f, 5.0f, 3.0f, 1.0f), new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 5.0f, 5.5f, 0.8f, 1.1f), new ScaleModifier(0.1f, 5.5f, 5.0f, 1.1f, 0.8f)))));
            } else {
                glowSprite.setAlpha(0.5f);
                glowSprite.clearEntityModifiers();
                glowSprite.registerEntityModifier(new AlphaModifier(0.1f, glowSprite.getAlpha(), 0.5f));
                glowSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 5.0f, 5.5f, 0.8f, 1.1f), new ScaleModifier(0.1f, 5.5f, 5.0f, 1.1f, 0.8f))));
            }
            if (flippedHorizontal) {
                glowSprite.setPosition(mX + PlayerCharacter.glowOffsetX, mY - PlayerCharacter.glowOffsetY - glowSprite.getHeight() * 0.5f);
            } else {
                glowSprite.setPosition(mX - PlayerCharacter.glowOffsetX - glowSprite.getWidthScaled(), mY - PlayerCharacter.glowOffsetY - glowSprite.getHeight() * 0.5f);
            }
            delayAfterFire = 0.1f;
        } else {
            blastSprite.startShake(0.2f);
        }
        blastFrame++;
    }

    /**
     * Collects live zombies and barriers that are neither destroyed nor locked overlapping the
     * span from (x1, y1) to (x2, y2), widened by hitRange, and sorts them with
     * ItemOrderComparator; callers take element 0 as the first target. The key is dx squared plus
     * a quarter of dy squared, so dx 30, dy 40 gives 1300 and vertical distance counts half.
     */
    private Array<Target> collectTargets(float x1, float y1, float x2, float y2) {
        Array targets = new Array<>();
        Array zombies = ZombiePool.getInstance().getAllZombies();
        int zombieCount = zombies.size;
        for (int i1 = 0; i1 < zombieCount; i1++) {
            Zombie2 zombie = (Zombie2)zombies.get(i1);
            if (!zombie.isDead() && zombie.overlapsRect(x1, y1, x2, y2, hitRange)) {
                float dx = zombie.getX() - this.getX();
                float dy = zombie.getY() - this.getY();
                zombie.setSortDistance(dx * dx + dy * dy * 0.5F * 0.5F);
                targets.add(zombie);
            }
        }
        Array barriers = ObstaclePool.getInstance().getActiveObstacles();
        int barrierCount = barriers.size;
        for (int i1 = 0; i1 < barrierCount; i1++) {
            Barrier barrier = (Barrier) barriers.get(i1);
            if (!barrier.isDestroyed() && !barrier.isLocked() && barrier.isHit(x1, y1, x2, y2, hitRange)) {
                float dx = barrier.getCenterX3() - this.getX();
                float dy = barrier.getCenterY() - this.getY();
                barrier.setSortDistance(dx * dx + dy * dy * 0.5F * 0.5F);
                targets.add(barrier);
            }
        }
        if (targets.size > 1) {
            targets.sort(new ItemOrderComparator(this));
        }
        return targets;
    }

    /**
     * Same collection for barriers only, sorted with PriorityComparator; castBurst uses it.
     */
    private Array<Target> collectBarriers(float x1, float y1, float x2, float y2) {
        Array targets = new Array<>();
        Array barriers = ObstaclePool.getInstance().getActiveObstacles();
        int barrierCount = barriers.size;
        for (int i1 = 0; i1 < barrierCount; i1++) {
            Barrier barrier = (Barrier) barriers.get(i1);
            if (!barrier.isDestroyed() && !barrier.isLocked() && barrier.isHit(x1, y1, x2, y2, hitRange)) {
                float dx = barrier.getCenterX3() - this.getX();
                float dy = barrier.getCenterY() - this.getY();
                barrier.setSortDistance(dx * dx + dy * dy * 0.5F * 0.5F);
                targets.add(barrier);
            }
        }
        if (targets.size > 1) {
            targets.sort(new PriorityComparator(this));
        }
        return targets;
    }

    /**
     * Each live zombie passing hitTestBullet and each barrier not locked passing hitTestZone takes
     * the amount. Zombies are pushed with 100 scaled force away from the hero, with hit kind 4 or
     * 5 by unit type; a strike that reaches nothing plays a miss sound.
     */
    public void meleeStrike(final int amount) {
        final Iterator<Zombie2> iterator = ZombiePool.getInstance().getAllZombies().iterator();
        Array candidates = new Array<>();
        while (iterator.hasNext()) {
            final Zombie2 zombie = iterator.next();
            if (!zombie.isDead() && this.hitTestBullet(zombie) != 0) {
                candidates.add(zombie);
            }
        }
        final Array barriers = ObstaclePool.getInstance().getActiveObstacles();
        for (int k = barriers.size - 1; k >= 0; --k) {
            final Barrier barrier = (Barrier) barriers.get(k);
            if (!barrier.isLocked() && 1 == this.hitTestZone(barrier)) {
                candidates.add(barrier);
            }
        }
        final int size = candidates.size;
        final int force = (int)(100.0F * RGame.SCALE_FACTOR);
        for (int l = 0; l < size; ++l) {
            final Target target = (Target) candidates.get(l);
            if (target instanceof Zombie2) {
                final Zombie2 zombie = (Zombie2)target;
                int dir;
                if (zombie.getX() - this.getX() > 0.0F) {
                    dir = 1;
                } else {
                    dir = -1;
                }
                if (unitDef.getType() == 1) {
                    zombie.takeHit(amount, force, 4, dir, 100, 0.0f);
                } else {
                    zombie.takeHit(amount, force, 5, dir, 100, 0.0f);
                }
            }
            else {
                final Barrier barrier = (Barrier)target;
                barrier.takeDamage(amount, (barrier.getCenterX3() - this.getX() > 0.0f) ? 1 : -1);
            }
        }
        if (size == 0) {
            SoundManager.playSound(30);
        }
        else if (this.unitDef.getType() == 1) {
            SoundManager.playSound(59);
        }
        else {
            SoundManager.playSound(62);
        }
    }

    /**
     * Ice shot. The ray runs a screen width ahead with vertical scatter of (100 less accuracy
     * capped at 100) / 2 + 15 scaled pixels, so accuracy 80 scatters up to 25. It deals no direct
     * damage: a first target with a positive impact x gets an ice break and area damage in 175
     * scaled pixels through explosionFx. The tracer stops at the target.
     */
    public void fireAtTarget(final int amount, final String s) {
        final float x = getX();
        final float y = this.getY();
        final float endX = this.flippedHorizontal ? (RGame.CAMERA_WIDTH + x) : (x - RGame.CAMERA_WIDTH);
        final int accuracy = unitDef.getAccuracyBonus() + weaponDef.getHitChance();
        final int spread = (100 - (accuracy <= 100 ? accuracy : 100)) / 2 + 15;
        final float endY = y + MathUtils.random(-spread, spread) * RGame.SCALE_FACTOR;
        // Slope to the scattered end point in degrees; facing left mirrors it to 180 less the
        // angle.
        final float angle = MathUtils.atan2(endY - y, RGame.CAMERA_WIDTH) * 57.295776f;
        float rotation;
        if (!flippedHorizontal) {
            rotation = 180.0F - angle;
        }
        else {
            rotation = angle;
        }
        if (warMachineMode) {
            this.handPoint[0] = -3.0F;
            this.handPoint[1] = 32.0F;
        }
        else {
            final int[] aimOffsets = weaponDef.getAimOffsets();
            this.handPoint[0] = aimOffsets[0];
            this.handPoint[1] = aimOffsets[1];
        }
        this.findSprite(s).getLocalToSceneTransformation().transform(this.handPoint);
        final float muzzleX = this.handPoint[0];
        final float muzzleY = this.handPoint[1];
        final float offset = 20.0f * RGame.SCALE_FACTOR;
        final Array<Target> targets = this.collectTargets(x, y, endX, endY);
        int zIndex;
        float distance;
        float hitX;
        if (targets.size > 0) {
            final Target target = targets.get(0);
            if (target instanceof Zombie2) {
                final Zombie2 zombie = (Zombie2)target;
                if (flippedHorizontal) {
                    distance = Math.abs(zombie.getX() - (this.getX() + offset));
                    hitX = zombie.getX() - offset;
                }
                else {
                    distance = Math.abs(zombie.getX() - (this.getX() - offset));
                    hitX = zombie.getX() + offset;
                }
                zIndex = zombie.getZIndex() + 1;
            }
            else if (target instanceof Barrier) {
                final Barrier barrier = (Barrier)target;
                if (flippedHorizontal) {
                    distance = Math.abs(barrier.getX() - this.getX());
                    hitX = barrier.getCenterX3() - offset;
                }
                else {
                    distance = Math.abs(barrier.getX() + barrier.getWidth() - this.getX());
                    hitX = barrier.getCenterX3() + offset;
                }
                zIndex = barrier.getZIndex() + 1;
            }
            else {
                hitX = 0.0f;
                zIndex = -1;
                distance = 0.0f;
            }
        }
        else {
            hitX = 0.0f;
            zIndex = -1;
            distance = 0.0f;
        }
        // With no target hitX stays 0, so no blast is made.
        if (hitX > 0.0f) {
            ExplosionPool2.getInstance().spawnIceBreak(hitX, mY, mZIndex, !flippedHorizontal);
            if (explosionFx != null) {
                explosionFx.onDetonate(damage, hitX, mY, RGame.SCALE_FACTOR * 175.0F, ((RateUpgrade) weaponDef).getInterval(), 0.0F, false);
            }
        }
        this.spawnShot(Math.abs(distance), rotation, muzzleX, muzzleY, 1.0f, zIndex);
    }

    /**
     * Hit-scan bullet with the same aim as fireAtTarget; the war machine uses accuracy 70, a
     * scatter of 30. Only the first target takes damage, and a hitY of 0 means the muzzle height.
     */
    public void fireBullet(final int amount, final String s, float hitY) {
        final float x = getX();
        final float y = this.getY();
        final float endX = this.flippedHorizontal ? (RGame.CAMERA_WIDTH + x) : (x - RGame.CAMERA_WIDTH);
        final int accuracy = unitDef.getAccuracyBonus() + weaponDef.getHitChance();
        final int cappedAccuracy = accuracy > 100 ? 100 : accuracy;
        final int spread = (100 - (warMachineMode ? 70 : cappedAccuracy)) / 2 + 15;
        final float endY = y + MathUtils.random(-spread, spread) * RGame.SCALE_FACTOR;
        final float angle = MathUtils.atan2(endY - y, RGame.CAMERA_WIDTH) * 57.295776f;
        float rotation;
        if (!flippedHorizontal) {
            rotation = 180.0F - angle;
        }
        else {
            rotation = angle;
        }
        if (warMachineMode) {
            this.handPoint[0] = -3.0F;
            this.handPoint[1] = 32.0F;
        }
        else {
            final int[] aimOffsets = weaponDef.getAimOffsets();
            this.handPoint[0] = aimOffsets[0];
            this.handPoint[1] = aimOffsets[1];
        }
        this.findSprite(s).getLocalToSceneTransformation().transform(this.handPoint);
        final float muzzleX = this.handPoint[0];
        if (hitY == 0.0f) {
            hitY = this.handPoint[1];
        }
        float distance = 0.0f;
        int zIndex = -1;
        final Array<Target> targets = this.collectTargets(x, y, endX, endY);
        if (targets.size > 0) {
            final Target target = targets.get(0);
            if (target instanceof Zombie2) {
                final Zombie2 zombie = (Zombie2) target;
                int dir;
                if (zombie.getX() - getX() > 0.0f) {
                    dir = 1;
                }
                else {
                    dir = -1;
                }
                // Hit kind 1 comes from a roll of 0 to 3: ids 9, 15 and 11 get it half the time,
                // ids 16, 21, 27, 23 and 28 a quarter; ids 24 and 17 and the war machine take the
                // branch where the roll never exceeds 3, so they use kind 0.
                int kind = this.weaponDef.getId();
                if (kind != 24 && kind != 17 && !warMachineMode) {
                    if (kind != 16 && kind != 21 && kind != 27 && kind != 23 && kind != 28) {
                        if (kind != 9 && kind != 15 && kind != 11) {
                            zombie.takeHit(amount, knockbackForce, 0, dir, knockbackChance, hitY);
                        }
                        else if (1 < MathUtils.random(0, 3)) {
                            zombie.takeHit(amount, knockbackForce, 1, dir, knockbackChance, hitY);
                        }
                        else {
                            zombie.takeHit(amount, knockbackForce, 0, dir, knockbackChance, hitY);
                        }
                    }
                    else if (2 < MathUtils.random(0, 3)) {
                        zombie.takeHit(amount, knockbackForce, 1, dir, knockbackChance, hitY);
                    }
                    else {
                        zombie.takeHit(amount, knockbackForce, 0, dir, knockbackChance, hitY);
                    }
                }
                else if (3 < MathUtils.random(0, 3)) {
                    zombie.takeHit(amount, knockbackForce, 1, dir, knockbackChance, hitY);
                }
                else {
                    zombie.takeHit(amount, knockbackForce, 0, dir, knockbackChance, hitY);
                }
                if (flippedHorizontal) {
                    distance = Math.abs(zombie.getX() - (this.getX() + 20.0F * RGame.SCALE_FACTOR));
                }
                else {
                    distance = Math.abs(zombie.getX() - (this.getX() - 20.0F * RGame.SCALE_FACTOR));
                }
                zIndex = zombie.getZIndex() + 1;
            }
            else if (target instanceof Barrier) {
                final Barrier barrier = (Barrier)target;
                if (flippedHorizontal) {
                    distance = Math.abs(barrier.getX() - this.getX());
                }
                else {
                    distance = Math.abs(barrier.getX() + barrier.getWidth() - this.getX());
                }
                barrier.takeDamage(amount, (barrier.getCenterX3() - x > 0.0f) ? 1 : -1);
                zIndex = barrier.getZIndex() + 1;
            }
        }
        this.spawnShot(Math.abs(distance), rotation, muzzleX, hitY, 1.0f, zIndex);
    }

    /**
     * Piercing shot over rangeX: up to four first targets, losing a quarter per target, so 100
     * gives 100, 75, 50 and 25. Zombies take kind 1 at muzzle height; the tracer flies loose.
     */
    public void firePiercing(final int amount, final String s) {
        final float x = getX();
        final float y = this.getY();
        final float endX = this.flippedHorizontal ? (this.rangeX + x) : (x - this.rangeX);
        final int accuracy = this.unitDef.getAccuracyBonus() + this.weaponDef.getHitChance();
        final int spread = (100 - ((accuracy > 100) ? 100 : accuracy)) / 2 + 15;
        final float endY = y + MathUtils.random(-spread, spread) * RGame.SCALE_FACTOR;
        final float angle = MathUtils.atan2(endY - y, RGame.CAMERA_WIDTH) * 57.295776f;
        float rotation;
        if (!flippedHorizontal) {
            rotation = 180.0F - angle;
        }
        else {
            rotation = angle;
        }
        final int[] aimOffsets = weaponDef.getAimOffsets();
        this.handPoint[0] = aimOffsets[0];
        this.handPoint[1] = aimOffsets[1];
        this.findSprite(s).getLocalToSceneTransformation().transform(this.handPoint);
        final float muzzleX = this.handPoint[0];
        final float muzzleY = this.handPoint[1];
        final Array<Target> targets = this.collectTargets(x, y, endX, endY);
        final int size = targets.size;
        final int maxHits = (size > 4) ? 4 : size;
        int hits = 0;
        for (int i = 0; i < maxHits; ++i) {
            final Target target = targets.get(i);
            final int hitDamage = (int)(amount * (1.0F - hits * 0.25F));
            if (hitDamage < 0) {
                break;
            }
            ++hits;
            if (target instanceof Zombie2) {
                final Zombie2 zombie = (Zombie2)target;
                final int dir = zombie.getX() - this.getX() > 0.0F ? 1 : -1;
                zombie.takeHit(hitDamage, this.knockbackForce, 1, dir, this.knockbackChance, muzzleY);
            }
            else if (target instanceof Barrier) {
                final Barrier barrier = (Barrier)target;
                barrier.takeDamage(hitDamage, (barrier.getCenterX3() - x > 0.0f) ? 1 : -1);
            }
        }
        this.spawnShot(0.0f, rotation, muzzleX, muzzleY, 1.0f);
    }

    /**
     * Line attack at the hero's height over rangeX: every target takes full damage, zombies with
     * kind 4 or 5 at random and no hit height. No tracer is drawn.
     */
    public void fireLine(final int amount, final String s) {
        final float x = getX();
        final float y = this.getY();
        final float endX = this.flippedHorizontal ? (this.rangeX + x) : (x - this.rangeX);
        final float angle = MathUtils.atan2(y - y, RGame.CAMERA_WIDTH) * 57.295776f;
        if (!flippedHorizontal) {
            final float rotation = 180.0F - angle;
        }
        final Array<Target> targets = this.collectTargets(x, y, endX, y);
        for (int size = targets.size, i = 0; i < size; ++i) {
            final Target target = targets.get(i);
            if (target instanceof Zombie2) {
                final Zombie2 zombie = (Zombie2)target;
                final int dir = zombie.getX() - this.getX() > 0.0F ? 1 : -1;
                zombie.takeHit(amount, this.knockbackForce, MathUtils.randomBoolean() ? 4 : 5, dir, this.knockbackChance, 0.0f);
            }
            else if (target instanceof Barrier) {
                final Barrier barrier = (Barrier)target;
                barrier.takeDamage(amount, (barrier.getCenterX3() - x > 0.0f) ? 1 : -1);
            }
        }
    }

    /**
     * Five-pellet fan over two thirds of a screen width. Integer division splits damage: 100 gives
     * 10, 20, 50, 20, 10 tight and 12, 25, 37, 25, 12 wide. A roll of 0 to 99 below accuracy picks
     * tight, 70 percent at accuracy 70. Each pellet hits up to three targets losing 33 percent
     * each, 60 giving 60, 40, 20, and zombies get queued hits at a quarter of knockbackForce.
     */
    public void castFan(final int amount, final String s) {
        this.spreadCountNear[0] = amount / 10;
        this.spreadCountNear[1] = amount / 5;
        this.spreadCountNear[2] = amount / 2;
        this.spreadCountNear[3] = amount / 5;
        this.spreadCountNear[4] = amount / 10;
        this.spreadCountFar[0] = amount / 8;
        this.spreadCountFar[1] = amount / 4;
        this.spreadCountFar[2] = amount * 3 / 8;
        this.spreadCountFar[3] = amount / 4;
        this.spreadCountFar[4] = amount / 8;
        final float x = getX();
        final float y = this.getY();
        final float endX = this.flippedHorizontal ? (RGame.CAMERA_WIDTH * 2.0f / 3.0f + x) : (x - RGame.CAMERA_WIDTH * 2.0f / 3.0f);
        final int[] aimOffsets = this.weaponDef.getAimOffsets();
        this.handPoint[0] = aimOffsets[0];
        this.handPoint[1] = aimOffsets[1];
        this.findSprite(s).getLocalToSceneTransformation().transform(this.handPoint);
        final float muzzleX = this.handPoint[0];
        final float muzzleY = this.handPoint[1];
        final int accuracy = this.unitDef.getAccuracyBonus() + this.weaponDef.getHitChance();
        final int tight = MathUtils.random(0, 99) < accuracy ? 1 : 0;
        final float force = this.knockbackForce / 4;
        for (int i = 0; i < 5; ++i) {
            // Each pellet's angle jitters by up to 1.5 degrees; facing left mirrors it to 180 less
            // the angle.
            float angle = PlayerCharacter.spreadAngles[i] + MathUtils.random(-1.5f, 1.5f);
            if (!this.flippedHorizontal) {
                angle = 180.0f - angle;
            }
            int pelletDamage;
            float endY;
            if (tight != 0) {
                final float base = PlayerCharacter.aimOffsetsNear[i] + y;
                endY = MathUtils.random(-3, 3) + base;
                pelletDamage = this.spreadCountNear[i];
            }
            else {
                final float base = PlayerCharacter.aimOffsetsFar[i] + y;
                endY = MathUtils.random(-5, 5) + base;
                pelletDamage = this.spreadCountFar[i];
            }
            final Array<Target> targets = this.collectTargets(x, y, endX, endY);
            final int size = targets.size;
            final int maxHits = (size > 3) ? 3 : size;
            int hits = 0;
            for (int j = 0; j < maxHits; ++j) {
                final Target target = targets.get(j);
                final int hitDamage = (int)(pelletDamage * (1.0F - hits * 0.33F));
                if (hitDamage < 0) {
                    break;
                }
                ++hits;
                if (target instanceof Zombie2) {
                    final Zombie2 zombie = (Zombie2)target;
                    float hitY;
                    // Beyond 75 scaled pixels the hit height follows the pellet's slope: facing
                    // right at 6 degrees, a zombie 200 pixels out is hit about 21 pixels further
                    // along y than the muzzle.
                    if (MathUtils.cosDeg(angle) != 0.0f) {
                        if (Math.abs(zombie.getX() - muzzleX) < 75.0F * RGame.SCALE_FACTOR) {
                            hitY = muzzleY;
                        }
                        else {
                            hitY = muzzleY + Math.abs(zombie.getX() - muzzleX) * MathUtils.sinDeg(angle) / MathUtils.cosDeg(angle);
                        }
                    }
                    else {
                        hitY = muzzleY;
                    }
                    zombie.queueHit(hitDamage, force, 1, (zombie.getX() - this.getX() > 0.0f) ? 1 : -1, this.knockbackChance, hitY);
                }
                else if (target instanceof Barrier) {
                    final Barrier barrier = (Barrier)target;
                    barrier.takeDamage(hitDamage, (barrier.getCenterX3() - x > 0.0f) ? 1 : -1);
                }
            }
            this.spawnShot(0.0f, angle, muzzleX, muzzleY, PlayerCharacter.spreadScalesA[i] + MathUtils.random(-0.1f, 0.1f));
        }
    }

    /**
     * Same fan as castFan, with the thinner spreadScalesB tracers.
     */
    public void fireFan(final int amount, final String s) {
        this.spreadCountNear[0] = amount / 10;
        this.spreadCountNear[1] = amount / 5;
        this.spreadCountNear[2] = amount / 2;
        this.spreadCountNear[3] = amount / 5;
        this.spreadCountNear[4] = amount / 10;
        this.spreadCountFar[0] = amount / 8;
        this.spreadCountFar[1] = amount / 4;
        this.spreadCountFar[2] = amount * 3 / 8;
        this.spreadCountFar[3] = amount / 4;
        this.spreadCountFar[4] = amount / 8;
        final float x = this.getX();
        final float y = this.getY();
        final float endX = this.flippedHorizontal ? (RGame.CAMERA_WIDTH * 2.0f / 3.0f + x) : (x - RGame.CAMERA_WIDTH * 2.0f / 3.0f);
        final int[] aimOffsets = this.weaponDef.getAimOffsets();
        this.handPoint[0] = aimOffsets[0];
        this.handPoint[1] = aimOffsets[1];
        this.findSprite(s).getLocalToSceneTransformation().transform(this.handPoint);
        final float muzzleX = this.handPoint[0];
        final float muzzleY = this.handPoint[1];
        final int accuracy = this.unitDef.getAccuracyBonus() + this.weaponDef.getHitChance();
        final int tight = MathUtils.random(0, 99) < accuracy ? 1 : 0;
        for (int i = 0; i < 5; ++i) {
            float angle = PlayerCharacter.spreadAngles[i] + MathUtils.random(-1.5f, 1.5f);
            if (!this.flippedHorizontal) {
                angle = 180.0f - angle;
            }
            int pelletDamage;
            float endY;
            if (tight != 0) {
                final float base = PlayerCharacter.aimOffsetsNear[i] + y;
                endY = MathUtils.random(-3, 3) + base;
                pelletDamage = this.spreadCountNear[i];
            }
            else {
                final float base = PlayerCharacter.aimOffsetsFar[i] + y;
                endY = MathUtils.random(-5, 5) + base;
                pelletDamage = this.spreadCountFar[i];
            }
            final float force = this.knockbackForce / 4;
            final Array<Target> targets = this.collectTargets(x, y, endX, endY);
            final int size = targets.size;
            final int maxHits = (size > 3) ? 3 : size;
            int hits = 0;
            for (int j = 0; j < maxHits; ++j) {
                final Target target = targets.get(j);
                final int hitDamage = (int)(pelletDamage * (1.0F - hits * 0.33F));
                if (hitDamage < 0) {
                    break;
                }
                ++hits;
                if (target instanceof Zombie2) {
                    final Zombie2 zombie = (Zombie2)target;
                    float hitY;
                    if (MathUtils.cosDeg(angle) != 0.0f) {
                        if (Math.abs(zombie.getX() - muzzleX) < 75.0F * RGame.SCALE_FACTOR) {
                            hitY = muzzleY;
                        }
                        else {
                            hitY = muzzleY + Math.abs(zombie.getX() - muzzleX) * MathUtils.sinDeg(angle) / MathUtils.cosDeg(angle);
                        }
                    }
                    else {
                        hitY = muzzleY;
                    }
                    zombie.queueHit(hitDamage, force, 1, (zombie.getX() - this.getX() > 0.0f) ? 1 : -1, this.knockbackChance, hitY);
                }
                else if (target instanceof Barrier) {
                    final Barrier barrier = (Barrier)target;
                    barrier.takeDamage(hitDamage, (barrier.getCenterX3() - x > 0.0f) ? 1 : -1);
                }
            }
            this.spawnShot(0.0f, angle, muzzleX, muzzleY, PlayerCharacter.spreadScalesB[i] + MathUtils.random(-0.1f, 0.1f));
        }
    }

    /**
     * Counts queued damage, so 100 hp with 100 pending reads as dead before the damage is applied.
     */
    @Override
    public boolean isDead() {
        return state == STATE_DEAD || hp - pendingDamage <= 0;
    }

    /**
     * Incoming hit. Returns the amount only while the war machine is transforming; every other
     * path returns 0. Hits are dropped while invulnerable or hidden, give at most a splash when
     * dead, drain warHp in the war machine, and otherwise queue in pendingDamage with a short
     * stagger and a hurt animation for the current pose.
     */
    @Override
    public int spawnAt(int amount, final int force, final float hitY, final int hitType) {
        if (!invulnerable && isVisible()) {
            if (isDead()) {
                if (MathUtils.randomBoolean()) {
                    final float offset = getBodyHeight() * MathUtils.random(1.0f, 1.25f) / 4.0f;
                    if (flippedHorizontal) {
                        EffectPlayer.spawnHitFlash(mX + MathUtils.random(30, 60) * RGame.SCALE_FACTOR, mY - offset, offset, mZIndex + 5, hitType);
                    }
                    else {
                        EffectPlayer.spawnHitFlash(mX - MathUtils.random(30, 60) * RGame.SCALE_FACTOR, mY - offset, offset, mZIndex + 5, hitType);
                    }
                }
            }
            else {
                if (isTransforming()) {
                    return amount;
                }
                if (warMachineMode) {
                    warHp -= amount;
                    if (hudListener != null) {
                        hudListener.onHpChanged(warHp, warMaxHp, false);
                    }
                    if (warHp <= 0) {
                        hudListener.onPickup(null, false);
                        this.endWarMachine();
                    }
                    amount = 0;
                    return amount;
                }
                // Hurt sounds are throttled by hitSoundTimer and vary with unit type.
                if (hitSoundTimer <= 0.0f) {
                    if (this.unitDef.getType() == 1) {
                        if (MathUtils.randomBoolean()) {
                            SoundManager.playSound(46);
                        }
                        else {
                            SoundManager.playSound(68);
                        }
                    }
                    else if (MathUtils.randomBoolean()) {
                        SoundManager.playSound(47);
                    }
                    else {
                        SoundManager.playSound(69);
                    }
                    hitSoundTimer = MathUtils.random(1.5f, 2.5f);
                }
                // Outside STATE_HIT damage is queued with a stagger of 0.25 to 0.35 seconds; in
                // STATE_HIT only a flash appears.
                if (this.getState() != STATE_HIT) {
                    knockbackTimer = MathUtils.random(0.25f, 0.35f);
                    pendingDamage += amount;
                    this.hitType = hitType;
                    // A hit that will be lethal once applied gets a flash and sends the HUD state
                    // 1.
                    if (hp <= pendingDamage) {
                        final float offset = this.getBodyHeight() * MathUtils.random(1.3f, 1.5f) / 3.0f;
                        EffectPlayer.spawnHitFlash(mX + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR, mY - offset, offset, mZIndex + 5, hitType);
                        if (hudListener != null) {
                            hudListener.onStateChanged(1);
                        }
                    }
                    if (!busy && !attacking) {
                        if (!this.twoHanded && !this.altMode) {
                            if (!this.specialMode) {
                                // A hurt animation still in its first four frames is not
                                // restarted; the damage is already queued and still lands.
                                if (this.bodyTrack.getCurrentName().equals("get_hit1") && this.bodyTrack.getFrameIndex() < 4) {
                                    amount = 0;
                                    return amount;
                                }
                                knockbackTimer = 0.25f;
                                this.bodyTrack.play("get_hit1", true, 0, new AnimationStateListener(this));
                                this.rightHandTrack.play("get_hit1", true, 0);
                                this.leftHandTrack.play("get_hit1", true, 0);
                            }
                        }
                        else {
                            if (this.bodyTrack.getCurrentName().equals("get_hit2") && this.bodyTrack.getFrameIndex() < 4) {
                                amount = 0;
                                return amount;
                            }
                            knockbackTimer = 0.25f;
                            this.bodyTrack.setFps(this.bodyTrack.getBaseFps());
                            this.leftHandTrack.setFps(this.leftHandTrack.getBaseFps());
                            this.bodyTrack.play("get_hit2", true, 0, new IdleWalkListener(this));
                            if (this.twoHanded) {
                                this.leftHandTrack.play("get_hit2", true, 0);
                            }
                        }
                    }
                }
                else {
                    final float offset = this.getBodyHeight() * MathUtils.random(1.3f, 1.5f) / 3.0f;
                    EffectPlayer.spawnHitFlash(mX + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR, mY - offset, offset, mZIndex + 5, hitType);
                }
            }
            amount = 0;
        }
        else {
            amount = 0;
        }
        return amount;
    }

    /**
     * Equips a new weapon. The old weapon's overlay is ended first (flame hidden, or blast end
     * scheduled), then pose and hold flags clear and equipWeapon runs with a forced swap
     * animation. A null weapon changes nothing.
     */
    @Override
    public void onWeaponChanged(final Weapon weaponDef) {
        if (weaponDef != null) {
            canAct = true;
            if (this.weaponDef != null) {
                switch (this.weaponDef.getType()) {
                    case 7: {
                        flameSprite.setVisible(false);
                        this.flameFrame = 0;
                        break;
                    }
                    case 10: {
                        this.blastFrame = 0;
                        this.registerEntityModifier(new DelayModifier(this.delayAfterFire, new BlastEndListener(this)));
                        break;
                    }
                    default:
                        break;
                }
            }
            this.twoHanded = false;
            specialMode = false;
            altMode = false;
            this.attackQueued = false;
            attacking = false;
            this.weaponDef = weaponDef;
            attackSlot = 0;
            this.equipWeapon(true);
        }
    }

    /**
     * Hides the sprites of every weapon in the stats list, then either shows the current weapon,
     * hiding outfit pieces and loading its textures and animation names, or shows the outfit and
     * takes animation and mirrored from the unit. Tracks reset and input is reapplied while
     * moving.
     */
    public void refreshWeaponVisuals(final boolean withWeapon) {
        int i = 0;
        Array weapons = GameData.getInstance().getStats().getWeapons();
        for (int j = 0; j < weapons.size; ++j) {
            final int[] slotIndices = ((Weapon) weapons.get(j)).getSlotIndices();
            for (int k = 0; k < slotIndices.length; ++k) {
                if (slotIndices[k] != -1 && sprites.get(slotIndices[k]) != null) {
                    sprites.get(slotIndices[k]).active = false;
                }
            }
        }
        if (withWeapon) {
            final int[] outfitIndices = this.unitDef.getAppearanceIndices();
            for (int l = 0; l < outfitIndices.length; ++l) {
                if (outfitIndices[l] != -1 && sprites.get(outfitIndices[l]) != null) {
                    sprites.get(outfitIndices[l]).active = false;
                }
            }
            final int[] activeSlotIndices = this.weaponDef.getSlotIndices();
            for (; i < activeSlotIndices.length; ++i) {
                if (activeSlotIndices[i] != -1 && sprites.get(activeSlotIndices[i]) != null) {
                    sprites.get(activeSlotIndices[i]).active = true;
                }
            }
            fireAnim = this.weaponDef.getFireAnim();
            meleeAnim = this.weaponDef.getSpriteName();
            mirrored = this.weaponDef.getMirrored();
            if (this.weaponDef.isDualWield()) {
                final ITextureRegion region = TextureCache.getRegion(this.weaponDef.getTextureName());
                findSprite(this.weaponDef.getLeftHandName()).setTextureRegion(region);
                findSprite(this.weaponDef.getRightHandName()).setTextureRegion(region);
            }
            else {
                findSprite(meleeAnim).setTextureRegion(TextureCache.getRegion(this.weaponDef.getTextureName()));
            }
            // hitRange from accuracy: up to 100 in tiers (at most 50 gives 1, 85 gives 7, 100
            // gives 10); above 100 each 5 points add 1, so 130 gives 16. Upgrade kinds add 5, 10
            // or 20, a boosted weapon 5 more, and the total is scaled.
            int accuracy = this.unitDef.getAccuracyBonus() + this.weaponDef.getHitChance();
            if (accuracy <= 50) {
                hitRange = 1.0F;
            }
            else if (accuracy <= 60) {
                hitRange = 2.0F;
            }
            else if (accuracy <= 70) {
                hitRange = 3.0F;
            }
            else if (accuracy <= 80) {
                hitRange = 5.0F;
            }
            else if (accuracy <= 90) {
                hitRange = 7.0F;
            }
            else if (accuracy <= 100) {
                hitRange = 10.0F;
            }
            else {
                accuracy -= 100;
                hitRange = accuracy / 5 + 10;
            }
            if (this.weaponDef instanceof ArmorUpgrade || this.weaponDef instanceof RateUpgrade) {
                hitRange += 5.0F;
            }
            else if (this.weaponDef instanceof MineUpgrade || this.weaponDef instanceof SpeedUpgrade || this.weaponDef instanceof RangeUpgrade) {
                hitRange += 10.0F;
            }
            else if (this.weaponDef instanceof HealthUpgrade || this.weaponDef instanceof BasicUpgrade) {
                hitRange += 20.0F;
            }
            if (this.weaponDef.isBoosted()) {
                hitRange += 5.0F;
            }
            hitRange *= RGame.SCALE_FACTOR;
        }
        else {
            final int[] outfitIndices = this.unitDef.getAppearanceIndices();
            for (; i < outfitIndices.length; ++i) {
                if (outfitIndices[i] != -1 && sprites.get(outfitIndices[i]) != null) {
                    sprites.get(outfitIndices[i]).active = true;
                }
            }
            this.fireAnim = this.unitDef.getBodyTexture();
            this.mirrored = this.unitDef.isAnimated();
        }
        this.leftHandTrack.reset();
        this.rightHandTrack.reset();
        this.bodyTrack.reset();
        this.footTrack.reset();
        if (this.getVelocityX() != 0.0F || this.getVelocityY() != 0.0F) {
            this.reapplyInput();
        }
    }

    public String getFireAnim() {
        return this.fireAnim;
    }

    /**
     * Loads weaponDef's stats and returns true when the switch is instant. The cooldown starts
     * full so the first shot is ready, and damage is attack times multiplier times damageScale:
     * 50, 2 and 1.2 give 120. With a zombie within range plus meleeReach and no forced swap it is
     * instant; otherwise the swap animation plays and busy stays set until ReloadEndListener.
     */
    public boolean equipWeapon(final boolean forceSwap) {
        boolean equipped;
        if (this.weaponDef != null && !this.isDead()) {
            attackSlot = 0;
            this.twoHanded = false;
            specialMode = false;
            busy = true;
            this.weaponDrawn = true;
            spinSprite.setVisible(false);
            if (transformMode) {
                fireInterval = weaponDef.getTransformReloadTime();
            }
            else {
                fireInterval = weaponDef.getReloadTime();
            }
            knockbackForce = weaponDef.getKnockbackForce();
            knockbackChance = weaponDef.getKnockbackChance();
            damage = (int)(weaponDef.getAttack() * damageMultiplier * damageScale);
            fireCooldown = fireInterval;
            rangeX = weaponDef.getRangeX();
            rangeY = weaponDef.getRangeY();
            if (hudListener != null) {
                hudListener.onWeaponChanged(this.weaponDef);
            }
            this.refreshWeaponVisuals(true);
            if (this.weaponDef.getId() == 25) {
                sprites.get(this.indexOfSprite("w22_1")).active = false;
            }
            if (this.hasTargetInRange(meleeReach) && !forceSwap) {
                busy = false;
                if (this.weaponDef.getId() == 25 && this.weaponDef.getAmmo() > 0) {
                    sprites.get(this.indexOfSprite("w22_1")).active = true;
                }
                equipped = true;
            }
            else {
                rightHandTrack.play(this.weaponDef.getSwapAnim(), true, 0, new ReloadEndListener(this));
                leftHandTrack.play(this.weaponDef.getSwapAnim(), true, 0);
                bodyTrack.play(this.weaponDef.getSwapAnim(), true, 0);
                equipped = false;
            }
        }
        else {
            equipped = false;
        }
        return equipped;
    }

    /**
     * Switches to the unit's own attack, taking interval, ranges, damage and knockback from the
     * unit's getters. With playAnim a swap animation plays and ReloadEndListener ends it; without
     * it the hero is free at once.
     */
    protected void equipDefault(final boolean playAnim) {
        attackSlot = 1;
        attacking = false;
        this.attackQueued = false;
        this.flameFrame = 0;
        this.blastFrame = 0;
        flameSprite.setVisible(false);
        blastSprite.setVisible(false);
        glowSprite.setVisible(false);
        spinSprite.setVisible(false);
        fireInterval = unitDef.getKnockback();
        fireCooldown = fireInterval;
        rangeX = unitDef.getRange();
        rangeY = unitDef.getSpread();
        damage = (int)(unitDef.getDamage() * damageMultiplier);
        knockbackForce = unitDef.getIconSize();
        knockbackChance = unitDef.getAimAngle();
        this.refreshWeaponVisuals(false);
        if (playAnim) {
            rightHandTrack.play(unitDef.getLegTexture(), 0, new ReloadEndListener(this));
            leftHandTrack.play(unitDef.getLegTexture(), 0);
            bodyTrack.play(unitDef.getLegTexture(), 0);
        }
        else {
            busy = false;
            canAct = true;
        }
    }

    /**
     * First collected target ahead within rangeX, or null.
     */
    private Target findNearestTarget() {
        float x1 = getX();
        float y1 = getY();
        Array<Target> targets = collectTargets(x1, y1, flippedHorizontal ? rangeX + x1 : x1 - rangeX, y1);
        return targets.size > 0 ? targets.get(0) : null;
    }

    /**
     * x of the first target ahead, a barrier's centre, or rangeX ahead of the hero when nothing is
     * in range.
     */
    private float getTargetX() {
        float x1 = this.getX();
        float y1 = this.getY();
        final Array<Target> targets = this.collectTargets(x1, y1, flippedHorizontal ? (rangeX + x1) : (x1 - rangeX), y1);
        if (targets.size > 0) {
            final Target target = targets.get(0);
            if (target instanceof Zombie2) {
                return ((Zombie2)target).getX();
            }
            if (target instanceof Barrier) {
                return ((Barrier)target).getCenterX3();
            }
        }
        return (flippedHorizontal ? 1 : -1) * rangeX + this.mX;
    }

    /**
     * Applies a boost. A boost not picked up from the ground is counted for statistics and
     * completes goal slot 2 when its target matches the boost id. The HUD and sound follow, then
     * the boost id picks the effect; timed effects take their duration from getIconHeight.
     */
    public void applyPickup(final BoostItem boost, final boolean fromGround) {
        int index = 0;
        if (!isDead()) {
            if (!fromGround) {
                StatisticsManager.getInstance().onBossKilled(boost.getBoostId());
                final Goal goal = MissionManager.getInstance().getCurrent().findSlot(2);
                if (goal != null && goal.getTarget() == boost.getBoostId()) {
                    goal.complete();
                }
            }
            this.hudListener.onPickup(boost, fromGround);
            this.playPickupSound(boost.getBoostId());
            switch (boost.getBoostId()) {
                case 0:
                case 1: {
                    final int cap = ((CapBoost)boost).getCap();
                    GameData.getInstance().getStats().upgradeEquipped(cap);
                    final Weapon currentWeapon = GameData.getInstance().getStats().getCurrentWeapon();
                    if (hudListener != null) {
                        hudListener.onWeaponChanged(currentWeapon);
                    }
                    final Array allies = SpritePool.getInstance().getActiveSprites();
                    final int size = allies.size;
                    for (int i2 = 0; i2 < size; ++i2) {
                        final ZombieAi ally = (ZombieAi) allies.get(i2);
                        if (!ally.isDead()) {
                            ally.playHitSound(cap);
                        }
                    }
                    break;
                }
                case 2: {
                    shieldTimer = boost.getIconHeight();
                    break;
                }
                case 3: {
                    final int maxHealth = unitDef.getHealth();
                    // Heal: rate 0.25, maximum 200 and hp 120 give 170, capped at the maximum;
                    // allies and old men heal half the rate.
                    hp = (int)(((RateBoost)boost).getRate() * maxHealth) + hp;
                    if (hp >= maxHealth) {
                        hp = maxHealth;
                    }
                    if (hudListener != null && !warMachineMode) {
                        hudListener.onHpChanged(hp, maxHealth, false);
                    }
                    final CompositeSprite healEffect = ExplosionPool2.getInstance().spawnHeal(3);
                    this.spawnedEffects.add(healEffect);
                    healEffect.setPosition(mX, mY);
                    healEffect.playAnimation("active", 0, new RemoveEntityListener(this, healEffect));
                    final Array allies = SpritePool.getInstance().getActiveSprites();
                    final int size = allies.size;
                    for (int i3 = 0; i3 < size; ++i3) {
                        final ZombieAi ally = (ZombieAi) allies.get(i3);
                        if (!ally.isDead()) {
                            ally.heal(((RateBoost)boost).getRate() / 2.0f);
                        }
                    }
                    final Array oldMen = OldManPool.getInstance().getActiveOldMen();
                    final int size1 = oldMen.size;
                    for (; index < size1; ++index) {
                        final Zombie oldMan = (Zombie) oldMen.get(index);
                        if (!oldMan.isDead()) {
                            oldMan.heal(((RateBoost)boost).getRate() / 2.0f);
                        }
                    }
                    break;
                }
                case 4: {
                    // Speed boost: scale 0.3 over a base of 0.1 gives a bonus of 0.4, cutting the
                    // weight lag by that much until the timer ends.
                    speedBonus = ((ScaleBoost)boost).getScale() + unitDef.getSpeedMultiplier();
                    speedBuffTimer = boost.getIconHeight();
                    if (velocityX == 0.0F && velocityY == 0.0F) {
                        break;
                    }
                    this.reapplyInput();
                    break;
                }
                case 5: {
                    final MultiplierBoost multiplierBoost = (MultiplierBoost)boost;
                    // Damage is rebuilt for the equipped slot with the new multiplier.
                    this.damageMultiplier = multiplierBoost.getMultiplier();
                    if (attackSlot == 1) {
                        damage = (int)(unitDef.getDamage() * this.damageMultiplier);
                    }
                    else {
                        damage = (int)(this.weaponDef.getAttack() * this.damageMultiplier * damageScale);
                    }
                    powerBuffTimer = multiplierBoost.getIconHeight();
                    break;
                }
                case 6: {
                    GameData.getInstance().setMultiplier(((AmountBoost)boost).getAmount());
                    buffTimer = boost.getIconHeight();
                    break;
                }
                case 7: {
                    invulnerable = true;
                    invulnerableTimer = boost.getIconHeight();
                    break;
                }
                case 8: {
                    skillTimer = boost.getIconHeight();
                    skillInterval = MathUtils.random(0.3f, 0.5f);
                    skillAccum = 0.0f;
                    break;
                }
                case 9: {
                    startWarMachine((CompositeBoost)boost);
                    if (hudListener != null) {
                        hudListener.onFlag(false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Kind 1 upgrades the equipped weapon and tells live allies; kind 2 adds bonus coins and
     * score; any other kind does nothing.
     */
    public void applyPowerUp(final int kind, final int row, final int amount) {
        if (kind == 1) {
            GameData.getInstance().getStats().upgradeEquipped(amount);
            if (hudListener != null) {
                hudListener.onWeaponChanged(weaponDef);
            }
            final Array allies = SpritePool.getInstance().getActiveSprites();
            final int size = allies.size;
            for (int i = 0; i < size; ++i) {
                final ZombieAi ally = (ZombieAi) allies.get(i);
                if (!ally.isDead()) {
                    ally.playHitSound(amount);
                }
            }
            SoundManager.playSound(16);
            return;
        }
        if (kind == 2) {
            GameData.getInstance().addBonusCoins(amount);
            StatisticsManager.getInstance().onScoreGained(amount);
            SoundManager.playSound(24);
        }
    }

    /**
     * The transition only counts while the war machine is on.
     */
    public boolean isTransforming() {
        return this.warMachineTransition && this.warMachineMode;
    }

    /**
     * Enters the war machine unless already in it: tells the HUD, loads the war-machine sprite
     * data, reapplies z and slots, stops, clears weapon effects and plays the transform at double
     * speed with RestartListener on the body. Intervals, health pool, damage and a range 25 scaled
     * pixels past the unit's come from the boost.
     */
    public void startWarMachine(final CompositeBoost boost) {
        if (!this.warMachineMode) {
            this.hudListener.onBlock(false);
            this.hudListener.onReset();
            this.applyData((GroupedTextureSet)DataCache.get("gfx/game/war_machine.json"), textureLibrary);
            this.setZIndex(mZIndex);
            this.refreshSlots();
            this.hasPickupWeapon = false;
            this.warMachineMode = true;
            this.warMachineTransition = true;
            canAct = false;
            this.setVelocity(0.0F, 0.0F);
            this.kill();
            this.twoHanded = false;
            specialMode = false;
            this.altMode = false;
            this.attackQueued = false;
            this.flameFrame = 0;
            this.blastFrame = 0;
            flameSprite.setVisible(false);
            blastSprite.setVisible(false);
            glowSprite.setVisible(false);
            spinSprite.setVisible(false);
            knockbackForce = (int)(50.0F * RGame.SCALE_FACTOR);
            knockbackChance = 30;
            hitRange = 10.0F * RGame.SCALE_FACTOR;
            bodyTrack.setFps(bodyTrack.getBaseFps() * 2.0F);
            footTrack.setFps(bodyTrack.getBaseFps() * 2.0F);
            leftHandTrack.setFps(bodyTrack.getBaseFps() * 2.0F);
            rightHandTrack.setFps(bodyTrack.getBaseFps() * 2.0F);
            bodyTrack.play("transform", 0, new RestartListener(this));
            footTrack.play("transform", 0);
            leftHandTrack.play("transform", 0);
            rightHandTrack.play("transform", 0);
            this.warMeleeInterval = boost.getRange();
            this.warFireInterval = boost.getSpread();
            this.rangeX = unitDef.getRange() + 25.0F * RGame.SCALE_FACTOR;
            this.warMaxHp = boost.getAmmoBonus();
            this.warHp = this.warMaxHp;
            if (this.hudListener != null) {
                this.hudListener.onHpChanged(this.warHp, this.warMaxHp, false);
            }
            this.warExtra = boost.getClipBonus();
            this.warDamage = boost.getReserveBonus();
        }
    }

    /**
     * Destroys the war machine: area damage of six times warDamage in 300 scaled pixels, up to 6
     * to 9 debris pieces, and an explosion handed ItemPickupListener. Hero sprite data returns,
     * the weapon visuals or temporary slot and range are restored, the HUD gets hp, and
     * onWeaponChanged re-equips. warMachineTransition is set and warMachineMode stays set here.
     */
    public void endWarMachine() {
        if (this.warMachineMode) {
            this.twoHanded = false;
            specialMode = false;
            this.altMode = false;
            this.attackQueued = false;
            warMachineTransition = true;
            this.hudListener.onBlock(false);
            this.hudListener.onFlag(false);
            if (explosionFx != null) {
                explosionFx.onDetonate(warDamage * 6, mX, mY, 300.0F * RGame.SCALE_FACTOR, 0.0F, 0.0F, false);
            }
            final int pieceCount = MathUtils.random(6, 9);
            final String[] pieceNames = { "piece_71.png", "piece_72.png", "piece_73.png", "piece_24.png", "piece_21.png", "piece_44.png", "piece_43.png", "g_2.png" };
            int direction = 1;
            // Pieces alternate left and right, each lifted 50 to 70 scaled pixels with random
            // speed.
            for (int i = 1; i <= pieceCount; i++) {
                final BouncingItem piece = ZombiePiecePool.getInstance().obtain(0);
                if (piece != null) {
                    piece.setTextureRegion(TextureCache.getRegion(pieceNames[MathUtils.random(0, pieceNames.length - 1)]));
                    piece.setZIndex(mZIndex);
                    final float lift = (MathUtils.random(0, 20) + 50) * RGame.SCALE_FACTOR;
                    piece.launch(this.getX2(), this.getY() - lift, MathUtils.random(0, 300) * direction * RGame.SCALE_FACTOR, MathUtils.random(400, 800) * RGame.SCALE_FACTOR, 0.0f, lift);
                    direction *= -1;
                }
            }
            final CompositeSprite explosion = ExplosionPool2.getInstance().spawnExpBlast(false, 1.0F, mX, mY, mZIndex + 1);
            explosion.setScale(1.2f);
            explosion.playAnimation("explosion", 0, new ItemPickupListener(this));
            canAct = false;
            this.setVelocity(0.0F, 0.0F);
            this.kill();
            this.applyData((GroupedTextureSet)DataCache.get("gfx/game/mc.json"), this.textureLibrary);
            this.setZIndex(mZIndex);
            this.refreshSlots();
            if (this.attackSlot == 1) {
                this.rangeX = unitDef.getRange();
                if (!this.hasPickupWeapon) {
                    this.refreshWeaponVisuals(false);
                }
                else {
                    GameData.getInstance().getStats().selectTempSlot();
                }
            }
            else {
                if (!this.hasPickupWeapon) {
                    this.refreshWeaponVisuals(true);
                }
                else {
                    GameData.getInstance().getStats().selectTempSlot();
                }
                this.rangeX = this.weaponDef.getRangeX();
            }
            this.hasPickupWeapon = false;
            if (this.hudListener != null) {
                this.hudListener.onHpChanged(this.hp, unitDef.getHealth(), false);
            }
            this.onWeaponChanged(this.weaponDef);
        }
    }

    /**
     * Raises the unit's level, rebuilds damage for the equipped slot and refills hp.
     */
    public void levelUp(final int level) {
        unitDef.withLevel(level);
        if (this.attackSlot == 1) {
            this.damage = (int)(unitDef.getDamage() * this.damageMultiplier);
        }
        else {
            this.damage = (int)(this.weaponDef.getAttack() * this.damageMultiplier * this.damageScale);
        }
        this.hp = unitDef.getHealth();
        if (this.hudListener != null && !this.warMachineMode) {
            this.hudListener.onHpChanged(this.hp, unitDef.getHealth(), false);
        }
    }

    /**
     * Box as [left, right, top, bottom] around the anchor, in the shared tmpBounds array.
     */
    public float[] getHitBox() {
        this.tmpBounds[0] = this.mX - bodyHalfWidth;
        this.tmpBounds[1] = this.mX + bodyHalfWidth;
        this.tmpBounds[2] = this.mY - bodyHalfHeight;
        this.tmpBounds[3] = this.mY + bodyHalfHeight;
        return this.tmpBounds;
    }

    /**
     * Hides the overlays and stops their modifiers whatever the argument is.
     */
    @Override
    public void setVisible(final boolean b) {
        flameSprite.setVisible(false);
        blastSprite.setVisible(false);
        glowSprite.setVisible(false);
        flameSprite.clearEntityModifiers();
        blastSprite.clearEntityModifiers();
        glowSprite.clearEntityModifiers();
        super.setVisible(b);
    }

    /**
     * Maps an attack type, and for some types the weapon id, to a fire sound; fire passes 6 for
     * the war machine, and types 8 and 11 play nothing.
     */
    private void playFireSound(final int attackMode) {
        switch (attackMode) {
            case 0: {
                if (this.weaponDef.getId() == 0) {
                    SoundManager.playSound(1);
                    break;
                }
                if (this.weaponDef.getId() == 6) {
                    SoundManager.playSound(54);
                    break;
                }
                SoundManager.playSound(55);
                break;
            }
            case 1: {
                if (this.weaponDef.getId() == 11) {
                    SoundManager.playSound(53);
                    break;
                }
                SoundManager.playSound(2);
                break;
            }
            case 2: {
                SoundManager.playSound(3);
                break;
            }
            case 3: {
                if (this.weaponDef.getId() != 9 && this.weaponDef.getId() != 15) {
                    if (this.weaponDef.getId() == 3) {
                        SoundManager.playSound(39);
                        break;
                    }
                    if (this.weaponDef.getId() == 23) {
                        SoundManager.playSound(42);
                        break;
                    }
                    if (this.weaponDef.getId() != 21 && this.weaponDef.getId() != 27) {
                        SoundManager.playSound(4);
                        break;
                    }
                    SoundManager.playSound(52);
                    break;
                }
                SoundManager.playSound(21);
                break;
            }
            case 4: {
                SoundManager.playSound(5);
                break;
            }
            case 5: {
                SoundManager.playSound(28);
                break;
            }
            case 6: {
                SoundManager.playSound(6);
                break;
            }
            case 7: {
                SoundManager.playSound(8);
                break;
            }
            case 9: {
                SoundManager.playSound(29);
                break;
            }
            case 10: {
                SoundManager.playSound(27);
                break;
            }
            case 12: {
                SoundManager.playSound(26);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sounds for boosts 0 to 4; other boosts are silent.
     */
    private void playPickupSound(final int boostId) {
        switch (boostId) {
            case 0:
            case 1: {
                SoundManager.playSound(58);
                break;
            }
            case 2: {
                SoundManager.playSound(35);
                break;
            }
            case 3: {
                SoundManager.playSound(33);
                break;
            }
            case 4: {
                SoundManager.playSound(36);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the raw x.
     */
    @Override
    public float getX() {
        return this.mX;
    }

    /**
     * HUD callbacks; getLeftBound gives the left edge at a given x, used to clamp the hero and the
     * camera.
     */
    public interface HeroListener
    {
        void onCameraMoved(final float p0);

        void onStateChanged(final int p0);

        void onHpChanged(final int p0, final int p1, final boolean p2);

        void onWeaponChanged(final Weapon p0);

        void onPickup(final BoostItem p0, final boolean p1);

        void onFlag(final boolean p0);

        float getLeftBound(final float p0);

        void onReset();

        void onBlock(final boolean p0);

        void onEnd();
    }

    /**
     * Common view of zombies and barriers as targets; setSortDistance receives the sort key before
     * collectTargets sorts.
     */
    public interface Target
    {
        void setSortDistance(final double p0);

        int getCount();
    }

    class Slot
    {
        public String name;
        public boolean flag;
        public int[] values;

        public Slot(final String mName, final int n, final boolean mFlag) {
            name = mName;
            flag = mFlag;
            values = new int[n];
        }
    }
}
