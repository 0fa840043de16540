/*
 * Click handler that saves progress through StatisticsManager and then attaches scene 10 onto
 * scene 14 through SceneManager.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

class TimerListener implements TouchButton.ClickListener {

	final Hud hud;

	TimerListener(Hud hud) {
		this.hud = hud;
	}

	@Override
	public void onClick3(TouchButton item) {
		StatisticsManager.getInstance().saveProgress();
		SceneManager.getScene3(14).attachScene(SceneManager.getScene3(10), false, true, null);
	}
}
