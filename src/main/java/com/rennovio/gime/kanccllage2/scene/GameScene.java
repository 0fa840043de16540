/*
 * Runs the gameplay scene. The constructor builds five stacked layer entities, the HUD, every
 * object pool, the player and the map. loadAnimations loads sprite data once and resets the round.
 * onSpawn then sets up the player and an optional helper shooter for the mission type. Each frame,
 * onManagedUpdate scales time for slow motion, recycles off-screen enemies and obstacles, re-sorts
 * the world layer and applies screen shake. The remaining methods are callbacks from the player,
 * monsters, HUD, level data and rockets; they route events to the HUD, apply explosion damage by
 * distance rings and ratchet the camera's scroll limit forward.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.actions.Enemy;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.ShooterUnit;
import com.rennovio.gime.kanccllage2.actions.Target;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.Combatant;
import com.rennovio.gime.kanccllage2.cards.FriendCard;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.Hud;
import com.rennovio.gime.kanccllage2.map.MapRenderer;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.scroll.ChaseMission;
import com.rennovio.gime.kanccllage2.scroll.MissionDefend;
import com.rennovio.gime.kanccllage2.pool.AlertPool;
import com.rennovio.gime.kanccllage2.pool.BloodPool;
import com.rennovio.gime.kanccllage2.pool.BulletPool;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.rennovio.gime.kanccllage2.pool.HammerPool;
import com.rennovio.gime.kanccllage2.pool.HelicopterPool;
import com.rennovio.gime.kanccllage2.pool.ItemPool;
import com.rennovio.gime.kanccllage2.pool.KnifePool;
import com.rennovio.gime.kanccllage2.pool.NotificationPool;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.OldManPool;
import com.rennovio.gime.kanccllage2.pool.ShellPool;
import com.rennovio.gime.kanccllage2.pool.ZombiePiecePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.framework.ads.AdManager;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.call.Callback;

public class GameScene extends BaseScene implements Monster.DeathListener, Player.HeroListener, GameData.LevelListener, Hud.HudListener, MenuCodes, Rocket.RocketListener, IOnSceneTouchListener {
    /**
     * setStage compares its stage argument only against STATE_ACTIVE (1); no other constant here
     * is read by this class.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DEAD = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_WON = 2;
    public static final int STATE_LOST = 3;
    public static final int STATE_BOSS = 4;
    private static final int STATE_MAX = 5;
    /**
     * The boss actor for mission type 4. It is obtained in loadAnimations and read only when
     * levelType is 4, so it may hold a stale or null value for other mission types.
     */
    Enemy bossSprite;

    private ZombiePool zombiePool;
    private ObstaclePool obstaclePool;
    private int sceneMode;
    /**
     * Set by setStage; while true, getCameraClampX stops moving scrollLimit and returns it
     * unchanged.
     */
    private boolean frozen;
    /**
     * Mission type of the current round, taken from the mission in loadAnimations. Type 3 keeps
     * off-screen recycling off, fixes the player in place and sets a defend line; type 4 adds a
     * boss that also caps camera scrolling.
     */
    private int levelType;
    /**
     * When true, onManagedUpdate passes a reduced delta to children and entity modifiers. Level
     * data and the shake timer still get the real delta.
     */
    boolean slowMotion;
    /**
     * Ramp input for slow motion, kept at or near 0.25. The time factor is 1 - 2 * slowMotionTime,
     * so it runs from 1 at 0 down to 0.5 at 0.25.
     */
    float slowMotionTime;
    /**
     * The HUD, attached to layer 4, which follows the camera. It receives health, gun, boost and
     * mission updates from the callbacks below.
     */
    Hud controller;
    /**
     * Layer 1, which holds the player, enemies and every pooled effect. It is re-sorted each frame
     * so draw order follows z-index.
     */
    private IEntity worldLayer;
    /**
     * Last value reported by onCameraX. Every getView/Camera/Half bound and the shake rotation
     * center are offsets from it.
     */
    private float cameraCenterX;

    /**
     * Shake state. startWobble sets it, and onManagedUpdate counts wobbleElapsed up to
     * wobbleDuration while decaying wobbleAmount.
     */
    private boolean wobbling;
    private float wobbleDuration;
    /**
     * Shake strength: the maximum offset in pixels and the maximum rotation in degrees. It is
     * scaled down each frame.
     */
    private float wobbleAmount;
    private float wobbleElapsed;
    /**
     * Scene position captured when a shake starts and restored exactly when it ends.
     */
    private float originX;
    private float originY;

    boolean finishing;
    /**
     * Left scroll bound returned to the camera. getCameraClampX only ever raises it; it returns to
     * 0 on resetLevel or when setScrollLimit is called.
     */
    private float scrollLimit = 0f;
    /**
     * Keeps the heavy sprite loading in loadAnimations to one pass after the tutorial is over.
     */
    private boolean firstLoad = true;
    GameData levelManager;
    /**
     * Both pools use a 1x1 region cut from the first texture of the char.xml pack as their base
     * region. Zombies, explosions, helicopters and old men draw from playerSprite; bullets and the
     * player draw from charSprite.
     */
    private EntityPool playerSprite;
    private EntityPool charSprite;
    Player mainCharacter;
    private MapRenderer mapLayer;
    com.renrira.game.fw.support.TaskStep gestureHandler;

    /**
     * The order of setup matters here. Layers must exist before the HUD, worldLayer and pools use
     * them. Pools are created in initSprites before the player, so the player can be registered
     * with ZombiePool afterwards.
     */
    public GameScene() {
        super(10);
        // Attaches five children. Indices 0 to 3 are plain entities, and index 4 follows the
        // camera. Later code addresses them by index: 0 map, 1 world, 2 alerts, 3 background and
        // weather, 4 HUD.
        for (int i = 0; i < 5; i++) {
            if (i == 4) {
                this.attachChild(new CameraFollowEntity(this));
            } else {
                this.attachChild(new Entity());
            }
        }

        this.controller = new Hud(this, this.getChild(4));
        this.controller.setListener(this);
        this.worldLayer = this.getChild(1);
        // Start values that are in place before the first round. resetLevel sets scrollLimit to 0,
        // and onCameraX overwrites cameraCenterX.
        this.scrollLimit = -1000f;
        this.cameraCenterX = 1000f;
        this.levelManager = GameData.getInstance();
        this.levelManager.addValueListener(this.controller);
        this.levelManager.setHudListener(this);
        // Both pools take the world layer as parent, so everything they produce draws and sorts
        // with the actors.
        this.playerSprite = new EntityPool(worldLayer, TextureRegionFactory.extractFromTexture(TextureCache.getTexturePack("char.xml").get(0).getTexture(), 0, 0, 1, 1), RGame.vbo);
        this.charSprite = new EntityPool(this.worldLayer, TextureRegionFactory.extractFromTexture(TextureCache.getTexturePack("char.xml").get(0).getTexture(), 0, 0, 1, 1), RGame.vbo);
        // Must run after worldLayer, playerSprite and charSprite are assigned, because every pool
        // it creates is bound to them.
        this.initSprites();
        this.mainCharacter = new Player(this.charSprite, this.worldLayer);
        this.mainCharacter.setListener(this);
        this.mainCharacter.setRocketListener(this);
        this.mainCharacter.load((SpriteSheetLoader) DataCache.get("gfx/game/mc.json"), null);
        this.mainCharacter.updateIdleAnims();
        this.mainCharacter.loadCharacter(PlayerCharacter.DEFAULT, this.levelManager.getProgress());
        // Places the player just left of x = 0, so it starts off-screen. Its z-index equals its
        // ground row, which matches the y-based sorting of the world layer.
        this.mainCharacter.setPosition(-this.mainCharacter.getWidth() - 20, BaseActor.GROUND_Y + 125);
        this.mainCharacter.setZIndex((int) BaseActor.GROUND_Y + 125);
        this.worldLayer.attachChild(this.mainCharacter);
        // Registers the player as a participant in the zombie pool. resetLevel repeats this after
        // freeing that pool.
        ZombiePool.getInstance().register(this.mainCharacter);
        this.levelManager.getProgress().setPlayer(this.mainCharacter);
        MissionManager.create(this);
        MissionManager.getInstance().setListener(this.controller);
        // Centers the camera on the first screen before any follow logic runs.
        RGame.getContext().getCamera().setCenter(RGame.CAMERA_WIDTH / 2f, RGame.CAMERA_HEIGHT / 2f);
        this.mapLayer = new MapRenderer();
        this.getChild(0).attachChild(this.mapLayer);
        this.getChild(3).attachChild(this.mapLayer.getBackground());
        this.getChild(3).attachChild(this.mapLayer.getWeather());
        this.gestureHandler = new SceneLoadListener(this);
        // The touch handler only consumes down events; see onSceneTouchEvent.
        this.setOnSceneTouchListener(this);
    }

    /**
     * moveTo becomes the frozen flag for camera clamping. Stage STATE_ACTIVE lifts the player's
     * camera target to Float.MAX_VALUE, so there is no right-hand cap; any other stage caps it at
     * stageX. getCharacterMaxX reads that target back in getCameraClampX.
     */
    public void setStage(int stage, float stageX, boolean moveTo) {
        this.frozen = moveTo;
        this.sceneMode = stage;
        if (this.sceneMode == STATE_ACTIVE) {
            this.mainCharacter.setCameraTargetX(Float.MAX_VALUE, false);
        } else {
            this.mainCharacter.setCameraTargetX(stageX, false);
        }

    }

    /**
     * Shorthand for getChildByIndex, used with the fixed layer indices 0 to 4.
     */
    public IEntity getChild(int childIndex) {
        return this.getChildByIndex(childIndex);
    }

    /**
     * Creates or initializes every singleton pool on the world layer. Alerts go to layer 2, and
     * notifications are tied to the HUD. resetLevel later frees all of these through their
     * getInstance/get accessors, so those pools must exist first.
     */
    private void initSprites() {
        this.zombiePool = ZombiePool.create(this.worldLayer, this.playerSprite, this);
        this.zombiePool.setListener(this);
        ExplosionPool2.create(this.worldLayer, this.playerSprite, RGame.vbo);
        HelicopterPool.create(this.worldLayer, this.playerSprite);
        ShellPool.init(this.worldLayer, TextureCache.findRegion("riffle.png"));
        // Packs the five flame frames, in order, into one tiled region for the effect pool.
        TiledTextureRegion flameAnim = TextureCache.cacheTiledFromRegions("flame", new ITextureRegion[]{TextureCache.findRegion("f1.png"), TextureCache.findRegion("f2.png"), TextureCache.findRegion("f3.png"), TextureCache.findRegion("f4.png"), TextureCache.findRegion("f5.png")});
        EffectPool2.init(this.worldLayer, TextureCache.findRegion("light.png"), flameAnim);
        ExplosivePool.init(this.worldLayer, this);
        ItemPool.create(this.worldLayer);
        this.obstaclePool = ObstaclePool.create(this.worldLayer, this);
        BulletPool.create(this.worldLayer, this.charSprite, this);
        OldManPool.create(this.worldLayer, this.playerSprite, this);
        ZombiePiecePool.init(this.worldLayer);
        KnifePool.create(this.worldLayer);
        HammerPool.init(this.worldLayer);
        AlertPool.init(this.getChild(2), RGame.vbo);
        NotificationPool.create(this.controller);
    }

    /**
     * Runs once per frame. Level data updates with real time. The scene, its children and its
     * entity modifiers then update with possibly slowed time. Culling, sorting and shake follow.
     */
    @Override
    protected void onManagedUpdate(float delta) {
        this.levelManager.update(delta);
        float elapsedTime;
        if (this.slowMotion) {
            // Example: with slowMotionTime 0.1 and delta 0.016, the factor is 0.8 and children get
            // 0.0128 s. The increment can push slowMotionTime just past 0.25 for one frame, giving
            // a factor slightly under 0.5, before the else branch clamps it.
            elapsedTime = (1f - slowMotionTime * 2f) * delta;
            if (slowMotionTime < 0.25f) {
                slowMotionTime += delta;
            } else {
                slowMotionTime = 0.25f;
            }
        } else {
            elapsedTime = delta;
        }

        super.onManagedUpdate(elapsedTime);
        // Type 3 rounds skip recycling of off-screen zombies and obstacles.
        if (this.levelType != 3) {
            if (this.zombiePool != null) {
                this.zombiePool.cullOffscreen();
            }

            if (this.obstaclePool != null) {
                this.obstaclePool.recycleOffscreen();
            }
        }

        // Re-sorts the world layer by z-index each frame. Actors use their ground row as z, so
        // lower actors draw over higher ones.
        this.worldLayer.sortChildren(false);
        int i;
        if (this.wobbling) {
            this.wobbleElapsed += delta;
            if (this.wobbleAmount > 0f) {
                // Each frame removes the share delta/duration of the current strength. Example:
                // duration 0.5, strength 1, delta 0.016 gives 0.968 after one frame. This decays
                // toward zero and does not reach it exactly.
                this.wobbleAmount -= this.wobbleAmount * delta / this.wobbleDuration;
            }

            // On expiry, restores the saved position and zero rotation. It also realigns the HUD
            // layer to the camera's top-left corner, since shaking moved the whole scene.
            if (this.wobbleElapsed > this.wobbleDuration) {
                this.wobbling = false;
                this.wobbleElapsed = 0f;
                this.setPosition(this.originX, this.originY);
                this.setRotation(0f);
                Camera camera = RGame.getContext().getCamera();
                this.getChild(4).setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5F, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5F);
            } else {
                // Chooses independent random signs for the x offset, the y offset and the
                // rotation, so each frame jolts in a new direction within plus or minus
                // wobbleAmount.
                int dir1 = Math.random() < 0.5D ? -1 : 1;
                int dir2 = Math.random() < 0.5D ? -1 : 1;
                i = Math.random() < 0.5D ? -1 : 1;
                this.setPosition((float) ((double) this.originX + Math.random() * (double) this.wobbleAmount * (double) dir1), (float) ((double) this.originY + Math.random() * (double) this.wobbleAmount * (double) dir2));
                // The rotation pivot sits near the camera center, jittered by up to 25 times the
                // current strength on each axis.
                this.setRotationCenter(this.cameraCenterX + MathUtils.random(-25.0F, 25.0F) * this.wobbleAmount, RGame.getContext().getCamera().getCenterY() + MathUtils.random(-25.0F, 25.0F) * this.wobbleAmount);
                this.setRotation((float) Math.random() * this.wobbleAmount * (float) i);
            }
        }

    }


    @Override
    public void runTransitionIn(boolean animate, Callback<Void> callback) {
        this.mainCharacter.setCameraFollow(true);
        MissionManager.getInstance().getCurrent().setStage(1);
        this.controller.showIntro();
    }

    /**
     * Only the first call of an overlapping series captures the rest position, so a shake
     * restarted mid-shake still returns to the original spot. Duration, strength and the timer are
     * always replaced.
     */
    public void startWobble(float duration, float power) {
        if (!this.wobbling) {
            this.originX = this.getX();
            this.originY = this.getY();
            this.wobbling = true;
        }

        this.wobbleDuration = duration;
        this.wobbleAmount = power;
        this.wobbleElapsed = 0f;
    }

    @Override
    public void back() {
        if (!GameData.getInstance().isTimeBonusPending() && this.controller.getPauseButton().isEnabled()) {
            QuestManager.getInstance().saveProgress();
            SceneManager.getScene2(14).pushSceneFull(SceneManager.getScene2(10), false, true, null);
        }
    }

    /**
     * Returns the scene to a fresh round. It clears slow motion, round data, modifiers, the child
     * scene and the HUD, then frees every pool. After that it reloads the selected character at
     * the current level, parks it off-screen left and applies the character's coin bonus. It
     * returns this so callers can chain.
     */
    private BaseScene resetLevel() {
        this.slowMotion = false;
        this.levelManager.resetRound();
        this.clearEntityModifiers();
        this.clearChildScene();
        this.controller.reset();
        HammerPool.getInstance().freeAll();
        ExplosionPool2.getInstance().freeAll();
        HelicopterPool.getInstance().recycleAll();
        ShellPool.getInstance().freeAll();
        ExplosivePool.getInstance().freeAll();
        ItemPool.getInstance().recycleAll();
        ZombiePool.getInstance().freeAll();
        ObstaclePool.get().freeAll();
        BulletPool.getInstance().recycleAll();
        ZombiePiecePool.getInstance().freeAll();
        OldManPool.getInstance().freeAll();
        // These come after the pools are freed, so the player is registered with the zombie pool
        // again and set on the bullet pool for the new round.
        ZombiePool.getInstance().register(this.mainCharacter);
        BulletPool.getInstance().setScene(this.mainCharacter);
        EffectPool2.getInstance().freeAll();
        AlertPool.getInstance().freeAll();
        KnifePool.getInstance().recycleAll();
        NotificationPool.get().freeAll();
        BloodPool.getInstance().freeAll();
        this.worldLayer.clearEntityModifiers();
        this.scrollLimit = 0f;
        Player player = this.mainCharacter;
        // Picks the selected character from ALL_CHARACTERS by index and applies the current level
        // to it. The index must be inside that array.
        PlayerCharacter pc = PlayerCharacter.ALL_CHARACTERS[this.levelManager.getSelectedCharIndex()].withLevel(this.levelManager.getLevel());
        player.setVisible(true);
        player.loadCharacter(pc, this.levelManager.getProgress());
        player.setPosition(-player.getWidth() - 20 * RGame.SCALE_FACTOR, (float) (BaseActor.GROUND_Y + RGame.SCALE_FACTOR * 125));
        player.setZIndex((int) ((float) ((int) BaseActor.GROUND_Y) + RGame.SCALE_FACTOR * 125));
        // A zero move puts the player into idle animations with zero speed.
        this.onMove(0f, 0f);
        // Float division. Example: a coin bonus of 25 gives a speed factor of 0.25.
        this.levelManager.setSpeedFactor((float) pc.getCoinBonus() / 100f);
        // Progress is reset after loadCharacter has already received the progress object.
        this.levelManager.getProgress().reset();
        return this;
    }

    @Override
    public void onShow2() {
        this.mainCharacter.setCameraFollow(false);
        this.mainCharacter.setPosition(0f, 0f);
        this.mainCharacter.load((SpriteSheetLoader) DataCache.get("gfx/game/mc.json"), null);
        RGame.getContext().getCamera().setCenter(RGame.CAMERA_WIDTH * 0.5F, RGame.CAMERA_HEIGHT * 0.5F);
        super.onShow2();
    }

    /**
     * Stops camera follow, then hands the menu work to the UI thread through ExecuteTaskRunnable.
     * It returns this.
     */
    public BaseScene openMenu() {
        this.mainCharacter.setCameraFollow(false);
        RGame.getContext().runOnUiThread(new ExecuteTaskRunnable(this));
        return this;
    }

    /**
     * Prepares a round. The first call after the tutorial loads layered skeleton data for zombie
     * types z2 to z9 and the war machine, plus the effect animations, then fills the zombie and
     * piece pools. During the tutorial firstLoad stays true, so those two pools are refilled on
     * every call. Each path then resets the level and picks the mission type and map.
     */
    final void loadAnimations() {
        if (GameData.getInstance().isTutorialOver()) {
            if (this.firstLoad) {
                this.firstLoad = false;
                RGame context = RGame.getContext();
                // Each call names the layers, then lists the part names assigned to each layer in
                // that order. The war machine adds two hand layers.
                DataCache.loadLayered(context, "gfx/game/z2.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"blood", "z2_arm3#1", "z2_arm1#1", "z2_body5", "z2_body4", "z2_body3", "z2_body2", "z2_body1",
                                "z2_head4", "z2_head3", "z2_head2", "z2_head1", "z2_arm3", "z2_arm1", "b3", "b2", "b1", "blood_2",
                                "z2_freeze"},
                        new String[]{"z2_leg3#1", "z2_leg3", "z2_leg1#1", "z2_foot1#1", "z2_leg1", "z2_foot1", "shadow", "shadow#1"});
                DataCache.loadLayered(context, "gfx/game/z3.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"blood", "z3_arm4", "z3_arm2", "z3_body5", "z3_body4", "z3_body3", "z3_body2", "z3_body1",
                                "z3_head4", "z3_head2", "z3_head1", "z3_arm3", "z3_arm1", "b3", "b2", "b1", "blood_2", "z3_freeze"},
                        new String[]{"z3_leg3#1", "z3_leg3", "z3_foot1#1", "z3_leg2", "z3_foot1", "z3_leg1", "shadow", "shadow#1"});
                DataCache.loadLayered(context, "gfx/game/z4.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"z4_knife2", "z4_knife1#1", "z4_arm4", "z4_knife1", "z4_body5", "z4_body4", "z4_body3",
                                "z4_body2", "z4_body1", "z4_head3", "z4_head4", "z4_head2", "z4_head1", "z4_arm3", "z4_arm1",
                                "z4_arm1#1", "z4_arm2", "b3", "b2", "b1", "blood_2", "z4_freeze"},
                        new String[]{"z4_leg3#1", "z4_leg3", "z4_leg1#1", "z4_foot2", "z4_leg1", "z4_foot1", "shadow", "shadow#1"});
                DataCache.loadLayered(context, "gfx/game/z5.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"z5_bomb2", "z5_bomb1", "z5_fire", "z5_arm3#1", "z5_arm1#1", "z5_body5", "z5_body1",
                                "z5_head4", "z5_head2", "z5_head1", "z5_arm3", "z5_arm1", "b3", "b2", "b1", "blood_2", "z5_freeze"},
                        new String[]{"z5_leg3#1", "z5_leg3", "z5_leg1#1", "z5_foot2", "z5_leg1", "z5_foot1", "shadow"});
                DataCache.loadLayered(context, "gfx/game/z6.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"blood", "z6_tail2", "z6_tail1", "z6_body5", "z6_body4", "z6_body3", "z6_body2", "z6_body1",
                                "z6_mouth2", "z6_mouth1", "z6_head3", "z6_head2", "z6_head1", "z6_tongue2", "z6_tongue1", "b3",
                                "b2", "b1", "blood_2", "z6_freeze"},
                        new String[]{"z6_backleg2#1", "z6_frontleg2#1", "z6_backleg1#1", "z6_foot1#3", "z6_frontleg1#1",
                                "z6_foot1#2", "z6_backleg2", "z6_frontleg2", "z6_backleg1", "z6_foot1#1", "z6_frontleg1",
                                "z6_foot1", "shadow"});
                DataCache.loadLayered(context, "gfx/game/z7.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"z7_arm4", "z7_arm2", "z7_body5", "z7_body4", "z7_body1", "z7_body3", "z7_body2", "b3",
                                "b2", "b1", "blood_2", "z7_head4", "z7_head2", "z7_head1", "z7_arm3", "z7_arm1", "z7_freeze"},
                        new String[]{"z7_leg3#1", "z7_leg3", "z7_foot1#1", "z7_leg2", "z7_foot1", "z7_leg1", "shadow", "shadow#1"});
                DataCache.loadLayered(context, "gfx/game/z8.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"z8_arm4", "z8_arm2", "z8_body5", "z8_body4", "z8_body2", "z8_body1", "b3", "b2", "b1",
                                "blood_2", "z8_body3", "z8_tie", "z8_head4", "z8_head2", "z8_head1", "z8_hat", "z8_arm3",
                                "z8_arm1", "z8_freeze"},
                        new String[]{"z8_leg3#1", "z8_leg3", "z8_foot1#1", "z8_leg2", "z8_foot1", "z8_leg1", "shadow", "shadow#1"});
                DataCache.loadLayered(context, "gfx/game/z9.json",
                        new String[]{"BODY", "FOOT"},
                        new String[]{"z9_arm4", "z9_arm2", "z9_body5", "z9_body4", "z9_body2", "z9_body1", "b3", "b2", "b1",
                                "blood_2", "z9_body3", "z9_tie", "z9_head4", "z9_head2", "z9_head1", "z9_arm3", "z9_arm1",
                                "z9_freeze"},
                        new String[]{"z9_leg3#1", "z9_leg3", "z9_foot1#1", "z9_leg2", "z9_foot1", "z9_leg1", "shadow", "shadow#1"});
                DataCache.loadLayered(context, "gfx/game/war_machine.json",
                        new String[]{"BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT"},
                        new String[]{"back_wm", "hand22", "leg#1", "foot#1", "leg", "foot", "body", "hand12", "head", "control_wm",
                                "helmet_wm", "glass_wm", "target_wm", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1",
                                "mc9_hair2", "mc9_hair3", "mc15_hat"},
                        new String[]{"leg_wm#1", "foot_wm#1", "leg_wm", "foot_wm", "shadow"},
                        new String[]{"arm1_wm", "hand1_wm"}, new String[]{"arm2_wm", "hand2_wm"});

                DataCache.load(context, "gfx/game/exp.json");
                DataCache.load(context, "gfx/game/smoke.json");
                DataCache.load(context, "gfx/game/smoke2.json");
                DataCache.load(context, "gfx/game/smoke3.json");
                DataCache.load(context, "gfx/game/freeze.json");
                DataCache.load(context, "gfx/game/ice_break.json");
                DataCache.load(context, "gfx/game/heal.json");
                DataCache.load(context, "gfx/game/helicopter.json");
                DataCache.load(context, "gfx/game/levelup.json");
                DataCache.load(context, "gfx/game/bazooka_exp.json");
                DataCache.load(context, "gfx/game/cyon_exp.json");
                // Run after all sprite data above is loaded, since the pools draw on that data.
                ZombiePool.getInstance().init2();
                ZombiePiecePool.getInstance().fillPool();
            }
        } else if (this.firstLoad) {
            ZombiePool.getInstance().init2();
            ZombiePiecePool.getInstance().fillPool();
        }

        this.resetLevel();
        GameData.getInstance().setTimeBonusPending(false);
        if (GameData.getInstance().isTutorialOver()) {
            // The mission's type selects the map setup. getSilverScore's value is passed as the
            // map id.
            this.levelType = WorldProgress.getInstance().getCurrentMission().getType();
            int levelIndex = WorldProgress.getInstance().getCurrentMission().getSilverScore();
            if (this.levelType == 3) {
                this.mapLayer.loadMapById(levelIndex, this.levelType);
            } else if (this.levelType == 4) {
                this.mapLayer.loadMapById(levelIndex, this.levelType);
                this.bossSprite = OldManPool.getInstance().obtainOldMan(0);
                // Boss spawn, with SCALE_FACTOR 1: x is 310 to 350, and y is 105 to 145 below
                // GROUND_Y offsets.
                this.bossSprite.setPosition((MathUtils.random(10, 50) + 300) * RGame.SCALE_FACTOR, BaseActor.GROUND_Y + (MathUtils.random(-20, 20) + 125) * RGame.SCALE_FACTOR);
                this.bossSprite.setListener((Combatant) null);
            } else {
                this.mapLayer.loadMapById(levelIndex, this.levelType);
            }
        } else {
            // In the tutorial only the bonus mission's type is used. No map is loaded, and the
            // getSilverScore result is discarded.
            this.levelType = WorldProgress.getInstance().getBonusMission().getType();
            WorldProgress.getInstance().getBonusMission().getSilverScore();
        }

        // Passes the mission type to the player.
        this.mainCharacter.setMissionType(this.levelType);
    }

    public Player getMainCharacter() {
        return this.mainCharacter;
    }

    /**
     * Called when a mission starts. It updates the HUD, sets up the player for the mission type
     * and optionally adds a helper shooter from the saved player name. The handler always gets a
     * shooter or null.
     */
    public void onSpawn(Mission data, MissionHandler handler) {
        this.controller.updateMission(data);
        // Default facing range of 75 scaled units on each side. Type 3 overrides it below.
        this.mainCharacter.setFacingRange(75F * RGame.SCALE_FACTOR, 75F * RGame.SCALE_FACTOR);
        if (this.levelType == 3) {
            // Defense setup: the player stands fixed at x = 50 facing the other way, aims just
            // above the defend line and becomes the defender for obstacles 45 units above that
            // line.
            this.mainCharacter.setFacingRange(-75F * RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH * 0.5F - 120F * RGame.SCALE_FACTOR);
            this.mainCharacter.setX(50F * RGame.SCALE_FACTOR);
            this.mainCharacter.setFlippedHorizontal(true);
            this.mainCharacter.setAimTarget(0F, MissionDefend.DEFEND_LINE_Y - 90F * RGame.SCALE_FACTOR);
            this.mainCharacter.setImmobile(true);
            float defendLineY = MissionDefend.DEFEND_LINE_Y - 45F * RGame.SCALE_FACTOR;
            ObstaclePool.get().setDefender(this.mainCharacter, defendLineY);
        } else if (this.levelType == 4) {
            ((ChaseMission) handler).setLead(this.bossSprite);
        }

        String playerName = GameDataSave.getInstance().getPlayerName();
        if (playerName != null) {
            FriendCard card = new FriendCard();
            card.parseWithInfo(playerName, null);
            // The helper shooter is built from a FriendCard parsed from the saved name. It targets
            // the current mission's target.
            ShooterUnit shooter = BulletPool.getInstance().spawn(card.getSlots(), card.getRank(), card.getKind(), card.getTier(), MissionManager.getInstance().getCurrent().getTarget());
            // Spawns 80 to 160 scaled units from the left, 40 to 80 units below the player's y.
            shooter.setPosition(MathUtils.random(80, 160) * RGame.SCALE_FACTOR, this.mainCharacter.getY() + MathUtils.random(40, 80) * RGame.SCALE_FACTOR);
            shooter.setFlippedHorizontal(true);
            shooter.activate();
            shooter.onStateChanged(1);
            shooter.setActive(true);
            // The shooter reports to the boss in chase missions and to the player in all others.
            if (this.levelType == 4) {
                shooter.setListener(this.bossSprite);
            } else {
                shooter.setListener((Target) this.mainCharacter);
            }

            handler.setShooter(shooter);
        } else {
            // Clears the handler's shooter when no player name is saved.
            handler.setShooter((ShooterUnit) null);
        }

    }

    /**
     * Pause changes need no action here.
     */
    public void onPauseChanged(boolean pause) {
    }

    /**
     * Marks a time bonus as pending, which also blocks back. It locks attack and pause, shows the
     * result and eases into slow motion from full speed. The reward listener fires after the
     * delay.
     */
    public void onMissionEnded(final MissionHandler handler) {
        GameData.getInstance().setTimeBonusPending(true);
        this.controller.setAttackEnabled(false);
        this.controller.getPauseButton().setEnabled(false);
        this.controller.showResult(0);
        this.clearEntityModifiers();
        this.slowMotion = true;
        this.slowMotionTime = 0f;
        AdManager.setBannerVisibility(4);
        // The 0.75 s delay counts scaled time, because scene modifiers update with the slowed
        // delta, so it lasts longer in real time.
        this.registerEntityModifier(new DelayModifier(0.75F, new ResultRewardListener(this, handler)));
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        // Movement input is ignored once the player is dead. A zero vector switches to idle
        // instead of moving.
        if (!this.mainCharacter.isDead()) {
            if (deltaX == 0f && deltaY == 0f) {
                this.mainCharacter.updateIdleAnims();
                this.mainCharacter.setSpeed(0f, 0f);
            } else {
                this.mainCharacter.moveBy(deltaX, deltaY);
            }

        }
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onEnd() {
        this.mainCharacter.startFiring();
    }

    @Override
    public void onPause() {
        this.mainCharacter.finishAction();
    }

    @Override
    public void onResume() {
        this.mainCharacter.triggerAttack();
    }

    @Override
    public void onCameraX(float cameraX) {
        this.cameraCenterX = cameraX;
    }

    @Override
    public void onHealthUpdated(int newHealth, int maxHealth, boolean withEffect) {
        int newHealth2 = newHealth < 0 ? 0 : newHealth;
        this.controller.updateHealth(newHealth2, maxHealth, withEffect);
    }

    @Override
    public void onWeaponChanged(GunData newGun) {
        this.controller.updateGun(newGun);
    }

    @Override
    public void onKnockdown(int count) {
        GameData.getInstance().setTimeBonusPending(true);
        this.controller.getPauseButton().setEnabled(false);
        this.controller.setFireEnabled(false);
        if (this.mainCharacter.isDead()) {
            this.controller.setAttackEnabled(false);
        }

        this.registerEntityModifier(new DelayModifier(1.5F, new SlotShowListener(this, count)));
        this.registerEntityModifier(new DelayModifier(3.0F, new ModifierExitListener(this)));
    }

    @Override
    public float getCameraClampX(float cameraX) {
        if (!this.frozen) {
            float clampedCameraX = cameraX - RGame.CAMERA_WIDTH * 1.0F;
            if (this.levelType == 4) {
                clampedCameraX = Math.min(clampedCameraX, this.bossSprite.getX() - RGame.CAMERA_WIDTH);
            }

            if (MissionManager.getInstance().getCurrent().getProgress() < 0F) {
                if (clampedCameraX > this.scrollLimit) {
                    this.scrollLimit = clampedCameraX;
                }
            } else {
                float maxFollowX = this.getCharacterMaxX() - MissionManager.getInstance().getCurrent().getProgress();
                clampedCameraX = Math.min(maxFollowX, clampedCameraX);
                if (clampedCameraX > this.scrollLimit) {
                    this.scrollLimit = clampedCameraX;
                }
            }
        }

        return this.scrollLimit;
    }

    public float getScrollLimit() {
        return this.scrollLimit;
    }

    /**
     * The bounds below are offsets from cameraCenterX: a full width, 0.7 of the width, or half the
     * width on each side.
     */
    public float getCameraLeft() {
        return this.cameraCenterX - RGame.CAMERA_WIDTH;
    }

    public float getCameraCenter() {
        return this.cameraCenterX;
    }

    public float getCameraRight() {
        return this.cameraCenterX + RGame.CAMERA_WIDTH;
    }

    public float getViewLeft() {
        return this.cameraCenterX - RGame.CAMERA_WIDTH * 0.7F;
    }

    public float getViewRight() {
        return this.cameraCenterX + RGame.CAMERA_WIDTH * 0.7F;
    }

    public float getHalfLeft() {
        return this.cameraCenterX - RGame.CAMERA_HALF_WIDTH;
    }

    public float getHalfRight() {
        return this.cameraCenterX + RGame.CAMERA_HALF_WIDTH;
    }

    public float getScrollMin() {
        return this.scrollLimit;
    }

    public void setScrollLimit(float limit) {
        this.scrollLimit = limit;
    }

    /**
     * Both helpers set the player's camera target. Only moveCharacter lets the caller choose
     * smooth movement.
     */
    public void moveCharacter(float x, boolean smooth) {
        this.mainCharacter.setCameraTargetX(x, smooth);
    }

    public void moveCharacterX(float x) {
        this.mainCharacter.setCameraTargetX(x, false);
    }

    /**
     * Returns the player's camera target. After setStage(STATE_ACTIVE, ...) it is Float.MAX_VALUE,
     * which leaves the progress cap in getCameraClampX without effect.
     */
    public float getCharacterMaxX() {
        return this.mainCharacter.getCameraTargetX();
    }

    @Override
    public void onMedKitCount(int count) {
        this.mainCharacter.applyWeaponSprites(true);
    }

    @Override
    public GunData getCurrentGun() {
        return this.levelManager.getProgress().getGun();
    }

    @Override
    public void onBoostSet(Boost newBoost) {
        if (newBoost == null) {
            this.mainCharacter.exitWarMachine();
        } else {
            this.mainCharacter.applyItemEffect(newBoost, false);
        }

    }

    @Override
    public void onItemApplied(Boost item, boolean wasActive) {
        if (item == null) {
            this.controller.updateBoost(item, wasActive);
        } else {
            this.controller.updateBoost(item, wasActive);
        }

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRelease() {
        MissionManager.getInstance().getCurrent().setButton(0, 1);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        return pSceneTouchEvent.isActionDown();
    }

    @Override
    public void onWarMachineStart() {
        this.slowMotion = true;
    }

    @Override
    public void onReset() {
        this.slowMotion = false;
    }

    @Override
    public void onDeath(Monster zombie) {
        GameData.getInstance().onZombieKilled(zombie.getTarget());
        AlertPool.getInstance().showText(1, "+ " + zombie.getTarget().getXp() * GameData.getInstance().getMultiplier() + " XP", zombie.getX(), zombie.getY() - zombie.getHalfHeight());
    }

    @Override
    public void onExploded(int baseDamage, float centerX, float centerY, float baseRadius, float frozenDuration, float blindLevel, boolean alert) {
        float radius2 = baseRadius * baseRadius;
        if (!alert) {
            if (blindLevel > 0F) {
                SoundManager.playSound(31);
                this.controller.showOverlay();
                Array monsterList = ZombiePool.getInstance().getZombies();
                // All loops run from the last element down, so an entry removed from the array
                // during a call does not cause the next one to be skipped.
                for (int index = monsterList.size - 1; index >= 0; --index) {
                    Monster zombie = (Monster) monsterList.get(index);
                    if (!zombie.isDead() && !zombie.isOffScreen()) {
                        // Blind duration is 0.5 plus the blind level. Blinded zombies also receive
                        // baseDamage.
                        zombie.applyBlind(baseDamage, 0.5F + blindLevel);
                    }
                }
                return;
            }

            // Freezing blasts neither shake the screen nor play the blast sound.
            if (!(frozenDuration > 0F)) {
                this.startWobble(0.5F, 1F);
                SoundManager.playSound(7);
            }

            Array monsterList = ZombiePool.getInstance().getZombies();
            Array barriers = ObstaclePool.get().getAll();

            for (int index = monsterList.size - 1; index >= 0; --index) {
                Monster zombie = (Monster) monsterList.get(index);
                if (!zombie.isDead()) {
                    float dx = zombie.getX() - centerX;
                    float dy = zombie.getY() - centerY;
                    // elliptical blast area, half as tall as it is wide
                    float radFactor = dy * dy * 4F / radius2 + dx * dx / radius2;
                    // radFactor is the squared normalized distance. The thresholds 0.0625, 0.25
                    // and 0.5625 are rings at a quarter, half and three quarters of the radius.
                    // Example: radius 100, dx 30, dy 20 gives 0.16 + 0.09 = 0.25, the second ring.
                    if (radFactor <= 1F) {
                        if (frozenDuration > 0F) {
                            // A freeze deals full damage in the inner quarter, half damage out to
                            // half the radius, and none beyond that, but it still freezes every
                            // zombie inside the ellipse.
                            int freezeDamage = radFactor <= 0.0625 ? baseDamage : radFactor <= 0.25F ? baseDamage / 2 : 0;
                            // The push direction is the sign of dx, or 0 when the zombie is
                            // exactly on the center's x.
                            int direction = dx > 0F ? 1 : -1;
                            if (dx == 0F) {
                                direction = 0;
                            }
                            zombie.applyFreeze(freezeDamage, frozenDuration, direction);
                        } else {
                            int knockback;
                            int effectiveDamage;
                            // Damage and knockback fall by ring. Example: base 100 gives 100, 66,
                            // 50 or 33 with knockback 120, 100, 80 or 60, scaled. The integer
                            // division truncates.
                            if (radFactor <= 0.0625) {
                                knockback = 120;
                                effectiveDamage = baseDamage;
                            } else if (radFactor <= 0.25F) {
                                effectiveDamage = baseDamage * 2 / 3;
                                knockback = 100;
                            } else if (radFactor <= 0.5625F) {
                                effectiveDamage = baseDamage / 2;
                                knockback = 80;
                            } else {
                                effectiveDamage = baseDamage / 3;
                                knockback = 60;
                            }
                            int push = (int) (knockback * RGame.SCALE_FACTOR);
                            // Pushes away from the center horizontally. A dx of exactly 0 pushes
                            // in the negative direction.
                            if (!(dx > 0F)) {
                                push = -push;
                            }
                            zombie.receiveDamage(effectiveDamage, push, this.mainCharacter.getX());
                        }
                    }
                }
            }

            for (int index = barriers.size - 1; index >= 0; --index) {
                Barrier barrier = (Barrier) barriers.get(index);
                // Only intact barriers that drop loot take blast damage.
                if (!barrier.isDestroyed() && barrier.isDropsLoot()) {
                    float dx = barrier.getAnchorX() - centerX;
                    float dy = barrier.getAnchorY() - centerY;
                    float radFactor = dy * dy * 4F / radius2 + dx * dx / radius2;
                    if (radFactor <= 1F) {
                        if (frozenDuration > 0F) {
                            int freezeDamage;
                            if (radFactor <= 0.0625) {
                                // Barrier freeze damage is half, then a quarter, of base, and
                                // skipped when it is 0. Example: base 3 gives 3/4 = 0 in the
                                // second ring, so nothing is applied.
                                freezeDamage = baseDamage / 2;
                            } else if (radFactor <= 0.25F) {
                                freezeDamage = baseDamage / 4;
                            } else {
                                freezeDamage = 0;
                            }

                            if (freezeDamage > 0) {
                                barrier.applyDamage(freezeDamage, 0, true);
                            }
                        } else {
                            // Uses the same ring damage as zombies, without knockback, plus a
                            // direction sign.
                            int effectiveDamage = radFactor <= 0.0625 ? baseDamage : radFactor <= 0.25F ? baseDamage * 2 / 3 : radFactor <= 0.5625F ? baseDamage / 2 : baseDamage / 3;
                            int direction = dx > 0F ? 1 : -1;
                            if (dx == 0F) {
                                direction = 0;
                            }
                            barrier.takeDamage(effectiveDamage, direction);
                        }
                    }
                }
            }
            return;
        }

        // Alert blasts always shake and play the blast sound. They use the ring damage above and
        // leave barriers untouched.
        this.startWobble(0.5F, 1F);
        SoundManager.playSound(7);
        Array monsterList = ZombiePool.getInstance().getZombies();
        for (int index = monsterList.size - 1; index >= 0; --index) {
            Monster zombie = (Monster) monsterList.get(index);
            if (!zombie.isDead()) {
                float dx = zombie.getX() - centerX;
                float dy = zombie.getY() - centerY;
                float radFactor = dy * dy * 4F / radius2 + dx * dx / radius2;
                if (radFactor <= 1F) {
                    int knockback;
                    int effectiveDamage;
                    if (radFactor <= 0.0625) {
                        knockback = 120;
                        effectiveDamage = baseDamage;
                    } else if (radFactor <= 0.25F) {
                        effectiveDamage = baseDamage * 2 / 3;
                        knockback = 100;
                    } else if (radFactor <= 0.5625F) {
                        effectiveDamage = baseDamage / 2;
                        knockback = 80;
                    } else {
                        effectiveDamage = baseDamage / 3;
                        knockback = 60;
                    }
                    int push = (int) (knockback * RGame.SCALE_FACTOR);
                    if (!(dx > 0F)) {
                        push = -push;
                    }
                    zombie.receiveDamage(effectiveDamage, push, this.mainCharacter.getX());
                }
            }
        }
    }

    @Override
    public void onSetActive(boolean frozen) {
        this.controller.setMoveEnabled(frozen);
    }

    @Override
    public void onControlsChanged(boolean active) {
        this.controller.setAttackEnabled(active);
    }

    @Override
    public void onLevelReached(int level) {
        if (this.mainCharacter.getState() == 4) {
            this.finishing = true;
        } else {
            SoundManager.playSound(48);
            this.slowMotion = true;
            this.slowMotionTime = 0.25F;
            this.finishing = true;
            MultiSpriteAnimation anim = ExplosionPool2.getInstance().spawnAnimation("gfx/game/levelup.json");
            anim.setPosition(this.mainCharacter.getX(), this.mainCharacter.getY() + 20F);
            // Using the camera height as z keeps the animation above actors, whose z is their
            // ground row.
            anim.setZIndex((int) RGame.CAMERA_HEIGHT);
            anim.setAlpha(1F);
            anim.setScale(1F);
            anim.play("active", 0, new SceneFinishListener(this));
            this.mainCharacter.setMaxHealth(level);
        }
    }

    @Override
    public void onScreenFinish() {
        this.startWobble(0.5F, 1F);
    }

    /**
     * Declares drag, event, cancel and toggle callbacks. GameScene itself does not implement it.
     */
    public interface GameListener {
        void onDrag(float x, float y);

        void onEvent(String event);

        void onCancel();

        void onToggle(boolean enabled);
    }
}
