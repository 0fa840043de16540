/*
 * Keeps one shared set of pools for short-lived battle effects: gun flashes, tiled explosions,
 * JSON-driven composite animations and fading trail sprites. Each spawn method takes a sprite from
 * its pool, resets its visibility, updating and modifiers, and records it in a matching live list.
 * The matching free method hides the sprite, removes it from that list and only then returns it to
 * the pool. Animations and trails end through small listener classes that call back into the
 * instance from getInstance, so create must run before any effect is spawned. freeAll drains every
 * live list at once.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.sprite.SwappableTiledSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuadOut;

/**
 * One shared instance, built by create and reached through getInstance by the callback classes in
 * this package.
 */
public class ExplosionPool2 {
    // ===========================================================
    // Constants
    // ===========================================================
    public static final int TYPE_M08 = 0;
    /**
     * Type codes: spawnExplosion and freeExplosion use TYPE_EXPLOSION_TILE and TYPE_EXP_ALT,
     * spawnTrail uses TYPE_M08 and TYPE_EXPLOSION_TRAIL, and spawnHeal uses TYPE_HEAL.
     */
    public static final int TYPE_EXPLOSION_TRAIL = 1;
    public static final int TYPE_TRAIL_SMALL = 2;
    public static final int TYPE_HEAL = 3;
    public static final int TYPE_TRAIL_LARGE = 4;
    public static final int TYPE_FIRE_BIG = 6;
    public static final int TYPE_GUN_FIRE = 7;
    public static final int TYPE_LAST = 11;
    public static final int TYPE_EXPLOSION_TILE = 8;
    public static final int TYPE_SPARK = 9;
    public static final int TYPE_EXP_ALT = 10;

    /**
     * Set only by create, so it is null until create has run.
     */
    private static ExplosionPool2 instance;
    // ===========================================================
    // Fields
    // ===========================================================
    private Array<SwappableTiledSprite> liveExplosions = new Array<>();
    /**
     * Each live list holds the sprites handed out and not yet freed. The free methods pool a
     * sprite only if they find it here, and freeAll walks these lists.
     */
    private Array<CompositeSprite> liveAnimations = new Array<>();
    private Array<AnimatedSprite> liveGunFires = new Array<>();
    /**
     * Package-visible so that TrailSpritePool can count each trail sprite it creates; this class
     * only reads it.
     */
    int spawnCount = 0;
    private Array<BaseSprite> liveTrails = new Array<>();


    /**
     * One pool per sprite kind, and each sprite obtained here has to go back through the matching
     * free method.
     */
    private Pool<BaseSprite> trailPool;
    private Pool<SwappableTiledSprite> firePool;
    private Pool<AnimatedSprite> gunFirePool;
    private Pool<SwappableTiledSprite> explosionPool;
    private Pool<CompositeSprite> animationPool;

    // ===========================================================
    // Constructors
    // ===========================================================
    private ExplosionPool2(IEntity entity, SpriteLayer mainWorldLayer, VertexBufferObjectManager vertexBufferObjectManager) {
        // Trail sprites are built on demand and attached to entity when they are created.
        trailPool = new TrailSpritePool(this, vertexBufferObjectManager, entity);

        // Three separate regions are merged into one tiled region cached under a key, which gives
        // the pool its animation frames.
        TiledTextureRegion fire = TextureCache.cacheTiledFromRegions("exp_fire",
                new ITextureRegion[]{TextureCache.getRegion("fire_big_0.png"),
                        TextureCache.getRegion("fire_big_1.png"),
                        TextureCache.getRegion("fire_big_2.png")});

        firePool = new TiledSpritePool2(this, fire, vertexBufferObjectManager, entity);

        TiledTextureRegion gunFire = TextureCache.cacheTiledFromRegions("exp_gun",
                new ITextureRegion[]{TextureCache.getRegion("exp_gun_0.png"),
                        TextureCache.getRegion("exp_gun_1.png"),
                        TextureCache.getRegion("exp_gun_2.png")});

        gunFirePool = new AnimatedSpritePool2(this, gunFire, vertexBufferObjectManager, entity);

        // This region set backs both TYPE_EXPLOSION_TILE and the default case of spawnExplosion.
        TiledTextureRegion explosion = TextureCache.cacheTiledFromRegions("m0",
                new ITextureRegion[]{TextureCache.getRegion("m08.png"),
                        TextureCache.getRegion("m06.png"),
                        TextureCache.getRegion("m07.png")});

        explosionPool = new TiledSpritePool(this, explosion, vertexBufferObjectManager, entity);
        // Only the composite-animation pool receives the world layer.
        animationPool = new EffectPool(this, mainWorldLayer, entity);
    }

    /**
     * Returns null until create has been called.
     */
    public static ExplosionPool2 getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier instance, so callbacks that call getInstance afterwards free their
     * sprites into the new pools.
     */
    public static ExplosionPool2 create(IEntity entity, SpriteLayer mainWorldLayer, VertexBufferObjectManager vertexBufferObjectManager) {
        instance = new ExplosionPool2(entity, mainWorldLayer, vertexBufferObjectManager);
        return instance;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public AnimatedSprite spawnGunFire(float pX, float pY, int angle, float pSpriteScale, boolean pLeft, int zIndex) {
        // integer division: the jitter shrinks in steps of ten
        float div = (12 - angle / 10);

        // Example: angle 45 gives 45 / 10 = 4 and div 8, so x jitters by up to ±8 * SCALE_FACTOR
        // and y, doubled below, by up to ±16 * SCALE_FACTOR. Angles from 120 to 129 give no
        // jitter.
        float mRandomX = div * RGame.SCALE_FACTOR;
        float mRandomY = div * RGame.SCALE_FACTOR;

        AnimatedSprite mShot;
        // A pooled shot is reset before reuse, since it may still be hidden, frozen and carrying
        // modifiers from its last flash.
        mShot = gunFirePool.obtain();
        mShot.setIgnoreUpdate(false);
        mShot.setVisible(true);
        mShot.clearEntityModifiers();
        float mX;
        // In both branches the scale centre sits 25 * SCALE_FACTOR in from the muzzle-side edge,
        // and that point lands on pX before jitter. For a 100-wide shot facing right at scale
        // factor 1, the left edge goes to pX - 75, putting the scale centre on pX, so the flash
        // grows around the muzzle.
        if (pLeft) {
            float mOffset = 25 * RGame.SCALE_FACTOR;

            mShot.setScaleCenterX(25 * RGame.SCALE_FACTOR);

            mX = pX - mOffset + MathUtils.random(-mRandomX, mRandomX);
        } else {
            float mOffset = (25) * RGame.SCALE_FACTOR;

            mShot.setScaleCenterX(mShot.getWidth() - (25) * RGame.SCALE_FACTOR);

            mX = pX - mShot.getWidth() + mOffset + MathUtils.random(-mRandomX, mRandomX);
        }
        // Centred vertically on pY before the jitter is added.
        float mY = pY - mShot.getHeight() * 0.5f + MathUtils.random(-mRandomY * 2.0f, mRandomY * 2.0f);

        // Facing is set by the horizontal flip, and the random vertical flip varies the look from
        // shot to shot.
        mShot.setFlippedHorizontal(!pLeft);
        mShot.setFlippedVertical(MathUtils.randomBoolean());

        mShot.setPosition(mX, mY);

        // Example with pSpriteScale 1: the base scale is 0.9 to 1.1. It pops to 1.15 to 1.45 times
        // the base over 0.055 s, then settles to 0.7 to 0.9 times the base over 0.065 s.
        final float mDefaultScale = MathUtils.random(0.9f, 1.1f) * pSpriteScale;
        final float mScaleStart2 = (1.3f + MathUtils.random(-0.15f, 0.15f)) * mDefaultScale;
        final float mScaleEnd2 = (0.8f + MathUtils.random(-0.1f, 0.1f)) * mDefaultScale;

        mShot.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.055f, mDefaultScale, mScaleStart2),
                new ScaleModifier(0.065f, mScaleStart2, mScaleEnd2)));

        // The sum is truncated to an int, so at scale factor 1.5 the shot sits 15 above zIndex.
        mShot.setZIndex((int) (zIndex + RGame.SCALE_FACTOR * 10));

        // Plays once at 40 ms per frame, and the listener is given this pool and the shot.
        mShot.animate(40, false, new RemoveOnFinishListener(this, mShot));

        // freeGunFire pools a shot only if it is found in this list.
        liveGunFires.add(mShot);

        return mShot;
    }

    public SwappableTiledSprite spawnExplosion(int type, ITiledTextureRegion mTiledTextureRegion) {
        SwappableTiledSprite explosion;
        // TYPE_EXP_ALT draws from the fire pool, while TYPE_EXPLOSION_TILE and every other type
        // draw from the explosion pool.
        switch (type) {
            case TYPE_EXPLOSION_TILE:
                explosion = explosionPool.obtain();
                break;
            case TYPE_EXP_ALT:
                explosion = firePool.obtain();
                break;
            default:
                explosion = explosionPool.obtain();
                break;
        }
        // A null region keeps whatever region the pooled sprite already holds.
        if (mTiledTextureRegion != null)
            explosion.setTiledTextureRegion(mTiledTextureRegion);
        explosion.setIgnoreUpdate(false);
        explosion.setVisible(true);
        explosion.clearEntityModifiers();

        // tile explosions are not animated and stay until freed
        if (type != TYPE_EXPLOSION_TILE) {
            // Plays once at 50 ms per frame.
            explosion.animate(50, false, new ReleaseOnFinishListener(this));
        }

        // freeExplosion picks the pool from the sprite's tag, not from the type passed here. A tag
        // other than TYPE_EXPLOSION_TILE or TYPE_EXP_ALT leaves the sprite out of this list but
        // not returned to any pool.
        liveExplosions.add(explosion);

        return explosion;
    }

    public void freeGunFire(AnimatedSprite obj) {
        obj.setIgnoreUpdate(true);
        obj.setVisible(false);
        // With identity set to false, libGDX compares with equals. A shot freed twice is not found
        // the second time, so it logs an error rather than entering the pool twice.
        if (liveGunFires.removeValue(obj, false)) {
            gunFirePool.free(obj);
        } else {
            DebugLog.error("ExplosionPool::free() - no such AnimatedSprite in the mOnLiveGunFire");
        }
    }

    public void freeExplosion(SwappableTiledSprite obj) {
        obj.setIgnoreUpdate(true);
        obj.setVisible(false);
        if (liveExplosions.removeValue(obj, false)) {
            switch (obj.getTag()) {
                case TYPE_EXPLOSION_TILE:
                    explosionPool.free(obj);
                    break;
                case TYPE_EXP_ALT:
                    firePool.free(obj);
                    break;
            }
        } else {
            DebugLog.error("ExplosionPool::free() - no such ChangeableRegionAnimatedSprite in the mOnLiveExp");
        }
    }

    /**
     * Loads the model from DataCache and resets the scale, but does not position or play it and
     * registers no listener. The caller must do both and later pass it to freeAnimation.
     */
    public CompositeSprite spawnAnimation(String filePath) {
        CompositeSprite animation = animationPool.obtain();
        animation.setModel(DataCache.get(filePath), null);
        animation.setScale(1);
        animation.setVisible(true);
        animation.clearEntityModifiers();
        animation.setIgnoreUpdate(false);

        liveAnimations.add(animation);

        return animation;
    }

    /**
     * Builds a two-layer shatter at one point: a larger front layer (scale 1.1 to 1.25, raised by
     * SCALE_FACTOR * 10 in z) drifting 80 * SCALE_FACTOR, and a smaller back layer (0.8 to 0.9, at
     * z) drifting 60 * SCALE_FACTOR. Both drift over one second with ease-out, leftward when left
     * is true. Only the front layer is returned, so the back layer can be reached only through the
     * live list.
     */
    public CompositeSprite spawnIceBreak(float x, float y, int z, boolean left) {
        CompositeSprite animation = animationPool.obtain();
        animation.setIgnoreUpdate(false);
        animation.setModel(DataCache.get("gfx/game/ice_break.json"), null);
        animation.setVisible(true);
        animation.clearEntityModifiers();

        liveAnimations.add(animation);

        final float scale = MathUtils.random(1.1f, 1.25f);

        animation.setScale(scale);
        animation.setAlpha(MathUtils.random(0.8f, 0.9f));

        animation.setFlippedHorizontal3(left);

        animation.setPosition(x, y);
        animation.setZIndex((int) (RGame.SCALE_FACTOR * 10) + z);
        // The front layer's callback is given the facing and the start point.
        animation.playAnimation("explosion", 0, new FadeEffectCallback(this, left, x, y));

        if (left) {
            // getX is read after setPosition, so it equals x; at scale factor 2 the front layer
            // ends 160 to the left of x.
            animation.registerEntityModifier(new MoveXModifier(1f, animation.getX(), animation.getX() - RGame.SCALE_FACTOR * 80, EaseQuadOut.getInstance()));
        } else {
            animation.registerEntityModifier(new MoveXModifier(1f, animation.getX(), animation.getX() + RGame.SCALE_FACTOR * 80, EaseQuadOut.getInstance()));
        }

        CompositeSprite animation2 = animationPool.obtain();
        animation2.setIgnoreUpdate(false);
        animation2.setModel(DataCache.get("gfx/game/ice_break.json"), null);
        animation2.setVisible(true);
        animation2.clearEntityModifiers();

        liveAnimations.add(animation2);

        final float scale2 = MathUtils.random(0.80f, 0.90f);

        animation2.setScale(scale2);
        animation2.setAlpha(MathUtils.random(0.8f, 0.9f));

        animation2.setFlippedHorizontal3(left);

        animation2.setPosition(x, y);
        animation2.setZIndex(z);
        // The back layer ends through a different callback from the front layer.
        animation2.playAnimation("explosion", 0, new ReleaseCallback(this));

        if (left) {
            animation2.registerEntityModifier(new MoveXModifier(1f, animation2.getX(), animation2.getX() - RGame.SCALE_FACTOR * 60, EaseQuadOut.getInstance()));
        } else {
            animation2.registerEntityModifier(new MoveXModifier(1f, animation2.getX(), animation2.getX() + RGame.SCALE_FACTOR * 60, EaseQuadOut.getInstance()));

        }
        return animation;
    }

    public CompositeSprite spawnIceBreakSmall(float x, float y, int z, boolean left) {
        // Unlike spawnIceBreak, there is no drift. Both layers are made updatable before they
        // play.
        CompositeSprite animation = animationPool.obtain();
        animation.setIgnoreUpdate(false);
        animation.setModel(DataCache.get("gfx/game/ice_break.json"), null);
        animation.setVisible(true);
        animation.clearEntityModifiers();

        liveAnimations.add(animation);

        // The front layer gets scale 0.9 to 1.1, and the back layer 0.6 to 0.8 at the lower z.
        // Each layer frees itself through its own listener when its animation ends.
        final float scale = MathUtils.random(0.90f, 1.1f);
        final float alpha = MathUtils.random(0.8f, 0.9f);

        animation.setScale(scale);
        animation.setAlpha(alpha);

        animation.setFlippedHorizontal3(left);

        animation.setPosition(x, y);
        animation.setZIndex((int) (RGame.SCALE_FACTOR * 10) + z);
        animation.playAnimation("explosion", 0, new IceBreakFreeListener(this));


        CompositeSprite animation2 = animationPool.obtain();
        animation2.setIgnoreUpdate(false);
        animation2.setModel(DataCache.get("gfx/game/ice_break.json"), null);
        animation2.setVisible(true);
        animation2.clearEntityModifiers();

        liveAnimations.add(animation2);

        final float scale2 = MathUtils.random(0.60f, 0.80f);
        final float alpha2 = MathUtils.random(0.8f, 0.9f);

        animation2.setScale(scale2);
        animation2.setAlpha(alpha2);

        animation2.setFlippedHorizontal3(left);

        animation2.setPosition(x, y);
        animation2.setZIndex(z);
        animation2.playAnimation("explosion", 0, new IceBreakSmallFreeListener(this));

        return animation;
    }

    public CompositeSprite spawnSmoke(float number, float x, float y, int z, boolean left) {
        String filePath = "gfx/game/smoke2.json";
        // Any non-zero number, such as 0.5 or -1, selects smoke3, and only exactly 0 keeps smoke2.
        if (number != 0) {
            filePath = "gfx/game/smoke3.json";
        }
        // Same two-layer layout as the ice break but without drift: the front copy sits
        // SCALE_FACTOR * 10 above z and the smaller back copy sits at z. Both free themselves when
        // their animations end, and only the front copy is returned.
        CompositeSprite animation = animationPool.obtain();
        animation.setIgnoreUpdate(false);
        animation.setModel(DataCache.get(filePath), null);
        animation.setVisible(true);
        animation.clearEntityModifiers();

        liveAnimations.add(animation);

        final float scale = MathUtils.random(0.90f, 1.1f);

        final float alpha = MathUtils.random(0.7f, 0.8f);

        animation.setScale(scale);
        animation.setAlpha(alpha);

        animation.setPosition(x, y);
        animation.setZIndex((int) (RGame.SCALE_FACTOR * 10) + z);
        animation.setFlippedHorizontal3(left);


        animation.playAnimation("explosion", 0, new SmokeLargeFreeListener(this));

        CompositeSprite animation2 = animationPool.obtain();
        animation2.setIgnoreUpdate(false);
        animation2.setModel(DataCache.get(filePath), null);
        animation2.setVisible(true);
        animation2.clearEntityModifiers();

        liveAnimations.add(animation2);

        final float scale2 = MathUtils.random(0.60f, 0.80f);
        final float alpha2 = MathUtils.random(0.7f, 0.8f);

        animation2.setScale(scale2);
        animation2.setAlpha(alpha2);

        animation2.setPosition(x, y);
        animation2.setZIndex(z);
        animation2.setFlippedHorizontal3(left);

        animation2.playAnimation("explosion", 0, new SmokeSmallFreeListener(this));
        return animation;
    }

    public CompositeSprite spawnSmokeSingle(float x, float y, int z) {
        String filePath = "gfx/game/smoke.json";
        CompositeSprite animation = animationPool.obtain();
        animation.setModel(DataCache.get(filePath), null);
        animation.setVisible(true);
        animation.setIgnoreUpdate(false);
        animation.clearEntityModifiers();
        liveAnimations.add(animation);

        animation.setScale(1.0f);
        animation.setAlpha(1.0f);
        animation.setPosition(x, y);
        animation.setZIndex(z);

        // The puff is freed by its listener when the animation ends. Separately, 0.1 s after
        // spawning, the delay finishes and a trail sprite is spawned near x, y on its own timer.
        animation.playAnimation("explosion", 0, new SmokeSingleFreeListener(this));
        animation.registerEntityModifier(new DelayModifier(0.1f, new TrailSpawnListener(this, x, y)));
        return animation;
    }

    public CompositeSprite spawnExpBlast(boolean alt, float scale, float x, float y, int z) {
        String filePath = "gfx/game/exp.json";
        CompositeSprite animation = animationPool.obtain();
        animation.setModel(DataCache.get(filePath), null);
        animation.setVisible(true);
        animation.setIgnoreUpdate(false);
        animation.clearEntityModifiers();
        liveAnimations.add(animation);

        animation.setAlpha(1.0f);
        animation.setPosition(x, y);
        animation.setScale(scale);
        // Raised 5 * SCALE_FACTOR above z, truncated to an int.
        animation.setZIndex((int) (5 * RGame.SCALE_FACTOR) + z);

        animation.playAnimation("explosion", 0, new ExpFreeListener(this));
        // After 0.1 s a flash trail sprite is spawned at the same point and sized from scale,
        // while the blast itself is freed when its animation ends.
        animation.registerEntityModifier(new DelayModifier(0.1f, new FlashSpawnListener(this, x, y, scale)));
        return animation;
    }

    public BaseSprite spawnTrail(int type) {
        BaseSprite animation = trailPool.obtain();
        // TYPE_M08 and TYPE_EXPLOSION_TRAIL each have their own texture, and any other value,
        // TYPE_TRAIL_SMALL for example, gets explosion_trail1. The caller positions the sprite and
        // must pass it to freeTrail.
        if (type == TYPE_M08) {
            animation.setTextureRegion(TextureCache.getRegion("m08.png"));
        } else if (type == TYPE_EXPLOSION_TRAIL) {
            animation.setTextureRegion(TextureCache.getRegion("explosion_trail.png"));
        } else {
            animation.setTextureRegion(TextureCache.getRegion("explosion_trail1.png"));
        }

        animation.setVisible(true);
        animation.clearEntityModifiers();
        animation.setIgnoreUpdate(false);
        liveTrails.add(animation);

        return animation;
    }

    public CompositeSprite spawnHeal(int type) {
        String filePath = "gfx/game/heal.json";

        CompositeSprite animation = animationPool.obtain();
        // Only TYPE_HEAL loads the heal model; any other type keeps the model the pooled sprite
        // last had. Nothing is played here.
        if (type == TYPE_HEAL) {
            animation.setModel(DataCache.get(filePath), null);
        }
        animation.setVisible(true);
        animation.setIgnoreUpdate(false);
        animation.clearEntityModifiers();
        liveAnimations.add(animation);
        return animation;
    }

    public void freeAnimation(CompositeSprite obj) {
        // Parts are released and the sprite hidden before the live-list check, so this happens
        // even to a sprite that is not found.
        obj.releaseSprites();
        obj.setVisible(false);
        obj.setIgnoreUpdate(true);
        if (liveAnimations.removeValue(obj, false)) {

            animationPool.free(obj);
        } else {
            DebugLog.error("ExplosionPool::free() - no such AnimationSprite in the mOnLiveAnimationExp");
        }
    }

    public void freeTrail(BaseSprite obj) {
        obj.setVisible(false);
        obj.setIgnoreUpdate(true);
        // Trail sprites stay attached to their parent, so freeing one only hides and freezes it.
        if (liveTrails.removeValue(obj, false)) {
            trailPool.free(obj);
        } else {
            DebugLog.error("ExplosionPool::free() - no such ChangeableRegionSprite in the mOnLiveTrailGrenade");
        }
    }

    /**
     * Counts the trail sprites ever created by the trail pool, not the effects spawned.
     */
    public int getSpawnCount() {
        return spawnCount;
    }

    // Frees every live effect and logs how many were released.
    public void freeAll() {
        // Each loop runs backward because every free call removes that element from the list being
        // walked, and walking forward would skip entries.
        int size = liveExplosions.size;
        for (int i = size - 1; i >= 0; i--) {
            freeExplosion(liveExplosions.get(i));
        }
        // size adds each list's length just before that list is drained. For example, 2
        // explosions, 3 animations, no trails and 1 gun fire log 6.
        size += liveAnimations.size;
        for (int i = liveAnimations.size - 1; i >= 0; i--) {
            freeAnimation(liveAnimations.get(i));
        }
        size += liveTrails.size;
        for (int i = liveTrails.size - 1; i >= 0; i--) {
            freeTrail(liveTrails.get(i));
        }
        size += liveGunFires.size;
        for (int i = liveGunFires.size - 1; i >= 0; i--) {
            freeGunFire(liveGunFires.get(i));
        }
        DebugLog.info("ExplosionPool::freeAll() size2 = ", size);
    }
}
