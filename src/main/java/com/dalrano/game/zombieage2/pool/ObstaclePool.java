/*
 * Places and recycles every obstacle kind of a level, all drawn from one pool of Barrier sprites.
 * initTables must run first, since the obtain and spawn methods read its static bound and motion
 * tables. Each obtain or spawn method reconfigures a pooled barrier for its kind with its own
 * reset id (0 to 8 plain obstacles, 9 column barriers and rock-column loot slots, 10 TNT, 11 lucky
 * slot, 12 rock) and adds it to activeObstacles plus, for some kinds, a category list callers
 * read. release undoes this, driven by recycleOffscreen and freeAll.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.Rocket;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.entity.IEntity;

public class ObstaclePool {

    /**
     * Count of Barrier objects the object pool has created; release and freeAll do not lower it.
     */
    int poolCount;

    private Array<Barrier> activeObstacles;

    private Array<Barrier> tntObstacles;
    private Array<Barrier> luckyObstacles;
    private Array<Barrier> barrierObstacles;

    private Pool<Barrier> pool;

    private static ObstaclePool instance;
    private static Barrier.LevelStat tntMotion, wobbleMotion;
    private static float[] luckyBounds, tntBounds;
    private static float[][] barrierBounds, obstacleBounds;

    /**
     * Id shared by the three barriers of one column, advanced once per column.
     */
    private int groupCounter;
    private LevelScene scroll;

    /**
     * Builds fresh arrays from the literals on each call, so calling it again does not scale the
     * values twice.
     */
    public static void initTables() {

        // One row per obstacle variant 0 to 8, matching the obs_<variant>.png textures; the first
        // two values are the anchor offsets obtainObstacle subtracts from its target point.
        obstacleBounds = new float[][] {
            {55f, 70f, 54f, 14f, 0},
            {67f, 82f, 55f, 9f, 0},
            {56f, 101f, 39f, 11.5f, 0},
            {51f, 92f, 44f, 12.5f, 0},
            {44f, 76f, 41f, 14f, 0},
            {52f, 83f, 49f, 20f, 0},
            {54f, 110f, 30f, 14f, 0},
            {43f, 100f, 38f, 14f, 0},
            {46f, 100f, 43f, 17f, 0}
        };

        for(int i = 0; i < obstacleBounds.length; i++) {
            for(int k = 0; k < obstacleBounds[i].length; k++) {
                obstacleBounds[i][k] *= RGame.SCALE_FACTOR;
            }
        }

        tntMotion 	    = new Barrier.LevelStat(600, (int)(500 * RGame.SCALE_FACTOR));
        wobbleMotion 	= new Barrier.LevelStat(300, (int)(300 * RGame.SCALE_FACTOR));

        tntBounds       	= new float[] {61 * RGame.SCALE_FACTOR, 82 * RGame.SCALE_FACTOR, 59 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, 0};
        barrierBounds   	= new float[][] {
            {60f * RGame.SCALE_FACTOR, 145f * RGame.SCALE_FACTOR, 55f * RGame.SCALE_FACTOR, 60f * RGame.SCALE_FACTOR, 0},    // 0
            {40f * RGame.SCALE_FACTOR, 145f * RGame.SCALE_FACTOR, 55f * RGame.SCALE_FACTOR, 60f * RGame.SCALE_FACTOR, 0},    // 1
            {20f * RGame.SCALE_FACTOR, 145f * RGame.SCALE_FACTOR, 55f * RGame.SCALE_FACTOR, 60f * RGame.SCALE_FACTOR, 0}     // 2
        };
        luckyBounds 	= new float[] {67f * RGame.SCALE_FACTOR, 132f * RGame.SCALE_FACTOR, 50f * RGame.SCALE_FACTOR, 17f * RGame.SCALE_FACTOR, 0};
    }

    private ObstaclePool(IEntity layer, LevelScene levelScrollInGame) {

        scroll              = levelScrollInGame;
        poolCount           = 0;

        activeObstacles     = new Array<Barrier>();

        tntObstacles        = new Array<Barrier>();
        luckyObstacles      = new Array<Barrier>();
        barrierObstacles    = new Array<Barrier>();

        pool = new ObstacleObjectPool(this, layer);
    }

    public static ObstaclePool create(IEntity layer, LevelScene levelScrollInGame) {
        instance = new ObstaclePool(layer, levelScrollInGame);
        return instance;
    }

    public static ObstaclePool getInstance() {
        return instance;
    }

    /**
     * variant must be 0 to 8 because it indexes obstacleBounds; a lock value outside 0 to 3
     * matches no case and leaves the locked and loot flags the reused barrier last had.
     */
    public Barrier obtainObstacle(int variant, int level, int lock, int loot, float x) {

        Barrier o = pool.obtain();
        o.clearEntityModifiers();
        o.setTextureRegion(TextureCache.getRegion("obs_" + variant + ".png"));
        o.setVisible(true);
        o.setBounds(obstacleBounds[variant]);

        /**
         * 0 = unlocked, unloaded
         * 1 = unlocked, loaded
         * 2 = locked, unloaded
         * 3 = locked, loaded
         */

        switch(lock) {
            case 0:
                o.setLocked(false);
                o.setDropsLoot(false);
                break;
            case 1:
                o.setLocked(false);
                o.setDropsLoot(true);
                break;
            case 2:
                o.setLocked(true);
                o.setDropsLoot(false);
                break;
            case 3:
                o.setLocked(true);
                o.setDropsLoot(true);
                break;
        }

        o.setActive(false);

        // 10% chance of an outermost span, otherwise an inner one
        float start = 10 > MathUtils.random(0, 99) ?
            MathUtils.randomBoolean() ? (float)Barrier.scaledSpans[0] : (float)Barrier.scaledSpans[Barrier.scaledSpans.length - 1]
            :
            Barrier.scaledSpans[MathUtils.random(1, Barrier.scaledSpans.length - 2)];

        // During the tutorial the two outermost spans at each end are skipped, so scaledSpans
        // needs at least five entries: with seven spans the normal pick uses index 0 or 6 on the
        // edge chance and 1 to 5 otherwise, while this uses only 2 to 4, as MathUtils.random
        // bounds are inclusive.
        if(!GameData.getInstance().isTutorialOver()) {
            start = Barrier.scaledSpans[MathUtils.random(2, Barrier.scaledSpans.length - 3)];
        }

        // Jitters the span by up to 15 scaled units either way; start 200 with a random 10 at
        // scale 1 gives 210.
        float y = start + MathUtils.random(-15, 15) * RGame.SCALE_FACTOR;

        // Subtracting the variant's first two bound values places that anchor point, not the
        // sprite's corner, at (x, y).
        o.setPosition(x - obstacleBounds[variant][0], y - obstacleBounds[variant][1]);
        o.setZIndex((int)o.getY());

        o.reset(variant);

        int maxhealth;

        // Variants 7 and 8 take the wobbleMotion stat, report damage to the level scene and use
        // build cost as health; the rest use rebuild cost. The cast requires the LevelScene given
        // to create to implement Rocket.RocketListener, otherwise it throws ClassCastException.
        if(variant != 7 && variant != 8) {
            maxhealth = o.getRebuildCost(level);
        } else {
            o.setLevelStat(wobbleMotion);
            o.setDamageHandler((Rocket.RocketListener)scroll);
            maxhealth = o.getBuildCost(level);
        }

        o.setMaxHealth(maxhealth);

        o.setIgnoreUpdate(false);
        activeObstacles.add(o);

        return o;
    }

    /**
     * Builds a locked, active column of three barriers aimed at target, sharing one new group id.
     * Slot i sits at x plus (i - 1) * 20 and at Y (55 + 120i), both scaled, so at scale 1 and x
     * 400 the slots are at (380, 55), (400, 175) and (420, 295).
     */
    public void spawnBarrier(PlayerCharacter target, float x) {

        groupCounter++;

        for(int i = 0; i < 3; i++) {
            Barrier o = pool.obtain();
            o.clearEntityModifiers();
            o.setTextureRegion(TextureCache.getRegion("barie_1.png"));
            o.setVisible(true);
            o.setBounds(barrierBounds[i]);
            o.setPosition(x + (i - 1)*20*RGame.SCALE_FACTOR, (55 + (i* 120))*RGame.SCALE_FACTOR);
            o.setZIndex((int)(10*RGame.SCALE_FACTOR+i));
            o.setLocked(true);
            o.setDropsLoot(false);
            o.setActive(true);
            // Health grows with world progress in integer steps: progress 7 gives 7 * 150 / 21 +
            // 150 = 200, progress 10 gives 1500 / 21 = 71, so 221.
            o.setMaxHealth(WorldProgress.get().getProgress() * 150 / 21 + 150);
            o.reset(9);
            o.setGroup(groupCounter);
            o.setSlot(i);
            o.setIgnoreUpdate(false);
            o.setTarget(target);
            barrierObstacles.add(o);
            activeObstacles.add(o);
        }
    }

    /**
     * Builds a column of three at the same slot positions as spawnBarrier, in which one random
     * slot is a loot-dropping barrier and the other two are rocks; every member records the loot
     * slot through setLane. Unlike spawnBarrier the column starts inactive and has no target.
     */
    public void spawnRockBarrier(int level, float x) {

        int lootLane = MathUtils.random(0, 2);

        for(int i = 0; i < 3; i++) {
            Barrier o = pool.obtain();
            o.clearEntityModifiers();

            if(i == lootLane) {
                o.setTextureRegion(TextureCache.getRegion("barie_1.png"));
                o.setVisible(true);
                o.setLocked(false);
                o.setDropsLoot(true);
                ZombieType boss = ZombieType.chief.duplicate();
                boss.setLevel(level);
                // Loot barrier health is twice the health of the chief type set to this level.
                o.setMaxHealth(boss.getHealth() * 2);
                o.reset(9);
            } else {
                o.setTextureRegion(TextureCache.getRegion("rock_1.png"));
                o.setVisible(true);
                o.setLocked(false);
                o.setDropsLoot(false);
                o.reset(12);
            }
            o.setLane(lootLane);
            o.setActive(false);
            o.setBounds(barrierBounds[i]);
            o.setPosition(x + (i - 1)*20*RGame.SCALE_FACTOR, (55 + (i* 120))*RGame.SCALE_FACTOR);
            o.setZIndex((int)(55*RGame.SCALE_FACTOR+i));
            o.setSlot(i);
            // Uses the next counter value and increments the counter afterwards, so the column
            // gets a fresh id like spawnBarrier.
            o.setGroup(groupCounter + 1);
            o.setIgnoreUpdate(false);
            barrierObstacles.add(o);
            activeObstacles.add(o);
        }
        groupCounter++;
    }

    /**
     * Places a lucky slot whose luckyBounds anchor lands at (x, y); it drops loot, uses the
     * wobbleMotion stat, reports damage to the level scene and takes repair cost as health.
     */
    public Barrier obtainLuckySlot2(int level, float x, float y) {
        DebugLog.info("ObstaclesPool::obtainLuckySlot()");
        Barrier o = pool.obtain();
        o.setTextureRegion(TextureCache.getRegion("lucky.png"));
        o.setVisible(true);
        o.setBounds(luckyBounds);
        o.setLocked(false);
        o.setDropsLoot(true);
        o.setLevelStat(wobbleMotion);
        o.setDamageHandler((Rocket.RocketListener) scroll);
        o.setIgnoreUpdate(false);
        o.reset(11);
        o.setMaxHealth(o.getRepairCost(level));
        o.setPosition(x - luckyBounds[0], y - luckyBounds[1]);
        o.setZIndex((int)o.getY());
        o.setActive(false);
        activeObstacles.add(o);
        luckyObstacles.add(o);
        return o;
    }

    /**
     * Same pattern as obtainLuckySlot2 with tntBounds, the tntMotion stat, reset id 10 and upgrade
     * cost as health; the barrier is also added to tntObstacles.
     */
    public Barrier obtainTnt(int level, float x, float y) {

        DebugLog.info("ObstaclesPool::obtainTNT()");

        Barrier o = pool.obtain();
        o.setTextureRegion(TextureCache.getRegion("tnt.png"));
        o.setVisible(true);
        o.setBounds(tntBounds);
        o.setLocked(false);
        o.setDropsLoot(true);
        o.setLevelStat(tntMotion);
        o.setDamageHandler((Rocket.RocketListener) scroll);
        o.setIgnoreUpdate(false);
        o.reset(10);
        o.setActive(false);
        o.setMaxHealth(o.getUpgradeCost(level));
        o.setPosition(x - tntBounds[0], y - tntBounds[1]);
        o.setZIndex((int)o.getY());
        activeObstacles.add(o);
        tntObstacles.add(o);

        return o;
    }


    public void release(Barrier o) {

        // Removing from a list the barrier is not in does nothing, so one release serves every
        // kind.
        tntObstacles.removeValue(o, false);
        luckyObstacles.removeValue(o, false);
        barrierObstacles.removeValue(o, false);

        // Freed only if it was still active, so releasing twice never puts one barrier into the
        // pool twice.
        if(activeObstacles.removeValue(o, false)) {
            pool.free(o);
        }

        // Dropping the handler, stat and target keeps a parked barrier from holding the scene or
        // player, and setIgnoreUpdate(true) stops it updating while off screen.
        o.setDamageHandler(null);
        o.setLevelStat(null);
        o.setTarget(null);

        o.setFlippedHorizontal(false);
        o.setColor(1f,1f,1f);
        o.setVisible(false);
        o.setPosition(-500, -500);
        o.setDestroyed(false);
        o.setIgnoreUpdate(true);

        o.setRepairIndicator(null);
    }

    /**
     * The getters return the live lists, not copies, so a caller's changes alter the pool's own
     * bookkeeping.
     */
    public Array<Barrier> getTntObstacles() {
        return tntObstacles;
    }

    public Array<Barrier> getLuckyObstacles() {
        return luckyObstacles;
    }

    public Array<Barrier> getBarrierObstacles() {
        return barrierObstacles;
    }

    public Array<Barrier> getActiveObstacles() {
        return activeObstacles;
    }

    public int getPoolCount() {
        return poolCount;
    }

    public void freeAll() {

        final int total = activeObstacles.size;
        // Iterates backwards because release removes each barrier from activeObstacles.
        for(int i = total-1; i >= 0; i--) {
            release(activeObstacles.get(i));
        }
        DebugLog.info("ObstaclesPool::freeAll() size = ", total);
        // release has already taken each active barrier out of its category list, so these clears
        // only drop entries that were not active.
        barrierObstacles.clear();
        tntObstacles.clear();
    }

    /**
     * Releases every obstacle whose right edge lies left of the scroll X: scroll 1000 with an
     * obstacle at x 900 and width 80 gives 980 < 1000, so it goes, while width 120 gives 1020 and
     * it stays. The loop runs backwards since release shrinks the list.
     */
    public void recycleOffscreen() {

        float xl = scroll.getScrollX();
        for (int i = activeObstacles.size - 1; i >= 0; i--) {

            Barrier obs = activeObstacles.get(i);

            float xr = obs.getX() + obs.getWidth();

            if (xr < xl) {

                release(obs);
            }
        }
    }
}
