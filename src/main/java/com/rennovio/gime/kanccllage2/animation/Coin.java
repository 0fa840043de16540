/*
 * Pickup coins and tokens that pop out of a point, bounce on the ground, then home toward a
 * Player, and are handed back to ItemPool through recycle or after expiring. A pooled Coin goes
 * through configure (frames and shadow offsets), then setTarget, then launch or drop. Launch and
 * drop play a squash-and-stretch arc through entity modifiers while dropping is set. Once the
 * arc's end listener clears dropping, onManagedUpdate runs a 15-second expiry timer and, when the
 * player is near or control-locked, steers the coin at the player through the PhysicsHandler
 * velocity. A shadow sprite follows position changes and is attached to the same parent by
 * attachTo.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.pool.ItemPool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Coin extends TimedEffect {
    //
    // FIELDS
    //
    public static final int TYPE_COIN = 0;
    /**
     * Red and blue tokens get value 1 from configure whatever value is passed; any other type
     * shows coin frames picked by value.
     */
    public static final int TYPE_RED = 1;
    public static final int TYPE_BLUE = 2;

    int type;
    private int value;

    /**
     * Player the coin flies to; onManagedUpdate dereferences it as soon as dropping is false, so
     * it must be set before the arc ends.
     */
    private Player target;

    /**
     * Reused by every getBounds call, so a caller that keeps a result must copy it.
     */
    private float[] bounds = new float[4];
    private PhysicsHandler physics = new PhysicsHandler(this);

    private float bounceTime;

    /**
     * True during the launch or drop arc and after recycle; while true onManagedUpdate holds the
     * coin still and skips pickup logic. Package-private so the end listeners can clear it.
     */
    boolean dropping;
    private boolean bouncing;
    private float fallTime;
    private float fallSpeed;

    private UncoloredSprite shadow;
    float shadowOffsetX, shadowOffsetY;

    /**
     * True while the expiry fade is still pending; cleared when the fade is registered, so it is
     * registered only once.
     */
    private boolean armed;

    //
    // CONSTRUCTORS
    //
    public Coin(ITiledTextureRegion region, VertexBufferObjectManager vbo) {
        super(0, 0, region, vbo);

        registerUpdateHandler(physics);

        shadow = new UncoloredSprite(
                0, 0, TextureCache.findRegion("shadow1.png"), vbo);

        armed = false;
    }

    public UncoloredSprite getShadow() {
        return shadow;
    }

    @Override
    public void setPosition(float pX, float pY) {
        super.setPosition(pX, pY);
        shadow.setPosition(
                pX + shadowOffsetX,
                pY + shadowOffsetY);
    }

    @Override
    public void setX(float pX) {
        super.setX(pX);
        shadow.setX(pX + shadowOffsetX);
    }

    /**
     * The shadow is attached first so it comes before the coin in the parent's child list; its
     * z-index of 10 only matters if the parent sorts children.
     */
    public void attachTo(IEntity parent) {
        parent.attachChild(shadow);
        shadow.setZIndex(10);
        parent.attachChild(this);
    }

    //
    // LOGIC
    //
    public void configure(int type, int value) {
        this.type = type;
        this.value = value;

        // Each branch swaps in a four-frame tiled region cached under its own key, which also
        // stops any running animation and resizes the sprite to the new frames.
        if (this.type == TYPE_RED) {
            this.value = 1;
            setTiledTextureRegion(TextureCache.cacheTiledFromRegions(
                    "red_token", new ITextureRegion[]{
                            TextureCache.findRegion("red_token1.png"),
                            TextureCache.findRegion("red_token2.png"),
                            TextureCache.findRegion("red_token3.png"),
                            TextureCache.findRegion("red_token4.png")}));
        } else if (type == TYPE_BLUE) {
            this.value = 1;
            setTiledTextureRegion(TextureCache.cacheTiledFromRegions(
                    "blue_token", new ITextureRegion[]{
                            TextureCache.findRegion("blue_token1.png"),
                            TextureCache.findRegion("blue_token2.png"),
                            TextureCache.findRegion("blue_token3.png"),
                            TextureCache.findRegion("blue_token4.png")}));
        } else if (this.value >= 40) {
            setTiledTextureRegion(TextureCache.cacheTiledFromRegions(
                    "big_coin", new ITextureRegion[]{
                            TextureCache.findRegion("coin4.png"),
                            TextureCache.findRegion("coin5.png"),
                            TextureCache.findRegion("coin6.png"),
                            TextureCache.findRegion("coin7.png")}));
        } else {
            setTiledTextureRegion(TextureCache.cacheTiledFromRegions(
                    "coin", new ITextureRegion[]{
                            TextureCache.findRegion("coin2.png"),
                            TextureCache.findRegion("coin3.png"),
                            TextureCache.findRegion("coin0.png"),
                            TextureCache.findRegion("coin1.png")}));
        }

        // Centers the shadow under the coin and puts the shadow's middle on the coin's bottom
        // edge: a 32x32 coin with a 24x8 shadow gives offsets 4 and 28. The offsets take effect
        // only on the next setPosition or setX, which launch and drop make.
        shadowOffsetX = 0.5f * getWidthScaled() - 0.5f * shadow.getWidthScaled();
        shadowOffsetY = getHeightScaled() - 0.5f * shadow.getHeightScaled();
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setTarget(Player target) {
        this.target = target;
    }

    @Override
    public void reset() {
        // Clears motion, flags and the expiry timer for reuse from the pool; getValue returns -1
        // until configure runs again, and bouncing and fallTime are reset by launch and drop
        // instead.
        physics.setVelocity(0f, 0f);
        physics.setAcceleration(0f);
        dropping = false;
        armed = false;
        bounceTime = 0f;
        value = -1;
    }

    @Override
    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);
        setIgnoreUpdate(!pVisible);
    }

    public void launch(float x, float y) {
        // Both flags are set before the arc so onManagedUpdate neither homes nor times out while
        // it plays; the expiry timer only counts after landing.
        dropping = true;
        armed = true;
        bounceTime = 0f;
        fallTime = 0f;
        bouncing = false;

        float offsetX, offsetY;

        // Picks a landing spot around the point, with s the scale factor: offsetX is up to 40s
        // either side, offsetY is 20s minus the size of offsetX, then is pushed 20s further from
        // zero, so it ends in [-40s, -20s) or [20s, 40s]. E.g. s = 1 and offsetX = 30 give offsetY
        // -10, then -30; offsetX = 5 gives 15, then 35.
        if (MathUtils.randomBoolean()) {
            offsetX = MathUtils.random(0f, 40f * RGame.SCALE_FACTOR);
            offsetY = 20f * RGame.SCALE_FACTOR - offsetX;
        } else {
            offsetX = -MathUtils.random(0f, 40f * RGame.SCALE_FACTOR);
            offsetY = 20f * RGame.SCALE_FACTOR + offsetX;
        }

        if (offsetY < 0f) {
            offsetY -= 20f * RGame.SCALE_FACTOR;
        } else {
            offsetY += 20f * RGame.SCALE_FACTOR;
        }

        setPosition(x + offsetX, y + offsetY);

        setVisible(true);
        setAlpha(1f);
        animate(150);

        // The arc starts 10s above the landing point, peaks 50s above it and comes down onto it,
        // since screen y grows downward.
        float startY = getY() - (10f * RGame.SCALE_FACTOR);
        float midY = getY();
        float endY = getY() - (50f * RGame.SCALE_FACTOR);
        setZIndex((int) (getHeight() + midY));

        clearEntityModifiers();

        setScaleCenter(getWidth() * 0.5f, getHeight() * 0.75f);

        IEntityModifier[] upDown = new IEntityModifier[2];
        upDown[0] = new ParallelEntityModifier(
                new MoveYModifier(
                        0.3f, startY, endY,
                        new CoinBounceSoundListener(this),
                        EaseQuadOut.getInstance()),
                new ScaleModifier(
                        0.2f, 1f, 0.85f, 1f, 1.2f,
                        EaseQuadOut.getInstance()));
        // During the fall, after 0.1 s the coin squashes flat (x 1.2, y 0.8) and then recovers to
        // 1. The parallel step lasts as long as its 0.5 s scale sequence, so the whole arc, and
        // the dropping phase, ends 0.8 s after launch.
        upDown[1] = new ParallelEntityModifier(
                new MoveYModifier(0.3f, endY, midY, EaseQuadIn.getInstance()),
                new SequenceEntityModifier(
                        new DelayModifier(0.1f),
                        new ScaleModifier(0.25f, 0.85f, 1.2f, 1.2f, 0.8f, EaseQuadIn.getInstance()),
                        new ScaleModifier(0.15f, 1.2f, 1f, 0.8f, 1f, EaseQuadOut.getInstance())));

        registerEntityModifier(new SequenceEntityModifier(
                new CoinBounceEndListener(this),
                upDown));
        // Drifts sideways by three times offsetX over the same 0.6 s as the vertical moves, e.g.
        // 90 for offsetX 30.
        registerEntityModifier(new MoveXModifier(0.6f, getX(), getX() + 3f * offsetX));

        physics.setVelocity(0f, 0f);
    }

    /**
     * Like launch, but lands exactly at (x, y) with a lower 30s peak, 0.2 s moves, no sideways
     * drift and no z-index change. The arc ends 0.2 + 0.4 = 0.6 s after the call.
     */
    public void drop(float x, float y) {
        dropping = true;
        armed = true;
        bounceTime = 0f;
        fallTime = 0f;
        bouncing = false;

        setPosition(x, y);

        setVisible(true);
        setAlpha(1f);
        animate(150);

        float startY = getY() - (10f * RGame.SCALE_FACTOR);
        float midY = getY();
        float endY = getY() - (30f * RGame.SCALE_FACTOR);

        clearEntityModifiers();

        setScaleCenter(getWidth() * 0.5f, getHeight() * 0.75f);

        IEntityModifier[] upDown = new IEntityModifier[2];
        upDown[0] = new ParallelEntityModifier(
                new MoveYModifier(
                        0.2f, startY, endY,
                        new CoinDropSoundListener(this),
                        EaseQuadOut.getInstance()),
                new ScaleModifier(
                        0.2f, 1f, 0.85f, 1f, 1.2f,
                        EaseQuadOut.getInstance()));
        upDown[1] = new ParallelEntityModifier(
                new MoveYModifier(0.2f, endY, midY, EaseQuadIn.getInstance()),
                new SequenceEntityModifier(
                        new ScaleModifier(0.25f, 0.85f, 1.2f, 1.2f, 0.8f, EaseQuadIn.getInstance()),
                        new ScaleModifier(0.15f, 1.2f, 1f, 0.8f, 1f, EaseQuadOut.getInstance())));

        registerEntityModifier(new SequenceEntityModifier(
                new CoinDropEndListener(this),
                upDown));

        physics.setVelocity(0f, 0f);
    }

    public boolean isDropping() {
        return dropping;
    }

    public void recycle() {
        armed = false;
        dropping = true;

        ItemPool.getInstance().recycleCoin(this);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // No timer or homing during the arc, after recycle, or while the player is dead or hidden.
        if (dropping || target.isDead() || !target.isVisible()) {
            physics.setVelocity(0f, 0f);
            return;
        }

        if (armed) {
            bounceTime += pSecondsElapsed;
            // After 15 s the coin fades out over 0.2 s, and CoinRecycleListener then returns it to
            // the pool.
            if (bounceTime > 15f) {
                registerEntityModifier(new AlphaModifier(
                        0.2f,
                        1f,
                        0f,
                        new CoinRecycleListener(this)));
                bounceTime = 0f;
                armed = false;
            }
        }

        if (bouncing) {
            fallTime += pSecondsElapsed;
            // Homing speed starts at 500s and grows by 1000s per second, capped at 1500s after 1
            // s; e.g. with s = 1, 0.5 s in gives 1000.
            fallSpeed = 500f * RGame.SCALE_FACTOR + 1000f * RGame.SCALE_FACTOR * fallTime;

            if (fallSpeed > 1500f * RGame.SCALE_FACTOR) {
                fallSpeed = 1500f * RGame.SCALE_FACTOR;
            }

            float velX = target.getX();
            float velY = target.getY();
            // Aims from the coin's bottom center at the player's position, with y doubled inside
            // atan2 and sin halved below. The path still points at the player but vertical speed
            // is halved: for dx 100 and dy 50 the angle is 45 degrees and the velocity is (0.71,
            // 0.35) times fallSpeed, a 2:1 ratio like dx:dy.
            float velDirect = MathUtils.atan2(
                    (velY - (mY + mHeight)) * 2f,
                    velX - (mX + mWidth * 0.5f));

            physics.setVelocity(
                    fallSpeed * MathUtils.cos(velDirect),
                    fallSpeed * MathUtils.sin(velDirect) / 2.0f);
        } else {
            float targetX = mX + 0.5f * mWidth;
            float targetY = mY + mHeight;

            float distX = targetX - target.getX();
            float distY = targetY - target.getY();

            if (target.isControlLocked()) {
                bouncing = true;
                fallTime = 0f;
                fallSpeed = 500 * RGame.SCALE_FACTOR;
            } else {
                // Pickup radius is 150s, 200s with a coin bonus and 250s for a war machine; the
                // war machine value wins when both hold.
                float maxDist = 150 * RGame.SCALE_FACTOR;
                PlayerCharacter ch = (PlayerCharacter) target.getCharacterData();
                if (ch.getCoinBonus() > 0) {
                    maxDist = 200 * RGame.SCALE_FACTOR;
                }

                if (target.isWarMachine()) {
                    maxDist = 250 * RGame.SCALE_FACTOR;
                }

                // The test is for a point inside an ellipse of half-width maxDist and half-height
                // maxDist/2. With maxDist 150, dx 100 and dy 50 give 0.44 + 0.44 = 0.89 and start
                // homing, while dx 0 and dy 80 give 1.14 and do not.
                if (distX * distX / (maxDist * maxDist) +
                        4f * distY * distY / (maxDist * maxDist) < 1f) {
                    bouncing = true;
                    fallTime = 0f;
                    fallSpeed = 500 * RGame.SCALE_FACTOR;
                }
            }
        }
    }

    /**
     * Builds a hit box from the unscaled size: the coin's width across, and a band of a quarter
     * width either side of its bottom edge. E.g. width 32 with the bottom at 100 gives y 92 to
     * 108.
     */
    public float[] getBounds() {
        float x = this.getX();
        float y = this.getY() + this.getHeight();
        float w = this.getWidth();

        float wq = w * 0.25f;

        // x min
        bounds[0] = x;
        // x max
        bounds[1] = x + w;
        // y min
        bounds[2] = y - wq;
        // y max
        bounds[3] = y + wq;

        return bounds;
    }
}
