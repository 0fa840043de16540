/*
 * Keeps one libGDX Pool of Zombie2 for each of nine zombie types, plus per-type and global lists
 * of the zombies in play, and places new zombies in the level. spawnRandomZombie and
 * spawnRandomZombieInLane pick a point and pass it to spawnZombieAt. spawnZombieAt applies
 * per-type caps, pushes the point out of a barrier, and either starts a rising entrance or sets
 * the zombie moving. spawnZombieAtSide drops one just past the right half edge. releaseZombie and
 * freeAll put zombies back into their pools, and create sets the static instance that getInstance
 * returns.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SwappableTiledSprite;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Unit;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.Rocket;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Pools zombies by type and tracks the ones in play.
 */
public class ZombiePool {
    /**
     * Set only by create: getInstance returns null until create has run, and each create replaces
     * the previous instance.
     */
    private static ZombiePool instance;

    /**
     * Per-type cap on zombies in play, by type index: 5 and 4 for types 0 and 1, 3 for types 2 and
     * 3, 2 for types 4 and 5, and 1 for types 6 to 8. spawnZombieAt checks these, and preload
     * creates one fewer than each.
     */
    private int[] maxCounts = {5, 4, 3, 3, 2, 2, 1, 1, 1};
    /**
     * One ZombieSpawnPool per type index; a pool builds a new zombie only when it has no free one.
     */
    private Pool<Zombie2>[] pools = new Pool[9];
    /**
     * Zombies of each type currently taken from the pool. Their count is compared against
     * maxCounts, and releaseZombie only frees a zombie to its pool if it is found here.
     */
    private Array<Zombie2>[] activeByType = new Array[9];
    /**
     * Every zombie taken out by preload or by a spawn method, across all types; the query methods
     * and updateVisibility walk this list.
     */
    private Array<Zombie2> allZombies = new Array();

    /**
     * Units added through register, without duplicates; spawnRandomZombieInLane may centre its
     * spawn bands on one of them.
     */
    private Array<Unit> trackedEntities;
    private Rocket.RocketListener listener;

    /**
     * Last registered PlayerCharacter that was not in transform mode. spawnRandomZombieInLane
     * reads its Y for lane spawns, and unregister leaves it unchanged.
     */
    private PlayerCharacter anchorZombie;

    /**
     * Level scene that supplies the edges and camera X for every spawn and visibility check;
     * ZombieSpawnPool also gives it to each new zombie as its scene and death listener.
     */
    LevelScene bounds;

    public ZombiePool(IEntity sceneGraphNode, SpriteLayer zombieLayer, LevelScene levelScene) {
        // The pools are built before bounds is assigned. This works because a pool reads
        // owner.bounds only when it creates a zombie, and nothing is obtained until the
        // constructor has returned.
        for (int typeIndex = 0; typeIndex < this.activeByType.length; typeIndex++) {
            this.activeByType[typeIndex] = new Array<Zombie2>();
            this.pools[typeIndex] = new ZombieSpawnPool(this, zombieLayer, sceneGraphNode, typeIndex);
        }

        trackedEntities = new Array<>();
        bounds = levelScene;
    }

    /**
     * Creates zombies up front so later spawns can reuse them. After the tutorial that is
     * maxCounts minus one per type, 4+3+2+2+1+1 = 13 zombies, none for types 6 to 8; during the
     * tutorial it is a single type 0 zombie. Each one is first recorded as active so that freeAll
     * releases it into its pool.
     */
    public void preload() {
        // Check Tutorial Status
        if (GameData.getInstance().isTutorialOver()) {
            // NORMAL MODE: Preload one less than each type's limit
            for (int typeIndex = 0; typeIndex < 9; typeIndex++) {
                for (int i = 0; i < this.maxCounts[typeIndex]-1; i++) {
                    DebugLog.info("ZombiePool::init() - obtain zombie idx = ", typeIndex);
                    Zombie2 zombie = this.pools[typeIndex].obtain();
                    this.allZombies.add(zombie);
                    this.activeByType[typeIndex].add(zombie);
                }
            }
        } else {
            // TUTORIAL MODE: Preload ONLY Zombie Type 0 (1 Zombie)
            Zombie2 zombie = this.pools[0].obtain();
            this.allZombies.add(zombie);
            this.activeByType[0].add(zombie);
        }

        // Ensure all are free initially (so they are available to spawn)
        freeAll();
    }

    public static ZombiePool getInstance() {
        return instance;
    }

    public static ZombiePool create(IEntity sceneGraphNode, SpriteLayer zombieLayer, LevelScene levelScene) {
        instance = new ZombiePool(sceneGraphNode, zombieLayer, levelScene);
        return instance;
    }

    public void register(Unit entity) {
        // With identity false, contains compares by equals, so a unit equal to one already tracked
        // is not added again.
        if (!this.trackedEntities.contains(entity, false)) {
            this.trackedEntities.add(entity);
        }
        if (entity instanceof PlayerCharacter) {
            PlayerCharacter pc = (PlayerCharacter) entity;
            // A character in transform mode leaves the current anchor as it is.
            if (!pc.isTransformMode()) {
                this.anchorZombie = pc; } }
    }

    public void unregister(Unit entity) {
        this.trackedEntities.removeValue(entity, false);
    }

    public Array<Unit> getTrackedEntities() {
        return this.trackedEntities;
    }

    public void clearEntities() {
        this.trackedEntities.clear();
    }

    /**
     * Calls onExpire on the RocketListener given to setListener; does nothing while none is set.
     */
    public void notifyListener() {
        if (this.listener != null)
            this.listener.onExpire();
    }

    public void setListener(Rocket.RocketListener listener) {
        this.listener = listener;
    }

    /**
     * Places a zombie of type index just beyond the right half edge, without consulting maxCounts.
     * One of two spawn sounds is chosen at random.
     */
    public Zombie2 spawnZombieAtSide(int index, int level) {
       if (MathUtils.randomBoolean()) {
           SoundManager.playSound(10);
       } else {
           SoundManager.playSound(11);
       }

        ZombieType data = ZombieType.UNIT_TYPES[index];
        Zombie2 zombie = this.pools[index].obtain();

        // Force Reset
        zombie.setColor(1,1,1);
        // releaseZombie leaves a zombie hidden, far off and in state -1, so colour, update and
        // visibility are reset before it is placed.
        zombie.setIgnoreUpdate(false);
        zombie.setVisible(true);
        this.activeByType[index].add(zombie);
        this.allZombies.add(zombie);

        // Side Spawn Logic
        float rightEdge = bounds.getRightHalfEdge();
        // X sits 75 scaled units past the right half edge; Y is the midpoint of detectRange and
        // chaseRange, shifted by up to 75 scaled units either way.
        float tempZombieX = rightEdge + (75 * RGame.SCALE_FACTOR);
        float tempZombieY = (UnitBase.detectRange+UnitBase.chaseRange)/2f + (MathUtils.random(-75, 75) * RGame.SCALE_FACTOR);
        float pcX = RGame.getContext().getCamera().getCenterX();

        // Box Collision Logic
        Array<Barrier> ob = ObstaclePool.getInstance().getActiveObstacles();
        int len1 = ob.size;

        float zW = RGame.SCALE_FACTOR * 95f;
        float zH = RGame.SCALE_FACTOR * 35f;

        // Scans active barriers from last to first and moves the zombie out of only the first
        // overlapping one. Each rect serves as centre x, centre y, half width and half height,
        // padded by the zombie's 95 by 35 scaled box. Example at scale 1: a barrier centred at x
        // 500 with half width 40 overlaps a zombie at x 560, since 60 < 135. With the camera
        // centre at 300 the barrier lies right of it, so the zombie moves to 500 + 95 + 40 = 635.
        for (int i=len1-1; i>=0; i--) {
            Barrier obs = ob.get(i);
            if (obs.isDestroyed()) continue;

            float[] rect = obs.getRect();

            if (Math.abs(tempZombieX - rect[0]) < rect[2] + zW && Math.abs(tempZombieY - rect[1]) < rect[3] + zH) {
                if (rect[0] > pcX) tempZombieX = rect[0] + zW + rect[2];
                else tempZombieX = rect[0] - zW - rect[2];
                break;
            }
        }

        zombie.setPosition(tempZombieX, tempZombieY);
        // Z-index is the integer part of Y, so zombies are ordered by their Y.
        zombie.setZIndex((int) tempZombieY);
        // setLevel writes into the shared ZombieType entry, so it must come before initFromSpec
        // for this zombie to take the level, and the entry keeps that level afterwards.
        data.setLevel(level);
        zombie.initFromSpec(data);

        zombie.clearEntityModifiers();
        zombie.setRising(false);
        // Applied again after initFromSpec and clearEntityModifiers, so the computed point is the
        // final position.
        zombie.setPosition(tempZombieX, tempZombieY);

        zombie.playIdle();
        zombie.moveBy(0,0);
        return zombie;
    }

    /**
     * Takes a zombie of type index, or of a fallback type if that one is at its cap, and places it
     * at (x, y) after moving it out of a barrier. Returns null only when that type and types 0 to
     * 5 are all at their caps. A positive level rolls 0 to 7: three of the rolls each play a
     * sound, and five stay silent.
     */
    public Zombie2 spawnZombieAt(int index, int level, float x, float y, float xVel, float yVel) {

        // Spawn sound
        if (level > 0) {
            int roll = MathUtils.random(0,7);
            if (roll == 0) SoundManager.playSound(10);
            else if (roll == 1) SoundManager.playSound(11);
            else if (roll == 2) SoundManager.playSound(70);
        }

        // 1. Check Max Limit & fall back to the first of types 0-5 with room left
        if (this.activeByType[index].size >= this.maxCounts[index]) {
            DebugLog.info("ZombiePool::obtain() - max zombie ", ZombieType.UNIT_TYPES[index].getName());
            // Fallback order is types 0 to 5, and the first below its cap wins; types 6 to 8 are
            // never fallbacks. Example: a type 6 request with one type 6 already active and type 0
            // full at 5 becomes type 1 if fewer than 4 type 1 zombies are active.
            index = -1;
            for (int i = 0; i < 6; i++) {
                if (this.activeByType[i].size < this.maxCounts[i]) {
                    index = i;
                    break;
                }
            }
            if (index == -1) return null;
        }

        // 2. Get Zombie from Pool
        ZombieType data = ZombieType.UNIT_TYPES[index];
        // Taken after the fallback, so the pool, the active list and the spec all belong to the
        // type finally chosen.
        Zombie2 zombie = this.pools[index].obtain();
        this.activeByType[index].add(zombie);
        this.allZombies.add(zombie);

        // 3. Reset State
        data.setLevel(level);
        zombie.initFromSpec(data);
        zombie.setIgnoreUpdate(false);
        zombie.setVisible(true);
        zombie.clearEntityModifiers();
        zombie.setColor(1,1,1);

        // 4. Obstacle Collision Logic
        float pcX = RGame.getContext().getCamera().getCenterX();
        Array<Barrier> ob = ObstaclePool.getInstance().getActiveObstacles();
        int len = ob.size;
        float tempZombieX = x;
        float tempZombieY = y;
        float zW = RGame.SCALE_FACTOR * 95f;
        float zH = RGame.SCALE_FACTOR * 35f;

        // Same barrier push-out as spawnZombieAtSide, starting from the caller's point.
        for (int i = len-1; i >= 0; i--) {
            Barrier obs = ob.get(i);
            if (obs.isDestroyed()) continue;
            float[] rect = obs.getRect();

            if (Math.abs(tempZombieX - rect[0]) < rect[2] + zW && Math.abs(tempZombieY - rect[1]) < rect[3] + zH) {
                // Reposition if inside obstacle
                if (rect[0] > pcX) tempZombieX = rect[0] + zW + rect[2];
                else tempZombieX = rect[0] - zW - rect[2];
                break;
            }
        }

        zombie.setPosition(tempZombieX, tempZombieY);
        zombie.setZIndex((int) tempZombieY);

        // 5. Types 0-3 spawned on screen play a rising entrance
        if ((index == 0 || index == 1 || index == 2 || index == 3)
                && tempZombieX - zombie.getWidth2()*0.5f < this.bounds.getRightHalfEdge()
                && tempZombieX + zombie.getWidth2()*0.5f > this.bounds.getLeftHalfEdge()) {

            // Only types 0 to 3 whose half-width box overlaps the strip between the half edges get
            // the entrance. The zombie stays hidden with rising set until the sticker reaches
            // frame 1, when ZombieFrameListener shows it and calls startRising.
            zombie.setVisible(false);
            zombie.setRising(true);
            zombie.setFlippedHorizontal(MathUtils.randomBoolean());

            // Explosion effect 8 serves as the ground sticker. Its three frames are rebuilt from
            // one fixed region and two regions named after the current world number, cached under
            // "m" plus that number.
            SwappableTiledSprite sticker = ExplosionPool2.getInstance().spawnExplosion(8, null);
            int lvl = WorldProgress.get().getCurrentMission().getWorld();

            String gfxId = "m" + lvl;
            sticker.setTiledTextureRegion(TextureCache.cacheTiledFromRegions(gfxId, new ITextureRegion[]{TextureCache.getRegion("m08.png"), TextureCache.getRegion("m"+lvl+"6.png"), TextureCache.getRegion("m"+lvl+"7.png")}));
            // Centres the sticker on the spawn X and shifts it by 65% of its height toward lower
            // Y.
            sticker.setPosition(tempZombieX - sticker.getWidth()*0.5f, tempZombieY - sticker.getHeight()*0.65f);
            sticker.setZIndex(0);

            // The zombie's z-index, which is its Y, plus 10 scaled units; the listener gives this
            // to the sticker once it leaves frame 0.
            final int zIndex = (int) (zombie.getZIndex() + 10*RGame.SCALE_FACTOR);
            // The world number, not the zombie type, is passed as the listener's type, so the
            // debris uses the same world-numbered textures as the sticker. Frames last 250, 250
            // and 100 ms.
            sticker.animate(new long[]{250L, 250L, 100L}, 0, new ZombieFrameListener(this, lvl, zombie, tempZombieX, tempZombieY, sticker, zIndex));
            // After 2.5 seconds the DelayModifier finishes and calls FreeOnFinishListener, which
            // holds this pool and the sticker.
            sticker.registerEntityModifier(new DelayModifier(2.5F, new FreeOnFinishListener(this, sticker)));
        } else {
            // Types 4 to 8, and spawns outside the strip, skip the entrance: they idle and start
            // moving with the given velocity at once.
            zombie.setRising(false);
            zombie.playIdle();
            zombie.moveBy(xVel, yVel);
        }

        return zombie;
    }

    /**
     * Same as spawnRandomZombieInLane with inLane false; maxIndex is passed through as the type
     * index.
     */
    public Zombie2 spawnRandomZombie(int maxIndex, int level, int spawnPattern) {
        return spawnRandomZombieInLane(maxIndex, level, spawnPattern, false);
    }

    /**
     * Picks an X from left or right bands around the camera, or around a tracked unit, and a Y in
     * the lane range, then hands the point to spawnZombieAt with zero velocity.
     */
    public Zombie2 spawnRandomZombieInLane(int index, int level, int spawnPattern, boolean inLane) {
        // --- BASE BOUNDS ---
        float tempLeftEdge = this.bounds.getLeftEdge();
        float tempLeftHalfEdge = this.bounds.getLeftHalfEdge();
        float tempRightHalfEdge = this.bounds.getRightHalfEdge();
        float tempRightEdge = this.bounds.getRightEdge();
        float centerX = this.bounds.getCameraX();

        // --- 1. RANDOM CAMPING LOGIC (Chance to spawn near others) ---
        int count = this.trackedEntities.size;
        // 50% Chance to camp on an entity (Random)
        if (count > 1 && MathUtils.randomBoolean()) {
            // With more than one tracked unit, half the time the bands are recentred on a random
            // one. Example: a camper at x 1000 with CAMERA_WIDTH 800 gives outer bands of 440 to
            // 600 and 1400 to 1560.
            int rIdx = MathUtils.random(0, count-1);
            Unit camper = this.trackedEntities.get(rIdx);
            centerX = camper.getX2();

            // Re-calculate spawn bands around this camper
            tempLeftEdge = centerX - RGame.CAMERA_WIDTH * 0.7f;
            tempLeftHalfEdge = centerX - RGame.CAMERA_WIDTH * 0.5f;
            tempRightHalfEdge = centerX + RGame.CAMERA_WIDTH * 0.5f;
            tempRightEdge = centerX + RGame.CAMERA_WIDTH * 0.7f;
        }

        // --- 2. SPAWN PATTERN LOGIC ---
        float spawnX = 0f;
        // Odds are per cent against random(0, 99): at 35, rolls 0 to 34 choose the left side.
        // Patterns 4 and 5 lower it to 25, and an active mission spawn bonus raises it to 50.
        int sidePreference = 35; // Chance (%) to spawn on the left
        if (spawnPattern == 5 || spawnPattern == 4) sidePreference = 25;

        // Mission Events
        if (MissionManager.getInstance().getCurrent().getSpawnBonus() > 0) {
            sidePreference = 50;
        }

        int edgePreference; // Chance (%) to spawn in the outer bands, beyond the half edges
        if (inLane) {
            // Lane spawns always go right, since no roll from 0 to 99 is below 0, and they use the
            // outer band 60% of the time instead of 80%.
            sidePreference = 0; // Always the right side
            edgePreference = 60;
        } else {
            edgePreference = 80;
        }

        if (MathUtils.random(0, 99) < edgePreference) {
            // Outer band
            if (sidePreference > MathUtils.random(0, 99)) {
                // Left Side
                spawnX = MathUtils.random(tempLeftEdge, tempLeftHalfEdge);
            } else {
                // Right Side
                spawnX = MathUtils.random(tempRightHalfEdge, tempRightEdge);
            }
        } else {
            // Inner band, keeping 200 units away from the center
            if (sidePreference > MathUtils.random(0, 99)) {
                // The inner band stops 200 scaled units short of the centre on each side.
                spawnX = MathUtils.random(tempLeftHalfEdge, centerX - 200*RGame.SCALE_FACTOR);
            } else {
                spawnX = MathUtils.random(centerX + 200*RGame.SCALE_FACTOR, tempRightHalfEdge);
            }
        }

        // --- 3. NO-SPAWN EDGE SAFETY ---
        // Types 4-8 are kept off the visible area
        if (index >= 4 && index <= 8) {
            // Between center and just past the right half edge -> Push Right
            if (spawnX < bounds.getRightHalfEdge() + 50*RGame.SCALE_FACTOR && spawnX > bounds.getCameraX()) {
                // Types 4 to 8 that land between the camera X and 50 scaled units past either half
                // edge are moved out to that limit. The limit comes from bounds even when the
                // bands were centred on a camper. Example: right half edge 1400, camera X 1000,
                // spawnX 1200 becomes 1450.
                spawnX = bounds.getRightHalfEdge() + 50*RGame.SCALE_FACTOR;
            }
            // Between center and just past the left half edge -> Push Left
            else if (spawnX < bounds.getCameraX() && spawnX > bounds.getLeftHalfEdge() - 50*RGame.SCALE_FACTOR) {
                spawnX = bounds.getLeftHalfEdge() - 50*RGame.SCALE_FACTOR;
            }
        }

        // --- 4. VERTICAL LOGIC (Lane Constraint) ---
        float minZ = UnitBase.detectRange + 20 * RGame.SCALE_FACTOR;
        // Global Y range runs from detectRange plus 20 to chaseRange minus 20 scaled units.
        float maxZ = UnitBase.chaseRange - 20 * RGame.SCALE_FACTOR;

        // In lane: keep the spawn near the player's Y
        if (inLane) {
            // Needs an anchor set through register. The lane is the anchor's Y plus or minus 100
            // scaled units, intersected with the global range: at scale 1, anchor Y 300 with a
            // global range of 150 to 380 gives 200 to 380.
            float pcY = this.anchorZombie.getY();
            // Limit Z-range to [PlayerY - 100, PlayerY + 100]
            float laneMinZ = pcY - 100*RGame.SCALE_FACTOR;
            float laneMaxZ = pcY + 100*RGame.SCALE_FACTOR;

            // Apply lane constraint (safety clamp against global min/max)
            minZ = Math.max(minZ, laneMinZ);
            maxZ = Math.min(maxZ, laneMaxZ);
        }

        // Randomly pick Z within the valid range for this spawn
        float spawnZ = MathUtils.random(minZ, maxZ);

        // spawnZombieAt moves the point out of any barrier it falls in
        return spawnZombieAt(index, level, spawnX, spawnZ, 0,0);
    }

    /**
     * Parks the zombie at (10000, 10000), hidden, still and in state -1. It goes back to its
     * type's pool only if it was still in that type's active list, so a second release does not
     * add it twice; it leaves allZombies either way.
     */
    public void releaseZombie(Zombie2 zombie) {
        zombie.setPosition(10000f, 10000f);
        zombie.setVelocity(0,0);
        zombie.setVisible(false);
        zombie.setState(-1);
        if (this.activeByType[zombie.getSpec().getId()].removeValue(zombie, false))
            this.pools[zombie.getSpec().getId()].free(zombie);

        this.allZombies.removeValue(zombie, false);
    }

    public Array<Zombie2> getAllZombies() {
        return this.allZombies;
    }

    public Array<Zombie2> getAliveZombies() {
        // Builds a new list on each call, holding the zombies in allZombies that are not dead.
        Array<Zombie2> zombieList = new Array<>();
        int size = this.allZombies.size;
        for (int i=0; i<size; i++) {
            Zombie2 zombie = this.allZombies.get(i);
            if (!zombie.isDead())
                zombieList.add(zombie);
        }

        return zombieList;
    }

    public Array<Zombie2> getVisibleZombies() {
        // Also a new list on each call: zombies that are not dead and whose box, X plus or minus
        // half of getWidth2, overlaps the strip between the half edges.
        Array<Zombie2> zombieList = new Array<>();
        int size = this.allZombies.size;
        for (int i=0; i<size; i++) {
            Zombie2 zombie = this.allZombies.get(i);
            if (!zombie.isDead() &&
                    zombie.getX() + zombie.getWidth2()*0.5f > this.bounds.getLeftHalfEdge() &&
                    zombie.getX() - zombie.getWidth2()*0.5f < this.bounds.getRightHalfEdge())
                zombieList.add(zombie);
        }

        return zombieList;
    }

    public void freeAll() {
        int len = this.allZombies.size;
        // Walks backwards because releaseZombie removes each zombie from allZombies, which keeps
        // the index valid as the list shrinks. Afterwards every tracked unit is dropped too.
        for (int i=len-1; i >= 0; i--) {
            Zombie2 zombie = this.allZombies.get(i);
            releaseZombie(zombie);
        }
        DebugLog.info("ZombiePool::freeAll() size = ", len);
        this.trackedEntities.clear();
    }

    public void updateVisibility() {
        float leftEdge = this.bounds.getLeftEdge();
        float rightEdge = this.bounds.getRightEdge();
        // Suspends zombies with X outside the outer edges and resumes suspended ones strictly
        // inside them; a zombie exactly on an edge keeps its current state.
        for (int i=this.allZombies.size-1; i >=0; i--) {
            Zombie2 zombie = this.allZombies.get(i);
            if (!zombie.isSuspended() && (zombie.getX() < leftEdge || zombie.getX() > rightEdge)) {
                zombie.suspend();
            } else if (zombie.isSuspended() && zombie.getX() > leftEdge && zombie.getX() < rightEdge) {
                zombie.resume();
            }
        }
    }
}
