package com.dalrano.game.framework.util;

import android.os.AsyncTask;

/**
 * Loads a group of LoadStep implementations in a asynchronous task.
 */
public class AsyncStepTask extends AsyncTask {
	
	
	/** the steps to execute during this task. */
	LoadStep[] steps;
	
	/** the listener to report back to. */
	ProgressTarget listener;
	
	/**
	 * Instantiates a new async step task.
	 *
	 * @param listener the listener
	 */
	public AsyncStepTask(ProgressTarget listener) {
		this.listener = listener;
	}
	
	/**
	 * Runs the steps in the background.
	 *
	 * @param task the steps
	 * @return true
	 */
	@Override
	protected Object doInBackground(Object... task) {
		// The caller must pass a LoadStep[] to execute(); separate step arguments reach here as an
		// Object[] and this cast throws ClassCastException.
		return runSteps((LoadStep[]) task);
	}

	/**
	 * run the load steps.
	 *
	 * @param steps array of steps to execute in the loop
	 * @return true
	 */
	protected Boolean runSteps(LoadStep... steps) {
		// Kept so onPostExecute can finish the same steps on the UI thread once every start() has
		// returned.
		this.steps = steps;
		for (LoadStep step : steps) {
			step.start(listener);
		}
		return true;
	}
	
	
	/**
	 * Post execute.
	 *
	 * @param result the result
	 */
	@Override
	protected void onPostExecute(Object result) {
		finishSteps((Boolean)result);
	}
	
	/**
	 * finishes each of the steps.
	 *
	 * @param result the result
	 */
	protected void finishSteps(Boolean result) {
		// Runs after doInBackground, so steps is already set; every step is started before any is
		// finished.
		for (LoadStep step : steps) {
			step.finish(listener);
		}
	}

}
