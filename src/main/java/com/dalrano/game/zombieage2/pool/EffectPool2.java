/*
 * Keeps one shared set of reusable effect objects: five libgdx pools build sprites, bullets,
 * animated blood, blood and ash on demand, and six arrays record which are currently out. Each
 * obtain or spawn method takes an object from its pool, makes it visible and updating, and adds it
 * to its array. The matching release method hides it and returns it to the pool only if it was
 * removed from that array, so a repeated release never frees twice. Spawned blood and ash release
 * themselves through listeners when their modifier sequences end, and freeAll releases everything
 * still tracked. getInstance returns null until create has run.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.aerial.Bullet;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Pools the transient effect sprites (uncolored sprites, bullets, animated blood,
 * blood splats and ash), tracks the active ones and frees them all on cleanup.
 */
public class EffectPool2 {

    /**
     * Set by create; each later create replaces it.
     */
    private static EffectPool2 instance;
    private Pool<UncoloredSprite> uncoloredPool;
    private Pool<Bullet> zombiePool;
    private Pool<AnimatedSprite> animatedPool;
    private Pool<BaseSprite> bloodPool;
    private Pool<Sprite> ashPool;
    /**
     * Objects currently out of their pools; release methods remove from these before freeing, and
     * freeAll walks them.
     */
    private Array<UncoloredSprite> uncoloredSprites = new Array<UncoloredSprite>();
    /**
     * Bullets are split into two groups by the top flag given to obtainZombie; releaseZombie must
     * get the same flag or the bullet is neither removed nor freed.
     */
    private Array<Bullet> zombiesTop = new Array<Bullet>();
    private Array<Bullet> zombiesBottom = new Array<Bullet>();
    private Array<AnimatedSprite> animatedSprites = new Array<AnimatedSprite>();
    private Array<BaseSprite> bloodSprites = new Array<BaseSprite>();
    private Array<Sprite> ashSprites = new Array<Sprite>();
    /**
     * Package-private so each pool's factory can add one per object it builds; releasing never
     * lowers it, so it reports how many objects all five pools have built.
     */
    int totalCreated = 0;

    private EffectPool2(IEntity parent, ITextureRegion spriteRegion, ITiledTextureRegion zombieRegion) {
        // All five pools attach their new objects to this same parent.
        this.uncoloredPool = new UncoloredSpritePool(this, spriteRegion, parent);
        this.zombiePool = new ZombiePool2(this, zombieRegion, parent);
        // The tiled region returned for these two blood frames backs every animated sprite.
        ITextureRegion[] bloodFrames = new ITextureRegion[]{TextureCache.getRegion("exp_blood_0.png"), TextureCache.getRegion("exp_blood_1.png")};
        TiledTextureRegion bloodRegion = TextureCache.cacheTiledFromRegions("exp_blood", bloodFrames);
        this.animatedPool = new AnimatedSpritePool(this, bloodRegion, parent);
        this.bloodPool = new BloodSpritePool2(this, parent);
        this.ashPool = new AshSpritePool(this, parent);
    }

    /**
     * Builds a fresh set of empty pools and makes it the one getInstance returns; objects obtained
     * earlier stay with the previous instance.
     */
    public static EffectPool2 create(IEntity parent, ITextureRegion spriteRegion, ITiledTextureRegion zombieRegion) {
        return instance = new EffectPool2(parent, spriteRegion, zombieRegion);
    }

    public static EffectPool2 getInstance() {
        return instance;
    }

    /**
     * Clears leftover modifiers but leaves alpha and rotation to releaseAnimatedSprite, which
     * resets them; the caller sets position, animation and its own release.
     */
    public AnimatedSprite obtainAnimatedSprite() {
        AnimatedSprite sprite = this.animatedPool.obtain();
        sprite.clearEntityModifiers();
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        this.animatedSprites.add(sprite);
        return sprite;
    }

    /**
     * Places an ash sprite centred on x with its bottom edge at y, bounces it up and squashes it
     * back, holds it, then releases it through SpriteReleaseListener.
     */
    public Sprite spawnAsh(float x, float y) {
        Sprite sprite = this.ashPool.obtain();
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        this.ashSprites.add(sprite);
        sprite.clearEntityModifiers();
        sprite.setPosition(x - sprite.getWidth() * 0.5F, y - sprite.getHeight());
        sprite.setAlpha(1.0F);
        // Scaling pivots near the bottom edge, so the stretch and squash keep the ash on the
        // ground.
        sprite.setScaleCenter(sprite.getWidth() * 0.5F, sprite.getHeight() * 0.95F);
        // Depth follows the ground y, so ash lower on screen gets a higher index.
        sprite.setZIndex((int)y);
        // Example: a 40 px tall sprite spawned at y = 300 rests at baseY 260 and rises to 260 − 10
        // × SCALE_FACTOR.
        float baseY = y - sprite.getHeight();
        float topY = baseY - 10.0F * RGame.SCALE_FACTOR;
        // Rise, 0.2 s: width shrinks 1.0 to 0.8 while height stretches 1.0 to 1.4.
        ParallelEntityModifier riseModifier = new ParallelEntityModifier(new IEntityModifier[]{new MoveYModifier(0.2F, baseY, topY, EaseQuadOut.getInstance()), new ScaleModifier(0.2F, 1.0F, 0.8F, 1.0F, 1.4F, EaseQuadOut.getInstance())});
        // Fall: the move takes 0.2 s but the two scale steps take 0.25 + 0.15 s, so this parallel
        // step lasts 0.4 s; the sprite reaches baseY at 0.2 s, peaks at the 1.2 by 0.9 squash at
        // 0.25 s and settles to 1.0 by 0.4 s.
        ParallelEntityModifier fallModifier = new ParallelEntityModifier(new IEntityModifier[]{new MoveYModifier(0.2F, topY, baseY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new IEntityModifier[]{new ScaleModifier(0.25F, 0.8F, 1.2F, 1.4F, 0.9F, EaseQuadIn.getInstance()), new ScaleModifier(0.15F, 1.2F, 1.0F, 0.9F, 1.0F, EaseQuadOut.getInstance())})});
        // Whole sequence runs 0.2 + 0.4 + 3.0 = 3.6 s, after which the listener releases the ash.
        sprite.registerEntityModifier(new SequenceEntityModifier(new SpriteReleaseListener(this, sprite), new IEntityModifier[]{riseModifier, fallModifier, new DelayModifier(3.0F)}));
        return sprite;
    }

    /**
     * Grows a blood splash centred on (x, y), holds it for delay seconds, fades it over 2 s and
     * frees it via BloodFreeListener.
     */
    public BaseSprite spawnBlood(float x, float y, float scale, float delay) {
        BaseSprite blood = this.bloodPool.obtain();
        // Needed because spots from spawnBloodSpot share this pool and may leave their own texture
        // on the sprite.
        blood.setTextureRegion(TextureCache.getRegion("blood.png"));
        blood.setVisible(true);
        blood.setIgnoreUpdate(false);
        this.bloodSprites.add(blood);
        blood.clearEntityModifiers();
        blood.setPosition(x - blood.getWidth() * 0.5F, y - blood.getHeight() * 0.5F);
        blood.setAlpha(1.0F);
        blood.setScale(0.5F);
        blood.setScaleCenter(blood.getWidth() * 0.5F, blood.getHeight() * 0.5F);
        // Growth time scales with the target size: scale 2 grows 0.25 to 2 in 1.5 s, so with delay
        // 1 the sprite is freed 1.5 + 1 + 2 = 4.5 s after spawning.
        SequenceEntityModifier modifier = new SequenceEntityModifier(new IEntityModifier[]{new ScaleModifier(0.75F * scale, 0.25F, scale, EaseQuartOut.getInstance()), new DelayModifier(delay), new AlphaModifier(2.0F, 1.0F, 0.0F, new BloodFreeListener(this, blood), EaseQuartIn.getInstance())});
        blood.registerEntityModifier(modifier);
        return blood;
    }

    /**
     * Places a blood spot centred on x with its top edge at y; type 1 is an animated splat, any
     * other value a still spot, and both fade out and free themselves.
     */
    public BaseSprite spawnBloodSpot(int type, float x, float y) {
        BaseSprite spot = this.bloodPool.obtain();
        spot.setTextureRegion(TextureCache.getRegion("p_blood_14.png"));
        spot.setVisible(true);
        spot.setIgnoreUpdate(false);
        this.bloodSprites.add(spot);
        spot.clearEntityModifiers();
        spot.setPosition(x - spot.getWidth() * 0.5F, y);
        spot.setAlpha(1.0F);
        if (type == 1) {
            spot.setScale(0.65F);
            spot.setScaleCenter(spot.getWidth() * 0.5F, spot.getHeight() * 0.5F);
            // Splat grows from 0.65 to a random 0.75–1.1 in 0.2 s, stays 1.5–2 s and fades in 0.5
            // s: 2.2 to 2.7 s in total.
            SequenceEntityModifier splatModifier = new SequenceEntityModifier(new IEntityModifier[]{new ScaleModifier(0.2F, 0.65F, MathUtils.random(0.75F, 1.1F)), new DelayModifier(MathUtils.random(1.5F, 2.0F)), new AlphaModifier(0.5F, 1.0F, 0.0F, new BloodSplatFreeListener(this, spot))});
            spot.registerEntityModifier(splatModifier);
        } else {
            // A still spot gets a random size of 0.9–1.0, then only waits 1.5–2 s and fades over
            // 0.5 s.
            spot.setScale(MathUtils.random(0.9F, 1.0F));
            spot.setScaleCenter(spot.getWidth() * 0.5F, spot.getHeight() * 0.5F);
            SequenceEntityModifier fadeModifier = new SequenceEntityModifier(new IEntityModifier[]{new DelayModifier(MathUtils.random(1.5F, 2.0F)), new AlphaModifier(0.5F, 1.0F, 0.0F, new BloodSpotFreeListener(this, spot))});
            spot.registerEntityModifier(fadeModifier);
        }

        return spot;
    }

    /**
     * Hiding and stopping updates come first, so even an untracked sprite ends invisible; the pool
     * only receives sprites this removal found, which keeps a repeated release from putting the
     * same sprite in the pool twice.
     */
    public void releaseBlood(BaseSprite blood) {
        blood.setVisible(false);
        blood.setIgnoreUpdate(true);
        if (this.bloodSprites.removeValue(blood, false)) {
            this.bloodPool.free(blood);
        }

    }

    /**
     * Called by SpriteReleaseListener or freeAll; an ash sprite no longer in ashSprites is only
     * hidden.
     */
    public void releaseAsh(Sprite sprite) {
        sprite.setVisible(false);
        sprite.setIgnoreUpdate(true);
        if (this.ashSprites.removeValue(sprite, false)) {
            this.ashPool.free(sprite);
        }

    }

    /**
     * Unlike the other obtain methods this one leaves existing entity modifiers in place; the
     * caller positions the sprite.
     */
    public UncoloredSprite obtainUncoloredSprite() {
        UncoloredSprite sprite = this.uncoloredPool.obtain();
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        this.uncoloredSprites.add(sprite);
        return sprite;
    }

    /**
     * Clears modifiers left from the bullet's last use and files it under the top or bottom group;
     * the same flag must be passed to releaseZombie.
     */
    public Bullet obtainZombie(boolean top) {
        Bullet zombie = this.zombiePool.obtain();
        zombie.setVisible(true);
        zombie.setIgnoreUpdate(false);
        zombie.clearEntityModifiers();
        if (top) {
            this.zombiesTop.add(zombie);
        } else {
            this.zombiesBottom.add(zombie);
        }

        return zombie;
    }

    /**
     * Applies one z index to every active bullet of the chosen group; the other group is
     * untouched.
     */
    public void setZIndexAll(int zIndex, boolean top) {
        int index;
        if (top) {
            for(index = this.zombiesTop.size - 1; index >= 0; --index) {
                Bullet zombie = this.zombiesTop.get(index);
                zombie.setZIndex(zIndex);
            }
        } else {
            for(index = this.zombiesBottom.size - 1; index >= 0; --index) {
                Bullet zombie = this.zombiesBottom.get(index);
                zombie.setZIndex(zIndex);
            }
        }

    }

    /**
     * Passes the same (x, y) to setLaunchPoint on every active bullet of the chosen group.
     */
    public void shiftZombies(float x, float y, boolean top) {
        int index;
        if (top) {
            for(index = this.zombiesTop.size - 1; index >= 0; --index) {
                Bullet zombie = this.zombiesTop.get(index);
                zombie.setLaunchPoint(x, y);
            }
        } else {
            for(index = this.zombiesBottom.size - 1; index >= 0; --index) {
                Bullet zombie = this.zombiesBottom.get(index);
                zombie.setLaunchPoint(x, y);
            }
        }

    }

    /**
     * Passes the same (x, y) to addBoost on every active bullet of the chosen group.
     */
    public void offsetZombies(float x, float y, boolean top) {
        int index;
        if (top) {
            for(index = this.zombiesTop.size - 1; index >= 0; --index) {
                Bullet zombie = this.zombiesTop.get(index);
                zombie.addBoost(x, y);
            }
        } else {
            for(index = this.zombiesBottom.size - 1; index >= 0; --index) {
                Bullet zombie = this.zombiesBottom.get(index);
                zombie.addBoost(x, y);
            }
        }

    }

    /**
     * Besides hiding, parks the sprite at (-500, -500); obtainUncoloredSprite does not move it
     * back, so callers must set a position.
     */
    public void releaseUncoloredSprite(UncoloredSprite sprite) {
        sprite.setVisible(false);
        sprite.setIgnoreUpdate(true);
        sprite.setPosition(-500.0F, -500.0F);
        if (this.uncoloredSprites.removeValue(sprite, false)) {
            this.uncoloredPool.free(sprite);
        }

    }

    /**
     * Alpha and rotation are reset here because obtainAnimatedSprite does not reset them, so the
     * next user starts from 1.0 and 0.
     */
    public void releaseAnimatedSprite(AnimatedSprite sprite) {
        sprite.setVisible(false);
        sprite.setAlpha(1.0F);
        sprite.setRotation(0.0F);
        sprite.setIgnoreUpdate(true);
        if (this.animatedSprites.removeValue(sprite, false)) {
            this.animatedPool.free(sprite);
        }

    }

    /**
     * Disables and parks the bullet at (-500, -500) before the list check, so it is inert even
     * when the flag does not match its group and it stays out of the pool.
     */
    public void releaseZombie(Bullet zombie, boolean top) {
        zombie.setDisabled(true);
        zombie.setVisible(false);
        zombie.setIgnoreUpdate(true);
        zombie.setPosition(-500.0F, -500.0F);
        if (top) {
            if (this.zombiesTop.removeValue(zombie, false)) {
                this.zombiePool.free(zombie);
            }
        } else if (this.zombiesBottom.removeValue(zombie, false)) {
            this.zombiePool.free(zombie);
        }

    }

    /**
     * Counts built objects, not active ones.
     */
    public int getCreatedCount() {
        return this.totalCreated;
    }

    /**
     * Releases every object still listed in all six arrays through its own release method, walking
     * each list backwards because every release removes the current element, then logs how many
     * were released.
     */
    public void freeAll() {
        int total = 0;

        int index;
        // Each count is taken before its list is emptied by the release calls.
        int count = this.uncoloredSprites.size;
        for(index = count - 1; index >= 0; --index) {
            UncoloredSprite sprite = this.uncoloredSprites.get(index);
            this.releaseUncoloredSprite(sprite);
        }

        total += count;

        count = this.zombiesTop.size;
        for(index = count - 1; index >= 0; --index) {
            Bullet topZombie = this.zombiesTop.get(index);
            this.releaseZombie(topZombie, true);
        }

        total += count;

        count = this.zombiesBottom.size;
        for(index = count - 1; index >= 0; --index) {
            Bullet bottomZombie = this.zombiesBottom.get(index);
            this.releaseZombie(bottomZombie, false);
        }

        total += count;

        count = this.animatedSprites.size;
        for(index = count - 1; index >= 0; --index) {
            AnimatedSprite animatedSprite = this.animatedSprites.get(index);
            this.releaseAnimatedSprite(animatedSprite);
        }

        total += count;

        count = this.bloodSprites.size;
        for(index = count - 1; index >= 0; --index) {
            BaseSprite blood = this.bloodSprites.get(index);
            this.releaseBlood(blood);
        }

        total += count;

        count = this.ashSprites.size;
        for(index = count - 1; index >= 0; --index) {
            Sprite ash = this.ashSprites.get(index);
            this.releaseAsh(ash);
        }

        total += count;
        // Example: 3 top bullets and 2 blood sprites log a total of 5.
        DebugLog.info("EffectPool::freeAll() size = ", total);
    }

}
