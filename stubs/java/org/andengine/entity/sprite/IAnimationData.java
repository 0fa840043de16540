// Stand-in for AndEngine (org.andengine): frame durations, frames and loop count of a sprite animation (times in milliseconds, progress in nanoseconds).
package org.andengine.entity.sprite;

public interface IAnimationData {
	int LOOP_CONTINUOUS = -1;

	long[] getFrameDurations();
	int getFrameCount();
	int[] getFrames();
	int getFirstFrameIndex();
	int getLoopCount();
	long getAnimationDuration();
	int calculateCurrentFrameIndex(long pAnimationProgress);

	void set(long pFrameDurationEach, int pFrameCount);
	void set(long pFrameDurationEach, int pFrameCount, boolean pLoop);
	void set(long pFrameDurationEach, int pFrameCount, int pLoopCount);
	void set(long[] pFrameDurations);
	void set(long[] pFrameDurations, boolean pLoop);
	void set(long[] pFrameDurations, int pLoopCount);
	void set(long[] pFrameDurations, int pFirstFrameIndex, int pLastFrameIndex);
	void set(long[] pFrameDurations, int pFirstFrameIndex, int pLastFrameIndex, boolean pLoop);
	void set(long[] pFrameDurations, int pFirstFrameIndex, int pLastFrameIndex, int pLoopCount);
	void set(long[] pFrameDurations, int[] pFrames);
	void set(long[] pFrameDurations, int[] pFrames, boolean pLoop);
	void set(long[] pFrameDurations, int[] pFrames, int pLoopCount);
	void set(IAnimationData pAnimationData);
	IAnimationData deepCopy();
}
