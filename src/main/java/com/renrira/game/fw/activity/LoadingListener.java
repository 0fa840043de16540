package com.renrira.game.fw.activity;

import com.renrira.game.fw.support.ProgressTarget;
import com.renrira.game.fw.support.TaskStep;

class LoadingListener implements TaskStep {

	final RGame	game;

	LoadingListener(RGame game) {
		this.game = game;
	}

	@Override
	public void run(ProgressTarget target) {
		// Progress runs from 0 here to 100 in finish, with both loading steps reporting in
		// between.
		target.setProgress(0);
		// Static state is reloaded before resources so the resources see the fresh values.
		game.reloadStaticVariable(target);

		game.loadResources(target);
	}

	@Override
	public void finish(ProgressTarget target) {
		target.setProgress(100);
		game.onLoadComplete();
	}
}
