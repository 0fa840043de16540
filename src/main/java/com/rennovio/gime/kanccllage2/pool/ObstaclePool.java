/*
 * Spawns and recycles the obstacles of a run from one libGDX pool of Barrier entities. Each spawn
 * method obtains a Barrier, sets its texture, anchors, flags, health and position, and tracks it
 * in the all array. TNT, lucky slots and barrier pieces are also tracked in a matching typed
 * array. release undoes that tracking and hides the entity, and recycleOffscreen and freeAll call
 * it in bulk. init must run before any spawn because the anchor tables are static, and create must
 * run before get returns a pool.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.rennovio.gime.kanccllage2.animation.SwingingSprite;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.UnitType;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;

public class ObstaclePool {
    private static float luckyBox[];
    private static float tntBox[];
    private static float barrierBoxes[][];
    /**
     * One row per obstacle type, indexed by the type passed to spawnObstacle. The first two
     * columns are the x and y offsets subtracted when positioning.
     */
    private static float obstacleBounds[][];
    private static Barrier.Cost tntBounds;
    private static Barrier.Cost slotBounds;
    private static ObstaclePool instance;
    private GameScene scene;
    private Pool<Barrier> pool;
    private Array<Barrier> tnts;
    private Array<Barrier> lucky;
    private Array<Barrier> barriers;
    /**
     * Every active obstacle. Membership here decides whether release returns the entity to the
     * pool.
     */
    private Array<Barrier> all;
    /**
     * Raised by ObstacleAllocator on each construction, so it counts entities ever built, not
     * active ones.
     */
    int created;

    /**
     * Incremented per barrier spawn, so the three pieces of one barrier share an id distinct from
     * earlier barriers.
     */
    private int groupId;
    
    public static void init() {    	
        // Defines the bounds for each piece of obstacle
        obstacleBounds = new float[][] {
        		{ 55,  70, 54, 14, 0 },
        		{ 67,  82, 55,  9, 0 },
        		{ 56, 101, 39, 11.5f, 0 },
        		{ 51,  92, 44, 12.5f, 0 },
        		{ 44,  76, 41, 14, 0 },
        		{ 52,  83, 49, 20, 0 },
        		{ 54, 110, 30, 14, 0 },
        		{ 43, 100, 38, 14, 0 },
        		{ 46, 100, 43, 17, 0 },
        };
        // Scales the table in place. Each init call rebuilds it from the literals first, so
        // repeated calls do not compound the factor. With a factor of 2, the first row starts 110,
        // 140.
        for (int i = 0; i < obstacleBounds.length; i++) {
        	for (int j = 0; j < obstacleBounds[i].length; j++) {
        		obstacleBounds[i][j] *= RGame.SCALE_FACTOR;
        	}
        }
        // Only the second argument is multiplied by the screen factor.
        tntBounds = new Barrier.Cost(600, (int) (500f * RGame.SCALE_FACTOR));
        slotBounds = new Barrier.Cost(300, (int) (300f * RGame.SCALE_FACTOR));
        tntBox = new float[]{
        		61 * RGame.SCALE_FACTOR, 82 * RGame.SCALE_FACTOR,
        		59 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR,
        		0f
        };
        barrierBoxes = new float[][] {
        		{ 60 * RGame.SCALE_FACTOR, 145 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, 60 * RGame.SCALE_FACTOR, 0 },
        		{ 40 * RGame.SCALE_FACTOR, 145 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, 60 * RGame.SCALE_FACTOR, 0 },
        		{ 20 * RGame.SCALE_FACTOR, 145 * RGame.SCALE_FACTOR, 55 * RGame.SCALE_FACTOR, 60 * RGame.SCALE_FACTOR, 0 }
        };
        luckyBox = new float[]{
        		67 * RGame.SCALE_FACTOR, 132 * RGame.SCALE_FACTOR,
        		50 * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR,
        		0f
        };
    }

    /**
     * A new pool starts with a zero creation count and empty tracking arrays. The allocator holds
     * the parent entity that new Barriers are attached to.
     */
    private ObstaclePool(IEntity parent, GameScene scene) {
        this.scene = scene;
        this.created = 0;
        this.all = new Array<Barrier>();
        this.tnts = new Array<Barrier>();
        this.lucky = new Array<Barrier>();
        this.barriers = new Array<Barrier>();
        this.pool = new ObstacleAllocator(this, parent);
    }
    
    /**
     * Replaces the shared instance. get returns null until this has run once.
     */
    public static ObstaclePool create(final IEntity parent, final GameScene scene) {
        instance = new ObstaclePool(parent, scene);
        return instance;
    }

    public static ObstaclePool get() {
        return instance;
    }

    public Barrier spawnObstacle(final int type, final int material, final int flags, final int lane, final float x) {
        // Obtain an available instance
        final Barrier o = this.pool.obtain();
        o.clearEntityModifiers();
        o.setTextureRegion(TextureCache.findRegion("obs_" + type + ".png"));
        o.setVisible(true);
        o.setAnchors(obstacleBounds[type]);

        // Process flags
        switch (flags) {
	        // Bit 0 turns on loot drop and bit 1 turns on the lock. Values outside 0 to 3 leave
	        // both as they were on the reused entity, because release does not reset them.
	        case 0: 			o.setLocked(false); o.setDropsLoot(false); break;
	        case 1:				o.setLocked(false); o.setDropsLoot(true);  break;
	        case 2: 			o.setLocked(true);  o.setDropsLoot(false); break;
	        case 3:				o.setLocked(true);  o.setDropsLoot(true);  break;
	        default: break;
        }
        o.setRepairing(false);

        // Set position
        float trackY;
        float highest;
        // random(0, 99) includes both ends, so only 0 to 9 pass: about one spawn in ten goes to
        // the first or last track, with even odds between them. The rest pick an inner track from
        // index 1 to length - 2.
        if (10 > MathUtils.random(0, 99)) {
        	if (MathUtils.randomBoolean()) {
        		highest = Barrier.scaledSizes[0];
        	}
        	else {
        		highest = Barrier.scaledSizes[Barrier.scaledSizes.length - 1];
        	}
        }
        else {
        	highest = Barrier.scaledSizes[MathUtils.random(1, Barrier.scaledSizes.length - 2)];
        }

        // Before the tutorial ends, the track is narrowed to indices 2 to length - 3, and highest
        // is not used.
        if (!GameData.getInstance().isTutorialOver()) {
        	trackY = Barrier.scaledSizes[MathUtils.random(2, Barrier.scaledSizes.length - 3)];
        }
        else {
        	trackY = highest;
        }
        // Adds up to 15 scaled units of jitter either way, both ends included.
        trackY += MathUtils.random(-15, 15) * RGame.SCALE_FACTOR;
        // Subtracting the type's anchor offsets places the anchor point, not the top-left corner,
        // at (x, trackY).
        o.setPosition(x - obstacleBounds[type][0], trackY - obstacleBounds[type][1]);
        // Rearrange Z-index
        o.setZIndex((int) o.getY());
        // Reset durability
        o.reset(type);
	// Types 7 and 8 get the slot attack callback, report to the scene as a rocket listener and
	// take health from the material cost. All other types use the repair time for the material.
	// The scene must implement Rocket.RocketListener or the cast throws.
	int repair = 0;
	if (type == 7 || type == 8) {
		o.setAttackCallback(ObstaclePool.slotBounds);
	        o.setListener((Rocket.RocketListener) scene);
	        repair = o.getMaterialCost(material);
	}
	else {
		repair = o.getRepairTime(material);
	}
        // Reset durability
        o.setMaxHealth(repair);
        o.setIgnoreUpdate(false);
        this.all.add(o);

        return o;
    }

    public void spawnBarrier(Player attacker, float x) {
    	// Generate the same group ID
    	groupId++;
    	
    	// Builds three pieces side by side. Slots 0, 1 and 2 get x offsets of -20, 0 and +20
    	// scaled units and y values of 55, 175 and 295 scaled units.
    	for (int i = 0; i < 3; i++) {
    	    // Obtain an available instance
            final Barrier o = this.pool.obtain();
            o.clearEntityModifiers();
            o.setTextureRegion(TextureCache.findRegion("barie_1.png"));
            o.setVisible(true);
            o.setAnchors(barrierBoxes[i]);
            // Set position
          	o.setPosition(x + ((i-1) * 20 * RGame.SCALE_FACTOR), ((i * 120) + 55) * RGame.SCALE_FACTOR);
	        // Rearrange Z-index
            o.setZIndex((int) (10 * RGame.SCALE_FACTOR + i));
            // All three pieces are locked, drop no loot and start in the repairing state, unlike
            // the mixed barrier.
            o.setLocked(true);
            o.setDropsLoot(false);
            o.setRepairing(true);
            // Calculate barrad health
            int health = (WorldProgress.getInstance().getProgress() * 150 / 21) + 150;
            // Health grows with world progress using integer math, multiplying before dividing.
            // Progress 7 gives 1050 / 21 = 50, so 200. Progress 10 gives 71, so 221.
            o.setMaxHealth(health);
            // Reset durability
            o.reset(9);
            o.setGroupId(groupId);
            o.setSlot(i);
            o.setIgnoreUpdate(false);
            o.setAttacker(attacker);
            this.barriers.add(o);
            this.all.add(o);
    	}
    }
    
    public void spawnMixedBarrier(int zLevel,float x) {
    	// Picks which of the three slots, 0 to 2 inclusive, holds the breakable barrier. The other
    	// two become rocks.
    	int barrier1 = MathUtils.random(0, 2);
    	// Generate a new group ID
    	groupId++;
    	
    	for (int i = 0; i < 3; i++) {
    	    // Obtain an available instance
            final Barrier o = this.pool.obtain();
            o.clearEntityModifiers();
            if (i == barrier1) {
	            o.setTextureRegion(TextureCache.findRegion("barie_1.png"));
	            o.setVisible(true);
	            o.setLocked(false);
	            o.setDropsLoot(true);
	            UnitType type = UnitType.CHIEF.copy();
	            type.setLevel(zLevel);
	            // Health is twice a CHIEF unit's max health at zLevel.
	            o.setMaxHealth(type.getMaxHealth() * 2);
	            o.reset(9);
            }
            else {
	            o.setTextureRegion(TextureCache.findRegion("rock_1.png"));
	            o.setVisible(true);
	            o.setLocked(false);
	            o.setDropsLoot(false);
	            // Reset durability
	            o.reset(12);
            }
            // Every piece stores the index of the chosen barrier slot, not its own slot, which
            // setSlot records below.
            o.setLane(barrier1);
            o.setRepairing(false);
            
            o.setAnchors(barrierBoxes[i]);
            // Set position
          	o.setPosition(x + ((i-1) * 20 * RGame.SCALE_FACTOR), ((i * 120) + 55) * RGame.SCALE_FACTOR);
	        // Rearrange Z-index
            o.setZIndex((int) (55 * RGame.SCALE_FACTOR + i));
            o.setSlot(i);
            // Uses the ID advanced above, as spawnBarrier does.
            o.setGroupId(groupId);
            o.setIgnoreUpdate(false);
            this.barriers.add(o);
            this.all.add(o);
    	}
    }
    
    /**
     * Places a lucky slot machine with its luckyBox anchor at (x, y) and health from the repair
     * fee for zLevel. It is tracked in both all and lucky, so release can remove it from each.
     */
    public Barrier spawnLuckySlot(int zLevel, float x, float y) {
    	DebugLog.info("ObstaclesPool::obtainLuckySlot()");
    	Barrier o = this.pool.obtain();
    	o.setTextureRegion(TextureCache.findRegion("lucky.png"));
    	o.setVisible(true);
    	o.setAnchors(luckyBox);
    	o.setLocked(false);
    	o.setDropsLoot(true);

    	o.setAttackCallback(slotBounds);
        o.setListener((Rocket.RocketListener) scene);
        o.setIgnoreUpdate(false);

        // Reset durability
        o.reset(11);
        o.setMaxHealth(o.getRepairFee(zLevel));
        o.setPosition(x - luckyBox[0], 
        		      y - luckyBox[1]);
        o.setZIndex((int)o.getY());
        o.setRepairing(false);
        this.all.add(o);
        this.lucky.add(o);
        return o;
    }
    
    /**
     * Works like spawnLuckySlot but with the TNT anchors, the wider tntBounds attack callback and
     * health from the repair cost at zLevel. It is tracked in all and tnts.
     */
    public Barrier spawnTnt(int zLevel, float x, float y) {
    	DebugLog.info("ObstaclesPool::obtainTNT()");
    	Barrier o = this.pool.obtain();
    	o.setTextureRegion(TextureCache.findRegion("tnt.png"));
    	o.setVisible(true);
    	o.setAnchors(tntBox);
    	o.setLocked(false);
    	o.setDropsLoot(true);
    	o.setAttackCallback(tntBounds);
        o.setListener((Rocket.RocketListener) scene);
        o.setIgnoreUpdate(false);

        // Reset durability
        o.reset(10);
        o.setRepairing(false);
        o.setMaxHealth(o.getRepairCost(zLevel));
        // Offsets by the tntBox anchors.
        o.setPosition(x - tntBox[0], 
        		      y - tntBox[1]);
        o.setZIndex((int) o.getY());

        this.all.add(o);
        this.tnts.add(o);
        return o;
    }
    
    /**
     * Removes the entity from every tracking array, then frees it to the pool only if it was in
     * all. Releasing the same Barrier twice therefore does not add it to the free list twice. The
     * resets below run in either case and clear the listener, attack callback, attacker and repair
     * icon.
     */
    public void release(Barrier o) {
    	// Remove from all special pools
    	this.tnts.removeValue(o, false);
    	this.lucky.removeValue(o, false);
    	this.barriers.removeValue(o, false);
    	// Remove from active
        if (this.all.removeValue(o, false)) {
            this.pool.free(o);
        }
        o.setListener((Rocket.RocketListener) null);
        o.setAttackCallback((Barrier.Cost) null);
        o.setAttacker((Player) null);
        o.setFlippedHorizontal(false);
        o.setColor(1f, 1f, 1f);
        o.setVisible(false);
        // Parks the hidden entity off screen and stops its updates until the next spawn.
        o.setPosition(-500, -500);
        o.setDestroyed(false);
        o.setIgnoreUpdate(true);
        o.setRepairIcon((SwingingSprite) null);
    }
    /**
     * @return Array of Bomb Barrels
     */
    public Array<Barrier> getTnts() {
    	// Returns the live array, so changes made by callers affect the pool's tracking.
    	return this.tnts;
    }
    
    /**
     * @return Array of Lucky Slot Machines
     */
    public Array<Barrier> getLuckies() {
    	return this.lucky;
    }
    /**
     * @return Array of active Barrads
     */
    public Array<Barrier> getBarriers() {
    	return this.barriers;
    }
    /**
     * Return array of all active obstacles
     * 
     * @return Array<Barrier>
     */
    public Array<Barrier> getAll() {
    	return this.all;
    }
    
    public int getCreated() {
        return this.created;
    }
    /**
     * Free all active items
     */
    public void freeAll() {
        // Walks backwards because release removes each entry from all, which would shift later
        // indices in a forward loop.
        final int num = this.all.size;
        for (int i = num - 1; i >= 0; i--) {
            release(this.all.get(i));
        }
        DebugLog.info("ObstaclesPool::freeAll() size = ", num);
        // Clear barrard array
        this.barriers.clear();
     // Clear bomb barrel array
        this.tnts.clear();
    }
    /**
     * Rearrange all obstacles to the pool according to
     * whether they are off-screen
     */
    public void recycleOffscreen() {
    	// Set screen boundary
        float border = scene.getScrollLimit();
        Barrier o;
        // Loop through active items
        for (int i = this.all.size - 1; i >= 0; i--) {
            o = this.all.get(i);
            // If it's out of screen, release it
            if (o.getX() + o.getWidth() < border) {
            	release(o);
            }
        }
    }
}
