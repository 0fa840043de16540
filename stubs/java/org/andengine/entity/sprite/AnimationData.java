// Stand-in for AndEngine (org.andengine): animation data.
package org.andengine.entity.sprite;

public class AnimationData implements IAnimationData {
	private static final long NANOS_PER_MILLI = 1000000L;

	private int mFrameCount;
	private int[] mFrames;
	private long[] mFrameDurations;
	private int mFirstFrameIndex;
	private int mLoopCount;
	private long[] mFrameEndsInNanoseconds;
	private long mAnimationDuration;

	public AnimationData() { }

	public AnimationData(final IAnimationData pAnimationData) { this.set(pAnimationData); }

	@Override public long[] getFrameDurations() { return this.mFrameDurations; }
	@Override public int getFrameCount() { return this.mFrameCount; }
	@Override public int[] getFrames() { return this.mFrames; }
	@Override public int getFirstFrameIndex() { return this.mFirstFrameIndex; }
	@Override public int getLoopCount() { return this.mLoopCount; }
	@Override public long getAnimationDuration() { return this.mAnimationDuration; }

	@Override
	public int calculateCurrentFrameIndex(final long pAnimationProgress) {
		for (int i = 0; i < this.mFrameCount; i++) {
			if (this.mFrameEndsInNanoseconds[i] > pAnimationProgress) { return i; }
		}
		return this.mFrameCount - 1;
	}

	private static long[] fill(final long pFrameDurationEach, final int pFrameCount) {
		final long[] d = new long[pFrameCount];
		java.util.Arrays.fill(d, pFrameDurationEach);
		return d;
	}

	@Override public void set(final long pFrameDurationEach, final int pFrameCount) { this.set(fill(pFrameDurationEach, pFrameCount), pFrameCount, null, 0, LOOP_CONTINUOUS); }
	@Override public void set(final long pFrameDurationEach, final int pFrameCount, final boolean pLoop) { this.set(fill(pFrameDurationEach, pFrameCount), pFrameCount, null, 0, pLoop ? LOOP_CONTINUOUS : 0); }
	@Override public void set(final long pFrameDurationEach, final int pFrameCount, final int pLoopCount) { this.set(fill(pFrameDurationEach, pFrameCount), pFrameCount, null, 0, pLoopCount); }
	@Override public void set(final long[] pFrameDurations) { this.set(pFrameDurations, pFrameDurations.length, null, 0, LOOP_CONTINUOUS); }
	@Override public void set(final long[] pFrameDurations, final boolean pLoop) { this.set(pFrameDurations, pFrameDurations.length, null, 0, pLoop ? LOOP_CONTINUOUS : 0); }
	@Override public void set(final long[] pFrameDurations, final int pLoopCount) { this.set(pFrameDurations, pFrameDurations.length, null, 0, pLoopCount); }
	@Override public void set(final long[] pFrameDurations, final int pFirstFrameIndex, final int pLastFrameIndex) { this.set(pFrameDurations, pFirstFrameIndex, pLastFrameIndex, LOOP_CONTINUOUS); }
	@Override public void set(final long[] pFrameDurations, final int pFirstFrameIndex, final int pLastFrameIndex, final boolean pLoop) { this.set(pFrameDurations, pFirstFrameIndex, pLastFrameIndex, pLoop ? LOOP_CONTINUOUS : 0); }

	@Override
	public void set(final long[] pFrameDurations, final int pFirstFrameIndex, final int pLastFrameIndex, final int pLoopCount) {
		this.set(pFrameDurations, pLastFrameIndex - pFirstFrameIndex + 1, null, pFirstFrameIndex, pLoopCount);
	}

	@Override public void set(final long[] pFrameDurations, final int[] pFrames) { this.set(pFrameDurations, pFrames.length, pFrames, 0, LOOP_CONTINUOUS); }
	@Override public void set(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) { this.set(pFrameDurations, pFrames.length, pFrames, 0, pLoop ? LOOP_CONTINUOUS : 0); }
	@Override public void set(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) { this.set(pFrameDurations, pFrames.length, pFrames, 0, pLoopCount); }

	@Override
	public void set(final IAnimationData pAnimationData) {
		this.set(pAnimationData.getFrameDurations(), pAnimationData.getFrameCount(), pAnimationData.getFrames(), pAnimationData.getFirstFrameIndex(), pAnimationData.getLoopCount());
	}

	public void set(final long[] pFrameDurations, final int pFrameCount, final int[] pFrames, final int pFirstFrameIndex, final int pLoopCount) {
		if (pFrameDurations.length != pFrameCount) { throw new IllegalArgumentException("pFrameDurations does not equal pFrameCount!"); }
		this.mFrameDurations = pFrameDurations;
		this.mFrameCount = pFrameCount;
		this.mFrames = pFrames;
		this.mFirstFrameIndex = pFirstFrameIndex;
		this.mLoopCount = pLoopCount;
		this.mFrameEndsInNanoseconds = new long[pFrameCount];
		long end = 0;
		for (int i = 0; i < pFrameCount; i++) {
			end += pFrameDurations[i] * NANOS_PER_MILLI;
			this.mFrameEndsInNanoseconds[i] = end;
		}
		this.mAnimationDuration = end;
	}

	@Override
	public IAnimationData deepCopy() { return new AnimationData(this); }
}
