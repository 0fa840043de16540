/*
 * Runs one level of a side-scrolling zombie shooter: it builds the scene layers, the object pools
 * and the player, then drives each frame with slow motion, depth sorting and screen shake. Input
 * arrives from the HUD through the listener methods and is passed on to the player, and player and
 * game-data events are passed back to the HUD. The flow a level expects is constructor, then
 * preloadAssets (which calls resetLevel and loads the map), then onLevelStart with the current
 * mission handler. The camera bounds come from scrollX and cameraCenterX, and the pools, the
 * mission code and the HUD all read them. Explosions are resolved here against every live zombie
 * and obstacle using ring-based damage falloff.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.promo.AdManager;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.LoadStep;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Unit;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.actor.Zombie;
import com.dalrano.game.zombieage2.actor.ZombieAi;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.aerial.Rocket;
import com.dalrano.game.zombieage2.data.Combatant;
import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.hud.Hud;
import com.dalrano.game.zombieage2.hud.HudListener;
import com.dalrano.game.zombieage2.map.MapRender;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.f.missions.Boundary;
import com.dalrano.game.zombieage2.f.missions.MissionChase;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.BloodPool;
import com.dalrano.game.zombieage2.pool.ExplosivePool;
import com.dalrano.game.zombieage2.pool.EffectPool2;
import com.dalrano.game.zombieage2.pool.HammerPool;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ItemPool;
import com.dalrano.game.zombieage2.pool.KnifePool;
import com.dalrano.game.zombieage2.pool.NotificationPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.OldManPool;
import com.dalrano.game.zombieage2.pool.ShellPool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.TextAlertPool;
import com.dalrano.game.zombieage2.pool.ZombiePiecePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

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

public class LevelScene extends BaseScene implements Zombie2.DeathListener, PlayerCharacter.HeroListener, GameData.WaveListener, HudListener, ObjectIds, Rocket.RocketListener, IOnSceneTouchListener {
    /**
     * Ends the level on the player's death. It freezes input, clears pending delayed actions and
     * starts slow motion from full speed (time 0), so the scene eases down to half speed. After
     * 0.75 seconds of scene time, ResultFinishListener takes over with the mission handler.
     */
    public void startDeathSequence(MissionHandler missionHandler) {
        GameData.getInstance().setFlagD(true);
        spawner.setFireEnabled(false);
        spawner.getPauseButton().setEnabled(false);
        spawner.showMissionResult(0);
        clearEntityModifiers();
        this.slowMotion = true;
        this.slowMotionTime = 0.0f;
        AdManager.showBanner(4);
        registerEntityModifier(new DelayModifier(0.75f, new ResultFinishListener(this, missionHandler)));
    }

    /**
     * MODE_ACTIVE given to setTarget makes the camera center follow without limit, and any other
     * mode uses the supplied position.
     */
    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_HOME = 0;
    public static final int MODE_RUN = 1;
    public static final int MODE_JUMP = 2;
    public static final int MODE_SHOOT = 3;
    public static final int MODE_DIE = 4;
    /**
     * Number of child layers built in the constructor. Index 4 is the camera-following HUD layer,
     * index 1 is the world layer, index 0 holds the map, index 2 holds text alerts and index 3
     * holds the map background and weather.
     */
    private static final int MAX_LANES = 5;
    /**
     * Cleared only after the post-tutorial animation data has been loaded. During the tutorial it
     * stays true, so the first real level still loads that data.
     */
    private boolean firstLoad = true;
    /**
     * Left scroll bound. getLeftBound only ever raises it, while resetLevel and setScrollX set it
     * directly.
     */
    private float scrollX = 0.0f;
    /**
     * The zombie pool created in initPools, refreshed each frame except on type-3 levels.
     */
    private ZombiePool hudManager;
    /**
     * The obstacle pool, whose off-screen members are recycled each frame except on type-3 levels.
     */
    private ObstaclePool tracker;
    private int targetMode;
    private boolean autoTarget;
    /**
     * The HUD, built on layer 4. It receives player, game-data and mission events and has its
     * fire, move and pause controls toggled from here.
     */
    Hud spawner;
    private IEntity worldLayer;
    /**
     * Horizontal camera center reported through onCameraMoved. All the edge helpers below are
     * offsets from it.
     */
    private float cameraCenterX;

    GameData gameState;
    PlayerCharacter player;
    /**
     * The character spawned only on type-4 levels. It caps scrolling in getLeftBound and is the
     * target for the chase handler and the partner.
     */
    Zombie specialSprite;
    /**
     * Mission type read in preloadAssets. Type 3 uses the barrier setup and skips per-frame pool
     * upkeep, and type 4 adds the special character.
     */
    private int levelType;
    private SpriteLayer playerSprite;
    private SpriteLayer cursorSprite;

    private MapRender mapManager;
    boolean slowMotion;
    /**
     * Seconds that slow motion has run, capped at 0.25. It sets the time scale 1 - 2 *
     * slowMotionTime, so 0 is full speed and 0.25 is half speed.
     */
    float slowMotionTime;
    private boolean isShaking;
    private float shakeDuration;
    private float shakeStrength;
    private float shakeElapsed;
    /**
     * Scene position saved when a shake starts, and restored when it ends.
     */
    private float originX;
    private float originY;

    /**
     * Set in onWaveReached for every mission type.
     */
    boolean gameOverPending;
    LoadStep hudLayer;

    /**
     * Stores the targeting mode and the auto flag, then moves the player's camera center.
     * MODE_ACTIVE passes Float.MAX_VALUE, so the center is effectively unbounded and param is
     * ignored. When auto is true, getLeftBound stops advancing scrollX.
     */
    public void setTarget(int mode, float param, boolean auto) {
        this.autoTarget = auto;
        this.targetMode = mode;
        if (this.targetMode == MODE_ACTIVE) {
            player.setCameraCenter(Float.MAX_VALUE, false);
        } else {
            player.setCameraCenter(param, false);
        }
    }

    /**
     * Per-frame update. Slow motion only scales the dt passed to children, while the damage timer,
     * the slow-motion ramp and the shake all advance on real dt.
     */
    @Override
    protected void onManagedUpdate(float dt) {
        float effectiveDt = dt;
        gameState.advanceDamageTimer(dt);
        // slow motion: the scene runs slower the longer it has been active, down to half speed
        if (this.slowMotion) {
            // Example: with slowMotionTime 0.1 and dt 0.016, children advance 0.8 * 0.016 = 0.0128
            // seconds.
            effectiveDt = (1.0f - (this.slowMotionTime * 2f)) * dt;
            if (this.slowMotionTime < 0.25f) {
                this.slowMotionTime += dt;
            } else {
                this.slowMotionTime = 0.25f;
            }
        }
        super.onManagedUpdate(effectiveDt);
        // Type-3 levels skip zombie visibility updates and obstacle recycling.
        if (this.levelType != 3) {
            if (this.hudManager != null) {
                this.hudManager.updateVisibility();
            }
            if (this.tracker != null) {
                this.tracker.recycleOffscreen();
            }
        }
        // Children are re-sorted every frame because units carry z-indexes derived from their
        // vertical position, so draw order changes as they move.
        this.worldLayer.sortChildren(false);
        if (this.isShaking) {
            this.shakeElapsed += dt;
            if (this.shakeStrength > 0.0f) {
                // Each frame removes the fraction dt / shakeDuration of the current strength, so
                // the shake fades roughly exponentially rather than linearly. Example: strength 1,
                // duration 0.5, dt 0.05 gives 0.9 after one frame.
                this.shakeStrength -= (this.shakeStrength * dt) / this.shakeDuration;
            }
            // When the shake has run its course, the scene returns to its saved origin with no
            // rotation. The HUD layer is also snapped back to the camera's bottom-left corner,
            // because shaking moved it together with the scene.
            if (this.shakeElapsed > this.shakeDuration) {
                this.isShaking = false;
                this.shakeElapsed = 0.0f;
                this.setPosition(this.originX, this.originY);
                this.setRotation(0.0f);
                Camera cam = RGame.getContext().getCamera();
                IEntity layer = this.getLayer(4);
                float hudLeft = cam.getCenterX() - (RGame.CAMERA_WIDTH * 0.5f);
                float hudBottom = cam.getCenterY() - (RGame.CAMERA_HEIGHT * 0.5f);
                layer.setPosition(hudLeft, hudBottom);
                return;
            }
            // Random signs per axis plus random magnitudes up to shakeStrength give an offset
            // anywhere in a square of half-width shakeStrength around the origin.
            int offsetX = Math.random() < 0.5d ? -1 : 1;
            int offsetY = Math.random() < 0.5d ? -1 : 1;
            int rotation = Math.random() < 0.5d ? -1 : 1;
            float newX = (float) (this.originX + (this.shakeStrength * Math.random() * offsetX));
            float newY = (float) (this.originY + (this.shakeStrength * Math.random() * offsetY));
            setPosition(newX, newY);
            // The rotation pivot jitters around the camera center by up to 25 times the strength
            // in each axis, and the angle is up to shakeStrength degrees either way.
            setRotationCenter(this.cameraCenterX + (MathUtils.random(-25.0f, 25.0f) * this.shakeStrength), RGame.getContext().getCamera().getCenterY() + (MathUtils.random(-25.0f, 25.0f) * this.shakeStrength));
            setRotation((float) Math.random() * this.shakeStrength * rotation);
        }
    }

    /**
     * Returns a layer by child index. It relies on the constructor having attached exactly the
     * layers in order.
     */
    public IEntity getLayer(int index) {
        return getChildByIndex(index);
    }

    /**
     * Builds the scene. Layers must be attached before the HUD and the pools are created, because
     * they take layers by index. The listeners and pools must also exist before the player is
     * created and registered.
     */
    public LevelScene() {
        super(10);
        for (int i = 0; i < MAX_LANES; i++) {
            // The only CameraFollowEntity is placed at index 4, which is the layer handed to the
            // HUD.
            if (i == 4) {
                attachChild(new CameraFollowEntity(this));
            } else {
                attachChild(new Entity());
            }
        }
        this.spawner = new Hud(this, getLayer(4));
        this.spawner.registerTouchAreas(this);
        this.worldLayer = getLayer(1);
        // The scroll bound starts far to the left, so the first getLeftBound call raises it.
        this.scrollX = -1000.0f;
        this.cameraCenterX = 1000.0f;
        this.gameState = GameData.getInstance();
        this.gameState.setHudListener(this.spawner);
        this.gameState.setWaveListener(this);
        // Both sprite layers use a 1x1 region cut from the first texture of char.xml as their base
        // region, and each is attached to the world layer.
        this.playerSprite = new SpriteLayer(this.worldLayer, TextureRegionFactory.extractFromTexture(TextureCache.getLibrary("char.xml").get(0).getTexture(), 0, 0, 1, 1), RGame.vbo);
        this.cursorSprite = new SpriteLayer(this.worldLayer, TextureRegionFactory.extractFromTexture(TextureCache.getLibrary("char.xml").get(0).getTexture(), 0, 0, 1, 1), RGame.vbo);
        initPools();
        MissionManager.create(this);
        this.player = new PlayerCharacter(this.cursorSprite, this.worldLayer);
        this.player.setListener(this);
        this.player.setRocketListener(this);
        this.player.applyData((GroupedTextureSet) DataCache.get("gfx/game/mc.json"), null);
        // The player starts with the empty fighter, just left of the screen at a height offset
        // from UnitBase.detectRange. Its z-index matches that height, so depth sorting places it
        // correctly. resetLevel later sets the real fighter.
        this.player.kill();
        this.player.setFighter(Fighter.EMPTY, this.gameState.getStats());
        this.player.setPosition((-this.player.getBodyWidth()) - 20.0f, (UnitBase.detectRange + 125.0f));
        this.player.setZIndex((int) UnitBase.detectRange + 125);
        this.worldLayer.attachChild(this.player);
        // The player is registered in the zombie pool alongside the zombies, and resetLevel
        // repeats this after freeing the pool.
        ZombiePool.getInstance().register(this.player);
        this.gameState.getStats().setSelectionListener(this.player);
        MissionManager.getInstance().propagateListener(this.spawner);
        Camera cam = RGame.getContext().getCamera();
        // The camera is centered on the first screen, with the world origin at its bottom-left.
        cam.setCenter(RGame.CAMERA_WIDTH / 2.0f, RGame.CAMERA_HEIGHT / 2.0f);
        this.mapManager = new MapRender();
        getLayer(0).attachChild(mapManager);
        getLayer(3).attachChild(mapManager.getBackground());
        getLayer(3).attachChild(mapManager.getWeather());
        // hudLayer holds a LevelLoadListener bound to this scene. Nothing else in this class reads
        // it.
        hudLayer = new LevelLoadListener(this);
        setOnSceneTouchListener(this);
    }

    /**
     * Creates every pool singleton for this scene. Most pools attach their objects to the world
     * layer, text alerts go to layer 2 and notifications go to the HUD. resetLevel relies on all
     * these singletons existing when it calls freeAll on them.
     */
    private void initPools() {
        this.hudManager = ZombiePool.create(this.worldLayer, this.playerSprite, this);
        this.hudManager.setListener(this);

        ExplosionPool2.create(this.worldLayer, this.playerSprite, RGame.vbo);
        HelicopterPool.create(this.worldLayer, this.playerSprite);
        ShellPool.create(this.worldLayer, TextureCache.getRegion("riffle.png"));
        // The five flame frames are combined into one cached tiled region named "flame" for the
        // effect pool.
        TiledTextureRegion flameTex = TextureCache.cacheTiledFromRegions("flame", new ITextureRegion[]{TextureCache.getRegion("f1.png"), TextureCache.getRegion("f2.png"), TextureCache.getRegion("f3.png"), TextureCache.getRegion("f4.png"), TextureCache.getRegion("f5.png")});
        EffectPool2.create(this.worldLayer, TextureCache.getRegion("light.png"), flameTex);
        ExplosivePool.init(this.worldLayer, this);

        ItemPool.create(this.worldLayer);
        this.tracker = ObstaclePool.create(this.worldLayer, this);
        SpritePool.create(this.worldLayer, this.cursorSprite, this);
        OldManPool.create(this.worldLayer, this.playerSprite, this);
        ZombiePiecePool.create(this.worldLayer);
        KnifePool.create(this.worldLayer);
        HammerPool.create(this.worldLayer);
        TextAlertPool.init(getLayer(2), RGame.vbo);
        NotificationPool.create(this.spawner);
    }

    /**
     * Keeps the camera center that the edge helpers and the shake pivot use.
     */
    @Override
    public void onCameraMoved(float x) {
        this.cameraCenterX = x;
    }

    /**
     * Negative hp is clamped to 0 before it reaches the HUD. Example: -15 of 100 is shown as 0 of
     * 100.
     */
    @Override
    public void onHpChanged(int hp, int maxHp, boolean isFurious) {
        int currentHp = hp;
        if (hp < 0) {
            currentHp = 0;
        }
        this.spawner.setKillProgress(currentHp, maxHp, isFurious);
    }

    @Override
    public void onBlock(boolean canMove) {
        this.spawner.setMoveEnabled(canMove);
    }

    @Override
    public void onFlag(boolean canShoot) {
        this.spawner.setFireEnabled(canShoot);
    }

    public void setInputEnabled(boolean active) {
        this.spawner.setFireEnabled(active);
    }

    @Override
    public void onWeaponChanged(Weapon weapon) {
        this.spawner.updateFromPlayer(weapon);
    }

    /**
     * Reacts to a state result by locking pause and attack, and fire too if the player is dead. It
     * then schedules two independent delayed actions on this scene: a state reset after 1.5
     * seconds and a transition after 3 seconds. A later clearEntityModifiers, as in
     * startDeathSequence or resetLevel, cancels them.
     */
    @Override
    public void onStateChanged(int result) {
        GameData.getInstance().setFlagD(true);
        this.spawner.getPauseButton().setEnabled(false);
        this.spawner.setAttackEnabled(false);
        if (this.player.isDead()) {
            this.spawner.setFireEnabled(false);
        }
        registerEntityModifier(new DelayModifier(1.5f, new ResetStateListener(this, result)));
        registerEntityModifier(new DelayModifier(3.0f, new ModifierTransitionListener(this)));
    }

    /**
     * Starts or restarts a shake. The origin is captured only when no shake is running, so
     * overlapping shakes still return to the true resting position. Duration, strength and elapsed
     * time are replaced each call.
     */
    public void startShake(float duration, float strength) {
        if (!this.isShaking) {
            this.originX = getX();
            this.originY = getY();
            this.isShaking = true;
        }
        this.shakeDuration = duration;
        this.shakeStrength = strength;
        this.shakeElapsed = 0.0f;
    }

    /**
     * Returns the left scroll bound and ratchets it forward; it never moves backwards here. When
     * autoTarget is set, the stored value is returned unchanged.
     */
    @Override
    public float getLeftBound(float value) {
        if (!this.autoTarget) {
            // Example: value 2000 with a camera width of 800 gives 1200, and scrollX rises to 1200
            // if it was lower.
            float clampedValue = value - RGame.CAMERA_WIDTH;
            // On type-4 levels, the bound also stays at least a screen width behind the special
            // character, so it cannot scroll out of view.
            if (levelType == 4) {
                clampedValue = Math.min(clampedValue, specialSprite.getX() - RGame.CAMERA_WIDTH);
            }
            // A negative last progress means the mission imposes no limit. Otherwise the bound is
            // further capped at the player's camera limit minus that progress.
            if (MissionManager.getInstance().getCurrent().getLastProgress() < 0.0f) {
                if (clampedValue > this.scrollX) {
                    this.scrollX = clampedValue;
                }
            } else {
                float delta = getPlayerX() - MissionManager.getInstance().getCurrent().getLastProgress();
                float camera = Math.min(delta, clampedValue);
                if (camera > this.scrollX) {
                    this.scrollX = camera;
                }
            }
        }
        return this.scrollX;
    }

    public float getScrollX() {
        return this.scrollX;
    }

    /**
     * Camera window helpers are all offsets from cameraCenterX. The min and max helpers span one
     * full camera width either way.
     */
    public float getMinCameraX() {
        return this.cameraCenterX - RGame.CAMERA_WIDTH;
    }

    public float getCameraX() {
        return this.cameraCenterX;
    }

    public float getMaxCameraX() {
        return this.cameraCenterX + RGame.CAMERA_WIDTH;
    }

    /**
     * Example: with a camera width of 800 and a center of 1000, the left and right edges are 440
     * and 1560.
     */
    public float getLeftEdge() {
        return this.cameraCenterX - (RGame.CAMERA_WIDTH * 0.7f);
    }

    public float getRightEdge() {
        return this.cameraCenterX + (RGame.CAMERA_WIDTH * 0.7f);
    }

    public float getLeftHalfEdge() {
        return this.cameraCenterX - RGame.CAMERA_HALF_WIDTH;
    }

    public float getRightHalfEdge() {
        return this.cameraCenterX + RGame.CAMERA_HALF_WIDTH;
    }

    public float getScrollXValue() {
        return this.scrollX;
    }

    public void setScrollX(float value) {
        this.scrollX = value;
    }

    /**
     * Starts the intro by switching the player to auto scroll, setting the current mission state
     * to 1 and zooming the HUD out. The map flag and callback are not used.
     */
    @Override
    public void runIntro(boolean isMetroMap, Callback<Void> callback) {
        this.player.setAutoScroll(true);
        MissionManager.getInstance().getCurrent().setState(1);
        this.spawner.zoomOutForIntro();
    }

    public void movePlayer(float x, boolean active) {
        this.player.setCameraCenter(x, active);
    }

    public void moveCamera(float target) {
        this.player.setCameraCenter(target, false);
    }

    /**
     * The player's camera limit stands in for the player's position in scrolling.
     */
    public float getPlayerX() {
        return this.player.getCameraLimit();
    }

    @Override
    public void onSpawnDone(int spawnType) {
        this.player.refreshWeaponVisuals(true);
    }

    @Override
    public Weapon getCurrentWeapon() {
        return this.gameState.getStats().switchToNextSlot();
    }

    /**
     * A null item ends the war machine, and anything else is applied to the player as a pickup.
     */
    @Override
    public void onPickup(BoostItem item) {
        if (item == null) {
            this.player.endWarMachine();
        } else {
            this.player.applyPickup(item, false);
        }
    }

    @Override
    public void onPickup(BoostItem item, boolean isGrenade) {
        if (item == null) {
            this.spawner.updateWeaponSlot(item, isGrenade);
        } else {
            this.spawner.updateWeaponSlot(item, isGrenade);
        }
    }

    @Override
    public void onLaunch() {
    }

    /**
     * A rocket impact reports slot change (0, 1) to the current mission.
     */
    @Override
    public void onImpact() {
        MissionManager.getInstance().getCurrent().onSlotChanged(0, 1);
    }

    /**
     * A rocket expiry triggers the standard half-second shake.
     */
    @Override
    public void onExpire() {
        startShake(0.5f, 1.0f);
    }

    /**
     * Resolves one blast centered at (x, y). When flag is set, it damages zombies only and always
     * shakes. Otherwise a positive blindTime blinds on-screen zombies and does no damage, a
     * positive frozenTime freezes, and anything else is a normal explosion that also hits
     * loot-dropping obstacles. Damage falls off in rings at normalized distances 0.0625, 0.25,
     * 0.5625 and 1, which are a quarter, half, three quarters and all of the radius.
     */
    @Override
    public void onDetonate(int baseDamage, float x, float y, float radius, float frozenTime, float blindTime, boolean flag) {
        float radiusSquared = radius * radius;
        int scaledDamage;
        int burnDamage;
        int explosionDamage;
        int i;
        if (!flag) {
            // The blind branch returns before any shake or damage, and it skips zombies that are
            // dead or off screen.
            if (blindTime > 0f) {
                SoundManager.playSound(31);
                spawner.flashDamage();
                Array<Zombie2> zombies = ZombiePool.getInstance().getAllZombies();
                i = zombies.size - 1;
                while (i >= 0) {
                    Zombie2 zombie = zombies.get(i);
                    if (!zombie.isDead() && !zombie.isOffScreen()) {
                        zombie.applyBlind(baseDamage, 0.5f + blindTime);
                    }
                    --i;
                }
                return;
            }
            // Freeze blasts neither shake the screen nor play the explosion sound.
            if (!(frozenTime > 0f)) {
                startShake(0.5f, 1f);
                SoundManager.playSound(7);
            }
            Array<Zombie2> zombies = ZombiePool.getInstance().getAllZombies();
            Array<Barrier> obstacles = ObstaclePool.getInstance().getActiveObstacles();
            i = zombies.size - 1;
            while (i >= 0) {
                explosionDamage = 0;
                scaledDamage = 0;
                Zombie2 zombie = zombies.get(i);
                if (!zombie.isDead()) {
                    float zombieX = zombie.getX();
                    float zombieY = zombie.getY();
                    float deltaX = zombieX - x;
                    float deltaY = zombieY - y;
                    // squared distance inside the blast ellipse (1 = edge), flattened vertically
                    float distance = ((deltaX * deltaX) / radiusSquared) + (((4.0f * deltaY) * deltaY) / radiusSquared);
                    // Example: with radius 100 and a zombie at dx 30 and dy 10, distance =
                    // 900/10000 + 400/10000 = 0.13. That falls in the second ring, giving
                    // knockback 100 and 2/3 of baseDamage, so 60 for a baseDamage of 90.
                    if (distance <= 1) {
                        if (frozenTime > 0f) {
                            // Freeze damage reaches only the inner two rings, but every zombie
                            // inside the ellipse is frozen, even those that take 0 damage.
                            if (distance <= 0.0625) {
                                explosionDamage = baseDamage;
                            } else if (distance <= 0.25f) {
                                explosionDamage = baseDamage / 2;
                            }
                            // The push direction is the side of the blast the zombie is on, and 0
                            // when it is exactly above or below the center.
                            int direction = deltaX > 0f ? 1 : -1;
                            if (deltaX == 0f) direction = 0;
                            zombie.applyFreeze(explosionDamage, frozenTime, direction);
                        } else {
                            // Normal explosions pair a fixed knockback (120, 100, 80 or 60) with
                            // integer shares of baseDamage. The truncation means a baseDamage of
                            // 10 gives 3 in the outer ring.
                            if (distance <= 0.0625) {
                                explosionDamage = 120;
                                scaledDamage = baseDamage;
                            } else if (distance <= 0.25f) {
                                explosionDamage = 100;
                                scaledDamage = (baseDamage * 2) / 3;
                            } else if (distance <= 0.5625f) {
                                explosionDamage = 80;
                                scaledDamage = baseDamage / 2;
                            } else {
                                explosionDamage = 60;
                                scaledDamage = baseDamage / 3;
                            }
                            // Knockback scales with RGame.SCALE_FACTOR and points away from the
                            // blast. Zombies at deltaX 0 or to the left are pushed left.
                            int hitDirection = (int) ((float) explosionDamage * RGame.SCALE_FACTOR);
                            if (!(deltaX > 0f)) hitDirection = -hitDirection;
                            zombie.applyDamage(scaledDamage, hitDirection, player.getX());
                        }
                    }
                }
                --i;
            }
            i = obstacles.size - 1;
            while (i >= 0) {
                explosionDamage = 0;
                scaledDamage = 0;
                Barrier obstacle = obstacles.get(i);
                // Only intact obstacles that drop loot are affected, and they are measured from
                // the centers given by getCenterX3 and getCenterY.
                if (!obstacle.isDestroyed() && obstacle.isDropsLoot()) {
                    float obstacleX = obstacle.getCenterX3();
                    float obstacleY = obstacle.getCenterY();
                    float deltaX = obstacleX - x;
                    float deltaY = obstacleY - y;
                    float distance = ((deltaX * deltaX) / radiusSquared) + (((4.0f * deltaY) * deltaY) / radiusSquared);
                    if (distance <= 1f) {
                        // A freeze does half or a quarter of baseDamage to obstacles in the inner
                        // two rings. A zero result is not applied.
                        if (frozenTime > 0f) {
                            if (distance <= 0.0625) {
                                explosionDamage = baseDamage / 2;
                            } else if (distance <= 0.25f) {
                                explosionDamage = baseDamage / 4;
                            }
                            if (explosionDamage > 0) obstacle.applyDamage(explosionDamage, 0, true);
                        } else {
                            // Normal explosions hit obstacles with the same integer shares as
                            // zombies, but with no knockback.
                            if (distance <= 0.0625) {
                                explosionDamage = baseDamage;
                            } else if (distance <= 0.25f) {
                                explosionDamage = (baseDamage * 2) / 3;
                            } else if (distance <= 0.5625f) {
                                explosionDamage = baseDamage / 2;
                            } else {
                                explosionDamage = baseDamage / 3;
                            }
                            int direction = deltaX > 0f ? 1 : -1;
                            if (deltaX == 0f) direction = 0;
                            obstacle.takeDamage(explosionDamage, direction);
                        }
                    }
                }
                --i;
            }
            return;
        }
        // The flag branch uses the same rings and knockback as a normal explosion but ignores
        // frozenTime and blindTime and leaves obstacles alone.
        startShake(0.5f, 1.0f);
        SoundManager.playSound(7);
        Array<Zombie2> zombies = ZombiePool.getInstance().getAllZombies();
        i = zombies.size - 1;
        while (i >= 0) {
            burnDamage = 0;
            Zombie2 zombie = zombies.get(i);
            if (!zombie.isDead()) {
                float zombieX = zombie.getX();
                float zombieY = zombie.getY();
                float deltaX = zombieX - x;
                float deltaY = zombieY - y;
                float distance = ((deltaX * deltaX) / radiusSquared) + (((4.0f * deltaY) * deltaY) / radiusSquared);
                if (distance <= 1f) {
                    if (distance <= 0.0625) {
                        burnDamage = 120;
                        scaledDamage = baseDamage;
                    } else if (distance <= 0.25f) {
                        burnDamage = 100;
                        scaledDamage = (baseDamage * 2) / 3;
                    } else if (distance <= 0.5625f) {
                        burnDamage = 80;
                        scaledDamage = baseDamage / 2;
                    } else {
                        burnDamage = 60;
                        scaledDamage = baseDamage / 3;
                    }
                    int hitDirection = (int) ((float) burnDamage * RGame.SCALE_FACTOR);
                    if (!(deltaX > 0f)) hitDirection = -hitDirection;
                    zombie.applyDamage(scaledDamage, hitDirection, player.getX());
                }
            }
            --i;
        }
    }

    /**
     * Ignored once the player is dead. An input of exactly (0, 0) means the stick was released:
     * the player's kill method is called and its velocity is zeroed. Any other input is passed to
     * canMoveTo.
     */
    @Override
    public void onMove(float x, float y) {
        if (!this.player.isDead()) {
            if (x == 0.0f && y == 0.0f) {
                this.player.kill();
                this.player.setVelocity(0.0f, 0.0f);
            } else {
                this.player.canMoveTo(x, y);
            }
        }
    }

    @Override
    public void onStop() {
        this.player.stop();
    }

    @Override
    public void onAttackStart() {
        this.player.onAttackPress();
    }

    @Override
    public void onAttackStop() {
        this.player.onAttackEnd();
    }

    @Override
    public void onStart() {
    }

    public void onPauseChanged(boolean paused) {
    }

    @Override
    public void onWaveReached(int level) {
        if (this.player.getMissionType() == 4) {
            this.gameOverPending = true;
        } else {
            SoundManager.playSound(48);
            this.slowMotion = true;
            this.slowMotionTime = 0.25f;
            this.gameOverPending = true;
            CompositeSprite effect = ExplosionPool2.getInstance().spawnAnimation("gfx/game/levelup.json");
            effect.setPosition(this.player.getX(), this.player.getY() + 20.0f);
            effect.setZIndex((int) RGame.CAMERA_HEIGHT);
            effect.setAlpha(1.0f);
            effect.setScale(1.0f);
            effect.playAnimation("active", 0, new DialogDismissListener(this));
            this.player.levelUp(level);
        }
    }

    /**
     * Consumes only touch-down events, so moves and releases go on to other handlers.
     */
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        return touchEvent.isActionDown();
    }

    /**
     * onReset and onEnd toggle slow motion without resetting slowMotionTime, so slow motion
     * resumes at the speed it last reached.
     */
    @Override
    public void onReset() {
        this.slowMotion = true;
    }

    @Override
    public void onEnd() {
        this.slowMotion = false;
    }

    /**
     * Back opens scene 10 over scene 14 after saving progress, but only while the level is not
     * ending and the pause button is enabled.
     */
    @Override
    public void back() {
        if (!GameData.getInstance().isFlagD()) {
            if (spawner.getPauseButton().isEnabled()) {
                StatisticsManager.getInstance().saveProgress();
                SceneManager.getScene3(14).attachScene(SceneManager.getScene3(10), false, true, null);
            }
        }
    }

    /**
     * Records the kill and shows floating XP above the dead unit. The amount is the spec's
     * rollCooldown times the current multiplier, so 5 with a multiplier of 2 shows "+ 10 XP".
     */
    @Override
    public void onDeath(Zombie2 deadUnit) {
        GameData.getInstance().onKill(deadUnit.getSpec());
        TextAlertPool.getInstance().showAlert(1, "+ " + (deadUnit.getSpec().rollCooldown() * GameData.getInstance().getMultiplier()) + " XP", deadUnit.getX(), deadUnit.getY() - deadUnit.getRange());
    }

    /**
     * Callback set for level progress display: boss spawn, progress text and range, panning, title
     * and hint visibility.
     */
    public interface Listener {
        void onBossSpawned();

        void setProgressText(String text);

        void setProgressRange(float progress, float target);

        void setPanning(boolean enabled);

        void setTitle(String text);

        void setHintVisible(boolean visible);
    }

    /**
     * Returns the scene to a fresh session. It stops slow motion, clears delayed actions and child
     * scenes, resets the HUD and frees every pool. It then equips the player with the selected
     * roster fighter and puts it back at the start position.
     */
    private BaseScene resetLevel() {
        slowMotion = false;
        gameState.resetSession();
        clearEntityModifiers();
        clearChildScene();
        spawner.reset();
        HammerPool.getInstance().freeAll();
        ExplosionPool2.getInstance().freeAll();
        HelicopterPool.getInstance().freeAll();
        ShellPool.getInstance().freeAll();
        ExplosivePool.getInstance().freeAll();
        ItemPool.getInstance().freeAll();
        ZombiePool.getInstance().freeAll();
        ObstaclePool.getInstance().freeAll();
        SpritePool.getInstance().freeAll();
        ZombiePiecePool.getInstance().freeAll();
        OldManPool.getInstance().freeAll();
        // The player is registered again and made the sprite pool's owner after the pools are
        // freed, so the new session starts with the player in the zombie pool.
        ZombiePool.getInstance().register(player);
        SpritePool.getInstance().setOwner(player);

        EffectPool2.getInstance().freeAll();
        TextAlertPool.getInstance().freeAll();
        KnifePool.getInstance().freeAll();
        NotificationPool.getInstance().freeAll();
        BloodPool.getInstance().freeAll();

        worldLayer.clearEntityModifiers();
        // Unlike the constructor, the scroll bound restarts at 0.
        scrollX = 0f;
        // The fighter is the roster entry at the selected character index, upgraded to the stored
        // weapon level.
        Fighter fighter = Fighter.ROSTER[gameState.getSelectedChar()].withLevel(gameState.getWeaponLevel());
        player.setVisible(true);
        player.setFighter(fighter, gameState.getStats());
        // The start position here is scaled by RGame.SCALE_FACTOR, whereas the constructor uses
        // unscaled offsets.
        player.setPosition((-player.getBodyWidth()) - (20.0f * RGame.SCALE_FACTOR), (UnitBase.detectRange + (125.0f * RGame.SCALE_FACTOR)));
        player.setZIndex((int) ((int) UnitBase.detectRange + (RGame.SCALE_FACTOR * 125.0f)));
        // A (0, 0) move stops the player, as in onMove, provided it is not dead.
        onMove(0f, 0.0f);
        // The fighter's coin bonus is a percentage turned into a scale, so 150 becomes 1.5.
        gameState.setDamageScale(fighter.getCoinBonus() / 100.0f);
        gameState.getStats().resetSelection();

        return this;
    }

    /**
     * When shown, the player is turned off auto scroll, moved to the origin and given the main
     * character data again. The camera is centered on the first screen before the base class
     * handles the rest.
     */
    @Override
    public void onShown() {
        player.setAutoScroll(false);
        player.setPosition(0f, 0f);
        player.applyData((GroupedTextureSet) DataCache.get("gfx/game/mc.json"), null);
        Camera cam = RGame.getContext().getCamera();
        cam.setCenter((RGame.CAMERA_WIDTH * 0.5f), (RGame.CAMERA_HEIGHT * 0.5f));
        super.onShown();
    }

    /**
     * Stops auto scroll and posts the exit work to the Android UI thread through TaskRunner. The
     * scene itself is returned.
     */
    public BaseScene exitToMenu() {
        player.setAutoScroll(false);
        RGame.getContext().runOnUiThread(new TaskRunner(this));
        return this;
    }

    /**
     * Prepares a level. It loads shared animation data once, warms the zombie and piece pools,
     * resets the session, clears the ending flag, reads the mission type and builds the map for
     * it. It must run before onLevelStart, which reads levelType and, on type 4, specialSprite.
     */
    final void preloadAssets() {
        if (GameData.getInstance().isTutorialOver()) {
            // the animation data is loaded only once, on the first level
            if (this.firstLoad) {
                this.firstLoad = false;
                RGame context = RGame.getContext();
                // Each zombie skeleton uses two parts, BODY and FOOT, and each later string array
                // lists the regions for one part in the same order. The war machine uses four
                // parts.
                String[] structureNames = new String[]{"BODY", "FOOT"};

                DataCache.loadNamed(context, "gfx/game/z2.json", structureNames,
                        new String[]{"blood", "z2_arm3#1", "z2_arm1#1", "z2_body5", "z2_body4", "z2_body3", "z2_body2", "z2_body1", "z2_head4", "z2_head3", "z2_head2", "z2_head1", "z2_arm3", "z2_arm1", "b3", "b2", "b1", "blood_2", "z2_freeze"},
                        new String[]{"z2_leg3#1", "z2_leg3", "z2_leg1#1", "z2_foot1#1", "z2_leg1", "z2_foot1", "shadow","shadow#1"});

                DataCache.loadNamed(context, "gfx/game/z3.json", structureNames,
                        new String[]{"blood", "z3_arm4", "z3_arm2", "z3_body5", "z3_body4", "z3_body3", "z3_body2", "z3_body1", "z3_head4", "z3_head2", "z3_head1", "z3_arm3", "z3_arm1", "b3", "b2", "b1", "blood_2", "z3_freeze"},
                        new String[]{"z3_leg3#1", "z3_leg3", "z3_foot1#1", "z3_leg2", "z3_foot1", "z3_leg1", "shadow","shadow#1"});

                DataCache.loadNamed(context, "gfx/game/z4.json", structureNames,
                        new String[]{"z4_knife2", "z4_knife1#1", "z4_arm4", "z4_knife1", "z4_body5", "z4_body4", "z4_body3", "z4_body2", "z4_body1", "z4_head3", "z4_head4", "z4_head2", "z4_head1", "z4_arm3", "z4_arm1", "z4_arm1#1", "z4_arm2", "b3", "b2", "b1", "blood_2", "z4_freeze"},
                        new String[]{"z4_leg3#1", "z4_leg3", "z4_leg1#1", "z4_foot2", "z4_leg1", "z4_foot1", "shadow","shadow#1"});

                DataCache.loadNamed(context, "gfx/game/z5.json", structureNames,
                        new String[]{"z5_bomb2", "z5_bomb1", "z5_fire", "z5_arm3#1", "z5_arm1#1", "z5_body5", "z5_body1", "z5_head4", "z5_head2", "z5_head1", "z5_arm3", "z5_arm1", "b3", "b2", "b1", "blood_2", "z5_freeze"},
                        new String[]{"z5_leg3#1", "z5_leg3", "z5_leg1#1", "z5_foot2", "z5_leg1", "z5_foot1", "shadow"});

                DataCache.loadNamed(context, "gfx/game/z6.json", structureNames,
                        new String[]{"blood", "z6_tail2", "z6_tail1", "z6_body5", "z6_body4", "z6_body3", "z6_body2", "z6_body1", "z6_mouth2", "z6_mouth1", "z6_head3", "z6_head2", "z6_head1", "z6_tongue2", "z6_tongue1", "b3", "b2", "b1", "blood_2", "z6_freeze"},
                        new String[]{"z6_backleg2#1", "z6_frontleg2#1", "z6_backleg1#1", "z6_foot1#3", "z6_frontleg1#1", "z6_foot1#2", "z6_backleg2", "z6_frontleg2", "z6_backleg1", "z6_foot1#1", "z6_frontleg1", "z6_foot1", "shadow"});

                DataCache.loadNamed(context, "gfx/game/z7.json", structureNames,
                        new String[]{"z7_arm4", "z7_arm2", "z7_body5", "z7_body4", "z7_body1", "z7_body3", "z7_body2", "b3", "b2", "b1", "blood_2", "z7_head4", "z7_head2", "z7_head1", "z7_arm3", "z7_arm1", "z7_freeze"},
                        new String[]{"z7_leg3#1", "z7_leg3", "z7_foot1#1", "z7_leg2", "z7_foot1", "z7_leg1", "shadow","shadow#1"});

                DataCache.loadNamed(context, "gfx/game/z8.json", structureNames,
                        new String[]{"z8_arm4", "z8_arm2", "z8_body5", "z8_body4", "z8_body2", "z8_body1", "b3", "b2", "b1", "blood_2", "z8_body3", "z8_tie", "z8_head4", "z8_head2", "z8_head1", "z8_hat", "z8_arm3", "z8_arm1", "z8_freeze"},
                        new String[]{"z8_leg3#1", "z8_leg3", "z8_foot1#1", "z8_leg2", "z8_foot1", "z8_leg1", "shadow","shadow#1"});

                DataCache.loadNamed(context, "gfx/game/z9.json", structureNames,
                        new String[]{"z9_arm4", "z9_arm2", "z9_body5", "z9_body4", "z9_body2", "z9_body1", "b3", "b2", "b1", "blood_2", "z9_body3", "z9_tie", "z9_head4", "z9_head2", "z9_head1", "z9_arm3", "z9_arm1", "z9_freeze"},
                        new String[]{"z9_leg3#1", "z9_leg3", "z9_foot1#1", "z9_leg2", "z9_foot1", "z9_leg1", "shadow","shadow#1"});

                DataCache.loadNamed(context, "gfx/game/war_machine.json",
                        new String[]{"BODY", "FOOT", "HAND_LEFT", "HAND_RIGHT"},
                        new String[]{"back_wm", "hand22", "leg#1","foot#1", "leg", "foot", "body", "hand12", "head", "control_wm", "helmet_wm", "glass_wm", "target_wm", "mc1_hair", "mc4_hair", "mc6_hair", "mc9_hair1", "mc9_hair2", "mc9_hair3", "mc15_hat"},
                        new String[]{"leg_wm#1", "foot_wm#1", "leg_wm", "foot_wm", "shadow"},
                        new String[]{"arm1_wm", "hand1_wm"},
                        new String[]{"arm2_wm", "hand2_wm"});
                DataCache.loadData(context, "gfx/game/exp.json");
                DataCache.loadData(context, "gfx/game/smoke.json");
                DataCache.loadData(context, "gfx/game/smoke2.json");
                DataCache.loadData(context, "gfx/game/smoke3.json");
                DataCache.loadData(context, "gfx/game/freeze.json");
                DataCache.loadData(context, "gfx/game/ice_break.json");
                DataCache.loadData(context, "gfx/game/heal.json");
                DataCache.loadData(context, "gfx/game/helicopter.json");
                DataCache.loadData(context, "gfx/game/levelup.json");
                DataCache.loadData(context, "gfx/game/bazooka_exp.json");
                DataCache.loadData(context, "gfx/game/cyon_exp.json");
                // Pool warm-up comes after the animation data is loaded.
                ZombiePool.getInstance().preload();
                ZombiePiecePool.getInstance().prefill();
            }
        } else if (this.firstLoad) {
            ZombiePool.getInstance().preload();
            ZombiePiecePool.getInstance().prefill();
        }
        // The session reset runs after loading, so it frees whatever the warm-up took from the
        // pools.
        resetLevel();
        GameData.getInstance().setFlagD(false);
        if (GameData.getInstance().isTutorialOver()) {
            levelType = WorldProgress.get().getCurrentMission().getType();
            // getRewardCoins supplies the terrain index passed to loadMap.
            int terrainType = WorldProgress.get().getCurrentMission().getRewardCoins();
            if (levelType==3) {
                mapManager.loadMap(terrainType, levelType);
            } else if (levelType==4) {
                mapManager.loadMap(terrainType, levelType);
                // Type-4 levels place the special character at x between 310 and 350 and at a
                // height within 20 of the player's base row, both scaled. Example: rolls of 20 and
                // -5 give x = 320 * SCALE_FACTOR. It starts with no weapon.
                specialSprite = OldManPool.getInstance().obtainOldMan(0);
                specialSprite.setPosition((MathUtils.random(10, 50) + 300)*RGame.SCALE_FACTOR, UnitBase.detectRange + (MathUtils.random(-20, 20) + 125)*RGame.SCALE_FACTOR);
                specialSprite.setWeapon((Combatant) null);
            } else {
                mapManager.loadMap(terrainType, levelType);
            }
        } else {
            // In the tutorial, the type comes from the final mission and no map is loaded.
            levelType = WorldProgress.get().getFinalMission().getType();
            WorldProgress.get().getFinalMission().getRewardCoins();
        }
        // The player needs the mission type, because onWaveReached checks it for type 4.
        player.setMissionType(levelType);
    }

    public PlayerCharacter getPlayer() {
        return player;
    }

    /**
     * Configures the player for the mission type and adds an optional partner. On type 4, handler
     * must be a MissionChase, since it is cast to tell it which character to follow.
     */
    public void onLevelStart(Mission2 mission, MissionHandler handler) {
        spawner.updateMission(mission);

        player.setAimOffsets(75f* RGame.SCALE_FACTOR, 75f* RGame.SCALE_FACTOR);

        // Type-3 levels pin the player near the left edge facing the other way. They aim it along
        // Boundary.LIMIT and spawn a barrier 45 scaled units below that limit.
        if (levelType==3){
            player.setAimOffsets((-75)*RGame.SCALE_FACTOR, RGame.CAMERA_WIDTH*0.5f - 120*RGame.SCALE_FACTOR);
            player.setX(50*RGame.SCALE_FACTOR);
            player.setFlippedHorizontal(true);
            player.setAim(0, Boundary.LIMIT - 90*RGame.SCALE_FACTOR);
            player.setBlocking(true);
            float barrierHeight = Boundary.LIMIT-45*RGame.SCALE_FACTOR;
            ObstaclePool.getInstance().spawnBarrier(player, barrierHeight);
        } else if (levelType==4){
            ((MissionChase) handler).followTarget(specialSprite);
        }

        // A partner is added only when a player id is saved. Its stats come from the parsed friend
        // card, and it is placed 80 to 160 units right of the origin and 40 to 80 units above the
        // player.
        String id = DataSave.getInstance().getPlayerId();
        if (id!=null){
            FriendCard card = new FriendCard();
            card.parseCard(id, null);
            ZombieAi partner = SpritePool.getInstance().obtain(card.getAmount(), card.getLevel(), card.getTier(), card.getRating(), MissionManager.getInstance().getCurrent().getType());
            partner.setPosition(MathUtils.random(80, 160)* RGame.SCALE_FACTOR, player.getY()+MathUtils.random(40, 80)* RGame.SCALE_FACTOR);
            partner.setFlippedHorizontal(true);
            partner.resetIdle();
            partner.setState(1);
            partner.setBlocking(true);
            // On type-4 levels the partner targets the special character, and otherwise it targets
            // the player.
            if (levelType==4){
                partner.setTarget(specialSprite);
            } else {
                partner.setTarget((Unit) player);
            }

            // The handler is always given a partner value, which is null when no partner was
            // created.
            handler.setScene(partner);

        } else {
            handler.setScene((ZombieAi) null);
        }
    }
}
