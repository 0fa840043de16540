/*
 * An animated sprite that steps through the tiles of a tiled texture region on a nanosecond clock,
 * and whose tiled region can be swapped at run time. Every animate overload writes one shared
 * AnimationData and calls startAnimation, which resets progress. Each onManagedUpdate then
 * advances the clock, counts loop wraps and picks the frame. setCurrentTileIndex then refreshes
 * texture coordinates from the tile that the overridden getTextureRegion returns. An optional
 * AnimationListener hears start, frame, loop and finish events. setTiledTextureRegion stops the
 * animation, so animate has to follow a region swap.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.sprite.AnimationData;
import org.andengine.entity.sprite.IAnimationData;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimedEffect extends Sprite {
    // ===========================================================
    // Constants
    // ===========================================================

    private static final int LOOP_INFINITE = -1;

    // ===========================================================
    // Fields
    // ===========================================================

    private final IAnimationData animationData = new AnimationData();
    /**
     * Null for the animate overloads that take no listener; every callback is guarded by a null
     * check.
     */
    private AnimationListener listener;

    /**
     * Cleared by stopAnimation, stopAtFrame, setTiledTextureRegion and the end of a finite
     * animation; while false, updates leave the tile alone.
     */
    private boolean animating;
    /**
     * False after each startAnimation; the first update then shows the first frame and fires the
     * start callbacks.
     */
    private boolean started;
    /**
     * Nanoseconds into the current loop; it wraps by subtracting the loop duration.
     */
    private long elapsedTime;
    /**
     * Tile of the tiled region currently drawn, as returned by getTextureRegion.
     */
    private int tileIndex;
    /**
     * Position in the frame sequence, not a tile index; with no explicit frames array the tile is
     * the first frame index plus this.
     */
    private int currentFrame;
    /**
     * Starts at the loop count and drops on each wrap of a finite animation; the animation ends
     * when it goes below zero.
     */
    private int remainingLoops;

    /**
     * Assigned only after the Sprite constructor returns, so it is null while that constructor
     * runs.
     */
    private ITiledTextureRegion tiledRegion;

    // ===========================================================
    // Constructors
    // ===========================================================

    public TimedEffect(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject, final ShaderProgram pShaderProgram) {
        // Hands tile 0 to Sprite so the base class has a region to start from.
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion.getTextureRegion(0), pSpriteVertexBufferObject, pShaderProgram);

        this.tiledRegion = pTiledTextureRegion;
    }

    /**
     * Each remaining constructor delegates, directly or through another, to the first one. A
     * missing size comes from the tiled region, a missing draw type is STATIC, a missing vertex
     * buffer is a new HighPerformanceSpriteVertexBufferObject, and a missing shader is
     * PositionColorTextureCoordinatesShaderProgram.
     */
    public TimedEffect(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
    }

    public TimedEffect(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
        this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
    }

    public TimedEffect(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager, pDrawType);
    }

    public TimedEffect(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final ShaderProgram pShaderProgram) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager, pDrawType, pShaderProgram);
    }

    public TimedEffect(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pSpriteVertexBufferObject);
    }

    public TimedEffect(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject, final ShaderProgram pShaderProgram) {
        this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pSpriteVertexBufferObject, pShaderProgram);
    }

    public TimedEffect(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
    }

    public TimedEffect(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
    }

    public TimedEffect(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        // Each sprite gets its own buffer, created with auto-dispose set to true.
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, new HighPerformanceSpriteVertexBufferObject(pVertexBufferObjectManager, Sprite.SPRITE_SIZE, pDrawType, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
    }

    public TimedEffect(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final ShaderProgram pShaderProgram) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, new HighPerformanceSpriteVertexBufferObject(pVertexBufferObjectManager, Sprite.SPRITE_SIZE, pDrawType, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), pShaderProgram);
    }

    public TimedEffect(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject) {
        this(pX, pY, pWidth, pHeight, pTiledTextureRegion, pSpriteVertexBufferObject, PositionColorTextureCoordinatesShaderProgram.getInstance());
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public boolean isAnimating() {
        return this.animating;
    }

    public int getCurrentTileIndex() {
        return this.tileIndex;
    }

    /**
     * No range check here: the index is looked up in the current tiled region when texture
     * coordinates refresh.
     */
    public void setCurrentTileIndex(final int pTileIndex) {
        this.tileIndex = pTileIndex;

        this.onUpdateTextureCoordinates();
    }

    /**
     * Tile count of the current region; the animate overloads that take a single frame duration
     * use it to play every tile.
     */
    public int getTileCount2() {
        return this.getTiledTextureRegion().getTileCount();
    }

    /**
     * @return the TiledTextureRegion used by this {@link TimedEffect}.
     */
    public ITiledTextureRegion getTiledTextureRegion() {
        return this.tiledRegion;
    }

    /**
     * @param pTiledTextureRegion the new {@link ITiledTextureRegion} to be drawn.
     */
    public void setTiledTextureRegion(ITiledTextureRegion pTiledTextureRegion) {
        // Stops any running animation, so callers must call animate again; Coin does so in launch
        // and drop.
        stopAnimation();
        // The blend function is set up again only when the new region lives on a different
        // texture.
        if (pTiledTextureRegion.getTexture() != this.tiledRegion.getTexture()) {
            this.initBlendFunction(pTiledTextureRegion.getTextureRegion(0));
        }

        this.tiledRegion = pTiledTextureRegion;
        tileIndex = 0;

        // Resizes to the new region and restarts at tile 0, so getWidth and getHeight report the
        // new frames right after this call.
        setSize(tiledRegion.getWidth(), tiledRegion.getHeight());
        onUpdateVertices();
        onUpdateColor();
        onUpdateTextureCoordinates();
    }

    @Override
    public ITextureRegion getTextureRegion() {
        // Null only during the Sprite constructor, before tiledRegion is assigned; then the region
        // given to super, tile 0, is used.
        return getTiledTextureRegion() != null
                ? getTiledTextureRegion().getTextureRegion(tileIndex)
                : super.getTextureRegion();
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Modifiers and update handlers run before the frame advances.
        super.onManagedUpdate(pSecondsElapsed);

        if (animating) {
            final int loopCount = animationData.getLoopCount();
            final int[] frames = animationData.getFrames();
            final long animationDuration = animationData.getAnimationDuration();

            // First update after startAnimation: shows the first frame and reports the start with
            // old frame -1.
            if (!started && elapsedTime == 0) {
                started = true;
                if (frames == null) {
                    setCurrentTileIndex(animationData.getFirstFrameIndex());
                } else {
                    setCurrentTileIndex(frames[0]);
                }
                currentFrame = 0;

                if (listener != null) {
                    listener.onAnimationStarted(this, loopCount);
                    listener.onFrameChanged(this, -1, 0);
                }
            }

            // Seconds become nanoseconds: a 0.016 s update adds 16,000,000 ns, and Coin's
            // animate(150) over four tiles gives a 600,000,000 ns loop.
            elapsedTime += (long) (1000000000L * pSecondsElapsed);

            // Endless loops wrap as often as needed and report each wrap; remainingLoops is never
            // changed on this path.
            if (loopCount == LOOP_INFINITE) {
                while (elapsedTime > animationDuration) {
                    elapsedTime -= animationDuration;
                    if (listener != null) {
                        listener.onLoopFinished(this, remainingLoops, loopCount);
                    }
                }
            } else {
                // A loop count of n plays n + 1 passes. E.g. with n = 0 the first wrap drops
                // remainingLoops to -1 and the animation ends; with n = 2 the wraps go to 1, 0,
                // then -1.
                while (elapsedTime > animationDuration) {
                    elapsedTime -= animationDuration;
                    remainingLoops--;
                    if (remainingLoops < 0) {
                        break;
                    }
                    if (listener != null) {
                        listener.onLoopFinished(this, remainingLoops, loopCount);
                    }
                }
            }

            // On finish the last shown tile stays and no frame change is reported.
            if (loopCount != LOOP_INFINITE && remainingLoops < 0) {
                animating = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
            } else {
                // Maps time inside the loop to a frame position; the tile changes and the listener
                // hears of it only when that position differs from the last one.
                final int frameIndex = this.animationData.calculateCurrentFrameIndex(this.elapsedTime);

                if (currentFrame != frameIndex) {
                    if (frames == null) {
                        setCurrentTileIndex(animationData.getFirstFrameIndex() + frameIndex);
                    } else {
                        setCurrentTileIndex(frames[frameIndex]);
                    }
                    if (listener != null) {
                        listener.onFrameChanged(this, currentFrame, frameIndex);
                    }
                }
                currentFrame = frameIndex;
            }
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void stopAnimation() {
        // Leaves the current tile shown; the update loop simply stops advancing it.
        animating = false;
    }

    /**
     * Unlike stopAnimation, this also jumps to the given tile, with no range check.
     */
    public void stopAtFrame(final int pFrameIndex) {
        this.animating = false;
        this.setCurrentTileIndex(pFrameIndex);
    }

    public void animate(final long pFrameDuration) {
        this.animate(pFrameDuration, null);
    }

    /**
     * Each overload overwrites the shared animationData and restarts, replacing any running
     * animation together with its listener.
     */
    public void animate(final long pFrameDuration, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDuration, this.getTileCount2());
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long pFrameDuration, final boolean pLoop) {
        this.animate(pFrameDuration, pLoop, null);
    }

    public void animate(final long pFrameDuration, final boolean pLoop, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDuration, this.getTileCount2(), pLoop);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long pFrameDuration, final int pLoopCount) {
        this.animate(pFrameDuration, pLoopCount, null);
    }

    public void animate(final long pFrameDuration, final int pLoopCount, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDuration, this.getTileCount2(), pLoopCount);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations) {
        this.animate(pFrameDurations, (AnimationListener) null);
    }

    public void animate(final long[] pFrameDurations, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop) {
        this.animate(pFrameDurations, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final boolean pLoop, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pLoop);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pLoopCount) {
        this.animate(pFrameDurations, pLoopCount, null);
    }

    public void animate(final long[] pFrameDurations, final int pLoopCount, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pLoopCount);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
        this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int pFirstFrameIndex, final int pLastFrameIndex, final boolean pLoop, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pFirstFrameIndex, pLastFrameIndex, pLoop);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
        this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
    }

    public void animate(final long[] pFrameDurations, final int pFirstFrameIndex, final int pLastFrameIndex, final int pLoopCount, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pFirstFrameIndex, pLastFrameIndex, pLoopCount);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames) {
        this.animate(pFrameDurations, pFrames, (AnimationListener) null);
    }

    /**
     * With an explicit frames array, each frame position shows tile frames[position].
     */
    public void animate(final long[] pFrameDurations, final int[] pFrames, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pFrames);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        this.animate(pFrameDurations, pFrames, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pFrames, pLoop);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
        this.animate(pFrameDurations, pFrames, pLoopCount, null);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final AnimationListener pAnimationListener) {
        this.animationData.set(pFrameDurations, pFrames, pLoopCount);
        this.startAnimation(pAnimationListener);
    }

    public void animate(final IAnimationData pAnimationData) {
        this.animate(pAnimationData, null);
    }

    public void animate(final IAnimationData pAnimationData, final AnimationListener pAnimationListener) {
        this.animationData.set(pAnimationData);
        this.startAnimation(pAnimationListener);
    }

    /**
     * Resets progress and the started flag so the next onManagedUpdate replays the start step;
     * remainingLoops copies the loop count for the finite-loop countdown.
     */
    private void startAnimation(final AnimationListener pAnimationListener) {
        this.started = false;
        this.listener = pAnimationListener;

        this.remainingLoops = this.animationData.getLoopCount();
        this.elapsedTime = 0;
        this.animating = true;
    }

    /**
     * All callbacks come from onManagedUpdate: a start once per animate call, frame changes (with
     * old frame -1 on start), each loop wrap, and a finish only for finite loops.
     */
    public interface AnimationListener {
        @SuppressWarnings("UnusedParameters")
        public void onAnimationStarted(final TimedEffect pTimedEffect, final int pInitialLoopCount);

        @SuppressWarnings("UnusedParameters")
        public void onFrameChanged(final TimedEffect pTimedEffect, final int pOldFrameIndex, final int pNewFrameIndex);

        /**
         * For endless loops the remaining count passed is the unchanged starting loop count.
         */
        @SuppressWarnings("UnusedParameters")
        public void onLoopFinished(final TimedEffect pTimedEffect, final int pRemainingLoopCount, final int pInitialLoopCount);

        /**
         * Not called for endless loops or after stopAnimation.
         */
        @SuppressWarnings("UnusedParameters")
        public void onAnimationFinished(final TimedEffect pTimedEffect);
    }
}
