/*
 * A composite sprite that flies down to a target point and hovers with a small jitter. While
 * hovering it spawns fading pooled sprites at the target and plays an engine sound that grows
 * louder the lower it hovers over the target. A boundary sprite and its mirror mark the target,
 * and overlap tests against players and zombies use that boundary. dropTo starts the descent and
 * DropCompleteListener ends it; flyAway and retreat send it up. The listener classes work through
 * the package fields freeRoam, homeX2, homeY2, activeSprites and spritePool, and attachTo must add
 * it and both boundary sprites to one parent.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Zombie;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Helicopter extends CompositeSprite {
    /**
     * A BoundaryMirrorSprite, so moving or scaling it also moves or scales boundaryMirror.
     */
    Sprite boundary;
    Sprite boundaryMirror;
    private float targetX;
    private float targetY;
    /**
     * Shared output array reused by getRect and getBounds, so each call overwrites what the
     * previous call returned.
     */
    private float[] hitBox = new float[4];
    private boolean engineOn;
    private float soundTimer;
    private float dropTimer;
    private boolean busy = true;
    Pool<Sprite> spritePool;
    /**
     * Indices 0 and 1 are offsets. Indices 2 and 3 are width and height in getRect but
     * half-extents in getBounds. Index 4 is the x offset used when flipped.
     */
    private float[] boundsConfig = new float[]{0, 0, 95 * RGame.SCALE_FACTOR,
            30 * RGame.SCALE_FACTOR, 0};
    /**
     * When false, hover jitter is clamped to within 5 units of homeX2/homeY2; when true the jitter
     * can drift freely.
     */
    boolean freeRoam;
    Array<Sprite> activeSprites;
    private int engineState;
    private float offsetX;
    private boolean active;
    boolean hitEnabled;
    boolean jittering;
    private float jitterRange;
    float homeX2;
    float homeY2;
    private boolean armed;

    public Helicopter(SpriteLayer spriteLayer, IEntity parent) {
        super(spriteLayer);
        // Both boundary sprites start off screen: the boundary at -500*scale, the mirror at
        // unscaled -500.
        boundary = new BoundaryMirrorSprite(this, -500 * RGame.SCALE_FACTOR,
                -500 * RGame.SCALE_FACTOR, TextureCache.getRegion("item_boundary.png"),
                RGame.vbo);
        boundaryMirror = new Sprite(-500, -500,
                TextureCache.getRegion("item_boundary1.png"), RGame.vbo);
        boundaryMirror.setZIndex(2);

        spritePool = new HelicopterSpritePool(this, parent);
        activeSprites = new Array<>();
        hitEnabled = false;
    }

    public void attachTo(IEntity parent) {
        parent.attachChild(this);
        parent.attachChild(boundary);
        parent.attachChild(boundaryMirror);
    }

    /**
     * 0 stops the engine and jitter; 1 starts both, with jitter range 1 around the current
     * position, and restarts the sound timer. Any value clears hitEnabled, so overlap tests fail
     * until something sets it again.
     */
    public void setEngineState(int state) {
        engineState = state;
        if (engineState == 0) {
            playAnimation("engine_off");
            engineOn = false;
            jittering = false;
        } else if (engineState == 1) {
            playAnimation("engine_on");
            startJitter(1f);
            engineOn = true;
            soundTimer = 0;
        }
        hitEnabled = false;
    }

    @Override
    public void setFlippedHorizontal3(boolean flipped) {
        if (flipped) {
            offsetX = boundsConfig[4];
        } else {
            offsetX = 0;
        }
        super.setFlippedHorizontal3(flipped);
    }

    /**
     * Returns [x, y, width, height]. With config {0, 0, 95, 30, 0}, mX 100, mY 50 and scale 1, it
     * returns {100, 50, 95, 30}.
     */
    public float[] getRect() {
        hitBox[0] = boundsConfig[0] + mX + offsetX;
        hitBox[1] = boundsConfig[1] + mY;
        hitBox[2] = boundsConfig[2];
        hitBox[3] = boundsConfig[3];
        return hitBox;
    }

    /**
     * Returns [left, right, top, bottom] around the origin, with y growing downward. The same
     * example gives {5, 195, 20, 80}.
     */
    public float[] getBounds() {
        hitBox[0] = boundsConfig[0] + mX - boundsConfig[2] + offsetX;
        hitBox[1] = boundsConfig[0] + mX + boundsConfig[2] + offsetX;
        hitBox[2] = boundsConfig[1] + mY - boundsConfig[3];
        hitBox[3] = boundsConfig[1] + mY + boundsConfig[3];
        return hitBox;
    }

    public void onImpact(float force, float direction) {}

    /**
     * The array is kept by reference, so later edits by the caller change the bounds.
     */
    public void setBoundsConfig(float[] config) {
        boundsConfig = config;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (jittering) {
            // Each frame adds up to jitterRange per axis in a random direction, starting from the
            // current spot, so the offsets pile up unless the clamp to home holds them.
            int signX = Math.random() < 0.5f ? -1 : 1;
            int signY = Math.random() < 0.5f ? -1 : 1;
            float x = (float) (getX() + jitterRange * Math.random() * signX);
            float y = (float) (getY() + jitterRange * Math.random() * signY);
            if (!freeRoam) {
                float clampedX = Math.min(Math.max(x, homeX2 - 5), homeX2 + 5);
                float clampedY = Math.min(Math.max(y, homeY2 - 5), homeY2 + 5);
                setPosition(clampedX, clampedY);
            } else {
                setPosition(x, y);
            }

            // While hovering, one pooled sprite is spawned at the target every 0.15 seconds or so.
            dropTimer += pSecondsElapsed;
            if (dropTimer > 0.15f) {
                dropTimer = 0;
                Sprite sprite = spritePool.obtain();
                activeSprites.add(sprite);
                sprite.setVisible(true);
                sprite.setIgnoreUpdate(false);
                sprite.clearEntityModifiers();
                sprite.setAlpha(1);

                // Height above the target in unscaled units, clamped to 100..400; hovering lower
                // gives bigger, longer effects. At 100, minScale is 0.2..0.25 and midScale
                // 1.9..2.3, so the effect lasts about 0.17..0.21 s. At 400 the scales are
                // 0.05..0.1 and 0.4..0.8.
                float dist = (targetY - mY) / RGame.SCALE_FACTOR;
                if (dist > 400) dist = 400;
                else if (dist < 100) dist = 100;

                float minScale = (400 - dist) / 2000 + MathUtils.random(0.05f, 0.1f);
                float midScale = (400 - dist) / 200 + MathUtils.random(0.4f, 0.8f);
                float duration = (midScale - minScale) / 10;

                // Scatter is ±10*scale horizontally but an unscaled ±5 vertically.
                sprite.setPosition(
                        targetX - sprite.getWidth() * 0.5f + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR,
                        targetY - sprite.getHeight() * 0.5f + MathUtils.random(-5, 5));

                // The recycle listener sits on the alpha fade, so the sprite goes back to the pool
                // when the fade ends.
                sprite.registerEntityModifier(new ParallelEntityModifier(
                        new ScaleModifier(duration, minScale, midScale, EaseQuadOut.getInstance()),
                        new AlphaModifier(duration, 1.0f, MathUtils.random(0.0f, 0.2f),
                                new SpriteRecycleListener(this, sprite),
                                EaseQuadOut.getInstance())));
            }
        }

        if (engineOn) {
            float dist = (targetY - mY) / RGame.SCALE_FACTOR;
            if (dist > 400) dist = 400;
            else if (dist < 100) dist = 100;
            // Volume is (400 - dist) / 300, so 1 at the lowest clamp and 0 at the highest.
            SoundManager.setSoundVolume(17, (400 - dist) / 300);

            soundTimer += pSecondsElapsed;
            // Replays the engine sound about every 0.9 seconds.
            if (soundTimer >= 0.9f) {
                soundTimer = 0;
                SoundManager.playSound(17);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        boundary.setVisible(visible);
        boundaryMirror.setVisible(visible);
        freeRoam = true;
        if (visible) {
            clearEntityModifiers();
        } else {
            setPosition(-500, -500);
        }
    }

    @Override
    public void setPosition(float x, float y) {
        // The boundary follows only when not jittering, so hover shake doesn't move it; it is
        // centered on x, shifted by offsetX, and placed 0.3 of its height below y.
        if (!jittering) {
            boundary.setPosition(x - boundary.getWidth() * 0.5f + offsetX,
                    y + boundary.getHeight() * 0.3f);
        }
        super.setPosition(x, y);
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
    }

    public boolean isBusy() {
        return busy;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public boolean isArmed() {
        return armed;
    }

    public void dropTo(float targetX, float targetY,
                               boolean animate, boolean showBoundary) {
        this.targetX = targetX;
        this.targetY = targetY;
        busy = true;
        setVisible(true);
        boundary.setVisible(false);
        boundaryMirror.setVisible(false);
        boundary.clearEntityModifiers();
        // Stopping jitter first lets the setPosition calls below move the boundary again.
        jittering = false;

        if (!animate) {
            // The z-index is taken from the target y.
            setZIndex((int) targetY);
            setPosition(targetX, targetY);
            setEngineState(0);
            if (showBoundary) {
                showBoundary();
            }
            busy = false;
            freeRoam = false;
            homeX2 = getX();
            homeY2 = getY();
        } else {
            setPosition(targetX, -getSpriteHeight());
            setZIndex((int) (260 * RGame.SCALE_FACTOR));
            setEngineState(1);
            // Jitter runs unclamped during descent, since startJitter's home is still the
            // off-screen start.
            freeRoam = true;
            registerEntityModifier(new MoveModifier(3,
                    mX, mX, mY, this.targetY - 130 * RGame.SCALE_FACTOR,
                    new DropCompleteListener(this, showBoundary),
                    EaseQuadOut.getInstance()));
        }
    }

    public void clearSprites() {
        // Walks backward because removeValue shrinks the array while it iterates.
        for (int i = activeSprites.size - 1; i >= 0; i--) {
            Sprite sprite = activeSprites.get(i);
            sprite.setVisible(false);
            sprite.setIgnoreUpdate(true);
            activeSprites.removeValue(sprite, true);
            spritePool.free(sprite);
        }
    }

    public void drop(float targetX, float targetY) {
        dropTo(targetX, targetY, true, true);
    }

    /**
     * Rises over 2 seconds to the fixed y of 130*scale and hands the listener to ReturnListener.
     */
    public void flyAway(final UpgradeCard.UpgradeChosenListener listener) {
        setEngineState(1);
        busy = true;
        freeRoam = true;
        clearEntityModifiers();
        float endY = 130 * RGame.SCALE_FACTOR;
        registerEntityModifier(new MoveModifier(2,
                mX, mX, getY(), endY, new ReturnListener(this, listener)));
    }

    /**
     * Centers the boundary on the target, 0.9 of its height above targetY. It grows the boundary's
     * X scale from 0 to 0.85 around a center 125*scale down, over 0.25 s, then hands off to
     * PulseListener. Its z is its own y plus 130*scale.
     */
    final void showBoundary() {
        boundary.setPosition(targetX - boundary.getWidth() * 0.5f + offsetX,
                targetY - boundary.getHeight() * 0.9f);
        boundary.setVisible(true);
        boundaryMirror.setVisible(true);
        boundary.setScaleCenter(boundary.getWidth() * 0.5f,
                125 * RGame.SCALE_FACTOR);
        boundary.setScaleX(0);
        boundary.setScaleCenter(boundary.getWidth() * 0.5f,
                125 * RGame.SCALE_FACTOR);
        boundary.setScaleX(0);
        boundary.registerEntityModifier(new ScaleModifier(0.25f, 0, 0.85f,
                0.85f, 0.85f, new PulseListener(this),
                EaseQuadOut.getInstance()));
        boundary.setZIndex((int) (boundary.getY() + 130 * RGame.SCALE_FACTOR));
    }

    /**
     * Hides the boundary and ends busy, jitter and hit checks without moving the helicopter.
     */
    public void reset5() {
        boundary.clearEntityModifiers();
        boundary.setVisible(false);
        boundaryMirror.setVisible(false);
        busy = false;
        jittering = false;
        hitEnabled = false;
    }

    public void retreat(final UpgradeCard.UpgradeChosenListener listener) {
        // During tutorial step 8, any showing "t_21.png" hand hint fades out before the retreat.
        GameData data = GameData.getInstance();
        if (!data.isTutorialOver()) {
            if (data.getTutorialStep() == 8) {
                if (HandEffectPool.getInstance().find("t_21.png") != null) {
                    HandEffectPool.getInstance().fadeOutDelayed("t_21.png", 0, null);
                }
            }
        }

        freeRoam = true;
        busy = true;
        clearEntityModifiers();
        boundary.clearEntityModifiers();
        // The boundary shrinks horizontally from 1 to 0 over 0.2 s while the helicopter climbs for
        // 3 s to just above the camera's top edge: center y, minus half the height, minus its own
        // height.
        boundary.registerEntityModifier(new ScaleModifier(0.2f, 1, 0, 1, 1,
                new HideListener(this), EaseQuadIn.getInstance()));
        registerEntityModifier(new MoveModifier(3,
                mX, mX, getY(),
                RGame.getContext().getCamera().getCenterY()
                        - RGame.CAMERA_HALF_HEIGHT - getSpriteHeight(),
                new DismissListener(this, listener),
                EaseQuadIn.getInstance()));
    }

    public float getTargetX() {
        return targetX;
    }

    public float getTargetY() {
        return targetY;
    }

    public void hide() {
        setVisible(false);
        // Modifiers are cleared after hiding so no running move pulls it back on screen.
        clearEntityModifiers();
    }

    private void startJitter(float range) {
        jittering = true;
        jitterRange = range;
        homeX2 = getX();
        homeY2 = getY();
    }

    public boolean overlapsBullet(PlayerCharacter character) {
        // The hit zone is the boundary inset by 40*scale on each side, between 115*scale and
        // 135*scale below its top. The hit box is read as [left, right, top, bottom], with edges
        // that touch counting as overlap. For a boundary at x 100, width 300, y 50 and scale 1,
        // the zone spans x 140..360 and y 165..185.
        if (!boundary.isVisible() || !hitEnabled) {
            return false;
        }
        float[] rect = character.getHitBox();
        float left1 = boundary.getX() + 40 * RGame.SCALE_FACTOR;
        float right1 = boundary.getX() + boundary.getWidth() - 40 * RGame.SCALE_FACTOR;
        float bottom1 = boundary.getY() + 115 * RGame.SCALE_FACTOR;
        float top1 = boundary.getY() + 135 * RGame.SCALE_FACTOR;
        return left1 <= rect[1] && right1 >= rect[0]
                && bottom1 <= rect[3] && top1 >= rect[2];
    }

    public boolean overlapsItem(Zombie zombie) {
        // Uses the same zone as overlapsBullet, tested against the zombie's bounds.
        if (!boundary.isVisible() || !hitEnabled) {
            return false;
        }
        float[] rect = zombie.getBounds();
        float left1 = boundary.getX() + 40 * RGame.SCALE_FACTOR;
        float right1 = boundary.getX() + boundary.getWidth() - 40 * RGame.SCALE_FACTOR;
        float bottom1 = boundary.getY() + 115 * RGame.SCALE_FACTOR;
        float top1 = boundary.getY() + 135 * RGame.SCALE_FACTOR;
        return left1 <= rect[1] && right1 >= rect[0]
                && bottom1 <= rect[3] && top1 >= rect[2];
    }
}
