/*
 * Load step that drives the game's loading: start sets progress to 0, reloads static state, then
 * loads resources; finish sets progress to 100 and reports completion.
 */
package com.dalrano.game.fw.activity;

import com.dalrano.game.framework.util.LoadStep;
import com.dalrano.game.framework.util.ProgressTarget;

class LoadingListener implements LoadStep {

	final RGame	game;

	LoadingListener(RGame game) {
		this.game = game;
	}

	@Override
	public void start(ProgressTarget target) {
		target.setProgress(0);
		game.reloadStaticVariable(target);

		game.onLoadResources(target);
	}

	@Override
	public void finish(ProgressTarget target) {
		target.setProgress(100);
		game.onLoadComplete();
	}
}
