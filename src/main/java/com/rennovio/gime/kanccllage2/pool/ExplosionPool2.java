/*
 * Recycles the game's visual effects (gun-fire sprites, tiled explosions, multi-sprite animations
 * loaded from JSON models, and fading trail sprites) so they are reused instead of allocated each
 * time. Each kind comes from its own libGDX Pool and, while on screen, sits in a matching live
 * Array. Every spawn method obtains an object, resets its visibility, update flag and modifiers,
 * adds it to the live Array and returns it. The free methods hide the object, stop its updates and
 * hand it back to a pool only if it was found in the live Array. Listeners created here call back
 * through the singleton to free what they finished, and freeAll empties every live list at once.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.animation.SwitchableAnimatedSprite;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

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

public class ExplosionPool2 {

    /**
     * Single shared instance. It is null until create runs and is replaced on every call to
     * create; the listeners in this package reach the pool through getInstance.
     */
    private static ExplosionPool2 instance;

    /**
     * Type codes compared by value in spawnExplosion, freeExplosion, spawnTrail and spawnHeal. The
     * numbers are not contiguous.
     */
    public static final int TRAIL_TYPE_NONE = 0;
    public static final int TRAIL_TYPE_SMALL = 1;
    public static final int TRAIL_TYPE_MEDIUM = 2;
    public static final int HEAL_TYPE = 3;
    public static final int TRAIL_TYPE_LARGE = 4;
    public static final int ICE_TYPE = 6;
    public static final int SMOKE_TYPE = 7;
    public static final int EXP_TYPE = 11;
    public static final int FIRE_TYPE = 8;
    public static final int GUN_FIRE_TYPE = 9;
    public static final int EXP_SMALL_TYPE = 10;

    /**
     * One pool per effect kind. firePool serves EXP_SMALL_TYPE, while explosionPool serves
     * FIRE_TYPE and every other explosion type.
     */
    private Pool<SwitchableAnimatedSprite> firePool;
    private Pool<AnimatedSprite> gunFirePool;
    private Pool<SwitchableAnimatedSprite> explosionPool;
    private Pool<MultiSpriteAnimation> animationPool;
    private Pool<ArrowSprite> trailPool;

    /**
     * Objects currently on screen, one list per pool. The free methods check membership here
     * before pooling, so freeing the same object twice cannot put it in a pool twice.
     */
    private Array<SwitchableAnimatedSprite> explosions = new Array<SwitchableAnimatedSprite>();
    private Array<MultiSpriteAnimation> animationSprites = new Array<MultiSpriteAnimation>();
    private Array<AnimatedSprite> gunFireSprites = new Array<AnimatedSprite>();

    /**
     * Incremented only by TrailPool when it builds a new sprite and never decremented here, so it
     * is a creation total, not a live count.
     */
    int trailCount = 0;
    private Array<ArrowSprite> trailSprites = new Array<ArrowSprite>();

    /**
     * Every pool is built against the same parent entity and buffer manager, and each tiled pool
     * is handed one three-frame region that TextureCache caches under a fixed name.
     */
    private ExplosionPool2(IEntity entity, EntityPool entityPool, VertexBufferObjectManager manager) {
        trailPool = new TrailPool(this, manager, entity);

        //----------------FIRE POOL-----------------------
        TiledTextureRegion textureRegion =
                TextureCache.cacheTiledFromRegions("exp_fire", new ITextureRegion[]{
                        TextureCache.findRegion("fire_big_0.png"),
                        TextureCache.findRegion("fire_big_1.png"),
                        TextureCache.findRegion("fire_big_2.png")
                });

        // Frames for the pool that spawnExplosion uses for EXP_SMALL_TYPE.
        firePool = new SpritePool(this, textureRegion, manager, entity);

        //----------------GUN FIRE POOL--------------------

        TiledTextureRegion textureRegion1 =
                TextureCache.cacheTiledFromRegions("exp_gun", new ITextureRegion[]{
                        TextureCache.findRegion("exp_gun_0.png"),
                        TextureCache.findRegion("exp_gun_1.png"),
                        TextureCache.findRegion("exp_gun_2.png")
                });
        gunFirePool = new AnimatedSpritePool2(this, textureRegion1, manager, entity);

        //----------------EXPLOSION POOL---------------------

        TiledTextureRegion textureRegion2 =
                TextureCache.cacheTiledFromRegions("m0", new ITextureRegion[]{
                        TextureCache.findRegion("m08.png"),
                        TextureCache.findRegion("m06.png"),
                        TextureCache.findRegion("m07.png")
                });

        // Frames for the pool used for FIRE_TYPE and any unlisted explosion type.
        explosionPool = new EffectPool(this, textureRegion2, manager, entity);

        //---------------ANIMATION POOL---------------------

        animationPool = new ZSortedSpritePool(this, entityPool, entity);

    }

    /**
     * Returns null until create has run.
     */
    public static ExplosionPool2 getInstance() {
        return instance;
    }


    /**
     * Builds a fresh set of pools and makes them the singleton; live objects of an earlier
     * instance are not in the new instance's lists.
     */
    public static ExplosionPool2 create(IEntity entity, EntityPool entityPool, VertexBufferObjectManager manager) {
        instance = new ExplosionPool2(entity, entityPool, manager);
        return instance;
    }

    /**
     * Places one gun-fire sprite beside (posX, posY) with random jitter, flip and a two-step scale
     * pulse, and keeps it in gunFireSprites until freeGunFire.
     */
    public AnimatedSprite spawnGunFire(float posX, float posY, int distance, float target_scale, boolean isLeft, int zIndex) {

        // The jitter range shrinks as distance grows, using integer division: distance 45 gives
        // 45/10 = 4, so (12 - 4) = 8 times SCALE_FACTOR; distance 120 gives 0 and no jitter.
        float modifier = (12 - distance / 10) * RGame.SCALE_FACTOR;

        // Pooled sprites come back hidden, frozen and possibly carrying old modifiers, so all
        // three are reset before reuse.
        AnimatedSprite shootAnimation = gunFirePool.obtain();
        shootAnimation.setIgnoreUpdate(false);
        shootAnimation.setVisible(true);
        shootAnimation.clearEntityModifiers();

        float _posX;

        // In both branches the scale centre lands exactly on posX (left: posX - 25 + 25; right:
        // posX - width + 25 + width - 25), so the sprite grows out from the given point before
        // jitter is added.
        if (isLeft) {
            shootAnimation.setScaleCenterX(25 * RGame.SCALE_FACTOR);
            _posX = posX - 25 * RGame.SCALE_FACTOR;
            _posX += MathUtils.random(-modifier, modifier);
        } else {
            shootAnimation.setScaleCenterX(shootAnimation.getWidth() - 25 * RGame.SCALE_FACTOR);
            _posX = posX - shootAnimation.getWidth() + 25 * RGame.SCALE_FACTOR;
            _posX += MathUtils.random(-modifier, modifier);
        }
        // The sprite is centred vertically on posY, with twice the horizontal jitter range.
        float _posY = posY;
        _posY -= shootAnimation.getHeight() * 0.5f;
        _posY += MathUtils.random(-modifier * 2, modifier * 2);

        // The sprite is mirrored when not facing left, and its vertical flip is random so repeated
        // shots differ.
        shootAnimation.setFlippedHorizontal(!isLeft);
        shootAnimation.setFlippedVertical(MathUtils.randomBoolean());
        shootAnimation.setPosition(_posX, _posY);
        // Scale pulse: start within ±10% of target_scale, grow to about 1.3 times that over 55 ms,
        // then shrink to about 0.8 times over 65 ms. With target_scale 1 and zero randomness this
        // gives 1 → 1.3 → 0.8.
        float to = MathUtils.random(0.90f, 1.1f) * target_scale;
        float to1 = (1.3f + MathUtils.random(-0.15f, 0.15f)) * to;
        float to2 = (0.8f + MathUtils.random(-0.1f, 0.1f)) * to;
        shootAnimation.registerEntityModifier(
                new SequenceEntityModifier(
                        new ScaleModifier(0.055f, to, to1),
                        new ScaleModifier(0.065f, to1, to2)
                ));

        // The sprite is drawn 10 scaled units above the given z, and the sum is truncated to int.
        shootAnimation.setZIndex((int) (zIndex + 10 * RGame.SCALE_FACTOR));
        // The tiled frames play once at 40 ms each, and the listener is given this pool and the
        // sprite.
        shootAnimation.animate(40, false, new RemoveOnAnimationFinishListener(this, shootAnimation));
        gunFireSprites.add(shootAnimation);
        return shootAnimation;

    }

    /**
     * Takes an explosion sprite from the pool chosen by type, optionally swaps its frames, and
     * tracks it in explosions. FIRE_TYPE sprites are not started here and are left for the caller
     * to animate.
     */
    public SwitchableAnimatedSprite spawnExplosion(int type, ITiledTextureRegion textureRegion) {
        SwitchableAnimatedSprite exp;
        switch (type) {
            case FIRE_TYPE:
                exp = explosionPool.obtain();
                break;
            case EXP_SMALL_TYPE:
                exp = firePool.obtain();
                break;
            default:
                exp = explosionPool.obtain();
                break;
        }
        // A null region keeps whatever frames the pooled sprite already has.
        if (textureRegion != null) {
            exp.setTiledTextureRegion(textureRegion);
        }
        exp.setIgnoreUpdate(false);
        exp.setVisible(true);
        exp.clearEntityModifiers();
        // Every type except FIRE_TYPE plays once at 50 ms per frame.
        if (type != FIRE_TYPE) {
            exp.animate(50, false, new RecycleOnAnimationFinishListener(this));
        }
        explosions.add(exp);
        return exp;
    }

    /**
     * Hides and freezes the sprite first, then returns it to gunFirePool only if it was still
     * live; a repeated call just logs an error. removeValue with identity false compares using
     * equals.
     */
    public void freeGunFire(AnimatedSprite entity) {
        entity.setIgnoreUpdate(true);
        entity.setVisible(false);
        if (gunFireSprites.removeValue(entity, false))
            gunFirePool.free(entity);
        else
            DebugLog.error("ExplosionPool::free() - no such AnimatedSprite in the mOnLiveGunFire");

    }

    /**
     * The pool is picked by the sprite's tag, not by the type given to spawnExplosion, so the tag
     * has to match that type for the sprite to be reused. Other tags remove the sprite from
     * explosions without putting it in either pool.
     */
    public void freeExplosion(SwitchableAnimatedSprite baseEntity) {
        baseEntity.setIgnoreUpdate(true);
        baseEntity.setVisible(false);
        if (explosions.removeValue(baseEntity, false)) {
            switch (baseEntity.getTag()) {
                case FIRE_TYPE:
                    explosionPool.free(baseEntity);
                    break;
                case EXP_SMALL_TYPE:
                    firePool.free(baseEntity);
                    break;
                default:
                    break;
            }
        } else
            DebugLog.error("ExplosionPool::free() - no such ChangeableRegionAnimatedSprite in the mOnLiveExp");
    }

    /**
     * Loads the named model from DataCache into a pooled animation at scale 1. Unlike the other
     * spawn methods, it leaves playing, alpha and position to the caller.
     */
    public MultiSpriteAnimation spawnAnimation(String name) {
        MultiSpriteAnimation animationSprite = animationPool.obtain();
        animationSprite.setModel(DataCache.get(name), null);
        animationSprite.setScale(1.0f);
        animationSprite.setVisible(true);
        animationSprite.clearEntityModifiers();
        animationSprite.setIgnoreUpdate(false);
        animationSprites.add(animationSprite);
        return animationSprite;
    }

    /**
     * Plays two overlapping copies of the ice_break model at (x, y). The larger copy is drawn 10
     * scaled units higher in z; both drift sideways for one second with ease-out, left when isLeft
     * and right otherwise. Only the larger copy is returned, though both are tracked in
     * animationSprites.
     */
    public MultiSpriteAnimation spawnIceBreak(float x, float y, int zIndex, boolean isLeft) {
        final MultiSpriteAnimation iceAnimationSprite = animationPool.obtain();
        iceAnimationSprite.setIgnoreUpdate(false);
        iceAnimationSprite.setModel(DataCache.get("gfx/game/ice_break.json"),
                null);
        iceAnimationSprite.setVisible(true);
        iceAnimationSprite.clearEntityModifiers();
        animationSprites.add(iceAnimationSprite);

        // The larger copy is scaled 1.1–1.25 and is slightly translucent.
        iceAnimationSprite.setScale(MathUtils.random(1.1f, 1.25f));
        iceAnimationSprite.setAlpha(MathUtils.random(0.8f, 0.9f));
        iceAnimationSprite.setFlippedHorizontal2(isLeft);
        iceAnimationSprite.setPosition(x, y);
        iceAnimationSprite.setZIndex((int) (10 * RGame.SCALE_FACTOR) + zIndex);
        // The larger copy's listener also receives isLeft and the spawn point.
        iceAnimationSprite.play("explosion", 0,
                new FloatingTextListener(
                        this,
                        isLeft,
                        x,
                        y));
        // The larger copy travels 80 scaled pixels from where it was placed.
        if (isLeft) {
            iceAnimationSprite.registerEntityModifier(new MoveXModifier(
                    1f,
                    iceAnimationSprite.getX(),
                    iceAnimationSprite.getX() - RGame.SCALE_FACTOR * 80,
                    EaseQuadOut.getInstance()));
        } else {
            iceAnimationSprite.registerEntityModifier(new MoveXModifier(
                    1f,
                    iceAnimationSprite.getX(),
                    iceAnimationSprite.getX() + RGame.SCALE_FACTOR * 80,
                    EaseQuadOut.getInstance()));
        }

        // The second copy is obtained separately so it has its own listener and modifiers. The
        // caller gets no reference to it, so its listener or freeAll releases it.
        final MultiSpriteAnimation iceAnimationSprite1 = animationPool.obtain();
        iceAnimationSprite1.setIgnoreUpdate(false);
        iceAnimationSprite1.setModel(DataCache.get("gfx/game/ice_break.json"),
                null);
        iceAnimationSprite1.setVisible(true);
        iceAnimationSprite1.clearEntityModifiers();
        animationSprites.add(iceAnimationSprite1);

        // The smaller copy is scaled 0.8–0.9, stays at the given zIndex and drifts 60 scaled
        // pixels.
        iceAnimationSprite1.setScale(MathUtils.random(0.80f, 0.90f));
        iceAnimationSprite1.setAlpha(MathUtils.random(0.8f, 0.9f));
        iceAnimationSprite1.setFlippedHorizontal2(isLeft);
        iceAnimationSprite1.setPosition(x, y);
        iceAnimationSprite1.setZIndex(zIndex);
        iceAnimationSprite1.play("explosion", 0,
                new RecycleOnSpriteFinishListener(this));
        if (isLeft) {
            iceAnimationSprite1.registerEntityModifier(new MoveXModifier(
                    1f,
                    iceAnimationSprite1.getX(),
                    iceAnimationSprite1.getX() - RGame.SCALE_FACTOR * 60,
                    EaseQuadOut.getInstance()));
        } else {
            iceAnimationSprite1.registerEntityModifier(new MoveXModifier(
                    1f,
                    iceAnimationSprite1.getX(),
                    iceAnimationSprite1.getX() + RGame.SCALE_FACTOR * 60,
                    EaseQuadOut.getInstance()));
        }


        // Only the larger copy is returned.
        return iceAnimationSprite;
    }

    /**
     * Same two-layer ice effect as spawnIceBreak, but smaller (0.9–1.1 and 0.6–0.8) and without
     * drift. Each copy's listener calls freeAnimation when its clip ends.
     */
    public MultiSpriteAnimation spawnIceBreakSmall(float x, float y, int zIndex, boolean isLeft) {

        final MultiSpriteAnimation iceAnimationSprite = animationPool.obtain();
        iceAnimationSprite.setIgnoreUpdate(false);
        iceAnimationSprite.setModel(DataCache.get("gfx/game/ice_break.json"),
                null);
        iceAnimationSprite.setVisible(true);
        iceAnimationSprite.clearEntityModifiers();
        animationSprites.add(iceAnimationSprite);
        iceAnimationSprite.setScale(MathUtils.random(0.9f, 1.1f));
        iceAnimationSprite.setAlpha(MathUtils.random(0.8f, 0.9f));
        iceAnimationSprite.setFlippedHorizontal2(isLeft);
        iceAnimationSprite.setPosition(x,
                y);
        iceAnimationSprite.setZIndex((int) (10 * RGame.SCALE_FACTOR) + zIndex);
        iceAnimationSprite.play("explosion", 0,
                new IceBreakFreeListener(this));

        final MultiSpriteAnimation iceAnimationSprite1 = animationPool.obtain();
        iceAnimationSprite1.setIgnoreUpdate(false);
        iceAnimationSprite1.setModel(DataCache.get("gfx/game/ice_break.json"),
                null);
        iceAnimationSprite1.setVisible(true);
        iceAnimationSprite1.clearEntityModifiers();
        animationSprites.add(iceAnimationSprite1);

        iceAnimationSprite1.setScale(MathUtils.random(0.6f, 0.80f));
        iceAnimationSprite1.setAlpha(MathUtils.random(0.8f, 0.9f));
        iceAnimationSprite1.setFlippedHorizontal2(isLeft);
        iceAnimationSprite1.setPosition(x,
                y);
        iceAnimationSprite1.setZIndex(zIndex);
        iceAnimationSprite1.play("explosion", 0,
                new IceBreakSmallFreeListener(this));

        // Only the larger copy is returned.
        return iceAnimationSprite;
    }

    /**
     * Two-layer smoke built like spawnIceBreakSmall, with alpha 0.7–0.8, returning the larger
     * copy.
     */
    public MultiSpriteAnimation spawnSmoke(float type, float x, float y, int zIndex, boolean isLeft) {

        String resDir;
        // type is a float, and only an exact 0 selects smoke2.json; any other value, even 0.5,
        // selects smoke3.json.
        if (type == 0)
            resDir = "gfx/game/smoke2.json";
        else
            resDir = "gfx/game/smoke3.json";

        final MultiSpriteAnimation smokeAnimationSprite = animationPool.obtain();
        smokeAnimationSprite.setIgnoreUpdate(false);
        smokeAnimationSprite.setModel(DataCache.get(resDir), null);
        smokeAnimationSprite.setVisible(true);
        smokeAnimationSprite.clearEntityModifiers();
        animationSprites.add(smokeAnimationSprite);
        smokeAnimationSprite.setScale(MathUtils.random(0.9f, 1.1f));
        smokeAnimationSprite.setAlpha(MathUtils.random(0.70f, 0.80f));
        smokeAnimationSprite.setPosition(x,
                y);
        smokeAnimationSprite.setZIndex((int) (10 * RGame.SCALE_FACTOR) + zIndex);
        smokeAnimationSprite.setFlippedHorizontal2(isLeft);
        smokeAnimationSprite.play("explosion", 0,
                new SmokeFreeListener(this));

        final MultiSpriteAnimation smokeAnimationSprite1 = animationPool.obtain();
        smokeAnimationSprite1.setIgnoreUpdate(false);
        smokeAnimationSprite1.setModel(DataCache.get(resDir), null);
        smokeAnimationSprite1.setVisible(true);
        smokeAnimationSprite1.clearEntityModifiers();
        animationSprites.add(smokeAnimationSprite1);

        smokeAnimationSprite1.setScale(MathUtils.random(0.6f, 0.80f));
        smokeAnimationSprite1.setAlpha(MathUtils.random(0.70f, 0.80f));
        smokeAnimationSprite1.setPosition(x,
                y);
        smokeAnimationSprite1.setZIndex(zIndex);
        smokeAnimationSprite1.setFlippedHorizontal2(isLeft);
        smokeAnimationSprite1.play("explosion", 0,
                new SmokeSmallFreeListener(this));

        return smokeAnimationSprite;
    }

    /**
     * Plays smoke.json at full size and opacity at the given point; after 0.1 s, TrailFadeListener
     * leaves a small trail sprite at the same spot.
     */
    public MultiSpriteAnimation spawnSmokeTrail(float x, float y, int zIndex) {

        MultiSpriteAnimation animationSprite = animationPool.obtain();
        animationSprite.setModel(DataCache.get("gfx/game/smoke.json"), null);
        animationSprite.setVisible(true);
        animationSprite.setIgnoreUpdate(false);
        animationSprite.clearEntityModifiers();
        animationSprites.add(animationSprite);

        animationSprite.setScale(1.0f);
        animationSprite.setAlpha(1.00f);
        animationSprite.setPosition(x,
                y);
        animationSprite.setZIndex(zIndex);

        animationSprite.play("explosion", 0, new SmokeTrailFreeListener(this));
        // The DelayModifier does nothing itself; its finish callback spawns the trail.
        animationSprite.registerEntityModifier(
                new DelayModifier(
                        0.1f,
                        new TrailFadeListener(this, x, y)));

        return animationSprite;
    }

    /**
     * Like spawnSmokeTrail, but for exp.json at the given scale and 5 scaled units above zIndex.
     * After 0.1 s, GrenadeTrailListener places a TRAIL_TYPE_NONE trail whose size depends on
     * scale.
     */
    public MultiSpriteAnimation spawnExpAnimation(boolean isLeft, float scale, float x, float y, int zIndex) {

        MultiSpriteAnimation expAnimationSprite = animationPool.obtain();
        expAnimationSprite.setModel(DataCache.get("gfx/game/exp.json"), null);
        expAnimationSprite.setVisible(true);
        expAnimationSprite.setIgnoreUpdate(false);
        expAnimationSprite.clearEntityModifiers();
        animationSprites.add(expAnimationSprite);

        expAnimationSprite.setAlpha(1.00f);
        expAnimationSprite.setPosition(x,
                y);
        expAnimationSprite.setScale(scale);
        expAnimationSprite.setZIndex((int) (5 * RGame.SCALE_FACTOR) + zIndex);

        expAnimationSprite.play("explosion", 0, new ExpFreeListener(this));
        expAnimationSprite.registerEntityModifier(
                new DelayModifier(
                        0.1f,
                        new GrenadeTrailListener(this, x, y, scale)));

        return expAnimationSprite;
    }

    /**
     * Picks the trail's region by type: TRAIL_TYPE_NONE uses m08.png, TRAIL_TYPE_SMALL uses
     * explosion_trail.png, and any other value, such as TRAIL_TYPE_MEDIUM, uses
     * explosion_trail1.png. Position, alpha and modifiers are left to the caller, and the trail
     * stays live until freeTrail.
     */
    public ArrowSprite spawnTrail(int type) {
        ArrowSprite trailEntity = trailPool.obtain();
        if (type == TRAIL_TYPE_NONE) {
            trailEntity.setRegion(TextureCache.findRegion("m08.png"));
        } else if (type == TRAIL_TYPE_SMALL) {
            trailEntity.setRegion(TextureCache.findRegion("explosion_trail.png"));
        } else {
            trailEntity.setRegion(TextureCache.findRegion("explosion_trail1.png"));
        }

        trailEntity.setVisible(true);
        trailEntity.clearEntityModifiers();
        trailEntity.setIgnoreUpdate(false);
        trailSprites.add(trailEntity);
        return trailEntity;
    }

    /**
     * Only HEAL_TYPE loads a model here. For any other type the pooled object keeps whatever model
     * it had, and nothing is played or positioned.
     */
    public MultiSpriteAnimation spawnHeal(int type) {
        MultiSpriteAnimation healSprite = animationPool.obtain();
        if (type == HEAL_TYPE)
            healSprite.setModel(DataCache.get("gfx/game/heal.json"), null);

        healSprite.setVisible(true);
        healSprite.setIgnoreUpdate(false);
        healSprite.clearEntityModifiers();
        animationSprites.add(healSprite);
        return healSprite;
    }

    /**
     * The animation's sprites are cleared and it is hidden and frozen before the live-list check,
     * so even an untracked object is stopped. Only a tracked object goes back to animationPool,
     * and only once.
     */
    public void freeAnimation(MultiSpriteAnimation aniSprite) {
        aniSprite.clearSprites();
        aniSprite.setVisible(false);
        aniSprite.setIgnoreUpdate(true);
        if (animationSprites.removeValue(aniSprite, false))
            animationPool.free(aniSprite);
        else
            DebugLog.error("ExplosionPool::free() - no such AnimationSprite in the mOnLiveAnimationExp");

    }

    /**
     * Same pattern for trails: hidden and frozen, then pooled only if still in trailSprites.
     * TrailPool attaches each trail to the parent entity once, so hiding is what takes it off
     * screen.
     */
    public void freeTrail(ArrowSprite trailSprite) {
        trailSprite.setVisible(false);
        trailSprite.setIgnoreUpdate(true);
        if (trailSprites.removeValue(trailSprite, false))
            trailPool.free(trailSprite);
        else
            DebugLog.error("ExplosionPool::free() - no such ChangeableRegionSprite in the mOnLiveTrailGrenade");
    }

    /**
     * Total trails TrailPool has created, not the number on screen.
     */
    public int getTrailCount() {
        return trailCount;
    }

    /**
     * Frees every live object of all four kinds. Each loop walks its list from the end because
     * each free call removes that element, which keeps lower indices valid.
     */
    public void freeAll() {
        int size = explosions.size;
        int size1;
        for (int i = size - 1; i >= 0; i--) {
            size1 = i;
            freeExplosion(explosions.get(size1));
        }
        // The assignment inside the sum reads each list's size once, before its loop shrinks it.
        // size ends as the total of the four sizes: 2 explosions, 3 animations, 0 trails and 1 gun
        // fire log 6.
        size += size1 = animationSprites.size;
        for (int i = size1 - 1; i >= 0; i--) {
            freeAnimation(animationSprites.get(i));
        }
        size += size1 = trailSprites.size;
        for (int i = size1 - 1; i >= 0; i--) {
            freeTrail(trailSprites.get(i));
        }
        size += size1 = gunFireSprites.size;
        for (int i = size1 - 1; i >= 0; i--) {
            freeGunFire(gunFireSprites.get(i));
        }
        DebugLog.info("ExplosionPool::freeAll() size2 = ", size);
    }

}
