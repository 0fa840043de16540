/*
 * Plays a frame animation on a sprite whose drawn texture is one tile of a tiled region. An
 * animate overload loads the single AnimationData instance, and startAnimation resets the run
 * state. Each engine update then advances a nanosecond clock and wraps it by the total animation
 * duration to count loops. It asks the animation data which frame that time falls in and switches
 * the shown tile through setCurrentTile. getTextureRegion is overridden so drawing follows
 * currentTile, and the optional AnimationListener hears start, frame-change, loop and finish
 * events, all raised from inside onManagedUpdate.
 */
package com.dalrano.game.zombieage2.aerial;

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

public class AnimatedTiledSprite extends Sprite {
  /**
   * Loop count that means endless repetition; with any other count the run finishes once
   * remainingLoops drops below zero.
   */
  private static final int LOOP_FOREVER = -1;
  /**
   * One instance reused across runs; each animate overload overwrites its contents through a set
   * call.
   */
  private final IAnimationData animationData = new AnimationData();
  private ITiledTextureRegion tiledRegion;

  /**
   * Index into tiledRegion of the tile being drawn; it differs from currentFrame when explicit
   * frame indices or a first-frame offset are used.
   */
  private int currentTile;
  /**
   * Position in the animation sequence last shown, compared each update to detect a frame change.
   */
  private int currentFrame;
  private boolean running;
  private AnimationListener listener;
  /**
   * Starts at the loop count and drops by one per completed pass; the run ends when it goes below
   * zero, so a loop count of n plays n + 1 passes.
   */
  private int remainingLoops;
  /**
   * Time into the current pass in nanoseconds, because update seconds are scaled by 1e9 before
   * being added.
   */
  private long elapsed;

  /**
   * Guards the one-time start handling in onManagedUpdate; startAnimation clears it.
   */
  private boolean started;

  public AnimatedTiledSprite(final float x, final float y, final float width, final float height, final ITiledTextureRegion textureRegion,
    final ISpriteVertexBufferObject spriteVertexBufferObject, final ShaderProgram shaderProgram) {
    // tiledRegion is still null while the base constructor runs, so any getTextureRegion call made
    // then falls back to this region, which is tile 0.
    super(x, y, width, height, textureRegion.getTextureRegion(0), spriteVertexBufferObject, shaderProgram);
    this.tiledRegion = textureRegion;
  }

  /**
   * Constructors without a size take it from the tiled region, those without a draw type use
   * STATIC, and those without a shader use the shared position-color-texture shader.
   */
  public AnimatedTiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
    this(x, y, tiledTextureRegion, vertexBufferObjectManager, DrawType.STATIC);
  }

  public AnimatedTiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final ShaderProgram shaderProgram) {
    this(x, y, tiledTextureRegion, vertexBufferObjectManager, DrawType.STATIC, shaderProgram);
  }

  public AnimatedTiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final DrawType drawType) {
    this(x, y, tiledTextureRegion.getWidth(), tiledTextureRegion.getHeight(), tiledTextureRegion, vertexBufferObjectManager, drawType);
  }

  public AnimatedTiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final DrawType drawType, final ShaderProgram shaderProgram) {
    this(x, y, tiledTextureRegion.getWidth(), tiledTextureRegion.getHeight(), tiledTextureRegion, vertexBufferObjectManager, drawType, shaderProgram);
  }

  public AnimatedTiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final ISpriteVertexBufferObject spriteVertexBufferObject) {
    this(x, y, tiledTextureRegion.getWidth(), tiledTextureRegion.getHeight(), tiledTextureRegion, spriteVertexBufferObject);
  }

  public AnimatedTiledSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion, final ISpriteVertexBufferObject spriteVertexBufferObject, final ShaderProgram shaderProgram) {
    this(x, y, tiledTextureRegion.getWidth(), tiledTextureRegion.getHeight(), tiledTextureRegion, spriteVertexBufferObject, shaderProgram);
  }

  public AnimatedTiledSprite(final float x, final float y, final float width, final float height, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager) {
    this(x, y, width, height, tiledTextureRegion, vertexBufferObjectManager, DrawType.STATIC);
  }

  public AnimatedTiledSprite(final float x, final float y, final float width, final float height, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final ShaderProgram shaderProgram) {
    this(x, y, width, height, tiledTextureRegion, vertexBufferObjectManager, DrawType.STATIC, shaderProgram);
  }

  public AnimatedTiledSprite(final float x, final float y, final float width, final float height, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final DrawType drawType) {
    // Each sprite gets its own new vertex buffer built with the chosen draw type.
    this(x, y, width, height, tiledTextureRegion, new HighPerformanceSpriteVertexBufferObject(vertexBufferObjectManager, 20, drawType, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
  }

  public AnimatedTiledSprite(final float x, final float y, final float width, final float height, final ITiledTextureRegion tiledTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager, final DrawType drawType, final ShaderProgram shaderProgram) {
    this(x, y, width, height, tiledTextureRegion, new HighPerformanceSpriteVertexBufferObject(vertexBufferObjectManager, 20, drawType, true, Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), shaderProgram);
  }

  public AnimatedTiledSprite(final float x, final float y, final float width, final float height, final ITiledTextureRegion textureRegion, final ISpriteVertexBufferObject spriteVertexBufferObject) {
    this(x, y, width, height, textureRegion, spriteVertexBufferObject, PositionColorTextureCoordinatesShaderProgram.getInstance());
  }

  /**
   * @return <code>true</code> if the animation has been started and neither
   *         finished nor stopped.
   */
  public boolean isRunning() {
    return this.running;
  }

  public int getCurrentTile() {
    return this.currentTile;
  }

  public void setCurrentTile(final int index) {
    // The index is not checked against getTileCount; texture coordinates are refreshed at once so
    // the next draw shows the new tile.
    this.currentTile = index;
    this.onUpdateTextureCoordinates();
  }

  public int getTileCount() {
    return this.getTiledRegion().getTileCount();
  }

  public ITiledTextureRegion getTiledRegion() {
    return this.tiledRegion;
  }

  public void setTiledRegion(final ITiledTextureRegion antiledTextureRegion) {
    // The animation is stopped first, and the blend function is re-derived only when the new
    // region sits on a different texture.
    this.stop();

    if (antiledTextureRegion.getTexture() != this.tiledRegion.getTexture()) {
      this.initBlendFunction(antiledTextureRegion.getTextureRegion(0));
    }

    this.tiledRegion = antiledTextureRegion;
    this.currentTile = 0;
    // Resizing to the new region replaces any width and height given at construction.
    this.setSize(this.tiledRegion.getWidth(), this.tiledRegion.getHeight());
    // Vertices, color and texture coordinates are all rebuilt after the resize and the tile reset,
    // so the buffer matches the new region.
    this.onUpdateVertices();
    this.onUpdateColor();
    this.onUpdateTextureCoordinates();
  }

  @Override
  public ITextureRegion getTextureRegion() {
    // Maps currentTile to its sub-region, so base drawing code uses whatever tile setCurrentTile
    // chose.
    return this.getTiledRegion() != null ? this.getTiledRegion().getTextureRegion(this.currentTile) : super.getTextureRegion();
  }

  @Override
  protected void onManagedUpdate(final float pSecondsElapsed) {
    super.onManagedUpdate(pSecondsElapsed);

    if (running) {
      final int loopCount = this.animationData.getLoopCount();
      final int[] frames = this.animationData.getFrames();
      final long animationDuration = this.animationData.getAnimationDuration();

      // On the first update after startAnimation, this shows the first tile before any time is
      // added. It uses the first explicit index if there is one, otherwise the first frame index
      // of the range.
      if (!started && elapsed == 0) {
        started = true;
        if (frames == null) {
          this.setCurrentTile(this.animationData.getFirstFrameIndex());
        } else {
          this.setCurrentTile(frames[0]);
        }

        currentFrame = 0;

        if (listener != null) {
          this.listener.onAnimationStarted(this, loopCount);
          // Old index -1 signals that no frame was shown before frame 0.
          this.listener.onFrameChanged(this, -1, 0);
        }
      }

      // Seconds to nanoseconds; a 0.016 s update adds 16,000,000.
      elapsed += (long) (pSecondsElapsed * 1000000000f);

      // Endless mode subtracts whole durations and reports each wrap; remainingLoops is untouched
      // here, so onLoop receives the initial value every time.
      if (loopCount == LOOP_FOREVER) {
        while (elapsed > animationDuration) {
          elapsed -= animationDuration;
          if (listener != null) {
            this.listener.onLoop(this, this.remainingLoops, loopCount);
          }
        }
      } else {
        // With loop count 1, duration D and elapsed 2.2D, the first wrap leaves 1.2D and drops
        // remainingLoops to 0 with onLoop. The second leaves 0.2D and drops it to -1, which breaks
        // out before reporting.
        while (elapsed > animationDuration) {
          elapsed -= animationDuration;
          this.remainingLoops--;
          if (this.remainingLoops < 0) {
            break;
          } else if (listener != null) {
            this.listener.onLoop(this, this.remainingLoops, loopCount);
          }
        }
      }

      // Finishing leaves the last shown tile in place; running turns false so later updates skip
      // all of this block.
      if (loopCount != LOOP_FOREVER && this.remainingLoops < 0) {
        // Animation has ended.
        this.running = false;
        if (listener != null) {
          this.listener.onAnimationFinished(this);
        }
      } else {
        // Finds which sequence position the remaining time falls in; without explicit indices that
        // position is added to the first frame index to get the tile.
        final int frameIndex = this.animationData.calculateCurrentFrameIndex(elapsed);
        if (this.currentFrame != frameIndex) {
          if (frames == null) {
            this.setCurrentTile(this.animationData.getFirstFrameIndex() + frameIndex);
          } else {
            this.setCurrentTile(frames[frameIndex]);
          }
          if (listener != null) {
            this.listener.onFrameChanged(this, this.currentFrame, frameIndex);
          }
        }
        this.currentFrame = frameIndex;
      }
    }
  }

  /**
   * Freezes on the current tile without raising onAnimationFinished.
   */
  public void stop() {
    this.running = false;
  }

  /**
   * Like stop, but also shows tileIndex.
   */
  public void stopAtTile(final int tileIndex) {
    this.running = false;
    this.setCurrentTile(tileIndex);
  }

  public void animate(final long frameDuration) {
    this.animate(frameDuration, null);
  }

  /**
   * Every animate overload loads animationData through the matching set call, taking the frame
   * count from getTileCount where frames are implied. It then restarts through startAnimation,
   * replacing any earlier listener; a null listener silences events.
   */
  public void animate(final long frameDuration, final AnimationListener as) {
    this.animationData.set(frameDuration, this.getTileCount());
    this.startAnimation(as);
  }

  public void animate(final long frameDuration, final boolean loop) {
    this.animate(frameDuration, loop, null);
  }

  public void animate(final long frameDuration, final boolean loop, final AnimationListener as) {
    this.animationData.set(frameDuration, this.getTileCount(), loop);
    this.startAnimation(as);
  }

  public void animate(final long frameDuration, final int loopCount) {
    this.animate(frameDuration, loopCount, null);
  }

  public void animate(final long frameDuration, final int loopCount, final AnimationListener as) {
    this.animationData.set(frameDuration, this.getTileCount(), loopCount);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations) {
    this.animate(frameDurations, (AnimationListener) null);
  }

  public void animate(final long[] frameDurations, final AnimationListener as) {
    this.animationData.set(frameDurations);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final boolean loop) {
    this.animate(frameDurations, loop, null);
  }

  public void animate(final long[] frameDurations, final boolean loop, final AnimationListener as) {
    this.animationData.set(frameDurations, loop);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final int loopCount) {
    this.animate(frameDurations, loopCount, null);
  }

  public void animate(final long[] frameDurations, final int loopCount, final AnimationListener as) {
    this.animationData.set(frameDurations, loopCount);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final int firstFrameIndex, final int lastFrameIndex, final boolean loop) {
    this.animate(frameDurations, firstFrameIndex, lastFrameIndex, loop, null);
  }

  public void animate(final long[] frameDurations, final int firstFrameIndex, final int lastFrameIndex, final boolean loop, final AnimationListener as) {
    this.animationData.set(frameDurations, firstFrameIndex, lastFrameIndex, loop);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final int firstFrameIndex, final int lastFrameIndex, final int loopCount) {
    this.animate(frameDurations, firstFrameIndex, lastFrameIndex, loopCount, null);
  }

  public void animate(final long[] frameDurations, final int firstFrameIndex, final int lastFrameIndex, final int loopCount, final AnimationListener as) {
    this.animationData.set(frameDurations, firstFrameIndex, lastFrameIndex, loopCount);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final int[] frameIndices) {
    this.animate(frameDurations, frameIndices, null);
  }

  public void animate(final long[] frameDurations, final int[] frameIndices, final AnimationListener as) {
    this.animationData.set(frameDurations, frameIndices);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final int[] frameIndices, final boolean loop) {
    this.animate(frameDurations, frameIndices, loop, null);
  }

  public void animate(final long[] frameDurations, final int[] frameIndices, final boolean loop, final AnimationListener as) {
    this.animationData.set(frameDurations, frameIndices, loop);
    this.startAnimation(as);
  }

  public void animate(final long[] frameDurations, final int[] frameIndices, final int loopCount) {
    this.animate(frameDurations, frameIndices, loopCount, null);
  }

  public void animate(final long[] frameDurations, final int[] frameIndices, final int loopCount, final AnimationListener as) {
    this.animationData.set(frameDurations, frameIndices, loopCount);
    this.startAnimation(as);
  }

  public void animate(final IAnimationData animationData) {
    this.animate(animationData, null);
  }

  public void animate(final IAnimationData animationData, final AnimationListener as) {
    this.animationData.set(animationData);
    this.startAnimation(as);
  }

  /**
   * Resets the run so the next update performs the start handling. remainingLoops is read from the
   * freshly set data, so the data must be loaded before this is called.
   */
  private void startAnimation(final AnimationListener as) {
    this.started = false;
    this.listener = as;
    this.remainingLoops = this.animationData.getLoopCount();
    this.elapsed = 0;
    this.running = true;
  }

  /**
   * Callbacks raised from onManagedUpdate during the sprite's update pass.
   */
  public interface AnimationListener {
    public void onAnimationStarted(final AnimatedTiledSprite pAnimatedSprite, final int pInitialLoopCount);

    /**
     * @param pOldFrameIndex
     * @param pNewFrameIndex
     */
    public void onFrameChanged(final AnimatedTiledSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);

    public void onLoop(final AnimatedTiledSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);

    public void onAnimationFinished(final AnimatedTiledSprite pAnimatedSprite);
  }
}
