/*
 * Runnable that loads the LevelScene's hudLayer as the only step of a new AsyncStepTask, which is
 * created with a null argument.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.AsyncStepTask;
import com.dalrano.game.framework.util.LoadStep;

class TaskRunner implements Runnable {

	final LevelScene owner;
	
	TaskRunner(LevelScene pScene) {
		owner = pScene;
	}
	
	@Override
	public void run() {
	    AsyncStepTask loadingTask = new AsyncStepTask(null);
	    loadingTask.execute(new LoadStep[]{ owner.hudLayer });
	}
	
}
