// Stand-in for AndEngine (org.andengine): tiled sprite whose tiles advance with game time, reporting to an IAnimationListener.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = IAnimationData.LOOP_CONTINUOUS;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private int mCurrentFrameIndex;
	private int mRemainingLoopCount;
	private long mAnimationProgress;
	private final AnimationData mAnimationData = new AnimationData();
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() { return this.mAnimationRunning; }
	public IAnimationData getAnimationData() { return this.mAnimationData; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			if (!this.mAnimationStartedFired) {
				this.mAnimationStartedFired = true;
				if (this.mAnimationListener != null) { this.mAnimationListener.onAnimationStarted(this, this.mAnimationData.getLoopCount()); }
			}
			this.mAnimationProgress += (long) (pSecondsElapsed * 1000000000L);
			this.onUpdateAnimation();
		}
	}

	private void onUpdateAnimation() {
		final AnimationData data = this.mAnimationData;
		final int loopCount = data.getLoopCount();
		final long duration = data.getAnimationDuration();
		if (duration > 0 && (loopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount >= 0)) {
			while (this.mAnimationProgress > duration) {
				this.mAnimationProgress -= duration;
				if (loopCount != LOOP_CONTINUOUS) { this.mRemainingLoopCount--; }
				if (loopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount >= 0) {
					if (this.mAnimationListener != null) { this.mAnimationListener.onAnimationLoopFinished(this, this.mRemainingLoopCount, loopCount); }
				} else {
					break;
				}
			}
		}
		if (loopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount >= 0) {
			final int frameIndex = data.calculateCurrentFrameIndex(this.mAnimationProgress);
			if (this.mCurrentFrameIndex != frameIndex) {
				final int old = this.mCurrentFrameIndex;
				this.mCurrentFrameIndex = frameIndex;
				this.showFrame(frameIndex);
				if (this.mAnimationListener != null) { this.mAnimationListener.onAnimationFrameChanged(this, old, frameIndex); }
			}
		} else {
			this.mAnimationRunning = false;
			if (this.mAnimationListener != null) { this.mAnimationListener.onAnimationFinished(this); }
		}
	}

	private void showFrame(final int pFrameIndex) {
		final int[] frames = this.mAnimationData.getFrames();
		this.setCurrentTileIndex(frames == null ? this.mAnimationData.getFirstFrameIndex() + pFrameIndex : frames[pFrameIndex]);
	}

	public void stopAnimation() { this.mAnimationRunning = false; }

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	public void animate(final long pFrameDurationEach) { this.animate(pFrameDurationEach, true); }
	public void animate(final long pFrameDurationEach, final boolean pLoop) { this.animate(pFrameDurationEach, pLoop, null); }
	public void animate(final long pFrameDurationEach, final int pLoopCount) { this.animate(pFrameDurationEach, pLoopCount, null); }

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurationEach, this.getTileCount(), pLoop);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurationEach, this.getTileCount(), pLoopCount);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations) { this.animate(pFrameDurations, (IAnimationListener) null); }
	public void animate(final long[] pFrameDurations, final boolean pLoop) { this.animate(pFrameDurations, pLoop, null); }
	public void animate(final long[] pFrameDurations, final int pLoopCount) { this.animate(pFrameDurations, pLoopCount, null); }

	public void animate(final long[] pFrameDurations, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pLoop);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pLoopCount);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) { this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null); }
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) { this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null); }

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) { this.animate(pFrameDurations, pFrames, (IAnimationListener) null); }
	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) { this.animate(pFrameDurations, pFrames, pLoop, null); }
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) { this.animate(pFrameDurations, pFrames, pLoopCount, null); }

	public void animate(final long[] pFrameDurations, final int[] pFrames, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pFrames);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pFrames, pLoop);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pFrameDurations, pFrames, pLoopCount);
		this.initAnimation(pAnimationListener);
	}

	public void animate(final IAnimationData pAnimationData) { this.animate(pAnimationData, null); }

	public void animate(final IAnimationData pAnimationData, final IAnimationListener pAnimationListener) {
		this.mAnimationData.set(pAnimationData);
		this.initAnimation(pAnimationListener);
	}

	private void initAnimation(final IAnimationListener pAnimationListener) {
		this.mAnimationListener = pAnimationListener;
		this.mAnimationStartedFired = false;
		this.mRemainingLoopCount = this.mAnimationData.getLoopCount();
		this.mAnimationProgress = 0;
		this.mCurrentFrameIndex = 0;
		this.showFrame(0);
		this.mAnimationRunning = true;
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
