/*
 * Click listener that first saves quest progress, then transitions from scene 14 to scene 10, so
 * the save is written before the scene change starts.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

class SceneCloseCallback implements TouchButton.ClickListener {
	final Hud hud;

	SceneCloseCallback(Hud pHud) {
		hud = pHud;
	}
	
	@Override
	public void onClick(TouchButton pButton) {
		// save quest progress
		QuestManager.getInstance().saveProgress();
		
		SceneManager.getScene(14).transitionTo(SceneManager.getScene(10), false, true, null);
	}
}
