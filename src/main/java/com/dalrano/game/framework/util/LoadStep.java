package com.dalrano.game.framework.util;

/**
 * A step run by an AsyncStepTask, reporting its progress.
 */
public interface LoadStep {

	/**
	 * start up the step.
	 *
	 * @param target the target listener
	 */
	public void start(ProgressTarget target);
	
	/**
	 * finish the step after all steps have run.
	 *
	 * @param target the target interface
	 */
	public void finish(ProgressTarget target);
}
