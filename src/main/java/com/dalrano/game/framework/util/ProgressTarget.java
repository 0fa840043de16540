package com.dalrano.game.framework.util;

/**
 * An interface to asynchronously load texture progress.
 */
public interface ProgressTarget {

	/**
	 * Gets the progress.
	 *
	 * @return the progress
	 */
	public float getProgress();

	/**
	 * Sets the progress.
	 *
	 * @param progress the new progress
	 */
	public void setProgress(float progress);
}
